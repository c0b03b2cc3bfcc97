/*
 * Launches SettingsActivity with a chosen ad-block value and search flag, then clicks its
 * preferences and dialog buttons. It checks switch states, the default shared-preferences file and
 * the result handed back to the caller. open writes the value with commit before building the
 * activity, so the fragment sees it when created. idle drains the main looper after each click,
 * because dialogs and prompt callbacks arrive as posted work.
 */
package com.eltalia.browser.view.ui.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * The default preferences file, which is where the fragment's switches are checked against.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.eltalia.browser_preferences", Context.MODE_PRIVATE)

    private fun open(adBlock: Boolean = false, searching: Boolean = false): SettingsActivity {
        prefs.edit().putBoolean("pr_privacy_ad_block", adBlock).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java)
            .putExtra("EXTRA_IS_SEARCHING", searching)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun SettingsActivity.fragment() =
        supportFragmentManager.findFragmentById(com.eltalia.browser.R.id.container) as SettingsActivity.SettingsFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun click(button: Int) {
        dialog().getButton(button).performClick()
        idle()
    }

    @Test
    fun enablingAdBlockNeedsThePositiveButtonOfTheConsentDialog() {
        val settings = open().fragment()
        // Enabling ad blocking first shows a consent dialog, and the negative button leaves the
        // switch off.
        settings.adBlockPreference.performClick()
        idle()
        assertTrue(dialog().isShowing)
        click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(settings.adBlockPreference.isChecked)

        settings.adBlockPreference.performClick()
        idle()
        // Only the positive button turns the switch on and stores true, and the toggle follows it.
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(settings.adBlockPreference.isChecked)
        assertTrue(prefs.getBoolean("pr_privacy_ad_block", false))
        assertTrue(settings.togglePreference.isChecked)
    }

    @Test
    fun thePrivacyLinkInTheConsentDialogIsReturnedToTheCaller() {
        val activity = open()
        activity.fragment().adBlockPreference.performClick()
        idle()
        // Tapping the dialog's message finishes the activity with RESULT_OK and the privacy link
        // as EXTRA_SETTINGS_LINK.
        dialog().findViewById<TextView>(android.R.id.message)!!.performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://adblockplus.org/privacy", shadowOf(activity).resultIntent.getStringExtra("EXTRA_SETTINGS_LINK"))
    }

    @Test
    fun disablingAdBlockAsksFirstOnlyWhileTabsAreOpen() {
        // With the search flag set, disabling waits for a confirm dialog, and the switch stays on
        // until the positive button is pressed.
        val activity = open(adBlock = true, searching = true)
        val settings = activity.fragment()
        settings.adBlockPreference.performClick()
        idle()
        assertTrue(settings.adBlockPreference.isChecked)
        click(DialogInterface.BUTTON_POSITIVE)
        assertFalse(settings.adBlockPreference.isChecked)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The caller learns of the change through EXTRA_SETTINGS_AD_BLOCK_DISABLED in the
        // RESULT_OK intent.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("EXTRA_SETTINGS_AD_BLOCK_DISABLED", false))

        // Clears recorded dialogs so the null check below only sees dialogs from the second
        // activity.
        ShadowDialog.reset()
        val quiet = open(adBlock = true).fragment()
        quiet.adBlockPreference.performClick()
        idle()
        // Without the search flag, the switch turns off at once and no dialog appears.
        assertFalse(quiet.adBlockPreference.isChecked)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theToggleFlipsAdBlockingAndStoresNothingItself() {
        val settings = open(adBlock = true).fragment()
        // The toggle starts checked because it mirrors the stored ad-block value.
        assertTrue(settings.togglePreference.isChecked)
        settings.togglePreference.performClick()
        idle()
        assertFalse(prefs.getBoolean("pr_privacy_ad_block", true))
        assertFalse(settings.togglePreference.isChecked)
        // The toggle writes through to the ad-block key and keeps no key of its own.
        assertFalse(prefs.contains("pr_privacy_ad_block_toggle"))

        // Turning it back on goes through the consent dialog.
        settings.togglePreference.performClick()
        idle()
        assertFalse(settings.adBlockPreference.isChecked)
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(settings.togglePreference.isChecked)
    }

    @Test
    fun theBiometricSwitchMovesOnlyAfterThePromptSucceeds() {
        val settings = open().fragment()
        // A click starts a biometric prompt, and the switch stays off until the session succeeds.
        settings.biometricPreference.performClick()
        idle()
        assertFalse(settings.biometricPreference.isChecked)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(settings.biometricPreference.isChecked)
        assertTrue(prefs.getBoolean("pr_privacy_biometrics", false))

        // Reset by hand so the failing attempt starts from off.
        settings.biometricPreference.isChecked = false
        settings.biometricPreference.performClick()
        idle()
        // An error ends the session and leaves the switch off.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "lockout")
        idle()
        assertFalse(settings.biometricPreference.isChecked)
    }
}
