/*
 * A MissileGun that, on its own timer, moves each active bullet one step in its direction and
 * checks it against the player. A bullet that hits is moved to (-10, -10).
 */
package com.sylanix.games.spaceage.actors

import com.sylanix.games.spaceage.MoveDirection

class EnemyMissileGun(
        texture: String, ratio: Float,
        totalNoOfBullets: Int,
        bulletMoveSpeed: Float,
        direction: MoveDirection
) : MissileGun(texture, ratio, totalNoOfBullets, bulletMoveSpeed, direction) {

    private var lastDeltaSum = 0f
    /**
     * Until this is set, bullets still move but never hit anything.
     */
    var player: Player? = null

    override fun act(delta: Float) {
        super.act(delta)
        // This timer runs on bulletMoveSpeed, separate from the base act called above.
        if (lastDeltaSum > bulletMoveSpeed) {
            lastDeltaSum = 0f
            bullets.filter { it.active }.forEach {
                it.moveBy(true, direction)
                player?.let { p ->
                    if (p.shootPlayerAndBullets(it.xDots, it.yDots)) {
                        it.setLocationInDots(-10, -10)
                    }
                }
            }
        }
        lastDeltaSum += delta
    }
}
