/*
 * Enumerates the billing period that a quoted price covers, and is serializable with kotlinx.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class DigsPriceStructure {
    Day, Week, Month, Year
}
