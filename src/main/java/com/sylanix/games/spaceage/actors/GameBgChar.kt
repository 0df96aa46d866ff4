/*
 * A background character that moves one dot per call to move, in the same direction as enemies,
 * and leaves the timing to its caller.
 */
package com.sylanix.games.spaceage.actors

class GameBgChar(texture: String, ratio: Float, widthInDots: Int, heightInDots: Int)
    : GameChar(texture, ratio, widthInDots, heightInDots) {


    override fun act(delta: Float) {
        super.act(delta)
    }

    fun move() {
        moveBy(true, -1)
    }
}
