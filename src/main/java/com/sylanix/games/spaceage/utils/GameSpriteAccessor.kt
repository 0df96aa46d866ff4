/*
 * Lets the tween engine animate a GameSprite's position as two values, x then y, whatever the
 * tween type.
 */
package com.sylanix.games.spaceage.utils

import aurelienribon.tweenengine.TweenAccessor
import com.sylanix.games.spaceage.data.GameSprite

class GameSpriteAccessor : TweenAccessor<GameSprite> {

    override fun getValues(target: GameSprite, tweenType: Int, returnValues: FloatArray): Int {
        returnValues[0] = target.x
        returnValues[1] = target.y
        return 2
    }

    override fun setValues(target: GameSprite, tweenType: Int, newValues: FloatArray) {
        target.x = newValues[0]
        target.y = newValues[1]
    }
}
