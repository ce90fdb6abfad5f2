// Stand-in for the AdMob mediation adapter class, which is not served here: only a key for network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
