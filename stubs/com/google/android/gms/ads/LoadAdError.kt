// Stand-in for the Google Mobile Ads SDK's LoadAdError, which is not served here.
package com.google.android.gms.ads

class LoadAdError(val message: String)
