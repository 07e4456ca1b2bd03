/*
 * Builds the property details screen with Jetpack Compose. ProductDetailsScreen gets a Hilt view
 * model, asks it to load the id, and once a product is present passes the data and callbacks to
 * ProductDetailsScreenImpl. The impl stacks an image carousel, the name, the price, an expandable
 * description, facilities, a map, room cards and similar properties in one scrolling column.
 * Favourite and share buttons and a scroll-to-rooms shortcut sit over that column. Room cards and
 * RoomDetailsDialog both route tenancy choices through TenancyList into onBook, and the view
 * model's bookingState then picks which BookingDialog is shown.
 */
package com.obtario.mobile.android.ui

import androidx.compose.material.ExperimentalMaterialApi
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.obtario.common.model.Campus
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DigsPriceStructure
import com.obtario.common.model.DigsProperty
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.DigsPropertyFacility
import com.obtario.common.model.DigsRoom
import com.obtario.common.model.DigsTenancy
import com.obtario.common.model.lengthString
import com.obtario.common.strings.Strings
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.AlertDialog
import com.obtario.mobile.android.ui.components.FavouriteButton
import com.obtario.mobile.android.ui.components.HtmlText
import com.obtario.mobile.android.ui.components.ImageCarousel
import com.obtario.mobile.android.ui.components.ImagesDialog
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.components.ProductCarouselView
import com.obtario.mobile.android.ui.components.PropertyMap
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.ui.descriptionHTMLWithTranslation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
private fun Images(
    urls: List<String>
) {
    // Large virtual page count so the carousel can loop; start near the middle on the first image
    val pageCount = 1000
    val middlePage = pageCount / 2
    // Makes the start page a multiple of urls.size near the middle of the virtual range. For
    // example, with 3 urls: 500 - (500 % 3) = 498, and 498 % 3 = 0. The empty check comes first
    // because 500 % 0 would throw.
    val initialPage = if (urls.isEmpty()) middlePage else middlePage - (middlePage % urls.size)
    // The inline carousel and the full-screen dialog each get their own pager state, with the same
    // page count and start page, so they can be kept in step below.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })
    val dialogPagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })
    // Controls whether ImagesDialog is composed, and is only set from the carousel click and the
    // dialog's close callback.
    val showDialog = remember { mutableStateOf(false) }

    // Keyed on urls.size, so the loop restarts when the image count changes. With zero or one
    // image nothing auto-advances. Otherwise the carousel moves one page every 3000 ms until the
    // effect leaves composition and its coroutine is cancelled.
    LaunchedEffect(urls.size) {
        if (urls.size > 1) {
            while (true) {
                delay(3000)
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }

    // Keep the carousel and the dialog pager on the same page
    LaunchedEffect(pagerState) {
        // snapshotFlow emits each time currentPage changes. The inequality check stops the two
        // collectors from echoing each other. After the dialog is scrolled to the carousel's page,
        // the dialog's collector sees an equal page and does nothing.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                if (page != dialogPagerState.currentPage) {
                    dialogPagerState.scrollToPage(page)
                }
            }
    }

    // Mirror of the effect above, so swiping in the dialog also moves the inline carousel to the
    // same page.
    LaunchedEffect(dialogPagerState) {
        snapshotFlow { dialogPagerState.currentPage }
            .collect { page ->
                if (page != pagerState.currentPage) {
                    pagerState.scrollToPage(page)
                }
            }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        if (urls.isNotEmpty()) {

            // The dialog shares dialogPagerState, so it opens on the image the carousel is
            // showing.
            if (showDialog.value)
                ImagesDialog(
                    urls,
                    dialogPagerState,
                    onClose = { showDialog.value = false }
                )

            // Crop fills the carousel's bounds and trims whatever overflows, and a tap opens the
            // full-screen dialog.
            ImageCarousel(pagerState, urls, onClick = { showDialog.value = true }, contentScale = ContentScale.Crop)
        } else {
            // Shown only when the property has no image URLs, centred in the full-width box with a
            // wide padding.
            Text(
                text = get(Strings.noImageAvailable),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(64.dp)
            )
        }
    }
}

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
    // The same scroll state drives the content column and is read below to decide whether to show
    // the rooms shortcut and where to scroll.
    var mainScrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // top is the measured pixel offset of the rooms heading within its parent column, and
    // mainBoxHeight is the outer box's pixel height. Both stay 0 until the first layout pass
    // writes them.
    var top by remember { mutableIntStateOf(0) }
    var mainBoxHeight by remember { mutableIntStateOf(0) }
    // Composed ahead of the content. It returns straight away when there is no booking state, so
    // it only adds a dialog while a booking is in progress.
    BookingDialog(bookingState, appDelegate, onDismissBooking, onLogin)
    // Re-measured on every layout, so rotation or resizing updates the height used by the shortcut
    // test.
    Box(modifier = Modifier.onGloballyPositioned {
        mainBoxHeight = it.size.height
    }) {
        Column(
            modifier = Modifier.verticalScroll(mainScrollState)
        ) {
            // imageURLs is converted with toList because Images takes a List.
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
                    currencyCode = product.bestPriceCurrency,
                    showPriceStructure = true
                )
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                // The description is rendered at 14 sp and collapsed to 2 lines until the user
                // expands it.
                ExpandingHtmlText(product.descriptionHTMLWithTranslation(), 14, 2)

                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                // The heading, spacer and list are all skipped when there are no facilities, so no
                // empty section appears.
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
                // The map starts as a static preview and only becomes interactive on request.
                LazyLoadMap(product, nearbyCampuses)
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                val availableRooms = get(Strings.availableRooms)
                Text(
                    text = availableRooms,
                    fontSize = FontSizes.subtitle,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.onGloballyPositioned {
                        // boundsInParent gives the heading's position relative to the padded inner
                        // Column. Its top is truncated to Int pixels and stored for the shortcut
                        // test and the scroll target.
                        top = it.boundsInParent().top.toInt()
                    }
                )
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                // Every room gets a card, and a booking from either the card or its dialog reaches
                // onBook with both room and tenancy.
                RoomsView(product.roomsList, product.priceStructure, onBook)
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                Text(text = get(Strings.mayAlsoLike), fontSize = FontSizes.subtitle, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                // Keyed on appDelegate so the same lambda is reused across recompositions. It
                // opens the details screen for the tapped property's uuid through a deep link.
                val onShowDetails = remember(appDelegate) {
                    { uuid: String -> appDelegate.openDeepLink(DeepLink.ProductDetailsScreen(uuid)) }
                }
                ProductCarouselView(similarProperties, onShowDetails, false, {})
                // Four margins of trailing space let the last carousel scroll clear of anything
                // drawn at the bottom of the box.
                Spacer(modifier = Modifier.height(Dimens.doubleMargin * 4))
            }
        }

        // Declared after the scrolling column inside the same Box, so these buttons are drawn on
        // top of the content at the top-end corner.
        Column(modifier = Modifier.align(Alignment.TopEnd)) {
            Spacer(modifier = Modifier.height(8.dp))
            // Each button is clipped to a circle with a white fill behind it, so it stays visible
            // over the image carousel.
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
                // The icon is forced to 18 dp regardless of the button's own sizing, and uses the
                // localised share string as its description.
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
            // Keyed on the scope and scroll state. The lambda reads the delegated top when it is
            // clicked, so it targets the latest measured offset. Example: if mainBoxHeight is 2000
            // and top is 3000, the button shows while the scroll value is below 2000.
            val onClick = remember(coroutineScope, mainScrollState) {
                {
                    // animateScrollTo suspends, so it runs in the composition's scope. The very
                    // low stiffness spring gives a slow glide to the heading.
                    coroutineScope.launch {
                        mainScrollState.animateScrollTo(top, animationSpec = SpringSpec(stiffness = Spring.StiffnessVeryLow))
                    }
                    // Returning Unit makes the lambda a () -> Unit for Button's onClick, instead
                    // of returning the Job from launch.
                    Unit
                }
            }
            // The button is anchored to the bottom edge across the full width, and it disappears
            // once the condition above turns false.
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

@Composable
fun FacilitiesView(facilities: List<DigsPropertyFacility>) {

    // One row per facility, each with its icon and name centred vertically.
    Column(verticalArrangement = Arrangement.spacedBy(Dimens.standardMargin)) {
        facilities.forEach {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Dimens.doubleMargin)
            ) {
                // A missing icon URL is passed to the remote painter as an empty string rather
                // than as null.
                Image(
                    painter = rememberRemoteImagePainter(it.iconURL ?: ""),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp)
                )
                Text(text = it.name)
            }
        }
    }
}

// Shows a static preview image until the user asks for the interactive map.
@Composable
fun LazyLoadMap(property: DigsProperty, campuses: List<Campus>) {
    // Plain remember state, so the map goes back to the preview if this composable leaves
    // composition. Once it is shown there is no control to hide it again.
    var mapReady by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(360.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (mapReady) {
            // Only this property is plotted, centred on its lat and lng with nearby campuses
            // shown. Selection is disabled by passing null and an empty setter.
            PropertyMap(
                listOf(property.basicInfo),
                campuses,
                Pair(property.lat, property.lng),
                selectedPropertyId = null,
                setSelectedProperty = { },
                showCampuses = true,
            )
        } else {
            // The preview image fills the 360 dp box, anchored bottom-start and cropped to fit.
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(R.drawable.map_preview),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.BottomStart,
                    contentScale = ContentScale.Crop
                )
            }
            // Centred over the preview. Setting mapReady swaps the whole branch for the live
            // PropertyMap.
            Button(
                onClick = { mapReady = true },
                modifier = Modifier
                    .padding(Dimens.doubleMargin)
                    .fillMaxWidth()
                    .align(Alignment.Center),
            ) {
                Text(text = "Show map")
            }
        }
    }
}

/**
 * Material's clickable Card overload needs this opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RoomsView(rooms: List<DigsRoom>, priceStructure: DigsPriceStructure, onBook: (room: DigsRoom, tenancy: DigsTenancy) -> Unit) {
    // Room whose details dialog is shown, or null when no dialog is open
    var selectedRoom by remember {
        mutableStateOf<DigsRoom?>(null)
    }
    // The value is copied to a local val because a delegated property cannot be smart-cast to
    // non-null.
    val room = selectedRoom
    if (room != null) {
        // Dismissing clears the selection. Booking forwards the tenancy with this room but does
        // not clear selectedRoom, so the dialog stays open until it is dismissed.
        RoomDetailsDialog(room, priceStructure, { selectedRoom = null }) { tenancy ->
            onBook(room, tenancy)
        }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.doubleMargin)
    ) {
        // The loop variable shadows the room val above, so inside the loop room always means the
        // card's own room.
        for (room in rooms) {
            // Cards show only the first image, and this is null when the room has none.
            val imageURL = room.imageURLsList.firstOrNull()
            Card(
                onClick = { selectedRoom = room },
                modifier = Modifier.fillMaxWidth(),
                elevation = 8.dp,
            ) {
                Column {
                    // The height is the width divided by 1.666; for example, a 300 dp wide card
                    // gives an image about 180 dp tall.
                    Image(
                        painter = rememberRemoteImagePainter(imageURL),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.666f),
                        contentScale = ContentScale.Crop
                    )
                    Column(
                        modifier = Modifier.padding(Dimens.doubleMargin)
                    ) {
                        Text(
                            text = room.name,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = FontSizes.subtitle
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // Cards round the price to whole units with decimals = 0, while the dialog
                        // uses PriceDisplay's default.
                        PriceDisplay(
                            price = room.bestPrice,
                            priceStructure = priceStructure,
                            currencyCode = room.currencyCode,
                            fontSize = FontSizes.body,
                            decimals = 0,
                            showPriceStructure = true
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // room description
                        Text(
                            text = room.descriptionHTML.removeHTML(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                        // A tenancy can be booked straight from the card without opening the
                        // dialog.
                        Spacer(modifier = Modifier.height(Dimens.standardMargin))
                        Text(
                            text = get(Strings.tenancyOptions),
                            maxLines = 2,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = FontSizes.subtitle
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // Wraps onBook so TenancyList only needs the tenancy, with the room
                        // already fixed for this card.
                        val onTenancySelected = { tenancy: DigsTenancy ->
                            onBook(room, tenancy)
                        }
                        TenancyList(tenancies = room.tenanciesList, priceStructure = priceStructure, currencyCode = room.currencyCode, onTenancySelected)
                    }
                }
            }
        }
    }
}

// Lays out a room's photos, title, price, description and tenancy options inside a dialog.
@Composable
fun RoomDetailsDialog(
    room: DigsRoom,
    priceStructure: DigsPriceStructure,
    onDismissRequest: () -> Unit,
    onBook: (DigsTenancy) -> Unit
) {
    // Turning off the platform default width lets the Surface span the screen minus its own 32 dp
    // padding.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
        ) {
            // End alignment puts the Close button at the right of the surface.
            Column(horizontalAlignment = Alignment.End) {
                // weight(1f) gives the scrolling content only the height left over, so the Close
                // button below is never pushed off screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The dialog gets its own Images instance, with its own pagers and
                    // auto-advance, independent of any carousel on the screen.
                    Images(room.imageURLsList)
                    Column(
                        modifier = Modifier.padding(horizontal = Dimens.standardMargin),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = room.name,
                            fontSize = FontSizes.title,
                            fontWeight = FontWeight.SemiBold,
                        )
                        PriceDisplay(price = room.bestPrice, priceStructure = priceStructure, currencyCode = room.currencyCode, fontSize = FontSizes.body, showPriceStructure = true)
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // The dialog limits the HTML description to 2 lines with no expand
                        // control.
                        HtmlText(html = room.descriptionHTML, fontSize = 14, maxLines = 2)
                        Spacer(modifier = Modifier.height(Dimens.standardMargin))
                        Text(
                            text = Strings.tenancyOptions.get(),
                            fontSize = FontSizes.subtitle,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 2
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // onBook here takes only the tenancy, and RoomsView's callback adds the
                        // room.
                        TenancyList(
                            room.tenanciesList,
                            priceStructure,
                            room.currencyCode,
                            onBook,
                        )
                    }
                }
                // The button calls the same dismiss callback as a back press or an outside tap.
                TextButton(
                    modifier = Modifier.padding(Dimens.standardMargin),
                    onClick = onDismissRequest
                ) {
                    Text(text = Strings.close.get())
                }
            }
        }
    }
}

@Composable
fun TenancyList(
    tenancies: List<DigsTenancy>,
    priceStructure: DigsPriceStructure,
    currencyCode: String,
    onBook: (DigsTenancy) -> Unit,
) {
    // Each tenancy is a horizontally centred column with the price and length, then a book button
    // or a sold-out image.
    tenancies.forEachIndexed { index, tenancy ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (index != 0) {
                // Only put a divider after the previous element if the current element isn't the first.
                Divider(
                    Modifier.padding(
                        horizontal = Dimens.halfMargin,
                        vertical = Dimens.standardMargin,
                    ),
                )
            }

            // The price and length text are left-aligned across the full width, while the button
            // below stays centred.
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                // The price is drawn with no label and not bold, which is plainer than the
                // headline prices elsewhere.
                PriceDisplay(
                    price = tenancy.price,
                    priceStructure = priceStructure,
                    currencyCode = currencyCode,
                    fontSize = FontSizes.body,
                    label = null,
                    bold = false,
                )
                // The tenancy length text is built by lengthString from the price structure and
                // the localised strings.
                Text(
                    text = tenancy.lengthString(priceStructure, StringsProvider),
                    fontSize = FontSizes.body,
                    maxLines = 5,
                )
            }
            Spacer(Modifier.height(Dimens.standardMargin))
            // Only available tenancies can be booked; the rest show a sold-out image instead.
            if (tenancy.available) {
                val padding = Modifier.padding(
                    horizontal = Dimens.standardMargin,
                )
                // Keyed on tenancy and onBook so the click lambda stays stable while both are
                // unchanged.
                val onBookClick = remember(tenancy, onBook) { { onBook(tenancy) } }
                Button(
                    onClick = onBookClick,
                    modifier = padding,
                ) {
                    Text(text = getUpperCased(Strings.bookTenancy))
                }
            } else {
                // The image is 80 dp wide and 80 / 1.1758794 ≈ 68 dp tall, cropped to that box.
                val image = painterResource(R.drawable.sold_out)
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier
                        .width(80.dp)
                        .aspectRatio(1.1758794f),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

@Composable
fun ExpandingHtmlText(html: String, fontSize: Int, maxLines: Int) {
    // Each instance keeps its own expanded flag, starting collapsed.
    var expanded by remember { mutableStateOf(false) }
    // Collapsed shows at most maxLines lines, and Int.MAX_VALUE removes the limit when expanded.
    HtmlText(html, fontSize = fontSize, maxLines = if (expanded) Int.MAX_VALUE else maxLines)
    // Needs no keys, because the lambda only flips this instance's state.
    val onClick = remember { { expanded = !expanded } }
    TextButton(onClick = onClick) {
        Text(text = getUpperCased(if (expanded) Strings.collapseDescription else Strings.expandDescription))
        // Rotating the arrow by 180 degrees turns it to point up while the text is expanded.
        Icon(
            Icons.Filled.ArrowDropDown,
            null,
            modifier = Modifier.rotate(if (expanded) 180f else 0f)
        )
    }
}

// The booking dialog, which picks its content from the current booking send stage.
@Composable
fun BookingDialog(
    state: BookingState?,
    appDelegate: AppDelegate,
    onDismiss: () -> Unit,
    onLogin: () -> Unit
) {
    // The context is read during composition so the NeedURL button can start a browser activity
    // later.
    val context = LocalContext.current
    // A null state or a null stage returns before anything is drawn. Binding stage as a val lets
    // each branch smart-cast it, for example to reach stage.url.
    when (val stage = state?.stage ?: return) {
        is BookingSendStage.NeedURL -> {
            // The primary action dismisses the booking first, then opens the seller's URL with
            // ACTION_VIEW. There is no cancel button, so only onClose backs out.
            AlertDialog(
                onClose = onDismiss,
                title = Strings.bookingViaURL.get(),
                body = {
                    Text(
                        text = "This seller’s bookings are via their website." +
                                "\n\nYou can continue booking with this seller via their website."
                    )
                },
                primaryText = Strings.bookingViaURLContinue.getUpperCased(),
                onPrimary = {
                    onDismiss()
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(stage.url))
                    )
                },
                cancelText = null
            )
        }
        is BookingSendStage.Sending -> {
            // An empty onDismissRequest means back presses and outside taps do nothing. The
            // spinner stays until the stage changes.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(usePlatformDefaultWidth = false),
                content = {
                    // Padding sits outside the 16dp rounded surface.
                    Surface(
                        modifier = Modifier.padding(Dimens.bigMargin),
                        shape = RoundedCornerShape(16.dp),
                    ) {
                        Column(horizontalAlignment = Alignment.End) {
                            Column(
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.padding(Dimens.doubleMargin).fillMaxWidth(),
                            ) {
                                CircularProgressIndicator()
                                Text(get(Strings.sendingBooking))
                            }
                        }
                    }
                }
            )
        }
        is BookingSendStage.Sent -> {
            // The primary action dismisses the booking, then opens the bookings list through a
            // deep link.
            AlertDialog(
                onClose = onDismiss,
                title = Strings.bookingSent.get(),
                body = {
                    Text("Your booking has been sent!\n\nWe'll let you know when they respond.")
                },
                primaryText = Strings.viewBookings.getUpperCased(),
                onPrimary = {
                    onDismiss()
                    appDelegate.openDeepLink(
                        DeepLink.Bookings
                    )
                },
                cancelText = null
            )
        }
        // Matched without is, so the stage is compared by equality against this single value.
        BookingSendStage.InvalidProfile -> {
            AlertDialog(
                onClose = onDismiss,
                title = Strings.incompleteProfile.get(),
                body = Strings.incompleteProfileInfo.get(),
                primaryText = Strings.goToProfile.getUpperCased(),
                onPrimary = remember(
                    onDismiss,
                    appDelegate
                ) {
                    {
                        onDismiss()
                        appDelegate.openDeepLink(DeepLink.Profile)
                    }
                }
            )
        }
        is BookingSendStage.UnknownError -> {
            // The error text from the stage is shown as the body. The only button just dismisses.
            AlertDialog(
                onClose = onDismiss,
                title = Strings.error.get(),
                body = stage.error,
                primaryText = Strings.cancel.getUpperCased(),
                onPrimary = remember(onDismiss) {
                    { onDismiss() }
                },
                cancelText = null
            )
        }
        is BookingSendStage.NotLoggedIn -> {
            // Unlike the sending dialog, this one can be dismissed by back press or an outside
            // tap.
            Dialog(
                onDismissRequest = { onDismiss() },
                properties = DialogProperties(usePlatformDefaultWidth = false),
                content = {
                    Surface(
                        modifier = Modifier.padding(32.dp),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(horizontalAlignment = Alignment.End) {
                            // The message area scrolls, so long translations don't push the login
                            // button off screen.
                            Column(
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth()
                                    .verticalScroll(rememberScrollState())
                            ) {
                                Text(
                                    Strings.mustSignInToBook.get(),
                                    fontSize = FontSizes.title_XS,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            // The button clears the booking state before handing off to onLogin.
                            TextButton(
                                onClick = remember(
                                    onDismiss,
                                    onLogin
                                ) { { onDismiss(); onLogin() } },
                                modifier = Modifier.padding(8.dp),
                                content = {
                                    Text("Go to login".uppercase())
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Converts an HTML string to plain text.
 */
private fun String.removeHTML(): String {
    // Legacy mode parses the HTML into styled text, and toString keeps only its characters without
    // the styling.
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
}

@Composable
fun ProductDetailsScreen(id: String, appDelegate: AppDelegate) {
    // The view model comes from Hilt, scoped to the current ViewModel store owner.
    val viewModel: ProductDetailsScreenViewModel = hiltViewModel()
    val context = LocalContext.current

    // Keyed on id, so the load runs on first composition and again whenever the id changes.
    LaunchedEffect(id) {
        viewModel.load(id = id)
    }

    // UIStatusView shows content according to the view model's status, and retrying repeats the
    // same load.
    UIStatusView(
        status = viewModel.status,
        onRetry = {
            viewModel.load(id = id)
        }
    ) {
        // The details are only composed once a product exists. Until then only the status view's
        // own content appears.
        viewModel.product?.let { product ->
            val onFavourite = remember(viewModel) { viewModel::setFavourite }
            val onBook = remember(viewModel) { viewModel::sendBooking }
            val onDismiss = remember(viewModel) { viewModel::dismissBooking }
            ProductDetailsScreenImpl(
                product = product,
                similarProperties = viewModel.similarProperties,
                nearbyCampuses = viewModel.nearbyCampuses,
                isFavourite = viewModel.isFavourited,
                setFavourite = onFavourite,
                appDelegate = appDelegate,
                onShare = {
                    viewModel.shareLink?.let { shareLink ->
                        val sendIntent = Intent().apply {
                            // The share link goes out as plain text with the product name as
                            // title, and nothing happens when shareLink is null.
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareLink)
                            putExtra(Intent.EXTRA_TITLE, viewModel.product?.name)
                            type = "text/plain"
                        }

                        // The chooser lets the user pick a target app each time, and the null
                        // argument leaves it without a title.
                        val shareIntent = Intent.createChooser(sendIntent, null)
                        context.startActivity(shareIntent)
                    }
                },
                bookingState = viewModel.bookingState,
                onBook = onBook,
                onDismissBooking = onDismiss,
                onLogin = { viewModel.triggerLogin(appDelegate) }
            )
        }
    }
}
