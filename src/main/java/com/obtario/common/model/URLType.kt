/*
 * Serializable enum naming the two URL kinds that WebappUrl records carry.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class URLType {
         Webapp, AgentPortal;
}
