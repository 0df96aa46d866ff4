/*
 * A sprite with two texture regions that switches what it draws between a normal and a pressed
 * state.
 */
package com.sylanix.games.spaceage.data

import com.badlogic.gdx.graphics.g2d.TextureRegion

class ButtonSprite(x: Float = 0f, y: Float = 0f, width: Float = 0f, height: Float = 0f, normalSkin: TextureRegion? = null, pressedSkin: TextureRegion? = null) : GameSprite(x, y, width, height, normalSkin) {
    var normalSkin: TextureRegion? = normalSkin
    var pressedSkin: TextureRegion? = pressedSkin

    /**
     * Sizes the sprite to the normal skin, so normalSkin must be non-null when the button is
     * built.
     */
    init {
        setTexture(normalSkin)
    }

    /**
     * Swaps only the skin; width and height keep the size of the normal skin.
     */
    fun setPressed() {
        skin = pressedSkin
    }

    fun setNormal() {
        skin = normalSkin
    }
}
