package com.obtario.mobile.android.config

import com.obtario.common.model.AuthConfig
import com.obtario.common.model.LoginConfiguration

object AppConfig {
    /** The API server's address, without a trailing slash; a setting so runs can point elsewhere. */
    val apiBaseUrl: String get() = System.getProperty("obtario.apiBaseUrl") ?: "http://localhost:8080"

    /** Sign-in goes through the API server's own authorisation and token endpoints. */
    val loginConfig: LoginConfiguration
        get() = LoginConfiguration.WithLogin(
            AuthConfig(
                authorizationEndpoint = "$apiBaseUrl/auth/authorize",
                logoutEndpoint = "$apiBaseUrl/auth/logout",
                tokenEndpoint = "$apiBaseUrl/auth/token",
                androidClientID = "mobile",
                iosClientID = "mobile",
                webClientID = "mobile",
                redirectScheme = "com.obtario.mobile.android",
                redirectURI = "com.obtario.mobile.android:/oauth2redirect",
                realmName = "obtario",
                realmID = "obtario",
            )
        )

    val hideLogin: Boolean
        get() = loginConfig.hideLogin
}
