package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.android.ui.scaffolding.MainTabs
import com.obtario.mobile.android.ui.scaffolding.rememberIconPainter
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

/**
 * No-op content for slots that must be filled but show nothing.
 */
val emptyContent: @Composable () -> Unit = {  }

/**
 * Kept as top-level values, so each lambda is created once and the same instance is passed on
 * every recomposition. The RowScope receiver fits a button's content slot.
 */
val signInButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.doubleMargin),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(Dimens.standardMargin)
    ) {
        Text(
            text = get(Strings.signInOrUp),
            fontSize = FontSizes.button
        )
    }
}

/**
 * The inner Row puts a doubleMargin gap between the icon and the label and centres both
 * vertically.
 */
val browseButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.doubleMargin),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(Dimens.standardMargin)
    ) {
        Icon(
            painter = rememberIconPainter(MainTabs.Home.icon),
            contentDescription = ""
        )
        Text(
            text = get(Strings.browseProperties),
            fontSize = FontSizes.subtitle
        )
    }
}

/**
 * The LazyItemScope receiver lets this be passed directly as a lazy list item.
 */
val myBookingsInfoContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = get(Strings.myBookingsInfo),
        modifier = Modifier.padding(horizontal = Dimens.doubleMargin),
        fontSize = FontSizes.body
    )
}

val closeButtonContent: @Composable (RowScope.() -> Unit) =  {
    Text(getUpperCased(Strings.close))
}

val viewBookingButtonContent: @Composable RowScope.() -> Unit = {
    ButtonText(getUpperCased(Strings.viewBooking))
}
