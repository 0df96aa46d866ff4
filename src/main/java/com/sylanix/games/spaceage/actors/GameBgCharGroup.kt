/*
 * Scrolls a row of background characters in dot units: they start lined up from the right screen
 * edge with random gaps, move together on a tick of roughly 0.2 seconds, and each one that passes
 * fully off the left edge is put back beyond the right edge.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.sylanix.games.spaceage.data.GameData

class GameBgCharGroup constructor(
        private val bgChars: Array<GameBgChar>,
        gameCharYDots: Int,
        private val minGapInDots : Int,
        private val maxGapInDots : Int

) : Group(){

    private var lastDeltaSum = 0.0f

    init {
        var screenWidthInDots = GameData.screenWidthInDots
        bgChars.forEach {
            it.setLocationInDots(screenWidthInDots, gameCharYDots)
            addActor(it)

            // The next char starts after this one's width plus a random gap; for example, width 5
            // and gap 3 move the next start 8 dots to the right.
            screenWidthInDots += (it.widthDots + MathUtils.random(minGapInDots, maxGapInDots))
        }
    }

    fun setLocationInDots(xInDots: Int, yInDots: Int){
        x = xInDots * (GameData.cellWidth + GameData.cellGap)
        y = yInDots * (GameData.cellWidth + GameData.cellGap)
    }

    override fun act(delta: Float) {

        // Movement runs only on the frame after the accumulated delta exceeds 0.2, and resetting
        // to zero drops any leftover time.
        if(lastDeltaSum > 0.2f) {
            lastDeltaSum = 0.0f
            bgChars.forEach {
                it.move()
                reassembleChars(it)
            }
        }

        lastDeltaSum += delta
    }

    private fun reassembleChars(bgChar : GameBgChar){
        // Wraps only when the whole width is left of dot 0; a char 4 dots wide wraps at x -5.
        if(bgChar.xDots < - bgChar.widthDots){
            bgChar.setLocationInDots(GameData.screenWidthInDots + MathUtils.random(minGapInDots, maxGapInDots), bgChar.yDots)
        }
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        super.draw(batch, parentAlpha)
    }

    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? = null

}
