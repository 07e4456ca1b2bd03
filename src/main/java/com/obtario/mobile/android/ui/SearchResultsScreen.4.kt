package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obtario.common.model.DeepLink
import com.obtario.common.model.FiltersToApply
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.components.ProductGrid
import com.obtario.mobile.android.ui.components.PropertyMap
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

/**
 * Search results shown as a product grid or a property map, with campus search, filter popup and
 * removable filter pills. Filter and campus changes are handed to appDelegate and come back
 * through the parameters.
 */
@Composable
fun SearchResultsScreen(
    viewModel: SearchResultsScreenViewModel = hiltViewModel(),
    appDelegate: AppDelegate,
    filters: List<FiltersToApply>,
    campusID: String
) {
    // Keyed on both filters and campusID, so a change to either cancels any reload still running
    // and starts a new one. The first composition also runs it once.
    LaunchedEffect(filters, campusID) {
        reload(viewModel, filters, campusID)
    }
    // Kept with remember, not rememberSaveable, so the popup closes again after a configuration
    // change.
    var showFilters by remember { mutableStateOf(false) }
    // Chosen filters go to appDelegate rather than to the view model. This screen reloads only
    // when the filters or campusID parameters change.
    FiltersPopup(
        showFilters,
        { showFilters = it },
        viewModel.searchFilters,
        filters,
        { setFilters(appDelegate, campusID, it) }
    )

    Column(
        Modifier.background(colorResource(R.color.searchBackground)),
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SearchBar(
                Modifier.weight(1f),
                viewModel.campuses,
                campusID,
                { setCampusID(appDelegate, filters, it) }
            )

            OutlinedButton(
                { showFilters = true }, Modifier.size(40.dp), contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    painterResource(R.drawable.filter_2),
                    get(Strings.filters),
                    Modifier.size(24.dp),
                    colorResource(R.color.primary)
                )
            }

            // Both the action and the icon use the flipped mode, so the button shows the mode it
            // switches to, not the current one.
            OutlinedButton(
                { viewModel.setViewMode(viewModel.viewMode.flipped()) }, Modifier.size(40.dp),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    painterResource(viewModel.viewMode.flipped().drawable()),
                    get(viewModel.viewMode.flipped().altText()),
                    Modifier.size(24.dp),
                    colorResource(R.color.primary)
                )
            }
        }

        // Removal gets the current filters list, so the new list is built from what this screen is
        // showing.
        FilterPillsView(filters) { filter, string ->
            removeFilter(
                filters,
                appDelegate,
                campusID,
                filter,
                string
            )
        }

        UIStatusView(
            viewModel.status,
            onRetry = { reload(viewModel, filters, campusID) },
            emptyContent = {
                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.CenterHorizontally
                ) {
                    Text(
                        get(Strings.noResultsFound),
                        Modifier.padding(Dimens.standardMargin),
                        textAlign = TextAlign.Center,
                        color = colorResource(R.color.primary)
                    )
                    Image(
                        painterResource(R.drawable.no_deals_found),
                        "",
                        Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        ) {
            // This branch runs only in the content slot of UIStatusView, separate from its
            // emptyContent.
            if (viewModel.hasNoProducts) {
                NoResultsScreen()
            } else {
                when (viewModel.viewMode) {
                    ViewMode.List -> {
                        ProductGrid(
                            viewModel.gridRows,
                            { appDelegate.openDeepLink(DeepLink.ProductDetailsScreen(it)) },
                            viewModel::loadMore,
                            { appDelegate.handleUnparsedNotificationAction(it) }
                        )
                    }

                    ViewMode.Map -> {
                        Box(Modifier) {
                            // The map gets at most one campus. The list is empty when no campus is
                            // selected.
                            PropertyMap(
                                properties = viewModel.properties,
                                campuses = viewModel.selectedCampus?.let { listOf(it) } ?: emptyList(),
                                initialCenter = viewModel.mapCenter,
                                selectedProperty = viewModel.mapSelectedProperty?.id,
                                selectProperty = { viewModel.setMapSelectedProperty(it) },
                                false
                            )
                            // Copy to a local val so Kotlin can smart-cast it to non-null below. A
                            // property read through viewModel can't be smart-cast.
                            val mapSelectedProperty = viewModel.mapSelectedProperty
                            if (mapSelectedProperty != null) {
                                // The Box draws this card after the map, so it sits on top of it,
                                // pinned to the bottom edge.
                                Card(
                                    Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(Dimens.standardMargin)
                                        .fillMaxWidth(),
                                    backgroundColor = Color.White,
                                    elevation = 4.dp,
                                ) {
                                    Row(
                                        Modifier.padding(Dimens.standardMargin),
                                        horizontalArrangement = spacedBy(Dimens.standardMargin),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // At 140dp wide with a 1.666 ratio, the image is about
                                        // 84dp tall. Crop fills that box whatever the source
                                        // shape.
                                        Image(
                                            rememberRemoteImagePainter(mapSelectedProperty.image),
                                            null,
                                            Modifier
                                                .width(140.dp)
                                                .aspectRatio(1.666f),
                                            contentScale = ContentScale.Crop
                                        )
                                        // The Box lets the sold-out badge overlay the right side
                                        // of the details column without taking layout space from
                                        // it.
                                        Box(Modifier) {
                                            Column(
                                                Modifier,
                                                Arrangement.Top,
                                                Alignment.Start
                                            ) {
                                                Text(
                                                    mapSelectedProperty.name,
                                                    fontSize = FontSizes.subtitle
                                                )
                                                PriceDisplay(
                                                    Modifier.height(48.dp),
                                                    mapSelectedProperty.bestPrice,
                                                    mapSelectedProperty.priceStructure,
                                                    mapSelectedProperty.bestPriceCurrency,
                                                    fontSize = FontSizes.subtitle,
                                                    showStrike = true
                                                )
                                                Button(
                                                    { appDelegate.openProperty(mapSelectedProperty) },
                                                    Modifier.fillMaxWidth()
                                                ) {
                                                    Text(get(Strings.view))
                                                }
                                            }
                                            if (mapSelectedProperty.allUnavailable) {
                                                // Shown only when allUnavailable is true. At 80dp
                                                // wide with this ratio, the badge is about 68dp
                                                // tall.
                                                Image(
                                                    painterResource(R.drawable.sold_out),
                                                    null,
                                                    Modifier
                                                        .width(80.dp)
                                                        .aspectRatio(1.1758794189453125f)
                                                        .align(Alignment.CenterEnd),
                                                    contentScale = ContentScale.Crop
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
