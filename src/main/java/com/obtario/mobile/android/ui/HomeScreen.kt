/*
 * Builds the home screen as a vertical, scrollable list of items supplied by HomeScreenViewModel,
 * picking a view for each item by its kind: MIAN items, product group packs laid out as circles or
 * squares, decorations (lines, spacers, HTML text, a search bar) and product carousels. Data flows
 * down from the view model's status, items and campuses through HomeScreenItemView to the leaf
 * views. User actions flow back up to AppDelegate, either as raw action strings for
 * handleUnparsedNotificationAction or as DeepLink values for openDeepLink. No screen state is kept
 * here beyond the scroll position; everything shown is read from the view model on each
 * composition.
 */
package com.obtario.mobile.android.ui

import android.view.View.TEXT_ALIGNMENT_CENTER
import android.view.View.TEXT_ALIGNMENT_VIEW_END
import android.view.View.TEXT_ALIGNMENT_VIEW_START
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.model.Campus
import com.obtario.common.model.DecorationItem
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.HomeScreenItem
import com.obtario.common.model.ProductGroup
import com.obtario.common.model.ProductGroupPack
import com.obtario.common.model.ProductGroupPackStyle
import com.obtario.common.model.TextAlignment
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.HtmlText
import com.obtario.mobile.android.ui.components.MIANView
import com.obtario.mobile.android.ui.components.ProductCarouselWithButtons
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.util.fromHex

/**
 * Fills the screen with the home background colour and hands the item list to UIStatusView, which
 * gets viewModel.load as its retry action, so a retry reloads the same view model that supplies
 * the items.
 */
@Composable
fun HomeScreen(viewModel: HomeScreenViewModel, appDelegate: AppDelegate) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.homeBackground)),
        contentAlignment = Alignment.TopStart,
    ) {
        UIStatusView(status = viewModel.status, onRetry = viewModel::load) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopStart,
            ) {
                // widthIn caps the column at 600 dp, and TopCenter centres it inside the
                // full-width scroll box. On wide screens the content therefore stays a readable
                // width with equal margins, while narrow screens use the whole width.
                Column(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The setCampusID callback stores nothing. Choosing a campus in a search bar
                    // opens a product search deep link for that campus straight away.
                    viewModel.items.forEach { item ->
                        HomeScreenItemView(
                            item = item,
                            appDelegate = appDelegate,
                            campuses = viewModel.campuses,
                            setCampusID = { campusID ->
                                appDelegate.openDeepLink(DeepLink.ProductSearch(campusID = campusID))
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun HomeScreenItemView(
    item: HomeScreenItem,
    appDelegate: AppDelegate,
    campuses: List<Campus>,
    setCampusID: (String) -> Unit,
) {
    // Actions from MIAN items and packs stay as unparsed strings for AppDelegate to interpret.
    // Decorations get the campus list and callback, which only the search bar uses. Carousels get
    // the whole AppDelegate because they open two kinds of deep link.
    when (item) {
        is HomeScreenItem.MIAN -> MIANView(item.mian, appDelegate::handleUnparsedNotificationAction)
        is HomeScreenItem.ProductGroupPack -> ProductGroupPackView(
            item.productGroupPack,
            appDelegate::handleUnparsedNotificationAction,
        )
        is HomeScreenItem.Decoration -> DecorationView(item.item, setCampusID, campuses)
        is HomeScreenItem.Carousel -> CarouselView(
            item.name,
            item.products,
            item.filters,
            item.campusID,
            appDelegate,
            item.mobileTitleSize,
        )
    }
}

@Composable
fun ProductGroupPackView(pack: ProductGroupPack, onAction: (String) -> Unit) {
    // The pack's style alone picks the layout; both layouts share ProductGroupView for each cell.
    when (pack.style) {
        ProductGroupPackStyle.Circles -> ProductGroupPackViewCircle(pack, onAction)
        ProductGroupPackStyle.Squares -> ProductGroupPackViewSquare(pack, onAction)
    }
}

/**
 * Vertical spacing used by ProductGroupView around the title and subtitle. titleSubtitleSpace is 0
 * dp, so the spacer between title and subtitle currently adds no height.
 */
val imageTitleSpace = 12.dp
val titleSubtitleSpace = 0.dp
val spaceAfterTitledPack = 20.dp

@Composable
fun ProductGroupPackTitle(text: String) {
    // A blank title draws nothing, but the spacers in ProductGroupView depend only on the pack's
    // flags, so the gap around it still appears.
    if (text.isBlank()) return
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ProductGroupPackSubtitle(text: String) {
    if (text.isBlank()) return
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(),
        fontSize = 14.sp,
        fontStyle = FontStyle.Italic,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ProductGroupPackViewSquare(pack: ProductGroupPack, onAction: (String) -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked splits the groups into rows of columnCount; for example, 5 groups with
        // columnCount 2 give rows of 2, 2 and 1. chunked throws IllegalArgumentException when
        // columnCount is zero or negative.
        pack.productGroups.chunked(pack.columnCount).forEach { chunk ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                chunk.forEach {
                    // Each cell takes weight(1f), so a short last row spreads its cells wider: a
                    // lone cell fills the entire row. A tap does nothing when the group's action
                    // is null.
                    ProductGroupView(it, pack, Modifier.fillMaxWidth()) { it.action?.let(onAction) }
                }
            }
        }
    }
}

@Composable
fun ProductGroupPackViewCircle(pack: ProductGroupPack, onAction: (String) -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The circle layout differs from the square one only in spacing: 32 dp gaps and 24 dp side
        // padding on every row instead of 12 dp gaps.
        pack.productGroups.chunked(pack.columnCount).forEach { chunk ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.Top,
            ) {
                chunk.forEach {
                    // CircleShape clips to a true circle only when pack.aspectRatio is 1. Other
                    // ratios give a pill shape with rounded short ends.
                    ProductGroupView(it, pack, Modifier.clip(CircleShape)) { it.action?.let(onAction) }
                }
            }
        }
    }
}

/**
 * The RowScope receiver is needed for weight(1f), which gives every cell in a row an equal share
 * of the width after spacing.
 */
@Composable
fun RowScope.ProductGroupView(
    productGroup: ProductGroup,
    pack: ProductGroupPack,
    imageModifier: Modifier,
    onClick: () -> Unit,
) {
    // clickable is on the whole column, so the title and subtitle area is tappable as well as the
    // image.
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A group with no imageUrl shows no image and reserves no space for one, so its text
        // starts at the top of the cell.
        if (productGroup.imageUrl != null) {
            val painter: Painter = rememberRemoteImagePainter(url = productGroup.imageUrl)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(pack.aspectRatio.toFloat())
                    .then(imageModifier),
                contentScale = ContentScale.Crop,
            )
        }

        // showTitle and showSubtitle are pack-wide, so every cell gets the same spacing and text
        // rows stay aligned across a row.
        if (pack.showTitle || pack.showSubtitle) Spacer(Modifier.height(imageTitleSpace))

        if (pack.showTitle) ProductGroupPackTitle(productGroup.name)

        if (pack.showSubtitle) {
            Spacer(Modifier.height(titleSubtitleSpace))
            ProductGroupPackSubtitle(productGroup.subtitle)
        }


        if (pack.showTitle || pack.showSubtitle) Spacer(Modifier.height(spaceAfterTitledPack))
    }
}

@Composable
fun DecorationView(
    decoration: DecorationItem,
    setCampusID: (String) -> Unit,
    campuses: List<Campus>,
) {
    // Chooses the view for a decoration by its kind; only the search bar uses campuses and
    // setCampusID.
    when (decoration) {
        is DecorationItem.Line -> LineDecorationView(decoration)

        is DecorationItem.Spacer -> {
            // Spacer sizes are given in pixels and scaled up before conversion to dp
            val defaultSpacerMultiplier = 3
            // mobileSpace is multiplied by 3 to give whole pixels, then turned into dp at the
            // screen's density. For example, 4 becomes 12 px, which is 6.dp at density 2.0.
            val density = LocalDensity.current
            val spacerHeight = with(density) {
                (defaultSpacerMultiplier * decoration.mobileSpace).toDp()
            }
            Spacer(modifier = Modifier.height(spacerHeight))
        }

        is DecorationItem.Text -> HtmlText(
            decoration.text,
            Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            decoration.mobileSize,
            textAlignment = decoration.alignment.toAndroidView(),
        )

        is DecorationItem.Searchbar -> SearchBar(
            modifier = Modifier
                .padding(horizontal = Dimens.standardMargin),
            campuses = campuses,
            campusId = null,
            setCampusID = setCampusID,
        )

    }
}

/**
 * Maps the model's alignment to android.view.View text alignment constants. VIEW_START and
 * VIEW_END follow the layout direction, so Start means right-aligned in a right-to-left locale.
 */
private fun TextAlignment.toAndroidView(): Int {
    return when (this) {
        TextAlignment.Start -> TEXT_ALIGNMENT_VIEW_START
        TextAlignment.Center -> TEXT_ALIGNMENT_CENTER
        TextAlignment.End -> TEXT_ALIGNMENT_VIEW_END
    }
}

@Composable
fun LineDecorationView(line: DecorationItem.Line) {
    // The full-width Column exists so the line can be centred with align(CenterHorizontally) when
    // it is narrower than the screen.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // widthPercent is turned into a fraction, so 50 becomes 0.5 and the line spans half the
        // column width. thickness is read as dp. When fromHex gives null for the colour string,
        // the line is drawn black.
        Box(
            modifier = Modifier
                .fillMaxWidth(line.widthPercent.toFloat() / 100)
                .height(line.thickness.dp)
                .background(Color.fromHex(line.colour) ?: Color.Black)
                .align(Alignment.CenterHorizontally)

        )
    }
}

/**
 * Tapping a product opens its details deep link by ID. "View all" opens a product search carrying
 * the carousel's own filters and campus ID, so the search matches what the carousel shows.
 */
@Composable
fun CarouselView(
    name: String,
    products: List<DigsPropertyBasicInfo>,
    filters: List<FiltersToApply>,
    campusID: String,
    appDelegate: AppDelegate,
    mobileTitleSize: Int,
) {
    ProductCarouselWithButtons(
        name = name,
        products = products,
        setViewingProductId = { appDelegate.openDeepLink(DeepLink.ProductDetailsScreen(it)) },
        onViewAllProducts = { appDelegate.openDeepLink(DeepLink.ProductSearch(filters, campusID)) },
        fontSize = mobileTitleSize,
    )
}
