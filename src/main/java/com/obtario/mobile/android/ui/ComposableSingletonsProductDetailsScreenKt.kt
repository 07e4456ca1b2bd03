package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.obtario.common.strings.Strings
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes

@Suppress("UnusedReceiverParameter")
object ComposableSingletonsProductDetailsScreenKt {
  @JvmField
  val `lambda-648875850`: @Composable () -> Unit =
      {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = get(Strings.share),
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.primary))
      }

  /**
   * Draws nothing. It fills a slot that requires a composable.
   */
  @JvmField
  val `lambda-660329286`: @Composable () -> Unit = {}

  @JvmField
  val `lambda-297097609`: @Composable RowScope.() -> Unit = { Text(getUpperCased(Strings.close)) }

  @JvmField
  val `lambda-898249082`: @Composable RowScope.() -> Unit =
      {
        Text(
            text = get(Strings.loadMap),
            fontSize = FontSizes.button,
        )
      }

  @JvmField val `lambda-1238577214`: @Composable RowScope.() -> Unit = { Text(getUpperCased(Strings.signIn)) }

  @JvmField
  val `lambda-1977328443`: @Composable RowScope.() -> Unit = {
    ButtonText(getUpperCased(Strings.viewRooms))
  }

  @JvmField val `lambda-2017197560`: @Composable () -> Unit = {}

  @JvmField val `lambda-925438859`: @Composable RowScope.() -> Unit = { ButtonText(getUpperCased(Strings.bookTenancy)) }

  /**
   * The inner column fills the full width, so its Start alignment places the text and the outer
   * End alignment does not shift it.
   */
  @JvmField
  val `lambda-854777575`: @Composable () -> Unit =
      {
        Column(horizontalAlignment = Alignment.End) {
          Column(
              horizontalAlignment = Alignment.Start,
              modifier = Modifier.padding(Dimens.doubleMargin).fillMaxWidth(),
              content = { Text(get(Strings.sendingBooking)) },
          )
        }
      }

  /**
   * Padding sits outside the 16dp rounded surface and reuses the shared sending-booking content
   * above.
   */
  @JvmField
  val `lambda-1035263267`: @Composable () -> Unit =
      {
        Surface(
            modifier = Modifier.padding(Dimens.bigMargin),
            shape = RoundedCornerShape(16.dp),
            content = `lambda-854777575`)
      }
}
