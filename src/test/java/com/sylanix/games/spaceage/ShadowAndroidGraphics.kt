package com.sylanix.games.spaceage

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's EGL, which Robolectric lacks: GL ES 2 is there, and destroy() waits
 * for no last frame, since Robolectric's GL thread never draws.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
class ShadowAndroidGraphics {

    @Implementation
    protected fun checkGL20(): Boolean = true

    @Implementation
    fun destroy() {}
}
