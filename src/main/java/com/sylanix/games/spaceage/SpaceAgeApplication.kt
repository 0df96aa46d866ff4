/*
 * Application subclass that installs MultiDex and turns off the image loader library's logs as the
 * base context attaches, before the application's onCreate.
 */
package com.sylanix.games.spaceage

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.nostra13.universalimageloader.utils.L

class SpaceAgeApplication : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        /* Image Loader Lib Library Log */
        L.writeLogs(false)
    }
}
