/*
 * Holds the game's sound effects as process-wide singletons loaded from internal WAV assets by
 * load. Each property is uninitialized, and reading it throws, until load has run. Each sound
 * holds native audio and has to be disposed when the game ends.
 */
package com.sylanix.games.spaceage.data

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound

object SoundData {

    lateinit var fire: Sound
    lateinit var shot: Sound
    lateinit var mov: Sound
    lateinit var gameover: Sound
    lateinit var gamebg: Sound
    lateinit var enemyhit: Sound
    lateinit var congrats: Sound

    /**
     * This must run after libGDX has set up its audio backend, since it reads Gdx.audio.
     */
    fun load() {
        fire = Gdx.audio.newSound(Gdx.files.internal("media/fire.wav"))
        shot = Gdx.audio.newSound(Gdx.files.internal("media/shot.wav"))
        mov = Gdx.audio.newSound(Gdx.files.internal("media/mov.wav"))
        gameover = Gdx.audio.newSound(Gdx.files.internal("media/gameover.wav"))
        gamebg = Gdx.audio.newSound(Gdx.files.internal("media/gamebg.wav"))
        // The enemyhit sound is read from enemydead.wav, not from a file named after the property.
        enemyhit = Gdx.audio.newSound(Gdx.files.internal("media/enemydead.wav"))
        congrats = Gdx.audio.newSound(Gdx.files.internal("media/congrats.wav"))
    }

}
