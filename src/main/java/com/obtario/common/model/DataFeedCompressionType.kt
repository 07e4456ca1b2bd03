/*
 * Serializable enum naming a data feed's compression type: None, Zip or Gzip.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable enum class DataFeedCompressionType {
    None, Zip, Gzip
}
