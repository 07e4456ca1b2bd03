/*
 * Pairs an integer position with a MIAN value.
 */
package com.obtario.common.model

data class PositionedMian(
    val position: Int,
    val mian: MIAN
)
