package com.obtario.mobile.android.ui

import com.obtario.common.model.HomeScreenItem
import com.obtario.common.model.NewsArticle

/**
 * One row of the news list below the top article.
 */
sealed class NewsListItem {
    data class Article(val article: NewsArticle) : NewsListItem()
    data class Carousel(val carousel: HomeScreenItem.Carousel) : NewsListItem()
    data class MIAN(val mian: com.obtario.common.model.MIAN) : NewsListItem()
}
