package com.obtario.mobile.api

import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.ProductCategorySearchResult
import com.obtario.common.model.PropertyGetResult
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class ApiGateway(
): ApiGatewayInterface {

    private val api = ApiUtil()

    override suspend fun productSearch(
        filters: List<FiltersToApply>,
        campusID: String
    ): ApiResult<ProductCategorySearchResult> {
        // Duplicate filter IDs keep only the last one's options, and campusID is added last, so it
        // replaces any filter with that ID. A null response becomes the generic unknown error
        // below.
        return api.apiHttpRequest(
            path = "properties",
            method = HttpMethod.Get,
            // One query parameter per filter, its options joined with commas
            params = filters.associate{ Pair(it.filterID, it.options.joinToString(",")) } + ("campusID" to campusID)
        )?.let { response ->
            val bodyJson = response.bodyAsText()
            // The body is read before this try, so an exception while reading it reaches the
            // caller instead of becoming an ApiResult.Error.
            try {
                if (response.status.isSuccess()){
                    ApiResult.Success(jsonParser.decodeFromString<ProductCategorySearchResult>(bodyJson))
                }
                else if(response.status == HttpStatusCode.Unauthorized) {
                    // Checked before the error-body parse, so a 401 never depends on the body's
                    // shape.
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                }
                else {
                    // An error body that fails to parse is turned into the generic unknown error
                    // by the catch below. A null errorTitle falls back to the localized generic
                    // title.
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(bodyJson)
                    ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
                }
            }
            catch (e: Exception){
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
            }
        } ?: ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
    }

    override suspend fun getProduct(
        id: String
    ): ApiResult<PropertyGetResult> {
        return api.apiHttpRequest(
            path = "properties/$id",
            method = HttpMethod.Get,
        )?.let{ response ->
            val bodyJson = response.bodyAsText()
            // Same status mapping as productSearch.
            try{
                if(response.status.isSuccess()){
                    ApiResult.Success(jsonParser.decodeFromString<PropertyGetResult>(bodyJson))
                }
                else if(response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                }
                else {
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(bodyJson)
                    ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
                }
            }
            catch (e: Exception){
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
            }
        } ?: ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
    }

}
