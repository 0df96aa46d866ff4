/*
 * Holds an integer rectangle by its lower-left and upper-right corners, and getEmpty gives one
 * with every corner at zero.
 */
package com.sylanix.games.spaceage.data

data class Boundary(var leftBottomX: Int, var leftBottomY: Int, var rightTopX: Int, var rightTopY: Int){
    companion object {
        fun getEmpty(): Boundary {
            return Boundary(0, 0, 0, 0)
        }
    }

}
