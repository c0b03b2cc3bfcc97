package app.browser.core.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import app.prefs.PrefsStore

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    // The app's default preferences, read by the splash to decide on the biometric gate.
    @JvmField
    val preferences: SharedPreferences = PrefsStore(application).prefs
}
