/*
 * Checks, on a Robolectric MainActivity, how many times an interstitial may be shown per load and
 * which contexts it accepts. It also checks the ad unit ids used when no build config is present.
 */
package com.galvolin.ads

import android.content.ContextWrapper
import com.galvolin.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    @Test
    fun interstitialShowsOnceForEachLoadAndWaitsForAnActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AdManager.loadInterstitialAd(activity)
        // One load allows exactly one show, and a second show without a fresh load returns false.
        assertTrue(AdManager.showInterstitialAd(activity))
        assertFalse(AdManager.showInterstitialAd(activity))

        AdManager.loadInterstitialAd(activity)
        // The application context is refused, and the loaded ad stays available, since the wrapped
        // activity then shows it without a new load.
        assertFalse(AdManager.showInterstitialAd(activity.applicationContext))
        assertTrue(AdManager.showInterstitialAd(ContextWrapper(activity)))
    }

    @Test
    fun withoutBuildConfigTheTestUnitIdsAreUsed() {
        assertTrue(AdConfig.isDebug())
        // The ids are compared exactly as written.
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdConfig.getInterstitialAdId())
        assertEquals("ca-app-pub-3940256099942544/2014213617", AdConfig.getCollapsibleBannerAdId())
    }
}
