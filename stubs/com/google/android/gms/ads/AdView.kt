// Stand-in for the Google Mobile Ads SDK's AdView, which is not served here. It fetches no ad: once loadAd
// is called it shows a solid placeholder of the ad's size with the word "Ad", and keeps what it was handed.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class AdView(context: Context) : TextView(context) {
    var adUnitId: String = ""
    private var adSize = AdSize.BANNER
    var adRequest: AdRequest? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * Unlike the SDK, which throws when the ad size or ad unit id is unset, this loads with the
     * BANNER default and any unit id.
     */
    fun loadAd(request: AdRequest) {
        adRequest = request
        val density = resources.displayMetrics.density
        minimumWidth = (adSize.width * density).toInt()
        minimumHeight = (adSize.height * density).toInt()
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82))
        setTextColor(Color.BLACK)
        text = "Ad"
    }
}
