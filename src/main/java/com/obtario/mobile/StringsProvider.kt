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
import java.util.Locale

object StringsProvider : StringsProviderInterface() {

    var cachedTranslations: List<Translation> = listOf()
    var cachedLanguageId: Int? = null
    override var fallbackLanguageId: Int? = null

    override fun getP(string: StringDef, vararg vars: PlaceholderValue): String =
        StringsProviderImpl(cachedTranslations.toTypedArray(), cachedLanguageId, fallbackLanguageId).getP(string, vars = vars)
}

/*
 * Extension shortcuts that resolve a StringDef through the shared StringsProvider, optionally
 * upper-casing with the root locale.
 */
fun StringDef.get(vararg vars: String) = StringsProvider.getS(this, vars = vars)
fun StringDef.getI(vararg vars: Int) = StringsProvider.getI(this, vars = vars)

fun StringDef.getUpperCased(vararg vars: String) = get(vars = vars).uppercase(Locale.ROOT)

@JvmName("getString")
fun get(string: StringDef, vararg vars: String) = string.get(vars = vars)
@JvmName("getStringUpperCased")
fun getUpperCased(string: StringDef, vararg vars: String) = string.getUpperCased(vars = vars)
val StringDef.upperCased get() = getUpperCased()
