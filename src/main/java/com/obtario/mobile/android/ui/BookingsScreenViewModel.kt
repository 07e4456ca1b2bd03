/*
 * Holds the bookings tab's data as Compose state. load gets a fresh access token from
 * AuthController and then fetches the bookings. status and bookings are derived from the single
 * stored result, so the screen recomposes when it changes. The sign-in state is read straight from
 * AuthController.
 */
package com.obtario.mobile.android.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.BookingListResult
import com.obtario.common.model.PropertyBooking
import com.obtario.mobile.android.services.AuthController
import com.obtario.mobile.android.services.AuthStatus
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A view model for the bookings tab: the signed-in user's booking enquiries.
 */
class BookingsScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
    private val authController: AuthController,
    application: Application,
) : AndroidViewModel(application) {
    private var result by mutableStateOf<ApiResult<BookingListResult>?>(null)

    val authState: AuthStatus
        get() = authController.authStatus
    val status: UIStatus
        get() = result.toUiStatus()
    val bookings: List<PropertyBooking>
        get() = result?.unwrap()?.bookingsList ?: emptyList()

    fun load() {
        // The old result is cleared first. For a user who is not signed in it stays null, and no
        // request is made.
        result = null
        // Only a signed-in user has bookings to fetch.
        if (authState !is AuthStatus.SignedIn) return
        // The fetch runs in a coroutine on the main dispatcher, tied to the view model's scope. A
        // null token is still passed on to getBookings.
        authController.getAccessToken { accessToken ->
            viewModelScope.launch(Dispatchers.Main) {
                result = apiGateway.getBookings(accessToken)
            }
        }
    }

    fun triggerLogin(appDelegate: AppDelegate) {
        authController.triggerLogin(appDelegate)
    }
}
