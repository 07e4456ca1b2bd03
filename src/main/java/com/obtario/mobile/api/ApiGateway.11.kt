package com.obtario.mobile.api

import com.obtario.common.strings.Strings
import com.obtario.common.util.getJsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer

// Booking and account requests. Each call goes through the shared API helper
// and the response is turned into an ApiResult, using localised error strings
// on failure.
class ApiGateway(private val api: ApiUtil) : ApiGatewayInterface {

    override suspend fun makeBooking(
        authToken: String?,
        propertyID: String,
        roomID: String,
        tenancyID: String,
    ): ApiResult<Unit> {
        // A null authToken sends the request with no Authorization header at all.
        return api.apiHttpRequest(
            "bookings",
            HttpMethod.Post,
            mapOf(),
            body = formData(
                mapOf(
                    "propertyID" to propertyID,
                    "roomID" to roomID,
                    "tenancyID" to tenancyID,
                )
            ),
            headers = authToken?.let { mapOf("Authorization" to "Bearer $authToken") } ?: mapOf()
        ).let { response ->
            if (response == null) {
                // No response means there is no body to read, so only the localised generic error
                // is returned.
                return ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
            // The body is read outside the try, so an exception while reading it reaches the
            // caller instead of becoming the unknownError result.
            val responseBody = response.bodyAsText()
            try {
                when {
                    response.status.isSuccess() -> {
                        // A success body that does not decode as Unit throws here and ends up as
                        // the generic unknownError result in the catch below.
                        ApiResult.Success(getJsonParser().decodeFromString(Unit.serializer(), responseBody))
                    }
                    // A 401 is matched before any error body is decoded, so an Unauthorized reply
                    // needs no JSON body.
                    response.status == HttpStatusCode.Unauthorized -> ApiResult.Error("Unauthorized", "Unauthorized", false)
                    else -> {
                        // Always get the error string here as *all* caught errors will be `unknownError`
                        val errorResponse = getJsonParser().decodeFromString(ApiErrorResponse.serializer(), responseBody)

                        // The server's error text is shown as is, with the localised error title
                        // used only when errorTitle is null.
                        ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider[Strings.error], errorCode = errorResponse.code)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
        }
    }

    override suspend fun deleteAccount(
        authToken: String?,
    ): ApiResult<Unit> {
        // Request has an empty form body, and its response is handled exactly as in makeBooking.
        return api.apiHttpRequest(
            "auth/account",
            HttpMethod.Delete,
            mapOf(),
            body = formData(mapOf()),
            headers = authToken?.let { mapOf("Authorization" to "Bearer $authToken") } ?: mapOf()
        ).let { response ->
            if (response == null) {
                return ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
            val responseBody = response.bodyAsText()
            try {
                when {
                    response.status.isSuccess() -> {
                        ApiResult.Success(getJsonParser().decodeFromString(Unit.serializer(), responseBody))
                    }
                    response.status == HttpStatusCode.Unauthorized -> ApiResult.Error("Unauthorized", "Unauthorized", false)
                    else -> {
                        // Always get the error string here as *all* caught errors will be `unknownError`
                        val errorResponse = getJsonParser().decodeFromString(ApiErrorResponse.serializer(), responseBody)

                        ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider[Strings.error], errorCode = errorResponse.code)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
        }
    }
}
