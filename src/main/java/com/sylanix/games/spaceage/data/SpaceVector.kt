/*
 * Mutable integer 2D vector whose equality and hash depend only on x and y; add and set change it
 * in place instead of returning a new vector.
 */
package com.sylanix.games.spaceage.data

data class SpaceVector(var x: Int, var y: Int) {

    override fun equals(other: Any?): Boolean {
        if (other != null && other is SpaceVector) {
            return (x == other.x && y == other.y)
        }
        return false
    }

    fun add(other: SpaceVector) {
        x += other.x
        y += other.y
    }

    /**
     * As an operator, v[a] = b calls this with x = a and y = b.
     */
    operator fun set(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    override fun toString(): String {
        return "x: $x, y: $y"
    }

    companion object{

        /**
         * Each call builds a new instance, so callers may mutate the result freely.
         */
        fun getZero(): SpaceVector{
            return SpaceVector(0,0)
        }
    }

    /**
     * This agrees with equals: for example, (2, 3) hashes to 2*31+3 = 65. Changing a vector
     * already used as a map key or set member changes its hash.
     */
    override fun hashCode(): Int {
        return x * 31 + y
    }

}
