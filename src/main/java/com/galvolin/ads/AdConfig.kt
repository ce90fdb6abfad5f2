package com.galvolin.ads

import android.util.Log

/**
 * AdMob configuration for debug and release builds
 * Debug builds use test ad IDs, Release builds use real ad IDs
 */
object AdConfig {
    
    // AdMob App IDs
    const val DEBUG_APP_ID = "ca-app-pub-3940256099942544~3347511713" // Test App ID
    const val RELEASE_APP_ID = "YOUR_RELEASE_APP_ID" // Real App ID
    
    // Ad Unit IDs for Debug builds (Test IDs)
    private const val DEBUG_BANNER_ANDROID = "ca-app-pub-3940256099942544/9214589741"
    private const val DEBUG_INTERSTITIAL_ANDROID = "ca-app-pub-3940256099942544/1033173712"
    private const val DEBUG_COLLAPSIBLE_ANDROID = "ca-app-pub-3940256099942544/2014213617"
    
    // iOS Debug Test IDs
    private const val DEBUG_BANNER_IOS = "ca-app-pub-3940256099942544/2435281174"
    private const val DEBUG_INTERSTITIAL_IOS = "ca-app-pub-3940256099942544/4411468910"
    private const val DEBUG_COLLAPSIBLE_IOS = "ca-app-pub-3940256099942544/8388050270"
    
    // Ad Unit IDs for Release builds (Real IDs)
    private const val RELEASE_BANNER_HOME = "YOUR_RELEASE_HOME_BANNER_ID"
    private const val RELEASE_BANNER_DETAIL = "YOUR_RELEASE_DETAIL_BANNER_ID"
    private const val RELEASE_INTERSTITIAL = "YOUR_RELEASE_INTERSTITIAL_ID"
    // Collapsible reuses the Home Banner ID
    private const val RELEASE_COLLAPSIBLE = "YOUR_RELEASE_HOME_BANNER_ID"

    /**
     * Check if we're in debug mode
     */
    fun isDebug(): Boolean {
        // Read by reflection, so this object never references the generated BuildConfig class
        // directly. Any failure, such as a missing class or field, returns true, so the test IDs
        // are used.
        return try {
            // Try to get BuildConfig.DEBUG
            val buildConfigClass = Class.forName("com.galvolin.BuildConfig")
            val debugField = buildConfigClass.getField("DEBUG")
            // The receiver is null because DEBUG is a static field.
            debugField.getBoolean(null)
        } catch (e: Exception) {
            // Log the error for debugging
            android.util.Log.w("AdConfig", "BuildConfig.DEBUG not accessible, defaulting to debug mode for safety", e)
            // Default to debug mode for safety
            true
        }
    }
    
    /**
     * Get AdMob App ID based on build type
     */
    fun getAppId(): String {
        // Every getter calls isDebug() again, repeating the reflection lookup on each call.
        return if (isDebug()) DEBUG_APP_ID else RELEASE_APP_ID
    }
    
    /**
     * Get banner ad unit ID based on build type
     */
    fun getHomeBannerAdId(): String {
        return if (isDebug()) DEBUG_BANNER_ANDROID else RELEASE_BANNER_HOME
    }
    
    fun getDetailBannerAdId(): String {
        // Debug builds give Home and Detail the same test banner ID; release builds give them
        // separate IDs.
        return if (isDebug()) DEBUG_BANNER_ANDROID else RELEASE_BANNER_DETAIL
    }
    
    /**
     * Get interstitial ad unit ID based on build type
     */
    fun getInterstitialAdId(): String {
        return if (isDebug()) DEBUG_INTERSTITIAL_ANDROID else RELEASE_INTERSTITIAL
    }
    
    /**
     * Get collapsible banner ad unit ID based on build type
     */
    fun getCollapsibleBannerAdId(): String {
        // In release builds this returns the same value as getHomeBannerAdId().
        return if (isDebug()) DEBUG_COLLAPSIBLE_ANDROID else RELEASE_COLLAPSIBLE
    }
}
