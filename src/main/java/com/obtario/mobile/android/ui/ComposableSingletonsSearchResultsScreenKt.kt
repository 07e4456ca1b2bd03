package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.android.ui.components.DummyProductGrid
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased

/**
 * Static holder for composable lambdas.
 */
@Suppress("ClassName", "MemberVisibilityCanBePrivate")
internal object ComposableSingletonsSearchResultsScreenKt {
    /**
     * Each val is built once when the object loads, so screens reuse one lambda instance on every
     * recomposition.
     */
    val dummyProductGrid: @Composable () -> Unit = {
        DummyProductGrid()
    }

    /**
     * The explicit 24.dp size keeps the drawable at the usual icon size, whatever its own
     * intrinsic size is.
     */
    val filtersOutlinedButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_filter),
            contentDescription = Strings.filters.get(),
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.primary)
        )
    }

    val searchButtonText: @Composable RowScope.() -> Unit = {
        ButtonText(Strings.search.getUpperCased())
    }

    /**
     * This icon is sized to 32.dp, larger than the 24.dp filter icon.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Clear,
            contentDescription = Strings.close.get(),
            modifier = Modifier.size(32.dp),
            tint = colorResource(id = R.color.primary)
        )
    }

    val viewButtonText: @Composable RowScope.() -> Unit = {
        ButtonText(Strings.view.get())
    }

    val closeTextButtonText: @Composable RowScope.() -> Unit = {
        Text(Strings.close.getUpperCased())
    }
}
