package com.galvolin.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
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
     * Holds at most one loaded interstitial. It is cleared after it is shown or when a load fails.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Load interstitial ad
     */
    fun loadInterstitialAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = AdConfig.getInterstitialAdId()
        
        Log.d(TAG, "Loading interstitial ad with ID: $adUnitId (Debug: ${AdConfig.isDebug()})")
        
        // Loading is asynchronous, so showInterstitialAd returns false until onAdLoaded has stored
        // the ad. A later successful load replaces whatever is stored.
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e(TAG, "Interstitial ad failed to load: ${adError.message}")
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
        // If no Activity is found for the context, nothing is shown and the loaded ad stays stored
        // for a later call.
        val activity = findActivity(context)
        
        return if (mInterstitialAd != null && activity != null) {
            Log.d(TAG, "Showing interstitial ad")
            mInterstitialAd?.show(activity)
            // An interstitial can be shown only once. Call loadInterstitialAd again to have one
            // ready next time.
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
        val isDebugMode = AdConfig.isDebug()
        Log.d(TAG, "Creating banner ad with ID: $adUnitId (Debug: $isDebugMode)")

        // The request starts here, before the view is attached, so the caller only has to place
        // the returned view.
        return AdView(context).apply {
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
            
            val extras = Bundle().apply {
                // This network extra asks AdMob to show the banner as collapsible, anchored at the
                // bottom.
                putString("collapsible", "bottom") // Collapse towards bottom
            }
            
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            
            loadAd(adRequest)
        }
    }
}
