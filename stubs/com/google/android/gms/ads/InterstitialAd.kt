// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a full-screen ad. loadAd makes
// the ad loaded; show() shows a loaded ad once, logs it, and the ad then closes.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class InterstitialAd(context: Context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Log.i("InterstitialAd", "showing interstitial $adUnitId")
        adListener?.onAdClosed()
    }
}
