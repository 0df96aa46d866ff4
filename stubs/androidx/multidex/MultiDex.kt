// Stand-in for androidx MultiDex. On Android 5 and later the runtime loads every dex file itself,
// so install has nothing to do.
package androidx.multidex

import android.content.Context

object MultiDex {
    @JvmStatic
    fun install(context: Context) {}
}
