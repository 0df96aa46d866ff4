/*
 * Adds keyboard control to GameScreen. The listen flag opens input after startGame and shuts it on
 * game over or level over. UP and DOWN are polled every update while held, and SPACE shoots on key
 * down. Releasing any key sets the status back to playing. Both key handlers return false, so
 * events are never consumed.
 */
package com.sylanix.games.spaceage.screen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.sylanix.games.spaceage.game.SpaceAgeGame

class GameScreenKB(game: SpaceAgeGame) : GameScreen(game){
    private var listen = false

    override fun update(dt: Float) {
        super.update(dt)

        if (listen) {
            if (Gdx.input.isKeyPressed(Input.Keys.UP)) setStatusToNavUp()
            if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) setStatusToNavDown()
        }
    }

    override fun keyDown(keycode: Int): Boolean {
        return if (listen) {
            if (keycode == Input.Keys.SPACE) shootBullet()
            false
        } else false
    }

    override fun keyUp(keycode: Int): Boolean {
        if (listen) setGameStatusToPlaying()
        return false
    }

    override fun startGame() {
        super.startGame()
        listen = true
    }

    override fun setGameOver() {
        super.setGameOver()
        listen = false
    }

    override fun setLevelOver() {
        super.setLevelOver()
        listen = false
    }
}
