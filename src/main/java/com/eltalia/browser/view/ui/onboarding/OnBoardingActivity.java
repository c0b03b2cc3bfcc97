/*
 * Shows the onboarding screen and lets the user continue from it. onCreate inflates the layout,
 * checks that every required view exists, and wires the start card to store an onboarding-shown
 * flag through the view model before opening the main screen. The view model is built lazily by
 * ViewModelLazy, which uses OnBoardingStoreGetter and OnBoardingFactoryGetter to get this
 * activity's ViewModelStore and default factory. The screen also fills the version label from the
 * package info and, when the repository has a bookmark DAO, observes a Room LiveData bookmark
 * count through OnBoardingObserver.
 */
package com.eltalia.browser.view.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import app.bookmark.dao.BookmarkDao;
import app.bookmark.dao.BookmarkDaoImpl;
import app.bookmark.dao.GetBookmarkIdCallable;
import app.binding.SearchItemBinding;
import app.browser.core.view.ui.onboarding.OnBoardingObserver;
import app.browser.core.view.ui.onboarding.OpenMainAction;
import app.browser.core.viewmodel.OnBoardingViewModel;
import app.viewmodel.StoreOnBoardingShowedContinuation;

import com.eltalia.browser.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.room.RoomSQLiteQuery;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;

import java.util.Objects;

public final class OnBoardingActivity extends AppCompatActivity {
    /**
     * Raw Lazy that holds the OnBoardingViewModel, so getViewModel casts its value.
     */
    public final Lazy viewModel;

    /**
     * Assigned in onCreate only after all five required views are found, and null before that.
     */
    public SearchItemBinding binding;



    public OnBoardingActivity() {
        super();

        // The store and factory lambdas run on the first getValue call, not here, so building the
        // Lazy before onCreate is allowed.
        OnBoardingFactoryGetter factoryGetter = new OnBoardingFactoryGetter(this);
        this.viewModel = new ViewModelLazy<OnBoardingViewModel>(Reflection.getOrCreateKotlinClass(OnBoardingViewModel.class), new OnBoardingStoreGetter(this), factoryGetter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getPackageInfo can throw the checked NameNotFoundException, so any throwable is passed
        // unchanged through sneakyThrow and onCreate needs no throws clause.
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.activity_onboarding, null, false);
            // missingId always holds the ID of the view being looked up, so the first failed
            // lookup leaves its ID for the exception below; for example, a missing logo falls
            // through with R.id.iv_logo.
            int missingId = R.id.cv_btn_start;
            CardView cardView = (CardView) view.findViewById(R.id.cv_btn_start);
            if (cardView != null) {
                missingId = R.id.iv_logo;
                AppCompatImageView logoView = (AppCompatImageView) view.findViewById(R.id.iv_logo);
                if (logoView != null) {
                    missingId = R.id.tv_app_version;
                    AppCompatTextView versionView = (AppCompatTextView) view.findViewById(R.id.tv_app_version);
                    if (versionView != null) {
                        missingId = R.id.tv_subtitle;
                        AppCompatTextView subtitleView = (AppCompatTextView) view.findViewById(R.id.tv_subtitle);
                        if (subtitleView != null) {
                            missingId = R.id.tv_title;
                            AppCompatTextView titleView = (AppCompatTextView) view.findViewById(R.id.tv_title);
                            if (titleView != null) {
                                // The root is cast to ConstraintLayout, so the layout's root
                                // element must be one.
                                this.binding = new SearchItemBinding((ConstraintLayout) view, cardView, logoView, versionView, subtitleView, titleView);
                                setContentView(this.binding.root);
                                this.binding.cardView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        OnBoardingActivity onBoardingActivity = OnBoardingActivity.this;
                                        OnBoardingViewModel viewModel = onBoardingActivity.getViewModel();
                                        Objects.requireNonNull(viewModel);
                                        // Persist the onboarding state, then continue once the job has completed
                                        Job job = StoreOnBoardingShowedContinuation.storeOnBoardingShowed(viewModel);
                                        OpenMainAction openMainAction = new OpenMainAction(onBoardingActivity);
                                        // With onCancelling false and invokeImmediately true,
                                        // OpenMainAction runs once the store job has finished, or
                                        // at once if it already has.
                                        job.invokeOnCompletion(false, true, openMainAction);
                                    }
                                });
                                TextView versionText = this.binding.tvAppVersion;
                                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                versionText.setText(versionName);
                                // Stays null when the repository has no DAO, and then no observer
                                // is registered.
                                LiveData<Integer> liveDataCount = null;
                                BookmarkDao bookmarkDao = this.getViewModel().bookmarkRepository.bookmarkDao;
                                if (null != bookmarkDao) {
                                    // The cast relies on the Room-generated implementation, whose
                                    // database field supplies the invalidation tracker.
                                    BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) bookmarkDao;
                                    // The query takes zero bind arguments, and the tracker reruns
                                    // it whenever the Bookmark table is invalidated; false means
                                    // it runs outside a transaction.
                                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM Bookmark", 0);
                                    liveDataCount = bookmarkDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"Bookmark"}, false, new GetBookmarkIdCallable(bookmarkDaoImpl, query));
                                }
                                if (null != liveDataCount) {
                                    OnBoardingObserver observer = new OnBoardingObserver(liveDataCount, this);
                                    liveDataCount.observe(this, observer);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, and getResourceName turns the saved ID
            // into its full resource name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The first call gets the view model from this activity's store, creating it with the default
     * factory if needed.
     */
    public final OnBoardingViewModel getViewModel() {
        return (OnBoardingViewModel) viewModel.getValue();
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
