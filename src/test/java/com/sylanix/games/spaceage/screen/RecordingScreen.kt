/*
 * A test screen that bumps a shared build count when constructed and appends a labelled entry to
 * calls for each lifecycle, resize and input call, so a test can check what reached it and in what
 * order.
 */
package com.sylanix.games.spaceage.screen

import com.sylanix.games.spaceage.game.SpaceAgeGame

/** A screen that Game.setScreen builds by name, recording what reaches it. */
class RecordingScreen(game: SpaceAgeGame) : Screen() {
    val calls = mutableListOf<String>()

    init {
        built++
    }

    /**
     * Returns true so that touchDown, touchUp, touchDragged, keyDown and keyUp all return true
     * after recording.
     */
    private fun record(call: String): Boolean {
        calls += call
        return true
    }

    override fun init() { record("init") }
    override fun destroy() { record("destroy") }
    override fun createScreen() { record("createScreen") }
    /**
     * These hooks through isGameOver do nothing and leave no entry in calls.
     */
    override fun optionsSet() {}
    override fun handleExitEvent() {}
    override fun update(dt: Float) {}
    override fun startGame() {}
    override fun isGameOver() = false
    override fun pause() { record("pause") }
    override fun resume() { record("resume") }
    override fun resize(width: Int, height: Int) { record("resize $width $height") }
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int) = record("touchDown")
    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int) = record("touchUp")
    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int) = record("touchDragged")
    override fun keyDown(keycode: Int) = record("keyDown $keycode")
    override fun keyUp(keycode: Int) = record("keyUp $keycode")

    companion object {
        // Shared by every instance; nothing here resets it, so it keeps counting across tests in
        // one process.
        var built = 0
    }
}
