package com.obtario.mobile.android.services

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.obtario.common.model.AuthConfig
import com.obtario.common.model.LoginConfiguration
import com.obtario.mobile.android.config.AppConfig
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import net.openid.appauth.ResponseTypeValues

/**
 * Signs the user in and out with AppAuth against the endpoints of AppConfig.loginConfig. The auth
 * state is kept in storage, so a restarted app stays signed in.
 */
@Singleton
class AuthController @Inject constructor(
    @ApplicationContext context: Context,
    private val storage: StorageProviderInterface,
) {
    private val authConfig = (AppConfig.loginConfig as? LoginConfiguration.WithLogin)?.config

    // AppAuth's own connections accept https only; the configured server may be plain http.
    private val authService = AuthorizationService(
        context,
        AppAuthConfiguration.Builder()
            .setConnectionBuilder { URL(it.toString()).openConnection() as HttpURLConnection }
            .build()
    )

    private var authState: AuthState =
        Storage.authState.get(storage)?.let { AuthState.jsonDeserialize(it) } ?: AuthState()

    var authStatus: AuthStatus by mutableStateOf(currentStatus())
        private set

    private fun currentStatus(): AuthStatus = when {
        authConfig == null -> AuthStatus.CantSignIn
        authState.isAuthorized -> AuthStatus.SignedIn(
            authState.lastTokenResponse?.additionalParameters?.get("username") ?: ""
        )
        else -> AuthStatus.NotSignedIn
    }

    private fun serviceConfiguration(config: AuthConfig) =
        AuthorizationServiceConfiguration(
            Uri.parse(config.authorizationEndpoint),
            Uri.parse(config.tokenEndpoint),
            null,
            Uri.parse(config.logoutEndpoint),
        )

    private fun save() {
        Storage.authState.store(storage, authState.jsonSerializeString())
        storage.flush()
    }

    fun triggerLogin(appDelegate: AppDelegate) {
        val config = authConfig ?: return
        val request = AuthorizationRequest.Builder(
            serviceConfiguration(config),
            config.androidClientID,
            ResponseTypeValues.CODE,
            Uri.parse(config.redirectURI),
        ).build()
        // The result comes back through MainActivity.onActivityResult to gotLoginResult.
        appDelegate.activity.startActivityForResult(authService.getAuthorizationRequestIntent(request), 283918)
    }

    fun gotLoginResult(response: AuthorizationResponse?, exception: AuthorizationException?) {
        // Without a response (cancelled, refused, or no result at all) the user stays signed out.
        if (response == null) {
            authStatus = currentStatus()
            return
        }
        authState = AuthState(response, exception)
        authStatus = AuthStatus.Loading
        authService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, tokenException ->
            authState.update(tokenResponse, tokenException)
            save()
            authStatus = currentStatus()
        }
    }

    fun triggerLogout(appDelegate: AppDelegate) {
        val config = authConfig ?: return
        val request = EndSessionRequest.Builder(serviceConfiguration(config))
            .setIdTokenHint(authState.idToken)
            .setPostLogoutRedirectUri(Uri.parse(config.redirectURI))
            .build()
        // The result comes back through MainActivity.onActivityResult to gotLogoutResult.
        appDelegate.activity.startActivityForResult(authService.getEndSessionRequestIntent(request), 283919)
    }

    fun gotLogoutResult(response: EndSessionResponse?, exception: AuthorizationException?) {
        // The app's own session ends whatever the browser step answered.
        authState = AuthState()
        Storage.authState.store(storage, null)
        storage.flush()
        authStatus = currentStatus()
    }

    /** Gives the current access token, refreshed first when it has expired; null when signed out. */
    fun getAccessToken(callback: (String?) -> Unit) {
        authState.performActionWithFreshTokens(authService) { accessToken, _, _ ->
            // A refresh changes the stored tokens.
            save()
            callback(accessToken)
        }
    }
}
