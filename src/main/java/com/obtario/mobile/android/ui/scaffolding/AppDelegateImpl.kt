/*
 * Carries out AppDelegate requests for the main activity. Navigation goes through a
 * NavHostController, toasts and intents go through the Context, and language changes are passed on
 * to RootDelegate. openDeepLink maps each DeepLink to a route, an in-app web view or an external
 * intent. Notification actions and property openings are routed through it as well.
 */
package com.obtario.mobile.android.ui.scaffolding

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import androidx.compose.ui.geometry.Size
import androidx.navigation.NavHostController
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.NotificationAction
import com.obtario.common.util.jsonParser
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.util.IntentUtil
import com.obtario.mobile.android.util.openUrlInWebView
import kotlinx.serialization.builtins.ListSerializer

class AppDelegateImpl(
    private val rootDelegate: RootDelegate,
    private val controller: NavHostController,
    private val context: Context,
    val actionBarSize: Size,
    override val activity: MainActivity,
) : AppDelegate {

    /**
     * Tabs and secondary screens are reached by route. Ids are Uri-encoded, so slashes or spaces
     * in them cannot break the route path.
     */
    override fun openDeepLink(link: DeepLink) {
        when (link) {
            DeepLink.HomeTab -> controller.navigate(MainTabs.Home.route)
            DeepLink.SearchTab -> controller.navigate(MainTabs.Search.route)
            DeepLink.WishlistTab -> controller.navigate(MainTabs.Wishlist.route)
            DeepLink.SettingsTab -> controller.navigate(MainTabs.Settings.route)
            DeepLink.Bookings -> controller.navigate(MainTabs.Bookings.route)
            DeepLink.NewsTab -> controller.navigate(SecondaryRoutes.News.route)
            DeepLink.Profile -> controller.navigate(SecondaryRoutes.Profile.route)
            is DeepLink.ProductDetailsScreen ->
                controller.navigate(SecondaryRoutes.ProductDetailsScreen(Uri.encode(link.productId)).route)
            is DeepLink.ProductSearch -> {
                // App.kt's router decodes "data" back into the filters
                val json = jsonParser.encodeToString(ListSerializer(FiltersToApply.serializer()), link.filters)
                // NO_WRAP keeps the Base64 text on one line. For example, an empty filter list
                // becomes the JSON "[]" and then "W10=". The '+', '/' and '=' it may contain are
                // then escaped by Uri.encode.
                val data = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                controller.navigate(SecondaryRoutes.SearchResultsScreen(Uri.encode(data), Uri.encode(link.campusID)).route)
            }
            is DeepLink.NewsArticle -> openUrlInWebView(context, link.url)
            is DeepLink.WebappLink -> context.startActivity(IntentUtil.createFromUrl(link.url))
        }
    }

    override fun handleUnparsedNotificationAction(action: String?) {
        // The null branch covers both a missing action and any action for which fromJSON returns
        // null.
        when (val parsed = action?.let { NotificationAction.fromJSON(it) }) {
            is NotificationAction.OpenDeepLink -> openDeepLink(parsed.deepLink)
            is NotificationAction.OpenUrl -> context.startActivity(IntentUtil.createFromUrl(parsed.url))
            // The app is already open; an action that can't be read does nothing.
            NotificationAction.OpenApp, null -> {}
        }
    }

    /**
     * A property is opened by its id alone, through the same route that deep links use.
     */
    override fun openProperty(property: DigsPropertyBasicInfo) =
        openDeepLink(DeepLink.ProductDetailsScreen(property.id))

    override fun showToast(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    override fun popLastScreen() {
        // The Boolean returned by popBackStack, which is false when there is nothing to pop, is
        // ignored.
        controller.popBackStack()
    }

    /**
     * Language changes are handled by RootDelegate, not by the navigation controller.
     */
    override fun onLanguageChanged() = rootDelegate.onLanguageChanged()
}
