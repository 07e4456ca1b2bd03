/*
 * Holds HTTP authentication choices as a sealed, serializable hierarchy whose single variant
 * carries basic-auth credentials.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class HttpAuthenticationMethod {

    @Serializable
    @SerialName("BasicAuth")
    public data class BasicAuth(val username: String, val password: String) : HttpAuthenticationMethod()
}
