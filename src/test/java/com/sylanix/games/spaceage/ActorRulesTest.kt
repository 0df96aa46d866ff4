/*
 * Tests the ship's, the enemy group's and the villain's combat rules on actor objects built
 * directly, each body inside RunningGame.run so it runs on the game's thread with the game's art
 * loaded. Every test takes a fresh ship from ship(), so hits, grace and status never carry from
 * one check into the next. The ship's private status is read by reflection and compared by its
 * text.
 */
package com.sylanix.games.spaceage

import com.sylanix.games.spaceage.RunningGame.field
import com.sylanix.games.spaceage.actors.Enemy
import com.sylanix.games.spaceage.actors.EnemyGroup
import com.sylanix.games.spaceage.actors.EnemyMissileGun
import com.sylanix.games.spaceage.actors.Player
import com.sylanix.games.spaceage.actors.PlayerMissileGun
import com.sylanix.games.spaceage.actors.Villain
import com.sylanix.games.spaceage.data.DotBounds
import com.sylanix.games.spaceage.events.VillainListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ship's and the enemies' rules, with the game's own art loaded. */
class ActorRulesTest {

    /**
     * A ship with four status skins, 10 by 7 dots and a 5-bullet gun, initialized before it is
     * placed; the tests' offsets such as yDots + 2 or row 13 rest on it starting at dot (0, 10).
     */
    private fun ship() = Player(arrayOf("playerA", "playerB", "playerC", "playerD"), 1f, 10, 7,
        PlayerMissileGun("bullet", 1f, 5, .01f, MoveDirection.Left2Right)).apply {
        initialize()
        setLocationInDots(0, 10)
    }

    /**
     * Reads the private status field through RunningGame.field and turns it to text, so the tests
     * need not name its type.
     */
    private val Player.status get() = field<Any>(this, "status").toString()

    @Test
    fun `the ship's hit shape tapers away from its middle row`() = RunningGame.run {
        // Each triple is a shot's x, y and whether it must hit. With the ship at (0, 10), row 13
        // hits out to column 10 but not 11, row 12 only to column 8, row 15 only to column 7, and
        // row 16 still hits at column 2, while (3, 10) and (0, 17) miss.
        val shots = listOf(Triple(10, 13, true), Triple(11, 13, false), Triple(8, 12, true), Triple(9, 12, false),
            Triple(7, 15, true), Triple(8, 15, false), Triple(2, 16, true), Triple(3, 10, false), Triple(0, 17, false))
        // A fresh ship per shot, so a hit's grace cannot turn a later shot into a miss; the
        // coordinates are the failure message.
        for ((x, y, hit) in shots) assertEquals("$x,$y", hit, ship().shootPlayerAndBullets(x, y))

        // The ship's own bullet takes a shot one column ahead of it, and the ship is spared.
        val ship = ship()
        // The ship's bullet sits at (12, 13); a shot at (13, 13), one column ahead of it, counts
        // as a hit, yet it is the bullet that goes inactive and the ship stays at A.
        ship.gun.shootABullet(12, 13)
        assertTrue(ship.shootPlayerAndBullets(13, 13))
        assertFalse(ship.gun.bullets.any { it.active })
        assertEquals("A", ship.status)
    }

    @Test
    fun `each hit drops the ship a status after its grace, and the fifth kills it`() = RunningGame.run {
        // Each round hits the ship once, at two rows above its base; the size and bullet count
        // drop at once (10 by 5 with 4, then 7 by 5 with 3, then 5 by 5 with 3), while the new
        // letter shows only after 1.6 seconds of act.
        val ship = ship()
        for ((status, size, bullets) in listOf(Triple("B", 10 to 5, 4), Triple("C", 7 to 5, 3), Triple("D", 5 to 5, 3))) {
            assertTrue(ship.shootPlayerAndBullets(ship.xDots, ship.yDots + 2))
            // A second shot during the grace is refused and returns false.
            assertFalse(ship.shootPlayerAndBullets(ship.xDots, ship.yDots + 2))
            assertEquals(size, ship.widthDots to ship.heightDots)
            assertEquals(bullets, ship.gun.totalNoOfBullets)
            ship.act(1.6f)
            assertEquals(status, ship.status)
        }
        // One more hit, at status D, leaves the status Dead once the grace has passed.
        assertTrue(ship.shootPlayerAndBullets(ship.xDots, ship.yDots + 2))
        ship.act(1.6f)
        assertEquals("Dead", ship.status)
    }

    @Test
    fun `an enemy crashing into the ship kills it outright`() = RunningGame.run {
        // Both bounds miss the ship and return 0: they differ from the crash below only by 17
        // instead of 14 in the second value, or 11 instead of 4 in the first.
        assertEquals(0, ship().crashWithEnemyOnUpMovement(DotBounds(4, 17, 8, 5)))
        assertEquals(0, ship().crashWithEnemyOnUpMovement(DotBounds(11, 14, 8, 5)))
        val crashed = ship()
        // An overlapping enemy returns 10 and, after the grace, leaves the ship Dead rather than
        // one status lower.
        assertEquals(10, crashed.crashWithEnemyOnUpMovement(DotBounds(4, 14, 8, 5)))
        crashed.act(1.6f)
        assertEquals("Dead", crashed.status)

        val below = ship()
        // On a downward move these bounds leave the ship at A, while the next ones, with 8 and 3
        // in place of 5 and 5, kill it.
        below.crashWithEnemyOnDownMovement(DotBounds(4, 5, 8, 5))
        assertEquals("A", below.status)
        below.crashWithEnemyOnDownMovement(DotBounds(4, 8, 8, 3))
        below.act(1.6f)
        assertEquals("Dead", below.status)
    }

    @Test
    fun `promotion lifts the ship one status, pays only at A, and lives count down`() = RunningGame.run {
        val ship = ship()
        // At status A promote() returns true.
        assertTrue(ship.promote())
        ship.shootPlayerAndBullets(0, 13)
        ship.act(1.6f)
        // After one hit and its grace promote() returns false, yet it still restores the 10 by 7
        // size, the y of 10 and 5 bullets at once; the letter A shows only after another 1.6
        // seconds.
        assertFalse(ship.promote())
        assertEquals(10 to 7, ship.widthDots to ship.heightDots)
        assertEquals(10, ship.yDots)
        assertEquals(5, ship.gun.totalNoOfBullets)
        ship.act(1.6f)
        assertEquals("A", ship.status)
        // Three calls return the lives left after each: 2, 1 and 0.
        assertEquals(listOf(2, 1, 0), List(3) { ship.reduceLife() })
    }

    @Test
    fun `a shot scores 5 on an enemy, 1 on an enemy bullet and nothing elsewhere`() = RunningGame.run {
        val gun = EnemyMissileGun("bullet", 1f, 4, .025f, MoveDirection.Right2Left)
        val group = EnemyGroup(null, gun, .075f)
        val enemy = Enemy("enemya", EnemyType.A, 1f, 8, 5, 1, 2)
        group.add(enemy)
        enemy.setLocationInDots(20, 10)
        // The enemy stands at (20, 10) with 8 and 5 as its size arguments; x 28 and y 15 each fall
        // one past that and score 0.
        assertEquals(0, group.shootEnemyAndBullets(28, 10))
        assertEquals(0, group.shootEnemyAndBullets(20, 15))
        gun.shootABullet(27, 14)
        // With an enemy and an enemy bullet both at (27, 14), one shot takes only the enemy for 5;
        // the bullet stays for the next shot's 1, and a third shot finds nothing.
        assertEquals(5, group.shootEnemyAndBullets(27, 14))
        assertFalse(enemy.active)
        assertEquals(1, group.shootEnemyAndBullets(27, 14))
        assertEquals(0, group.shootEnemyAndBullets(27, 14))
        gun.shootABullet(30, 14)
        // A bullet at column 30 is taken by a shot at 31, one column ahead, as with the ship's own
        // bullet.
        assertEquals(1, group.shootEnemyAndBullets(31, 14))
    }

    @Test
    fun `the villain's last hit reports its death once, when its blink ends`() = RunningGame.run {
        var deaths = 0
        val listener = object : VillainListener {
            override fun villainIsShot() {}
            override fun villainIsDead() { deaths++ }
        }
        val level = GameLevel.Level1
        val villain = Villain(level.villainType, level.villainSkins, level.villainDimensions, 1f,
            EnemyMissileGun("bullet", 1f, 4, .025f, MoveDirection.Right2Left), listener)
        villain.setLocationInDots(0, 10)
        while (deaths == 0) {
            // A refused hit means the villain is in its grace, so half a second of act passes
            // before the next try; the loop ends at the first villainIsDead.
            if (!villain.hit(villain.xDots + 5, villain.yDots + 1)) villain.act(0.5f)
        }
        // A further 1.6 seconds must not report the death a second time.
        villain.act(1.6f)
        assertEquals(1, deaths)
    }
}
