/*
 * Concrete libGDX game. On create it sizes a camera to the window, loads images and sounds, builds
 * the shared sprite batch and cache, resets level and score in GameData, shows the keyboard game
 * screen and registers itself for input. After that, each frame, lifecycle event and input event
 * is forwarded to the current screen. dispose releases the screen, both batches and every sound
 * SoundData loads.
 */
package com.sylanix.games.spaceage.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.SpriteCache
import com.sylanix.games.spaceage.GameLevel
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.data.SoundData
import com.sylanix.games.spaceage.events.GameListener
import com.sylanix.games.spaceage.utils.ImageLoader

class SpaceAgeGame(val listener: GameListener) : Game() {
    override lateinit var camera: OrthographicCamera
    override lateinit var spriteBatch: SpriteBatch
    override lateinit var spriteCache: SpriteCache

    override fun create() {
        // super.create must come first, because setScreen below needs the screen cache it creates.
        super.create()
        GameData.screenWidth = Gdx.graphics.width
        GameData.screenHeight = Gdx.graphics.height
        camera = OrthographicCamera(GameData.screenWidth.toFloat(), GameData.screenHeight.toFloat())
        // Centers the camera so world coordinates run from 0 to the screen size. For example, an
        // 800x480 window puts the camera center at (400, 240).
        camera.position.set(GameData.screenWidth * 0.5f, GameData.screenHeight * 0.5f, 0f)
        // Images, sounds and batches are ready before setScreen constructs the first screen.
        ImageLoader.load()
        SoundData.load()
        spriteBatch = SpriteBatch()
        spriteCache = SpriteCache()
        GameData.gameLevel = GameLevel.Level1
        GameData.score = 0
        // Input is registered after this call, so events reach this game only once a screen is
        // set.
        setScreen("GameScreenKB")
        Gdx.input.inputProcessor = this
    }

    override fun render() {
        // Screens receive the frame time in seconds. With no screen, the frame is only cleared to
        // opaque black.
        if (screen != null) {
            screen?.update(Gdx.graphics.deltaTime)
        } else {
            Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        }
    }

    override fun pause() {
        screen?.pause()
    }

    override fun resume() {
        screen?.resume()
    }

    override fun resize(width: Int, height: Int) {
        screen?.resize(width, height)
    }

    /**
     * This relies on create having run, since it reads lateinit fields and the SoundData sounds.
     */
    override fun dispose() {
        screen?.dispose()
        spriteCache.dispose()
        spriteBatch.dispose()
        with(SoundData) { listOf(fire, shot, mov, gameover, gamebg, enemyhit, congrats).forEach { it.dispose() } }
    }

    /**
     * All five input handlers follow the same pattern: forward the event to the screen and return
     * false when there is none. If the screen throws, the handler prints the exception and returns
     * false, so the event counts as unhandled and the app keeps running.
     */
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return try {
            screen?.touchDown(screenX, screenY, pointer, button) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return try {
            screen?.touchUp(screenX, screenY, pointer, button) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        return try {
            screen?.touchDragged(screenX, screenY, pointer) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun keyDown(keycode: Int): Boolean {
        return try {
            screen?.keyDown(keycode) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun keyUp(keycode: Int): Boolean {
        return try {
            screen?.keyUp(keycode) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
