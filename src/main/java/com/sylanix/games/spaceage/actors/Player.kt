/*
 * Models the player's ship as a dot-grid actor that shrinks through four forms, A to D, each time
 * it is hit, and grows back one form on promote. Hits, crashes and promotions never set a form
 * directly: setPlayerStatus parks the ship in Invisible with a pending status, and act blinks it
 * for 1.5 seconds before applying that status and telling the listener whether the ship is visible
 * again or dead. Collision tests compare dot coordinates against an outline for each form, read
 * from dotBounds. Each form change rewrites dotBounds, the gun's bullet count and the skin
 * together.
 */
package com.sylanix.games.spaceage.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.MathUtils
import com.sylanix.games.spaceage.PlayerStatus
import com.sylanix.games.spaceage.data.DotBounds
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.events.PlayerListener
import com.sylanix.games.spaceage.utils.ImageLoader

/**
 * textures must hold at least four entries, since form changes index skins 0 to 3; the first entry
 * is also passed to GameChar as the starting texture.
 */
class Player(
    textures: Array<String>,
    ratio: Float,
    widthDots: Int,
    heightDots: Int,
    val gun: PlayerMissileGun,
    private val listener: PlayerListener? = null
) : GameChar(textures[0], ratio, widthDots, heightDots) {

    /**
     * Skins are indexed by form: 0 for A, 1 for B, 2 for C and 3 for D.
     */
    private val skins = textures.map { ImageLoader.skin(it) }.toTypedArray()
    /**
     * Seconds spent in the current Invisible phase; cleared when the pending status is applied.
     */
    private var lastDelta = 0f
    var ratio = ratio
    private var status = PlayerStatus.A
    /**
     * Status that act applies once the Invisible phase ends.
     */
    private var nextStatus = PlayerStatus.A
    /**
     * Toggled on each act call while Invisible to make the ship blink.
     */
    private var drawSkin = true
    /**
     * Lives left; in this class only initialize and reduceLife change it.
     */
    var totalLivesLeft = 3

    override fun act(delta: Float) {
        super.act(delta)
        // blink while invisible, then switch to the pending status after 1.5 seconds
        if (status == PlayerStatus.Invisible) {
            lastDelta += delta
            // drawSkin flips on every act call, so the blink rate follows the frame rate rather
            // than a timer.
            drawSkin = !drawSkin
            // Example: at 60 frames per second, with delta near 0.0167, this is reached after
            // about 90 frames.
            if (lastDelta >= 1.5f) {
                lastDelta = 0f
                status = nextStatus
                if (status == PlayerStatus.Dead)
                    listener?.playerIsDead()
                else
                    listener?.playerIsVisible()
                // Makes sure the ship is drawn after the phase even if the last toggle left it
                // hidden.
                drawSkin = true
            }
        }
    }

    /**
     * Skips drawing on hidden blink frames; parentAlpha is not applied.
     */
    override fun draw(batch: Batch?, parentAlpha: Float) {
        if (drawSkin)
            batch?.draw(currentSkin, x, y, width, height)
    }

    /**
     * Moves along one axis only if the new coordinate stays between 0 and the screen size in dots,
     * both inclusive; otherwise the whole step is dropped rather than clamped.
     */
    override fun moveBy (inHorizontal: Boolean, stepCount : Int) {
        if (inHorizontal) {
            if (xDots + stepCount <= GameData.screenWidthInDots && xDots + stepCount >= 0) {
                setLocationInDots(xDots + stepCount, yDots)
            }
        } else {
            if (yDots + stepCount <= GameData.screenHeightInDots && yDots + stepCount >= 0) {
                setLocationInDots(xDots, yDots + stepCount)
            }
        }
    }

    /**
     * Keeps the ship's top inside the screen by testing against its height in dots, which is
     * stricter than the check in moveBy.
     */
    fun moveUp() {
        if (yDots < GameData.screenHeightInDots - heightDots)
            moveBy(false, 1)
    }

    fun moveDown() {
        if (yDots > -1)
            moveBy(false, -1)
    }

    fun moveForward() {
        if (xDots < GameData.screenWidthInDots - widthDots)
            moveBy(true, 1)
    }

    fun moveBackward() {
        if (xDots > -1)
            moveBy(true, -1)
    }

    /**
     * Every form change from a hit, crash or promotion goes through here, so the ship always
     * passes through Invisible first. During that phase hitPlayer and the crash tests do nothing,
     * which gives a grace period.
     */
    private fun setPlayerStatus (toStatus : PlayerStatus) {
        status = PlayerStatus.Invisible
        nextStatus = toStatus
    }

    fun enemyBulletIsHit(score: Int) {
        listener?.playerMissileHitsEnemyBullet(score)
    }

    fun enemyIsHit(score: Int) {
        listener?.playerMissileHitsEnemy(score)
    }

    /**
     * Steps the ship down one form. The new bounds size, bullet count and skin take effect at
     * once, while status becomes Invisible and the new form letter is applied later by act.
     */
    private fun hitPlayer () {
        when (status) {
            PlayerStatus.A -> {
                listener?.playerIsHit()
                setPlayerStatus(PlayerStatus.B)
                dotBounds.width = 10
                dotBounds.height = 5
                // Height drops from 7 to 5, so raising y by 1 keeps the outline centred on the
                // same middle row; promote undoes this with y -= 1.
                dotBounds.y += 1
                gun.totalNoOfBullets = 4
                currentSkin = skins[1]
                setDimension(ratio)
            }
            PlayerStatus.B -> {
                listener?.playerIsHit()
                setPlayerStatus(PlayerStatus.C)
                dotBounds.width = 7
                dotBounds.height = 5
                gun.totalNoOfBullets = 3
                currentSkin = skins[2]
                setDimension(ratio)
            }
            PlayerStatus.C -> {
                listener?.playerIsHit()
                setPlayerStatus(PlayerStatus.D)
                dotBounds.width = 5
                dotBounds.height = 5
                gun.totalNoOfBullets = 3
                currentSkin = skins[3]
                setDimension(ratio)
            }
            PlayerStatus.D -> {
                listener?.playerIsHit()
                // Going from D to Dead keeps D's bounds and skin; only the pending status changes.
                setPlayerStatus(PlayerStatus.Dead)
            }
            PlayerStatus.Dead, PlayerStatus.Invisible -> {
            }
        }
    }

    /**
     * Returns 10 when an enemy that overlaps the ship horizontally reaches the ship's top edge,
     * and 0 otherwise. The top edge is stepped: its height depends on how far along the ship the
     * enemy's x lies.
     */
    fun crashWithEnemyOnUpMovement (bounds: DotBounds) : Int {
        // Horizontal overlap: bounds.x must lie between dotBounds.x minus the enemy's width and
        // the ship's right edge.
        if (bounds.x >= this.dotBounds.x - bounds.width &&
                bounds.x <= this.dotBounds.x + this.dotBounds.width) {
            when (this.status) {
                PlayerStatus.A -> {
                    // Columns past the last step fall back to -100, which fails the span test for
                    // any enemy whose y is above -100.
                    val enemyUpLevelInDots = when {
                        // Example in form A with dotBounds x 20, y 10 and height 7: an enemy at x
                        // 25 falls in the second step and gives a level of 16. An enemy spanning y
                        // 14 to 17 then crashes.
                        bounds.x <= this.dotBounds.x + 1 -> this.dotBounds.y + this.dotBounds.height
                        bounds.x <= this.dotBounds.x + 6 -> this.dotBounds.y + this.dotBounds.height - 1
                        bounds.x <= this.dotBounds.x + 7 -> this.dotBounds.y + this.dotBounds.height - 2
                        bounds.x <= this.dotBounds.x + 9 -> this.dotBounds.y + this.dotBounds.height - 3
                        else -> -100
                    }
                    // The edge level must lie within the enemy's vertical span, with both ends
                    // inclusive.
                    if (enemyUpLevelInDots >= bounds.y && enemyUpLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                        return 10
                    }
                }
                PlayerStatus.B -> {
                    val enemyUpLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 6 -> this.dotBounds.y + this.dotBounds.height
                        bounds.x <= this.dotBounds.x + 7 -> this.dotBounds.y + this.dotBounds.height - 1
                        bounds.x <= this.dotBounds.x + 9 -> this.dotBounds.y + this.dotBounds.height - 2
                        else -> -100
                    }
                    if (enemyUpLevelInDots >= bounds.y && enemyUpLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                        return 10
                    }
                }
                PlayerStatus.C -> {
                    val enemyUpLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 3 -> this.dotBounds.y + this.dotBounds.height
                        bounds.x <= this.dotBounds.x + 4 -> this.dotBounds.y + this.dotBounds.height - 1
                        bounds.x <= this.dotBounds.x + 6 -> this.dotBounds.y + this.dotBounds.height - 2
                        else -> -100
                    }
                    if (enemyUpLevelInDots >= bounds.y && enemyUpLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                        return 10
                    }
                }
                PlayerStatus.D -> {
                    val enemyUpLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 1 -> this.dotBounds.y + this.dotBounds.height
                        bounds.x <= this.dotBounds.x + 2 -> this.dotBounds.y + this.dotBounds.height - 1
                        bounds.x <= this.dotBounds.x + 4 -> this.dotBounds.y + this.dotBounds.height - 2
                        else -> -100
                    }
                    if (enemyUpLevelInDots >= bounds.y && enemyUpLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                        return 10
                    }
                }
                PlayerStatus.Dead, PlayerStatus.Invisible -> {
                }
            }
        }
        return 0
    }

    /**
     * Mirrors crashWithEnemyOnUpMovement for the ship's bottom edge, which rises by one dot per
     * step instead of falling, but it returns nothing.
     */
    fun crashWithEnemyOnDownMovement (bounds: DotBounds) {
        if (bounds.x >= this.dotBounds.x - bounds.width &&
                bounds.x <= this.dotBounds.x + this.dotBounds.width) {
            when (this.status) {
                PlayerStatus.A -> {
                    val enemyDownLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 1 -> this.dotBounds.y
                        bounds.x <= this.dotBounds.x + 6 -> this.dotBounds.y + 1
                        bounds.x <= this.dotBounds.x + 7 -> this.dotBounds.y + 2
                        bounds.x <= this.dotBounds.x + 9 -> this.dotBounds.y + 3
                        else -> -100
                    }
                    if (enemyDownLevelInDots >= bounds.y && enemyDownLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                    }
                }
                PlayerStatus.B -> {
                    val enemyDownLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 6 -> this.dotBounds.y
                        bounds.x <= this.dotBounds.x + 7 -> this.dotBounds.y + 1
                        bounds.x <= this.dotBounds.x + 9 -> this.dotBounds.y + 2
                        else -> -100
                    }
                    if (enemyDownLevelInDots >= bounds.y && enemyDownLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                    }
                }
                PlayerStatus.C -> {
                    val enemyDownLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 3 -> this.dotBounds.y
                        bounds.x <= this.dotBounds.x + 4 -> this.dotBounds.y + 1
                        bounds.x <= this.dotBounds.x + 6 -> this.dotBounds.y + 2
                        else -> -100
                    }
                    if (enemyDownLevelInDots >= bounds.y && enemyDownLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                    }
                }
                PlayerStatus.D -> {
                    val enemyDownLevelInDots = when {
                        bounds.x <= this.dotBounds.x + 1 -> this.dotBounds.y
                        bounds.x <= this.dotBounds.x + 2 -> this.dotBounds.y + 1
                        bounds.x <= this.dotBounds.x + 4 -> this.dotBounds.y + 2
                        else -> -100
                    }
                    if (enemyDownLevelInDots >= bounds.y && enemyDownLevelInDots <= bounds.y + bounds.height) {
                        setPlayerStatus(PlayerStatus.Dead)
                        listener?.playerIsCrashed()
                    }
                }
                PlayerStatus.Dead, PlayerStatus.Invisible -> {
                }
            }
        }
    }

    /**
     * Tests one enemy shot at a dot, first against the player's own active bullets and then
     * against the ship's outline; true means the shot was used up.
     */
    fun shootPlayerAndBullets (xInDots : Int, yInDots : Int) : Boolean {
        val bullet = gun.bullets
                .filter { it.active }
                .firstOrNull { xInDots == it.xDots + 1 && yInDots == it.yDots }
        if (bullet != null) {
            // Parking the bullet at -10, -10 takes it out of the play area; it is not deactivated
            // here.
            bullet.setLocationInDots(-10, -10)
            listener?.playerBulletIsHit()
            return true
        }

        // Shots more than 10 dots right of the ship's x cannot hit any form, so the per-form tests
        // are skipped.
        if (xInDots <= this.xDots + 10) {
            when (status) {
                PlayerStatus.A -> {
                    // Form A is a seven-row arrowhead: the middle row y+3 reaches x+10, rows 2 and
                    // 4 reach x+8, rows 1 and 5 reach x+7, and the outer rows 0 and 6 reach only
                    // x+2. Example: with dotBounds at 0,0, a shot at 9,3 hits while one at 9,2
                    // misses.
                    if (dotBounds.y + 3 == yInDots && xInDots >= dotBounds.x && xInDots <= dotBounds.x + 10
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 8 && (dotBounds.y + 2 == yInDots || dotBounds.y + 4 == yInDots)
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 7 && (dotBounds.y + 1 == yInDots || dotBounds.y + 5 == yInDots)
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 2 && (dotBounds.y == yInDots || dotBounds.y + 6 == yInDots)) {
                        hitPlayer()
                        return true
                    }
                }
                PlayerStatus.B -> {
                    // Forms B, C and D use five rows with the middle row at y+2. Their rows reach
                    // x+10, x+8 and x+7 for B, x+7, x+5 and x+4 for C, and x+5, x+3 and x+2 for D,
                    // going outward.
                    if (dotBounds.y + 2 == yInDots && xInDots >= dotBounds.x && xInDots <= dotBounds.x + 10
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 8 && (dotBounds.y + 1 == yInDots || dotBounds.y + 3 == yInDots)
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 7 && (dotBounds.y + 0 == yInDots || dotBounds.y + 4 == yInDots)) {
                        hitPlayer()
                        return true
                    }
                }
                PlayerStatus.C -> {
                    if (dotBounds.y + 2 == yInDots && xInDots >= dotBounds.x && xInDots <= dotBounds.x + 7
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 5 && (dotBounds.y + 1 == yInDots || dotBounds.y + 3 == yInDots)
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 4 && (dotBounds.y + 0 == yInDots || dotBounds.y + 4 == yInDots)) {
                        hitPlayer()
                        return true
                    }
                }
                PlayerStatus.D -> {
                    if (dotBounds.y + 2 == yInDots && xInDots >= dotBounds.x && xInDots <= dotBounds.x + 5
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 3 && (dotBounds.y + 1 == yInDots || dotBounds.y + 3 == yInDots)
                            || xInDots >= dotBounds.x && xInDots <= dotBounds.x + 2 && (dotBounds.y + 0 == yInDots || dotBounds.y + 4 == yInDots)) {
                        hitPlayer()
                        return true
                    }
                }
                PlayerStatus.Dead, PlayerStatus.Invisible -> {
                }
            }
        }

        return false
    }
    /**
     * Returns true only when the ship is already in form A, so the caller can tell that the
     * promotion was not used. Forms B to D step up one form through the Invisible phase and return
     * false, and Dead and Invisible also return false.
     */
    fun promote (): Boolean {
        when (status) {
            PlayerStatus.A -> {
                return true
            }
            PlayerStatus.B -> {
                setPlayerStatus(PlayerStatus.A)
                dotBounds.width = 10
                dotBounds.height = 7
                // Reverses the y shift made when form A was hit.
                dotBounds.y -= 1
                gun.totalNoOfBullets = 5
                currentSkin = skins[0]
                setDimension(ratio)
                return false
            }
            PlayerStatus.C -> {
                setPlayerStatus(PlayerStatus.B)
                dotBounds.width = 10
                dotBounds.height = 5
                gun.totalNoOfBullets = 4
                currentSkin = skins[1]
                setDimension(ratio)
                return false
            }
            PlayerStatus.D -> {
                setPlayerStatus(PlayerStatus.C)
                dotBounds.width = 7
                dotBounds.height = 5
                gun.totalNoOfBullets = 3
                currentSkin = skins[2]
                setDimension(ratio)
                return false
            }
            PlayerStatus.Dead -> {
            }
            PlayerStatus.Invisible -> {
            }
        }
        return false
    }

    /**
     * Restores form A at once, with no Invisible phase and no listener call, and places the ship
     * on a random row.
     */
    fun resetPlayer () {
        dotBounds.width = 10
        dotBounds.height = 7
        gun.totalNoOfBullets = 5
        currentSkin = skins[0]
        setDimension(ratio)
        setRandomLocation()
        status = PlayerStatus.A
        drawSkin = true
    }

    /**
     * Starts a new game with three lives and a fresh form A ship.
     */
    fun initialize () {
        totalLivesLeft = 3
        resetPlayer ()
    }

    /**
     * Pre-decrement: returns the count after a life is lost, so 3 becomes 2.
     */
    fun reduceLife () : Int {
        return --totalLivesLeft
    }

    /**
     * Puts the ship at the left edge on a row where its whole height fits. MathUtils.random with
     * two ints includes both ends, so on a screen 60 dots high with height 7 the row lies from 0
     * to 53.
     */
    private fun setRandomLocation () {
        setLocationInDots(0,
                MathUtils.random(0, GameData.screenHeightInDots - dotBounds.height))
    }

}
