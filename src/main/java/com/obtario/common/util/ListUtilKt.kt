/*
 * Collection helpers that take the union of a list of sets and drop map entries whose value is
 * null.
 */
package com.obtario.common.util

fun <T> List<Set<T>>.flattenSet() = when {
    isEmpty() -> emptySet()
    else -> reduce { acc, ts -> acc union ts }
}

fun <K, V> Map<K, V?>.filterNotNull(): Map<K, V> = entries.mapNotNull { (k, v) ->
    v?.let { k to it }
}.toMap()
