/*
 * A scene2d actor that draws one texture region stretched over its bounds and claims hits only
 * inside them.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.sylanix.games.spaceage.utils.ImageLoader

class Button(texture: String) : Actor() {
    private val skin: TextureRegion = ImageLoader.skin(texture)

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(skin, x, y, width, height)
    }

    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? {
        return when {
            // The coordinates are local to the actor, and the strict comparisons leave edge points
            // such as x == 0 unhit; touchable is ignored.
            x > 0 && x < width && y > 0 && y < height -> this
            else -> null
        }
    }
}
