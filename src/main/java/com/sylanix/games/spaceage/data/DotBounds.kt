/*
 * Gives a block of grid dots a screen position, using the shared cell layout held in GameData.
 */
package com.sylanix.games.spaceage.data

data class DotBounds(var x: Int, var y: Int, var width: Int, var height: Int){
    val location: Pair<Float, Float>
        get() {
            // Example: origin 10, cellWidth 8, cellGap 2 and x 3 give 10 + 3 × 10 = 40; y also
            // steps by cellWidth, so cells are square.
            val xPos = GameData.screenPlayAreaOriginX + x * (GameData.cellWidth + GameData.cellGap)
            val yPos = GameData.screenPlayAreaOriginY + y * (GameData.cellWidth + GameData.cellGap)
            return Pair(xPos, yPos)
        }

    /**
     * True while any column overlaps 0 up to screenWidthInDots; the vertical position is not
     * checked.
     */
    val isActive: Boolean
        get() = x + width > 0 && x < GameData.screenWidthInDots

    companion object {
        fun getEmpty(): DotBounds {
            return DotBounds(0, 0, 0, 0)
        }
    }
}
