/*
 * Backs the property details screen. load fetches the property and its similar properties side by
 * side. The favourite flag is read from and written to WishlistProvider. sendBooking walks an
 * enquiry through the BookingSendStage values held in bookingState: it checks the tenancy's
 * booking method first, then sign-in, then gets a fresh token and posts the enquiry.
 * dismissBooking sets the state back to null.
 */
package com.obtario.mobile.android.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.ApiErrorCode
import com.obtario.common.model.BookingMethod
import com.obtario.common.model.Campus
import com.obtario.common.model.DigsProperty
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.DigsRoom
import com.obtario.common.model.DigsTenancy
import com.obtario.common.model.PropertyGetResult
import com.obtario.common.model.SimilarPropertiesResult
import com.obtario.mobile.android.config.AppConfig
import com.obtario.mobile.android.services.AuthController
import com.obtario.mobile.android.services.AuthStatus
import com.obtario.mobile.android.services.WishlistProvider
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Where a booking enquiry stands; BookingDialog shows one dialog per stage.
 */
sealed class BookingSendStage {
    data class NeedURL(val url: String) : BookingSendStage()
    object NotLoggedIn : BookingSendStage()
    object Sending : BookingSendStage()
    object Sent : BookingSendStage()
    object InvalidProfile : BookingSendStage()
    data class UnknownError(val error: String) : BookingSendStage()
}

data class BookingState(val stage: BookingSendStage)

/**
 * A view model for the property details screen.
 */
class ProductDetailsScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
    private val wishlistProvider: WishlistProvider,
    private val authController: AuthController,
    application: Application,
) : AndroidViewModel(application) {
    private var result by mutableStateOf<ApiResult<PropertyGetResult>?>(null)
    /**
     * Kept apart from result, so similar properties do not affect status and may arrive before or
     * after the property.
     */
    private var similarResult by mutableStateOf<ApiResult<SimilarPropertiesResult>?>(null)

    val status: UIStatus
        get() = result.toUiStatus()
    val product: DigsProperty?
        get() = result?.unwrap()?.property
    val nearbyCampuses: List<Campus>
        get() = result?.unwrap()?.nearbyCampusesList ?: emptyList()
    val similarProperties: List<DigsPropertyBasicInfo>
        get() = similarResult?.unwrap()?.properties ?: emptyList()

    /**
     * False while the property has not loaded, since there is no id to look up.
     */
    val isFavourited: Boolean
        get() = product?.let { wishlistProvider.isFavourite(it.id) } ?: false

    // The web app's address of this property, which the app also opens as a deep link
    val shareLink: String?
        get() = product?.let { "${AppConfig.apiBaseUrl}/properties/${it.id}" }

    var bookingState by mutableStateOf<BookingState?>(null)
        private set

    fun load(id: String) {
        // Only the property result is cleared; similar properties of a previous id stay until the
        // new request answers.
        result = null
        viewModelScope.launch(Dispatchers.Main) {
            result = apiGateway.getProduct(id)
        }
        viewModelScope.launch(Dispatchers.Main) {
            similarResult = apiGateway.getSimilarProducts(id)
        }
    }

    fun setFavourite(isFavourite: Boolean) {
        // Does nothing while the property has not loaded.
        product?.let { wishlistProvider.setIsFavourite(it.basicInfo, isFavourite) }
    }

    fun sendBooking(room: DigsRoom, tenancy: DigsTenancy) {
        // Without a loaded property there is nothing to book, and bookingState is left as it was.
        val property = product ?: return
        // Sellers who take bookings on their own site are sent there, signed in or not.
        val method = tenancy.bookingMethod
        if (method is BookingMethod.OpenURL) {
            bookingState = BookingState(BookingSendStage.NeedURL(method.url))
            return
        }
        // Uses the status AuthController last published. If no token can be had afterwards, the
        // flow still ends at NotLoggedIn.
        if (authController.authStatus !is AuthStatus.SignedIn) {
            bookingState = BookingState(BookingSendStage.NotLoggedIn)
            return
        }
        // Sending is shown at once, while the token fetch and the request run.
        bookingState = BookingState(BookingSendStage.Sending)
        authController.getAccessToken { accessToken ->
            if (accessToken == null) {
                bookingState = BookingState(BookingSendStage.NotLoggedIn)
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    val bookingResult = apiGateway.makeBooking(accessToken, property.id, room.id, tenancy.id)
                    bookingState = BookingState(
                        when {
                            // The InvalidProfile test must come before the general error case,
                            // since both match an ApiResult.Error. Any other error shows its
                            // message, and any result that is not an error counts as sent.
                            bookingResult is ApiResult.Error && bookingResult.code == ApiErrorCode.InvalidProfile -> BookingSendStage.InvalidProfile
                            bookingResult is ApiResult.Error -> BookingSendStage.UnknownError(bookingResult.message)
                            else -> BookingSendStage.Sent
                        }
                    )
                }
            }
        }
    }

    /**
     * Resetting to null closes whichever booking dialog was showing.
     */
    fun dismissBooking() {
        bookingState = null
    }

    fun triggerLogin(appDelegate: AppDelegate) {
        authController.triggerLogin(appDelegate)
    }
}
