package com.obtario.mobile.android.ui.components

import android.view.View
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Shows HTML as styled text. fontSize is in sp, and textAlignment takes one of the
 * View.TEXT_ALIGNMENT_* constants (start, center or end); text past maxLines ends in an ellipsis.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    fontSize: Int = 14,
    maxLines: Int = Int.MAX_VALUE,
    textAlignment: Int = View.TEXT_ALIGNMENT_VIEW_START,
) {
    Text(
        text = remember(html) { AnnotatedString.fromHtml(html) },
        modifier = modifier,
        fontSize = fontSize.sp,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        textAlign = when (textAlignment) {
            View.TEXT_ALIGNMENT_CENTER -> TextAlign.Center
            View.TEXT_ALIGNMENT_VIEW_END, View.TEXT_ALIGNMENT_TEXT_END -> TextAlign.End
            else -> TextAlign.Start
        },
    )
}
