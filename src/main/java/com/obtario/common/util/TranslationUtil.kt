/*
 * Picks the translations that apply to one app: common ones with no app id, plus that app's own.
 * An app-specific translation replaces the common one with the same string id in the same
 * language.
 */
package com.obtario.common.util

import com.obtario.common.model.Translation
import com.obtario.common.model.TranslationWithApp

object TranslationUtil {
    fun resolveTranslationsForApp(
        translations: List<TranslationWithApp>,
        appId: Int
    ): List<Translation> {
        return translations
            .filter { t -> t.appId == null || t.appId == appId }
            .groupBy { it.translation.languageId }
            .values
            .flatMap { group ->
                val appSpecific = group.filter { it.appId == appId }
                // Example: a common and an app-3 translation of one string in one language leave
                // only the app-3 one, listed after the remaining common ones.
                val appSpecificIds = appSpecific.map { it.translation.stringId }
                // that are not overridden by an app specific translation
                (
                    // common ones
                    group.filter { t -> t.translation.stringId !in appSpecificIds } +
                        // app specific ones
                        appSpecific
                    )
                    .map { it.translation }
            }
    }
}
