package com.obtario.mobile.android.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obtario.common.model.DigsPriceStructure
import com.obtario.common.model.DigsRoom
import com.obtario.common.model.DigsTenancy
import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

@Composable
fun RoomsView(rooms: List<DigsRoom>, priceStructure: DigsPriceStructure, onBook: (room: DigsRoom, tenancy: DigsTenancy) -> Unit) {
    // Room whose details dialog is shown, or null when no dialog is open
    var selectedRoom by remember {
        mutableStateOf<DigsRoom?>(null)
    }
    // The delegated state is copied to a local val so the null check smart-casts, and the dialog
    // callbacks capture this room rather than whatever is selected later.
    val room = selectedRoom
    if (room != null) {
        // Dismissing clears the selection, which removes the dialog on the next recomposition.
        RoomDetailsDialog(room, priceStructure, { selectedRoom = null }) { tenancy ->
            onBook(room, tenancy)
        }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.doubleMargin)
    ) {
        // This loop variable shadows the selected room above; inside the loop, room always means
        // this card's room.
        for (room in rooms) {
            // An empty image list gives a null URL, which is still passed to the painter.
            val imageURL = room.imageURLsList.firstOrNull()
            // Tapping the card selects its room, which shows the details dialog above the list.
            Card(
                onClick = { selectedRoom = room },
                modifier = Modifier.fillMaxWidth(),
                elevation = 8.dp,
            ) {
                Column {
                    Image(
                        painter = rememberRemoteImagePainter(imageURL),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.666f),
                        contentScale = ContentScale.Crop
                    )
                    Column(
                        modifier = Modifier.padding(Dimens.doubleMargin)
                    ) {
                        Text(
                            text = room.name,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = FontSizes.subtitle
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        PriceDisplay(
                            price = null,
                            maxPrice = room.bestPrice,
                            priceStructure = priceStructure,
                            currency = room.currencyCode,
                            size = FontSizes.body,
                            0,
                            true
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // room description
                        Text(
                            text = room.descriptionHTML.removeHTML(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                        Spacer(modifier = Modifier.height(Dimens.standardMargin))
                        Text(
                            text = get(Strings.tenancyOptions),
                            maxLines = 2,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = FontSizes.subtitle
                        )
                        Spacer(modifier = Modifier.height(Dimens.halfMargin))
                        // Choosing a tenancy here books this card's room directly, without opening
                        // the details dialog.
                        val onTenancySelected = { tenancy: DigsTenancy ->
                            onBook(room, tenancy)
                        }
                        TenancyList(tenancies = room.tenanciesList, priceStructure = priceStructure, currency = room.currencyCode, onTenancySelected)
                    }
                }
            }
        }
    }
}
