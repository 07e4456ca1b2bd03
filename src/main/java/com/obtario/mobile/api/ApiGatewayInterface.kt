/*
 * Every call the app makes to its server; ApiGateway sends them over HTTP.
 */
package com.obtario.mobile.api

import com.obtario.common.NewsListResult
import com.obtario.common.model.App
import com.obtario.common.model.BookingListResult
import com.obtario.common.model.CampusListResult
import com.obtario.common.model.DigsPropertyBasicInfo
import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.HomeScreenItem
import com.obtario.common.model.ProductCategorySearchResult
import com.obtario.common.model.ProductSearchGroupResult
import com.obtario.common.model.ProfileFormResult
import com.obtario.common.model.PropertyGetResult
import com.obtario.common.model.SettingsConfig
import com.obtario.common.model.SimilarPropertiesResult
import com.obtario.common.model.StringInfo

interface ApiGatewayInterface {
    suspend fun getSearchGroups(): ApiResult<ProductSearchGroupResult>
    suspend fun getCampuses(): ApiResult<CampusListResult>
    suspend fun productSearch(filters: List<FiltersToApply>, campusID: String): ApiResult<ProductCategorySearchResult>
    suspend fun getProduct(id: String): ApiResult<PropertyGetResult>
    suspend fun getSimilarProducts(id: String): ApiResult<SimilarPropertiesResult>
    suspend fun getWishlist(): ApiResult<List<DigsPropertyBasicInfo>>
    suspend fun addToWishlist(id: String): ApiResult<Unit>
    suspend fun removeFromWishlist(id: String): ApiResult<Unit>
    suspend fun rateProduct(productId: String, rating: Int, review: String): ApiResult<Unit>
    suspend fun getFeaturedCategories(): ApiResult<List<HomeScreenItem>>
    suspend fun getStrings(): ApiResult<StringInfo>
    suspend fun getSettingsConfig(): ApiResult<SettingsConfig>
    suspend fun getApp(): ApiResult<App>
    suspend fun getNewsArticles(): ApiResult<NewsListResult>
    suspend fun getProfileForm(authToken: String?): ApiResult<ProfileFormResult>
    suspend fun getBookings(authToken: String?): ApiResult<BookingListResult>
    suspend fun saveProfile(authToken: String, questionID: String, answer: String): ApiResult<Unit>
    suspend fun uploadProfileDocument(authToken: String, questionID: String, fileName: String, fileType: String, file: ByteArray): ApiResult<Unit>
    suspend fun downloadProfileDocument(authToken: String?, questionID: String?, fileID: String?): ApiResult<String>
    suspend fun deleteProfileDocument(authToken: String?, questionID: String?, fileID: String?): ApiResult<String>
    suspend fun makeBooking(authToken: String?, propertyID: String, roomID: String, tenancyID: String): ApiResult<Unit>
    suspend fun deleteAccount(authToken: String?): ApiResult<Unit>
}
