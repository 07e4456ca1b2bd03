/*
 * Serializable language record with an integer id, a code, a name and a right-to-left flag.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
public data class Language(val id: Int, val awsCode: String, val name: String, val isRtl: Boolean)
