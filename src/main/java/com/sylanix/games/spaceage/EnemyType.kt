/*
 * Lists the kinds of enemy, with Villain apart from the lettered kinds.
 */
package com.sylanix.games.spaceage

enum class EnemyType {
    A, B, C, Villain
}
