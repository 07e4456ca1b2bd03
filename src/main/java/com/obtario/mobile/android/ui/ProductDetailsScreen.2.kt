package com.obtario.mobile.android.ui

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

import com.obtario.common.model.Campus
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.DigsProperty
import com.obtario.common.model.DigsRoom
import com.obtario.common.model.DigsTenancy
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.ui.components.FavouriteButton
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.components.ProductCarouselView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.ui.descriptionHTMLWithTranslation

@Composable
fun ProductDetailsScreenImpl(
    product: DigsProperty,
    similarProperties: List<DigsPropertyBasicInfo>,
    nearbyCampuses: List<Campus>,
    isFavourite: Boolean,
    setFavourite: (Boolean) -> Unit,
    appDelegate: AppDelegate,
    onShare: () -> Unit,
    bookingState: BookingState?,
    onBook: (DigsRoom, DigsTenancy) -> Unit,
    onDismissBooking: () -> Unit,
    onLogin: () -> Unit,
) {
    var mainScrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Both stay 0 until the first layout pass, so on the first frame the check 0 + 0 < 0 fails and
    // the rooms shortcut is hidden until real positions are measured.
    var top by remember { mutableIntStateOf(0) }
    var mainBoxHeight by remember { mutableIntStateOf(0) }
    // The dialog is given the nullable booking state on every composition, outside the scrolling
    // content.
    BookingDialog(bookingState, appDelegate, onDismissBooking, onLogin)
    Box(modifier = Modifier.onGloballyPositioned {
        // Holds the visible height of the screen in pixels, which the shortcut threshold halves.
        mainBoxHeight = it.size.height
    }) {
        Column(
            modifier = Modifier.verticalScroll(mainScrollState)
        ) {
            Images(product.imageURLs.toList())
            Column(
                modifier = Modifier.padding(
                    horizontal = Dimens.doubleMargin
                )
            ) {
                Spacer(modifier = Modifier.height(Dimens.standardMargin * 3))
                Text(
                    text = product.name,
                    fontSize = FontSizes.subtitle,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 24.sp
                )
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                PriceDisplay(
                    price = product.bestPrice,
                    priceStructure = product.priceStructure,
                    currency = product.bestPriceCurrency,
                    showPriceInfo = true
                )
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                ExpandingHtmlText(product.descriptionHTMLWithTranslation(), 14, 2)

                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                // The facilities heading and its spacer are shown only when there is at least one
                // facility, so an empty list leaves no empty section.
                if (product.facilitiesList.isNotEmpty()) {
                    Text(
                        text = get(Strings.facilities),
                        fontSize = FontSizes.subtitle,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                    FacilitiesView(product.facilitiesList)
                }
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                LazyLoadMap(product, nearbyCampuses)
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                val availableRooms = get(Strings.availableRooms)
                Text(
                    text = availableRooms,
                    fontSize = FontSizes.subtitle,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.onGloballyPositioned {
                        // Records the heading's top edge in pixels relative to its parent Column.
                        // It is both the threshold for showing the shortcut and the scroll target
                        // it animates to.
                        top = it.boundsInParent().top.toInt()
                    }
                )
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                RoomsView(product.roomsList, product.priceStructure, onBook)
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                Text(text = get(Strings.mayAlsoLike), fontSize = FontSizes.subtitle, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                // Keyed on appDelegate so the carousel receives the same lambda across
                // recompositions unless the delegate changes.
                val onShowDetails = remember(appDelegate) {
                    { uuid: String -> appDelegate.openDeepLink(DeepLink.ProductDetailsScreen(uuid)) }
                }
                ProductCarouselView(similarProperties, onShowDetails, false, {})
                Spacer(modifier = Modifier.height(Dimens.doubleMargin * 4))
            }
        }

        // Declared after the scrolling Column so the Box draws these buttons above the content,
        // pinned to the top-right corner while the content scrolls.
        Column(modifier = Modifier.align(Alignment.TopEnd)) {
            Spacer(modifier = Modifier.height(8.dp))
            Box(modifier = Modifier
                .padding(8.dp)
                .clip(CircleShape)
                .background(Color.White)) {
                FavouriteButton(isFavourite, setFavourite)
            }
            Box(modifier = Modifier
                .padding(8.dp)
                .clip(CircleShape)
                .background(Color.White)) {
                IconButton(
                    onClick = onShare,
                    content = {
                        Image(
                            imageVector = Icons.Default.Share,
                            contentDescription = get(Strings.share),
                            modifier = Modifier.requiredSize(18.dp),
                        )
                    }
                )
            }
        }

        // Offer a shortcut to the rooms while they are still below the middle of the screen
        if (mainScrollState.value + mainBoxHeight / 2 < top) {
            // The click handler is remembered per scope and scroll state. It reads top through the
            // state delegate when clicked, so it gets the latest position without top being a key.
            val onClick = remember(coroutineScope, mainScrollState) {
                {
                    coroutineScope.launch {
                        mainScrollState.animateScrollTo(top, animationSpec = SpringSpec(stiffness = Spring.StiffnessVeryLow))
                    }
                    // Returning Unit makes the lambda fit onClick's () -> Unit instead of
                    // returning the launched Job.
                    Unit
                }
            }
            // Aligned to the bottom of the Box, this button overlays the scrolling content rather
            // than taking space in it.
            Button(
                onClick = onClick,
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                content = {
                    Text(text = get(Strings.scrollToRooms))
                    Spacer(Modifier.width(5.dp))
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
            )
        }
    }
}
