/*
 * Extension shortcuts that resolve a StringDef through the shared StringsProvider, optionally
 * upper-casing with the root locale.
 */
package com.obtario.mobile

import com.obtario.common.strings.StringDef
import java.util.Locale

fun StringDef.get(vararg vars: String) = StringsProvider.getS(this, vars = vars)
fun StringDef.getI(vararg vars: Int) = StringsProvider.getI(this, vars = vars)

fun StringDef.getUpperCased(vararg vars: String) = get(vars = vars).uppercase(Locale.ROOT)

@JvmName("getString")
fun get(string: StringDef, vararg vars: String) = string.get(vars = vars)
@JvmName("getStringUpperCased")
fun getUpperCased(string: StringDef, vararg vars: String) = string.getUpperCased(vars = vars)
val StringDef.upperCased get() = getUpperCased()
