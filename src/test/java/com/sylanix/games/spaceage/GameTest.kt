/*
 * Drives the desktop game end to end through RunningGame: each body runs on the game's thread,
 * touches go through game.touchDown and touchUp in y-down screen coordinates, and time passes only
 * through screen.update in 0.02-second steps. Private screen state, such as the player, enemy
 * group, villain, HUD strings and sprites, is read by reflection. All tests share one game and
 * GameData's statics, so most begin with menu() or play() to return the screen to its first state.
 */
package com.sylanix.games.spaceage

import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenManager
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Stage
import com.sylanix.games.spaceage.RunningGame.field
import com.sylanix.games.spaceage.actors.Button
import com.sylanix.games.spaceage.actors.EnemyGroup
import com.sylanix.games.spaceage.actors.EnemyMissileGun
import com.sylanix.games.spaceage.actors.GameBgChar
import com.sylanix.games.spaceage.actors.GameBgCharGroup
import com.sylanix.games.spaceage.actors.Player
import com.sylanix.games.spaceage.actors.Villain
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.data.GameSprite
import com.sylanix.games.spaceage.data.SoundData
import com.sylanix.games.spaceage.screen.GameScreenKB
import com.sylanix.games.spaceage.screen.RecordingScreen
import com.sylanix.games.spaceage.utils.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters

/** The game's jobs, in the running game as the desktop launcher starts it. */
// Name order puts "a fresh start" first, while the game is as it started.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GameTest {

    /**
     * Read on every use rather than cached, so each check sees what the screen holds at that
     * moment.
     */
    private val RunningGame.player get() = field<Player>(screen, "player")
    private val RunningGame.enemyGroup get() = field<EnemyGroup>(screen, "enemyGroup")
    private val RunningGame.enemyGun get() = field<EnemyMissileGun>(screen, "enemyGun")
    private val RunningGame.villain get() = field<Villain?>(screen, "villain")
    /**
     * Reads one of the screen's HUD strings by field name.
     */
    private fun hud(name: String) = field<String>(RunningGame.screen, name)

    @Test
    fun `a fresh start loads every asset and slides the menu in`() = RunningGame.run {
        // The camera spans the window's width and is centred at half its height.
        assertEquals(Gdx.graphics.width.toFloat(), game.camera.viewportWidth, 0f)
        assertEquals(Gdx.graphics.height * 0.5f, game.camera.position.y, 0f)
        assertTrue(screen is GameScreenKB)
        // Every region the actors and menus name must be in the skin; the level table adds each
        // level's enemy skins, villain skins and menu skin.
        val regions = listOf("bullet", "playerA", "playerB", "playerC", "playerD", "bggreen", "bgframe",
            "filler", "title", "paused", "gameOver", "congrats", "cup", "lifeOne", "lifeTwo", "lifeThree",
            "playPauseBtn", "levelBtn", "soundBtn", "muteBtn", "rotateBtnNormal", "rotateBtnPressed") +
            GameLevel.values().flatMap { it.enemySkins.toList() + it.villainSkins + it.skinName }
        // The region name is the failure message, naming any missing one.
        regions.forEach { assertNotNull(it, ImageLoader.skin(it)) }
        listOf("vs", "s", "m", "l", "al", "cl", "dl", "el", "fl", "gl", "hl", "il").forEach {
            // Each suffix names a .fnt and .png pair under fonts; building the font fails if
            // either will not load, and it is disposed at once.
            BitmapFont(Gdx.files.internal("fonts/agefont$it.fnt"), Gdx.files.internal("fonts/agefont$it.png"), false).dispose()
        }
        listOf(SoundData.fire, SoundData.shot, SoundData.mov, SoundData.gameover, SoundData.gamebg,
            SoundData.enemyhit, SoundData.congrats).forEach { assertNotNull(it) }

        // Two seconds of updates let the menu's slide-in finish before positions are checked.
        steps(2f)
        assertEquals("MenuScreen", status())
        val title = sprite("gameTitleSprite")
        // The title must lie wholly inside the screen's width.
        assertTrue(title.left > 0 && title.right < GameData.screenWidth)
        assertSame(ImageLoader.skin("levelOneMenu"), sprite("gameLevelSprite").skin)
        assertEquals("Level1", hud("levelDisplayString"))
        assertEquals("Score: 0", hud("scoreDisplayString"))
        // Five empty energy slots at the start.
        assertEquals("ENERGY: [     ]", hud("energyDisplay"))
        assertSame(ImageLoader.skin("lifeThree"), sprite("livesTexture").skin)
    }

    @Test
    fun `the level button steps through the levels and back to Level1`() = RunningGame.run {
        menu()
        // Five presses cycle Level2 to Level5 and back to Level1; each press also swaps the menu
        // art and the HUD's level name.
        for (level in listOf(GameLevel.Level2, GameLevel.Level3, GameLevel.Level4, GameLevel.Level5, GameLevel.Level1)) {
            touch(sprite("btnLevelSprite"))
            assertEquals(level, GameData.gameLevel)
            assertSame(ImageLoader.skin(level.skinName), sprite("gameLevelSprite").skin)
            assertEquals(level.toString(), hud("levelDisplayString"))
        }
    }

    @Test
    fun `the sound button toggles sound on the menu and in play`() = RunningGame.run {
        menu()
        // Muting on the menu clears the shared music flag and swaps the button to its mute art;
        // the same button in play turns it back on without leaving play.
        touch(sprite("btnMuteSoundSprite"))
        assertFalse(GameData.isMusicEnabled)
        assertSame(ImageLoader.skin("muteBtn"), sprite("btnMuteSoundSprite").skin)

        touch(sprite("btnStartSprite"))
        steps(1.2f)
        touch(sprite("btnMuteSoundSprite"))
        assertTrue(GameData.isMusicEnabled)
        assertSame(ImageLoader.skin("soundBtn"), sprite("btnMuteSoundSprite").skin)
        assertTrue(screen.isGamePlaying())
    }

    @Test
    fun `start begins play, and in play it pauses and resumes`() = RunningGame.run {
        menu()
        // The score is set to 7 first, so the check below proves that start resets it to 0.
        GameData.score = 7
        touch(sprite("btnStartSprite"))
        steps(1.2f)
        assertTrue(screen.isGamePlaying())
        assertEquals(0, GameData.score)
        assertEquals("Score: 0", hud("scoreDisplayString"))
        // The title has slid fully off the left edge.
        assertTrue(sprite("gameTitleSprite").right <= 0)
        assertTrue(field<Stage>(screen, "stage").actors.contains(player))

        // A touch on the left fires a bullet, so one is active when pause is pressed.
        touch(GameData.screenWidth * 0.3f, GameData.screenHeight * 0.5f)
        touch(sprite("btnStartSprite"))
        assertEquals("GamePaused", status())
        val bullet = player.gun.bullets.first { it.active }
        val x = bullet.xDots
        steps(1f)
        // A second of updates while paused leaves the bullet where it was; after resuming, 0.1
        // seconds moves it.
        assertEquals(x, bullet.xDots)

        touch(sprite("btnStartSprite"))
        assertTrue(screen.isGamePlaying())
        steps(0.1f)
        assertTrue(bullet.xDots != x)
    }

    @Test
    fun `a touch on the left three quarters or SPACE fires from the ship's nose`() = RunningGame.run {
        play()
        val gun = player.gun
        touch(GameData.screenWidth * 0.7f, GameData.screenHeight * 0.5f)
        val bullet = gun.bullets.single { it.active }
        // A new bullet starts at the ship's nose: its x plus its width, three rows above its base.
        assertEquals(player.xDots + player.widthDots, bullet.xDots)
        assertEquals(player.yDots + 3, bullet.yDots)

        game.keyDown(Input.Keys.SPACE)
        assertEquals(2, gun.bullets.count { it.active })
        // At 0.8 of the width, in the right quarter, a touch does not fire.
        touch(GameData.screenWidth * 0.8f, GameData.screenHeight * 0.5f)
        assertEquals(2, gun.bullets.count { it.active })

        // While moving, only the left half fires.
        val up = sprite("btnUpSprite")
        // Pointer 0 holds the up button; its y is flipped to y-down and taken 5 pixels inside the
        // sprite's bottom-left corner.
        game.touchDown((up.x + 5).toInt(), (GameData.screenHeight - up.y - 5).toInt(), 0, 0)
        // While moving, pointer 1 at 0.6 of the width does not fire, but at 0.4 it does.
        game.touchDown((GameData.screenWidth * 0.6f).toInt(), 10, 1, 0)
        assertEquals(2, gun.bullets.count { it.active })
        game.touchDown((GameData.screenWidth * 0.4f).toInt(), 10, 1, 0)
        assertEquals(3, gun.bullets.count { it.active })
    }

    @Test
    fun `holding up or down steps the ship within the screen, releasing returns to play`() = RunningGame.run {
        play()
        player.setLocationInDots(0, 10)
        val up = sprite("btnUpSprite")
        game.touchDown((up.x + 5).toInt(), (GameData.screenHeight - up.y - 5).toInt(), 0, 0)
        val y = player.yDots
        steps(0.1f)
        assertTrue(player.yDots > y)
        steps(2f)
        // Two seconds of holding up clamp the ship at the top, screenHeightInDots minus its
        // height.
        assertEquals(GameData.screenHeightInDots - player.heightDots, player.yDots)
        // A key release ends a move that a touch began, and play resumes.
        game.keyUp(Input.Keys.UP)
        assertTrue(screen.isGamePlaying())

        val down = sprite("btnDownSprite")
        game.touchDown((down.x + 5).toInt(), (GameData.screenHeight - down.y - 5).toInt(), 0, 0)
        steps(2f)
        // Held down, the ship stops at row 0; releasing the touch returns to play.
        assertEquals(0, player.yDots)
        game.touchUp((down.x + 5).toInt(), (GameData.screenHeight - down.y - 5).toInt(), 0, 0)
        assertTrue(screen.isGamePlaying())
    }

    @Test
    fun `enemies come in groups, step left and fire, and shots score`() = RunningGame.run {
        play()
        val enemies = enemyGroup.enemies
        enemyGroup.reset()
        // After reset no enemy is active, so updates run until the first spawn, which enters at
        // the last column.
        while (enemies.none { it.active }) screen.update(0.02f)
        val enemy = enemies.single { it.active }
        assertEquals(GameData.screenWidthInDots - 1, enemy.xDots)
        val x = enemy.xDots
        steps(0.5f)
        assertTrue(enemy.xDots < x)

        // After group A's count of spawns, enemies leaving the view come back as group B.
        while (field<EnemyType>(screen, "currentEnemyType") == EnemyType.A) screen.update(2.1f)
        // Seven more seconds bring group B in; its enemies are 7 by 4 with skin enemyb, and the
        // group's moveSpeed becomes 0.05.
        steps(7f)
        val b = enemies.first { it.type == EnemyType.B }
        assertEquals(7 to 4, b.widthDots to b.heightDots)
        assertSame(ImageLoader.skin("enemyb"), field(b, "currentSkin"))
        assertEquals(0.05f, enemyGroup.moveSpeed, 0f)

        // A bullet on an enemy scores 5, on an enemy bullet 1.
        enemyGroup.reset()
        player.setLocationInDots(0, 10)
        touch(GameData.screenWidth * 0.3f, GameData.screenHeight * 0.5f)
        val nose = player.gun.bullets.single { it.active }
        // The enemy is put two columns ahead of and two rows below the new bullet, so 0.1 seconds
        // later the score has risen by 5.
        enemies[0].setLocationInDots(nose.xDots + 2, nose.yDots - 2)
        val score = GameData.score
        steps(0.1f)
        assertEquals(score + 5, GameData.score)

        touch(GameData.screenWidth * 0.3f, GameData.screenHeight * 0.5f)
        val shot = player.gun.bullets.single { it.active }
        // An enemy bullet two columns ahead is met in one update and adds 1, for 6 in all.
        enemyGun.shootABullet(shot.xDots + 2, shot.yDots)
        screen.update(0.02f)
        assertEquals(score + 6, GameData.score)
    }

    @Test
    fun `hits drop the ship a status, energy fills and promotes it`() = RunningGame.run {
        play()
        enemyGroup.reset()
        player.setLocationInDots(0, 10)
        // An enemy bullet on the ship's middle row, five columns in.
        enemyGun.shootABullet(player.xDots + 5, player.yDots + 3)
        steps(0.1f)
        assertEquals(10 to 5, player.widthDots to player.heightDots)
        assertEquals(4, player.gun.totalNoOfBullets)
        // During its grace the ship is Invisible, already shrunk to 10 by 5 with 4 bullets; after
        // 1.6 seconds it reads B.
        assertEquals("Invisible", field<Any>(player, "status").toString())
        player.act(1.6f)
        assertEquals("B", field<Any>(player, "status").toString())

        val score = GameData.score
        // Two kills fill one energy slot.
        screen.playerMissileHitsEnemy(5)
        screen.playerMissileHitsEnemy(5)
        assertEquals("ENERGY: [X    ]", hud("energyDisplay"))
        // Twelve kills score 60 and leave the bar empty with the ship back at 10 by 7; A shows
        // after the grace.
        repeat(10) { screen.playerMissileHitsEnemy(5) }
        assertEquals(score + 60, GameData.score)
        assertEquals("ENERGY: [     ]", hud("energyDisplay"))
        assertEquals(10 to 7, player.widthDots to player.heightDots)
        player.act(1.6f)
        assertEquals("A", field<Any>(player, "status").toString())

        // Promoted past A, the ship earns 100 more.
        repeat(12) { screen.playerMissileHitsEnemy(5) }
        // Twelve more kills at A add their 60 plus 100, for 220 over the starting score.
        assertEquals(score + 220, GameData.score)
    }

    @Test
    fun `each death costs a life, and the last ends the game until a touch`() = RunningGame.run {
        menu()
        // Level2 is chosen before starting, so the check after game over proves the level returns
        // to Level1.
        touch(sprite("btnLevelSprite"))
        touch(sprite("btnStartSprite"))
        steps(1.2f)
        for ((lives, art) in listOf(2 to "lifeTwo", 1 to "lifeOne", 0 to "lifeThree")) {
            enemyGroup.reset()
            player.setLocationInDots(0, 10)
            // An enemy set five columns in and one row up into the ship kills it within 0.2
            // seconds of updates.
            enemyGroup.enemies[0].setLocationInDots(player.xDots + 5, player.yDots + 1)
            steps(0.2f)
            assertEquals("Invisible", field<Any>(player, "status").toString())
            player.act(1.6f)
            assertEquals(lives, player.totalLivesLeft)
            // Lives fall 2, 1, 0, with the lives art lifeTwo, then lifeOne, then lifeThree at 0.
            assertSame(ImageLoader.skin(art), sprite("livesTexture").skin)
        }
        assertTrue(screen.isGameOver())
        // At game over the lives sprite has zero width.
        assertEquals(0f, sprite("livesTexture").width, 0f)

        // A touch after game over leads back to the menu within two seconds.
        touch(GameData.screenWidth * 0.3f, GameData.screenHeight * 0.5f)
        steps(2f)
        assertEquals("MenuScreen", status())
        assertEquals(GameLevel.Level1, GameData.gameLevel)
        assertSame(ImageLoader.skin("levelOneMenu"), sprite("gameLevelSprite").skin)
    }

    @Test
    fun `the villain comes after the groups, dies to the gun and the level moves on`() = RunningGame.run {
        play()
        var spawns = 0
        // Spawns of 2.1 seconds run until the villain is on the stage, which takes more than
        // Level1's first two enemy counts together.
        while (villain == null || !field<Stage>(screen, "stage").actors.contains(villain)) {
            screen.update(2.1f)
            spawns++
        }
        val counts = GameLevel.Level1.enemyCount
        assertTrue(spawns > counts.first + counts.second)
        val villain = villain!!
        assertEquals(20 to 15, villain.widthDots to villain.heightDots)
        // Once the villain is in, the ship's gun holds it and shoots in Both mode, and the villain
        // is 20 by 15.
        assertSame(villain, player.gun.villain)
        assertEquals(ShootMode.Both, player.gun.shootMode)

        val score = GameData.score
        // A hit is refused at first and accepted after 1.6 seconds, when it adds 1 to the score.
        assertFalse(villain.hit(villain.xDots + 5, villain.yDots + 1))
        steps(1.6f)
        assertTrue(villain.hit(villain.xDots + 5, villain.yDots + 1))
        assertEquals(score + 1, GameData.score)
        while (status() == "GamePlaying") {
            // Whenever a hit is refused the test waits half a second, until the status leaves
            // GamePlaying.
            if (!villain.hit(villain.xDots + 5, villain.yDots + 1)) screen.update(0.5f)
        }
        steps(1.2f)
        // After 1.2 seconds the level is over, the villain is off the stage and the
        // congratulations sprite lies inside the screen.
        assertEquals("LevelOver", status())
        assertFalse(field<Stage>(screen, "stage").actors.contains(villain))
        val congrats = sprite("gameCongratsSprite")
        assertTrue(congrats.left > 0 && congrats.right < GameData.screenWidth)

        touch(GameData.screenWidth * 0.3f, GameData.screenHeight * 0.5f)
        // The touch moves to Level2 with the enemy type back at A and the count at 0, and 1.2
        // seconds later play resumes.
        assertEquals(GameLevel.Level2, GameData.gameLevel)
        assertEquals(EnemyType.A, field(screen, "currentEnemyType"))
        assertEquals(0, field(screen, "currentEnemyCount"))
        steps(1.2f)
        assertTrue(screen.isGamePlaying())
        assertEquals("Level2", hud("levelDisplayString"))
    }

    @Test
    fun `setScreen builds each screen once and hands the backend's calls to it`() = RunningGame.run {
        val kb = screen
        game.setScreen("RecordingScreen")
        // setScreen builds a screen from its name the first time and returns the same object
        // afterwards, so RecordingScreen's counter stays at 1.
        val recording = game.screen as RecordingScreen
        game.setScreen("GameScreenKB")
        assertSame(kb, game.screen)
        game.setScreen("RecordingScreen")
        assertSame(recording, game.screen)
        assertEquals(1, RecordingScreen.built)
        // Entering a screen calls init then createScreen; leaving it calls destroy.
        assertEquals(listOf("init", "createScreen", "destroy", "init", "createScreen"), recording.calls)

        recording.calls.clear()
        // Lifecycle and input calls go on to the current screen, in order and with their
        // arguments.
        game.pause()
        game.resume()
        game.resize(640, 360)
        game.touchDown(1, 2, 0, 0)
        game.touchDragged(1, 3, 0)
        game.touchUp(1, 3, 0, 0)
        game.keyDown(Input.Keys.SPACE)
        game.keyUp(Input.Keys.SPACE)
        assertEquals(listOf("pause", "resume", "resize 640 360", "touchDown", "touchDragged", "touchUp",
            "keyDown ${Input.Keys.SPACE}", "keyUp ${Input.Keys.SPACE}"), recording.calls)
        // Ends on the menu so later tests find GameScreenKB current.
        menu()
    }

    @Test
    fun `background chars scroll left and re-enter past the right edge, buttons hit strictly inside, sprites tween`() = RunningGame.run {
        val chars = arrayOf(GameBgChar("bullet", 1f, 2, 1), GameBgChar("bullet", 1f, 3, 1))
        val group = GameBgCharGroup(chars, 5, 1, 1)
        val edge = GameData.screenWidthInDots
        // Chars start from the right edge: at edge and edge + 3.
        assertEquals(listOf(edge, edge + 3), chars.map { it.xDots })
        group.act(0.25f)
        // Two 0.25-second acts move each char one dot left.
        group.act(0.25f)
        assertEquals(listOf(edge - 1, edge + 2), chars.map { it.xDots })
        repeat(edge + 2) { group.act(0.25f) }
        // After edge + 2 more acts the first char has re-entered at edge + 1 while the second
        // reaches 0; the row stays 5.
        assertEquals(listOf(edge + 1, 0), chars.map { it.xDots })
        assertEquals(5, chars[0].yDots)

        val button = Button("playPauseBtn").apply { setSize(100f, 50f) }
        assertSame(button, button.hit(50f, 25f, true))
        // x 0, x 100 and y 50 each lie on the button's border and miss.
        assertNull(button.hit(0f, 25f, true))
        assertNull(button.hit(100f, 25f, true))
        assertNull(button.hit(50f, 50f, true))

        val sprite = GameSprite()
        val tweens = TweenManager()
        Tween.to(sprite, 0, 1f).target(10f, 20f).start(tweens)
        tweens.update(1f)
        // After a full second a type-0 tween has moved the sprite's x and y to its targets.
        assertEquals(10f to 20f, sprite.x to sprite.y)
    }
}
