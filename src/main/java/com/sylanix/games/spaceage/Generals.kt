/*
 * Holds shared helpers: debug and error logging under one tag, and the interstitial ad unit id,
 * chosen by isTestAds.
 */
package com.sylanix.games.spaceage

import android.util.Log

const val WHILOGS = "WHILOGS"

fun log(message: String) {
    Log.d(WHILOGS, message)
}

fun logE(e: Throwable?, message: String) {
    Log.e(WHILOGS, message, e)
}

const val isTestAds = false
val adIdInterstitial get() = if ( isTestAds )
    "ca-app-pub-3940256099942544/1033173712"
else
    "ca-app-pub-0000000000000000/0000000000"
