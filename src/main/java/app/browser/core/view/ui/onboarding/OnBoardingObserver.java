/*
 * Handles the first value from a count LiveData and then stops observing it. If the count is null
 * or zero or less, it builds a bookmark stamped with the current UTC time and hands it, with the
 * activity's view model, to OnBoardingInsertBookmarkContinuation. Any positive count inserts
 * nothing.
 */
package app.browser.core.view.ui.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.bookmark.dao.Bookmark;
import app.viewmodel.OnBoardingInsertBookmarkContinuation;
import app.browser.core.viewmodel.OnBoardingViewModel;

import com.eltalia.browser.view.ui.onboarding.OnBoardingActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class OnBoardingObserver implements Observer<Integer> {

	/**
	 * Source of the count. Every observer tied to the activity is removed from it on the first
	 * change.
	 */
	public final LiveData<Integer> liveData;
	public final OnBoardingActivity activity;

	/**
	 * @param liveData The live data to remove the observers from.
	 * @param activity The on boarding activity.
	 */
	public OnBoardingObserver(final LiveData<Integer> liveData, final OnBoardingActivity activity) {
		this.liveData = liveData;
		this.activity = activity;
	}

	/**
	 * @see Observer#onChanged(Object)
	 */
	@Override
	public void onChanged(final Integer value) {
		// Runs before the check, so a positive count also ends observation.
		liveData.removeObservers(activity);
		// Null is treated as zero. For example, null or 0 inserts the bookmark, while 3 skips it.
		if ((value == null ? EMPTY_COUNT : value) <= EMPTY_COUNT) {
			final OnBoardingActivity activity = this.activity;
			final OnBoardingViewModel viewModel = activity.getViewModel();
			// The pattern is day-month-year, a literal 'T', then time with milliseconds and a
			// literal 'Z'. The formatter and the calendar both use UTC, so that 'Z' matches the
			// zone.
			final SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
			formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE));
			// An id of 0 comes first, then the formatted time, the fixed title and the fixed link.
			final Bookmark bookmark = new Bookmark(
				0,
				formatter.format(Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE), Locale.getDefault()).getTime()),
				TITLE,
				LINK
			);
			// Launches the bookmark insertion
			OnBoardingInsertBookmarkContinuation.insertBookmark(viewModel, bookmark);
		}
	}

	private static final int EMPTY_COUNT = 0;
	private static final String TIMEZONE = "UTC";
	private static final String TITLE = "ExampleBrowser – Telegram канал";
	private static final String LINK = "https://t.me/examplebrowser";
	private static final String DATE_FORMAT = "dd-MM-yyyy'T'HH:mm:ss.SSS'Z'";
}
