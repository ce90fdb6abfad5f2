/*
 * Tests the Home screen of MainActivity under Robolectric: the stored list and its order, sharing
 * and deleting a card, the menu's two links, the notification permission button, the Remote Config
 * collapsible banner, config update listeners and the policy WebView. Helpers store dates and wait
 * for their titles, read a node's top edge, and take the next activity the shadow recorded.
 * Another helper taps a phrase inside clickable text by its measured character box. For the config
 * tests, Remote Config is pointed at a temporary properties file, and Home is left and reopened so
 * that it reads the file again.
 */
package com.galvolin.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.Lifecycle
import com.galvolin.MainActivity
import com.galvolin.ads.AdConfig
import com.galvolin.clearDates
import com.galvolin.data.Todo
import com.galvolin.findView
import com.galvolin.storeDates
import com.galvolin.storedDates
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

// Native graphics measure text for real, so a tap can land on a phrase.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Party is passed first wherever both are shown, so the on-screen order must come from
     * sorting.
     */
    private val party = Todo("Party", "12/24/2026", "Gifts")
    private val dentist = Todo("Dentist", "01/05/2026", "Checkup")

    @Before
    fun clear() = clearDates()

    private fun show(vararg todos: Todo) {
        storeDates(*todos)
        // Returns once every given title is on screen, and fails after 5000 ms.
        rule.waitUntil(5000) { todos.all { rule.onAllNodes(hasText(it.title)).fetchSemanticsNodes().isNotEmpty() } }
    }

    /**
     * Top edge in root coordinates, used to compare the vertical order of cards.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getBoundsInRoot().top

    /**
     * Takes the next recorded start and removes it, so consecutive calls see consecutive starts.
     */
    private fun startedActivity(): Intent = shadowOf(rule.activity).nextStartedActivity

    @Test
    fun listsTheSavedDatesInDateTextOrder() {
        show(party, dentist)
        listOf("Dentist", "01/05/2026", "Checkup", "Party", "12/24/2026", "Gifts").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // A smaller top value is higher on screen. Dentist's date text starts with 01, so its card
        // comes first.
        assertTrue(top("Dentist") < top("Party"))
    }

    @Test
    fun shareStartsAChooserAroundThePlainTextDate() {
        show(dentist)
        rule.onNodeWithContentDescription("Share").performClick()
        // The activity started is a chooser that wraps the send intent, not the send intent
        // itself.
        val chooser = startedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share To-Do", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        // The typed getParcelableExtra form needs a class argument and gives null when the extra
        // is missing.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // The shared text is the fixed prefix, the title, a dash and the date text. The
        // description is left out.
        assertEquals("My Important Date: Dentist - 01/05/2026", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deleteRemovesOnlyThatDate() {
        show(party, dentist)
        // Picks the Delete icon whose parent node carries Dentist's text, that is, the one on
        // Dentist's card.
        rule.onNode(hasContentDescription("Delete") and hasParent(hasText("Dentist"))).performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Dentist")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Party").assertExists()
        // Only the other row remains in storage.
        assertEquals(listOf("Party"), storedDates().map { it.title })
    }

    /** Taps the middle of a phrase inside a ClickableText. */
    private fun tapPhrase(phrase: String) {
        val node = rule.onNode(hasText(phrase, substring = true))
        val semantics = node.fetchSemanticsNode().config
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's current text layout.
        semantics[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // Index of the phrase in the node's whole text, joined from its parts.
        val start = semantics[SemanticsProperties.Text].joinToString("").indexOf(phrase)
        // Clicks the centre of the phrase's middle character. For example, "policy" found at index
        // 40 gives the box of character 43.
        node.performTouchInput { click(layouts[0].getBoundingBox(start + phrase.length / 2).center) }
    }

    @Test
    fun menuOpensTheStorePageAndThePolicy() {
        rule.onNodeWithContentDescription("Navigation Menu").performClick()

        tapPhrase("policy")
        val policy = startedActivity()
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://policy-host.example/raw/main/MIDPrivacyPolicy.html", policy.dataString)
        // The policy link names one fixed browser package rather than leaving the choice open.
        assertEquals("com.android.chrome", policy.`package`)

        tapPhrase("rate & review")
        // With default package checks, the market intent is started as it is.
        assertEquals("market://details?id=com.galvolin", startedActivity().dataString)

        // With nothing to handle market: links, the same listing opens over https.
        val web = "https://play.google.com/store/apps/details?id=com.galvolin"
        // checkActivities(true) makes starting an intent that no activity resolves throw, so the
        // market intent no longer starts.
        shadowOf(rule.activity.application).checkActivities(true)
        // Registers a made-up browser activity for the https view intent, so that intent can
        // start.
        shadowOf(rule.activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        tapPhrase("rate & review")
        assertEquals(web, startedActivity().dataString)
    }

    @Test
    fun allowNotificationsAsksUntilGranted() {
        rule.onNodeWithText("Allow Notifications").performClick()
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList()
        )
        // The button is expected gone only after the grant followed by a step down to STARTED and
        // back to RESUMED.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("Allow Notifications").assertDoesNotExist()
    }

    /** Leaves Home for the detail screen and comes back, so that Home reads the remote config again. */
    private fun reopenHome() {
        rule.onNodeWithContentDescription("Add new date").performClick()
        rule.onNodeWithText("Cancel").performClick()
        // Waits for Home to settle after coming back, before the caller reads the screen.
        rule.waitForIdle()
    }

    /** Points Remote Config at a server file for the block. */
    private fun serve(block: (File) -> Unit) {
        // A fresh temp file for each block, whose path reaches Remote Config through a system
        // property.
        val server = File.createTempFile("remote-config", ".properties")
        System.setProperty(FirebaseRemoteConfig.SERVER_PROPERTY, server.path)
        try {
            block(server)
        } finally {
            // Cleared in finally, with the file deleted, so later tests see no server even when
            // the block fails.
            System.clearProperty(FirebaseRemoteConfig.SERVER_PROPERTY)
            server.delete()
        }
    }

    @Test
    fun remoteConfigHelloTrueShowsTheCollapsibleBannerAtTheBottom() = serve { server ->
        server.writeText("Hello=True")
        // The new value is read only once Home has been reopened.
        reopenHome()
        val banner = rule.onNodeWithTag("collapsibleBannerAdView").getBoundsInRoot()
        // A top edge below the root's midpoint places the banner in the lower half of the screen.
        assertTrue(banner.top > rule.onRoot().getBoundsInRoot().bottom / 2)
        // The AdView is found in the classic view hierarchy under the decor view.
        val ad = rule.activity.window.decorView.findView<AdView>()!!
        assertEquals(AdConfig.getCollapsibleBannerAdId(), ad.adUnitId)
        // The request's AdMob network extras carry collapsible set to bottom.
        assertEquals("bottom", ad.adRequest!!.networkExtras[AdMobAdapter::class.java]!!.getString("collapsible"))

        // After the value changes and Home is reopened, the tagged banner is no longer composed.
        server.writeText("Hello=False")
        reopenHome()
        rule.onNodeWithTag("collapsibleBannerAdView").assertDoesNotExist()
    }

    @Test
    fun aConfigUpdateReachesOnlyTheBarsOnScreen() = serve { server ->
        reopenHome()
        reopenHome()
        server.writeText("Hello=Updated")
        // Clearing the log first means that only messages from this fetch are counted.
        ShadowLog.clear()
        Firebase.remoteConfig.fetchAndActivate()
        // One listener for the top bar and one for the bottom bar; the screens left before hold none.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseRemoteConfig").count { it.msg.startsWith("Updated keys") })
    }

    @Test
    fun htmlContentShowsTheLoadedPolicyPage() {
        // Replaces the activity's content with HtmlContent alone, so the only WebView present is
        // the one it builds.
        rule.runOnUiThread { rule.activity.setContent { HtmlContent(rule.activity) } }
        rule.waitForIdle()
        val webView = rule.activity.window.decorView.findView<WebView>()!!
        // The WebView's shadow records the last URL it loaded, which is a different address from
        // the one the menu link starts.
        assertEquals("https://policy-host.example/blob/main/MIDPrivacyPolicy.html", shadowOf(webView).lastLoadedUrl)
    }
}
