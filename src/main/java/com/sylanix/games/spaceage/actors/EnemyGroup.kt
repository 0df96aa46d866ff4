/*
 * Keeps a list of Enemy actors in step with its scene2d children and drives them on a fixed step.
 * Once the time summed in act passes moveSpeed, each active enemy moves one dot, is reported to
 * the listener and may fire through the shared MissileGun. Enemies are reused rather than created:
 * they are moved to (-10, -10) when shot or reset, and spawnEnemy places the first inactive one.
 * shootEnemyAndBullets checks a player shot against enemies before bullets.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.events.EnemyListener

class EnemyGroup(
        private val listener: EnemyListener? = null,
        private val gun: MissileGun, var moveSpeed: Float
) : Group() {

    var enemies = mutableListOf<Enemy>()
    private var lastDeltaSum = 0f

    fun setLocationInDots(xInDots: Int, yInDots: Int) {
        // A dot spans one cell plus its gap; with cellWidth 10 and cellGap 2, dot 3 maps to 36.
        // The y value uses the same width.
        x = xInDots * (GameData.cellWidth + GameData.cellGap)
        y = yInDots * (GameData.cellWidth + GameData.cellGap)
    }

    override fun act(delta: Float) {
        // The sum resets before this frame's delta is added, and the test is strict, so a move
        // needs more than moveSpeed seconds to pass.
        if (lastDeltaSum > moveSpeed) {
            lastDeltaSum = 0f
            enemies.filter { it.active }.forEach {
                it.moveBy(true, -1)
                listener?.onEnemyMovement(it.dotBounds)
                // One chance in six per move. A double-gun enemy then fires from the first point
                // only (1/4), from both points (1/4) or from the second point only (1/2).
                if (MathUtils.random(1, 6) == 2) {
                    if (it.hasDoubleMissileGuns) {
                        if (MathUtils.randomBoolean()) {
                            gun.shootABullet(it.xDots + it.bulletPointXInDots,
                                    it.yDots + it.bulletPointYInDots)
                            if (MathUtils.randomBoolean()) gun.shootABullet(it.xDots + it.bulletPointXInDots,
                                    it.yDots + it.bulletPointY2InDots)
                        } else gun.shootABullet(it.xDots + it.bulletPointXInDots,
                                it.yDots + it.bulletPointY2InDots)
                    } else {
                        gun.shootABullet(it.xDots + it.bulletPointXInDots,
                                it.yDots + it.bulletPointYInDots)
                    }
                }
            }
        }
        lastDeltaSum += delta
    }

    fun add(enemy: Enemy) {
        enemies.add(enemy)
        addActor(enemy)
    }

    fun remove(enemy: Enemy) {
        enemies.remove(enemy)
        removeActor(enemy)
    }

    /**
     * Removes at most one inactive enemy per call and reports whether one was found.
     */
    fun removeInActiveEnemy(): Boolean {
        enemies.firstOrNull { !it.active }?.let {
            enemies.remove(it)
            removeActor(it)
            return true
        }?: return false
    }

    fun removeInActiveEnemies(): Int {
        val enemiesToRemove = mutableListOf<Enemy>()
        // The removals loop over a separate list, not over enemies while it changes.
        enemiesToRemove.addAll(enemies.filter { !it.active })
        for (enemy in enemiesToRemove) {
            enemies.remove(enemy)
            removeActor(enemy)
        }
        return enemiesToRemove.size
    }

    /**
     * Returning null keeps the group and its enemies out of touch hit detection.
     */
    override fun hit(x: Float, y: Float, touchable: Boolean): Actor? = null

    /**
     * Returns 5 for an enemy, 1 for a bullet and 0 for a miss, and moves only the first match. A
     * bullet must share the shot's row; for example, one at x 4 with width 2 covers x 4 and 5.
     */
    fun shootEnemyAndBullets(xInDots: Int, yInDots: Int): Int {
        enemies.firstOrNull { enemy ->
            enemy.active && xInDots >= enemy.xDots && xInDots < enemy.xDots + enemy.widthDots &&
                    yInDots >= enemy.yDots && yInDots < enemy.yDots + enemy.heightDots
        }?.let {
            it.setLocationInDots(-10, -10)
            return 5
        }

        gun.bullets.firstOrNull { bullet ->
            bullet.active && xInDots >= bullet.xDots && xInDots < bullet.xDots + bullet.widthDots &&
                    yInDots == bullet.yDots
        }?.let {
            it.setLocationInDots(-10, -10)
            return 1
        }
        return 0
    }

    fun spawnEnemy(xInDots: Int, yInDots: Int) {
        // Does nothing when every enemy is active.
        enemies.firstOrNull { !it.active }?.setLocationInDots(xInDots, yInDots)
    }

    fun reset() {
        enemies.filter { it.active }.forEach { it.setLocationInDots(-10, -10) }
        gun.bullets.filter { it.active }.forEach { it.setLocationInDots(-10, -10) }
    }

    fun destroy() {
    }
}
