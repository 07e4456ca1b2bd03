package com.obtario.mobile.android.ui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.common.model.DeepLink
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.SearchFilter
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.google.accompanist.flowlayout.FlowRow

@Composable
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalAnimationApi
fun SearchResultsScreen(vm: SearchResultsScreenViewModel, filters: List<FiltersToApply>, query: String, delegate: AppDelegate) {
    // Runs on first composition and again only when query changes; a new filters list with the
    // same query does not rerun the load.
    LaunchedEffect(key1 = query) {
        searchResultsScreenReload(vm, filters, query)
    }
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = colorResource(id = R.color.reverseBackground),
        topBar = {
            Column(
                Modifier
                    .height(132.dp)
                    .padding(16.dp).fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // The outer column is 132dp with 16dp padding, leaving 100dp: this 48dp bar plus
                // 52dp for the campus or filter row, pushed apart by SpaceBetween.
                TopAppBar(
                    elevation = 0.dp,
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    title = { },
                    backgroundColor = colorResource(id = R.color.reverseBackground)
                ) {
                    Box(modifier = Modifier.fillMaxHeight()) {
                        Image(
                            modifier = Modifier
                                .size(32.dp)
                                .clickable {
                                    // The back image pops this screen and does not touch any
                                    // filter or campus state.
                                    delegate.popLastScreen()
                                },
                            painter = painterResource(id = R.drawable.digs_back_button),
                            contentDescription = null
                        )
                        // Fixed at 200dp, aligned to the end of the box and cut to one line, so a
                        // long query is clipped rather than pushing the back image aside.
                        Text(
                            text = query,
                            modifier = Modifier.width(200.dp).align(Alignment.CenterEnd),
                            style = MaterialTheme.typography.h5,
                            maxLines = 1
                        )
                    }
                }

                // These two flags are saveable, so they survive recreation. The campus handler
                // sets one and clears the other, so at most one is true at a time. When either is
                // true, the whole selector and filter row is replaced by a single campus pill.
                val oakBrookState = rememberSaveable { mutableStateOf(false) }
                val lisleState = rememberSaveable { mutableStateOf(false) }

                if (oakBrookState.value) {
                    val text = "Oak Brook"
                    // Clearing the pill searches with filters minus this synthesized campus
                    // filter. List minus drops the first element equal to it, and the list passes
                    // through unchanged if none is equal.
                    FilterPillsView(listOf(FiltersToApply.campus(listOf(text)))) { filter, _ ->
                        searchResultsScreenSetCampusID(delegate, filters - filter, query)
                        // Reset after opening the link so the selector row comes back.
                        oakBrookState.value = false
                    }
                } else if (lisleState.value) {
                    val text = "Lisle"
                    FilterPillsView(listOf(FiltersToApply.campus(listOf(text)))) { filter, _ ->
                        searchResultsScreenSetCampusID(delegate, filters - filter, query)
                        lisleState.value = false
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {

                        // onOptionSelected matches the chosen title against the literal strings
                        // below, so a campus title that differs from them falls to the else
                        // branch.
                        CampusSelector(
                            selectedOption = vm.campusSelectState.value,
                            options = vm.campuses.options.map { it.title },
                            onOptionSelected = { campus ->

                                when (campus) {
                                    "Oak Brook" -> {
                                        // Picking a named campus only swaps in its pill; no search
                                        // is opened until that pill is cleared.
                                        lisleState.value = false
                                        oakBrookState.value = true
                                    }
                                    "Lisle" -> {
                                        oakBrookState.value = false
                                        lisleState.value = true
                                    }
                                    else -> {
                                        // Any other title clears both flags and opens a search
                                        // with an empty filter list, which drops every current
                                        // filter, not just the campus.
                                        lisleState.value = false
                                        oakBrookState.value = false
                                        searchResultsScreenSetCampusID(delegate, emptyList(), query)
                                    }
                                }
                            }
                        )

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Image(
                                modifier = Modifier
                                    .size(32.dp)
                                    .clickable {
                                        // The filter icon opens the same product search link with
                                        // the current query and filters, unchanged.
                                        searchResultsScreenSetFilters(
                                            delegate,
                                            query,
                                            filters
                                        )
                                    },
                                painter = painterResource(id = R.drawable.filter_icon),
                                contentDescription = null
                            )

                            // Clearing a pill here removes only that one option, not the whole
                            // filter it belongs to.
                            FilterPillsView(filters) { filter, option ->
                                searchResultsScreenRemoveFilter(
                                    filters,
                                    delegate,
                                    query,
                                    filter,
                                    option
                                )
                            }
                        }
                    }
                }
            }

        }
    ) {
        DetailsScreenResults(viewModel = vm, detailsClick = { searchResultsScreenDetailsClick(delegate, it) })
    }

}

/**
 * Forwards both filters and query to the view model in one call.
 */
private fun searchResultsScreenReload(model: SearchResultsScreenViewModel, list: List<FiltersToApply>, query: String) {
    model.load(list, query)
}

private fun searchResultsScreenSetFilters(delegate: AppDelegate, query: String, list: List<FiltersToApply>) {
    delegate.openDeepLink(DeepLink.ProductSearch(list, query))
}

private fun searchResultsScreenRemoveFilter(
    list: List<FiltersToApply>,
    delegate: AppDelegate,
    query: String,
    filter: FiltersToApply,
    option: String
) {
    // The mapping keeps list order and length, and only the entry with a matching filterID
    // changes. Its options lose the first element equal to option: for example [A, B] minus A
    // gives [B], and [A] minus A leaves the entry with an empty options list.
    searchResultsScreenSetFilters(delegate, query, list.map { if (it.filterID == filter.filterID) {
        it.copy(options = it.options - option )
    } else { it }})
}

private fun searchResultsScreenSetCampusID(delegate: AppDelegate, list: List<FiltersToApply>, query: String) {
    delegate.openDeepLink(DeepLink.ProductSearch(list, query))
}

/**
 * Opens the details screen for the tapped property by its id.
 */
private fun searchResultsScreenDetailsClick(delegate: AppDelegate, info: DigsPropertyBasicInfo): Unit {
    delegate.openDeepLink(DeepLink.ProductDetailsScreen(info.id))
    return Unit
}

@Composable
fun FilterPillsView(
    filters: List<FiltersToApply>,
    onClear: (FiltersToApply, String) -> Unit
) {
    // Draws one pill per option, not per filter: filters with 2 and 1 options give 3 pills, and a
    // filter with no options draws nothing.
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
                                // Passes the owning filter with the option so the caller can tell
                                // which filterID to edit.
                                onClear(filter, option)
                            },
                        tint = colorResource(id = R.color.primary)
                    )
                }
            }
        }
    }
}

@Composable
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalAnimationApi
fun FiltersPopup(
    open: Boolean,
    setOpen: (Boolean) -> Unit,
    filters: List<SearchFilter>,
    currentFilters: List<FiltersToApply>,
    onSearch: (List<FiltersToApply>) -> Unit
) {
    // This is a draft of the edits, kept apart from currentFilters until Save. It uses remember
    // rather than rememberSaveable, so it starts empty again after recreation.
    val (result, setter)  = remember { mutableStateOf<List<FiltersToApply>>(emptyList()) }

    // The effect runs after composition, so the first frame sees an empty draft. After that, every
    // new currentFilters overwrites the draft and discards unsaved edits.
    LaunchedEffect(key1 = currentFilters, block = { setter(currentFilters) })

    // Closing the dialog does not reset the draft, so reopening it shows earlier unsaved edits
    // unless currentFilters has changed meanwhile.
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
                                            // Closes the dialog first, then hands the draft to
                                            // onSearch. Cancel and dismiss never call onSearch.
                                            setOpen(false)
                                            onSearch(result)
                                        },
                                    color = colorResource(id = R.color.digsOrange)
                                )
                            }
                        }
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    ) {
                        // The sections follow the order of filters. A filterID not listed below
                        // matches no branch, because the when has no else, and renders nothing.
                        filters.forEach { filter ->
                            when (filter.filterID) {
                                FilterIDCampus -> {
                                    // Inside this lambda, filter is the edited FiltersToApply and
                                    // shadows the outer SearchFilter.
                                    CampusFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                // Only an entry already in result with the same
                                                // filterID is replaced. The list never gains an
                                                // entry here, so its length and order stay those of
                                                // currentFilters.
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDUnitType -> {
                                    UnitTypeFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDAmenity -> {
                                    AmenitiesFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDCountyOrNeighborhood -> {
                                    CountyOrNeighborhoodFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDSpecial -> {
                                    SpecialFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDBedrooms -> {
                                    BedsFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDBathrooms -> {
                                    BathsFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDParking -> {
                                    ParkingFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }
                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDLease -> {
                                    LeaseFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
                                        )
                                    }

                                }

                                // Uses the same replace-by-filterID update as the campus section.
                                FilterIDPets -> {
                                    PetsFilter(filter, result) { filter ->
                                        setter(
                                            result.map {
                                                if (it.filterID == filter.filterID) {
                                                    filter
                                                } else {
                                                    it
                                                }
                                            }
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
