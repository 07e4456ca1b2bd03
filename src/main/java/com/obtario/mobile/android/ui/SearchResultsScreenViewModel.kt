package com.obtario.mobile.android.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.model.Campus
import com.obtario.common.model.CampusListResult
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.ProductCategorySearchResult
import com.obtario.common.model.ProductSearchGroupResult
import com.obtario.common.model.SearchFilter
import com.obtario.common.model.orDefault
import com.obtario.common.util.MianUiUtil
import com.obtario.mobile.android.services.WishlistProvider
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A view model for the search results screen: the properties found for a campus and filters, shown
 * as a grid or a map, with the filters and campuses the screen offers to change them.
 */
class SearchResultsScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
    private val wishlistProvider: WishlistProvider,
    application: Application,
) : AndroidViewModel(application) {
    // results
    private var result by mutableStateOf<ApiResult<ProductCategorySearchResult>?>(null)
    private val payload: ProductCategorySearchResult?
        get() = result?.unwrap()
    val status: UIStatus
        get() = result.toUiStatus()

    val properties: List<DigsPropertyBasicInfo>
        get() = payload?.properties ?: emptyList()
    val hasNoProducts: Boolean
        get() = payload?.properties?.isEmpty() == true

    /**
     * Each property paired with whether it is on the wishlist, in rows with the MIANs mixed in as
     * the result's mianSettings say.
     */
    val gridRows: List<MianUiUtil.CardsOrBannerRow<Pair<DigsPropertyBasicInfo, Boolean>>>
        get() = MianUiUtil.mergeMiansAndItems(
            properties.map { it to wishlistProvider.isFavourite(it.id) },
            payload?.mians ?: emptyList(),
            payload?.mianSettings.orDefault(),
            SearchResultScreenGridColumnCount,
        )

    // filters: those shown in the app, by position
    private var searchGroupsResult by mutableStateOf<ApiResult<ProductSearchGroupResult>?>(null)
    val searchFilters: List<SearchFilter>
        get() = searchGroupsResult?.unwrap()?.filters?.filter { it.showInApp }?.sortedBy { it.position }
            ?: emptyList()

    // campuses
    private var campusesResult by mutableStateOf<ApiResult<CampusListResult>?>(null)
    val campuses: List<Campus>
        get() = campusesResult?.unwrap()?.campusesList ?: emptyList()
    private var campusID by mutableStateOf("")
    val selectedCampus: Campus?
        get() = campuses.find { it.id == campusID }

    // list or map
    private var mode by mutableStateOf(ViewMode.List)
    val viewMode: ViewMode
        get() = mode
    private var selectedProperty by mutableStateOf<DigsPropertyBasicInfo?>(null)
    val mapSelectedProperty: DigsPropertyBasicInfo?
        get() = selectedProperty

    /**
     * The map starts on the chosen campus, else on the first property found.
     */
    val mapCenter: Pair<Double, Double>
        get() = selectedCampus?.let { it.lat to it.lng }
            ?: properties.firstOrNull()?.let { it.lat to it.lng }
            ?: (0.0 to 0.0)

    init {
        viewModelScope.launch(Dispatchers.Main) {
            searchGroupsResult = apiGateway.getSearchGroups()
        }
        viewModelScope.launch(Dispatchers.Main) {
            campusesResult = apiGateway.getCampuses()
        }
    }

    fun load(filters: List<FiltersToApply>, campusID: String) {
        this.campusID = campusID
        result = null
        selectedProperty = null
        viewModelScope.launch(Dispatchers.Main) {
            result = apiGateway.productSearch(filters, campusID)
        }
    }

    fun setViewMode(viewMode: ViewMode) {
        mode = viewMode
    }

    fun setMapSelectedProperty(property: DigsPropertyBasicInfo) {
        selectedProperty = property
    }

    fun setFavourite(property: DigsPropertyBasicInfo, isFavourite: Boolean) {
        wishlistProvider.setIsFavourite(property, isFavourite)
    }
}
