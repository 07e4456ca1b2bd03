package com.obtario.mobile.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.mobile.storage.Storage
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AppShellTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsWithTabBarAndHome() {
        compose.waitForText("Find your student home")
        for (title in listOf("Home", "Search", "Wishlist", "Enquiries", "Settings")) {
            compose.onNode(isTab(title)).assertIsDisplayed()
        }
    }

    @Test
    fun eachTabOpensItsScreen() {
        compose.waitForText("Find your student home")
        val screens = listOf(
            "Search" to "Universities",
            "Wishlist" to "You have no items in your Wishlist.",
            "Enquiries" to "Log in to view your booking enquiries",
            "Settings" to "App Settings",
            "Home" to "Find your student home",
        )
        for ((tab, text) in screens) {
            compose.onNode(isTab(tab)).performClick()
            compose.waitForText(text)
            compose.onAllNodesWithText(text).onFirst().assertIsDisplayed()
        }
    }
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AppShellRtlTest {
    // language 2 of the stand-in's data is Arabic, written right to left
    @get:Rule(order = 0) val standIn = StandInRule(beforeLaunch = { Storage.languageId.store(it, 2) })
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun rightToLeftLanguageLaysOutRightToLeft() {
        compose.waitForText("الرئيسية")
        val home = compose.onNode(isTab("الرئيسية")).fetchSemanticsNode().boundsInRoot
        val settings = compose.onNode(isTab("الإعدادات")).fetchSemanticsNode().boundsInRoot
        assertTrue("Home should be the rightmost tab", home.left > settings.right)
    }
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AppShellOfflineTest {
    @get:Rule(order = 0) val standIn = StandInRule(startServer = false)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun unreachableServerShowsErrorAndTryAgainReloads() {
        compose.waitForText("Try again")
        standIn.start()
        compose.onNodeWithText("Try again").performClick()
        compose.waitForText("Find your student home")
    }
}
