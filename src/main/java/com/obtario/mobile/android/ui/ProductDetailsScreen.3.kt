package com.obtario.mobile.android.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obtario.common.model.Campus
import com.obtario.common.model.DigsProperty
import com.obtario.common.model.DigsPropertyFacility
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.PropertyMap
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.theme.Dimens

@Composable
fun FacilitiesView(facilities: List<DigsPropertyFacility>) {

    Column(verticalArrangement = Arrangement.spacedBy(Dimens.standardMargin)) {
        facilities.forEach {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Dimens.doubleMargin)
            ) {
                Image(
                    painter = rememberRemoteImagePainter(it.iconURL ?: ""),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp)
                )
                Text(text = it.name)
            }
        }
    }
}

// Shows a static preview image until the user asks for the interactive map.
@Composable
fun LazyLoadMap(property: DigsProperty, campuses: List<Campus>) {
    // Plain remember, so the flag resets to false if this composable leaves composition or the
    // activity is recreated, and the preview shows again. Nothing here sets it back to false.
    var mapReady by remember { mutableStateOf(false) }
    // A fixed height keeps the preview and the map the same size, so the layout does not jump when
    // the map replaces it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(360.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (mapReady) {
            // Only this one property is shown, so selecting it does nothing.
            PropertyMap(
                listOf(property.basicInfo),
                campuses,
                Pair(property.lat, property.lng),
                closestProperty = null,
                onSelectProperty = { },
                lazyLoad = true,
            )
        } else {
            Box(modifier = Modifier.fillMaxSize()) {
                // Crop fills the box and trims overflow. BottomStart keeps the bottom-left corner
                // of the drawable in view.
                Image(
                    painter = painterResource(R.drawable.map_preview),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.BottomStart,
                    contentScale = ContentScale.Crop
                )
            }
            // Declared after the preview so it draws on top, and it is a direct child of the outer
            // Box so align(Center) applies.
            Button(
                onClick = { mapReady = true },
                modifier = Modifier
                    .padding(Dimens.doubleMargin)
                    .fillMaxWidth()
                    .align(Alignment.Center),
            ) {
                Text(text = "Show map")
            }
        }
    }
}
