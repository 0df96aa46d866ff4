/*
 * Chooses enemy, villain or both as the mode for shooting.
 */
package com.sylanix.games.spaceage

enum class ShootMode {
    Enemy,
    Villain,
    Both
}
