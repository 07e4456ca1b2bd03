package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Nothing here checks that position is in range or unique.
 */
@Serializable
data class PositionedProductCarouselDefinition(
    val position: Int,
    //foreign key reference to ProductCarousel
    val carouselId: Int,
)
