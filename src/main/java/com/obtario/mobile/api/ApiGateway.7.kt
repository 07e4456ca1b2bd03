package com.obtario.mobile.api

import com.obtario.common.NewsListResult
import com.obtario.common.model.App
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class ApiGateway() : ApiGatewayInterface {

    private val api: ApiUtil = ApiUtil()

    /**
     * includeMetaData is always sent as "true".
     */
    override suspend fun getApp(): ApiResult<App> {
        return api.apiHttpRequest(
            path = "app",
            method = HttpMethod.Get,
            params = mapOf("includeMetaData" to "true")
        ).run {
            // A null response yields the same generic error as a parse failure.
            if (this == null) {
                ApiResult.Error(
                    message = api.getStringsProvider()
                        .get(Strings.unknownError),
                    errorTitle = api.getStringsProvider()
                        .get(Strings.error),
                )
            } else {
                val responseText = bodyAsText()
                try {
                    if (status.isSuccess()) {
                        ApiResult.Success(result = jsonParser.decodeFromString<App>(responseText))
                    } else if (status == HttpStatusCode.Unauthorized) {
                        // The 401 check comes before any decoding, so an unauthorized reply never
                        // needs a JSON error body.
                        ApiResult.Error("Unauthorized", "Unauthorized", false)
                    } else {
                        // Any non-401 failure body must decode as ApiErrorResponse. If it does
                        // not, the catch below turns it into the generic unknown error.
                        val apiError = jsonParser.decodeFromString<ApiErrorResponse>(responseText)
                        // The server's title is used when present. Otherwise the title falls back
                        // to the localized error string.
                        ApiResult.Error(
                            message = apiError.error,
                            errorTitle = apiError.errorTitle ?: api.getStringsProvider()
                                .get(Strings.error),
                            code = apiError.code,
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Every exception in the try lands here, including a success body that does
                    // not decode as App. The caller then sees only the localized unknown-error
                    // text.
                    ApiResult.Error(
                        message = api.getStringsProvider()
                            .get(Strings.unknownError),
                        errorTitle = api.getStringsProvider()
                            .get(Strings.error),
                    )
                }
            }
        }
    }

    override suspend fun getNewsArticles(): ApiResult<NewsListResult> {
        return api.apiHttpRequest(
            path = "news",
            method = HttpMethod.Get,
        ).run {
            if (this == null) {
                ApiResult.Error(
                    message = api.getStringsProvider()
                        .get(Strings.unknownError),
                    errorTitle = api.getStringsProvider()
                        .get(Strings.error),
                )
            } else {
                val responseText = bodyAsText()
                try {
                    if (status.isSuccess()) {
                        ApiResult.Success(result = jsonParser.decodeFromString<NewsListResult>(responseText))
                    } else if (status == HttpStatusCode.Unauthorized) {
                        ApiResult.Error("Unauthorized", "Unauthorized", false)
                    } else {
                        // The same decoding rules and fallbacks as getApp apply here.
                        val apiError = jsonParser.decodeFromString<ApiErrorResponse>(responseText)
                        ApiResult.Error(
                            message = apiError.error,
                            errorTitle = apiError.errorTitle ?: api.getStringsProvider()
                                .get(Strings.error),
                            code = apiError.code,
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResult.Error(
                        message = api.getStringsProvider()
                            .get(Strings.unknownError),
                        errorTitle = api.getStringsProvider()
                            .get(Strings.error),
                    )
                }
            }
        }
    }
}
