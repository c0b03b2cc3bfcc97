/*
 * Kotlin one-argument function that leaves onboarding for MainActivity. It ignores the throwable
 * it receives.
 */
package app.browser.core.view.ui.onboarding;

import android.app.Activity;
import android.content.Intent;

import com.eltalia.browser.view.ui.main.MainActivity;
import com.eltalia.browser.view.ui.onboarding.OnBoardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenMainAction extends Lambda<Unit> implements Function1<Throwable, Unit> {

	public final OnBoardingActivity activity;

	/**
	 * @param activity The on boarding activity.
	 */
	public OpenMainAction(final OnBoardingActivity activity) {
		// ARITY of 1 gives Lambda the arity of the single invoke parameter.
		super(ARITY);
		this.activity = activity;
	}

	/**
	 * @param value The throwable, not used.
	 * @return Unit.
	 * @see Function1#invoke(Object)
	 */
	@Override
	public Unit invoke(final Throwable value) {
		final Activity activity = this.activity;
		final Intent intent = new Intent(this.activity.getBaseContext(), MainActivity.class);
		final Activity source = this.activity;
		// Copies the onboarding intent's extras and data URI, so whatever launched onboarding
		// reaches MainActivity unchanged.
		intent.putExtras(source.getIntent());
		intent.setData(source.getIntent().getData());
		// Adds a flag that tells MainActivity it was opened from onboarding.
		intent.putExtra("EXTRA_ON_BOARDING", true);
		activity.startActivity(intent);
		// Finishes onboarding after starting MainActivity, so Back does not return to it.
		this.activity.finish();
		return Unit.INSTANCE;
	}

	private static final int ARITY = 1;
}
