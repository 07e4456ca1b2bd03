/*
 * Enumerates delivery channels, serialized by constant name.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class CommsPlatform { Email, Whatsapp }
