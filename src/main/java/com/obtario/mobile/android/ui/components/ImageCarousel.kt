/*
 * Shows a list of image URLs as a swipeable pager with a dot indicator, either inline or in a
 * full-screen dialog. The caller owns the PagerState: ImageCarousel reads the page from it, and
 * HorizontalPagerIndicator follows its scroll position. ImagesDialog puts a non-clickable carousel
 * on black with a close button, so passing the same PagerState as an inline carousel keeps both on
 * the same page.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.mobile.android.R
import kotlin.math.abs
import kotlin.math.sign

@Composable
fun ImageCarousel(
    pagerState: PagerState,
    urls: List<String>,
    onClick: (() -> Unit)?,
    contentScale: ContentScale
) {
    // When onClick is null the images get a plain Modifier and are not clickable. Otherwise clicks
    // have no ripple because indication is null, and the interaction source is remembered so it
    // stays the same across recompositions.
    val clickHandler = if (onClick != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    } else Modifier

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The page count comes from pagerState, so page % urls.size maps any page index back into
        // the list. For example, with 3 URLs, page 4 shows urls[1]. Up to 3 pages beyond the
        // viewport on each side are composed, so their painters exist before a swipe reaches them.
        HorizontalPager(state = pagerState, beyondViewportPageCount = 3) { page ->
            Image(
                painter = rememberRemoteImagePainter(urls[page % urls.size]),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.666f)
                    .then(clickHandler),
                contentScale = contentScale
            )
        }

        // With one URL there is nothing to page between, so no indicator is drawn.
        if (urls.size > 1) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = urls.size,
                activeColor = colorResource(id = R.color.primary),
                inactiveColor = colorResource(id = R.color.primary).copy(alpha = 0.5f)
            )
        }
    }
}

@Composable
fun ImagesDialog(
    urls: List<String>,
    pagerState: PagerState,
    onClose: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the Surface fill the whole screen width instead of the
    // dialog's default width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    // ContentScale.Fit shows each whole image inside the width-based aspect box,
                    // with no cropping.
                    ImageCarousel(
                        pagerState = pagerState,
                        urls = urls,
                        onClick = null,
                        contentScale = ContentScale.Fit
                    )
                }

                // Declared after the carousel, so it draws on top of it, in the Box's default
                // top-start corner.
                Box(modifier = Modifier.padding(8.dp)) {
                    IconButton(
                        onClick = onClose,
                        content = {
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = stringResource(R.string.close_dialog),
                                tint = Color.White
                            )
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    pageIndexMapping: (Int) -> Int = { it },
    activeColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    inactiveColor: Color = activeColor.copy(alpha = ContentAlpha.disabled),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    indicatorSpacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape
) {
    // Converted to whole pixels so the offset lambda works in integer pixels, and used as remember
    // keys so a density change rebuilds that lambda.
    val indicatorWidthPx = with(LocalDensity.current) { indicatorWidth.roundToPx() }
    val indicatorSpacingPx = with(LocalDensity.current) { indicatorSpacing.roundToPx() }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(indicatorSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These dots form the inactive track. The active dot is a second Box drawn over them
            // from the same CenterStart origin and moved only horizontally.
            repeat(pageCount) {
                Box(
                    Modifier
                        .size(indicatorWidth, indicatorHeight)
                        .clip(indicatorShape)
                        .background(inactiveColor)
                )
            }
        }

        // The pager is read inside an offset lambda, so scrolling updates the dot at placement
        // time without recomposing this function. Worked example, with pageCount 3 and 8dp width
        // and spacing at density 2 (a step of 32px): currentPage 1 with fraction 0.25 gives (2 -
        // 1) * 0.25 + 1 = 1.25, so x = 40px. A fraction of -0.25 gives (0 - 1) * 0.25 + 1 = 0.75.
        val indicatorOffset: Density.() -> IntOffset = remember(
            pagerState,
            pageCount,
            pageIndexMapping,
            indicatorWidthPx,
            indicatorSpacingPx
        ) {
            {
                // Position of the active indicator, interpolated towards the neighbouring page while scrolling
                val currentPage = pagerState.currentPage % pageCount
                val currentIndex = pageIndexMapping(currentPage)
                // A neighbour index of -1 or pageCount is not wrapped. Instead, coerceIn clamps
                // the position to the range 0 to pageCount - 1, so the dot stops at either end.
                val indicatorPosition = pageIndexMapping(
                    currentPage + pagerState.currentPageOffsetFraction.sign.toInt()
                ).minus(currentIndex)
                    .times(abs(pagerState.currentPageOffsetFraction))
                    .plus(currentIndex)
                    .coerceIn(0f, (pageCount - 1).coerceAtLeast(0).toFloat())

                IntOffset(
                    x = ((indicatorSpacingPx + indicatorWidthPx) * indicatorPosition).toInt(),
                    y = 0
                )
            }
        }
        Box(
            modifier = Modifier
                .offset(indicatorOffset)
                .size(indicatorWidth, indicatorHeight)
                .then(
                    if (pageCount > 0) {
                        // With no pages the active box gets no background, so nothing is drawn.
                        Modifier.background(
                            color = activeColor,
                            shape = indicatorShape
                        )
                    } else Modifier
                )
        )
    }
}
