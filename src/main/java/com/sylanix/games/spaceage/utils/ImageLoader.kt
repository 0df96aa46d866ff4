/*
 * Holds one texture atlas, built from the pack file under "data", with its images in that folder.
 * load must run before any skin lookup.
 */
package com.sylanix.games.spaceage.utils

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

object ImageLoader {
    private lateinit var gameAssets: TextureAtlas

    fun load() {
        gameAssets = TextureAtlas(Gdx.files.internal("data/pack"), Gdx.files
                .internal("data"))
    }

    fun skin(name: String): TextureRegion {
        return gameAssets.findRegion(name)
    }
}
