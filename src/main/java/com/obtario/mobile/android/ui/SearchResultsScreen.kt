/*
 * Builds the search results screen: a campus picker, a filters dialog, removable filter pills, and
 * a results area that shows a grid, a map or an empty message. SearchResultsScreen reloads its
 * view model whenever its filters or campusID arguments change, and the same reload is the retry
 * action. Choosing a campus, saving filters or removing a pill changes nothing locally; each one
 * opens a ProductSearch deep link through the AppDelegate, carrying the full new filter list and
 * campus. SearchBar owns the dialog-visibility and query state and hands both to
 * SearchResultsContent as MutableState, so that content can update them. FiltersPopup edits a
 * draft copy of the filters through FilterCard callbacks and sends the draft only when Save or
 * Search is tapped.
 */
package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.theme.Dimens
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.common.model.Campus
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.obtario.common.model.DeepLink
import com.obtario.common.model.FiltersToApply
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.components.ProductGrid
import com.obtario.mobile.android.ui.components.PropertyMap
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.FontSizes
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.outlined.Clear
import com.obtario.common.model.SearchFilter
import com.google.accompanist.flowlayout.FlowRow
import androidx.compose.material.Checkbox
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import com.obtario.common.model.FilterOption
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import com.obtario.common.util.modifyFiltersToApply
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.android.ui.components.DummyProductGrid

const val SearchResultScreenGridColumnCount = 2

// Bordered search row: an editable single-line field with a placeholder, and a search icon
// that hides the software keyboard.
@Composable
fun TextSearchBar(
    modifier: Modifier = Modifier,
    text: String,
    setText: (String) -> Unit,
) {
    // This is null when no software keyboard controller is available; the safe call in
    // hideKeyboard then does nothing.
    val controller = LocalSoftwareKeyboardController.current

    // Keyed on the controller, so recompositions reuse the same lambda and it is rebuilt only when
    // the controller changes.
    val hideKeyboard = remember(controller) {
        { controller?.hide() }
    }

    val shape = RoundedCornerShape(8.dp)

    // The clip comes before the background, so the background is cut to the rounded shape; the
    // border draws the outline on that same shape.
    Row(
        modifier = modifier
            .clip(shape)
            .border(
                width = 1.dp,
                color = colorResource(R.color.searchBarOutline),
                shape = shape,
            )
            .background(colorResource(R.color.searchBarBackground)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight gives this box all the row width the search icon does not use, and the box
        // lets the placeholder sit on top of the field.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // The field is controlled: it shows only what the caller passes in, so setText must
            // store the new value or typing has no effect. onAny hides the keyboard for every IME
            // action, including the Search key set in keyboardOptions.
            BasicTextField(
                value = text,
                onValueChange = setText,
                textStyle = TextStyle.Default.copy(fontSize = 16.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.standardMargin),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onAny = { hideKeyboard() }),
                maxLines = 1,
            )
            // The placeholder is a separate Text drawn over the empty field, so it never becomes
            // part of the value. It uses the same padding as the field so the two line up.
            if (text.isEmpty()) {
                Text(
                    get(Strings.searchPlaceholder),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(Dimens.standardMargin),
                    color = colorResource(
                        R.color.secondaryTextColor
                    ),
                )
            }
        }

        // Clickable comes before padding, so the padded area around the icon also hides the
        // keyboard when tapped.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier
                .clickable { hideKeyboard() }
                .padding(Dimens.standardMargin),
            tint = colorResource(R.color.primary)
        )
    }
}

// Search field that shows the selected campus; tapping it opens a dialog with the
// campuses whose names match the query (compared on letters and digits only).
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    campuses: List<Campus>,
    campusId: String?,
    setCampusID: (String) -> Unit
) {
    // Dialog visibility is shared with SearchResultsContent, which sets it to false when a campus
    // is picked or Close is tapped.
    val showDialog = remember { mutableStateOf(false) }

    // The query is remembered here rather than inside the dialog, so it outlives the dialog:
    // reopening shows the last query and the same filtered list.
    val query = remember { mutableStateOf("") }
    val shape = RoundedCornerShape(8.dp)

    // This is null when campusId is null or matches no campus; the placeholder text is then shown
    // instead of a name.
    val selectedName = campuses.find { it.id == campusId }?.name
    // Both sides are lowercased and stripped down to letters and digits before the substring test.
    // For example, "St. Andrew's" becomes "standrews", which is found in "St Andrews University" →
    // "standrewsuniversity". An empty or punctuation-only query reduces to "", which every name
    // contains, so all campuses match.
    val matches = campuses.filter {
        it.name.lowercase().filter { c -> c.isLetterOrDigit() }
            .contains(query.value.lowercase().trim().filter { c -> c.isLetterOrDigit() })
    }

    // The whole row opens the dialog. Clickable comes before padding, so the padding is part of
    // the tap area.
    Row(
        modifier = modifier
            .clip(shape)
            .border(1.dp, colorResource(R.color.searchBarOutline), shape)
            .background(colorResource(R.color.searchBarBackground))
            .clickable { showDialog.value = true }
            .padding(Dimens.standardMargin),
        horizontalArrangement = Arrangement.spacedBy(Dimens.standardMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = colorResource(R.color.primary)
        )

        // The weight lets the text area take the width the icon and spacing leave over; maxLines =
        // 1 keeps long names on one line.
        Box(modifier = Modifier.weight(1f)) {

            // A null name means nothing is selected, so the secondary-coloured prompt is shown
            // instead.
            if (selectedName == null) {
                Text(
                    text = get(Strings.searchByUni),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = colorResource(R.color.secondaryTextColor),
                    maxLines = 1
                )
            } else {
                Text(
                    text = selectedName,
                    modifier = Modifier.align(Alignment.CenterStart),
                    maxLines = 1
                )
            }
        }
    }

    if (showDialog.value) {
        // usePlatformDefaultWidth = false lets the dialog go past the platform's default width;
        // the 32dp padding on the Surface keeps it off the screen edges.
        Dialog(
            onDismissRequest = { showDialog.value = false },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            Surface(
                modifier = Modifier
                    .padding(32.dp),
                shape = RoundedCornerShape(16.dp)
            ) {
                // matches is computed in this composable from query.value, so each keystroke
                // written by SearchResultsContent recomposes SearchBar and passes in a newly
                // filtered list.
                SearchResultsContent(matches, setCampusID, query, showDialog)
            }
        }
    }
}

/**
 * Content of the opened search bar: the search text field, the list of matching campuses and a
 * button that closes the search bar.
 */
@Composable
private fun SearchResultsContent(
    data: List<Campus>,
    onItemClick: (String) -> Unit,
    searchText: MutableState<String>,
    active: MutableState<Boolean>
) {
    // Children align to the end so the Close button sits at the right. The list fills the width
    // and its weight gives it the height left over, which keeps the button on screen below it.
    Column(
        modifier = Modifier.padding(Dimens.doubleMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {

        // Text based search bar
        TextSearchBar(
            text = searchText.value,
            setText = { setSearchText(searchText, it) }
        )

        // The list of all content that fits the set search criteria
        LazyColumn(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // Rows are keyed on the campus id, so they keep their state when the list narrows.
            items(data, key = { it.id }) { item ->
                // Clickable comes before padding, so the padded area (standardMargin plus
                // halfMargin on every side) also responds to clicks.
                Text(
                    text = item.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = {
                                // Picking a campus also closes the search bar, so the callback
                                // doesn't need to.
                                onItemClick(item.id)
                                active.value = false
                            }
                        )
                        .padding(
                            Dimens.standardMargin + Dimens.halfMargin
                        )
                )
                // A divider follows every row, the last one included.
                Divider()
            }
        }

        // Close the search bar
        TextButton(
            content = { Text(Strings.close.getUpperCased(), color = MaterialTheme.colors.onSurface) },
            onClick = { active.value = false }
        )
    }
}

/**
 * Main results screen. It reloads the view model for its arguments, lays out the campus bar, the
 * filter and view-mode buttons, and the filter pills above a status view, then shows the empty
 * message, the product grid or the map depending on the view model's state.
 */
@Composable
fun SearchResultsScreen(
    viewModel: SearchResultsScreenViewModel = hiltViewModel(),
    appDelegate: AppDelegate,
    filters: List<FiltersToApply>,
    campusID: String
) {
    // The effect runs on first composition and again whenever filters or campusID change by
    // equality; a change cancels the previous run first.
    LaunchedEffect(filters, campusID) {
        reload(viewModel, filters, campusID)
    }
    // Popup visibility is held with plain remember, so it is lost if this composable leaves the
    // composition.
    var showFilters by remember { mutableStateOf(false) }
    // The popup is composed even while closed, so its draft keeps following the current filters.
    // Saving sends a deep link instead of changing local state.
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
            // Picking a campus keeps the current filters and replaces only the campus.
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

            // The button shows the icon and text for the mode it switches to (viewMode.flipped()),
            // not for the current mode.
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

        // Each pill removes one option from one filter by opening a new search without that
        // option.
        FilterPillsView(filters) { filter, option ->
            removeFilter(
                filters,
                appDelegate,
                campusID,
                filter,
                option
            )
        }

        // DummyProductGrid fills the space while loading, and retry reloads with the arguments
        // from this composition.
        UIStatusView(
            viewModel.status,
            onRetry = { reload(viewModel, filters, campusID) },
            loadingContent = { DummyProductGrid() }
        ) {
            // An empty result shows its message in place of the grid or map.
            if (viewModel.hasNoProducts) {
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
            } else {
                // List shows the product grid; Map shows the map, plus a card for the tapped
                // property.
                when (viewModel.viewMode) {
                    ViewMode.List -> {
                        // Tapping a product opens its details deep link, favourites go to the view
                        // model, and any other action goes to the delegate as an unparsed
                        // notification action.
                        ProductGrid(
                            viewModel.gridRows,
                            { appDelegate.openDeepLink(DeepLink.ProductDetailsScreen(it)) },
                            viewModel::setFavourite,
                            { appDelegate.handleUnparsedNotificationAction(it) }
                        )
                    }

                    ViewMode.Map -> {
                        Box(Modifier) {
                            // The map is given only the selected campus, as a one-element list, or
                            // an empty list when none is selected.
                            PropertyMap(
                                properties = viewModel.properties,
                                campuses = viewModel.selectedCampus?.let { listOf(it) } ?: emptyList(),
                                center = viewModel.mapCenter,
                                selectedPropertyId = viewModel.mapSelectedProperty?.id,
                                setSelectedProperty = { viewModel.setMapSelectedProperty(it) },
                                false
                            )
                            // Reading the property once into a local lets Kotlin smart-cast it to
                            // non-null for the card below.
                            val mapSelectedProperty = viewModel.mapSelectedProperty
                            if (mapSelectedProperty != null) {
                                // Inside the Box, the card sits over the bottom of the map and
                                // fills its width minus the margin.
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
                                        // At 140dp wide with a 1.666 aspect ratio, the image is
                                        // about 84dp tall (140 / 1.666 ≈ 84); Crop fills that box
                                        // and trims the overflow.
                                        Image(
                                            rememberRemoteImagePainter(mapSelectedProperty.image),
                                            null,
                                            Modifier
                                                .width(140.dp)
                                                .aspectRatio(1.666f),
                                            contentScale = ContentScale.Crop
                                        )
                                        // The Box lets the sold-out badge sit on top of the name,
                                        // price and button column.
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
                                                // A fixed 48dp height keeps the View button in the
                                                // same place whatever price text is shown.
                                                PriceDisplay(
                                                    Modifier.height(48.dp),
                                                    mapSelectedProperty.bestPrice,
                                                    mapSelectedProperty.priceStructure,
                                                    mapSelectedProperty.bestPriceCurrency,
                                                    fontSize = FontSizes.subtitle,
                                                    showPriceStructure = true
                                                )
                                                Button(
                                                    { appDelegate.openProperty(mapSelectedProperty) },
                                                    Modifier.fillMaxWidth()
                                                ) {
                                                    ButtonText(get(Strings.view))
                                                }
                                            }
                                            // The badge is drawn only when every unit is
                                            // unavailable. It is 80dp wide and about 68dp tall (80
                                            // / 1.1758795 ≈ 68), aligned to the centre of the end
                                            // edge.
                                            if (mapSelectedProperty.allUnavailable) {
                                                Image(
                                                    painterResource(R.drawable.sold_out),
                                                    null,
                                                    Modifier
                                                        .width(80.dp)
                                                        .aspectRatio(1.1758795f)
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

/**
 * Forwards both filters and campus to the view model in one call.
 */
private fun reload(model: SearchResultsScreenViewModel, filters: List<FiltersToApply>, campusID: String) {
    model.load(filters, campusID)
}

/**
 * Local state is not changed here. The new filters, with the campus unchanged, go out as a
 * ProductSearch deep link.
 */
private fun setFilters(delegate: AppDelegate, campusID: String, filters: List<FiltersToApply>) {
    delegate.openDeepLink(DeepLink.ProductSearch(filters, campusID))
}

/**
 * Takes one option out of the filter with the same filterID and sends the whole list again.
 */
private fun removeFilter(
    filters: List<FiltersToApply>,
    delegate: AppDelegate,
    campusID: String,
    filter: FiltersToApply,
    option: String
) {
    // Only entries whose filterID matches lose the option. Removing an option that is absent
    // leaves the set as it was. A filter left with no options stays in the list; it just shows no
    // pills. For example, {"A","B"} minus "A" gives {"B"}.
    setFilters(delegate, campusID, filters.map { if (it.filterID == filter.filterID) {
        it.copy(options = it.options - option )
    } else { it }})
}

/**
 * Sends the current filters with the new campus as a ProductSearch deep link.
 */
private fun setCampusID(delegate: AppDelegate, filters: List<FiltersToApply>, campusID: String) {
    delegate.openDeepLink(DeepLink.ProductSearch(filters, campusID))
}

/**
 * Shows one pill for each option of each filter, in list order, wrapping onto new lines as needed.
 */
@Composable
fun FilterPillsView(
    filters: List<FiltersToApply>,
    onClear: (FiltersToApply, String) -> Unit
) {
    FlowRow(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        mainAxisSpacing = 8.dp,
        crossAxisSpacing = 8.dp
    ) {
        filters.forEach { filter ->
            filter.options.forEach { option ->
                Row(
                    Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            colorResource(id = R.color.filterPillBackground)
                        )
                        .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = option)
                    Icon(
                        imageVector = Icons.Outlined.Clear,
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .clickable {
                                // The callback gets both the filter entry and the option text,
                                // which together identify what to remove.
                                onClear(filter, option)
                            },
                        tint = colorResource(id = R.color.primary)
                    )
                }
            }
        }
    }
}

/**
 * Full-width dialog that edits a draft copy of the filters. Cancel or dismissal only closes it;
 * Save and Search both close it and pass the draft to onSearch.
 */
@Composable
fun FiltersPopup(
    open: Boolean,
    setOpen: (Boolean) -> Unit,
    filters: List<SearchFilter>,
    currentFilters: List<FiltersToApply>,
    onSearch: (List<FiltersToApply>) -> Unit
) {
    // The draft is separate from currentFilters so edits can be made before saving. Closing
    // without saving does not reset it; only a change in currentFilters does.
    val (draft, setDraft) = remember { mutableStateOf<List<FiltersToApply>>(emptyList()) }

    // The effect runs on first composition and whenever currentFilters changes, copying them into
    // the draft. Until it has run, the draft is empty.
    LaunchedEffect(key1 = currentFilters, block = { setDraft(currentFilters) })

    if (open) {
        Dialog(
            onDismissRequest = { setOpen(false) },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
        ) {
            Surface(
                color = colorResource(id = R.color.searchBackground)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // The 48dp app bar has Cancel on the left, which only closes the dialog, and
                    // Save on the right.
                    TopAppBar(
                        elevation = 0.dp,
                        modifier = Modifier
                            .height(48.dp)
                            .fillMaxWidth(),
                        title = {
                            Text(text = "Filters", style = MaterialTheme.typography.h5)
                        },
                        backgroundColor = colorResource(id = R.color.reverseBackground),
                        navigationIcon = {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                modifier = Modifier.padding(start = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.digs_back_button),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(32.dp)
                                        .clickable { setOpen(false) }
                                )
                                Text(text = "Cancel", style = MaterialTheme.typography.h5)
                            }
                        },
                        actions = {
                            Box(modifier = Modifier.padding(end = 16.dp)) {
                                Text(
                                    text = "Save",
                                    style = MaterialTheme.typography.h5,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(16.dp))
                                        .clickable {
                                            // Closes first, then sends the draft as it was when
                                            // this composition built the lambda; the Search button
                                            // below does the same.
                                            setOpen(false)
                                            onSearch(draft)
                                        },
                                    color = colorResource(id = R.color.digsOrange)
                                )
                            }
                        }
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    ) {
                        // One card per filter, in the order given. Ticking an option adds it to
                        // the draft, and a filter not chosen before gains an entry there.
                        filters.forEach { filter ->
                            FilterCard(
                                filter,
                                draft.find { it.filterID == filter.id }?.options ?: emptySet()
                            ) { filterID, option, checked ->
                                setDraft(draft.modifyFiltersToApply(filterID, option, checked))
                            }
                        }
                        // The Search button at the bottom of the scrolling column does exactly
                        // what Save does.
                        Button(
                            onClick = {
                                setOpen(false)
                                onSearch(draft)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            ButtonText(Strings.search.getUpperCased())
                        }
                    }
                }
            }
        }
    }
}

// An expandable card for one search filter with a header and a checkbox per option.
@Composable
fun FilterCard(
    filter: SearchFilter,
    selectedOptions: Set<String>,
    setChecked: (filter: String, option: String, checked: Boolean) -> Unit
) {
    // Each card starts collapsed and remembers its own expanded state.
    val (expanded, setExpanded) = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setExpanded(!expanded) }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = filter.name, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                // The arrow points up when the card is open and down when it is closed.
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = get(Strings.close),
                    modifier = Modifier.size(32.dp),
                )
            }

            if (expanded) {
                Column(modifier = Modifier.padding(bottom = 16.dp)) {
                    for (option in filter.options) {
                        // Options are matched by value, the same string the pills show and
                        // removeFilter subtracts.
                        val checked = option.value in selectedOptions
                        // Tapping the row sends the inverted state; the checkbox sends the new
                        // state it reports. Both go out as filter id, option value and checked.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { setChecked(filter.id, option.value, !checked) },
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(
                                checked = checked,
                                onCheckedChange = { setChecked(filter.id, option.value, it) },
                            )
                            Text(text = option.value)
                        }
                    }
                }
            }
        }
    }
}

// Flips the expanded state of a filter card.
private fun onFilterToggle(
    collapser: (Boolean) -> Unit,
    isExpanded: Boolean
) {
    // For example, true is passed on as false.
    collapser(!isExpanded)
}

// Reports the option with its current state inverted.
private fun onFilterOptionNegated(
    onApply: (String, String, Boolean) -> Unit,
    filter: SearchFilter,
    option: FilterOption,
    isNegated: Boolean
) {
    // Passes the inverse of isNegated, so true is reported as false.
    onApply(filter.id, option.value, !isNegated)
}

// Reports the option with the given state as is.
private fun onFilterOptionSet(
    onApply: (String, String, Boolean) -> Unit,
    filter: SearchFilter,
    option: FilterOption,
    isSet: Boolean
) {
    // Passes isSet through unchanged, along with the filter id and option value.
    onApply(filter.id, option.value, isSet)
}

// MARK: - No Results Screen

@Composable
fun NoResultsScreen() {
    // Full-size column that centres a bold no-results title, then a hint to try another search
    // 16dp below it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = get(Strings.noResultsFound),
            fontWeight = FontWeight.SemiBold
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(text = get(Strings.tryAnotherSearch))
    }
}

/**
 * Writing into the shared state recomposes SearchBar, which reads the query and recomputes its
 * matches.
 */
private fun setSearchText(searchText: MutableState<String>, text: String) {
    searchText.value = text
}
