package com.sylanix.games.spaceage.data

import com.sylanix.games.spaceage.GameLevel

object GameData {
    var score = 0
    var highScore = 0
    var lines = 0
    var hasPlayedGameLeft = false

    /**
     * Width of a cell (NOT WITH THE GAP) in the screen
     */
    var cellWidth = 0f
    /**
     * Distance between two adjacent cells
     */
    var cellGap = 0f
    /**
     * Screen position of dot (0, 0), to which DotBounds.location adds the cell offsets.
     */
    var screenPlayAreaOriginX = 0f
    var screenPlayAreaOriginY = 0f

    /*
     * Screen width and height
     */
    var screenWidth = 0
    var screenHeight = 0

    /**
     * Number of dots to be used for horizontal and vertical
     */
    var screenWidthInDots = 0
    var screenHeightInDots = 0

    /**
     * Global preferences for the game
     */
    var isMusicEnabled = false
    var isVibrateEnabled = false

    var gameLevel = GameLevel.Level1

    /**
     * Keeps highScore and starts over at Level1.
     */
    fun reset() {
        score = 0
        lines = 0
        gameLevel = GameLevel.Level1
    }

    /**
     * Like reset, but starts at the given level and keeps highScore.
     */
    fun resetWithLevel(level: GameLevel) {
        score = 0
        lines = 0
        gameLevel = level
    }

    /**
     * Also clears highScore, but leaves gameLevel unchanged.
     */
    fun resetGame() {
        score = 0
        lines = 0
        highScore = 0
    }
}
