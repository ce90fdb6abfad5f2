package com.galvolin.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import com.google.android.gms.ads.AdView

/**
 * Unwraps ContextWrapper layers through baseContext until an Activity is found. Returns null if
 * the chain ends without one.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}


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
        // Returning here keeps previews from ever calling AdManager.
        return
    }

    // The factory runs only when the view is first created and there is no update block, so a
    // later change to adUnitId does not rebuild the existing banner.
    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .testTag("bannerAdView"),
        factory = { context ->
            AdManager.createBannerAdView(context, adUnitId)
        }
    )
}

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
    // Runs once per entry into composition, not on every recomposition.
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
    // Because the factory runs once per entry into composition, the show call is not repeated on
    // recomposition.
    AndroidView(
        factory = { context ->
            AdManager.showInterstitialAd(context)
            AdView(context)
        }
    )
}
