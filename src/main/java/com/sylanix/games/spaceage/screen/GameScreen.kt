/*
 * Runs one level's enemy waves: type-A enemies first, then B, then C, and finally a single
 * villain. addEnemiesToEnemyGroup reads the level's skins, data and group sizes from GameData and
 * resets the wave to A. After that, act spawns an enemy after each random pause, and
 * checkForNextEnemyLevel moves to the next type once that group's spawn count is reached. When an
 * enemy leaves view during B or C, it is reset to that type's look and data. The villain callbacks
 * add score and end the level.
 */
package com.sylanix.games.spaceage.screen

import com.badlogic.gdx.math.MathUtils
import com.sylanix.games.spaceage.EnemyType
import com.sylanix.games.spaceage.ShootMode
import com.sylanix.games.spaceage.actors.Enemy
import com.sylanix.games.spaceage.data.EnemyData
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.data.SoundData
import com.sylanix.games.spaceage.events.VillainListener
import com.sylanix.games.spaceage.game.SpaceAgeGame

open class GameScreen(game: SpaceAgeGame) : ActorScreen(game), VillainListener {

    protected var deltaSum: Float = 0f
    private var groupAEnemyCount: Int = 0
    private var groupBEnemyCount: Int = 0
    private var groupCEnemyCount: Int = 0
    private var currentEnemyCount: Int = 0
    /**
     * Starts at one second; after each spawn a new wait is drawn between 1 and 2 seconds.
     */
    private var enemySpawnIntervalTime = 1f
    private var enemyBSkin: String = ""
    private var enemyCSkin: String = ""
    /**
     * These are set only in addEnemiesToEnemyGroup, so it must run before
     * enemyIsRemovedFromViewConsole reaches the B or C branch.
     */
    private lateinit var enemyDataB: EnemyData
    private lateinit var enemyDataC: EnemyData

    override fun createScreen() {
        super.createScreen()
    }

    override fun init() {}


    override fun addEnemiesToEnemyGroup() {

        val enemySkins = GameData.gameLevel.enemySkins
        val enemySkinA = enemySkins.first
        enemyBSkin = enemySkins.second
        enemyCSkin = enemySkins.third

        val enemyData = GameData.gameLevel.enemyData
        val enemyDataA = enemyData.first
        enemyDataB = enemyData.second
        enemyDataC = enemyData.third

        val enemyCount = GameData.gameLevel.enemyCount
        groupAEnemyCount = enemyCount.first
        groupBEnemyCount = enemyCount.second
        groupCEnemyCount = enemyCount.third

        currentEnemyType = EnemyType.A
        currentEnemyCount = 0

        // The first call builds five type-A enemies. Later levels reuse the existing pool and
        // reset each enemy to type A instead of adding more.
        if (enemyGroup.enemies.isEmpty()) {
            for (i in 0..4) {
                addEnemy(enemySkinA, EnemyType.A, enemyDataA)
            }
        } else {
            for (enemy in enemyGroup.enemies) {
                setEnemy(enemy, enemySkinA, enemyDataA, EnemyType.A)
            }
        }
        if (villain != null) removeVillainFromStage()
    }

    override fun act(dt: Float) {
        super.act(dt)
        // deltaSum also grows while the game is not playing, so the first spawn can come at once
        // when play starts.
        if (isGamePlaying() && deltaSum > enemySpawnIntervalTime) {
            deltaSum = 0f
            enemySpawnIntervalTime = MathUtils.random(1f, 2f)
            spawnEnemy()

            // For example, with groupAEnemyCount of 10, the tenth spawn brings the count to 10,
            // which switches the wave to B with the count back at 0.
            currentEnemyCount++
            checkForNextEnemyLevel()
        }
        deltaSum += dt
    }

    private fun checkForNextEnemyLevel() {
        when (currentEnemyType) {
            EnemyType.A ->
                if (currentEnemyCount >= groupAEnemyCount) {
                    currentEnemyCount = 0
                    currentEnemyType = EnemyType.B
                }
            EnemyType.B ->
                if (currentEnemyCount >= groupBEnemyCount) {
                    currentEnemyCount = 0
                    currentEnemyType = EnemyType.C
                }
            EnemyType.C ->
                if (currentEnemyCount >= groupCEnemyCount) {
                    currentEnemyCount = 0
                    currentEnemyType = EnemyType.Villain
                    bringVillainToStage()
                }
            else -> {
            }
        }
    }


    private fun bringVillainToStage() {
        currentEnemyType = EnemyType.Villain
        enemyGroup.remove()

        villain = initializeVillain(GameData.gameLevel.villainSkins,
                GameData.gameLevel.villainDimensions,
                this)
        addVillainToStageAtRandom()

        // The gun is given the new villain so that bullets can hit it from now on.
        player.gun.villain = villain
        player.gun.shootMode = ShootMode.Both
    }

    override fun enemyIsRemovedFromViewConsole(enemy: Enemy) {
        when (currentEnemyType) {
            // Only enemies still carrying an older type are reconverted, so each enemy is
            // reskinned once, as it leaves view. The B branch also changes speed.
            EnemyType.B -> if (enemy.type != EnemyType.B) {
                setEnemy(enemy, enemyBSkin, enemyDataB, EnemyType.B)
                setEnemySpeed(0.05f, 0.02f)
            }
            EnemyType.C -> if (enemy.type != EnemyType.C)
                setEnemy(enemy, enemyCSkin, enemyDataC, EnemyType.C)
            else -> {
            }
        }
    }

    /**
     * Each hit adds one point. The hit sound plays only when music is enabled.
     */
    override fun villainIsShot() {
        addScore(1)
        if (GameData.isMusicEnabled) SoundData.enemyhit.play()
    }

    override fun villainIsDead() {
        setLevelOver()
        if (GameData.isMusicEnabled) SoundData.congrats.play()
    }


    override fun enemyIsKilled(enemy: Enemy) {

    }

}
