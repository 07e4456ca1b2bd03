/*
 * Draws the wishlist heart for a property card. It holds no state of its own, so the caller must
 * pass a new isFavourite after setFavourite runs, or the icon will not change.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.get

/**
 * Heart that shows whether a property is on the wishlist; a tap asks for the opposite state.
 */
@Composable
fun FavouriteButton(isFavourite: Boolean, setFavourite: (Boolean) -> Unit) {
    // On a tap, IconToggleButton calls setFavourite with the opposite of isFavourite.
    IconToggleButton(checked = isFavourite, onCheckedChange = setFavourite) {
        // The content description names what a tap would do, not the current state.
        Icon(
            imageVector = if (isFavourite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = get(if (isFavourite) Strings.removeFromWishlist else Strings.addToWishlist),
            tint = colorResource(R.color.primary),
        )
    }
}
