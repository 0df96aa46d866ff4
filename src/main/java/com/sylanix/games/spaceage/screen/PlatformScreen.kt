/*
 * Drives a scaled, framed play screen with a title menu, a HUD and on-screen controls, and leaves
 * actors, shooting, movement and promotion to subclasses through abstract hooks. createScreen must
 * run first. It derives a scale from the screen size, writes the play-area geometry into the
 * shared GameData, builds the sprites, font and stage, then starts the menu animation. Each frame,
 * update draws the cached background, runs the stage and the subclass act only in the playing and
 * navigation states, then draws the overlay for the current status, followed by the frame, buttons
 * and HUD. A private status, set by touch handlers and tween callbacks, decides both what is drawn
 * and how touches are handled.
 */
package com.sylanix.games.spaceage.screen

import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenManager
import aurelienribon.tweenengine.equations.Cubic
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.ScreenViewport
import com.sylanix.games.spaceage.GameLevel
import com.sylanix.games.spaceage.data.ButtonSprite
import com.sylanix.games.spaceage.data.GameData
import com.sylanix.games.spaceage.data.GameSprite
import com.sylanix.games.spaceage.data.SoundData
import com.sylanix.games.spaceage.game.SpaceAgeGame
import com.sylanix.games.spaceage.utils.GameSpriteAccessor
import com.sylanix.games.spaceage.utils.ImageLoader

/**
 * Subclasses supply the actors and gameplay through the abstract hooks, while this class owns the
 * screen state, layout, drawing order and touch routing.
 */
abstract class PlatformScreen(val game: SpaceAgeGame) : Screen() {
    /**
     * Shows the remaining lives; it is drawn in the HUD row at 1.5 times the skin's size
     * multiplied by scale, or at zero size when no lives are left.
     */
    private lateinit var livesTexture: GameSprite
    /**
     * Filler band that update draws twice, once just above the frame and once at y = 0, to cover
     * the space the frame leaves.
     */
    private lateinit var borderSprite: GameSprite
    private lateinit var frameSprite: GameSprite

    private lateinit var gameTitleSprite: GameSprite
    private lateinit var gameLevelSprite: GameSprite

    private lateinit var gameCongratsSprite: GameSprite
    private lateinit var gameWinningCupSprite: GameSprite

    private lateinit var gamePauseSprite: GameSprite
    private lateinit var gameOverSprite: GameSprite

    private lateinit var btnStartSprite: GameSprite
    private lateinit var btnLevelSprite: GameSprite
    private lateinit var btnMuteSoundSprite: GameSprite
    private lateinit var btnUpSprite: ButtonSprite
    private lateinit var btnDownSprite: ButtonSprite

    private lateinit var hudFont: BitmapFont
    private var hudOriginX: Float = 0f
    private var hudOriginY: Float = 0f

    private lateinit var levelDisplayString: String
    private var scoreDisplayString: String? = null
    private var hudScoreOriginX: Float = 0f

    private var energyDisplay = ""
    private var hudHealthOriginX: Float = 0f

    /**
     * Built in createScreen on the game's camera; subclasses add their actors to it from
     * addActorsToStage.
     */
    protected lateinit var stage: Stage

    private val message = "GAME TIP: Touch The Screen To Fire A Bullet"
    private var messageX: Float = 0f
    private var messageY: Float = 0f
    /**
     * Screen-size factor relative to a 1920x1080 layout. All pixel offsets in this class are
     * multiplied by it.
     */
    protected var scale: Float = 0f
    /**
     * Handle returned by spriteCache.endCache for the background; update draws it through
     * spriteCache.draw.
     */
    private var cacheId: Int = 0

    /**
     * Current screen state. Both when blocks in update and both touch handlers switch on it.
     */
    private var status = Status.Animation
    /**
     * Meaningful only while status is Animation: it picks which overlay sprites update draws, and
     * the tween callbacks copy it into status when the lead tween completes.
     */
    private var targetStatus = Status.GamePlaying

    private val tweenManager = TweenManager()

    /**
     * Number of filled energy bars, from 0 to 5, derived in addScore as energyScore / 10.
     */
    protected var energy: Int = 0

    /**
     * Points gathered since the last reset, the source of energy. It returns to 0 on promotion and
     * on game over.
     */
    private var energyScore: Int = 0

    /**
     * Seconds since the last navigation step. update adds dt after drawing, and the NavUp and
     * NavDown branches reset it when they move the player.
     */
    protected var lastDeltaSum: Float = 0f

    /**
     * Screen states. Animation is a transient state that hands control to the value in
     * targetStatus once its tweens finish.
     */
    private enum class Status {
        GamePlaying,
        NavUp,
        NavDown,
        GameOver,
        MenuScreen,
        GamePaused,
        Animation,
        LevelOver
    }

    override fun createScreen() {
        updateDisplayStrings()
        resetEnergy()

        // The larger of the two ratios is used, so the 1920x1080 layout covers the screen at least
        // in one axis. For example, 1280x1024 gives max(0.667, 0.948) = 0.948.
        scale = Math.max(
            GameData.screenWidth / 1920f,
            GameData.screenHeight / 1080f
        )

        // The play area is 76 by 36 cells. initializeSprites and startMenuScreen multiply these
        // counts by the cell pitch, so the counts must be set before either runs.
        GameData.screenWidthInDots = 76
        GameData.screenHeightInDots = 36

        // The background is stored once in the sprite cache at 1920x1080 times scale, so update
        // can redraw it with a single cached draw call.
        game.spriteCache.beginCache()
        game.spriteCache.add(ImageLoader.skin("bggreen"), 0f, 0f, scale * 1920, scale * 1080)
        cacheId = game.spriteCache.endCache()

        livesTexture = GameSprite(0f, 0f, 0f, 0f, ImageLoader.skin("lifeThree"))
        // Uses the lifeThree skin's size only for the first layout; setPlayerLivesTexture(3) below
        // sets it again.
        livesTexture.skin?.let {
            livesTexture.width = it.regionWidth * scale * 1.5f
            livesTexture.height = it.regionHeight * scale * 1.5f
        }

        frameSprite = GameSprite(0f, 0f, 0f, 0f, ImageLoader.skin("bgframe"))
        // The frame spans the full screen width and is centred vertically. Because scale comes
        // from the larger ratio, scale * 1080 is never less than the screen height. At 1280x1024
        // the height is exactly 1024, so y = 0.
        frameSprite.width = GameData.screenWidth.toFloat()
        frameSprite.height = scale * 1080f
        frameSprite.x = 0f
        frameSprite.y = (GameData.screenHeight - frameSprite.height) * 0.5f

        // The play-area origin is offset inside the frame, 60 units from the left edge and 140
        // above the frame's bottom, both multiplied by scale, and is stored in GameData for other
        // code to read.
        GameData.screenPlayAreaOriginX = scale * 60f
        GameData.screenPlayAreaOriginY = frameSprite.y + scale * 140f

        // The cell pitch is scale * 20, so at scale 1 the play area is 76 * 20 = 1520 by 36 * 20 =
        // 720.
        GameData.cellWidth = scale * 18f
        GameData.cellGap = scale * 2f

        // Needs cellWidth, cellGap and the play-area origin set above, because every overlay
        // position is computed from them.
        initializeSprites(scale)

        setPlayerLivesTexture(3)

        // The font size is scale * 50, and the first branch whose limit it does not exceed picks
        // the font files. At scale 0.667 the size is 33.3, which falls in the 36 branch; at scale
        // 1 it is 50, which falls in the 52 branch.
        val fontSize = scale * 1600f / 32
        val fontNames = when {
            fontSize <= 16 -> "agefontvs" to "agefontvs"
            fontSize <= 20 -> "agefonts" to "agefonts"
            fontSize <= 24 -> "agefontm" to "agefontm"
            fontSize <= 28 -> "agefontl" to "agefontl"
            fontSize <= 32 -> "agefontal" to "agefontal"
            fontSize <= 36 -> "agefontcl" to "agefontcl"
            fontSize <= 40 -> "agefontdl" to "agefontdl"
            fontSize <= 44 -> "agefontel" to "agefontel"
            fontSize <= 48 -> "agefontfl" to "agefontfl"
            fontSize <= 52 -> "agefontgl" to "agefontgl"
            fontSize <= 58 -> "agefonthl" to "agefonthl"
            else -> "agefontil" to "agefontil"
        }
        hudFont = BitmapFont(
            Gdx.files.getFileHandle(
                "fonts/" + fontNames.first + ".fnt",
                Files.FileType.Internal
            ),
            Gdx.files.getFileHandle(
                "fonts/" + fontNames.second + ".png",
                Files.FileType.Internal
            ), false
        )

        // HUD text columns sit at fixed fractions of the screen width, all sharing one baseline
        // hudOriginY, 815 scaled units above the play-area origin.
        hudOriginX = GameData.screenWidth * 0.035f
        hudScoreOriginX = GameData.screenWidth * 0.175f
        hudHealthOriginX = GameData.screenWidth * 0.425f
        livesTexture.x = GameData.screenWidth * 0.735f
        hudOriginY = GameData.screenPlayAreaOriginY + scale * 815f
        // Hangs the lives image below hudOriginY, so its top edge lines up with the y where the
        // HUD text is drawn.
        livesTexture.y = hudOriginY - livesTexture.height

        messageX = GameData.screenWidth * 0.033f
        messageY = GameData.screenPlayAreaOriginY + scale * 150f

        borderSprite = GameSprite(0f, 0f, 0f, 0f, ImageLoader.skin("filler"))
        // 1.6 times the screen width and shifted 0.3 widths left, so the band overhangs both
        // sides. Its height is half the space left above and below the frame, which is zero when
        // the frame fills the screen height.
        borderSprite.width = GameData.screenWidth * 1.6f
        borderSprite.height = (GameData.screenHeight - frameSprite.height) * 0.5f
        borderSprite.x = -GameData.screenWidth * 0.3f
        borderSprite.y = frameSprite.y + frameSprite.height

        btnUpSprite = ButtonSprite(0f, 0f, 0f, 0f, ImageLoader.skin("rotateBtnNormal"), ImageLoader.skin("rotateBtnPressed"))
        // The navigation buttons are square, 12% of the frame width wide. x = 0.86 * w + 0.1 *
        // 0.12 * w = 0.872 * w, which is 1674 at a width of 1920.
        btnUpSprite.width = frameSprite.width * 0.12f
        btnUpSprite.height = frameSprite.width * 0.12f
        btnUpSprite.x = frameSprite.width * 0.86f + btnUpSprite.width * 0.1f
        btnUpSprite.y = GameData.screenHeight * 0.52f

        btnDownSprite = ButtonSprite(0f, 0f, 0f, 0f, ImageLoader.skin("rotateBtnNormal"), ImageLoader.skin("rotateBtnPressed"))
        btnDownSprite.width = frameSprite.width * 0.12f
        btnDownSprite.height = frameSprite.width * 0.12f
        btnDownSprite.x = frameSprite.width * 0.86f + btnUpSprite.width * 0.1f
        // Puts the down button's top at 48% of the screen height, leaving a 4% gap below the up
        // button, whose bottom is at 52%.
        btnDownSprite.y = GameData.screenHeight * 0.48f - btnDownSprite.height

        btnStartSprite = createNewGameSpriteWithScale("playPauseBtn", scale * 2f)
        // The start, level and sound buttons are centred roughly on the up button's column. The
        // 0.35 factor shifts start and level left of true centre, and the sound button uses 0.5.
        btnStartSprite.x = btnUpSprite.x + (btnUpSprite.width - btnStartSprite.width) * 0.35f
        btnStartSprite.y = GameData.screenHeight * 0.85f

        btnLevelSprite = createNewGameSpriteWithScale("levelBtn", scale * 2f)
        btnLevelSprite.x = btnUpSprite.x + (btnUpSprite.width - btnLevelSprite.width) * 0.35f
        btnLevelSprite.y = GameData.screenHeight * 0.75f

        // Music is switched on every time the screen is created, so the sound button's skin chosen
        // below always starts as soundBtn.
        GameData.isMusicEnabled = true
        btnMuteSoundSprite = createNewGameSpriteWithScale("soundBtn", scale * 2.5f)
        btnMuteSoundSprite.x = btnUpSprite.x + (btnUpSprite.width - btnMuteSoundSprite.width) * 0.5f
        btnMuteSoundSprite.y = GameData.screenHeight * 0.1f
        btnMuteSoundSprite.skin = ImageLoader.skin(if (GameData.isMusicEnabled) "soundBtn" else "muteBtn")

        // Input coordinates are compared against sprite bounds in screen pixels, so the stage's
        // viewport uses the same camera as the sprite batch.
        stage = Stage(ScreenViewport(game.camera))
        stage.viewport.setCamera(game.camera)

        // Lets the tween engine drive GameSprite positions. The tweens here use type 0 with two
        // target values, x and y.
        Tween.registerAccessor(GameSprite::class.java, GameSpriteAccessor())
        startMenuScreen()
    }

    override fun optionsSet() {

    }

    override fun handleExitEvent() {

    }

    override fun destroy() {

    }

    protected abstract fun initializeActors()

    private fun initializeSprites(scale: Float) {
        // Play-area size in pixels: cell count times the cell pitch (cell width plus gap).
        val gamePlayWidth = GameData.screenWidthInDots * (GameData.cellWidth + GameData.cellGap)
        val gamePlayHeight = GameData.screenHeightInDots * (GameData.cellWidth + GameData.cellGap)

        gameOverSprite = createNewGameSpriteWithWidth("gameOver", gamePlayWidth * 0.6f)
        // At scale 1 the width is 912 and x = 60 + (1520 - 912) * 0.25 = 212, which is left of
        // centre. The y offset centres the sprite vertically.
        gameOverSprite.x = GameData.screenPlayAreaOriginX + (gamePlayWidth - gameOverSprite.width) * 0.25f
        gameOverSprite.y = GameData.screenPlayAreaOriginY + (gamePlayHeight - gameOverSprite.height) * 0.5f

        // Only the size is set here; startMenuScreen positions the title and level sprites each
        // time the menu opens.
        gameTitleSprite = createNewGameSpriteWithWidth("title", gamePlayWidth * 0.8f)

        gameLevelSprite = createNewGameSpriteWithScale("levelOneMenu", scale)

        gamePauseSprite = createNewGameSpriteWithWidth("paused", gamePlayWidth * 0.5f)
        gamePauseSprite.x = GameData.screenPlayAreaOriginX + (gamePlayWidth - gamePauseSprite.width) * 0.25f
        gamePauseSprite.y = GameData.screenPlayAreaOriginY + (gamePlayHeight - gamePauseSprite.height) * 0.5f

        // starts off-screen to the left; slides in when the level is over
        gameCongratsSprite = createNewGameSpriteWithWidth("congrats", gamePlayWidth * 0.6f)
        gameCongratsSprite.x = -gameCongratsSprite.width
        gameCongratsSprite.y = GameData.screenPlayAreaOriginY + (gamePlayHeight - gameCongratsSprite.height) * 0.75f

        // starts off-screen to the right
        gameWinningCupSprite = createNewGameSpriteWithWidth("cup", gamePlayWidth * 0.3f)
        gameWinningCupSprite.x = GameData.screenWidth + gameWinningCupSprite.width
        gameWinningCupSprite.y = gameCongratsSprite.y - gameCongratsSprite.height - gameWinningCupSprite.width * 0.25f
    }

    /**
     * Scales the skin to the given width and keeps its aspect ratio. For example, a 400x100 skin
     * at width 912 gets height 228. The skin must not be null, or the !! throws.
     */
    private fun createNewGameSpriteWithWidth(spriteName: String, spriteWidth: Float): GameSprite {
        val gameSprite = GameSprite(0f, 0f, 0f, 0f, ImageLoader.skin(spriteName))
        val scale = spriteWidth / gameSprite.skin!!.regionWidth
        gameSprite.width = spriteWidth
        gameSprite.height = gameSprite.skin!!.regionHeight * scale
        return gameSprite
    }

    /**
     * Multiplies both skin dimensions by the same factor, unlike createNewGameSpriteWithWidth,
     * which fixes the width.
     */
    private fun createNewGameSpriteWithScale(spriteName: String, spriteScale: Float): GameSprite {
        val gameSprite = GameSprite(0f, 0f, 0f, 0f, ImageLoader.skin(spriteName))
        gameSprite.width = gameSprite.skin!!.regionWidth * spriteScale
        gameSprite.height = gameSprite.skin!!.regionHeight * spriteScale
        return gameSprite
    }

    override fun update(dt: Float) {
        // Clears to a solid colour first; the cached background and the frame are drawn over it.
        Gdx.gl.glClearColor(1.0f, 0.77f, 0.21f, 1.0f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        game.camera.update()

        // Both the batch and the cache must use the freshly updated camera matrix, or they would
        // draw with a stale projection.
        game.spriteBatch.projectionMatrix = game.camera.combined
        game.spriteCache.projectionMatrix = game.camera.combined

        game.spriteCache.begin()
        game.spriteCache.draw(cacheId)
        game.spriteCache.end()

        // Stage actors and the subclass act advance only in GamePlaying, NavUp and NavDown. Other
        // states freeze the game logic.
        fun drawAndAct() {
            stage.act(dt)
            stage.draw()
            act(dt)
        }

        when (status) {
            Status.NavUp -> {
                drawAndAct()
                // Moves at most one step per frame once more than 0.025 s has accumulated. At 60
                // fps (dt = 0.0167) the sum passes 0.025 every second frame, giving about 30 steps
                // a second.
                if (lastDeltaSum > 0.025f) {
                    lastDeltaSum = 0f
                    movePlayerUp()
                }
            }
            Status.NavDown -> {
                drawAndAct()
                if (lastDeltaSum > 0.025f) {
                    lastDeltaSum = 0f
                    movePlayerDown()
                }
            }
            Status.GamePlaying -> drawAndAct()
        }

        // Each branch calls spriteBatch.begin exactly once, including the else branch for the
        // playing and navigation states. The shared draws after this block therefore always run
        // inside an open batch, which end() closes.
        when (status) {
            // The stage is not drawn here, so only the title, the level sprite and the tip text
            // appear over the background.
            Status.MenuScreen -> {
                game.spriteBatch.begin()
                game.spriteBatch.draw(gameTitleSprite.skin, gameTitleSprite.x, gameTitleSprite.y, gameTitleSprite.width, gameTitleSprite.height)
                game.spriteBatch.draw(gameLevelSprite.skin, gameLevelSprite.x, gameLevelSprite.y, gameLevelSprite.width, gameLevelSprite.height)

                hudFont.draw(game.spriteBatch, message, messageX, messageY)
            }
            Status.GamePaused -> {
                // Draws the actors without calling act, so the paused scene stays visible but does
                // not move.
                stage.draw()

                game.spriteBatch.begin()
                game.spriteBatch.draw(gamePauseSprite.skin, gamePauseSprite.x, gamePauseSprite.y,
                                gamePauseSprite.width,
                                gamePauseSprite.height)
            }
            Status.GameOver -> {
                game.spriteBatch.begin()
                game.spriteBatch.draw(gameOverSprite.skin, gameOverSprite.x, gameOverSprite.y,
                                gameOverSprite.width,
                                gameOverSprite.height)
            }
            Status.LevelOver -> {
                game.spriteBatch.begin()
                game.spriteBatch.draw(gameCongratsSprite.skin, gameCongratsSprite.x, gameCongratsSprite.y,
                                gameCongratsSprite.width,
                                gameCongratsSprite.height)
                game.spriteBatch.draw(gameWinningCupSprite.skin, gameWinningCupSprite.x, gameWinningCupSprite.y,
                                gameWinningCupSprite.width,
                                gameWinningCupSprite.height)
            }
            // While tweens run, this draws the sprites that belong to the pending state. When the
            // target is GamePlaying, the title and level sprites are drawn as they slide out of
            // view.
            Status.Animation -> {
                game.spriteBatch.begin()
                when(targetStatus) {
                    Status.MenuScreen -> {
                        game.spriteBatch.draw(gameTitleSprite.skin, gameTitleSprite.x, gameTitleSprite.y,
                                        gameTitleSprite.width, gameTitleSprite.height)
                        game.spriteBatch.draw(gameLevelSprite.skin, gameLevelSprite.x, gameLevelSprite.y,
                                        gameLevelSprite.width,
                                        gameLevelSprite.height)
                    }
                    Status.GamePlaying -> {
                        game.spriteBatch.draw(gameTitleSprite.skin, gameTitleSprite.x, gameTitleSprite.y,
                                        gameTitleSprite.width, gameTitleSprite.height)
                        game.spriteBatch.draw(gameLevelSprite.skin, gameLevelSprite.x, gameLevelSprite.y, gameLevelSprite.width, gameLevelSprite.height)
                    }
                    Status.GamePaused -> {
                        game.spriteBatch.draw(gamePauseSprite.skin, gamePauseSprite.x, gamePauseSprite.y,
                                        gamePauseSprite.width,
                                        gamePauseSprite.height)
                    }
                    Status.GameOver -> {
                        game.spriteBatch.draw(gameOverSprite.skin, gameOverSprite.x, gameOverSprite.y,
                                        gameOverSprite.width,
                                        gameOverSprite.height)
                    }
                    Status.LevelOver -> {
                        game.spriteBatch.draw(gameCongratsSprite.skin, gameCongratsSprite.x, gameCongratsSprite.y,
                                        gameCongratsSprite.width, gameCongratsSprite.height)
                        game.spriteBatch.draw(gameWinningCupSprite.skin, gameWinningCupSprite.x, gameWinningCupSprite.y,
                                        gameWinningCupSprite.width, gameWinningCupSprite.height)
                    }
                }
            }
            else -> {
                game.spriteBatch.begin()
            }
        }

        // The frame, borders, buttons and HUD are drawn after the state overlays, so they stay on
        // top of the play content in every state.
        game.spriteBatch.draw(frameSprite.skin, frameSprite.x, frameSprite.y, frameSprite.width,
                        frameSprite.height)
        game.spriteBatch.draw(borderSprite.skin, borderSprite.x, borderSprite.y, borderSprite.width,
                        borderSprite.height)
        game.spriteBatch.draw(borderSprite.skin, borderSprite.x, 0f, borderSprite.width,
                        borderSprite.height)

        game.spriteBatch.draw(btnUpSprite.skin, btnUpSprite.x, btnUpSprite.y, btnUpSprite.width, btnUpSprite.height)
        game.spriteBatch.draw(btnDownSprite.skin, btnDownSprite.x, btnDownSprite.y, btnDownSprite.width,
                        btnDownSprite.height)

        game.spriteBatch.draw(btnMuteSoundSprite.skin, btnMuteSoundSprite.x,
            btnMuteSoundSprite.y, btnMuteSoundSprite.width, btnMuteSoundSprite.height)

        game.spriteBatch.draw(btnStartSprite.skin, btnStartSprite.x, btnStartSprite.y, btnStartSprite.width, btnStartSprite.height)
        game.spriteBatch.draw(btnLevelSprite.skin, btnLevelSprite.x, btnLevelSprite.y, btnLevelSprite.width, btnLevelSprite.height)

        hudFont.draw(game.spriteBatch, levelDisplayString, hudOriginX, hudOriginY)
        hudFont.draw(game.spriteBatch, scoreDisplayString, hudScoreOriginX, hudOriginY)
        hudFont.draw(game.spriteBatch, energyDisplay, hudHealthOriginX, hudOriginY)

        game.spriteBatch.draw(livesTexture.skin, livesTexture.x, livesTexture.y, livesTexture.width, livesTexture.height)

        game.spriteBatch.end()

        // Accumulates frame time after this frame's navigation check, so the next check sees the
        // time that has passed since the last step.
        lastDeltaSum += dt

        // Tween positions are advanced after drawing, so the new values first appear on the next
        // frame.
        tweenManager.update(dt)
    }

    /**
     * Used both for the first game and for each later level. The subclass builds and adds its
     * actors while the title and level sprites animate out.
     */
    override fun startGame() {
        updateDisplayStrings()
        initializeActors()
        addActorsToStage()

        status = Status.Animation
        targetStatus = Status.GamePlaying

        // The title slides to x = -width over 1 s. Being the longer tween, it carries the callback
        // that switches status to targetStatus on completion.
        var tween = Tween.to(gameTitleSprite, 0, 1f)
        tween.ease(Cubic.INOUT)
        tween.target(-gameTitleSprite.width, gameTitleSprite.y)
        tween.delay(0f)
        tween.setCallback { _, _ -> status = targetStatus }
        tween.start(tweenManager)


        // The level sprite exits to the right in 0.6 s and has no callback, because the 1 s title
        // tween decides when play starts.
        tween = Tween.to(gameLevelSprite, 0, 0.6f)
        tween.ease(Cubic.INOUT)
        val targetX = GameData.screenWidth + gameLevelSprite.width
        tween.target(targetX, gameLevelSprite.y)
        tween.delay(0f)
        tween.start(tweenManager)

        game.listener.startPressed()
    }

    protected abstract fun addActorsToStage()

    protected abstract fun removeActorsFromStage()

    protected abstract fun removeVillainFromStage()

    /**
     * Called every frame after the stage acts and draws, but only in GamePlaying, NavUp and
     * NavDown.
     */
    protected abstract fun act(dt: Float)

    override fun isGameOver(): Boolean {
        return status == Status.GameOver
    }

    /**
     * False during NavUp and NavDown even though play continues in those states.
     */
    fun isGamePlaying(): Boolean {
        return status == Status.GamePlaying
    }

    /**
     * Resets the level to Level1 and lays out the menu. The title slides in from the left over 1
     * s, then the level sprite slides in from the right over 0.5 s after a 1 s delay, so the menu
     * becomes active after about 1.5 s.
     */
    private fun startMenuScreen() {
        GameData.gameLevel = GameLevel.Level1
        updateDisplayStrings()
        gameLevelSprite.skin = ImageLoader.skin(GameData.gameLevel.skinName)

        // Only this method starts the looping background music at half volume. Turning the sound
        // button back on does not restart it.
        if (GameData.isMusicEnabled) {
            SoundData.gamebg.loop(0.5f)
        }

        val gamePlayWidth = GameData.screenWidthInDots * (GameData.cellWidth + GameData.cellGap)
        val gamePlayHeight = GameData.screenHeightInDots * (GameData.cellWidth + GameData.cellGap)
        gameTitleSprite.x = GameData.screenPlayAreaOriginX + (gamePlayWidth - gameTitleSprite.width) * 0.25f
        gameTitleSprite.y = GameData.screenPlayAreaOriginY + (gamePlayHeight - gameTitleSprite.height) * 0.85f

        // Right-aligns the level sprite with the title and places it 1.5 of its own heights below
        // the title's bottom.
        gameLevelSprite.x = gameTitleSprite.x + gameTitleSprite.width - gameLevelSprite.width
        gameLevelSprite.y = gameTitleSprite.y - gameLevelSprite.height * 1.5f

        status = Status.Animation
        targetStatus = Status.MenuScreen

        // Keeps the computed resting x as the tween target, then moves the sprite off-screen so it
        // starts the slide from outside the view.
        var targetX = gameTitleSprite.x
        gameTitleSprite.x = -gameTitleSprite.width

        var tween = Tween.to(gameTitleSprite, 0, 1f)
        tween.ease(Cubic.INOUT)
        tween.target(targetX, gameTitleSprite.y)
        tween.delay(0f)
        tween.start(tweenManager)

        targetX = gameLevelSprite.x
        gameLevelSprite.x = GameData.screenWidth + gameLevelSprite.width
        tween = Tween.to(gameLevelSprite, 0, 0.5f)
        tween.ease(Cubic.INOUT)
        tween.target(targetX, gameLevelSprite.y)
        tween.delay(1f)
        tween.setCallback { _, _ -> status = targetStatus }
        tween.start(tweenManager)
    }

    /**
     * Values outside 0 to 3 leave the image unchanged. A value of 0 keeps a valid skin but draws
     * it at zero size, which hides it.
     */
    protected open fun setPlayerLivesTexture(totalLivesLeft: Int) {
        when (totalLivesLeft) {
            1 -> {
                livesTexture.skin = ImageLoader.skin("lifeOne")
                livesTexture.width = livesTexture.skin!!.regionWidth * scale * 1.5f
                livesTexture.height = livesTexture.skin!!.regionHeight * scale * 1.5f
            }
            2 -> {
                livesTexture.skin = ImageLoader.skin("lifeTwo")
                livesTexture.width = livesTexture.skin!!.regionWidth * scale * 1.5f
                livesTexture.height = livesTexture.skin!!.regionHeight * scale * 1.5f
            }
            3 -> {
                livesTexture.skin = ImageLoader.skin("lifeThree")
                livesTexture.width = livesTexture.skin!!.regionWidth * scale * 1.5f
                livesTexture.height = livesTexture.skin!!.regionHeight * scale * 1.5f
            }
            0 -> {
                livesTexture.skin = ImageLoader.skin("lifeThree")
                livesTexture.width = 0f
                livesTexture.height = 0f
            }
        }
    }

    /**
     * Slides the congrats sprite and the cup into the horizontal centre of the play area. The 1 s
     * congrats tween switches status to LevelOver, after which touchUp advances to the next level.
     * Actors are removed right away, while the overlays are still moving.
     */
    protected open fun setLevelOver() {
        val gamePlayWidth = GameData.screenWidthInDots * (GameData.cellWidth + GameData.cellGap)
        status = Status.Animation
        targetStatus = Status.LevelOver

        // Centres horizontally in the play area. At scale 1 a congrats width of 912 gives 60 +
        // (1520 - 912) * 0.5 = 364.
        var targetX = GameData.screenPlayAreaOriginX + (gamePlayWidth - gameCongratsSprite.width) * 0.5f

        var tween = Tween.to(gameCongratsSprite, 0, 1f)
        tween.ease(Cubic.INOUT)
        tween.target(targetX, gameCongratsSprite.y)
        tween.delay(0f)
        tween.setCallback { _, _ -> status = targetStatus }
        tween.start(tweenManager)

        targetX = GameData.screenPlayAreaOriginX + (gamePlayWidth - gameWinningCupSprite.width) * 0.5f
        tween = Tween.to(gameWinningCupSprite, 0, 0.6f)
        tween.ease(Cubic.INOUT)
        tween.target(targetX, gameWinningCupSprite.y)
        tween.delay(0f)
        tween.start(tweenManager)

        removeActorsFromStage()
        removeVillainFromStage()
        game.listener.levelOver()
    }

    /**
     * Switches straight to GameOver without an animation, so the game-over overlay appears on the
     * next frame. The next touchDown returns to the menu.
     */
    protected open fun setGameOver() {
        status = Status.GameOver
        resetEnergy()
        removeActorsFromStage()
        removeVillainFromStage()
        if (GameData.isMusicEnabled) {
            SoundData.congrats.play()
        }
        game.listener.gameOver()
    }

    /**
     * Every release restores both navigation buttons to their normal skin. During navigation,
     * lifting a finger on the left half keeps the navigation state, so shooting does not stop
     * movement.
     */
    override fun touchUp(x: Int, y: Int, pointer: Int, button: Int): Boolean {
        btnUpSprite.setNormal()
        btnDownSprite.setNormal()

        when {
            // Any release while the level-over overlay is shown starts the next level.
            status == Status.LevelOver -> moveToNextLevel()
            (status == Status.NavUp) || (status == Status.NavDown) -> {
                if (x > GameData.screenWidth * 0.5f) {
                    setGameStatusToPlaying()
                }
            }
        }

        // Returns true in every case, so the event counts as handled.
        return true
    }

    override fun touchDown(x: Int, y: Int, pointer: Int, button: Int): Boolean {
        // touch y grows downwards, sprite y grows upwards
        val touchY = GameData.screenHeight - y

        when(status) {
            Status.GameOver -> {
                startMenuScreen()
            }
            // The left three quarters of the screen fire a bullet. Only touches in the right
            // quarter are tested against the control buttons, in the order up, down, start.
            Status.GamePlaying -> {
                if (x < GameData.screenWidth * 0.75f) {
                    shootBullet()
                } else if (btnUpSprite.hasCoordinatePointWithInBounds(x, touchY)) {
                    btnUpSprite.setPressed()
                    setStatusToNavUp()
                } else if (btnDownSprite.hasCoordinatePointWithInBounds(x, touchY)) {
                    btnDownSprite.setPressed()
                    setStatusToNavDown()
                } else if (btnStartSprite.hasCoordinatePointWithInBounds(x, touchY)) {
                    // The start button toggles pause here; the GamePaused branch below resumes
                    // play.
                    status = Status.GamePaused
                }
            }
            Status.GamePaused -> {
                if (btnStartSprite.hasCoordinatePointWithInBounds(x, touchY)) {
                    setGameStatusToPlaying()
                }
            }
            // While a navigation button is held, a second touch on the left half still fires.
            // Touches on the right half are ignored here and handled on release by touchUp.
            Status.NavUp, Status.NavDown -> {
                if (x < GameData.screenWidth * 0.5f) {
                    shootBullet()
                }
            }
            Status.MenuScreen -> {
                if (btnStartSprite.hasCoordinatePointWithInBounds(x, touchY)) {
                    // startGame refreshes the display strings before the score is reset, so they
                    // are refreshed again after the reset to show 0.
                    startGame()

                    SoundData.gamebg.stop()

                    GameData.score = 0
                    updateDisplayStrings()
                } else if (btnLevelSprite.hasCoordinatePointWithInBounds(x, touchY)) {
                    increaseGameLevel()
                    // Shows the new level's skin at once, without waiting for a new menu
                    // animation.
                    gameLevelSprite.skin = ImageLoader.skin(GameData.gameLevel.skinName)
                }
            }
        }

        // Checked after the status switch for every state, including Animation, so sound can be
        // toggled at any time.
        if (btnMuteSoundSprite.hasCoordinatePointWithInBounds(x, touchY)) {
            GameData.isMusicEnabled = !GameData.isMusicEnabled
            btnMuteSoundSprite.skin = ImageLoader.skin(if (GameData.isMusicEnabled) "soundBtn" else "muteBtn")
            if (!GameData.isMusicEnabled) {
                SoundData.gamebg.stop()
            }
        }

        return true
    }

    protected abstract fun shootBullet()

    /**
     * Adds to the score and to the energy counter. Energy is energyScore / 10 with integer
     * division. For example, 48 + 7 = 55 gives 5 full bars, and a further 10 makes 65, giving 6,
     * which is over 5, so energy resets and the player is promoted.
     */
    protected fun addScore(score: Int) {
        increaseScoreBy(score)

        energyScore += score
        energy = energyScore / 10
        if (energy > 5) {
            resetEnergy()
            promotePlayer()
        }

        setEnergyDisplay()
    }

    protected abstract fun promotePlayer()

    protected open fun increaseScoreBy(score: Int) {
        GameData.score = GameData.score + score
        updateDisplayStrings()
    }

    /**
     * Any energy outside 1 to 5, including 0, shows the empty bar.
     */
    private fun setEnergyDisplay() {
        energyDisplay = when (energy) {
            1 -> "ENERGY: [X    ]"
            2 -> "ENERGY: [XX   ]"
            3 -> "ENERGY: [XXX  ]"
            4 -> "ENERGY: [XXXX ]"
            5 -> "ENERGY: [XXXXX]"
            else -> "ENERGY: [     ]"
        }
    }

    protected open fun resetEnergy() {
        energy = 0
        energyScore = 0
        setEnergyDisplay()
    }

    /**
     * Entering a navigation state plays the move sound once. The repeated movement then comes from
     * update's 0.025 s timer while the state lasts.
     */
    protected open fun setStatusToNavUp() {
        status = Status.NavUp
        if (GameData.isMusicEnabled) {
            SoundData.mov.play(0.5f)
        }
    }

    protected open fun setStatusToNavDown() {
        status = Status.NavDown
        if (GameData.isMusicEnabled) {
            SoundData.mov.play(0.5f)
        }
    }

    protected abstract fun movePlayerUp()

    protected abstract fun movePlayerDown()

    /**
     * Uses the same animated startGame path, so the level advances before the new actors are
     * built.
     */
    private fun moveToNextLevel() {
        increaseGameLevel()
        startGame()
    }

    private fun increaseGameLevel() {
        GameData.gameLevel = GameData.gameLevel.nextLevel
        updateDisplayStrings()
    }

    /**
     * The level label is the GameLevel value's toString, and the score label is refreshed from the
     * shared GameData.score.
     */
    private fun updateDisplayStrings() {
        scoreDisplayString = "Score: " + GameData.score
        levelDisplayString = GameData.gameLevel.toString()
    }

    /**
     * Returns to normal play from pause or navigation. Subclasses may override it to add their own
     * work.
     */
    protected open fun setGameStatusToPlaying() {
        status = Status.GamePlaying
    }
}
