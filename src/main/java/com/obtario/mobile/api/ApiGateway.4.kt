package com.obtario.mobile.api

import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class ApiGateway(
    private val api: ApiUtil,
) : ApiGatewayInterface {
    override suspend fun addToWishlist(id: String): ApiResult<Unit> {
        // A null response from apiHttpRequest becomes the generic unknown error without reading a
        // body.
        val response = api.apiHttpRequest(
            path = "properties/favourites",
            content = formData(mapOf("propertyID" to id)),
            method = HttpMethod.Post,
        ) ?: return ApiResult.Error(
            error = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
        )

        // The body is read outside the try, so a failure while reading it propagates to the caller
        // instead of becoming an ApiResult.Error.
        val responseText = response.bodyAsText()

        return try {
            if (response.status.isSuccess()) {
                // Even on a success status, a body that fails to decode as Unit lands in the catch
                // and is reported as an unknown error.
                ApiResult.Success(jsonParser.decodeFromString<Unit>(responseText))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                // The 401 check comes before error parsing, so an unauthorized response never
                // needs a parseable error body.
                ApiResult.Error(
                    error = "Unauthorized",
                    errorTitle = "Unauthorized",
                    false,
                )
            } else {
                // Any other failure body must decode as ApiErrorResponse, or the catch replaces it
                // with the generic unknown error.
                val errorResponse =
                    jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        responseText,
                    )
                ApiResult.Error(
                    error = errorResponse.error,
                    errorTitle = errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                    code = errorResponse.code,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(
                error = api.stringsProvider.get(Strings.unknownError),
                errorTitle = api.stringsProvider.get(Strings.error),
            )
        }
    }

    /**
     * Mirrors addToWishlist, with the same form body sent as a DELETE.
     */
    override suspend fun removeFromWishlist(id: String): ApiResult<Unit> {
        val response = api.apiHttpRequest(
            path = "properties/favourites",
            content = formData(mapOf("propertyID" to id)),
            method = HttpMethod.Delete,
        ) ?: return ApiResult.Error(
            error = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
        )

        val responseText = response.bodyAsText()

        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString<Unit>(responseText))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error(
                    error = "Unauthorized",
                    errorTitle = "Unauthorized",
                    false,
                )
            } else {
                val errorResponse =
                    jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        responseText,
                    )
                ApiResult.Error(
                    error = errorResponse.error,
                    errorTitle = errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                    code = errorResponse.code,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(
                error = api.stringsProvider.get(Strings.unknownError),
                errorTitle = api.stringsProvider.get(Strings.error),
            )
        }
    }
}
