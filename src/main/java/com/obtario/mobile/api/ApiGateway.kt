/*
 * Wraps backend endpoints in suspend functions that return an ApiResult instead of a raw HTTP
 * response. Each method calls ApiUtil.apiHttpRequest with an endpoint path and HTTP method, plus
 * any query parameters, body or headers it needs. It then reads the whole response body as text
 * and picks one of four outcomes. A 2xx status gives a decoded Success, 401 gives a fixed
 * "Unauthorized" error, and any other status gives an error built from the server's
 * ApiErrorResponse JSON. A null response or a decoding exception gives a localised unknown-error
 * result. The only shared state is the injected ApiUtil, which supplies both the HTTP call and the
 * stringsProvider used for fallback error text.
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
import com.obtario.common.strings.Strings
import com.obtario.common.util.filterNotNull
import com.obtario.common.util.getJsonParser
import com.obtario.common.util.jsonParser
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString

/**
 * Holds no state of its own beyond api, and each method builds its own request and response
 * mapping. A change to the status-to-result rules therefore has to be repeated in every method.
 */
class ApiGateway(private val api: ApiUtil) : ApiGatewayInterface {
    /**
     * Fetches the search groups with no query parameters, body or extra headers. The three
     * positional arguments after method are, in order, the query map, the body and the header map.
     */
    override suspend fun getSearchGroups(): ApiResult<ProductSearchGroupResult> = api.apiHttpRequest(
        endpoint = "properties/searchGroups",
        method = HttpMethod.Get,
        emptyMap(),
        null,
        emptyMap()
    )?.let {
        // The body is read before the try block, so an exception thrown while reading it is not
        // turned into an ApiResult and reaches the caller instead.
        val contents = it.bodyAsText()
        try {
            // isSuccess covers the whole 2xx range, so a 201 or 204 also takes the decode path. A
            // body that does not decode as ProductSearchGroupResult then falls to the catch below.
            if (it.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString<ProductSearchGroupResult>(contents))
            } else if (it.status == HttpStatusCode.Unauthorized) {
                // The 401 case is checked before the generic error branch and never looks at the
                // body. Its message and title are the literal "Unauthorized" rather than localised
                // text, and the third argument sets shouldReAuth to false.
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                // Any other status, including 3xx, 4xx and 5xx, is decoded as ApiErrorResponse
                // JSON. For example, a 500 whose body is an HTML page fails this decode and ends
                // in the catch as an unknown error.
                val response = jsonParser.decodeFromString<ApiErrorResponse>(contents)
                // The server's errorTitle is optional. When it is null the localised Strings.error
                // text is used, while the message and code are passed through unchanged.
                ApiResult.Error(response.error, response.errorTitle ?: api.stringsProvider.get(Strings.error), code = response.code)
            }
        } catch (e: Exception) {
            // Catching Exception here covers JSON decoding failures on both the success and the
            // error path. The stack trace is printed and the caller gets only the generic
            // localised message and title.
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    } ?: ApiResult.Error(
        api.stringsProvider.get(Strings.unknownError),
        api.stringsProvider.get(Strings.error)
    )

    /**
     * Same flow as getSearchGroups against the campuses endpoint. A null result from
     * apiHttpRequest skips the let block, and the trailing elvis returns the unknown-error result.
     */
    override suspend fun getCampuses(): ApiResult<CampusListResult> = api.apiHttpRequest(
        endpoint = "campuses",
        method = HttpMethod.Get,
        emptyMap(),
        null,
        emptyMap()
    )?.let {
        val contents = it.bodyAsText()
        try {
            if (it.status.isSuccess()) {
                // A success body must decode as CampusListResult; the target type is named
                // explicitly here rather than inferred from the return type.
                ApiResult.Success(jsonParser.decodeFromString<CampusListResult>(contents))
            } else if (it.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val response = jsonParser.decodeFromString<ApiErrorResponse>(contents)
                ApiResult.Error(response.error, response.errorTitle ?: api.stringsProvider.get(Strings.error), code = response.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    } ?: ApiResult.Error(
        api.stringsProvider.get(Strings.unknownError),
        api.stringsProvider.get(Strings.error)
    )

    /**
     * Sends every filter as a query parameter on the properties endpoint, together with the campus
     * ID. apiHttpRequest is called with named arguments only, so the body and headers take
     * whatever defaults ApiUtil declares.
     */
    override suspend fun productSearch(
        filters: List<FiltersToApply>,
        campusID: String
    ): ApiResult<ProductCategorySearchResult> {
        // Worked example: filter "beds" with options ["1","2"], filter "type" with no options and
        // campusID "c9" give the map {beds="1,2", type="", campusID="c9"}. associate keeps the
        // last entry for a repeated filterID. The map plus replaces any filter whose ID is
        // "campusID" with the campusID argument.
        return api.apiHttpRequest(
            endpoint = "properties",
            method = HttpMethod.Get,
            // One query parameter per filter, its options joined with commas
            queryParams = filters.associate{ Pair(it.filterID, it.options.joinToString(",")) } + ("campusID" to campusID)
        )?.let { response ->
            val bodyJson = response.bodyAsText()
            // The try starts after the body has been read, so only decoding errors are turned into
            // the unknown-error result here.
            try {
                if (response.status.isSuccess()){
                    ApiResult.Success(jsonParser.decodeFromString<ProductCategorySearchResult>(bodyJson))
                }
                else if(response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                }
                else {
                    // When the error body is not valid ApiErrorResponse JSON, this line throws and
                    // the catch below replaces the server's message with the localised unknown
                    // error.
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(bodyJson)
                    ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
                }
            }
            catch (e: Exception){
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
            }
        } ?: ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
    }

    /**
     * Puts the id into the path as given, properties/$id, with no checks in this method; an empty
     * id yields the path "properties/".
     */
    override suspend fun getProduct(
        id: String
    ): ApiResult<PropertyGetResult> {
        return api.apiHttpRequest(
            endpoint = "properties/$id",
            method = HttpMethod.Get,
        )?.let{ response ->
            val bodyJson = response.bodyAsText()
            try{
                if(response.status.isSuccess()){
                    // Decodes a PropertyGetResult. The let block's value becomes the method's
                    // result, and the elvis after the block covers the null response.
                    ApiResult.Success(jsonParser.decodeFromString<PropertyGetResult>(bodyJson))
                }
                else if(response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                }
                else {
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(bodyJson)
                    ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
                }
            }
            catch (e: Exception){
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
            }
        } ?: ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
    }

    // Requests to the backend API; each request turns its response into an
    // ApiResult value.
    override suspend fun getSimilarProducts(id: String): ApiResult<SimilarPropertiesResult> {
        // Path is properties/{id}/similar. Empty maps and a null body are passed explicitly for
        // query parameters, body and headers.
        val httpResponse = api.apiHttpRequest("properties/${id}/similar", HttpMethod.Get, mapOf(), null, mapOf())
        // Uses an early return on a null response instead of let and elvis. The outcome for null
        // is the same unknown-error result as in the methods above.
        if(httpResponse==null) return ApiResult.Error(
            api.stringsProvider[Strings.unknownError],
            api.stringsProvider[Strings.error]
        )
        val responseBody = httpResponse.bodyAsText()
        // return try makes the whole try/catch one expression, so the last value of whichever
        // branch runs becomes the result.
        return try {
            if (httpResponse.status.isSuccess()) {
                ApiResult.Success(
                    jsonParser.decodeFromString<SimilarPropertiesResult>(responseBody)
                )
            } else {
                if(httpResponse.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized","Unauthorized",shouldReAuth = false)
                } else {
                    // Non-401 failures decode the server error here. A 403, for example, lands in
                    // this branch, because only 401 gets the fixed Unauthorized text.
                    var parsedBody = jsonParser.decodeFromString<ApiErrorResponse>(responseBody)
                    ApiResult.Error(
                        parsedBody.error,
                        parsedBody.errorTitle ?: api.stringsProvider[Strings.error],
                        code = parsedBody.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
        }
    }

    /**
     * Loads the saved favourites from properties/favourites. addToWishlist and removeFromWishlist
     * use the same path and differ only by HTTP method: GET here, POST to add, DELETE to remove.
     */
    override suspend fun getWishlist(): ApiResult<List<DigsPropertyBasicInfo>> {
        val httpResponse = api.apiHttpRequest("properties/favourites", HttpMethod.Get, mapOf(), null, mapOf())
        if(httpResponse==null) return ApiResult.Error(
            api.stringsProvider[Strings.unknownError],
            api.stringsProvider[Strings.error]
        )
        val responseBody = httpResponse.bodyAsText()
        return try {
            if (httpResponse.status.isSuccess()) {
                // The success body is a bare JSON array of DigsPropertyBasicInfo, not a wrapper
                // object. An empty array decodes to an empty list and is still a Success.
                ApiResult.Success(
                    jsonParser.decodeFromString<List<DigsPropertyBasicInfo>>(responseBody)
                )
            } else {
                if(httpResponse.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized","Unauthorized",shouldReAuth = false)
                } else {
                    var parsedBody = jsonParser.decodeFromString<ApiErrorResponse>(responseBody)
                    ApiResult.Error(
                        parsedBody.error,
                        parsedBody.errorTitle ?: api.stringsProvider[Strings.error],
                        code = parsedBody.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
        }
    }

    /**
     * Posts the property ID as a form field named propertyID. The ?: return exits at once with the
     * unknown-error result when apiHttpRequest returns null, so responseText below always has a
     * response to read.
     */
    override suspend fun addToWishlist(id: String): ApiResult<Unit> {
        val response = api.apiHttpRequest(
            endpoint = "properties/favourites",
            body = formData(mapOf("propertyID" to id)),
            method = HttpMethod.Post,
        ) ?: return ApiResult.Error(
            message = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
        )

        val responseText = response.bodyAsText()

        return try {
            if (response.status.isSuccess()) {
                // A Unit result still needs a JSON body the Unit serializer accepts, such as {}.
                // If the server answers 2xx with a body it cannot decode, the catch reports an
                // unknown error even though the status was a success.
                ApiResult.Success(jsonParser.decodeFromString<Unit>(responseText))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                // The third positional argument is shouldReAuth, set to false as in the other 401
                // results that pass it.
                ApiResult.Error(
                    message = "Unauthorized",
                    errorTitle = "Unauthorized",
                    false,
                )
            } else {
                // Decodes with an explicit serializer instead of the reified type parameter; both
                // forms target ApiErrorResponse.
                val errorResponse =
                    jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        responseText,
                    )
                ApiResult.Error(
                    message = errorResponse.error,
                    errorTitle = errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                    code = errorResponse.code,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(
                message = api.stringsProvider.get(Strings.unknownError),
                errorTitle = api.stringsProvider.get(Strings.error),
            )
        }
    }

    /**
     * Mirrors addToWishlist using DELETE. The propertyID travels only in a form body, not in the
     * path or query string.
     */
    override suspend fun removeFromWishlist(id: String): ApiResult<Unit> {
        val response = api.apiHttpRequest(
            endpoint = "properties/favourites",
            body = formData(mapOf("propertyID" to id)),
            method = HttpMethod.Delete,
        ) ?: return ApiResult.Error(
            message = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
        )

        val responseText = response.bodyAsText()

        return try {
            if (response.status.isSuccess()) {
                // Same Unit decoding rule as addToWishlist: a 2xx body the Unit serializer cannot
                // decode is reported as an unknown error.
                ApiResult.Success(jsonParser.decodeFromString<Unit>(responseText))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error(
                    message = "Unauthorized",
                    errorTitle = "Unauthorized",
                    false,
                )
            } else {
                val errorResponse =
                    jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        responseText,
                    )
                ApiResult.Error(
                    message = errorResponse.error,
                    errorTitle = errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                    code = errorResponse.code,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(
                message = api.stringsProvider.get(Strings.unknownError),
                errorTitle = api.stringsProvider.get(Strings.error),
            )
        }
    }

    /**
     * Posts a rating and review for one property to properties/{productId}/rate. rating is sent as
     * its decimal text, so 4 becomes the field value "4". review is sent as given, an empty string
     * included, and no range check is applied to rating.
     */
    override suspend fun rateProduct(
        productId: String,
        rating: Int,
        review: String,
    ): ApiResult<Unit> {
        val response = api.apiHttpRequest(
            endpoint = "properties/$productId/rate",
            method = HttpMethod.Post,
            body = formData(mapOf(
                "rating" to rating.toString(),
                "review" to review,
            )),
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )
        val string = response.bodyAsText()
        try {
            return if (response.status.isSuccess()) {
                // The decode target is inferred from the return type ApiResult<Unit>, so this
                // decodes a Unit. Changing the declared return type changes what this line parses.
                ApiResult.Success(jsonParser.decodeFromString(string))
            } else {
                if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                } else {
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(string)
                    // This inner return and the outer return if yield the same value; either way
                    // the error result leaves the method.
                    return ApiResult.Error(
                        errorResponse.error,
                        errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = errorResponse.code,
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ApiResult.Error(
                api.stringsProvider.get(Strings.unknownError),
                api.stringsProvider.get(Strings.error),
            )
        }
    }

    /**
     * Fetches the home screen items from the featured endpoint. All request options other than the
     * path and GET are left at ApiUtil's defaults.
     */
    override suspend fun getFeaturedCategories(): ApiResult<List<HomeScreenItem>> {
        val response = api.apiHttpRequest(
            endpoint = "featured",
            method = HttpMethod.Get,
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )

        val string = response.bodyAsText()
        try {
            return if (response.status.isSuccess()) {
                // The decoded type, List<HomeScreenItem>, is inferred from the method's return
                // type rather than written at the call.
                ApiResult.Success(jsonParser.decodeFromString(string))
            } else {
                if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error("Unauthorized", "Unauthorized", false)
                } else {
                    val errorResponse = jsonParser.decodeFromString<ApiErrorResponse>(string)
                    return ApiResult.Error(
                        errorResponse.error,
                        errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = errorResponse.code,
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ApiResult.Error(
                api.stringsProvider.get(Strings.unknownError),
                api.stringsProvider.get(Strings.error),
            )
        }
    }

    /**
     * Fetches server-provided strings as StringInfo. The fallback error texts still come from
     * api.stringsProvider, so they are whatever that provider holds at the time of the call.
     */
    override suspend fun getStrings(): ApiResult<StringInfo> {
        val response = api.apiHttpRequest("strings", HttpMethod.Get, emptyMap(), null, emptyMap()) ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        val responseString = response.bodyAsText()

        try {
            return if (response.status.isSuccess()) {
                // The StringInfo target is inferred from the return type; a body that does not
                // match it ends in the catch.
                ApiResult.Success(jsonParser.decodeFromString(responseString))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(responseString)
                ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

    /**
     * Same single-line request and error shape as getStrings, against the settings endpoint. The
     * decoded SettingsConfig type comes from the return type.
     */
    override suspend fun getSettingsConfig(): ApiResult<SettingsConfig> {
        val response = api.apiHttpRequest("settings", HttpMethod.Get, emptyMap(), null, emptyMap()) ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        val responseString = response.bodyAsText()

        try {
            return if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(responseString))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(responseString)
                ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider.get(Strings.error), code = errorResponse.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

    /**
     * Requests the app record with includeMetaData=true as a query parameter. run is called on the
     * nullable response, so inside the block this is either the response or null, and the null
     * case is handled first.
     */
    override suspend fun getApp(): ApiResult<App> {
        return api.apiHttpRequest(
            endpoint = "app",
            method = HttpMethod.Get,
            queryParams = mapOf("includeMetaData" to "true")
        ).run {
            if (this == null) {
                ApiResult.Error(
                    message = api.stringsProvider
                        .get(Strings.unknownError),
                    errorTitle = api.stringsProvider
                        .get(Strings.error),
                )
            } else {
                // After the null check, this is smart-cast to a non-null HttpResponse, so
                // bodyAsText and status below refer to the response itself.
                val responseText = bodyAsText()
                try {
                    if (status.isSuccess()) {
                        ApiResult.Success(result = jsonParser.decodeFromString<App>(responseText))
                    } else if (status == HttpStatusCode.Unauthorized) {
                        ApiResult.Error("Unauthorized", "Unauthorized", false)
                    } else {
                        val apiError = jsonParser.decodeFromString<ApiErrorResponse>(responseText)
                        ApiResult.Error(
                            message = apiError.error,
                            errorTitle = apiError.errorTitle ?: api.stringsProvider
                                .get(Strings.error),
                            code = apiError.code,
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResult.Error(
                        message = api.stringsProvider
                            .get(Strings.unknownError),
                        errorTitle = api.stringsProvider
                            .get(Strings.error),
                    )
                }
            }
        }
    }

    /**
     * Same run-based structure as getApp against the news endpoint, without query parameters; a
     * success decodes to NewsListResult.
     */
    override suspend fun getNewsArticles(): ApiResult<NewsListResult> {
        return api.apiHttpRequest(
            endpoint = "news",
            method = HttpMethod.Get,
        ).run {
            if (this == null) {
                ApiResult.Error(
                    message = api.stringsProvider
                        .get(Strings.unknownError),
                    errorTitle = api.stringsProvider
                        .get(Strings.error),
                )
            } else {
                val responseText = bodyAsText()
                try {
                    if (status.isSuccess()) {
                        ApiResult.Success(result = jsonParser.decodeFromString<NewsListResult>(responseText))
                    } else if (status == HttpStatusCode.Unauthorized) {
                        ApiResult.Error("Unauthorized", "Unauthorized", false)
                    } else {
                        val apiError = jsonParser.decodeFromString<ApiErrorResponse>(responseText)
                        ApiResult.Error(
                            message = apiError.error,
                            errorTitle = apiError.errorTitle ?: api.stringsProvider
                                .get(Strings.error),
                            code = apiError.code,
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResult.Error(
                        message = api.stringsProvider
                            .get(Strings.unknownError),
                        errorTitle = api.stringsProvider
                            .get(Strings.error),
                    )
                }
            }
        }
    }

    // Each request calls the HTTP helper, reads the body, and maps the outcome to an ApiResult.
    override suspend fun getProfileForm(authToken: String?): ApiResult<ProfileFormResult> {
        // A null authToken yields an empty header map, so no Authorization header is sent. A token
        // "abc" becomes the header value "Bearer abc".
        val headers = authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()
        // Headers are the fifth positional argument, after the empty query map and a null body.
        val response = api.apiHttpRequest("profile/form", HttpMethod.Get, emptyMap(), null, headers)
            ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))

        val body = response.bodyAsText()
        return try {
            if (response.status.isSuccess()) {
                // Decodes with ProfileFormResult.serializer() explicitly, so the result type does
                // not depend on inference.
                ApiResult.Success(jsonParser.decodeFromString(ProfileFormResult.serializer(), body))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val error = jsonParser.decodeFromString(ApiErrorResponse.serializer(), body)
                ApiResult.Error(error.error, error.errorTitle ?: api.stringsProvider.get(Strings.error), code = error.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

    /**
     * Same token handling as getProfileForm: the Authorization header is present only when
     * authToken is non-null. The bookings list is decoded as BookingListResult.
     */
    override suspend fun getBookings(authToken: String?): ApiResult<BookingListResult> {
        val headers = authToken?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()
        val response = api.apiHttpRequest("bookings", HttpMethod.Get, emptyMap(), null, headers)
            ?: return ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))

        val body = response.bodyAsText()
        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(jsonParser.decodeFromString(BookingListResult.serializer(), body))
            } else if (response.status == HttpStatusCode.Unauthorized) {
                ApiResult.Error("Unauthorized", "Unauthorized", false)
            } else {
                val error = jsonParser.decodeFromString(ApiErrorResponse.serializer(), body)
                ApiResult.Error(error.error, error.errorTitle ?: api.stringsProvider.get(Strings.error), code = error.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError), api.stringsProvider.get(Strings.error))
        }
    }

    /**
     * Saves one answer per call with PATCH on profile, sending questionID and answer as form
     * fields. authToken is non-null here, so every call carries a Bearer header, unlike the
     * methods that take a nullable token.
     */
    override suspend fun saveProfile(
        authToken: String,
        questionID: String,
        answer: String,
    ): ApiResult<Unit> {
        return api.apiHttpRequest(
            "profile",
            HttpMethod.Patch,
            emptyMap(),
            formData(
                mapOf(
                    "questionID" to questionID,
                    "answer" to answer,
                )
            ),
            mapOf("Authorization" to "Bearer $authToken"),
        )?.let { response: HttpResponse ->

            val body: String = response.bodyAsText()

            try {
                if (response.status.isSuccess()) {
                    ApiResult.Success(jsonParser.decodeFromString(Unit.serializer(), body))
                } else if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error(
                        message = "Unauthorized",
                        errorTitle = "Unauthorized",
                        shouldReAuth = false,
                    )
                } else {
                    val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        body
                    )

                    // This generic error result passes shouldReAuth = false by name, as do the
                    // catch and null-response results below.
                    ApiResult.Error(
                        message = errorResponse.error,
                        errorTitle = errorResponse.errorTitle
                            ?: api.stringsProvider.get(Strings.error),
                        shouldReAuth = false,
                        code = errorResponse.code,
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResult.Error(
                    message = api.stringsProvider.get(Strings.unknownError),
                    errorTitle = api.stringsProvider.get(Strings.error),
                    shouldReAuth = false,
                )
            }
        } ?: ApiResult.Error(
            message = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
            shouldReAuth = false,
        )
    }

    /**
     * Uploads a file for a profile question as multipart form data, holding the whole ByteArray in
     * memory and sending it as one part. It uses POST on profile/file, the same path that
     * downloadProfileDocument reads with GET and deleteProfileDocument calls with DELETE.
     */
    override suspend fun uploadProfileDocument(
        authToken: String,
        questionID: String,
        fileName: String,
        fileType: String,
        file: ByteArray,
    ): ApiResult<Unit> {
        // mapOf keeps insertion order, so the fields are written as questionID, fileName,
        // fileType, followed by the file part.
        val fields = mapOf(
            "questionID" to questionID,
            "fileName" to fileName,
            "fileType" to fileType,
        )
        return api.apiHttpRequest(
            "profile/file",
            HttpMethod.Post,
            emptyMap(),
            MultiPartFormDataContent(
                formData {
                    // Plain form fields first, then the file part under the "file" key
                    fields.forEach { (key, value) -> append(key, value) }
                    append(
                        "file",
                        file,
                        Headers.build {
                            // The fileName argument is placed inside quotes in the part's
                            // Content-Disposition header. fileType travels only as a plain form
                            // field, not as a header on the file part.
                            append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                        }
                    )
                }
            ),
            mapOf("Authorization" to "Bearer $authToken"),
        )?.let { response: HttpResponse ->

            val body: String = response.bodyAsText()

            try {
                if (response.status.isSuccess()) {
                    // A 2xx response must still carry a body the Unit serializer decodes;
                    // otherwise the upload is reported as an unknown error.
                    ApiResult.Success(jsonParser.decodeFromString(Unit.serializer(), body))
                } else if (response.status == HttpStatusCode.Unauthorized) {
                    ApiResult.Error(
                        message = "Unauthorized",
                        errorTitle = "Unauthorized",
                        shouldReAuth = false,
                    )
                } else {
                    val errorResponse: ApiErrorResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        body
                    )

                    ApiResult.Error(
                        message = errorResponse.error,
                        errorTitle = errorResponse.errorTitle
                            ?: api.stringsProvider.get(Strings.error),
                        shouldReAuth = false,
                        code = errorResponse.code,
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResult.Error(
                    message = api.stringsProvider.get(Strings.unknownError),
                    errorTitle = api.stringsProvider.get(Strings.error),
                    shouldReAuth = false,
                )
            }
        } ?: ApiResult.Error(
            message = api.stringsProvider.get(Strings.unknownError),
            errorTitle = api.stringsProvider.get(Strings.error),
            shouldReAuth = false,
        )
    }

    /**
     * Fetches a profile document with GET on profile/file, passing questionID and fileID in the
     * query string. The result is a String rather than raw bytes.
     */
    override suspend fun downloadProfileDocument(
        authToken: String?,
        questionID: String?,
        fileID: String?
    ): ApiResult<String> {
        // Both IDs are nullable, so the values in this map may be null before the filterNotNull
        // helper is applied below.
        val params = mapOf(
            "questionID" to questionID,
            "fileID" to fileID
        )

        // Query parameters come from params passed through the project's filterNotNull helper. The
        // Authorization header is added only for a non-null token.
        val response = api.apiHttpRequest(
            endpoint = "profile/file",
            method = HttpMethod.Get,
            queryParams = params.filterNotNull(),
            headers = if (authToken != null) mapOf("Authorization" to "Bearer $authToken") else emptyMap()
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )

        val jsonBody = response.bodyAsText()
        return try {
            if (response.status.isSuccess()) {
                // String.serializer() expects a JSON string literal. A body that is the quoted
                // JSON string "abc" yields abc without its quotes, while an unquoted or object
                // body fails and becomes an unknown error.
                ApiResult.Success(
                    jsonParser.decodeFromString(
                        String.serializer(),
                        jsonBody
                    )
                )
            } else {
                if (response.status == HttpStatusCode.Unauthorized) {
                    // This 401 result passes only message and title, so shouldReAuth takes the
                    // default declared by ApiResult.Error rather than the explicit false used by
                    // most other methods.
                    ApiResult.Error(
                        "Unauthorized",
                        "Unauthorized"
                    )
                } else {
                    val decodedResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        jsonBody
                    )
                    ApiResult.Error(
                        message = decodedResponse.error,
                        errorTitle = decodedResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = decodedResponse.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError),api.stringsProvider.get(Strings.error), )
        }
    }

    /**
     * Deletes a profile document with DELETE on profile/file. Like downloadProfileDocument, it
     * returns the success body decoded as a JSON string.
     */
    override suspend fun deleteProfileDocument(
        authToken: String?,
        questionID: String?,
        fileID: String?
    ): ApiResult<String> {
        // Unlike in downloadProfileDocument, this map goes to formData without the filterNotNull
        // step, so nullable IDs are handed to formData unchanged.
        val params = mapOf(
            "questionID" to questionID,
            "fileID" to fileID
        )

        // The IDs go in a form body rather than the query string
        val response = api.apiHttpRequest(
            endpoint = "profile/file",
            method = HttpMethod.Delete,
            headers = if (authToken != null) mapOf("Authorization" to "Bearer $authToken") else emptyMap(),
            body = formData(params)
        ) ?: return ApiResult.Error(
            api.stringsProvider.get(Strings.unknownError),
            api.stringsProvider.get(Strings.error),
        )

        val jsonBody = response.bodyAsText()
        return try {
            if (response.status.isSuccess()) {
                ApiResult.Success(
                    jsonParser.decodeFromString(
                        String.serializer(),
                        jsonBody
                    )
                )
            } else {
                if (response.status == HttpStatusCode.Unauthorized) {
                    // As in downloadProfileDocument, shouldReAuth is left to its default for the
                    // 401 result here.
                    ApiResult.Error(
                        "Unauthorized",
                        "Unauthorized"
                    )
                } else {
                    val decodedResponse = jsonParser.decodeFromString(
                        ApiErrorResponse.serializer(),
                        jsonBody
                    )
                    ApiResult.Error(
                        message = decodedResponse.error,
                        errorTitle = decodedResponse.errorTitle ?: api.stringsProvider.get(Strings.error),
                        code = decodedResponse.code
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult.Error(api.stringsProvider.get(Strings.unknownError),api.stringsProvider.get(Strings.error),)
        }
    }

    // Booking and account requests. Each call goes through the shared API helper
    // and the response is turned into an ApiResult, using localised error strings
    // on failure.
    override suspend fun makeBooking(
        authToken: String?,
        propertyID: String,
        roomID: String,
        tenancyID: String,
    ): ApiResult<Unit> {
        // Posts propertyID, roomID and tenancyID as form fields to bookings. The query map is
        // empty, and the Authorization header is sent only when authToken is non-null.
        return api.apiHttpRequest(
            "bookings",
            HttpMethod.Post,
            mapOf(),
            body = formData(
                mapOf(
                    "propertyID" to propertyID,
                    "roomID" to roomID,
                    "tenancyID" to tenancyID,
                )
            ),
            headers = authToken?.let { mapOf("Authorization" to "Bearer $authToken") } ?: mapOf()
        ).let { response ->
            if (response == null) {
                // let is inline, so this return leaves makeBooking itself, not just the lambda,
                // when the request gave no response.
                return ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
            val responseBody = response.bodyAsText()
            try {
                // when checks its branches top to bottom: the 2xx check comes first, then 401, and
                // any other status falls to else.
                when {
                    response.status.isSuccess() -> {
                        // Decodes with getJsonParser() rather than the jsonParser value used
                        // elsewhere in the class.
                        ApiResult.Success(getJsonParser().decodeFromString(Unit.serializer(), responseBody))
                    }
                    response.status == HttpStatusCode.Unauthorized -> ApiResult.Error("Unauthorized", "Unauthorized", false)
                    else -> {
                        // Always get the error string here as *all* caught errors will be `unknownError`
                        val errorResponse = getJsonParser().decodeFromString(ApiErrorResponse.serializer(), responseBody)

                        ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider[Strings.error], code = errorResponse.code)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
        }
    }

    /**
     * Sends DELETE to auth/account with an empty form body and the optional Bearer header. A
     * Success carries only Unit, so no account data is returned.
     */
    override suspend fun deleteAccount(
        authToken: String?,
    ): ApiResult<Unit> {
        return api.apiHttpRequest(
            "auth/account",
            HttpMethod.Delete,
            mapOf(),
            body = formData(mapOf()),
            headers = authToken?.let { mapOf("Authorization" to "Bearer $authToken") } ?: mapOf()
        ).let { response ->
            if (response == null) {
                // Same non-local return out of deleteAccount as in makeBooking when the request
                // yields null.
                return ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
            val responseBody = response.bodyAsText()
            try {
                when {
                    response.status.isSuccess() -> {
                        // Same Unit decoding rule as the other Unit methods: a 2xx body must be
                        // JSON the Unit serializer accepts, or the catch reports an unknown error.
                        ApiResult.Success(getJsonParser().decodeFromString(Unit.serializer(), responseBody))
                    }
                    response.status == HttpStatusCode.Unauthorized -> ApiResult.Error("Unauthorized", "Unauthorized", false)
                    else -> {
                        // Always get the error string here as *all* caught errors will be `unknownError`
                        val errorResponse = getJsonParser().decodeFromString(ApiErrorResponse.serializer(), responseBody)

                        ApiResult.Error(errorResponse.error, errorResponse.errorTitle ?: api.stringsProvider[Strings.error], code = errorResponse.code)
                    }
                }
            } catch (e: Exception) {
                // A failure in either decode ends here with the localised unknown-error message
                // and title, losing any server-supplied code.
                e.printStackTrace()
                ApiResult.Error(api.stringsProvider[Strings.unknownError], api.stringsProvider[Strings.error])
            }
        }
    }
}
