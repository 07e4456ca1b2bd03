package com.obtario.mobile.api

import com.obtario.common.model.HomeScreenItem
import com.obtario.common.strings.Strings
import com.obtario.common.util.jsonParser
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class ApiGateway(private val api: ApiUtil) : ApiGatewayInterface {

    override suspend fun rateProduct(
        productId: String,
        rating: Int,
        review: String,
    ): ApiResult<Unit> {
        // A null response returns the generic localized error without reading any body.
        val response = api.apiHttpRequest(
            endPoint = "properties/$productId/rate",
            method = HttpMethod.Post,
            body = mapOf(
                "rating" to rating.toString(),
                "review" to review,
            ).formData(),
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )
        // The body is read once, before the try, so the success and error branches both parse this
        // same text.
        val string = response.bodyAsText()
        try {
            return if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(string))
            } else {
                // A 401 is checked before any parsing, so its body is never decoded and the caller
                // gets a fixed "Unauthorized" error with false as the third argument.
                if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                } else {
                    // Any other non-success body must decode as ApiErrorResponse; if it doesn't,
                    // the catch below returns the generic error. A null errorTitle falls back to
                    // the localized error title.
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(string)
                    return ApiResult.Error(
                        errorResponse.error,
                        errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = errorResponse.code,
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ApiResult.Error(
                api.stringsProvider.get(Strings.unknownError),
                api.stringsProvider.get(Strings.error),
            )
        }
    }

    override suspend fun getFeaturedCategories(): ApiResult<List<HomeScreenItem>> {
        val response = api.apiHttpRequest(
            endPoint = "featured",
            method = HttpMethod.Get,
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )

        val string = response.bodyAsText()
        try {
            return if (response.status.isSuccess()) {
                // The decode target type comes from the declared return type,
                // List<HomeScreenItem>.
                ApiResult.Success(jsonParser.decodeFromString(string))
            } else {
                if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                } else {
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(string)
                    return ApiResult.Error(
                        errorResponse.error,
                        errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = errorResponse.code,
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ApiResult.Error(
                api.stringsProvider.get(Strings.unknownError),
                api.stringsProvider.get(Strings.error),
            )
        }
    }
}
