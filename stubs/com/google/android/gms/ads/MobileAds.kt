// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): there is no service to start.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
