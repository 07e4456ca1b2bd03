package com.obtario.mobile.android.ui.scaffolding

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class RootViewModel @Inject constructor(
    private val agi: ApiGatewayInterface,
    private val spi: StorageProviderInterface,
    application: Application,
) : AndroidViewModel(application), RootDelegate {

    var isReady by mutableStateOf(false)
        private set
    var isRTL by mutableStateOf(false)
        private set

    init {
        load()
    }

    /**
     * Loads the translations of the stored language, or the server's default one. The app becomes
     * ready after a failure too: texts then fall back to their defaults and each screen shows its
     * own errors.
     */
    private fun load() {
        isReady = false
        viewModelScope.launch(Dispatchers.Main) {
            agi.getStrings().unwrap()?.let { info ->
                val languageId = Storage.languageId.get(spi) ?: info.defaultLanguage
                StringsProvider.cachedTranslations = info.strings
                StringsProvider.cachedLanguageId = languageId
                StringsProvider.fallbackLanguageId = info.defaultLanguage
                isRTL = info.languages.firstOrNull { it.id == languageId }?.isRtl ?: false
            }
            isReady = true
        }
    }

    // Reloading takes the shell down and up again, so every screen reads the new texts.
    override fun onLanguageChanged() = load()
}
