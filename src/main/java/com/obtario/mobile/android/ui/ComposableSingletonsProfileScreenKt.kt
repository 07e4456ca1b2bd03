package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Preview
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased

/**
 * Static holder for composable lambdas.
 */
@Suppress("ClassName", "MemberVisibilityCanBePrivate")
internal object ComposableSingletonsProfileScreenKt {
    /**
     * The RowScope receiver matches the content slot of a Material Button, so this lambda can be
     * passed straight in as a button's content.
     */
    val uploadNewFileButtonText: @Composable RowScope.() -> Unit = {
        ButtonText(Strings.uploadNewFile.getUpperCased())
    }

    val viewFileIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Preview,
            contentDescription = Strings.viewFile.get(),
            tint = colorResource(id = R.color.primary)
        )
    }

    /**
     * The tint is a fixed red instead of a color resource, so it does not change when resource
     * colors do.
     */
    val deleteFileIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = Strings.deleteFile.get(),
            tint = Color.Red
        )
    }

    val saveProfileButtonText: @Composable RowScope.() -> Unit = {
        ButtonText(Strings.saveProfile.getUpperCased())
    }
}
