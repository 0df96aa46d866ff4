/*
 * Base application that also receives input and holds the current screen. It builds screens by
 * reflection and caches them by full class name. create must run before setScreen, since create
 * makes the cache. Each switch destroys the old screen and inits the new one, then calls
 * createScreen on it, including when a cached screen is shown again.
 */
package com.sylanix.games.spaceage.game

import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.SpriteCache
import com.sylanix.games.spaceage.screen.Screen

abstract class Game : InputAdapter(), ApplicationListener {

    var screen: Screen? = null
    protected lateinit var screens: MutableMap<String, Screen>

    abstract var spriteBatch: SpriteBatch
    abstract var camera: OrthographicCamera
    abstract var spriteCache: SpriteCache

    override fun create() {
        screens = mutableMapOf()
    }


    /**
     * className is a simple name within the screen package. The class needs a public constructor
     * taking a SpaceAgeGame, or the reflection calls throw. A cached screen is reused, so its
     * fields carry over between visits.
     */
    fun setScreen(className: String) {
        val fullClassPath = "com.sylanix.games.spaceage.screen.$className"
        if (screens.containsKey(fullClassPath)) {
            prepareScreen(screens[fullClassPath]!!)
        } else {
            val screenClass = Class.forName(fullClassPath)
            // The constructor receives this, so the call only succeeds when the running game is a
            // SpaceAgeGame.
            val instance = screenClass.getConstructor(SpaceAgeGame::class.java).newInstance(this) as Screen
            prepareScreen(instance)
            screens[fullClassPath] = instance
        }
        screens[fullClassPath]?.createScreen()
    }

    /**
     * Switching to the screen already shown still destroys it and then inits it again.
     */
    private fun prepareScreen(newScreen: Screen) {
        screen?.destroy()
        screen = newScreen
        screen?.init()
    }


}
