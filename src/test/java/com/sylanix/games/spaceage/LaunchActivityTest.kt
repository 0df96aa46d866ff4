/*
 * Builds the Android LaunchActivity under Robolectric, with graphics shadowed, and checks its
 * window setup and its interstitial ads; each ad shown is counted as a log line under the
 * InterstitialAd tag.
 */
package com.sylanix.games.spaceage

import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class])
class LaunchActivityTest {

    private fun shownAds() = ShadowLog.getLogsForTag("InterstitialAd").size

    @Test
    fun launchHostsTheGameFullScreenWithoutTitle() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertTrue(activity.application is SpaceAgeApplication)
        val flags = activity.window.attributes.flags
        // The fullscreen flag must be set and the force-not-fullscreen flag clear.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(0, flags and WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        assertTrue(activity.window.hasFeature(Window.FEATURE_NO_TITLE))
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is RelativeLayout)
        // The content view holds a RelativeLayout whose first child is the game's GL surface.
        assertTrue((content as RelativeLayout).getChildAt(0) is GLSurfaceView20)
    }

    @Test
    fun gameOverAndLevelOverShowTheLoadedInterstitialAndLoadTheNext() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        // Called off the UI thread, the ad waits for it.
        thread { activity.gameOver() }.join()
        // Nothing shows until the main looper runs the posted work; then exactly one ad shows.
        assertEquals(0, shownAds())
        ShadowLooper.idleMainLooper()
        assertEquals(1, shownAds())

        // Closing the first ad loaded the next one, which level over shows.
        activity.levelOver()
        ShadowLooper.idleMainLooper()
        // Level over shows a second ad without any call from another thread.
        assertEquals(2, shownAds())
    }
}
