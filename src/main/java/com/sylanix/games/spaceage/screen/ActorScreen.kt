/*
 * Builds the player, the player's gun, the enemy group and the enemy gun, places them on the
 * stage, and reacts to player and enemy events as their listener. initializeActors must run before
 * addActorsToStage or any callback, because it sets the lateinit fields and links each gun to its
 * targets. Subclasses supply enemies through addEnemiesToEnemyGroup. addEnemy and setEnemy record
 * the tallest enemy height, which spawnEnemy uses as a vertical margin. The villain is optional
 * and reached only through null-safe calls. A player death resets either the enemy group or the
 * villain, depending on currentEnemyType, and ends the game when no lives remain.
 */
package com.sylanix.games.spaceage.screen

import com.badlogic.gdx.math.MathUtils
import com.sylanix.games.spaceage.EnemyType
import com.sylanix.games.spaceage.MoveDirection
import com.sylanix.games.spaceage.PlayerStatus
import com.sylanix.games.spaceage.actors.Enemy
import com.sylanix.games.spaceage.actors.EnemyGroup
import com.sylanix.games.spaceage.actors.EnemyMissileGun
import com.sylanix.games.spaceage.actors.Player
import com.sylanix.games.spaceage.actors.PlayerMissileGun
import com.sylanix.games.spaceage.actors.Villain
import com.sylanix.games.spaceage.data.DotBounds
import com.sylanix.games.spaceage.data.EnemyData
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.data.SoundData
import com.sylanix.games.spaceage.events.EnemyListener
import com.sylanix.games.spaceage.events.PlayerListener
import com.sylanix.games.spaceage.events.VillainListener
import com.sylanix.games.spaceage.game.SpaceAgeGame
import kotlin.math.max

abstract class ActorScreen(game: SpaceAgeGame) : PlatformScreen(game),
        PlayerListener, EnemyListener {

    protected lateinit var player: Player
    protected lateinit var playerGun: PlayerMissileGun

    protected lateinit var enemyGroup: EnemyGroup
    protected lateinit var enemyGun: EnemyMissileGun
    /**
     * Tallest enemy height passed to addEnemy or setEnemy so far. It only grows and is never
     * lowered here.
     */
    private var lastEnemyHeight = 0

    protected var villain: Villain? = null
    protected var currentEnemyType: EnemyType = EnemyType.A

    override fun createScreen() {
        super.createScreen()
    }

    override fun promotePlayer() {
        // The score rises by 100 only when promote reports success.
        if (player.promote()) {
            increaseScoreBy(100)
        }
    }

    override fun initializeActors() {
        playerGun = PlayerMissileGun("bullet", scale, 5, .01f,
                MoveDirection.Left2Right).apply {
            setLocationInDots(0, 0)
        }

        player = Player(arrayOf("playerA", "playerB", "playerC", "playerD"),
                scale, 10, 7, playerGun, this).apply {
            initialize()
        }

        setPlayerLivesTexture(player.totalLivesLeft)

        enemyGun = EnemyMissileGun("bullet", scale, 4, .025f,
                MoveDirection.Right2Left).apply {
            setLocationInDots(0, 0)
        }

        enemyGroup = EnemyGroup(this, enemyGun, .075f).apply {
            setLocationInDots(0, 0)
        }
        // The group is reset before addEnemiesToEnemyGroup runs at the end of this method, so
        // subclasses add enemies to a group that has already been reset.
        enemyGroup.reset()

        // These links are set only after both guns, the player and the group have been built
        // above.
        playerGun.player = player
        playerGun.enemyGroup = enemyGroup

        enemyGun.player = player

        addEnemiesToEnemyGroup()
    }

    override fun addActorsToStage() {
        stage.addActor(player)

        stage.addActor(playerGun)

        stage.addActor(enemyGroup)

        stage.addActor(enemyGun)
    }

    override fun removeActorsFromStage() {
        player.remove()

        playerGun.remove()

        enemyGroup.remove()

        enemyGun.remove()
    }

    protected abstract fun addEnemiesToEnemyGroup()

    protected open fun addVillainToStage() {
        stage.addActor(villain)
    }

    override fun removeVillainFromStage() {
        villain?.apply {
            getKilled()
            remove()
        }
    }

    protected fun initializeVillain(skins: Array<String>, dimensions: Array<Pair<Int, Int>>,
                                    listener: VillainListener): Villain {
        val villainType = GameData.gameLevel.villainType
        return Villain(villainType, skins, dimensions, scale, enemyGun, listener)
    }

    /**
     * Returns null when no villain is set. Otherwise it places the villain at a random dot inside
     * its boundary, adds it to the stage and returns Unit.
     */
    protected fun addVillainToStageAtRandom(): Unit? {
        return villain?.run {
            setLocationInDots(
                    MathUtils.random(boundary.leftBottomX, boundary.rightTopX),
                    MathUtils.random(boundary.leftBottomY, boundary.rightTopY)
            )
            // Inside run, this is the villain, so the qualifier is needed to reach the screen's
            // stage rather than the villain's own stage property.
            this@ActorScreen.stage.addActor(this)
        }
    }

    protected fun addEnemy(skin: String, type: EnemyType,
                           width: Int, height: Int,
                           bulletX: Int, bulletY: Int) {
        lastEnemyHeight = max(height, lastEnemyHeight)
        val enemy = Enemy(skin, type, scale, width, height,
                bulletX, bulletY, this)
        // A new enemy starts at dot (-10, -10), left of and below the origin.
        enemy.setLocationInDots(-10, -10)
        enemyGroup.add(enemy)
    }

    protected fun addEnemy(skin: String, type: EnemyType, data: EnemyData) {
        addEnemy(skin, type, data.width, data.height,
                data.bulletPointX, data.bulletPoint1Y)
    }

    protected fun setEnemy(enemy: Enemy, skin: String,
                           data: EnemyData, type: EnemyType) {
        lastEnemyHeight = max(data.height, lastEnemyHeight)
        enemy.set(data, type, skin, scale)
    }

    protected fun spawnEnemy() {
        // Spawns at the rightmost dot column with a random y kept lastEnemyHeight away from both
        // edges. For example, a screen 100 dots high with lastEnemyHeight 8 gives y in 8..92.
        enemyGroup.spawnEnemy(GameData.screenWidthInDots - 1,
                MathUtils.random(lastEnemyHeight,
                        GameData.screenHeightInDots - lastEnemyHeight))
    }

    protected fun setEnemySpeed(enemyMoveSpeed: Float, bulletMoveSpeed: Float) {
        enemyGroup.moveSpeed = enemyMoveSpeed
        enemyGun.bulletMoveSpeed = bulletMoveSpeed
    }

    override fun shootBullet() {
        // The bullet starts at the player's right edge, on its middle row: heightDots 7 gives
        // yDots + 3.
        playerGun.shootABullet(player.xDots + player.widthDots,
                player.yDots + (player.heightDots - 1) / 2)

        if (GameData.isMusicEnabled) {
            SoundData.fire.play()
        }
    }

    override fun movePlayerDown() {
        player.moveDown()

        // Only active enemies are tested, collected into a new list before the loop.
        for (enemy in enemyGroup.enemies
                .filterTo(ArrayList()) { it.active })
            player.crashWithEnemyOnDownMovement(enemy.dotBounds)
    }

    override fun movePlayerUp() {
        player.moveUp()

        for (enemy in enemyGroup.enemies
                .filterTo(ArrayList()) { it.active })
            player.crashWithEnemyOnUpMovement(enemy.dotBounds)
    }

    override fun onEnemyMovement(bounds: DotBounds) {
        if (bounds.x >= player.xDots &&
                bounds.x <= player.xDots + player.widthDots) {
            // same x plane now do this when Y is also close

            // enemy y is in player's y boundary
            if (bounds.y >= player.yDots &&
                    bounds.y <= player.yDots + player.heightDots) {
                // either crash at center, upper half or lower half
                if (bounds.y >= player.yDots + 3)
                    // With the threshold at yDots + 3 and a player 7 dots high, rows
                    // yDots+3..yDots+7 take the upward crash and rows yDots..yDots+2 take the
                    // downward one.
                    player.crashWithEnemyOnUpMovement(bounds)
                else
                    player.crashWithEnemyOnDownMovement(bounds)
            }
        }
    }

    override fun playerIsVisible() {

    }

    override fun playerIsHit() {
        // Each hit, crash or death begins by resetting energy.
        resetEnergy()

        if (GameData.isMusicEnabled) {
            SoundData.shot.play()
        }
    }

    override fun playerBulletIsHit() {

    }

    override fun playerMissileHitsEnemyBullet(score: Int) {
        addScore(score)
    }

    override fun playerMissileHitsEnemy(score: Int) {
        addScore(score)

        if (GameData.isMusicEnabled) {
            SoundData.enemyhit.play()
        }
    }

    override fun playerIsCrashed() {
        resetEnergy()

        if (GameData.isMusicEnabled) {
            SoundData.gameover.play(.5f)
        }
    }

    override fun playerIsDead() {
        resetEnergy()

        player.resetPlayer()
        // Against a villain, only the villain is reset and the enemy group is left as is.
        if (currentEnemyType != EnemyType.Villain)
            enemyGroup.reset()
        else
            villain?.reset()
        // reduceLife returns the lives remaining, which drive both the lives texture and the
        // game-over check at zero.
        val lives = player.reduceLife()
        setPlayerLivesTexture(lives)

        if (lives == 0) {
            setGameOver()
        }
    }

    override fun playerChangesStatus(status: PlayerStatus) {

    }

    override fun act(dt: Float) {

    }
}
