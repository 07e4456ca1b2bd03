/*
 * Where the app keeps its small settings: text values by key. flush() writes pending changes.
 */
package com.obtario.mobile.storage

interface StorageProviderInterface {
    fun get(key: String): String?
    fun store(key: String, value: String?)
    fun flush()
}
