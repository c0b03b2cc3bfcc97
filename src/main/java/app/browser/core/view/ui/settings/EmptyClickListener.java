package app.browser.core.view.ui.settings;

import android.content.DialogInterface;

/**
 * Stateless, so one shared INSTANCE serves every button needing no action.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener {

	public static final EmptyClickListener INSTANCE = new EmptyClickListener();

	@Override
	public final void onClick(final DialogInterface dialog, final int buttonIndex) {
		// Do nothing
	}
}
