package com.obtario.mobile.api

import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.SimilarPropertiesResult
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString

// Requests to the backend API; each request turns its response into an
// ApiResult value.
public class ApiGateway(
    private val api: ApiUtil
) : ApiGatewayInterface {

    override suspend fun getSimilarProducts(id: String): ApiResult<SimilarPropertiesResult> {
        val httpResponse = api.apiHttpRequest("properties/${id}/similar", HttpMethod.Get, mapOf(), null, mapOf())
        // A null response gets the same generic error as a failed decode.
        if(httpResponse==null) return ApiResult.Error(
            api.stringsProvider[Strings.unknownError],
            api.stringsProvider[Strings.error]
        )
        // Reading the body happens outside the try, so a failure here reaches the caller instead
        // of becoming an ApiResult.Error.
        val responseBody = httpResponse.bodyAsText()
        // Any decoding failure, for success or error bodies, ends in the generic unknown-error
        // result below.
        return try {
            if (httpResponse.status.isSuccess()) {
                ApiResult.Success(
                    jsonParser.decodeFromString<SimilarPropertiesResult>(responseBody)
                )
            } else {
                // A 401 is checked before the body is parsed, so its body is never decoded.
                if(httpResponse.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized","Unauthorized",unauthorized = false)
                } else {
                    // A non-401 error body must decode as ApiErrorResponse; any other body falls
                    // through to the catch.
                    var parsedBody = jsonParser.decodeFromString<ApiErrorResponse>(responseBody)
                    // A missing errorTitle falls back to the generic error title.
                    ApiResult.Error(
                        parsedBody.error,
                        parsedBody.errorTitle ?: api.stringsProvider[Strings.error],
                        code = parsedBody.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
        }
    }

    override suspend fun getWishlist(): ApiResult<List<DigsPropertyBasicInfo>> {
        val httpResponse = api.apiHttpRequest("properties/favourites", HttpMethod.Get, mapOf(), null, mapOf())
        if(httpResponse==null) return ApiResult.Error(
            api.stringsProvider[Strings.unknownError],
            api.stringsProvider[Strings.error]
        )
        val responseBody = httpResponse.bodyAsText()
        return try {
            if (httpResponse.status.isSuccess()) {
                ApiResult.Success(
                    jsonParser.decodeFromString<List<DigsPropertyBasicInfo>>(responseBody)
                )
            } else {
                // A 401 is handled before parsing, as in getSimilarProducts.
                if(httpResponse.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized","Unauthorized",unauthorized = false)
                } else {
                    var parsedBody = jsonParser.decodeFromString<ApiErrorResponse>(responseBody)
                    ApiResult.Error(
                        parsedBody.error,
                        parsedBody.errorTitle ?: api.stringsProvider[Strings.error],
                        code = parsedBody.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
        }
    }

}
