package com.obtario.mobile.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidStorageProvider @Inject constructor(
    @ApplicationContext context: Context
) : StorageProviderInterface {
    private val preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE)

    override fun get(key: String): String? = preferences.getString(key, null)

    // apply() makes the value readable at once and writes it to disk in the background; a null
    // value removes the key.
    override fun store(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    // commit() waits until the writes queued before it are on disk.
    override fun flush() {
        preferences.edit().commit()
    }
}
