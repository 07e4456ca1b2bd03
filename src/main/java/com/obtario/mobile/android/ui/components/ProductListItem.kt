/*
 * Renders product entries as Material cards. The full card shows a remote image with a spinner,
 * the name, a price block, an optional sold-out badge and a favourite button. A skeleton card with
 * shimmering placeholders keeps the same image aspect ratio and similar text heights. A compact
 * card drops the favourite button and badge, and another card is just a coloured background. Each
 * card draws from a DigsPropertyBasicInfo and reports clicks by product id. Favourite state is
 * owned by the caller, passed in as isFavourite and changed only through setFavourite.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.mobile.android.R
import com.obtario.mobile.android.util.fromHex
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder

/**
 * Placeholder remote image url.
 */
private const val imgUrl = "https://via.placeholder.com/500x500?text=img"

/**
 * Load image with remote url string.
 */
@Composable
fun ImageWithLoading(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions, so the spinner is shown only until the first load
    // finishes.
    var loading by remember { mutableStateOf(true) }
    // The caller's modifier sizes both this Box and the image inside it, so the spinner is centred
    // over the image area.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val context = LocalContext.current
        // Crossfade fades the image in once it arrives rather than swapping it in abruptly.
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build()
        // Both success and error clear the flag, so a failed load leaves an empty area instead of
        // a spinner that never stops.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = modifier,
            onSuccess = {
                loading = false
            },
            onError = {
                loading = false
            },
            contentScale = ContentScale.Crop
        )
        // Declared after the image in the same Box, so it draws on top of it.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = Color.Gray
            )
        }
    }
}

/**
 * Item display composable for product list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductListItemView(
    product: DigsPropertyBasicInfo,
    modifier: Modifier,
    onClick: (id: String) -> Unit,
    isFavourite: Boolean,
    setFavourite: (Boolean) -> Unit
) {
    // The image fills the card width, and its height follows the shared aspect ratio, which the
    // skeleton and compact cards also use.
    val imgModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(ProductListItemAspectRatio)
    // Only product.id reaches the caller's click handler.
    Card(
        onClick = { onClick(product.id) },
        modifier = modifier,
        elevation = 8.dp
    ) {
        // Stacks the content column and the favourite button; the button is declared later, so it
        // draws over the top-right corner of the image.
        Box(contentAlignment = Alignment.TopStart) {
            Column(horizontalAlignment = Alignment.Start) {
                ImageWithLoading(product.image, imgModifier)
                // A Box rather than a Column, so the sold-out badge overlays the right side of the
                // text instead of adding height.
                Box(
                    modifier = Modifier.padding(8.dp)
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // The fixed 48dp height with two lines and an ellipsis keeps every card
                        // the same height whatever the name length.
                        Text(
                            text = product.name,
                            modifier = Modifier.height(48.dp),
                            fontSize = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        // Also fixed at 48dp, so the price area does not change card height.
                        PriceDisplay(
                            Modifier.height(48.dp),
                            product.bestPrice,
                            product.priceStructure,
                            product.bestPriceCurrency,
                            16.sp,
                            0,
                            true
                        )
                    }
                    // The badge appears only when allUnavailable is true, and it sits centred
                    // vertically at the right edge of the padded text area.
                    if (product.allUnavailable) {
                        Image(
                            painter = painterResource(R.drawable.sold_out),
                            contentDescription = null,
                            modifier = Modifier
                                .width(80.dp)
                                .aspectRatio(1.1758794f)
                                .align(Alignment.CenterEnd),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            // The button gets the current state and the setter; the card itself keeps no favourite
            // state.
            Box(
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                FavouriteButton(isFavourite, setFavourite)
            }
        }
    }
}

/**
 * Shimmering stand-in for a product list item while content is loading.
 */
@Composable
fun DummyProductListItemView(
    modifier: Modifier
) {
    // The same image sizing as the real card, so the skeleton matches its layout while loading.
    val imgModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(ProductListItemAspectRatio)
    Card(
        modifier = modifier,
        elevation = 8.dp
    ) {
        // Here the padding wraps the whole column, image included, whereas the real card pads only
        // the text below a full-width image.
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty Box sized like the image carries the shimmer in place of the picture.
            Box(modifier = imgModifier.defaultPlaceholder())
            Spacer(modifier = Modifier
                .height(8.dp)
                .fillMaxWidth())
            // Empty text still takes one line of height at 16sp, which gives the placeholder a
            // shape to draw over.
            Text(
                text = "",
                modifier = Modifier.defaultPlaceholder(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            // 48dp matches the height of the name area in the real card.
            Text(
                text = "", // Placeholder text
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .defaultPlaceholder(),
                fontSize = 16.sp,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "", // Placeholder text
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultPlaceholder(),
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Light grey shimmering placeholder, shown while [visible] is true.
 */
fun Modifier.defaultPlaceholder(visible: Boolean = true): Modifier = composed {
    // Built inside composed so shimmer(), a composable call, runs at each place the modifier is
    // used.
    val highlight = PlaceholderHighlight.shimmer()
    placeholder(
        visible = visible,
        color = Color.fromHex("#DDDDDD")!!,
        highlight = highlight,
    )
}

/**
 * A card that has only a background colour and elevation and no content.
 */
@Composable
fun GridSizeMianBackground(modifier: Modifier = Modifier, color: Color) {
    Card(
        modifier = modifier,
        backgroundColor = color,
        elevation = 8.dp,
    ) {}
}

/**
 * Compact item display composable for product list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MiniProductListItemView(
    product: DigsPropertyBasicInfo,
    modifier: Modifier,
    onClick: (id: String) -> Unit
) {
    val imgModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(ProductListItemAspectRatio)
    // Same click contract as the full card: only the id is passed on.
    Card(
        onClick = { onClick(product.id) },
        modifier = modifier,
        elevation = 8.dp
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            // Loads the image through rememberRemoteImagePainter, with no loading spinner drawn
            // over it.
            Image(
                painter = rememberRemoteImagePainter(product.image),
                contentDescription = null,
                modifier = imgModifier,
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.padding(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 14sp instead of 16sp, but the same 48dp two-line box as the full card.
                Text(
                    text = product.name,
                    modifier = Modifier.height(48.dp),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Named arguments leave the parameters that are not given at their defaults, and
                // this card has no favourite button or sold-out badge.
                PriceDisplay(
                    Modifier.height(48.dp),
                    product.bestPrice,
                    product.priceStructure,
                    product.bestPriceCurrency,
                    fontSize = 14.sp,
                    showPriceStructure = true
                )
            }
        }
    }
}
