package com.obtario.mobile.api

import com.obtario.common.model.BookingListResult
import com.obtario.common.model.ProfileFormResult
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

// Each request calls the HTTP helper, reads the body, and maps the outcome to an ApiResult.
class ApiGateway(
    private val api: ApiUtil
) : ApiGatewayInterface {

    override suspend fun getProfileForm(authToken: String?): ApiResult<ProfileFormResult> {
        // With a null token the request goes out with no Authorization header.
        val headers = authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()
        // A null response means no HTTP answer came back, so the body is never read and the
        // generic error is returned.
        val response = api.apiHttpRequest("profile/form", HttpMethod.Get, emptyMap(), null, headers)
            ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))

        val body = response.bodyAsText()
        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(ProfileFormResult.serializer(), body))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                // Unauthorized is checked before the error body is decoded, so a 401 yields this
                // fixed error even when its body is not ApiErrorResponse JSON.
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val error = jsonParser.decodeFromString(ApiErrorResponse.serializer(), body)
                // A missing errorTitle falls back to the localized generic title.
                ApiResult.Error(error.error, error.errorTitle ?: api.stringsProvider.get(Strings.error), code = error.code)
            }
        } catch (e: Exception) {
            // A malformed success body or error body both end here and become the generic unknown
            // error.
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

    override suspend fun getBookings(authToken: String?): ApiResult<BookingListResult> {
        val headers = authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()
        val response = api.apiHttpRequest("bookings", HttpMethod.Get, emptyMap(), null, headers)
            ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))

        val body = response.bodyAsText()
        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(BookingListResult.serializer(), body))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val error = jsonParser.decodeFromString(ApiErrorResponse.serializer(), body)
                ApiResult.Error(error.error, error.errorTitle ?: api.stringsProvider.get(Strings.error), code = error.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }
}
