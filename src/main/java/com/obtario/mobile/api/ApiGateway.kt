package com.obtario.mobile.api

import com.obtario.common.model.CampusListResult
import com.obtario.common.model.ProductSearchGroupResult
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class ApiGateway(private val api: ApiUtil) : ApiGatewayInterface {
    /**
     * A null response from apiHttpRequest falls through to the elvis at the end and yields the
     * generic unknown-error result.
     */
    override suspend fun getSearchGroups(): ApiResult<ProductSearchGroupResult> = api.apiHttpRequest(
        urlString = "properties/searchGroups",
        method = HttpMethod.Get,
        emptyMap(),
        null,
        emptyMap()
    )?.let {
        val contents = it.bodyAsText()
        try {
            if (it.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString<ProductSearchGroupResult>(contents))
            } else if (it.status == HttpStatusCode.Unauthorized) {
                // A 401 body is never parsed, so its error text is always the fixed "Unauthorized"
                // rather than server-provided.
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                // Any status other than 2xx or 401 must carry an ApiErrorResponse body; if it does
                // not decode, the catch below returns the generic unknown error instead.
                val response = jsonParser.decodeFromString<ApiErrorResponse>(contents)
                ApiResult.Error(response.error, response.errorTitle ?: api.stringsProvider.get(Strings.error), code = response.code)
            }
        } catch (e: Exception) {
            // A malformed success body also lands here, so decoding exceptions never reach the
            // caller.
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    } ?: ApiResult.Error(
        api.stringsProvider.get(Strings.unknownError),
        api.stringsProvider.get(Strings.error)
    )

    /**
     * Same status handling as getSearchGroups; only the path and result type differ.
     */
    override suspend fun getCampuses(): ApiResult<CampusListResult> = api.apiHttpRequest(
        urlString = "campuses",
        method = HttpMethod.Get,
        emptyMap(),
        null,
        emptyMap()
    )?.let {
        val contents = it.bodyAsText()
        try {
            if (it.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString<CampusListResult>(contents))
            } else if (it.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val response = jsonParser.decodeFromString<ApiErrorResponse>(contents)
                ApiResult.Error(response.error, response.errorTitle ?: api.stringsProvider.get(Strings.error), code = response.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    } ?: ApiResult.Error(
        api.stringsProvider.get(Strings.unknownError),
        api.stringsProvider.get(Strings.error)
    )

}
