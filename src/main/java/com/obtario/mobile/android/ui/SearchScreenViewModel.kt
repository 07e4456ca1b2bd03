/*
 * Fetches product search groups and campuses through the API gateway and keeps each response in
 * Compose state, so every public value is recomputed from those results plus the user's chosen
 * root id. The top-level Parent groups become tabs. The selected root, which defaults to the first
 * tab, supplies the children the screen draws, and goBack moves the selection up one level. load
 * runs from init and can be called again to refresh.
 */
package com.obtario.mobile.android.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.Campus
import com.obtario.common.model.CampusListResult
import com.obtario.common.model.ProductSearchGroupResult
import com.obtario.common.model.SearchGroup
import com.obtario.common.util.findById
import com.obtario.common.util.findParentOfItem
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A view model for the product search screen.
 */
class SearchScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
    application: Application,
) : AndroidViewModel(application) {
    // private
    private var result by mutableStateOf<ApiResult<ProductSearchGroupResult>?>(null)
    private val payload: ProductSearchGroupResult?
        get() = result?.unwrap()
    val status: UIStatus
        get() = result.toUiStatus()

    // tab navigation
    var userSelectedRootId by mutableStateOf<String?>(null)

    // these are updated internally from search groups and user selections.
    val topLevelTabs: List<SearchGroup.Parent>
        get() = payload?.groups?.filterIsInstance<SearchGroup.Parent>() ?: emptyList()

    /**
     * A user selection wins; with tabs A and B and nothing chosen, the selection is A. This is
     * null only when nothing is chosen and no tabs have loaded.
     */
    private val selectedRootId: String?
        get() = userSelectedRootId ?: topLevelTabs.firstOrNull()?.id
    private val selectedRoot: SearchGroup.Parent?
        get() {
            val currentParentId = selectedRootId
            // The selected id is looked up with findById from the tabs; if the match is not a
            // Parent, the cast gives null and currentChildren becomes empty.
            return currentParentId?.let { topLevelTabs.findById(it) } as? SearchGroup.Parent
        }

    val selectedTopLevelTab: SearchGroup?
        get() {
            val id = selectedRootId ?: return null
            return topLevelTabs.firstOrNull { it.findById(id) != null }
        }

    val shouldShowBackButton: Boolean
        get() {
            if (topLevelTabs.isEmpty()) {
                return true
            }
            // The button is hidden only while the selected root is itself a top-level tab; with no
            // tabs loaded it shows.
            return topLevelTabs.none { it.id == selectedRoot?.id }
        }

    // drawing children
    val currentChildren: List<SearchGroup>
        get() = selectedRoot?.children.orEmpty()

    // campuses
    private var campusesResult by mutableStateOf<ApiResult<CampusListResult>?>(null)
    val campuses: List<Campus>
        get() = campusesResult?.unwrap()?.campuses?.toList() ?: emptyList()

    init {
        load()
    }

    fun load() {
        // Only the groups are cleared before refetching; campusesResult keeps its previous list
        // until the new response replaces it.
        result = null
        viewModelScope.launch(Dispatchers.Main) {
            result = apiGateway.getSearchGroups()
        }
        viewModelScope.launch(Dispatchers.Main) {
            campusesResult = apiGateway.getCampuses()
        }
    }

    fun goBack() {
        selectedRootId?.let {
            // The parent of the current root becomes the selection; if that is null,
            // selectedRootId falls back to the first tab.
            userSelectedRootId = findParentOfItem(topLevelTabs, it)
        }
    }
}
