/*
 * Resolves string definitions using translations and language ids cached on this singleton; every
 * getP builds a fresh StringsProviderImpl from the current cache, so reassigned values apply to
 * the next lookup.
 */
package com.obtario.mobile

import com.obtario.common.model.Translation
import com.obtario.common.strings.PlaceholderValue
import com.obtario.common.strings.StringDef
import com.obtario.common.strings.StringsProviderImpl
import com.obtario.common.strings.StringsProviderInterface

object StringsProvider : StringsProviderInterface() {

    var cachedTranslations: List<Translation> = listOf()
    var cachedLanguageId: Int? = null
    override var fallbackLanguageId: Int? = null

    override fun getP(string: StringDef, vararg vars: PlaceholderValue): String =
        StringsProviderImpl(cachedTranslations.toTypedArray(), cachedLanguageId, fallbackLanguageId).getP(string, vars = vars)
}
