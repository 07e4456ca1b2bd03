/*
 * Two pack styles, Circles or Squares, which kotlinx serialization encodes by their enum names.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class ProductGroupPackStyle {
    Circles, Squares,
}
