// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the ad's callbacks.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClosed() {}

    open fun onAdFailedToLoad(error: LoadAdError?) {}
}
