/*
 * Loads the news screen. One request brings the articles, the MIANs and their settings. The first
 * article is exposed on its own, and the rest are merged with the MIANs into listItems. That
 * merged list is built once per response and kept as Compose state.
 */
package com.obtario.mobile.android.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtario.common.NewsListResult
import com.obtario.common.model.NewsArticle
import com.obtario.common.util.MianUiUtil
import com.obtario.mobile.api.ApiGatewayInterface
import com.obtario.mobile.api.ApiResult
import com.obtario.mobile.ui.UIStatus
import com.obtario.mobile.ui.toUiStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A view model for the news screen: the first article on top, the rest listed with the MIANs.
 */
class NewsScreenViewModel @Inject constructor(
    private val apiGateway: ApiGatewayInterface,
    application: Application,
) : AndroidViewModel(application) {
    private var result by mutableStateOf<ApiResult<NewsListResult>?>(null)
    private val payload: NewsListResult?
        get() = result?.unwrap()

    val status: UIStatus
        get() = result.toUiStatus()

    val topArticle: NewsArticle?
        get() = payload?.newsList?.firstOrNull()

    // Built once per load, since the MIANs' order is shuffled within a rank
    var listItems by mutableStateOf<List<NewsListItem>>(emptyList())
        private set

    init {
        load()
    }

    fun load() {
        result = null
        viewModelScope.launch(Dispatchers.Main) {
            // listItems is not cleared at the start of load, unlike result, so the previous list
            // stays visible until the new one is built.
            val newResult = apiGateway.getNewsArticles()
            // One column, so each MIAN stands between articles
            listItems = newResult.unwrap()?.let { news ->
                MianUiUtil.flattenRows(
                    MianUiUtil.mergeMiansAndItems(news.newsList.drop(1), news.miansList, news.mianSettings, 1)
                ).map {
                    // Only Item and MIAN entries are mapped, to Article and MIAN rows, so this
                    // path never produces a Carousel row.
                    when (it) {
                        is MianUiUtil.MianOrItem.Item -> NewsListItem.Article(it.item)
                        is MianUiUtil.MianOrItem.MIAN -> NewsListItem.MIAN(it.mian)
                    }
                }
            } ?: emptyList()
            // result is set after listItems, so once status reports loaded, the list already comes
            // from the same response.
            result = newResult
        }
    }
}
