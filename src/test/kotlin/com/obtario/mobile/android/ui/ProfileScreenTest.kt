/*
 * Drives MainActivity's profile screen under Robolectric against the StubServer that StandInRule
 * provides, and checks both what the UI shows and what the server then holds. Answers are written
 * straight to the server through call and storeAnswer before the app signs in, so the screen loads
 * them when it first appears. storedForm reads the server's copy back afterwards. Every test
 * depends on the @Before order: open Settings, sign in as the user the token was issued for, then
 * open Profile.
 */
package com.obtario.mobile.android.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.common.model.AnswerData
import com.obtario.common.model.YearMonthDay
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.completeSignIn
import com.obtario.mobile.android.isTab
import com.obtario.mobile.android.openTab
import com.obtario.mobile.android.waitForText
import com.obtario.stubs.server.StubServer
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.TimeZone
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** One form-encoded call to the stand-in server as another client of it would make; its body. */
internal fun StubServer.call(method: String, path: String, token: String, form: Map<String, String> = emptyMap()): String {
    // Keys go in raw and only values are percent-encoded, so keys must already be form-safe. An
    // empty map gives an empty body, which is still sent even with GET.
    val body = form.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
    val request = HttpRequest.newBuilder(URI("$baseUrl/$path"))
        .header("Authorization", "Bearer $token")
        .header("Content-Type", "application/x-www-form-urlencoded")
        .method(method, HttpRequest.BodyPublishers.ofString(body)).build()
    // A new client is made for each call. The body is returned whatever the status code, so
    // callers judge the result by its content.
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
}

/** The Settings tab, once the app has started (a cold start here can take long). */
internal fun ComposeTestRule.openSettings() {
    openTab("Settings", timeoutMs = 60_000)
    waitForText("App Settings", timeoutMs = 60_000)
}

/**
 * PATCHes the profile with the question id and the answer's encoded form, and returns the server's
 * response body.
 */
internal fun StubServer.storeAnswer(token: String, questionID: String, answer: AnswerData) =
    call("PATCH", "profile", token, mapOf("questionID" to questionID, "answer" to answer.encode()))

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileScreenTest {
    // Order 0 makes StandInRule the outer rule, so its server is running before the compose rule
    // at order 1 launches MainActivity.
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    // Lazy, so the token is issued on first use in @Before, after the rules have run. Every call
    // in one test reuses this single token.
    private val token by lazy { standIn.server.issueToken("student") }
    // The server's profile form as raw text. Assertions search it for quoted values or file names.
    private fun storedForm() = standIn.server.call("GET", "profile/form", token)

    // Every required question answered (text, dropdown, phone, date); files go up through the picker.
    @Before
    fun signInAndOpenProfile() {
        mapOf(
            "firstName" to AnswerData.Text("Ada"),
            "lastName" to AnswerData.Text("Lovelace"),
            "nationality" to AnswerData.Dropdown("gb"),
            "phone" to AnswerData.Phone(44, "7700900123"),
            "dateOfBirth" to AnswerData.Date(YearMonthDay(2001, 2, 3)),
        ).forEach { (id, answer) -> standIn.server.storeAnswer(token, id, answer) }
        // Sign-in starts from Settings, and the signed-in label names the same user the token was
        // issued for.
        compose.openSettings()
        compose.onNodeWithText("Log in / Sign up").performClick()
        completeSignIn(compose.activity, standIn.server)
        compose.waitForText("Logged in as student")
        compose.onNodeWithText("Profile").performClick()
        // Waiting for the stored first name shows the form has loaded the server's answers before
        // any test touches it.
        compose.waitForText("Ada")
    }

    @Test
    fun showsEachKindOfQuestionWithItsStoredAnswer() {
        // Each answer as the screen renders it. The dropdown code becomes its label, the phone
        // splits into a "+44" prefix and the number, and the date 2001-02-03 is shown day first as
        // 03/02/2001. The last text is a file question's label.
        for (shown in listOf("Ada", "Lovelace", "British", "+44", "7700900123", "03/02/2001", "Passport or ID")) {
            // A substring match can hit several nodes, so only the first one has to exist.
            compose.onAllNodes(hasText(shown, substring = true)).onFirst().assertExists()
        }
        // Each of the two file questions has no upload yet and shows its own upload button.
        compose.onAllNodesWithText("UPLOAD NEW FILE").assertCountEquals(2)
    }

    @Test
    fun pickedDateIsTheDayTappedInAZoneBehindUtc() {
        val zone = TimeZone.getDefault()
        // New York is behind UTC, so a UTC-midnight selection read in local time would land on the
        // day before. The tapped 15th must still come back as 15/02/2001.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            compose.onNodeWithText("03/02/2001").performScrollTo().performClick()
            // The day cell is matched by its date text plus a click action, which skips
            // non-clickable text carrying the same words.
            compose.onNode(hasText("February 15, 2001", substring = true) and hasClickAction()).performClick()
            compose.onNodeWithText("Select").performClick()
            compose.onNodeWithText("15/02/2001").assertExists()
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun saveWithRequiredAnswerEmptiedListsItAndSendsNothing() {
        // The first-name field is found as the editable node whose text is the stored value.
        compose.onNode(hasSetTextAction() and hasText("Ada")).performTextClearance()
        compose.onNodeWithText("SAVE").performScrollTo().performClick()
        compose.waitForText("Please fill the following fields")
        // The emptied question is listed by its label as a bullet, and the field itself also shows
        // its own error.
        compose.onNodeWithText("\u2022 First name", substring = true).assertExists()
        compose.onNodeWithText("Please fill this field").assertExists()
        // The server still holds the old value as a JSON string, so the failed save sent nothing.
        assertTrue(storedForm().contains("\"Ada\""))
    }

    @Test
    fun validEditIsSavedOnTheServer() {
        compose.onNode(hasSetTextAction() and hasText("Ada")).performTextReplacement("Grace")
        compose.onNodeWithText("SAVE").performScrollTo().performClick()
        // A successful save returns to the Home tab. Waiting for that selection gives the save
        // time to finish before the toast and the server are checked.
        compose.waitUntil(15_000) { compose.onAllNodes(isTab("Home") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Your profile has been saved!", ShadowToast.getTextOfLatestToast())
        assertTrue(storedForm().contains("\"Grace\""))
    }

    @Test
    fun uploadedDocumentIsListedDownloadedAndDeleted() {
        val pdf = "%PDF-1.4 passport".toByteArray()
        val picked = Uri.parse("content://com.example.documents/passport.pdf")
        // Robolectric's content resolver serves these bytes for the Uri, so the app can read the
        // picked file without a real document provider.
        shadowOf(compose.activity.contentResolver).registerInputStream(picked, pdf.inputStream())
        compose.onAllNodesWithText("UPLOAD NEW FILE").onFirst().performScrollTo().performClick()
        // The document picker is never really launched. The started intent is captured so a result
        // can be fed back to it.
        val pick = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // Returning RESULT_OK with the Uri as data completes the pick and starts the upload.
        shadowOf(compose.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        compose.waitForText("passport.pdf")
        assertTrue(storedForm().contains("passport.pdf"))

        // The download manager is handed the server's address of the file, which serves its bytes.
        compose.onNodeWithContentDescription("View file").performScrollTo().performClick()
        val downloads = shadowOf(compose.activity.getSystemService(DownloadManager::class.java))
        // Calling waitForIdle inside the condition lets queued work run between polls, until
        // exactly one download request has been enqueued.
        compose.waitUntil(15_000) { compose.waitForIdle(); downloads.requestCount == 1 }
        val download = shadowOf(downloads.getRequest(0))
        assertEquals("passport.pdf", download.title)
        // Fetching the handed-over address directly must return exactly the uploaded bytes.
        assertArrayEquals(pdf, URL(download.uri.toString()).readBytes())

        compose.onNodeWithContentDescription("Delete file").performScrollTo().performClick()
        // Deletion goes through a confirmation dialog.
        compose.onNodeWithText("DELETE FILE").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("passport.pdf").fetchSemanticsNodes().isEmpty() }
        // The file is gone from the server too, not only from the screen.
        assertTrue(!storedForm().contains("passport.pdf"))
    }
}
