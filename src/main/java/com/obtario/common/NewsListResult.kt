/*
 * Holds news articles, MIAN entries and their settings as one serializable result, with List views
 * of both arrays.
 */
package com.obtario.common

import com.obtario.common.model.MIAN
import com.obtario.common.model.MianSettings
import com.obtario.common.model.NewsArticle
import kotlinx.serialization.Serializable

@Serializable
data class NewsListResult(
    val news: Array<NewsArticle>,
    val mians: Array<MIAN>,
    val mianSettings: MianSettings
) {
    /**
     * Copies the array into a new List on every read.
     */
    val newsList get() = news.toList()
    val miansList get() = mians.toList()
}
