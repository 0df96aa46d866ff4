/*
 * Two horizontal directions, each with a step of +1 or -1, plus a random pick.
 */
package com.sylanix.games.spaceage

import com.badlogic.gdx.math.MathUtils

enum class MoveDirection {
    Left2Right, Right2Left;

    val step get() = if ( this == Left2Right ) 1 else -1

    companion object {
        val random: MoveDirection get() = if (MathUtils.randomBoolean()) Left2Right else Right2Left
    }
}
