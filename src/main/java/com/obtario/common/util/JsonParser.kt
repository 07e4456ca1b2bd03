/*
 * The JSON settings shared by every encode and decode: keys the models do not know are skipped.
 */
package com.obtario.common.util

import kotlinx.serialization.json.Json

@JvmField
val jsonParser = Json { ignoreUnknownKeys = true }

fun getJsonParser() = jsonParser
