/*
 * Lists the states a player can be in, including dead and invisible.
 */
package com.sylanix.games.spaceage

enum class PlayerStatus {
    A, B, C, D, Dead, Invisible
}
