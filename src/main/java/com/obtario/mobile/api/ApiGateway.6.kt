package com.obtario.mobile.api

import com.obtario.common.model.SettingsConfig
import com.obtario.common.model.StringInfo
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class ApiGateway constructor(
        stringsProvider: StringsProvider
) : ApiGatewayInterface {
    private val api = ApiUtil(stringsProvider = stringsProvider)

    override suspend fun getStrings(): ApiResult<StringInfo> {
        // A null response becomes the same generic error as a parse failure.
        val response = api.apiHttpRequest("strings", HttpMethod.Get, emptyMap(), null, emptyMap()) ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        // The body is read before the try, so an exception while reading it reaches the caller
        // instead of becoming an ApiResult.Error.
        val responseString = response.bodyAsText()

        try {
            return if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(responseString))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                // Checked before decoding, so a 401 body is never parsed as ApiErrorResponse.
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                // Any other non-success body must decode as ApiErrorResponse; if it does not, the
                // catch returns the generic unknown error.
                val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(responseString)
                // A missing errorTitle falls back to the localized error string.
                ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

    override suspend fun getSettingsConfig(): ApiResult<SettingsConfig> {
        val response = api.apiHttpRequest("settings", HttpMethod.Get, emptyMap(), null, emptyMap()) ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        val responseString = response.bodyAsText()

        try {
            return if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(responseString))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(responseString)
                ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

}
