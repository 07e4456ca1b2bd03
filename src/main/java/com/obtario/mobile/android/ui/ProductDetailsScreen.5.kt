package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obtario.common.model.DigsPriceStructure
import com.obtario.common.model.DigsRoom
import com.obtario.common.model.DigsTenancy
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.ui.components.HtmlText
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

// Lays out a room's photos, title, price, description and tenancy options inside a dialog.
@Composable
fun RoomDetailsDialog(
    room: DigsRoom,
    priceStructure: DigsPriceStructure,
    onDismissRequest: () -> Unit,
    onBook: (DigsTenancy) -> Unit
) {
    // Turning off the platform default width lets the surface span the window width minus its 32dp
    // padding on each side.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
        ) {
            // End alignment places the close button at the right; the inner content column sets
            // its own start alignment.
            Column(horizontalAlignment = Alignment.End) {
                // The weight gives this scrolling column only the height left after the close
                // button, so long content scrolls and the button stays on screen instead of being
                // pushed out of the dialog.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    Images(room.imageURLsList)
                    Column(
                        modifier = Modifier.padding(horizontal = Dimens.standardMargin),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = room.name,
                            fontSize = FontSizes.title,
                            fontWeight = FontWeight.SemiBold,
                        )
                        PriceDisplay(price = room.bestPrice, priceStructure = priceStructure, currencyCode = room.currencyCode, fontSize = FontSizes.body, showsDescription = true)
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // The description is capped at two lines to keep the tenancy options near
                        // the top.
                        HtmlText(html = room.descriptionHTML, fontSize = 14, maxLines = 2)
                        Spacer(modifier = Modifier.height(Dimens.standardMargin))
                        Text(
                            text = Strings.tenancyOptions.get(),
                            fontSize = FontSizes.subtitle,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 2
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        TenancyList(
                            room.tenanciesList,
                            priceStructure,
                            room.currencyCode,
                            onBook,
                        )
                    }
                }
                // Closing uses the same callback as a back press or outside tap, so every
                // dismissal path reaches the caller the same way.
                TextButton(
                    modifier = Modifier.padding(Dimens.standardMargin),
                    onClick = onDismissRequest
                ) {
                    Text(text = Strings.close.get())
                }
            }
        }
    }
}
