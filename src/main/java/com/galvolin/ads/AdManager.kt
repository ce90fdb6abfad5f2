/*
 * Loads and shows AdMob ads, and wraps banner views for Compose, taking ad unit IDs from AdConfig.
 * One interstitial is cached in the object. loadInterstitialAd fills that cache asynchronously,
 * and showInterstitialAd uses it once and then clears it, so each show needs a finished load
 * first. The composables below show labelled placeholders in preview mode and otherwise host
 * AdView instances through AndroidView.
 */
package com.galvolin.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Manager class to handle ad loading and display
 */
object AdManager {
    
    private const val TAG = "AdManager"
    /**
     * Shared by the load callbacks and showInterstitialAd; null means no ad is ready because it is
     * not loaded yet, failed to load or was already shown.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Load interstitial ad
     */
    fun loadInterstitialAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = AdConfig.getInterstitialAdId()
        
        Log.d(TAG, "Loading interstitial ad with ID: $adUnitId (Debug: ${AdConfig.isDebug()})")
        
        // Returns immediately and the result arrives later in a callback, so a show called before
        // onAdLoaded fires returns false.
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e(TAG, "Interstitial ad failed to load: ${adError.message}")
                    // Drops any earlier ad, so a failed reload leaves nothing to show.
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Interstitial ad loaded successfully")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }
    
    /**
     * Show interstitial ad if available
     */
    fun showInterstitialAd(context: Context): Boolean {
        // Showing needs an Activity, so wrapper layers are unwrapped; an Application context
        // yields null and the call returns false.
        val activity = context.findActivity()
        
        return if (mInterstitialAd != null && activity != null) {
            Log.d(TAG, "Showing interstitial ad")
            mInterstitialAd?.show(activity)
            // Cleared right after showing so the same ad is never shown twice; later calls return
            // false until another load completes.
            mInterstitialAd = null
            true
        } else {
            Log.d(TAG, "Interstitial ad not ready or activity not found")
            false
        }
    }
    
    /**
     * Create banner ad view for Compose
     */
    fun createBannerAdView(context: Context, adUnitId: String): AdView {
        Log.d(TAG, "Creating banner ad with ID: $adUnitId (Debug: ${AdConfig.isDebug()})")

        return AdView(context).apply {
            // The request is sent as soon as the view is built, before it is attached to the
            // layout.
            setAdSize(AdSize.BANNER)
            this.adUnitId = adUnitId
            loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Create collapsible banner ad view for Compose
     */
    fun createCollapsibleBannerAdView(context: Context): AdView {
        val adUnitId = AdConfig.getCollapsibleBannerAdId()
        
        Log.d(TAG, "Creating collapsible banner ad with ID: $adUnitId (Debug: ${AdConfig.isDebug()})")
        
        return AdView(context).apply {
            setAdSize(AdSize.BANNER)
            this.adUnitId = adUnitId
            
            // Extras passed to the AdMob adapter request a collapsible banner; otherwise this
            // matches createBannerAdView, except that the ID comes from AdConfig.
            val extras = Bundle().apply {
                putString("collapsible", "bottom") // Collapse towards bottom
            }
            
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            
            loadAd(adRequest)
        }
    }
}

/**
 * Recursive walk: an Activity returns itself, a wrapper delegates to its base context, and any
 * other context ends the search with null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}


/**
 * Banner for a caller-chosen unit, for example AdConfig.getHomeBannerAdId(); label appears only in
 * preview mode.
 */
@Composable
fun BannerAdView(
    adUnitId: String,
    modifier: Modifier = Modifier,
    label: String = "Advertisement"
) {
    // Previews cannot host a real ad view, so show a labelled placeholder instead
    val inspection = LocalInspectionMode.current
    if (inspection) {
        Text(
            text = label,
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(horizontal = 2.dp, vertical = 6.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        return
    }

    // The factory runs only when the view is first created, so a later change to adUnitId does not
    // reload the ad.
    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .testTag("bannerAdView"),
        factory = { context ->
            AdManager.createBannerAdView(context, adUnitId)
        }
    )
}

/**
 * Like BannerAdView, but the unit ID comes from AdConfig, so callers pass none.
 */
@Composable
fun CollapsibleBannerAdView(
    modifier: Modifier = Modifier,
    label: String = "Collapsible Ad"
) {
    // Previews cannot host a real ad view, so show a labelled placeholder instead
    val inspection = LocalInspectionMode.current
    if (inspection) {
        Text(
            text = label,
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(horizontal = 2.dp, vertical = 6.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        return
    }

    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .testTag("collapsibleBannerAdView"),
        factory = { context ->
            AdManager.createCollapsibleBannerAdView(context)
        }
    )
}

// The factory only triggers the interstitial; the returned AdView is an empty host view
@Composable
fun LoadInterstitialAd() {
    // Starts a load when this enters composition; a later ShowInterstitialAd can only show it
    // after the load finishes.
    AndroidView(
        factory = { context ->
            AdManager.loadInterstitialAd(context)
            AdView(context)
        }
    )
}

// The factory only triggers the interstitial; the returned AdView is an empty host view
@Composable
fun ShowInterstitialAd() {
    // Shows the cached interstitial on entering composition and drops the Boolean result, so
    // nothing visible happens if no ad was ready.
    AndroidView(
        factory = { context ->
            AdManager.showInterstitialAd(context)
            AdView(context)
        }
    )
}
