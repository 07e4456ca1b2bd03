/*
 * Holds the wishlist as Compose state shared across screens, so readers recompose when it changes.
 * load fetches the list on creation and whenever it is called again, setting the list and its
 * cached copy before the status. setIsFavourite changes the list at once, then sends the add or
 * remove request and restores the earlier membership if that request fails.
 */
package com.obtario.mobile.android.services

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// in-memory state shared between different screens
@Singleton
class WishlistProvider @Inject constructor(val apiGateway: ApiGatewayInterface) {
    /**
     * Starts as Loading and is set only when a load finishes; favourite toggles leave it
     * unchanged.
     */
    var uiStatus: UIStatus by mutableStateOf<UIStatus>(UIStatus.Loading)
        private set

    var wishlistProducts: List<DigsPropertyBasicInfo> by mutableStateOf<List<DigsPropertyBasicInfo>>(listOf())
        private set

    /**
     * Changed only by resetCache, so toggles alter wishlistProducts but not this copy, which keeps
     * showing removed items until resetCache or the next load.
     */
    var cachedWishlistProducts: List<DigsPropertyBasicInfo> by mutableStateOf<List<DigsPropertyBasicInfo>>(listOf())
        private set

    init {
        load()
    }

    fun load() {
        GlobalScope.launch(Dispatchers.Main) {
            val result = apiGateway.getWishlist()
            // A null unwrap leaves an empty list, and the outcome is still reported through
            // uiStatus.
            wishlistProducts = result.unwrap() ?: listOf()
            resetCache()
            uiStatus = result.toUiStatus()
        }
    }

    fun resetCache() {
        cachedWishlistProducts = wishlistProducts
    }

    fun setIsFavourite(product: DigsPropertyBasicInfo, isFavourite: Boolean) {
        // old state
        val oldIsFavourite = wishlistProducts.map { it.id }.contains(product.id)
        // new state
        updateLocalState(product, isFavourite)
        // send request
        GlobalScope.launch(Dispatchers.Main) {
            val result = if (isFavourite) {
                apiGateway.addToWishlist(product.id)
            } else {
                apiGateway.removeFromWishlist(product.id)
            }
            if (!result.isSuccess) {
                // revert back to old state if request failed
                updateLocalState(product, oldIsFavourite)
            }
        }
    }

    fun updateLocalState(product: DigsPropertyBasicInfo, isFavourite: Boolean) {
        // Filtering by id first keeps at most one copy of the product, and adding appends it, so
        // favouriting it again moves it to the end.
        wishlistProducts = wishlistProducts.filter { it.id != product.id }.let {
            if (isFavourite) it + product else it
        }
    }

    fun isFavourite(productId: String): Boolean {
        return wishlistProducts.any { it.id == productId }
    }
}
