/*
 * Builds the app's settings screen in Jetpack Compose, plus the small card and dialog pieces it is
 * made from. SettingsScreen reads the view model's properties during composition: load status,
 * sign-in state, language data, support address, web links and version name. It sends taps to view
 * model methods or to AppDelegate deep links. Three remembered values in SettingsScreen decide
 * which overlay is open: the web dialog, the language picker or the open-source popup. Sign-out
 * and account deletion each keep their own confirmation flag, so their callbacks run only from an
 * AlertDialog, never straight from the card tap.
 */
package com.obtario.mobile.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.obtario.common.model.DeepLink
import com.obtario.common.strings.Strings
import com.obtario.mobile.android.R
import com.obtario.mobile.android.config.AppConfig
import com.obtario.mobile.android.services.AuthStatus
import com.obtario.mobile.android.ui.components.AlertDialog
import com.obtario.mobile.android.ui.components.OpenSourcePopup
import com.obtario.mobile.android.ui.components.PopupRadioPicker
import com.obtario.mobile.android.ui.components.RadioPickerOption
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.components.ComposableWebView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.util.openEmail
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased

/**
 * Draws nothing while show is false. usePlatformDefaultWidth = false lets the Surface fill the
 * whole window apart from its 32dp padding. A back press, a tap outside and the Close button all
 * call onClose, and the caller must set show to false itself.
 */
@Composable
fun WebDialog(url: String, show: Boolean, onClose: () -> Unit) {
    if (show) {
        Dialog(
            onDismissRequest = onClose,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                shape = RoundedCornerShape(16.dp),
            ) {
                Column(
                    Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // weight(1f) gives the web view only the height the Close button leaves over,
                    // so the button stays on screen below the page.
                    Box(modifier = Modifier.weight(1f)) {
                        ComposableWebView(url = url)
                    }
                    TextButton(onClick = onClose, modifier = Modifier.padding(8.dp)) {
                        Text("Close")
                    }
                }
            }
        }
    }
}

@Composable
fun SignoutButton(onSignout: () -> Unit) {
    // The flag is remembered per call site, so the confirmation dialog appears only after the card
    // tap sets it, and the first lambda clears it again on dismissal.
    val modalOpen = remember { mutableStateOf(false) }
    if (modalOpen.value) {
        AlertDialog(
            {
                modalOpen.value = false
            },
            get(Strings.signOut),
            get(Strings.signOutConfirm),
            getUpperCased(Strings.signOut),
            onSignout,
        )
    }
    // The tap only opens the confirmation; onSignout is reached only through the AlertDialog.
    LinkCard(get(Strings.signOut)) {
        modalOpen.value = true
    }
}

@Composable
fun DeleteAccountButton(onDelete: () -> Unit) {
    // Same confirm-first pattern as SignoutButton, except the AlertDialog gets red text-button
    // colours.
    val modalOpen = remember { mutableStateOf(false) }
    if (modalOpen.value) {
        AlertDialog(
            {
                modalOpen.value = false
            },
            get(Strings.deleteAccount),
            get(Strings.deleteAccountConfirm),
            getUpperCased(Strings.deleteAccount),
            onDelete,
            colors = ButtonDefaults.textButtonColors(contentColor = Color.Red)
        )
    }
    // The tap only opens the confirmation, so onDelete cannot run from a single tap.
    LinkCard(get(Strings.deleteAccount)) {
        modalOpen.value = true
    }
}

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    appDelegate: AppDelegate,
) {
    val context = LocalContext.current
    // webUrl is both the page to show and the visibility switch: null hides the WebDialog, and any
    // assigned string opens it.
    var webUrl by remember {
        mutableStateOf<String?>(null)
    }
    var showLanguagePicker by remember { mutableStateOf(false) }
    var showOpenSource by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.settingsBackground))
    ) {
        // The retry action reruns viewModel.load().
        UIStatusView(status = viewModel.uiStatus, onRetry = { viewModel.load() }) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Binding the subject to status smart-casts it, so the SignedIn branch can read
                // username. CantSignIn draws nothing in this section.
                when (val status = viewModel.authStatus) {
                    is AuthStatus.SignedIn -> {
                        Text(get(Strings.signedInAs, status.username))
                        LinkCard(get(Strings.profile)) {
                            appDelegate.openDeepLink(DeepLink.Profile)
                        }
                    }
                    is AuthStatus.NotSignedIn -> {
                        // While signed out, the sign-in card and the profile link both start
                        // login, so the profile is never opened from here without signing in
                        // first.
                        ClickableSettingsCard(onClick = { viewModel.triggerLogin(appDelegate) }) {
                            Text(get(Strings.signInOrUp))
                        }
                        LinkCard(get(Strings.profile)) {
                            viewModel.triggerLogin(appDelegate)
                        }
                    }
                    is AuthStatus.CantSignIn -> {
                    }
                    is AuthStatus.Loading -> {
                        Text("Loading...")
                    }
                }
                // The bookings link is left out entirely when AppConfig.hideLogin is true.
                if (!AppConfig.hideLogin) {
                    LinkCard(get(Strings.myBookings)) {
                        appDelegate.openDeepLink(DeepLink.Bookings)
                    }
                }
                LinkCard(get(Strings.news)) {
                    appDelegate.openDeepLink(DeepLink.NewsTab)
                }
                Spacer(modifier = Modifier.height(Dimens.standardMargin))

                Header(get(Strings.appSettings))

                // The row shows the current language name. Its tap only raises showLanguagePicker;
                // the PopupRadioPicker further down does the actual picking.
                PopupSetting(
                    get(Strings.language),
                    viewModel.currentLanguageName
                ) {
                    showLanguagePicker = true
                }
                Spacer(modifier = Modifier.height(Dimens.standardMargin))
                Header(get(Strings.helpSupport))
                LinkCard(get(Strings.emailSupport)) {
                    // When supportEmail is null the tap does nothing.
                    viewModel.supportEmail?.let { openEmail(context, it) }
                }
                LinkCard(get(Strings.termsAndConditions)) {
                    // Assigning a URL here opens the WebDialog below. If the view model's value is
                    // null, webUrl stays null and the dialog stays hidden.
                    webUrl = viewModel.termsUrl
                }
                LinkCard(get(Strings.privacyPolicy)) {
                    webUrl = viewModel.privacyUrl
                }
                LinkCard(get(Strings.FAQ)) {
                    webUrl = viewModel.faqUrl
                }
                LinkCard(get(Strings.openSourceLicenses)) {
                    showOpenSource = true
                }
                // Sign-out and account deletion appear only in the SignedIn state, each under its
                // own header.
                if (viewModel.authStatus is AuthStatus.SignedIn) {
                    Spacer(modifier = Modifier.height(Dimens.standardMargin))
                    Header(get(Strings.signOut))
                    SignoutButton { viewModel.triggerLogout(appDelegate) }
                    Spacer(modifier = Modifier.height(Dimens.standardMargin))
                    Header(get(Strings.deleteAccount))
                    DeleteAccountButton { viewModel.deleteAccount(appDelegate) }
                }
                Spacer(modifier = Modifier.height(Dimens.standardMargin))
                Text(get(Strings.appVersion, viewModel.appVersionName))
                // The empty-string fallback is used only when webUrl is null. In that case show is
                // false and WebDialog renders nothing, so the empty URL is never loaded.
                WebDialog(
                    url = webUrl ?: "",
                    show = webUrl != null
                ) {
                    webUrl = null
                }
                // Options are built from each language's id and name, with currentLanguageId
                // marked as selected. Picking one hands it to setLanguage with the delegate and
                // then closes the picker; closing without a pick only clears the flag.
                PopupRadioPicker(
                    items = viewModel.languages.map { RadioPickerOption(it.id, it.name) },
                    selected = viewModel.currentLanguageId,
                    isDialog = showLanguagePicker,
                    onPick = {
                        viewModel.setLanguage(appDelegate, it)
                        showLanguagePicker = false
                    },
                    onClose = {
                        showLanguagePicker = false
                    }
                )
                // The popup's close callback clears showOpenSource, which is the only way this
                // screen hides it again.
                OpenSourcePopup(
                    showDialog = showOpenSource
                ) {
                    showOpenSource = false
                }
            }
        }
    }
}

/**
 * Section title in 20sp semibold, placed above each group of cards.
 */
@Composable
fun Header(header: String) {
    Text(
        header,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * The switch is controlled: it shows whatever checked holds and passes each toggle to setValue. It
 * moves only if the caller feeds the new value back in as checked.
 */
@Composable
fun NotificationSetting(text: String, checked: Boolean, setValue: (Boolean) -> Unit) {
    SettingsCard {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text, fontWeight = FontWeight.SemiBold)
            Switch(
                checked = checked,
                onCheckedChange = setValue
            )
        }
    }
}

/**
 * A card with a bold label above the current value in gray. The whole card is the tap target for
 * onClick.
 */
@Composable
fun PopupSetting(text: String, current: String, onClick: () -> Unit) {
    ClickableSettingsCard(onClick = onClick) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text,
                fontWeight = FontWeight.SemiBold
            )
            Text(current, color = Color.Gray)
        }
    }
}

/**
 * SpaceBetween pushes the label to the left edge and the chevron to the right edge across the full
 * card width.
 */
@Composable
fun LinkCard(text: String, onClick: () -> Unit) {

    ClickableSettingsCard(onClick = onClick) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text, fontWeight = FontWeight.SemiBold)
            Icon(
                painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                contentDescription = ""
            )
        }
    }
}

/**
 * A non-clickable card with 4dp elevation. The modifier is passed through so callers can size or
 * space it.
 */
@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    children: @Composable () -> Unit
) {
    Card(
        modifier = modifier,
        elevation = 4.dp
    ) {
        children()
    }
}

/**
 * Uses the Material Card overload that takes onClick, which is marked ExperimentalMaterialApi and
 * so needs the opt-in. It keeps the same 4dp elevation as SettingsCard so both kinds of card look
 * alike.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClickableSettingsCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    children: @Composable () -> Unit
) {
    Card(onClick = onClick, modifier = modifier, elevation = 4.dp) {
        children()
    }
}
