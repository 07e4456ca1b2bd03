/*
 * Hosts the Compose UI and rebuilds it whenever a launch or new intent arrives, passing a deep
 * link taken from a JSON notification extra or, failing that, from the intent's URL. A referrer
 * query parameter in the URL is stored for later. Login and logout results returning from the auth
 * flow are unpacked and handed to the injected AuthController.
 */
package com.obtario.mobile.android

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import com.obtario.common.model.DeepLink
import com.obtario.common.util.jsonParser
import com.obtario.mobile.android.services.AuthController
import com.obtario.mobile.android.ui.scaffolding.AppRoot
import com.obtario.mobile.android.util.AndroidDeepLinkUtil
import com.obtario.mobile.android.util.queryParams
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.serialization.builtins.nullable
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionResponse

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var storageProvider: StorageProviderInterface
    @Inject lateinit var authController: AuthController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resetContentWithDeepLink()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent must come first because resetContentWithDeepLink reads the activity's intent
        // property; without it the previous intent would be parsed again.
        setIntent(intent)
        resetContentWithDeepLink()
    }

    private fun resetContentWithDeepLink() {
        val deepLinkFromNotification: DeepLink? = intent.getStringExtra("deepLink")?.let {
            // A malformed extra yields null instead of crashing, so the URL fallback below still
            // applies.
            try {
                jsonParser.decodeFromString(DeepLink.serializer().nullable, it)
            } catch (e: Exception) {
                null
            }
        }

        // The intent URI is only consulted when no notification deep link could be read
        val deepLink: DeepLink? = deepLinkFromNotification ?: intent.dataString?.let {
            AndroidDeepLinkUtil.deepLinkFromWebappUrl(it)
        }

        // The referrer is stored whether or not a deep link was found.
        intent.dataString?.let { Uri.parse(it) }?.queryParams()?.get("referrer")?.let {
            Storage.lastReferrerId.store(storageProvider, it)
        }

        resetContentWithDeepLink(deepLink)
    }

    private fun resetContentWithDeepLink(deepLink: DeepLink?) {
        // setContent replaces the whole composition, so AppRoot restarts with the new deep link.
        setContent {
            AppRoot(deepLink, this@MainActivity)
        }
    }

    @Deprecated("Overrides deprecated function")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 283918: login result, 283919: logout result
        when (requestCode) {
            283918 -> {
                // Response and exception are both read from the same result intent; a null data
                // intent passes two nulls to the controller.
                val response = data?.let { AuthorizationResponse.fromIntent(it) }
                val exception = data?.let { AuthorizationException.fromIntent(it) }
                authController.gotLoginResult(response, exception)
            }
            283919 -> {
                val response = data?.let { EndSessionResponse.fromIntent(it) }
                val exception = data?.let { AuthorizationException.fromIntent(it) }
                authController.gotLogoutResult(response, exception)
            }
        }
    }
}
