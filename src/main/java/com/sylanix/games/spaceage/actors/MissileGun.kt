/*
 * Fixed pool of 2-by-1-dot bullet chars; shootABullet reuses the first inactive one by moving it
 * to the given dot location, and returns false when every bullet is active.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.sylanix.games.spaceage.MoveDirection
import com.sylanix.games.spaceage.data.GameData

open class MissileGun(texture: String, ratio: Float, var totalNoOfBullets:Int, var bulletMoveSpeed:Float, direction: MoveDirection) : Group() {

    val bullets : Array<GameChar> = Array(totalNoOfBullets) {
        GameChar(texture, ratio, 2, 1).also {
            it.setLocationInDots(-2,-2)
            addActor(it)
        }
    }

    protected var direction: MoveDirection = direction

    fun shootABullet(xInDots: Int, yInDots: Int): Boolean{
        // Claiming depends on setLocationInDots recomputing active from the new dot bounds;
        // nothing here sets active directly.
        return bullets.firstOrNull { !it.active }?.let {
            it.setLocationInDots(xInDots, yInDots)
            true
        } ?: false
    }

    fun setLocationInDots(xDots: Int, yDots: Int){
        x = xDots * (GameData.cellWidth + GameData.cellGap)
        y = yDots * (GameData.cellWidth + GameData.cellGap)
    }

    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? = null
}
