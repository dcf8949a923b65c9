package coins

import android.content.SharedPreferences

/** The coins that pay for downloads, kept in [prefs]; a new bank holds 4. */
class CoinBank(val prefs: SharedPreferences) {
    fun balance() = prefs.getInt("downloadCoins", 4)
}
