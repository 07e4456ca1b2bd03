/*
 * Serializable enum of three bot status values, encoded by constant name.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class SocialMediaBotStatus {
    Working,
    SomeFailures,
    MultipleFailures
}
