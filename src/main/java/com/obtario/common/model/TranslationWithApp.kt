/*
 * Pairs a Translation with a nullable app id; not marked @Serializable.
 */
package com.obtario.common.model

data class TranslationWithApp(
    val translation: Translation,
    val appId: Int?
)
