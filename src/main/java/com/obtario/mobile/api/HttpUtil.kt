/*
 * Plain HTTP over one Ktor client (CIO engine, which runs on Android and the JVM). Any failure to
 * reach the server gives null instead of an exception.
 */
package com.obtario.mobile.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.content.OutgoingContent

object HttpUtil {
    private val client = HttpClient(CIO)

    suspend fun httpRequest(
        urlStr: String,
        method: HttpMethod,
        queryParams: Map<String, String> = emptyMap(),
        body: OutgoingContent? = null,
        headers: Map<String, String> = emptyMap(),
    ): HttpResponse? = try {
        client.request(urlStr) {
            this.method = method
            queryParams.forEach { (key, value) -> parameter(key, value) }
            headers.forEach { (key, value) -> header(key, value) }
            body?.let { setBody(it) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** A form-urlencoded body; entries without a value are left out. */
fun formData(map: Map<String, String?>): OutgoingContent = FormDataContent(Parameters.build {
    map.forEach { (key, value) -> value?.let { append(key, it) } }
})
