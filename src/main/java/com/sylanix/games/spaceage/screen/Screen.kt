package com.sylanix.games.spaceage.screen

import com.badlogic.gdx.InputAdapter

/**
 * Base of every screen that Game.setScreen builds. Screens take input as Game does; what every
 * screen must give stays abstract.
 */
abstract class Screen : InputAdapter() {

    abstract fun init()

    abstract fun destroy()

    abstract fun createScreen()

    abstract fun optionsSet()

    abstract fun handleExitEvent()

    abstract fun update(dt: Float)

    abstract fun startGame()

    abstract fun isGameOver(): Boolean

    open fun pause() {}

    open fun resume() {}

    open fun resize(width: Int, height: Int) {}

    open fun dispose() {}
}
