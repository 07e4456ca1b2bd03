/*
 * Renders the bookings tab by choosing a view from the view model's auth state: a loading view, a
 * sign-in prompt, a fixed unavailable message, or the signed-in bookings content. Each time the
 * auth state changes, bookings are loaded again. The signed-in branch then shows either an
 * empty-state prompt that leads to search or a scrolling list of bookings. Each row keeps its own
 * flag that opens a dialog with the property, room, price, optional reference, the answers
 * submitted on the profile form and the room description.
 */
package com.obtario.mobile.android.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.obtario.common.model.DeepLink
import com.obtario.common.model.PropertyBooking
import com.obtario.common.model.answerAsStringGeneric
import com.obtario.common.model.lengthString
import com.obtario.common.strings.Strings
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.get
import com.obtario.mobile.getUpperCased
import com.obtario.mobile.android.R
import com.obtario.mobile.android.services.AuthStatus
import com.obtario.mobile.android.ui.components.ButtonText
import com.obtario.mobile.android.ui.components.HtmlText
import com.obtario.mobile.android.ui.components.PriceDisplay
import com.obtario.mobile.android.ui.components.rememberRemoteImagePainter
import com.obtario.mobile.android.ui.components.UIStatusView
import com.obtario.mobile.android.ui.scaffolding.AppDelegate
import com.obtario.mobile.android.ui.scaffolding.MainTabs
import com.obtario.mobile.android.ui.scaffolding.rememberIconPainter
import com.obtario.mobile.android.ui.theme.Dimens
import com.obtario.mobile.android.ui.theme.FontSizes
import com.obtario.mobile.ui.UIStatus

@Composable
fun BookingsScreen(viewModel: BookingsScreenViewModel, appDelegate: AppDelegate) {
    val context = LocalContext.current

    // authState is read here as the effect key, and the when below reads it again, so both see the
    // same value within one composition.
    val authState = viewModel.authState

    // Because the effect is keyed on authState, it runs load() on first composition and again each
    // time the auth state changes value. A recomposition with an equal value does not reload.
    LaunchedEffect(authState) {
        viewModel.load()
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.bookingsBackground)), contentAlignment = Alignment.TopStart) {
        when(viewModel.authState) {
            is AuthStatus.Loading -> {
                // While auth is still resolving, the generic loading view is shown with no-op
                // callbacks.
                UIStatusView(status = UIStatus.Loading, {}) { }
            }

            is AuthStatus.NotSignedIn -> {
                // The outer box fills the space so the column inside can be centred in it with
                // align.
                Box(modifier = Modifier
                    .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    Column(modifier = Modifier
                        .padding(Dimens.bigMargin)
                        .align(Alignment.Center), verticalArrangement = Arrangement.spacedBy(Dimens.bigMargin), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = Strings.signInToViewBookings.get(), fontSize = FontSizes.subtitle, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                        Text(text = Strings.signInToViewBookingsInfo.get(), fontSize = FontSizes.button, textAlign = TextAlign.Center)
                        // Sign-in is handed to the view model along with the app delegate it
                        // needs.
                        Button(onClick = {
                            viewModel.triggerLogin(appDelegate)
                        }, modifier = Modifier, content = {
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
                        })
                    }
                }
            }

            is AuthStatus.SignedIn -> {
                // The signed-in branch defers to UIStatusView, passing the view model's status, a
                // reference to load and the bookings content as children.
                UIStatusView(status = viewModel.status, viewModel::load,
                    children = {
                    if (viewModel.bookings.isEmpty()) {
                        Box(modifier = Modifier
                            .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            Column(modifier = Modifier
                                .padding(Dimens.bigMargin)
                                .align(Alignment.Center), verticalArrangement = Arrangement.spacedBy(Dimens.bigMargin), horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(text = Strings.noBookingsYet.get(), fontSize = FontSizes.subtitle, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                                Text(text = Strings.noBookingsYetInfo.get(), fontSize = FontSizes.button, textAlign = TextAlign.Center)
                                // Takes the user to the search tab through a deep link.
                                Button(onClick = {
                                    appDelegate.openDeepLink(DeepLink.SearchTab)
                                }, content = {
                                    // The inner Row puts a doubleMargin gap between the icon and
                                    // the label and centres both vertically.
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
                                })
                            }

                        }
                    } else {
                        LazyColumn() {
                            item {
                                Text(
                                    text = get(Strings.myBookingsInfo),
                                    modifier = Modifier.padding(horizontal = Dimens.doubleMargin),
                                    fontSize = FontSizes.body
                                )
                            }
                            // Items have no keys, so each row's remembered dialog flag follows its
                            // position in the list rather than the booking itself. If bookings are
                            // reordered while a dialog is open, that dialog can end up attached to
                            // a different booking.
                            items(viewModel.bookings) { booking ->
                                BookingListItem(booking)
                                // A divider follows every row, including the last one.
                                Divider()
                            }
                        }

                    }
                })

            }

            // This branch uses a fixed English text rather than a Strings entry.
            AuthStatus.CantSignIn -> {
                Text("This page is not available")
            }
        }
    }
}

/**
 * Draws one booking row and its detail dialog, which share the showDialog flag.
 */
@Composable
fun BookingListItem(item: PropertyBooking) {

    // The flag is remembered per row. Inside the LazyColumn this state is dropped when the row
    // leaves composition, so a row that is scrolled away and back returns closed.
    var showDialog by remember { mutableStateOf(false) }

    if (showDialog) {
        // The dialog is composed only while showDialog is true. Dismissing it with back or an
        // outside tap clears the flag, which removes the dialog on the next recomposition.
        Dialog(onDismissRequest = { showDialog = false },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // With the platform default width turned off, the 32 dp padding here sets the gap
            // between the card and the screen edges.
            Surface(
                modifier = Modifier.padding(32.dp),
                shape = RoundedCornerShape(16.dp)
            ) {
                Column(
                    modifier = Modifier.padding(Dimens.doubleMargin),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(text = Strings.yourBooking.get(), fontWeight = FontWeight.SemiBold, fontSize = FontSizes.title)

                    Spacer(modifier = Modifier.height(Dimens.doubleMargin))

                    Text(text = Strings.propertyName.get(item.property.name), fontSize = FontSizes.body)

                    Spacer(modifier = Modifier.height(Dimens.standardMargin))

                    Text(text = Strings.roomName.get(item.room.name), fontSize = FontSizes.body)

                    Spacer(modifier = Modifier.height(Dimens.standardMargin))

                    PriceDisplay(price = item.tenancy.price, priceStructure = item.property.priceStructure, currencyCode = item.room.currencyCode, fontSize = FontSizes.body, label = null, showPriceStructure = true)

                    // The reference line and its spacer appear only when providerReference is not
                    // null.
                    if (item.providerReference != null) {
                        Spacer(modifier = Modifier.height(Dimens.standardMargin))
                        Text(text = Strings.referenceNumber.get(item.providerReference), fontSize = FontSizes.body)
                    }

                    Spacer(modifier = Modifier.height(Dimens.doubleMargin))

                    Text(text = Strings.submittedDetails.get(), fontWeight = FontWeight.SemiBold, fontSize = FontSizes.title)

                    Spacer(modifier = Modifier.height(Dimens.doubleMargin))

                    // Only the submitted answers scroll; the headings and price above them stay in
                    // place.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(
                            rememberScrollState()
                        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Walks the form's questions in their listed order and looks up each
                        // answer by question id; a question with no entry gets null from the map.
                        item.profileForm.questionList.forEach { question ->

                            val answer = item.profileAnswersMap[question.id]
                            val answerString = question.input.answerAsStringGeneric(answer)
                            // When answerAsStringGeneric returns null, the question's title,
                            // answer and spacer are all skipped, so unanswered questions leave no
                            // gap.
                            answerString?.let { answerText ->
                                Text(text = question.question, fontSize = FontSizes.body, fontWeight = FontWeight.SemiBold)
                                Text(text = answerText, fontSize = FontSizes.body)
                                Spacer(modifier = Modifier.height(Dimens.standardMargin))
                            }
                        }
                    }

                    // A blank description, including one that is only whitespace, hides the whole
                    // about-room section along with its spacers.
                    if (item.room.descriptionHTML.isNotBlank()) {

                        Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                        Text(text = Strings.aboutRoom.get(), fontWeight = FontWeight.SemiBold, fontSize = FontSizes.title)
                        Spacer(modifier = Modifier.height(Dimens.doubleMargin))
                        HtmlText(item.room.descriptionHTML, Modifier, 14, 2)

                    }

                    Spacer(modifier = Modifier.height(Dimens.doubleMargin))

                    // Closes the dialog by clearing the same flag. align(Alignment.End) places the
                    // button at the column's trailing edge.
                    TextButton(onClick = { showDialog = false }, content = {
                        Text(getUpperCased(Strings.close))
                    }, modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.End))
                }
            }
        }
    }

    Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {

        // The fixed 140 dp width with an aspect ratio of 1.666 gives a height of about 84 dp (140
        // / 1.666). Crop fills that box and cuts off any image edges that don't fit.
        Image(painter = rememberRemoteImagePainter(url = item.property.image), contentDescription = null, modifier = Modifier
            .width(140.dp)
            .aspectRatio(1.666f), contentScale = ContentScale.Crop)

        // weight(1f) gives the text column all the width left after the 140 dp image and the 8 dp
        // spacing.
        Column (modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            Text(text = item.property.name, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // The tenancy length text depends on the property's price structure and is resolved
            // through StringsProvider.
            Text(text = item.tenancy.lengthString(item.property.priceStructure, strings = StringsProvider))
            // This is the same price call as in the dialog, without the explicit font size.
            PriceDisplay(price = item.tenancy.price, priceStructure = item.property.priceStructure, currencyCode = item.room.currencyCode, label = null, showPriceStructure = true)
            // Tapping only sets the flag; the dialog block at the top of this function picks it up
            // on recomposition.
            Button(onClick = { showDialog = true }, content = {
                ButtonText(getUpperCased(Strings.viewBooking))
            })
        }
    }
}
