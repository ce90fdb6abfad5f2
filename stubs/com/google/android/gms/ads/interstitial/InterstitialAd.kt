// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which is not served here. load fetches nothing:
// it hands the callback an ad for the unit id it was given; show displays nothing.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest

class InterstitialAd private constructor(val adUnitId: String, val request: AdRequest) {
    fun show(activity: Activity) {}

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Calls back before load returns, whereas the SDK calls back later, after fetching
            // over the network.
            callback.onAdLoaded(InterstitialAd(adUnitId, request))
        }
    }
}
