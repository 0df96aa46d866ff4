/*
 * Gives seven villain kinds each a per-status hit table, a random firing pattern and two fixed
 * sets of numbers. hasHit and prepareBulletCoordinates both branch first on the receiver constant
 * and then on a VillainStatus, so one status decides both which yDiff values can be struck and
 * which columns can fire. Invisible and Dead never count as a hit and never fire. Neither method
 * keeps state between calls: hasHit is a pure lookup, and the only randomness is libGDX
 * MathUtils.randomBoolean inside prepareBulletCoordinates. boundary and shootBulletsCount build a
 * new value on each read, and a new constant needs a branch in each of the four dispatches on
 * this.
 */
package com.sylanix.games.spaceage

import com.badlogic.gdx.math.MathUtils
import com.sylanix.games.spaceage.data.Boundary

enum class VillainType {
    /**
     * Declaration order fixes each constant's ordinal, but nothing in this type reads ordinals or
     * names, so behaviour depends only on the when branches below.
     */
    A, B, C, D, E, F, G;

    // Bullet levels not listed for a status count as a hit.
    fun hasHit(status: VillainStatus, bulletYLevel: Int, yDiff: Int): Boolean {
        // Each type block repeats the same Invisible and Dead arms, so a change to how those
        // statuses behave has to be made seven times.
        when(this) {
            A -> {
                when (status) {
                    // Invisible and Dead return false before bulletYLevel and yDiff are looked at,
                    // so even the catch-all levels that count as a hit elsewhere give no hit here.
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    // Width 14, mirrored about 7. Example: bulletYLevel 1 with yDiff 13 finds 13
                    // in (1, 3, 11, 13) and returns true; the same level with yDiff 7 returns
                    // false, because 7 is listed only at level 5.
                    VillainStatus.A -> {
                        // Only -1 is ruled out outright; any other negative, such as -2, is not
                        // listed, so it reaches else and counts as a hit. The same holds in every
                        // row table below.
                        when (bulletYLevel) {
                            -1 -> return false
                            // in on an arrayOf tests equality against each element, so the order
                            // inside the array does not matter.
                            0 -> return yDiff in arrayOf(2, 12)
                            1 -> return yDiff in arrayOf(1, 3, 11, 13)
                            2 -> return yDiff in arrayOf(0, 4, 10, 14)
                            3 -> return yDiff in arrayOf(5, 9)
                            4 -> return yDiff in arrayOf(6, 8)
                            5 -> return yDiff == 7
                            else -> {
                                // Reached here for bulletYLevel 6 or higher and for negatives
                                // other than -1; yDiff is then ignored, so bulletYLevel 6 with
                                // yDiff 100 returns true.
                                return true
                            }
                        }
                    }
                    // Width 12, mirrored about 6: 1 pairs with 11 and 0 with 12, working inward
                    // until 6 stands alone at level 5.
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 11)
                            1 -> return yDiff in arrayOf(0, 2, 10, 12)
                            2 -> return yDiff in arrayOf(3, 9)
                            3 -> return yDiff in arrayOf(4, 8)
                            4 -> return yDiff in arrayOf(5, 7)
                            5 -> return yDiff == 6
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 10, mirrored about 5; the pair moves one step toward the centre at
                    // each level from 0 to 4, ending with 5 alone at level 5.
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 10)
                            1 -> return yDiff in arrayOf(1, 9)
                            2 -> return yDiff in arrayOf(2, 8)
                            3 -> return yDiff in arrayOf(3, 7)
                            4 -> return yDiff in arrayOf(4, 6)
                            5 -> return yDiff == 5
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 6 with only levels 0 to 3 listed, so bulletYLevel 4 and 5, which still
                    // test yDiff under the other A statuses, count as a hit here for any yDiff.
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 6)
                            1 -> return yDiff in arrayOf(1, 5)
                            2 -> return yDiff in arrayOf(2, 4)
                            3 -> return yDiff == 3
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
            // Type B keeps type A's widths for each status (14, 12, 10, 6) but packs the columns
            // into at most four rows, so bulletYLevel 4 is already a catch-all hit under status A,
            // where type A would still require yDiff 6 or 8.
            B -> {
                when (status) {
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    VillainStatus.A -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 13)
                            // The centre column 7 shares level 1 with the edge columns 0 and 14,
                            // so yDiff 7 hits at level 1 here rather than at level 5 as for type
                            // A.
                            1 -> return yDiff in arrayOf(0, 2, 7, 12, 14)
                            2 -> return yDiff in arrayOf(3, 5, 6, 8, 9, 11)
                            3 -> return yDiff in arrayOf(4, 10)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 12; the centre 6 is listed at level 1 with the outer columns, and
                    // level 2 holds 4, 5, 7 and 8 together.
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 11)
                            1 -> return yDiff in arrayOf(0, 2, 6, 10, 12)
                            2 -> return yDiff in arrayOf(4, 5, 7, 8)
                            3 -> return yDiff in arrayOf(3, 9)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 10 with the centre 5 at level 1; the edges 0 and 10 alone make up
                    // level 0.
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 10)
                            1 -> return yDiff in arrayOf(1, 5, 9)
                            2 -> return yDiff in arrayOf(3, 4, 6, 7)
                            3 -> return yDiff in arrayOf(2, 8)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Only three rows: 3 alone at level 0, then 1, 2, 4 and 5, then the edges 0
                    // and 6; bulletYLevel 3 already counts as a hit.
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff == 3
                            1 -> return yDiff in arrayOf(1, 2, 4, 5)
                            2 -> return yDiff in arrayOf(0, 6)
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
            // Types C, D, E and G use width 15 for status A, so the column count is even and every
            // row holds pairs with no single centre value. C, D and E share widths 15, 11, 7 and 5
            // across statuses A to D, while G uses 9 for status C.
            C -> {
                when (status) {
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    VillainStatus.A -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(3, 12)
                            1 -> return yDiff in arrayOf(2, 4, 11, 13)
                            2 -> return yDiff in arrayOf(1, 5, 10, 14)
                            3 -> return yDiff in arrayOf(0, 6, 9, 15)
                            4 -> return yDiff in arrayOf(7, 8)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(2, 9)
                            1 -> return yDiff in arrayOf(1, 3, 8, 10)
                            2 -> return yDiff in arrayOf(0, 4, 7, 11)
                            3 -> return yDiff in arrayOf(5, 6)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Rows are not ordered by distance from the edge: level 2 holds the inner pair
                    // 3 and 4, and level 3 the outer pair 0 and 7.
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(2, 5)
                            1 -> return yDiff in arrayOf(1, 6)
                            2 -> return yDiff in arrayOf(3, 4)
                            3 -> return yDiff in arrayOf(0, 7)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 5 in three rows of one pair each, so bulletYLevel 3 is a catch-all
                    // hit.
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 4)
                            1 -> return yDiff in arrayOf(0, 5)
                            2 -> return yDiff in arrayOf(2, 3)
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
            // For status A this table skips levels 5 and 6 yet lists level 7. So bulletYLevel 5 or
            // 6 returns true for any yDiff, while level 7 still needs yDiff 0 or 15.
            D -> {
                when (status) {
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    VillainStatus.A -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(3, 12)
                            1 -> return yDiff in arrayOf(7, 8)
                            2 -> return yDiff in arrayOf(2, 4, 11, 13)
                            3 -> return yDiff in arrayOf(1, 5, 10, 14)
                            4 -> return yDiff in arrayOf(6, 9)
                            // Example: bulletYLevel 7 with yDiff 15 returns true, and with yDiff
                            // 14 returns false; bulletYLevel 8 returns true again through else.
                            7 -> return yDiff in arrayOf(0, 15)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 10)
                            1 -> return yDiff in arrayOf(5, 6)
                            2 -> return yDiff in arrayOf(0, 2, 9, 11)
                            3 -> return yDiff in arrayOf(3, 8)
                            4 -> return yDiff in arrayOf(4, 7)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 6)
                            1 -> return yDiff in arrayOf(0, 7)
                            2 -> return yDiff in arrayOf(2, 3, 4, 5)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 5 in two rows: the edge pair 0 and 5, then the four inner columns
                    // together at level 1.
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 5)
                            1 -> return yDiff in arrayOf(1, 2, 3, 4)
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
            // The status A and B rows here are sparse: A lists levels 0, 1, 3, 5 and 8, and B
            // lists 0, 1, 3 and 6. The skipped levels (for A: 2, 4, 6 and 7) fall to else and
            // count as a hit for any yDiff, while C and D use consecutive levels from 0.
            E -> {
                when (status) {
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    VillainStatus.A -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(3, 12)
                            1 -> return yDiff in arrayOf(2, 4, 11, 13)
                            3 -> return yDiff in arrayOf(1, 5, 10, 14)
                            5 -> return yDiff in arrayOf(0, 6, 9, 15)
                            // Example: bulletYLevel 8 with yDiff 7 returns true, and with yDiff 0
                            // returns false; bulletYLevel 7 returns true whatever yDiff is.
                            8 -> return yDiff in arrayOf(7, 8)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 10)
                            1 -> return yDiff in arrayOf(0, 2, 3, 8, 9, 11)
                            3 -> return yDiff in arrayOf(4, 7)
                            6 -> return yDiff in arrayOf(5, 6)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 7 over four rows, each one mirrored pair: (1, 6), (0, 7), (2, 5), (3,
                    // 4).
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 6)
                            1 -> return yDiff in arrayOf(0, 7)
                            2 -> return yDiff in arrayOf(2, 5)
                            3 -> return yDiff in arrayOf(3, 4)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 5)
                            1 -> return yDiff in arrayOf(1, 4)
                            2 -> return yDiff in arrayOf(2, 3)
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
            // Type F reverses the order of its status A and B tables: the centre column alone is
            // listed at level 0 and the outer columns come last. Under status A, yDiff 7 hits with
            // bulletYLevel 0, while yDiff 0 needs level 4.
            F -> {
                when (status) {
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    VillainStatus.A -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff == 7
                            1 -> return yDiff in arrayOf(6, 8)
                            2 -> return yDiff in arrayOf(4, 5, 9, 10)
                            3 -> return yDiff in arrayOf(3, 11)
                            4 -> return yDiff in arrayOf(0, 2, 12, 14)
                            5 -> return yDiff in arrayOf(1, 13)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 10, mirrored about 5; again the centre 5 is alone at level 0, and the
                    // edges 0 and 10 appear only at level 3.
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff == 5
                            1 -> return yDiff in arrayOf(4, 6)
                            2 -> return yDiff in arrayOf(2, 3, 7, 8)
                            3 -> return yDiff in arrayOf(0, 10)
                            4 -> return yDiff in arrayOf(1, 9)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 6 in two rows: 0, 3 and 6 at level 0 and the other four at level 1;
                    // bulletYLevel 2 is already a catch-all hit.
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 3, 6)
                            1 -> return yDiff in arrayOf(1, 2, 4, 5)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(0, 5)
                            1 -> return yDiff in arrayOf(1, 2, 3, 4)
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
            // Type G lists bulletYLevel 11 for statuses A and B, so levels 4 to 10, and any level
            // above 11, reach else and count as a hit for any yDiff, whereas level 11 needs the
            // two centre columns.
            G -> {
                when (status) {
                    VillainStatus.Invisible -> return false
                    VillainStatus.Dead -> return false
                    VillainStatus.A -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(3, 12)
                            1 -> return yDiff in arrayOf(2, 4, 11, 13)
                            2 -> return yDiff in arrayOf(1, 5, 10, 14)
                            3 -> return yDiff in arrayOf(0, 6, 9, 15)
                            // Example: bulletYLevel 11 with yDiff 8 returns true, and with yDiff 0
                            // returns false; with bulletYLevel 10 both return true.
                            11 -> return yDiff in arrayOf(7, 8)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 10)
                            1 -> return yDiff in arrayOf(2, 9)
                            2 -> return yDiff in arrayOf(0, 3, 8, 11)
                            3 -> return yDiff in arrayOf(4, 7)
                            11 -> return yDiff in arrayOf(5, 6)
                            else -> {
                                return true
                            }
                        }
                    }
                    // Width 9 here, unlike the width 7 that C, D and E use for status C; level 3
                    // holds the edges 0 and 9 together with the two middle columns 4 and 5.
                    VillainStatus.C -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 8)
                            1 -> return yDiff in arrayOf(2, 7)
                            2 -> return yDiff in arrayOf(3, 6)
                            3 -> return yDiff in arrayOf(0, 4, 5, 9)
                            else -> {
                                return true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        when (bulletYLevel) {
                            -1 -> return false
                            0 -> return yDiff in arrayOf(1, 4)
                            1 -> return yDiff in arrayOf(0, 5)
                            2 -> return yDiff in arrayOf(2, 3)
                            else -> {
                                return true
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Every constant returns Boundary(32, 0, 50, 21), so boundary does not tell the types apart;
     * each read constructs a new Boundary instance.
     */
    val boundary : Boundary
        get() {
            return when(this) {
                A -> Boundary(32, 0, 50, 21)
                B -> Boundary(32, 0, 50, 21)
                C -> Boundary(32, 0, 50, 21)
                D -> Boundary(32, 0, 50, 21)
                E -> Boundary(32, 0, 50, 21)
                F -> Boundary(32, 0, 50, 21)
                G -> Boundary(32, 0, 50, 21)
            }
        }

    /**
     * Decides for one call whether the villain may fire and from which (0, column) pairs. The
     * status chooses a lastDelta threshold, 0.1 for A, 0.075 for B, 0.05 for C and 0.025 for D,
     * each compared with >=. Below the threshold, or for any other status, the result is (false,
     * empty array) and no random numbers are drawn. At or above it, canShoot is true and each
     * column is added or skipped by MathUtils.randomBoolean draws, so the array may still be
     * empty. No branch returns more than three pairs or adds the same column twice.
     */
    fun prepareBulletCoordinates(lastDelta: Float, status: VillainStatus): Pair<Boolean, Array<Pair<Int, Int>>> {
        // Set to true only inside a met threshold, and on every path there, so it reflects the
        // lastDelta check alone and not whether any column was chosen.
        var canShoot = false
        // Pairs are appended in the order the branches test them, and every first component is 0,
        // so only the second value varies by type and status.
        val coordinates: ArrayList<Pair<Int, Int>> = ArrayList()
        when(this) {
            A -> {
                // The else arm covers Invisible, Dead and any status not named here; it leaves
                // canShoot false and the list empty.
                when(status) {
                    VillainStatus.A -> {
                        // Example: lastDelta 0.06 fails this 0.1 check and the status B check at
                        // 0.075, but passes C at 0.05 and D at 0.025; lastDelta exactly 0.1f
                        // passes here because the test is >=.
                        if (lastDelta >= 0.1f) {
                            // Two independent draws, each an even chance, so columns 2 and 12 both
                            // come back with chance 1/4 and neither with chance 1/4. For type A,
                            // the columns under each status are exactly the yDiff values that
                            // hasHit lists at bulletYLevel 0 for that status.
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 2))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 12))
                            }
                            canShoot = true
                        }

                    }
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 11))
                            }
                            canShoot = true
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 10))
                            }
                            canShoot = true
                        }
                    }
                    // Lowest of the four thresholds, so status D passes for any lastDelta that
                    // would pass under A, B or C.
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 6))
                            }
                            canShoot = true
                        }
                    }
                    else -> {
                        // No-op
                    }

                }
            }
            B -> {
                when(status) {
                    VillainStatus.A -> {
                        if (lastDelta >= 0.1f) {
                            // Either the single column 7 is chosen (chance 1/2), or the outer
                            // columns 1 and 13 are each tried with a further draw. So the result
                            // never mixes 7 with 1 or 13, and it is empty with chance 1/8.
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 7))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 1))
                                }
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 13))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 6))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 1))
                                }
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 11))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 5))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 0))
                                }
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 10))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            // Only one draw: column 3 with chance 1/2, otherwise an empty array,
                            // while canShoot is still true.
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                            }
                            canShoot = true
                        }
                    }
                    else -> {
                        // No-op
                    }
                }
            }
            C -> {
                when(status) {
                    VillainStatus.A -> {
                        if (lastDelta >= 0.1f) {
                            // Two slots are drawn one after the other. First slot: 7 with chance
                            // 1/2, else 8 with chance 1/4, else nothing. Second slot: 3 with
                            // chance 1/2, else 12 with chance 1/4, else nothing. The draws true,
                            // then false, false give just (0, 7).
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 7))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 8))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 12))
                                }
                                canShoot = true
                            }
                        }
                    }
                    // Same two-slot pattern as status A, with 2 or 5 in the first slot and 6 or 9
                    // in the second; each call uses between two and four draws.
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 2))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 5))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 6))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 9))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 2))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 5))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 6))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 4))
                            }
                            canShoot = true
                        }
                    }
                    else -> {
                        // No-op
                    }

                }
            }
            // Types D, E and G share the same columns for statuses A and B (3 or 8, then 12 or 7;
            // 1 or 5, then 10 or 6), and D and E also share status C. Each copy is separate code,
            // so a change made in one is not picked up by the others.
            D -> {
                when(status) {
                    VillainStatus.A -> {
                        if (lastDelta >= 0.1f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 8))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 12))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 7))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 5))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 10))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 6))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 3))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 6))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 4))
                                }
                                canShoot = true
                            }
                        }
                    }
                    // Tries 0 and 5 independently; at this status E tries 2 and 3 instead, and G
                    // tries 1 and 4.
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 5))
                            }
                            canShoot = true
                        }
                    }

                    else -> {
                        // No-op
                    }
                }
            }
            E -> {
                when(status) {
                    VillainStatus.A -> {
                        if (lastDelta >= 0.1f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 8))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 12))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 7))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 5))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 10))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 6))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 3))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 6))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 4))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 2))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                            }
                            canShoot = true
                        }
                    }

                    else -> {
                        // No-op
                    }
                }
            }
            // Type F is the only one whose status B and C branches make three independent draws,
            // so they can return up to three pairs.
            F -> {
                when(status) {
                    VillainStatus.A -> {
                        // First slot offers the edge 0 or the edge 14 and the second 12 or 7, with
                        // the same two-slot odds as type C.
                        if (lastDelta >= 0.1f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 14))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 12))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 7))
                                }
                                canShoot = true
                            }
                        }
                    }
                    // Three independent draws for 0, 10 and 5, so each of the eight subsets, the
                    // empty one included, comes back with chance 1/8.
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 10))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 5))
                            }
                            canShoot = true
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 6))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                            }
                            canShoot = true
                        }
                    }
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 0))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 5))
                            }
                            canShoot = true
                        }
                    }

                    else -> {
                        // No-op
                    }
                }
            }
            // G matches D and E for statuses A and B; under status C it offers 1 or 5, then 8 or
            // 4, and under status D it tries 1 and 4.
            G -> {
                when(status) {
                    VillainStatus.A -> {
                        if (lastDelta >= 0.1f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 3))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 8))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 12))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 7))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.B -> {
                        if (lastDelta >= 0.075f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 5))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 10))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 6))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.C -> {
                        if (lastDelta >= 0.05f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 5))
                                }
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 8))
                                canShoot = true
                            } else {
                                if (MathUtils.randomBoolean())  {
                                    coordinates.add(Pair(0, 4))
                                }
                                canShoot = true
                            }
                        }
                    }
                    VillainStatus.D -> {
                        if (lastDelta >= 0.025f) {
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 1))
                            }
                            if (MathUtils.randomBoolean())  {
                                coordinates.add(Pair(0, 4))
                            }
                            canShoot = true
                        }
                    }

                    else -> {
                        // No-op
                    }
                }
            }

        }
        // toTypedArray copies the list into a new array, so the caller gets its own array and
        // nothing is kept between calls.
        return Pair(canShoot, coordinates.toTypedArray())
    }

    /**
     * Fixed per type: A, B and F give (48, 90, 136), C, D and E give (60, 120, 180), and G gives
     * all zeros; each read builds a new Triple.
     */
    val shootBulletsCount : Triple<Int, Int, Int>
    get() {
        return when(this) {
            A -> Triple(48, 90, 136)
            B -> Triple(48, 90, 136)
            C -> Triple(60, 120, 180)
            D -> Triple(60, 120, 180)
            E -> Triple(60, 120, 180)
            F -> Triple(48, 90, 136)
            // G is the only type whose three values are all 0; for every other type each value is
            // larger than the one before it.
            G -> Triple(0, 0, 0)

        }
    }
}
