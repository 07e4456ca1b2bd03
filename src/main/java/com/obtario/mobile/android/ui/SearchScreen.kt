package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.obtario.common.model.DeepLink
import com.obtario.common.model.SearchGroup
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.get

/**
 * The search tab: the campus search bar, the top-level search groups as tabs and the children of
 * the open group. A parent opens its own children, a child opens the results for its filters and
 * campus.
 */
@Composable
fun SearchScreen(viewModel: SearchScreenViewModel, appDelegate: AppDelegate) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.searchBackground)),
    ) {
        UIStatusView(viewModel.status, viewModel::load) {
            Column {
                SearchBar(
                    Modifier
                        .padding(Dimens.standardMargin)
                        .fillMaxWidth(),
                    viewModel.campuses,
                    null,
                ) { appDelegate.openDeepLink(DeepLink.ProductSearch(campusID = it)) }

                val tabs = viewModel.topLevelTabs
                if (tabs.isNotEmpty()) {
                    ScrollableTabRow(
                        selectedTabIndex = tabs.indexOf(viewModel.selectedTopLevelTab).coerceAtLeast(0),
                        backgroundColor = colorResource(R.color.searchBackground),
                    ) {
                        tabs.forEach { tab ->
                            Tab(
                                selected = tab == viewModel.selectedTopLevelTab,
                                onClick = { viewModel.userSelectedRootId = tab.id },
                                text = { Text(tab.name) },
                            )
                        }
                    }
                }

                if (viewModel.shouldShowBackButton) {
                    TextButton(onClick = viewModel::goBack) {
                        Icon(Icons.Filled.KeyboardArrowLeft, null)
                        Text(get(Strings.back))
                    }
                }

                LazyColumn {
                    items(viewModel.currentChildren, key = { it.id }) { group ->
                        Text(
                            text = group.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    when (group) {
                                        is SearchGroup.Parent -> viewModel.userSelectedRootId = group.id
                                        is SearchGroup.Child -> appDelegate.openDeepLink(
                                            DeepLink.ProductSearch(group.filters, group.campusID)
                                        )
                                    }
                                }
                                .padding(Dimens.doubleMargin),
                            fontSize = FontSizes.body,
                        )
                        Divider()
                    }
                }
            }
        }
    }
}
