/*
 * Callbacks an enemy raises when it leaves the visible area, when it moves (passing its bounds)
 * and when it is killed.
 */
package com.sylanix.games.spaceage.events

import com.sylanix.games.spaceage.actors.Enemy
import com.sylanix.games.spaceage.data.DotBounds

interface EnemyListener {

    fun enemyIsRemovedFromViewConsole(enemy: Enemy)

    fun onEnemyMovement(bounds: DotBounds)

    fun enemyIsKilled(enemy: Enemy)

}
