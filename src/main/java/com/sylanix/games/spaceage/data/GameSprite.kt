/*
 * An axis-aligned rectangle with an optional texture region; setting a texture resizes the
 * rectangle to match, and hit tests count the edges as inside.
 */
package com.sylanix.games.spaceage.data

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.sylanix.games.spaceage.utils.ImageLoader

open class GameSprite(var x: Float = 0f, var y: Float = 0f, var width: Float = 0f, var height: Float = 0f, var skin: TextureRegion? = null) {
    val right: Float
        get() = x + width
    val left: Float
        get() = x
    val top: Float
        get() = y + height
    val bottom: Float
        get() = y

    /**
     * show, hide, reset and update do nothing and are not open, so subclasses cannot override
     * them.
     */
    fun show() {}
    fun hide() {}
    fun reset() {}

    /**
     * Looks the region up by name through ImageLoader, then sizes the sprite to it.
     */
    fun setTexture(skinName: String) {
        setTexture(ImageLoader.skin(skinName))
    }

    /**
     * A null texture throws a NullPointerException after skin has already been set to null.
     */
    fun setTexture(texture: TextureRegion?) {
        skin = texture
        width = texture!!.regionWidth.toFloat()
        height = skin!!.regionHeight.toFloat()
    }

    fun update(dt: Float) {}

    fun hasCoordinatePointWithInBounds(targetX: Int, targetY: Int): Boolean {
        return hasCoordinatePointWithInBounds(targetX.toFloat(), targetY.toFloat())
    }

    /**
     * All four edges count as inside: with x 0 and width 10, targetX 10 is within bounds.
     */
    fun hasCoordinatePointWithInBounds(targetX: Float, targetY: Float): Boolean {
        return if (targetX >= x && targetX <= x + width) {
            targetY >= y && targetY <= y + height
        } else false
    }
}
