/*
 * Finds the views of the web page layout by ID and wraps them: the web view container, a
 * fullscreen container, the progress bar and the one-hand mode label. bind looks up each required
 * view in turn and builds the binding only when every lookup succeeds. Otherwise it throws with
 * the resource name of the first ID it could not find. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.eltalia.browser.R;

public final class WebViewBinding {
    public final ConstraintLayout root;

    public final FrameLayout webViewContainer;

    public final FrameLayout fullscreenContainer;

    public final ContentLoadingProgressBar progressBar;

    public final AppCompatTextView oneHandLabel;

    public WebViewBinding(ConstraintLayout root, FrameLayout webViewContainer, FrameLayout fullscreenContainer,
                          LinearLayoutCompat oneHandMode, ContentLoadingProgressBar progressBar,
                          AppCompatTextView oneHandLabel){
        this.root = root;
        this.webViewContainer = webViewContainer;
        this.fullscreenContainer = fullscreenContainer;
        this.progressBar = progressBar;
        this.oneHandLabel = oneHandLabel;
    }

    /**
     * Call this with the inflated root of this layout. A root of any other type makes the
     * ConstraintLayout cast throw ClassCastException, but only after all five lookups have
     * succeeded.
     */
    public static WebViewBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup. When a null check fails, control leaves the nested
        // ifs with id naming the first missing view. For example, if progress_bar is absent, the
        // message names progress_bar even though the later tv_one_hand_mode was never checked.
        missingId: {
            id = R.id.fl_web_view_container;
            FrameLayout flWebViewContainer = rootView.findViewById(R.id.fl_web_view_container);
            if (flWebViewContainer != null) {
                id = R.id.fullscreen_container;
                FrameLayout fullscreenView = rootView.findViewById(R.id.fullscreen_container);
                if (fullscreenView != null) {
                    id = R.id.ll_one_hand_mode;
                    LinearLayoutCompat llOneHandMode = rootView.findViewById(R.id.ll_one_hand_mode);
                    if (llOneHandMode != null) {
                        id = R.id.progress_bar;
                        ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
                        if (progressBar != null) {
                            id = R.id.tv_one_hand_mode;
                            AppCompatTextView tvOneHandMode = rootView.findViewById(R.id.tv_one_hand_mode);
                            if (tvOneHandMode != null) {
                                // This is reached only when all five views were found.
                                return new WebViewBinding((ConstraintLayout) rootView, flWebViewContainer,
                                        fullscreenView, llOneHandMode, progressBar, tvOneHandMode);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full resource name for the message; it throws
        // Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses the same NullPointerException message as the missing-view errors in BookmarkAdapter
        // and EngineAdapter.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
