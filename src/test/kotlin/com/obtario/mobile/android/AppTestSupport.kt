package com.obtario.mobile.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obtario.mobile.storage.AndroidStorageProvider
import com.obtario.mobile.storage.StorageProviderInterface
import com.obtario.stubs.server.StubServer
import java.net.ServerSocket
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Runs a fresh stand-in API server for one test and points the app at it (AppConfig.apiBaseUrl),
 * with a browser installed for AppAuth's sign-in. Order it before the compose rule that launches
 * MainActivity: `@get:Rule(order = 0) val standIn = StandInRule()`.
 * With startServer = false the server stays down (its port is reserved in the URL) until start().
 * beforeLaunch may store values (e.g. Storage.languageId) before the app starts.
 */
class StandInRule(
    private val startServer: Boolean = true,
    private val beforeLaunch: (StorageProviderInterface) -> Unit = {},
) : ExternalResource() {
    val server = StubServer()
    private var port = 0

    override fun before() {
        port = if (startServer) server.start() else ServerSocket(0).use { it.localPort }
        System.setProperty("obtario.apiBaseUrl", "http://127.0.0.1:$port")
        installBrowser()
        beforeLaunch(AndroidStorageProvider(ApplicationProvider.getApplicationContext()))
    }

    fun start() {
        server.start(port)
    }

    override fun after() {
        server.stop()
        System.clearProperty("obtario.apiBaseUrl")
    }

    // AppAuth looks for a full browser (VIEW of http and https, BROWSABLE) to run the sign-in in,
    // and reads each candidate's signatures (the app itself is one: its link filter names no host).
    @Suppress("DEPRECATION")
    private fun installBrowser() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val pm = shadowOf(app.packageManager)
        pm.getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("00"))
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            versionName = "1.0"
            signatures = arrayOf(Signature("00"))
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}

/**
 * Waits for the condition, running the main looper meanwhile: results that come back to
 * Dispatchers.Main are handled only when it runs (waitUntil alone does not run it).
 */
fun ComposeTestRule.waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) = waitUntil(timeoutMs) {
    shadowOf(Looper.getMainLooper()).idle()
    condition()
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 30_000) =
    waitFor(timeoutMs) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

/** Waits until neither the root's "Loading" nor any spinner shows. */
fun ComposeTestRule.waitUntilLoaded(timeoutMs: Long = 30_000) = waitFor(timeoutMs) {
    onAllNodes(hasText("Loading")).fetchSemanticsNodes().isEmpty() &&
        onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
}

/** A bottom-bar tab, by its title. */
fun isTab(title: String? = null) = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
    .let { if (title == null) it else it and hasText(title) }

/** Taps a bottom-bar tab once the shell shows it. */
fun ComposeTestRule.openTab(title: String, timeoutMs: Long = 30_000) {
    waitFor(timeoutMs) { onAllNodes(isTab(title)).fetchSemanticsNodes().isNotEmpty() }
    onNode(isTab(title)).performClick()
}

/**
 * Answers the sign-in that MainActivity started as the browser would: the stand-in server's
 * authorisation step redirects back with a code, which goes to MainActivity.onActivityResult.
 */
fun completeSignIn(activity: Activity, server: StubServer, user: String = "student") {
    val started = shadowOf(activity).nextStartedActivityForResult.intent
    val request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
    val redirect = server.authorize("${request.toUri()}&login_hint=${Uri.encode(user)}")
    val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build()
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, response.toIntent())
}

/** Answers the sign-out that MainActivity started as the browser would, back with its state. */
fun completeSignOut(activity: Activity) {
    val started = shadowOf(activity).nextStartedActivityForResult.intent
    val request = EndSessionRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
    val response = EndSessionResponse.Builder(request).setState(request.state).build()
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, response.toIntent())
}

/**
 * Registers ComponentActivity, which createComposeRule launches (Gradle would merge its entry from
 * ui-test-manifest). Order it before that rule.
 */
class ComponentActivityRule : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}
