package com.sylanix.games.spaceage

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.sylanix.games.spaceage.events.GameListener
import com.sylanix.games.spaceage.game.SpaceAgeGame

/**
 * Starts the game in a desktop window. It is the game's GameListener there; the desktop has no
 * ad to show.
 */
object DesktopLauncher : GameListener {

    @JvmStatic
    fun main(args: Array<String>) {
        val config = Lwjgl3ApplicationConfiguration().apply {
            setTitle("Space Age")
            setWindowedMode(1280, 720)
        }
        Lwjgl3Application(SpaceAgeGame(this), config)
    }

    override fun musicModeChanged(musicEnabled: Boolean) {}

    override fun scoreUpdated(highScore: Int) {}

    override fun gameOver() {}

    override fun levelOver() {}

    override fun startPressed() {}
}
