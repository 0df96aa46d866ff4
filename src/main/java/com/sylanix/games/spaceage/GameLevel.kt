/*
 * Maps each of the five levels to its fixed tuning: next level, villain variant, menu skin, enemy
 * skins, spawn interval, counts, enemy stats, and villain sizes and skins. Every property is a
 * getter over an exhaustive when, so a new level needs a branch in each one, and the Triples and
 * arrays are rebuilt on every read.
 */
package com.sylanix.games.spaceage

import com.sylanix.games.spaceage.data.EnemyData

enum class GameLevel {
    Level1, Level2, Level3, Level4, Level5;

    /**
     * Wraps from Level5 back to Level1, so the level sequence loops.
     */
    val nextLevel get() = when (this) {
        Level1 -> Level2
        Level2 -> Level3
        Level3 -> Level4
        Level4 -> Level5
        Level5 -> Level1
    }

    val villainType get() = when (this) {
        Level1 -> VillainType.B
        Level2 -> VillainType.D
        Level3 -> VillainType.E
        Level4 -> VillainType.F
        Level5 -> VillainType.G
    }

    val skinName get() = when (this) {
        Level1 -> "levelOneMenu"
        Level2 -> "levelTwoMenu"
        Level3 -> "levelThreeMenu"
        Level4 -> "levelFourMenu"
        Level5 -> "levelFiveMenu"
    }

    val enemySkins get() = when (this) {
        Level1 -> Triple("enemya", "enemyb", "enemyc")
        Level2 -> Triple("enemyd", "enemye", "enemyg")
        Level3 -> Triple("enemyi", "enemyh", "enemyg")
        Level4 -> Triple("enemyj", "enemyk", "enemym")
        Level5 -> Triple("enemyl", "enemyn", "enemyt")
    }

    /**
     * Falls from 1 at Level1 to 0.75 at Level5, so later levels have a shorter interval between
     * spawns.
     */
    val enemySpawnIntervalTime get() = when (this) {
        Level1 -> 1f
        Level2 -> 0.9f
        Level3 -> 0.85f
        Level4 -> 0.8f
        Level5 -> 0.75f
    }

    /**
     * Each of the three slots grows with the level, e.g. the first goes 8, 10, 12, 15, 18 from
     * Level1 to Level5.
     */
    val enemyCount get() = when (this) {
        Level1 -> Triple(8, 10, 15)
        Level2 -> Triple(10, 15, 20)
        Level3 -> Triple(12, 18, 22)
        Level4 -> Triple(15, 20, 25)
        Level5 -> Triple(18, 24, 30)
    }

    /**
     * Each record takes six positional values, the last a Boolean, so reordering EnemyData's
     * parameters would silently change every row.
     */
    val enemyData get() = when (this) {
        Level1 -> Triple(EnemyData(8, 5, 1, 2, 0, false),
                         EnemyData(7, 4, 1, 3, 0, false),
                         EnemyData(8, 5, 1, 1, 2, true))
        Level2 -> Triple(EnemyData(7, 4, 1, 1, 2, true),
                         EnemyData(8, 6, 1, 1, 4, true),
                         EnemyData(10, 6, 1, 2, 3, true))
        Level3 -> Triple(EnemyData(10, 5, 1, 2, 0, false),
                         EnemyData(10, 6, 1, 0, 5, true),
                         EnemyData(10, 6, 1, 0, 5, true))
        Level4 -> Triple(EnemyData(10, 5, 1, 2, 0, false),
                         EnemyData(10, 6, 1, 2, 3, true),
                         EnemyData(10, 6, 1, 2, 3, true))
        Level5 -> Triple(EnemyData(10, 5, 1, 2, 0, false),
                         EnemyData(10, 6, 1, 2, 3, true),
                         EnemyData(10, 6, 1, 0, 5, true))
    }

    /**
     * Four pairs per level, each smaller in both numbers than the one before (Level1 goes from 20
     * and 15 down to 13 and 7), the same count as villainSkins.
     */
    val villainDimensions get() = when (this) {
        Level1 -> arrayOf((20 to 15), (18 to 13), (14 to 11), (13 to 7))
        Level2 -> arrayOf((20 to 16), (18 to 12), (13 to 8), (12 to 6))
        Level3 -> arrayOf((20 to 16), (18 to 12), (13 to 8), (11 to 6))
        Level4 -> arrayOf((20 to 15), (17 to 11), (12 to 7), (10 to 6))
        Level5 -> arrayOf((20 to 16), (18 to 12), (16 to 10), (11 to 6))
    }

    val villainSkins get() = when (this) {
        //VillainB
        Level1 -> arrayOf("villanba", "villanbb", "villanbc", "villanbd")
        //VillainD
        Level2 -> arrayOf("villanda", "villandb", "villandc", "villandd")
        //VillainE
        Level3 -> arrayOf("villanea", "villaneb", "villanec", "villaned")
        //VillainF
        Level4 -> arrayOf("villanfa", "villanfb", "villanfc", "villanfd")
        //VillainG
        Level5 -> arrayOf("villanga", "villangb", "villangc", "villangd")
    }

}
