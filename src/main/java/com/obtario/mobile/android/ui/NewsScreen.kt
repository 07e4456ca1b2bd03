/*
 * Renders a news feed screen. NewsScreen reads the status, the optional top article and the list
 * items from the view model. It passes them to UIStatusView, which either shows the feed or offers
 * a retry that calls load. The feed is a lazy list: an optional featured article comes first, then
 * each list item with a divider above it. Articles open their link in a web view, while carousel
 * and MIAN taps go through AppDelegate. TopItem and NewsArticleListItem are the two article
 * layouts, and both load images through rememberRemoteImagePainter.
 */
package com.obtario.mobile.android.ui

import android.text.format.DateUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.model.DeepLink
import com.obtario.common.model.NewsArticle
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.MIANView
import com.obtario.mobile.android.ui.components.ProductCarouselWithButtons
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.util.openUrlInWebView

@Composable
fun NewsScreen(
    viewModel: NewsScreenViewModel,
    appDelegate: AppDelegate,
) {
    // The context is read here during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read. Every article tap, top or listed, goes
    // through this one lambda.
    val context = LocalContext.current
    val onArticleClicked = { article: NewsArticle ->
        openUrlInWebView(context, article.link)
    }

    // The full-size Box puts the background colour behind whatever UIStatusView shows, not only
    // behind the list.
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.wishlistBackground))
    ) {
        // Only the content lambda builds the list. Which branch is shown depends on
        // viewModel.status, and retry is wired straight to viewModel.load.
        UIStatusView(
            status = viewModel.status,
            onRetry = viewModel::load,
            children = {
                LazyColumn {
                    // When topArticle is null, no header item is emitted and the list starts with
                    // the first list item.
                    viewModel.topArticle?.let { article ->
                        item {
                            TopItem(
                                article = article,
                                onArticleClicked = { onArticleClicked(article) },
                            )
                        }
                    }
                    // A Divider is emitted before every list item, including the first. It
                    // therefore separates the top article from the list, and it still sits at the
                    // very top when there is no top article.
                    items(viewModel.listItems) { item ->
                        Divider()

                        // Each branch lays out one NewsListItem variant. Only articles use
                        // onArticleClicked; the other variants route through appDelegate.
                        when (item) {
                            is NewsListItem.Article -> {
                                val article = item.article

                                NewsArticleListItem(
                                    article = article,
                                    onArticleClicked = { onArticleClicked(article) },
                                )
                            }

                            is NewsListItem.Carousel -> {
                                // The carousel's name becomes the visible title of the product
                                // row.
                                // A product tap opens the product details deep link with the ID
                                // the carousel passes back. "See all" opens a product search built
                                // from the same carousel's filters and campusID.
                                ProductCarouselWithButtons(
                                    name = item.carousel.name,
                                    products = item.carousel.products,
                                    setViewingProductId = {
                                        appDelegate.openDeepLink(
                                            DeepLink.ProductDetailsScreen(
                                                productId = it
                                            )
                                        )
                                    },
                                    onViewAllProducts = {
                                        appDelegate.openDeepLink(
                                            DeepLink.ProductSearch(
                                                item.carousel.filters,
                                                item.carousel.campusID
                                            )
                                        )
                                    },
                                    fontSize = item.carousel.mobileTitleSize,
                                )
                            }

                            is NewsListItem.MIAN -> {
                                // Action button taps are handed to appDelegate as is, without
                                // parsing here.
                                MIANView(
                                    mian = item.mian,
                                    onAction = appDelegate::handleUnparsedNotificationAction,
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * TopItem is the featured layout: the image sits above a centred title and description, and the
 * whole column is one tap target.
 */
@Composable
fun TopItem(
    article: NewsArticle,
    onArticleClicked: () -> Unit,
) {
    // Because clickable comes before padding, the 16dp padding is part of the touch area.
    Column(
        modifier = Modifier
            .clickable(onClick = onArticleClicked)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The image spans the width but is capped at 300dp high.
        Image(
            painter = rememberRemoteImagePainter(article.imageUrl),
            contentDescription = null,
            modifier = Modifier
                .heightIn(max = 300.dp)
                .fillMaxWidth(),
        )

        Text(
            text = article.title,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        // The description is limited to two lines so the header keeps a bounded height.
        Text(
            text = article.description.toString(),
            color = colorResource(R.color.secondaryTextColor),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}

/**
 * NewsArticleListItem is the compact layout: a text column on the left and a fixed square
 * thumbnail on the right, all clickable.
 */
@Composable
fun NewsArticleListItem(
    article: NewsArticle,
    onArticleClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onArticleClicked)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width remains after the 120dp image and the
        // 8dp spacing, so long titles wrap instead of pushing the image off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = article.title,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Schedule,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(R.color.secondaryTextColor)
                )

                // The relative string is measured against the current time. For example, a
                // dateUnix of 1,700,000,000 becomes 1,700,000,000,000 ms, and if that is about two
                // hours before now it shows as a phrase like "2 hours ago".
                Text(
                    // dateUnix is in seconds; DateUtils expects milliseconds
                    text = DateUtils.getRelativeTimeSpanString(article.dateUnix * 1000L).toString(),
                    color = colorResource(R.color.secondaryTextColor),
                    fontSize = 14.sp,
                )
            }
        }

        // The thumbnail is a fixed 120dp square.
        Image(
            painter = rememberRemoteImagePainter(article.imageUrl),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
        )
    }
}
