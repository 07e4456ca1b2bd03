/*
 * Loads the home screen's feed and the campus list as two requests started side by side. Each
 * result is held as Compose state. status follows the feed alone, so the campus list can still be
 * empty while the feed shows as loaded.
 */
package com.obtario.mobile.android.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.Campus
import com.obtario.common.model.CampusListResult
import com.obtario.common.model.HomeScreenItem
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A view model for the home screen: the featured feed and the campuses its search bar offers.
 */
class HomeScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
) : ViewModel() {
    private var result by mutableStateOf<ApiResult<List<HomeScreenItem>>?>(null)
    val status: UIStatus
        get() = result.toUiStatus()

    /**
     * The feed's items in the order of their position.
     */
    val items: List<HomeScreenItem>
        get() = result?.unwrap()?.sortedBy { it.position } ?: emptyList()

    private var campusesResult by mutableStateOf<ApiResult<CampusListResult>?>(null)
    val campuses: List<Campus>
        get() = campusesResult?.unwrap()?.campusesList ?: emptyList()

    /**
     * Loading starts as soon as the view model is created, so the screen needs no first call.
     */
    init {
        load()
    }

    fun load() {
        // Only the feed result is cleared; the old campus list stays until the new one replaces
        // it.
        result = null
        viewModelScope.launch(Dispatchers.Main) {
            result = apiGateway.getFeaturedCategories()
        }
        viewModelScope.launch(Dispatchers.Main) {
            campusesResult = apiGateway.getCampuses()
        }
    }
}
