package com.sylanix.games.spaceage

import com.badlogic.gdx.Gdx
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.data.GameSprite
import com.sylanix.games.spaceage.game.SpaceAgeGame
import com.sylanix.games.spaceage.screen.GameScreenKB
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The game as DesktopLauncher starts it, in a window on a background thread. Work runs on the
 * game's thread; time passes through the screen's own update(dt).
 */
object RunningGame {
    val game: SpaceAgeGame by lazy {
        thread(isDaemon = true) { DesktopLauncher.main(arrayOf()) }
        var started: SpaceAgeGame? = null
        while (started == null) {
            Thread.sleep(100)
            started = Gdx.app?.let { onGameThread { (Gdx.app.applicationListener as SpaceAgeGame).takeIf { it.screen != null } } }
        }
        started
    }

    val screen get() = game.screen as GameScreenKB

    fun <T> run(block: RunningGame.() -> T): T {
        game
        return onGameThread { block() }
    }

    private fun <T> onGameThread(block: () -> T): T {
        val done = CountDownLatch(1)
        var result: Result<T>? = null
        Gdx.app.postRunnable {
            result = runCatching(block)
            done.countDown()
        }
        check(done.await(120, TimeUnit.SECONDS)) { "the game's thread did not answer" }
        return result!!.getOrThrow()
    }

    fun steps(seconds: Float, dt: Float = 0.02f) {
        repeat((seconds / dt).toInt()) { screen.update(dt) }
    }

    /** A touch at the middle of a sprite, in the screen's y-down coordinates. */
    fun touch(sprite: GameSprite) = touch(sprite.x + sprite.width / 2, sprite.y + sprite.height / 2)

    fun touch(x: Float, y: Float) {
        val screenY = (GameData.screenHeight - y).toInt()
        game.touchDown(x.toInt(), screenY, 0, 0)
        game.touchUp(x.toInt(), screenY, 0, 0)
    }

    fun sprite(name: String): GameSprite = field(screen, name)

    fun status() = field<Any>(screen, "status").toString()

    /** The menu as the game shows it first: the screen re-made, its slides over. */
    fun menu() {
        game.setScreen("GameScreenKB")
        steps(2f)
    }

    fun play() {
        menu()
        touch(sprite("btnStartSprite"))
        steps(1.2f)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> field(owner: Any, name: String): T {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }
}
