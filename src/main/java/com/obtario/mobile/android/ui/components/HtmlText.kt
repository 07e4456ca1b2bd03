package com.obtario.mobile.android.ui.components

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows HTML as styled text in a TextView. fontSize is in sp, and textAlignment takes one of the
 * View.TEXT_ALIGNMENT_* constants; text past maxLines is cut with an ellipsis.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    fontSize: Int = 14,
    maxLines: Int = Int.MAX_VALUE,
    textAlignment: Int = View.TEXT_ALIGNMENT_VIEW_START,
) {
    val color = LocalContentColor.current.toArgb()
    AndroidView(
        factory = { TextView(it) },
        modifier = modifier,
        update = {
            it.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            it.textSize = fontSize.toFloat()
            it.maxLines = maxLines
            it.ellipsize = TextUtils.TruncateAt.END
            it.textAlignment = textAlignment
            it.setTextColor(color)
        },
    )
}
