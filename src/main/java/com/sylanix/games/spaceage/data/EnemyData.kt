/*
 * Holds an enemy's size and the coordinates its bullets start from, with a second Y for double
 * guns.
 */
package com.sylanix.games.spaceage.data

data class EnemyData(var width: Int = 0, var height: Int = 0,
                     var bulletPointX: Int = 0, var bulletPoint1Y: Int = 0, var bulletPoint2Y: Int = 0,
                     var hasDoubleGuns: Boolean = false){
}
