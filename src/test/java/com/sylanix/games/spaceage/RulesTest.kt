/*
 * Checks the villain and level tables as plain values, with no running game. The villain checks
 * cover where each face shape can be hit, when and from which rows a villain fires, and how hit
 * counts and face width change with status; the level checks cover their order, villain, skins and
 * enemy waves. Invisible and Dead are checked apart from the four live statuses.
 */
package com.sylanix.games.spaceage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The villain and level tables that the jobs rest on. */
class RulesTest {
    /**
     * The four live statuses, A to D, zipped in this order with the firing waits below.
     */
    private val liveStatuses = listOf(VillainStatus.A, VillainStatus.B, VillainStatus.C, VillainStatus.D)

    @Test
    fun `a villain is hit only where its face shape reaches`() {
        // For type A at status A, level 0 takes rows 2 and 12 but not 7, while level 5 takes row 7
        // but not 6.
        assertTrue(VillainType.A.hasHit(VillainStatus.A, 0, 2))
        assertTrue(VillainType.A.hasHit(VillainStatus.A, 0, 12))
        assertFalse(VillainType.A.hasHit(VillainStatus.A, 0, 7))
        assertTrue(VillainType.A.hasHit(VillainStatus.A, 5, 7))
        assertFalse(VillainType.A.hasHit(VillainStatus.A, 5, 6))
        // Each level's rows mirror around the face's middle row.
        assertTrue(VillainType.A.hasHit(VillainStatus.B, 2, 9))
        assertTrue(VillainType.F.hasHit(VillainStatus.B, 1, 6))
        assertFalse(VillainType.F.hasHit(VillainStatus.B, 1, 8))
        // Past the listed levels any row hits; off the face (-1) none does.
        assertTrue(VillainType.A.hasHit(VillainStatus.A, 6, 0))
        // Type B at D hits row 0 at level 3 but not row 1 at level 0; type D at A hits row 99 at
        // level 5 but not row 1 at level 7.
        assertTrue(VillainType.B.hasHit(VillainStatus.D, 3, 0))
        assertFalse(VillainType.B.hasHit(VillainStatus.D, 0, 1))
        assertTrue(VillainType.D.hasHit(VillainStatus.A, 5, 99))
        assertFalse(VillainType.D.hasHit(VillainStatus.A, 7, 1))
        for (type in VillainType.values()) {
            // For every type, level -1 never hits at a live status, and Invisible and Dead never
            // hit even at level 9.
            for (status in liveStatuses) assertFalse(type.hasHit(status, -1, 0))
            assertFalse(type.hasHit(VillainStatus.Invisible, 9, 0))
            assertFalse(type.hasHit(VillainStatus.Dead, 9, 0))
        }
    }

    @Test
    fun `a villain fires only once its status's wait is over, from its face rows`() {
        val waits = listOf(0.1f, 0.075f, 0.05f, 0.025f)
        for (type in VillainType.values()) {
            for ((status, wait) in liveStatuses.zip(waits)) {
                // Just 0.01 seconds short of its wait a villain does not fire and yields no
                // bullets.
                val (early, none) = type.prepareBulletCoordinates(wait - 0.01f, status)
                assertFalse(early)
                assertEquals(0, none.size)
                repeat(20) {
                    // Twenty calls at the exact wait all fire, and each bullet starts at x 0 on a
                    // row that some level from 0 to 5 of the same face hits.
                    val (shoots, bullets) = type.prepareBulletCoordinates(wait, status)
                    assertTrue(shoots)
                    for ((x, y) in bullets) {
                        assertEquals(0, x)
                        assertTrue("$type $status $y", (0..5).any { type.hasHit(status, it, y) })
                    }
                }
            }
            // Invisible and Dead never fire, even after 9 seconds.
            assertFalse(type.prepareBulletCoordinates(9f, VillainStatus.Invisible).first)
            assertFalse(type.prepareBulletCoordinates(9f, VillainStatus.Dead).first)
        }
    }

    @Test
    fun `hit counts fall from A to D and the face narrows with the status`() {
        fun counts(type: VillainType) = liveStatuses.map { it.hitCount(type) }
        assertEquals(listOf(20, 15, 12, 10), counts(VillainType.A))
        assertEquals(listOf(24, 20, 15, 12), counts(VillainType.B))
        assertEquals(listOf(27, 24, 21, 18), counts(VillainType.C))
        assertEquals(listOf(30, 27, 24, 21), counts(VillainType.D))
        assertEquals(listOf(33, 30, 27, 24), counts(VillainType.E))
        // Types F and G share type A's hit counts.
        assertEquals(counts(VillainType.A), counts(VillainType.F))
        assertEquals(counts(VillainType.A), counts(VillainType.G))
        for (type in VillainType.values()) {
            // Every type's face boundary narrows 15, 15, 12, 8 from A to D; Dead's hit count and
            // Invisible's boundary are both -1.
            assertEquals(listOf(15, 15, 12, 8), liveStatuses.map { it.faceBoundaryX(type) })
            assertEquals(-1, VillainStatus.Dead.hitCount(type))
            assertEquals(-1, VillainStatus.Invisible.faceBoundaryX(type))
        }
    }

    @Test
    fun `levels run from Level1 to Level5 and wrap, each with its villain, skins and waves`() {
        val levels = GameLevel.values().toList()
        // Each level's next is the one after it, and Level5 wraps to Level1.
        assertEquals(levels.drop(1) + GameLevel.Level1, levels.map { it.nextLevel })
        assertEquals(listOf(VillainType.B, VillainType.D, VillainType.E, VillainType.F, VillainType.G),
            levels.map { it.villainType })
        for (level in levels) {
            val letter = level.villainType.name.lowercase()
            // Each level's four villain skins are its villain type's letter in lower case followed
            // by a to d.
            assertEquals(listOf("a", "b", "c", "d").map { "villan$letter$it" }, level.villainSkins.toList())
            assertEquals(4, level.villainDimensions.size)
            assertEquals(20, level.villainDimensions[0].first)
        }
        // Enemy totals rise 33 to 72 while spawn intervals fall from 1 to 0.75 seconds.
        assertEquals(listOf(33, 45, 52, 60, 72), levels.map { it.enemyCount.toList().sum() })
        assertEquals(listOf(1f, 0.9f, 0.85f, 0.8f, 0.75f), levels.map { it.enemySpawnIntervalTime })
        assertEquals(10 to 6, GameLevel.Level2.enemyData.third.let { it.width to it.height })
        assertEquals(Triple("enemyl", "enemyn", "enemyt"), GameLevel.Level5.enemySkins)
    }
}
