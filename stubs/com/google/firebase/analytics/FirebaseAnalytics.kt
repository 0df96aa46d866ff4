// Stand-in for Firebase Analytics: one instance per app, which records nothing.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
