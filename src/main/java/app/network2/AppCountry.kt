/*
 * Holds the app's one country value, null until setCountry is first called; every caller reaches
 * the same instance through the holder.
 */
package app.network2

/**
 * The country that the SDK's servers report for this device.
 */
internal class AppCountry private constructor() {

    @Volatile
    var country: String? = null
        private set

    fun setCountry(country: String) {
        this.country = country
    }

    object Holder {
        private val instance = AppCountry()

        fun getInstance(): AppCountry = instance
    }

    companion object {
        val holder = Holder
    }
}
