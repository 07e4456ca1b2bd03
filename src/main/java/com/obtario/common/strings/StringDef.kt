/*
 * One user-facing string: the key its translations are stored under and the English default text.
 */
package com.obtario.common.strings

data class StringDef(val key: String, val default: String)
