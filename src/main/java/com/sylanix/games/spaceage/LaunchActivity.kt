/*
 * Hosts the libGDX game in a fullscreen activity and shows an interstitial ad when the game
 * reports a game over or a finished level. onCreate sets up the window, starts the ads SDK, and
 * loads the first ad before it wraps the game's view in a layout. The single interstitial is
 * reloaded each time it closes. Game events arrive through GameListener, and only gameOver and
 * levelOver act on them.
 */
package com.sylanix.games.spaceage

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import com.badlogic.gdx.backends.android.AndroidApplication
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.sylanix.games.spaceage.events.GameListener
import com.sylanix.games.spaceage.game.SpaceAgeGame

class LaunchActivity : AndroidApplication(), GameListener {

    private lateinit var gameLayout: RelativeLayout
    private lateinit var game: SpaceAgeGame
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, so the window setup comes first.
        setActivityWindow()
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        MobileAds.initialize(this)
        createInterstitial()

        game = SpaceAgeGame(this)
        gameLayout = RelativeLayout(this).apply {
            addView(initializeForView(game))
        }

        setContentView(gameLayout)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    private fun setActivityWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    private fun createInterstitial() {
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = adIdInterstitial
            adListener = object : AdListener() {
                // Loads the next ad as soon as this one closes, so one is ready for the next show.
                override fun onAdClosed() {
                    requestNewInterstitialAd()
                }
                // A failed load is only logged and not retried, so later shows are skipped until
                // an ad closes and triggers a new load.
                override fun onAdFailedToLoad(error: LoadAdError?) {
                    error?.apply {
                        log("Error Code: " + this.code)
                    }
                }
            }
        }
        requestNewInterstitialAd()
    }

    private fun requestNewInterstitialAd() {
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    override fun gameOver() {
        // Posts the show to the main thread, whatever thread calls gameOver.
        runOnUiThread {
            interstitialAd?.apply {
                // An ad that hasn't loaded is skipped, not queued for later.
                if (isLoaded) show()
            }
        }
    }

    override fun levelOver() {
        runOnUiThread {
            interstitialAd?.apply {
                if (isLoaded) show()
            }
        }
    }

    override fun startPressed() {}

    override fun scoreUpdated(highScore: Int) {}

    override fun musicModeChanged(musicEnabled: Boolean) {}
}
