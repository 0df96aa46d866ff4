// Stand-in for androidx AppCompatDelegate. LaunchActivity is no AppCompat activity, so no theme
// follows the default night mode and setting it has nothing to do.
package androidx.appcompat.app

object AppCompatDelegate {
    const val MODE_NIGHT_NO = 1

    @JvmStatic
    fun setDefaultNightMode(mode: Int) {}
}
