/*
 * Lists the states an enemy can be in, including dead and invisible.
 */
package com.sylanix.games.spaceage

enum class EnemyStatus {
    A, B, C, D, Dead, Invisible
}
