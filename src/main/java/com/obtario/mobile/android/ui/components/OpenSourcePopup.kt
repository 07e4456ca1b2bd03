/*
 * Shows a fixed list of libraries and their licences in the app's AlertDialog. The caller owns the
 * showDialog flag. Since the popup only reads it, onClose must set the flag to false for the
 * dialog to go away.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.get
import com.obtario.mobile.upperCased

// The open-source libraries the app is built on, each with its licence.
private val openSourceLibraries = listOf(
    "AndroidX, Jetpack Compose and Navigation" to "Apache License 2.0",
    "Kotlin, kotlinx.coroutines and kotlinx.serialization" to "Apache License 2.0",
    "Ktor" to "Apache License 2.0",
    "Dagger and Hilt" to "Apache License 2.0",
    "AppAuth for Android" to "Apache License 2.0",
    "Coil" to "Apache License 2.0",
    "Accompanist" to "Apache License 2.0",
    "OkHttp and Okio" to "Apache License 2.0",
    "Napier" to "Apache License 2.0",
)

/**
 * While [showDialog] is true, lists the open-source libraries and their licences; closing calls
 * [onClose].
 */
@Composable
fun OpenSourcePopup(showDialog: Boolean, onClose: () -> Unit) {
    // Returning early draws nothing, so the dialog leaves composition as soon as showDialog turns
    // false.
    if (!showDialog) return
    // primaryText is null and onPrimary does nothing, so the upper-cased close text labels the
    // only action that is wired up.
    AlertDialog(
        onClose = onClose,
        title = get(Strings.openSourceLicenses),
        body = {
            openSourceLibraries.forEach { (library, licence) ->
                Text(library, modifier = Modifier.padding(top = Dimens.standardMargin), fontWeight = FontWeight.SemiBold)
                // Each library name is bold with spacing above it, and its licence sits below in
                // plain weight.
                Text(licence)
            }
        },
        primaryText = null,
        onPrimary = {},
        cancelText = Strings.close.upperCased,
    )
}
