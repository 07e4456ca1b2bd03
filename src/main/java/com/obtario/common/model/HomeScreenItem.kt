/*
 * Models the different kinds of home screen entries as one serializable sealed hierarchy, so a
 * mixed list can be encoded and decoded by kotlinx.serialization, which uses each subclass's
 * SerialName as its type discriminator.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class HomeScreenItem {
    /**
     * Every subtype overrides this, so callers can read it without checking which kind of item
     * they hold.
     */
    abstract val position: Int

    /**
     * Renaming a SerialName changes the discriminator, so data encoded under the old name will no
     * longer decode.
     */
    @Serializable
    @SerialName("Carousel")
    data class Carousel(
        override val position: Int,
        val name: String,
        val products: List<DigsPropertyBasicInfo>,
        val filters: List<FiltersToApply>,
        val mobileTitleSize: Int,
        val desktopTitleSize: Int,
        val campusID: String
    ) : HomeScreenItem()

    @Serializable
    @SerialName("Decoration")
    data class Decoration(
        override val position: Int,
        val item: DecorationItem
    ) : HomeScreenItem()

    /**
     * The field's type is fully qualified because, inside this class, the bare name MIAN would
     * refer to the nested class itself.
     */
    @Serializable
    @SerialName("MIAN")
    data class MIAN(
        override val position: Int,
        val mian: com.obtario.common.model.MIAN
    ) : HomeScreenItem()

    @Serializable
    @SerialName("ProductGroupPack")
    data class ProductGroupPack(
        override val position: Int,
        val productGroupPack: com.obtario.common.model.ProductGroupPack
    ) : HomeScreenItem()

}
