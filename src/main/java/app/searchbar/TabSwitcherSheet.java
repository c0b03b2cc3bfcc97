/*
 * Tab switcher bottom sheet: a RecyclerView of open tab fragments plus a new-tab button and a home
 * button. setContentView binds these views and wires the buttons through TabSheetClickListener.
 * TabAdapter renders each fragment as a row with icon, title, host and scheme icon, and
 * TabItemClickListener reports row taps by fragment tag. A left swipe handled by touchHelper
 * removes the tab from the adapter's list and tells the TabSwitcherListener the tab's position.
 */
package app.searchbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FabBinding;
import app.binding.TabItemBinding;
import app.browser.tab.ui.WebViewActions;

import com.eltalia.browser.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.URL;
import java.util.List;

public final class TabSwitcherSheet extends BottomSheetBase {

    /**
     * Null until setContentView has found all four views.
     */
    public FabBinding binding;
    /**
     * Receives the button, swipe and tab-selection events. Every call site skips it when it is
     * null.
     */
    public TabSwitcherListener listener;
    /**
     * Read by the swipe callback. When it is null, a swipe leaves the list unchanged and only
     * reaches the listener.
     */
    public TabAdapter adapter;
    /**
     * Drag directions 0 and swipe direction ItemTouchHelper.LEFT, so rows can only be
     * swiped left.
     */
    public ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        // The position is read before the removal, so the listener gets the index the tab had. For
        // example, swiping the third row removes index 2 and reports onTabClosed(2). Removing from
        // tabs before notifyItemRangeRemoved keeps getItemCount in step with the notice.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            int position = viewHolder.getAdapterPosition();
            TabAdapter tabAdapter = adapter;
            if (tabAdapter != null) {
                tabAdapter.tabs.remove(position);
                tabAdapter.notifyItemRangeRemoved(position, 1);
            }
            TabSwitcherListener listener = TabSwitcherSheet.this.listener;
            if (listener != null) {
                listener.onTabClosed(position);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            return true;
        }

    });

    public TabSwitcherSheet(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.setContentView(view);

        // id is advanced before each lookup, so the exception names the first missing view.
        // ivBtnGoForward must exist but gets no handler here.
        int id = R.id.fab;
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) view.findViewById(R.id.fab);
        if (fab != null) {
            id = R.id.iv_btn_go_forward;
            AppCompatImageView ivBtnGoForward = (AppCompatImageView) view.findViewById(R.id.iv_btn_go_forward);
            if (ivBtnGoForward != null) {
                id = R.id.iv_btn_home;
                AppCompatImageView ivBtnHome = (AppCompatImageView) view.findViewById(R.id.iv_btn_home);
                if (ivBtnHome != null) {
                    id = R.id.rv_tabs;
                    RecyclerView rvTabs = (RecyclerView) view.findViewById(R.id.rv_tabs);
                    if (rvTabs != null) {
                        // The root must be a ConstraintLayout, or the cast throws
                        // ClassCastException.
                        FabBinding bind = new FabBinding((ConstraintLayout) view, fab, ivBtnGoForward, ivBtnHome, rvTabs);
                        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");

                        this.binding = bind;

                        // Index 0 makes this button call onNewTab, and index 1 below makes home
                        // call onHomeClick, each after the sheet is dismissed.
                        bind.fab.setOnClickListener(
                                new TabSheetClickListener(0, this));

                        // binding was just set, so this check passes in this call.
                        FabBinding bindingForHome = this.binding;
                        if (bindingForHome == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        bindingForHome.homeButton.setOnClickListener(
                                new TabSheetClickListener(1, this));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * TabUrlForwarder relays row taps to onTabSelected. onTabClosed receives the adapter position
     * of the swiped row.
     */
    public interface TabSwitcherListener {
        void onTabSelected(String tag);

        void onTabClosed(int position);

        void onNewTab();

        void onHomeClick();

    }

    /**
     * Adapter over a list of tab fragments. onCreateViewHolder builds rows from custom_item_tab.
     * onBindViewHolder fills them from the fragment's WebViewActions when the fragment implements
     * it.
     */
    public static final class TabAdapter extends RecyclerView.Adapter {
        /**
         * The same list object the constructor received, not a copy, so the swipe callback's
         * removals also change the caller's list.
         */
        public List<Fragment> tabs;
        /**
         * May be null; row taps are then ignored.
         */
        public TabClickListener listener;

        public TabAdapter(List<Fragment> fragments, TabClickListener tabClickListener) {
            Intrinsics.checkNotNullParameter(fragments, "fragments");

            this.tabs = fragments;
            this.listener = tabClickListener;
        }

        @Override
        public int getItemCount() {
            // Counts every tab, including the visible one. The highlight rule below also uses this
            // count.
            return this.tabs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The whole bind is wrapped because new URL below declares the checked
            // MalformedURLException.
            try {
                TabViewHolder tabViewHolder = (TabViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(tabViewHolder, "holder");

                Context context = tabViewHolder.binding.root.getContext();

                // The holder's adapter position is used rather than the position argument.
                // Fragments that do not implement WebViewActions are bound as null, which gives
                // the home icon, an empty title and no address line.
                Fragment fragment = this.tabs.get(tabViewHolder.getAdapterPosition());
                if (!(fragment instanceof WebViewActions)) {
                    fragment = null;
                }
                WebViewActions webViewActions = (WebViewActions) fragment;

                // The visible tab is highlighted only when there is more than one tab. For
                // example, with two tabs the non-hidden one gets bg_item_tab_selected, but a lone
                // tab always gets bg_item_tab.
                if (!this.tabs.get(tabViewHolder.getAdapterPosition()).isHidden()
                        && getItemCount() > 1) {
                    tabViewHolder.binding.root.setBackgroundResource(
                            R.drawable.bg_item_tab_selected);
                } else {
                    tabViewHolder.binding.root.setBackgroundResource(
                            R.drawable.bg_item_tab);
                }

                Bitmap favicon;
                // The favicon is set only when one exists. Otherwise the row shows the default
                // icon.
                if (webViewActions != null && (favicon = webViewActions.getFavicon()) != null) {
                    tabViewHolder.binding.ivItemTabIcon.setImageBitmap(favicon);
                } else {
                    tabViewHolder.binding.ivItemTabIcon.setImageResource(R.drawable.ic_home_logo);
                }

                tabViewHolder.binding.tvItemTabTitle.setText(
                        webViewActions == null ? null : webViewActions.getTitle());

                String address;
                Boolean isFileUrl;
                if (webViewActions != null && (address = webViewActions.getUrl()) != null) {
                    isFileUrl = StringsKt.startsWith(address, "file:///", false);
                } else {
                    isFileUrl = null;
                }

                // Reaching here means webViewActions and its address were non-null when checked.
                if (Intrinsics.areEqual(isFileUrl, Boolean.FALSE)) {
                    AppCompatTextView tvItemTabUrl = tabViewHolder.binding.tvItemTabUrl;
                    String url = webViewActions.getUrl();
                    // https and http addresses are reduced to their host by java.net.URL. A
                    // malformed one throws MalformedURLException, which the catch below rethrows.
                    if (url != null
                            && (StringsKt.startsWith(url, "https://", false)
                            | StringsKt.startsWith(url, "http://", false))) {
                        url = new URL(url).getHost();
                    } else if (url != null
                            && StringsKt.startsWith(url, "file:///", false)) {
                        url = "localhost";
                    } else {
                        // Addresses with any other scheme show "...".
                        url = "...";
                    }
                    tvItemTabUrl.setText(url);
                    tvItemTabUrl.setVisibility(View.VISIBLE);

                    AppCompatImageView ivItemTabHttpsIcon = tabViewHolder.binding.ivItemTabHttpsIcon;
                    ivItemTabHttpsIcon.setVisibility(View.VISIBLE);
                    ivItemTabHttpsIcon.setImageResource(
                            Intrinsics.areEqual(
                                    webViewActions.getUrl() == null
                                            ? null : Boolean.valueOf(
                                            StringsKt.startsWith(
                                                    webViewActions.getUrl(),
                                                    "file:///", false)
                                    ), true
                            )
                                    ? R.drawable.ic_https
                                    : Intrinsics.areEqual(
                                    webViewActions.getUrl() == null
                                            ? null : Boolean.valueOf(
                                            StringsKt.startsWith(
                                                    webViewActions.getUrl(),
                                                    "https://", false)
                                    ), true
                            )
                                    ? R.drawable.ic_https
                                    : Intrinsics.areEqual(
                                    webViewActions.getUrl() == null
                                            ? null : Boolean.valueOf(
                                            StringsKt.startsWith(
                                                    webViewActions.getUrl(),
                                                    "http://", false)
                                    ), true
                            )
                                    ? R.drawable.ic_https_no
                                    : R.drawable.ic_https_no
                    );

                    TabItemBinding itemBinding;
                    ImageView imageView;
                    float marginStart;
                    // With back history, tvItemTabLabelAdBlock shows and the scheme icon sits 8dp after it.
                    // Without, tvItemTabLabelAdBlock is gone and the gap is 16dp.
                    if (webViewActions.canGoBack()) {
                        AppCompatTextView tvItemTabLabelAdBlock = tabViewHolder.binding.tvItemTabLabelAdBlock;
                        Intrinsics.checkNotNullExpressionValue(
                                tvItemTabLabelAdBlock, "binding.tvItemTabLabelAdBlock");

                        tvItemTabLabelAdBlock.setVisibility(View.VISIBLE);

                        itemBinding = tabViewHolder.binding;
                        imageView = itemBinding.ivItemTabHttpsIcon;
                        marginStart = 8.0f;
                    } else {
                        AppCompatTextView tvItemTabLabelAdBlock = tabViewHolder.binding.tvItemTabLabelAdBlock;
                        Intrinsics.checkNotNullExpressionValue(
                                tvItemTabLabelAdBlock, "binding.tvItemTabLabelAdBlock");

                        tvItemTabLabelAdBlock.setVisibility(View.GONE);

                        itemBinding = tabViewHolder.binding;
                        imageView = itemBinding.ivItemTabHttpsIcon;
                        marginStart = 16.0f;
                    }
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // Both branches rebuild the params, so a reused holder takes the margin for
                    // its current tab. For example, it shows 8dp after a tab with history even if
                    // the holder last showed 16dp.
                    imageView.setLayoutParams(tabViewHolder.buildLayoutParams(itemBinding, marginStart, context));
                } else {
                    // Holders are reused between rows, so this branch must hide the views that the
                    // other branch made visible.
                    AppCompatTextView tvItemTabUrl = tabViewHolder.binding.tvItemTabUrl;
                    Intrinsics.checkNotNullExpressionValue(tvItemTabUrl, "binding.tvItemTabUrl");

                    tvItemTabUrl.setVisibility(View.GONE);

                    AppCompatImageView ivItemTabHttpsIcon = tabViewHolder.binding.ivItemTabHttpsIcon;
                    Intrinsics.checkNotNullExpressionValue(ivItemTabHttpsIcon, "binding.ivItemTabHttpsIcon");

                    ivItemTabHttpsIcon.setVisibility(View.GONE);

                    AppCompatTextView tvItemTabLabelAdBlock = tabViewHolder.binding.tvItemTabLabelAdBlock;
                    Intrinsics.checkNotNullExpressionValue(tvItemTabLabelAdBlock, "binding.tvItemTabLabelAdBlock");

                    tvItemTabLabelAdBlock.setVisibility(View.GONE);
                }

                // A new TabItemClickListener is set on each bind. It reads the holder's position
                // at click time, so it stays correct after rows move or are removed.
                tabViewHolder.binding.root.setOnClickListener(
                        new TabItemClickListener(this, tabViewHolder));
            } catch (Throwable throwable) {
                // The unchecked rethrow lets the checked URL exception leave a method that
                // declares none.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            // attachToRoot is false because RecyclerView attaches the row view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_item_tab, parent, false);

            // Same lookup chain as in the sheets: id tracks the view being looked for, so the
            // final exception names the first of the six views that is missing.
            int id = R.id.iv_item_tab_https_icon;
            AppCompatImageView ivItemTabHttpsIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_item_tab_https_icon);
            if (ivItemTabHttpsIcon != null) {
                id = R.id.iv_item_tab_icon;
                AppCompatImageView ivItemTabIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_item_tab_icon);
                if (ivItemTabIcon != null) {
                    id = R.id.ll_item_tab_icon;
                    LinearLayoutCompat llItemTabIcon = (LinearLayoutCompat) itemView.findViewById(R.id.ll_item_tab_icon);
                    if (llItemTabIcon != null) {
                        id = R.id.tv_item_tab_label_ad_block;
                        AppCompatTextView tvItemTabLabelAdBlock = (AppCompatTextView) itemView.findViewById(R.id.tv_item_tab_label_ad_block);
                        if (tvItemTabLabelAdBlock != null) {
                            id = R.id.tv_item_tab_title;
                            AppCompatTextView tvItemTabTitle = (AppCompatTextView) itemView.findViewById(R.id.tv_item_tab_title);
                            if (tvItemTabTitle != null) {
                                id = R.id.tv_item_tab_url;
                                AppCompatTextView tvItemTabUrl = (AppCompatTextView) itemView.findViewById(R.id.tv_item_tab_url);
                                if (tvItemTabUrl != null) {

                                    // The inflated root must be a ConstraintLayout, since
                                    // buildLayoutParams sets ConstraintLayout constraints on the
                                    // scheme icon.
                                    ConstraintLayout rootLayout = (ConstraintLayout) itemView;

                                    TabItemBinding tabItemBinding = new TabItemBinding(rootLayout, ivItemTabHttpsIcon,
                                            ivItemTabIcon, llItemTabIcon, tvItemTabLabelAdBlock,
                                            tvItemTabTitle, tvItemTabUrl);
                                    Intrinsics.checkNotNullExpressionValue(
                                            tabItemBinding, "inflate(LayoutInflater.from(parent.context), parent, false)");
                                    return new TabViewHolder(tabItemBinding);
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));

        }

        // Rethrows any throwable, including checked ones, without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The return type only lets callers write throw sneakyThrow(...); no value is ever
            // returned.
            throw (T) thrown;
        }

        /**
         * TabUrlForwarder implements this and passes the tag on to the sheet's
         * TabSwitcherListener.
         */
        public interface TabClickListener {
            void onTabSelected(String tag);
        }

        /**
         * Declared as an inner class, so each holder also keeps a reference to its TabAdapter.
         */
        public final class TabViewHolder extends RecyclerView.ViewHolder {
            public final TabItemBinding binding;

            public TabViewHolder(TabItemBinding binding) {
                super(binding.root);

                this.binding = binding;
            }

            /**
             * Builds params for the scheme icon: a 13 by 13 dp square whose start edge sits
             * marginStart dp after the label's end, centred vertically on the address text by
             * tying its top and bottom to it. Example: at density 2.0 the icon is 26 by 26 px and
             * an 8dp margin is 16 px.
             */
            public final ConstraintLayout.LayoutParams buildLayoutParams(
                    TabItemBinding tabItemBinding, float marginStart, Context context
            ) {
                Resources resourcesForWidth;
                Resources resourcesForHeight;
                // The unit is dp, so both sides scale with screen density.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f,
                                (resourcesForWidth = context.getResources()) == null
                                        ? null : resourcesForWidth.getDisplayMetrics()
                        ), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f,
                        (resourcesForHeight = context.getResources()) == null
                                ? null : resourcesForHeight.getDisplayMetrics()
                )
                );
                Resources resourcesForMargin = context.getResources();
                layoutParams.setMargins(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginStart,
                                resourcesForMargin != null
                                        ? resourcesForMargin.getDisplayMetrics() : null
                        ), 0, 0, 0
                );
                // These ids resolve only when the label and address views share the icon's
                // ConstraintLayout.
                layoutParams.startToEnd = tabItemBinding.tvItemTabLabelAdBlock.getId();
                layoutParams.topToTop = tabItemBinding.tvItemTabUrl.getId();
                layoutParams.bottomToBottom = tabItemBinding.tvItemTabUrl.getId();
                return layoutParams;
            }
        }
    }
}
