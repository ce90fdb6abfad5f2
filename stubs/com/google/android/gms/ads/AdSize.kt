// Stand-in for the Google Mobile Ads SDK's AdSize, which is not served here: a width and height in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
