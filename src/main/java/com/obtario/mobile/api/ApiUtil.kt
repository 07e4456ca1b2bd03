/*
 * Sends requests to the app's backend and turns each response into an ApiResult. The per-verb
 * helpers pass plain form fields to apiRequest, and the multipart upload passes prebuilt content
 * to _apiRequest. Both go through apiHttpRequest, which joins baseUrl and endpoint, merges the
 * default client headers with any caller headers, and hands off to HttpUtil.httpRequest. The
 * response text is decoded into T with the shared jsonParser. A 401 gets a fixed error, other
 * failures are decoded as ApiErrorResponse, and decode exceptions become a localized generic
 * error.
 */
package com.obtario.mobile.api

import com.obtario.common.strings.Strings
import com.obtario.common.strings.StringsProviderInterface
import com.obtario.common.util.filterNotNull
import com.obtario.common.util.jsonParser
import com.obtario.mobile.Platform
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.http.isSuccess
import kotlinx.serialization.serializer

/**
 * stringsProvider must stay public because the public inline request functions use it, and Kotlin
 * forbids public inline functions from referencing private members. The private values are only
 * read by apiHttpRequest and defaultApiHeaders, which are not inline.
 */
class ApiUtil(
    private val platform: Platform,
    private val deviceId: String,
    private val storageProvider: StorageProviderInterface,
    private val baseUrl: String,
    val stringsProvider: StringsProviderInterface,
) {

    /**
     * Only this helper forwards queryParams. It passes a null body, so apiRequest builds no form
     * content for a GET.
     */
    suspend inline fun <reified T> getRequest(
        endpoint: String,
        queryParams: Map<String, String> = emptyMap(),
        authToken: String? = null,
    ): ApiResult<T> {
        return apiRequest(
            endpoint = endpoint,
            method = HttpMethod.Get,
            queryParams = queryParams,
            bodyParams = null,
            authToken = authToken,
        )
    }

    /**
     * A null bodyParams sends no body at all. The default empty map still goes through formData in
     * apiRequest.
     */
    suspend inline fun <reified T> postRequest(
        endpoint: String,
        bodyParams: Map<String, String>? = emptyMap(),
        authToken: String? = null,
    ): ApiResult<T> {
        return apiRequest(
            endpoint = endpoint,
            method = HttpMethod.Post,
            queryParams = emptyMap(),
            bodyParams = bodyParams,
            authToken = authToken,
        )
    }

    /**
     * Overload for file uploads. It builds its own MultiPartFormDataContent, so it calls
     * _apiRequest, which accepts OutgoingContent, rather than apiRequest, which takes a map.
     */
    suspend inline fun <reified T> postRequest(
        endpoint: String,
        bodyParams: Map<String, String> = emptyMap(),
        file: ByteArray,
        fileKey : String,
        fileName : String,
        authToken: String? = null,
    ): ApiResult<T> {
        // Text fields are appended before the file part, named fileKey. The extra header adds the
        // file name to the part's content disposition.
        val multiPartContent = MultiPartFormDataContent(formData {
            bodyParams.forEach { (key, value) ->
                append(key, value)
            }
            append(fileKey, file, Headers.build {
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        })

        // queryParams is always empty here, so any parameters must travel as form fields in
        // bodyParams.
        return _apiRequest(
            endpoint = endpoint,
            method = HttpMethod.Post,
            queryParams = emptyMap(),
            bodyParams = multiPartContent,
            authToken = authToken,
        )
    }

    /**
     * DELETE here may carry a form body, built in the same way as for POST.
     */
    suspend inline fun <reified T> deleteRequest(
        endpoint: String,
        bodyParams: Map<String, String>? = emptyMap(),
        authToken: String? = null,
    ): ApiResult<T> {
        return apiRequest(
            endpoint = endpoint,
            method = HttpMethod.Delete,
            queryParams = emptyMap(),
            bodyParams = bodyParams,
            authToken = authToken,
        )
    }

    /**
     * PATCH follows the same path as POST: form fields from bodyParams, or no body when it is
     * null.
     */
    suspend inline fun <reified T> patchRequest(
        endpoint: String,
        bodyParams: Map<String, String>? = emptyMap(),
        authToken: String? = null,
    ): ApiResult<T> {
        return apiRequest(
            endpoint = endpoint,
            method = HttpMethod.Patch,
            queryParams = emptyMap(),
            bodyParams = bodyParams,
            authToken = authToken,
        )
    }

    /**
     * Must be inline so that T can be reified. That lets serializer() resolve T's serializer at
     * each call site.
     */
    suspend inline fun <reified T> apiRequest(
        endpoint: String,
        method: HttpMethod,
        queryParams: Map<String, String>,
        bodyParams: Map<String, String>?,
        authToken: String?,
    ): ApiResult<T> {

        // A null response from HttpUtil returns the generic localized error at once, without
        // reading a body or checking a status. The Authorization header is added only when
        // authToken is non-null.
        val response = apiHttpRequest(
            endpoint = endpoint,
            method = method,
            queryParams = queryParams,
            body = bodyParams?.let { formData(it) },
            headers = authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap(),
        ) ?: return ApiResult.Error(stringsProvider.get(Strings.unknownError), stringsProvider.get(Strings.error))

        // The body is read before the try, so an exception thrown while reading it is not turned
        // into an ApiResult.Error here.
        val jsonContent = response.bodyAsText()

        return try {
            if (response.status.isSuccess()) {
                // isSuccess covers the 2xx range. A success body that does not decode as T throws
                // and falls into the catch, giving the generic error.
                ApiResult.Success(jsonParser.decodeFromString<T>(jsonParser.serializersModule.serializer(), jsonContent))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                // Unlike other errors, this uses fixed English text and does not parse the body,
                // and it sets shouldReAuth to false.
                ApiResult.Error("Unauthorized", "Unauthorized", shouldReAuth = false)
            } else {
                // If the API includes an error title and message, return the error for the client to show to the user
                val error = jsonParser.decodeFromString<ApiErrorResponse>(jsonParser.serializersModule.serializer(), jsonContent)

                // Only errorTitle has a fallback, the localized error string. message and code are
                // taken from the parsed body as they are.
                ApiResult.Error(message = error.error, errorTitle = error.errorTitle ?: stringsProvider.get(Strings.error), code = error.code,)
            }

        } catch (e: Exception) {
            // Catches any Exception, including a non-2xx body that does not match
            // ApiErrorResponse. Those cases become the same generic localized error.
            e.printStackTrace()
            ApiResult.Error(stringsProvider.get(Strings.unknownError), stringsProvider.get(Strings.error))
        }
    }


    /**
     * Mirrors apiRequest step for step and differs only in taking ready OutgoingContent as the
     * body. Any change to status handling or parsing has to be made in both.
     */
    suspend inline fun <reified T> _apiRequest(
        endpoint: String,
        method: HttpMethod,
        queryParams: Map<String, String>,
        bodyParams: OutgoingContent,
        authToken: String?,
    ): ApiResult<T> {

        val response = apiHttpRequest(
            endpoint = endpoint,
            method = method,
            queryParams = queryParams,
            body = bodyParams,
            headers = authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()
        ) ?: return ApiResult.Error(stringsProvider.get(Strings.unknownError), stringsProvider.get(Strings.error))

        val jsonContent = response.bodyAsText()

        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString<T>(jsonParser.serializersModule.serializer(), jsonContent))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", shouldReAuth = false)
            } else {
                // If the API includes an error title and message, return the error for the client to show to the user
                val error = jsonParser.decodeFromString<ApiErrorResponse>(jsonParser.serializersModule.serializer(), jsonContent)

                ApiResult.Error(message = error.error, errorTitle = error.errorTitle ?: stringsProvider.get(Strings.error), code = error.code,)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(stringsProvider.get(Strings.unknownError), stringsProvider.get(Strings.error))
        }
    }

    /**
     * The URL is baseUrl, a slash, then endpoint. For example, baseUrl "api" and endpoint
     * "users/me" give "api/users/me", so a trailing slash on baseUrl would produce a double slash.
     */
    suspend fun apiHttpRequest(
        endpoint: String,
        method: HttpMethod,
        queryParams: Map<String, String> = emptyMap(),
        body: OutgoingContent? = null,
        headers: Map<String, String>? = null,
    ): HttpResponse? {
        // With Map plus, the right-hand map wins on duplicate keys, so a caller header overrides a
        // default header of the same name. The default headers are rebuilt on every call, so
        // changed storage values are picked up.
        return HttpUtil.httpRequest(
            urlStr = "${baseUrl}/${endpoint}",
            method = method,
            queryParams = queryParams,
            body = body,
            headers = defaultApiHeaders() + (headers ?: emptyMap()),
        )
    }

    // Headers without a value are left out
    private fun defaultApiHeaders() = mapOf(
        "Digs-Client-Platform" to platform.platform.raw,
        "Digs-Client-Platform-Version" to platform.platformVersion,
        "Digs-Client-Region" to platform.deviceRegion,
        "Digs-Client-Device-Model" to platform.deviceModel,
        "Digs-Client-Language-Id" to Storage.languageId.get(storageProvider)?.toString(),
        "Digs-App-Package" to platform.packageName,
        "Digs-Client-Version" to "${platform.appVersion}",
        "Digs-Device-Id" to deviceId,
        "Digs-Client-Push-Provider" to Storage.pushProvider.get(storageProvider),
        "Digs-Client-Push-Key" to Storage.pushKey.get(storageProvider),
        "Digs-Client-Push-Key-Expiry" to Storage.pushKeyExpiryUnix.get(storageProvider)?.toString(),
        "Digs-Referrer-Id" to Storage.lastReferrerId.get(storageProvider),
    ).filterNotNull()

}
