/*
 * Maps a villain status, paired with a VillainType, to a hit count, and maps the status alone to a
 * face boundary X value. Both lookups are nested when tables. Dead and Invisible fall to the else
 * branches and yield -1 in both. The outer when in hitCount is used as a value, so it has to cover
 * every VillainType constant, and a new type needs its own branch here.
 */
package com.sylanix.games.spaceage

enum class VillainStatus {
    A, B, C, D, Dead, Invisible;

    /**
     * Within each type the count falls from status A to D; for example, type C gives 27, 24, 21
     * and 18. Types F and G repeat the figures of type A, so a negative result can only mean Dead
     * or Invisible.
     */
    fun hitCount(type: VillainType): Int {
        return when (type) {
            VillainType.A -> {
                when (this) {
                    A -> 20
                    B -> 15
                    C -> 12
                    D -> 10
                    else -> -1
                }
            }
            VillainType.B -> {
                when (this) {
                    A -> 24
                    B -> 20
                    C -> 15
                    D -> 12
                    else -> -1
                }
            }
            VillainType.C -> {
                when (this) {
                    A -> 27
                    B -> 24
                    C -> 21
                    D -> 18
                    else -> -1
                }
            }
            VillainType.D -> {
                when (this) {
                    A -> 30
                    B -> 27
                    C -> 24
                    D -> 21
                    else -> -1
                }
            }
            VillainType.E -> {
                when (this) {
                    A -> 33
                    B -> 30
                    C -> 27
                    D -> 24
                    else -> -1
                }
            }
            VillainType.F -> {
                when (this) {
                    A -> 20
                    B -> 15
                    C -> 12
                    D -> 10
                    else -> -1
                }
            }
            VillainType.G -> {
                when (this) {
                    A -> 20
                    B -> 15
                    C -> 12
                    D -> 10
                    else -> -1
                }
            }
        }
    }

    // The boundary is the same for every villain type; only the status matters.
    fun faceBoundaryX(type: VillainType): Int {
                // A and B share 15, so the boundary only changes from status C onward.
                return when (this) {
                    A -> 15
                    B -> 15
                    C -> 12
                    D -> 8
                    else -> -1
                }
    }
}
