package com.obtario.mobile.api

import com.obtario.common.strings.Strings
import com.obtario.common.util.getJsonParser
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer

/**
 * Maps every response from the profile file endpoints to an ApiResult, so callers branch on
 * Success or Error rather than on HTTP status.
 */
class ApiGateway(val api: ApiUtil) : ApiGatewayInterface {

    override suspend fun downloadProfileDocument(
        authToken: String?,
        questionID: String?,
        fileID: String?
    ): ApiResult<String> {
        val params = mapOf(
            "questionID" to questionID,
            "fileID" to fileID
        )

        // A null response from apiHttpRequest becomes the generic unknown error.
        val response = api.apiHttpRequest(
            url = "profile/file",
            method = HttpMethod.Get,
            params = params,
            headers = if (authToken != null) mapOf("Authorization" to "Bearer $authToken") else emptyMap()
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )

        // The body is read before the try, so an exception while reading it reaches the caller
        // instead of becoming an Error.
        val jsonBody = response.bodyAsText()
        val jsonParser = getJsonParser()
        return try {
            if (response.status.isSuccess()) {
                // The success body must be a JSON string literal: a quoted "abc" yields abc, while
                // unquoted text throws and becomes the unknown error below.
                ApiResult.Success(
                    jsonParser.decodeFromString(
                        String.serializer(),
                        jsonBody
                    )
                )
            } else {
                // A 401 is handled before any decoding, so its body is never parsed and both
                // fields read "Unauthorized".
                if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error(
                        "Unauthorized",
                        "Unauthorized"
                    )
                } else {
                    // A body that does not match ApiErrorResponse throws and ends in the catch as
                    // the unknown error.
                    val decodedResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        jsonBody
                    )
                    ApiResult.Error(
                        error = decodedResponse.error,
                        errorTitle = decodedResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = decodedResponse.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError),api.stringsProvider.get(Strings.error), )
        }
    }

    /**
     * Uses the same result mapping as downloadProfileDocument.
     */
    override suspend fun deleteProfileDocument(
        authToken: String?,
        questionID: String?,
        fileID: String?
    ): ApiResult<String> {
        val params = mapOf(
            "questionID" to questionID,
            "fileID" to fileID
        )

        // The IDs go in a form body rather than the query string
        val response = api.apiHttpRequest(
            url = "profile/file",
            method = HttpMethod.Delete,
            headers = if (authToken != null) mapOf("Authorization" to "Bearer $authToken") else emptyMap(),
            content = formData(params)
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )

        val jsonBody = response.bodyAsText()
        val jsonParser = getJsonParser()
        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(
                    jsonParser.decodeFromString(
                        String.serializer(),
                        jsonBody
                    )
                )
            } else {
                if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error(
                        "Unauthorized",
                        "Unauthorized"
                    )
                } else {
                    val decodedResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        jsonBody
                    )
                    ApiResult.Error(
                        error = decodedResponse.error,
                        errorTitle = decodedResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = decodedResponse.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError),api.stringsProvider.get(Strings.error),)
        }
    }
}
