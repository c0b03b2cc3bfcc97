/*
 * Dialog click listener that does nothing, for buttons that only close the dialog.
 */
package app.browser.core.view.ui.settings;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

	/**
	 * The listener keeps no state, so this single instance can be shared.
	 */
	public static final NoOpClickListener INSTANCE = new NoOpClickListener();

	@Override
	public final void onClick(final DialogInterface dialog, final int buttonIndex) {
		// Do nothing
	}
}
