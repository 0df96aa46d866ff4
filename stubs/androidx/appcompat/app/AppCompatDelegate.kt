// Stand-in for androidx AppCompatDelegate: keeps the default night mode that it is given.
package androidx.appcompat.app

object AppCompatDelegate {
    const val MODE_NIGHT_NO = 1

    private var nightMode = -1

    @JvmStatic
    fun setDefaultNightMode(mode: Int) {
        nightMode = mode
    }
}
