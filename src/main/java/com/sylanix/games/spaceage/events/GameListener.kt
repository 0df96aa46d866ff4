/*
 * Callbacks reporting music toggles, score changes, game and level endings, and start presses.
 */
package com.sylanix.games.spaceage.events

interface GameListener {

    fun musicModeChanged(musicEnabled: Boolean)

    fun scoreUpdated(highScore: Int)

    fun gameOver()

    fun levelOver()

    fun startPressed()

}
