/*
 * Runs a boss-like GameChar through statuses A, B, C, D and Dead, with every change passing
 * through a timed Invisible phase in which the skin blinks. The VillainType decides when to move,
 * where bullets start, what counts as a hit and how many hits or shots each status allows. Enough
 * hits move the status forward and swap texture and size. Enough accepted shots in B, C or D move
 * it back one step. The listener hears about each hit and about death.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.MathUtils
import com.sylanix.games.spaceage.MoveDirection
import com.sylanix.games.spaceage.VillainStatus
import com.sylanix.games.spaceage.VillainType
import com.sylanix.games.spaceage.data.Boundary
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.events.VillainListener
import com.sylanix.games.spaceage.utils.ImageLoader

/**
 * The textures and dimensions arrays are read by the same status index, 0 to 3, and entry 0 sizes
 * the villain at construction.
 */
open class Villain constructor(
        private val type: VillainType,
        private val textures: Array<String>,
        private val dimensions : Array<Pair<Int, Int>>,
        private val ratio: Float,
        val gun: MissileGun,
        val listener: VillainListener? = null)
    : GameChar(textures[0], ratio, dimensions[0].first, dimensions[0].second) {

    /**
     * Counts hits in the current status and is cleared on a status change that gives an index or
     * when the threshold is reached.
     */
    protected var hitCount = 0
    protected var totalBulletsShot = 0

    protected var status = VillainStatus.A
    protected var nextStatus = VillainStatus.A

    protected var drawSkin = false

    protected var lastDelta = 0f

    /**
     * No index is given, so the villain starts hidden and Invisible and becomes A once 1.5 seconds
     * have built up.
     */
    init {
        setStatus(VillainStatus.A)
    }

    var boundary: Boundary = type.boundary

    /**
     * A move whose target falls outside the inclusive boundary is dropped, not clamped.
     */
    override fun moveBy(inHorizontal: Boolean, stepCount: Int) {
        if (inHorizontal) {
            val xInDots = dotBounds.x + stepCount
            if (xInDots >= boundary.leftBottomX && xInDots <= boundary.rightTopX) {
                setLocationInDots(xInDots, dotBounds.y)
            }
        } else {
            val yInDots = dotBounds.y + stepCount
            if (yInDots >= boundary.leftBottomY && yInDots <= boundary.rightTopY) {
                setLocationInDots(dotBounds.x, yInDots)
            }
        }
    }

    fun moveUp() {
        if (dotBounds.y < GameData.screenHeightInDots - dotBounds.height) {
            moveBy(false, 1)
        }
    }

    fun moveDown() {
        if (dotBounds.y > -1) {
            moveBy(false, -1)
        }
    }

    fun moveForward() {
        if (dotBounds.x < GameData.screenWidthInDots - dotBounds.width) {
            moveBy(true, 1)
        }
    }

    fun moveBackward() {
        if (dotBounds.x > -1) {
            moveBy(true, -1)
        }
    }

    fun getKilled() {
        status = VillainStatus.Dead
    }

    override fun act(delta: Float) {
        super.act(delta)

        lastDelta += delta
        when (status) {
            VillainStatus.Invisible -> {
                drawSkin = !drawSkin
                // For example, 90 frames of about 0.0167 s pass before the switch to nextStatus;
                // listener.villainIsDead fires only when that status is Dead, and Dead does
                // nothing after that.
                if (lastDelta >= 1.5f) {
                    lastDelta = 0f
                    status = nextStatus
                    if (status == VillainStatus.Dead) {
                        listener?.villainIsDead()
                    }
                    drawSkin = true
                }
            }
            VillainStatus.Dead -> {
            }
            else -> {
                // The type returns a move flag and bullet offsets relative to the villain's dot
                // position; lastDelta is cleared only when a move happens.
                val (shouldMove, shootBullets) = type.prepareBulletCoordinates(lastDelta, status)
                if (shouldMove) moveRoutine()
                shootBullets.forEach { (x, y) ->
                    shootABullet(xDots + x, yDots + y)
                }
            }
        }
    }

    private fun moveRoutine() {
        moveBy(inHorizontal = MathUtils.random(0, 5) == 0, direction = MoveDirection.random)
        lastDelta = 0f
    }

    private fun shootABullet(xInDots: Int, yInDots: Int) {
        val (b, c, d) = type.shootBulletsCount
        // Only shots the gun accepts count. For example, with c = 5 in status C, the fifth
        // accepted shot falls back to B with skin index 1.
        if (gun.shootABullet(xInDots, yInDots)) {
            totalBulletsShot++
            when (status) {
                VillainStatus.B -> {
                    if (totalBulletsShot >= b) {
                        setStatus(VillainStatus.A, 0)
                    }
                }
                VillainStatus.C -> {
                    if (totalBulletsShot >= c) {
                        setStatus(VillainStatus.B, 1)
                    }
                }
                VillainStatus.D -> {
                    if (totalBulletsShot >= d) {
                        setStatus(VillainStatus.C, 2)
                    }
                }
                else -> {
                    //Do nothing
                }
            }
        }
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        if (drawSkin && batch != null) {
            batch.draw(currentSkin, x, y, width, height)
        }
    }

    fun hit(xDots: Int, yDots: Int): Boolean {
        // A result of -1 means the bullet is outside the face area; otherwise it is the x offset
        // the type uses together with the y offset.
        val inImageBounds = checkIfBulletIsInYLevel(status.faceBoundaryX(type),
                xDots, yDots)

        val hasHit = type.hasHit(status, inImageBounds, yDots - dotBounds.y)

        if (hasHit) {
            val hitsToNextStatus = status.hitCount(type)
            hitCount++
            when (status) {
                VillainStatus.A -> {
                    if (hitCount >= hitsToNextStatus) {
                        setStatus(VillainStatus.B, 1)
                    }
                }
                VillainStatus.B -> {
                    if (hitCount >= hitsToNextStatus) {
                        setStatus(VillainStatus.C, 2)
                    }
                }
                VillainStatus.C -> {
                    if (hitCount >= hitsToNextStatus) {
                        setStatus(VillainStatus.D, 3)
                    }
                }
                VillainStatus.D -> {
                    if (hitCount >= hitsToNextStatus) {
                        setStatus(VillainStatus.Dead)
                    }
                }
                else -> {
                    //Do nothing
                }
            }
            // Setting Dead passes no index, so setStatus leaves hitCount alone and this line
            // clears it.
            if (hitCount >= hitsToNextStatus) {
                hitCount = 0
            }

            listener?.villainIsShot()
        }

        return hasHit
    }

    /**
     * Every change goes through Invisible first. An index swaps skin and size and clears both
     * counters, while null keeps the current ones.
     */
    protected fun setStatus(toStatus: VillainStatus, index: Int? = null) {
        status = VillainStatus.Invisible
        nextStatus = toStatus
        drawSkin = false
        index?.let {
            currentSkin = ImageLoader.skin(textures[it])
            dotBounds.width = dimensions[it].first
            dotBounds.height = dimensions[it].second
            setDimension(ratio)

            hitCount = 0
            totalBulletsShot = 0
        }
    }

    /**
     * Example: with dotBounds.x 20 and faceBoundaryX 6, x 23 gives 3 and x 27 gives -1, assuming y
     * is within the height.
     */
    protected fun checkIfBulletIsInYLevel(faceBoundaryX: Int, xInDots: Int, yInDots: Int): Int {
        return if (xInDots >= dotBounds.x && xInDots <= dotBounds.x + faceBoundaryX &&
                yInDots >= dotBounds.y && yInDots <= dotBounds.y + dotBounds.height)
            xInDots - dotBounds.x else -1
    }

    /**
     * Parks every active bullet of the gun at (-10, -10) and leaves the status unchanged.
     */
    fun reset() {
        gun.bullets.filter { it.active }.forEach {
            it.setLocationInDots(-10, -10)
        }
    }

    /**
     * Puts the villain at x 0 with a random y that keeps its full height on screen.
     */
    fun setRandomLocation() {
        setLocationInDots(0,
                MathUtils.random(0, GameData.screenHeightInDots - dotBounds.height))
    }
}
