/*
 * Sprite actor whose position and size are kept in a DotBounds record, while its drawn size comes
 * from the skin region scaled by ratio. Every move goes through setLocationInDots, which updates
 * the dot coordinates, refreshes active and visibility from DotBounds, then copies its location
 * into the actor's position.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.sylanix.games.spaceage.MoveDirection
import com.sylanix.games.spaceage.data.DotBounds
import com.sylanix.games.spaceage.utils.ImageLoader

open class GameChar(
        texture: String,
        ratio : Float,
        widthInDots : Int,
        heightInDots: Int) : Actor() {

    var dotBounds : DotBounds

    val widthDots : Int get() = dotBounds.width
    val heightDots : Int get() = dotBounds.height
    val xDots : Int get() = dotBounds.x
    val yDots : Int get() = dotBounds.y

    var active = false

    /**
     * Declared before the init block, so it is already loaded when init calls setDimension.
     */
    protected var currentSkin : TextureRegion = ImageLoader.skin(texture)


    init {
        dotBounds = DotBounds(0, 0, widthInDots, heightInDots)
        setDimension(ratio)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {

        batch?.draw(currentSkin,
                x,
                y,
                width,
                height
        )

    }

    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? {
        // Uses local coordinates, and points exactly on an edge count as misses.
        return if (x > 0 && x < width && y > 0 &&  y < height) this else null
    }

    fun setDimension(ratio : Float){
        width = currentSkin.regionWidth * ratio
        height = currentSkin.regionHeight * ratio
    }

    /**
     * Dot size and drawn size are set independently; the drawn size follows only the skin and
     * ratio.
     */
    fun setDimension(ratio: Float, widthInDots: Int, heightInDots: Int){
        dotBounds.width = widthInDots
        dotBounds.height = heightInDots

        setDimension(ratio)
    }

    fun setLocationInDots(xInDots: Int, yInDots: Int){
        dotBounds.x = xInDots
        dotBounds.y = yInDots

        // Keeps active and visibility matching the newest dot coordinates.
        setCharActiveness()

        dotBounds.location.run {
            x = first
            y = second
        }
    }

    open fun moveBy(inHorizontal: Boolean, direction: MoveDirection) {
        // The direction's step becomes the dot count along the chosen axis.
        moveBy(inHorizontal, direction.step)
    }

    open fun moveBy(inHorizontal: Boolean, stepCount: Int) {

        if(inHorizontal){
            setLocationInDots(dotBounds.x + stepCount, dotBounds.y)

        } else {
            setLocationInDots(dotBounds.x, dotBounds.y + stepCount)
        }

    }

    open fun setCharActiveness(){

        active = dotBounds.isActive
        isVisible = active

    }


}
