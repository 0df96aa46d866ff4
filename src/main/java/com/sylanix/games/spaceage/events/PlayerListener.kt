/*
 * Callbacks for the player's ship: being hit, status changes, crashing, dying, becoming visible,
 * and its bullet or missile hitting something. Missile hits pass a score.
 */
package com.sylanix.games.spaceage.events

import com.sylanix.games.spaceage.PlayerStatus

interface PlayerListener {

    fun playerIsHit()

    fun playerChangesStatus(status: PlayerStatus)

    fun playerIsCrashed()

    fun playerIsDead()

    fun playerIsVisible()

    fun playerBulletIsHit()

    fun playerMissileHitsEnemy(score: Int)

    fun playerMissileHitsEnemyBullet(score: Int)

}
