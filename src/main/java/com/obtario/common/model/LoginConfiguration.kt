/*
 * Describes a login setting as a serializable sealed type, either NoLogin or WithLogin carrying an
 * AuthConfig, each tagged by its SerialName.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LoginConfiguration {
    /**
     * True only for NoLogin; the when has no else branch, so any new subclass must be handled here
     * to compile.
     */
    val hideLogin: Boolean
        get() = when (this) {
            is NoLogin -> true
            is WithLogin -> false
        }

    @Serializable
    @SerialName("NoLogin")
    data object NoLogin : LoginConfiguration()

    @Serializable
    @SerialName("WithLogin")
    data class WithLogin(val config: AuthConfig) : LoginConfiguration()
}
