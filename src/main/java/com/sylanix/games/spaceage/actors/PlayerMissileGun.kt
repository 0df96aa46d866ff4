/*
 * Moves the player's active bullets in timed steps and checks each bullet, after it moves, against
 * the enemy group, the villain, or both, as chosen by shootMode. The act method adds up frame
 * deltas and moves bullets only once the sum passes bulletMoveSpeed, so that value works as a time
 * interval. A bullet that scores is parked at (-10, -10). The player, enemyGroup and villain
 * fields are set from outside, and any left null is skipped.
 */
package com.sylanix.games.spaceage.actors

import com.sylanix.games.spaceage.MoveDirection
import com.sylanix.games.spaceage.ShootMode

class PlayerMissileGun(texture: String, ratio: Float, totalNoOfBullets: Int,
                       bulletMoveSpeed: Float, direction: MoveDirection)
    : MissileGun(texture,
        ratio, totalNoOfBullets,
        bulletMoveSpeed, direction) {

    var player: Player? = null
    var enemyGroup: EnemyGroup? = null
    var villain: Villain? = null

    private var lastDeltaSum = 0f

    var shootMode = ShootMode.Enemy

    override fun act(delta: Float) {
        super.act(delta)

        // The sum is checked before this frame's delta is added, so the triggering frame's delta
        // counts toward the next interval after the reset.
        if (lastDeltaSum > bulletMoveSpeed) {
            lastDeltaSum = 0f
            for (bullet in bullets.filter { it.active }) {
                bullet.moveBy(true, direction)

                when (shootMode) {
                    ShootMode.Enemy -> handleHittingEnemy(bullet)
                    ShootMode.Villain -> handleHittingVillain(bullet)
                    ShootMode.Both -> {
                        handleHittingEnemy(bullet)
                        handleHittingVillain(bullet)
                    }
                }
            }
        }

        lastDeltaSum += delta
    }

    private fun handleHittingVillain(bullet: GameChar) {
        villain?.apply {
            if (hit(bullet.xDots, bullet.yDots)) {
                bullet.setLocationInDots(-10, -10)
            }
        }
    }

    private fun handleHittingEnemy(bullet: GameChar) {
        // The count is 0 when enemyGroup is null; a count of exactly 1 goes to the player's
        // enemyBulletIsHit, a larger one to enemyIsHit.
        val hitsCount = enemyGroup?.shootEnemyAndBullets(bullet.xDots + 1, bullet.yDots) ?: 0
        if (hitsCount == 1) {
            bullet.setLocationInDots(-10, -10)
            player?.enemyBulletIsHit(hitsCount)
        } else if (hitsCount > 1) {
            bullet.setLocationInDots(-10, -10)
            player?.enemyIsHit(hitsCount)
        }
    }
}
