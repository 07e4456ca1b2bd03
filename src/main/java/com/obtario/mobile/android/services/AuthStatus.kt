/*
 * Sign-in states kept by AuthController. uiStatus reports loading only for Loading, which
 * AuthController sets while a token exchange runs.
 */
package com.obtario.mobile.android.services

import com.obtario.mobile.ui.UIStatus

sealed class AuthStatus {
    object Loading : AuthStatus()
    object NotSignedIn : AuthStatus()
    /** The app is configured without sign-in. */
    object CantSignIn : AuthStatus()
    data class SignedIn(val username: String) : AuthStatus()

    fun uiStatus(): UIStatus = if (this is Loading) UIStatus.Loading else UIStatus.Loaded
}
