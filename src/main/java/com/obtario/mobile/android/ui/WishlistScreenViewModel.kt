/*
 * Exposes the status and cached products of the shared WishlistProvider to the wishlist tab. It
 * passes loads, cache resets and favourite changes straight through to the provider. The grid
 * pairs each cached product with its live favourite flag and is given no MIANs, so only product
 * cards are laid out, SearchResultScreenGridColumnCount to a row.
 */
package com.obtario.mobile.android.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.MianSettings
import com.obtario.common.util.MianUiUtil
import com.obtario.mobile.android.services.WishlistProvider
import com.obtario.mobile.ui.UIStatus
import javax.inject.Inject

/**
 * A view model for the wishlist tab, over the shared WishlistProvider.
 */
class WishlistScreenViewModel @Inject constructor(
    private val wishlistProvider: WishlistProvider,
    application: Application,
) : AndroidViewModel(application) {
    val status: UIStatus
        get() = wishlistProvider.uiStatus

    /**
     * The cached list, so a property un-hearted here keeps its card until the cache is reset.
     */
    val gridRows: List<MianUiUtil.CardsOrBannerRow<Pair<DigsPropertyBasicInfo, Boolean>>>
        get() = MianUiUtil.mergeMiansAndItems(
            wishlistProvider.cachedWishlistProducts.map { it to wishlistProvider.isFavourite(it.id) },
            emptyList(),
            MianSettings.default,
            SearchResultScreenGridColumnCount,
        )

    /**
     * The empty text appears only once a load has finished with nothing cached. While loading or
     * after a failure, status alone decides what is shown.
     */
    val showEmptyText: Boolean
        get() = status is UIStatus.Loaded && wishlistProvider.cachedWishlistProducts.isEmpty()

    fun load() {
        wishlistProvider.load()
    }

    /**
     * After a reset, gridRows no longer shows properties that were un-hearted on this screen.
     */
    fun invalidateCache() {
        wishlistProvider.resetCache()
    }

    fun setFavourite(property: DigsPropertyBasicInfo, isFavourite: Boolean) {
        wishlistProvider.setIsFavourite(property, isFavourite)
    }
}
