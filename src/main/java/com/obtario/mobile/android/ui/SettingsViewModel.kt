/*
 * Loads the settings configuration from the API gateway into Compose state and exposes its links,
 * support email and language list. Login, logout and access tokens go through AuthController, and
 * the screen's single status merges the config request with the auth state. Language changes are
 * written to storage before the AppDelegate is told. Deleting an account first obtains an access
 * token, then calls the gateway, logs out only on success and reloads the config afterwards.
 */
package com.obtario.mobile.android.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.Language
import com.obtario.common.model.SettingsConfig
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.android.services.AuthController
import com.obtario.mobile.android.services.AuthStatus
import com.obtario.mobile.android.services.PlatformProvider
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.plus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    application: Application,
    private val apiGatewayInterface: ApiGatewayInterface,
    private val storageProvider: StorageProviderInterface,
    val authController: AuthController,
    platformProvider: PlatformProvider,
) : AndroidViewModel(application) {

    // configuration
    private var apiResult by mutableStateOf<ApiResult<SettingsConfig>?>(null)
    private val config: SettingsConfig?
        get() = apiResult?.unwrap()

    // version
    val appVersionName = platformProvider.getPlatform().appVersionName

    // ui state
    private val apiUiStatus: UIStatus
        get() = apiResult.toUiStatus()
    private val authUIStatus: UIStatus
        get() = authStatus.uiStatus()
    val authStatus: AuthStatus
        get() = authController.authStatus
    /**
     * The plus operator from the ui package joins the config-request status and the auth status,
     * so the screen reads one value for both.
     */
    val uiStatus: UIStatus
        get() = apiUiStatus + authUIStatus

    // items
    val termsUrl: String?
        get() = config?.termsUrl
    val privacyUrl: String?
        get() = config?.privacyUrl
    val faqUrl: String?
        get() = config?.faqUrl
    val supportEmail: String?
        get() = config?.supportEmail

    // languages
    val languages: List<Language>
        get() = config?.languages ?: emptyList()
    /**
     * The stored id wins, then the strings fallback, then 1; with nothing stored and no fallback,
     * the result is 1.
     */
    val currentLanguageId: Int
        get() = Storage.languageId.get(storageProvider) ?: StringsProvider.fallbackLanguageId
        ?: 1 // default language id
    /**
     * This is empty while the config is unloaded or when no listed language has the current id.
     */
    val currentLanguageName: String
        get() = languages.firstOrNull { it.id == currentLanguageId }?.name ?: ""

    init {
        load()
    }

    fun load() {
        // re-run the load
        apiResult = null
        viewModelScope.launch(Dispatchers.Main) {
            apiResult = apiGatewayInterface.getSettingsConfig()
        }
    }

    fun setLanguage(appDelegate: AppDelegate, id: Int) {
        Storage.languageId.store(storageProvider, id)
        // Flushing commits the new id to storage before the delegate reacts to the change.
        storageProvider.flush()
        appDelegate.onLanguageChanged()
    }

    fun triggerLogout(appDelegate: AppDelegate) {
        authController.triggerLogout(appDelegate)
        // The config is fetched again after logout, so the screen shows the post-logout settings.
        load()
    }

    fun triggerLogin(appDelegate: AppDelegate) {
        authController.triggerLogin(appDelegate)
    }

    fun deleteAccount(appDelegate: AppDelegate) {
        // Clearing the config makes the screen drop its loaded settings while the token is fetched
        // and the delete request runs.
        apiResult = null

        authController.getAccessToken { accessToken ->
            if (accessToken == null) {
                // With no token, no delete request is sent; only the settings are reloaded.
                load()
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    val result = apiGatewayInterface.deleteAccount(accessToken)
                    // log out only after a successful delete; reload the settings either way
                    if (result.isSuccess) {
                        authController.triggerLogout(appDelegate)
                    }
                    load()
                }
            }
        }
    }
}
