package com.obtario.mobile.api

import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer

/**
 * Sends profile changes over ApiUtil and maps each HTTP response to an ApiResult; both calls share
 * the same response handling.
 */
class ApiGateway(private val api: ApiUtil) : ApiGatewayInterface {

    override suspend fun saveProfile(
        authToken: String,
        questionID: String,
        answer: String,
    ): ApiResult<Unit> {
        // A null response from apiHttpRequest falls through to the generic unknown-error result at
        // the end.
        return api.apiHttpRequest(
            "profile",
            HttpMethod.Patch,
            emptyMap(),
            formData(
                mapOf(
                    "questionID" to questionID,
                    "answer" to answer,
                )
            ),
            authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap(),
        )?.let { response: HttpResponse ->

            val body: String = response.bodyAsText()

            // The body is read before this try, so a failure while reading it is not caught here.
            try {
                if (response.status.isSuccess()) {
                    // A success body that Unit.serializer() cannot decode (an empty body, for one)
                    // throws, and the catch below reports unknown error despite the 2xx status.
                    ApiResult.Success(jsonParser.decodeFromString(Unit.serializer(), body))
                } else if (response.status == HttpStatusCode.Unauthorized) {
                    // 401 is checked before any parsing, so it needs no JSON body.
                    ApiResult.Error(
                        errorText = "Unauthorized",
                        errorTitle = "Unauthorized",
                        logoutError = false,
                    )
                } else {
                    // Non-JSON error bodies throw here and end in the generic error below.
                    val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        body
                    )

                    // The server's title is used when present, otherwise the localized generic
                    // one.
                    ApiResult.Error(
                        errorText = errorResponse.error,
                        errorTitle = errorResponse.errorTitle
                            ?: api.stringsProvider.get(Strings.error),
                        logoutError = false,
                        code = errorResponse.code,
                    )
                }
            } catch (e: Exception) {
                // Covers decode failures on both the success and error branches.
                e.printStackTrace()
                ApiResult.Error(
                    errorText = api.stringsProvider.get(Strings.unknownError),
                    errorTitle = api.stringsProvider.get(Strings.error),
                    logoutError = false,
                )
            }
        } ?: ApiResult.Error(
            errorText = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
            logoutError = false,
        )
    }

    override suspend fun uploadProfileDocument(
        authToken: String,
        questionID: String,
        fileName: String,
        fileType: String,
        file: ByteArray,
    ): ApiResult<Unit> {
        val fields = mapOf(
            "questionID" to questionID,
            "fileName" to fileName,
            "fileType" to fileType,
        )
        return api.apiHttpRequest(
            "profile/file",
            HttpMethod.Post,
            emptyMap(),
            MultiPartFormDataContent(
                formData {
                    // Plain form fields first, then the file part under the "file" key
                    fields.forEach { (key, value) -> append(key, value) }
                    append(
                        "file",
                        file,
                        Headers.build {
                            // The part's filename repeats fileName, so it matches the "fileName"
                            // form field.
                            append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                        }
                    )
                }
            ),
            authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap(),
        )?.let { response: HttpResponse ->

            val body: String = response.bodyAsText()

            try {
                if (response.status.isSuccess()) {
                    // Same decoding rules as in saveProfile: the 2xx body must decode as Unit or
                    // the catch reports unknown error.
                    ApiResult.Success(jsonParser.decodeFromString(Unit.serializer(), body))
                } else if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error(
                        errorText = "Unauthorized",
                        errorTitle = "Unauthorized",
                        logoutError = false,
                    )
                } else {
                    val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        body
                    )

                    ApiResult.Error(
                        errorText = errorResponse.error,
                        errorTitle = errorResponse.errorTitle
                            ?: api.stringsProvider.get(Strings.error),
                        logoutError = false,
                        code = errorResponse.code,
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResult.Error(
                    errorText = api.stringsProvider.get(Strings.unknownError),
                    errorTitle = api.stringsProvider.get(Strings.error),
                    logoutError = false,
                )
            }
        } ?: ApiResult.Error(
            errorText = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
            logoutError = false,
        )
    }

}
