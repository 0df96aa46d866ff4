/*
 * Callbacks for the villain being shot and being killed.
 */
package com.sylanix.games.spaceage.events

interface VillainListener {

    fun villainIsShot()

    fun villainIsDead()

}
