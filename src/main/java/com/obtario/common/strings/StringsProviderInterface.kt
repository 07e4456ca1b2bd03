/*
 * Resolves StringDefs to text. getP does the lookup; getS, getI and get fill in string or integer
 * placeholders, in the order the %s and %d specifiers appear.
 */
package com.obtario.common.strings

import com.obtario.common.model.Translation

sealed class PlaceholderValue {
    abstract val value: Any

    data class S(override val value: String) : PlaceholderValue()
    data class I(override val value: Int) : PlaceholderValue()
}

abstract class StringsProviderInterface {
    abstract val fallbackLanguageId: Int?

    abstract fun getP(string: StringDef, vararg vars: PlaceholderValue): String

    fun getS(string: StringDef, vararg vars: String): String =
        getP(string, vars = vars.map { PlaceholderValue.S(it) }.toTypedArray())

    fun getI(string: StringDef, vararg vars: Int): String =
        getP(string, vars = vars.map { PlaceholderValue.I(it) }.toTypedArray())

    operator fun get(string: StringDef, vararg vars: String): String = getS(string, vars = vars)
}

/**
 * Text in languageId if translated, else in fallbackLanguageId, else the StringDef's default.
 */
class StringsProviderImpl(
    private val translations: Array<Translation>,
    private val languageId: Int?,
    override val fallbackLanguageId: Int?,
) : StringsProviderInterface() {

    private fun lookup(key: String, language: Int?): String? =
        language?.let { translations.firstOrNull { t -> t.stringId == key && t.languageId == it }?.translation }

    override fun getP(string: StringDef, vararg vars: PlaceholderValue): String {
        val text = lookup(string.key, languageId) ?: lookup(string.key, fallbackLanguageId) ?: string.default
        return if (vars.isEmpty()) text else text.format(*vars.map { it.value }.toTypedArray())
    }
}
