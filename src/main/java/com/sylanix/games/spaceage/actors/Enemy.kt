/*
 * An enemy character that adds firing points to GameChar, given in dots from its own corner, and
 * tells an EnemyListener when it stops being active. EnemyGroup reads these offsets to place
 * bullets. Both set overloads load them from EnemyData, and the longer one also swaps the type,
 * the skin and the size.
 */
package com.sylanix.games.spaceage.actors

import com.sylanix.games.spaceage.EnemyType
import com.sylanix.games.spaceage.data.EnemyData
import com.sylanix.games.spaceage.events.EnemyListener
import com.sylanix.games.spaceage.utils.ImageLoader

class Enemy(
        texture: String,
        var type: EnemyType = EnemyType.A,
        ratio: Float,
        widthInDots: Int = 0, heightInDots: Int = 0,
        var bulletPointXInDots: Int = 0, var bulletPointYInDots: Int = 0,
        val listener: EnemyListener? = null
) : GameChar(texture, ratio, widthInDots, heightInDots) {

    /**
     * When true, EnemyGroup may also fire from the second point, whose Y offset is
     * bulletPointY2InDots.
     */
    var hasDoubleMissileGuns: Boolean = false
    var bulletPointY2InDots: Int = 0

    /**
     * Refreshes only the gun layout; the skin, type and dot size stay as they were.
     */
    fun set(data: EnemyData) {
        hasDoubleMissileGuns = data.hasDoubleGuns
        bulletPointXInDots = data.bulletPointX
        bulletPointYInDots = data.bulletPoint1Y
        bulletPointY2InDots = data.bulletPoint2Y
    }

    fun set(data: EnemyData, type: EnemyType,
            texture: String, ratio: Float) {
        this.type = type
        currentSkin = ImageLoader.skin(texture)
        hasDoubleMissileGuns = data.hasDoubleGuns
        bulletPointXInDots = data.bulletPointX
        bulletPointYInDots = data.bulletPoint1Y
        bulletPointY2InDots = data.bulletPoint2Y
        // setDimension runs after the new dot width and height are stored, so it sees them.
        dotBounds.width = data.width
        dotBounds.height = data.height
        setDimension(ratio)
    }

    /**
     * Activeness is read before and after the parent's update, so the listener fires only on a
     * change from active to inactive, never for an enemy that was already inactive.
     */
    override fun setCharActiveness() {
        if (active) {
            super.setCharActiveness()
            if (!active) listener?.enemyIsRemovedFromViewConsole(this)
        } else {
            super.setCharActiveness()
        }
    }
}
