/*
 * Runs a bottom-sheet search dialog with a text field, clear and paste icons, and two horizontal
 * lists: bookmarks and search engines. setContentView must run before any other member that
 * touches binding, since it builds the binding from the content view and wires every listener.
 * Each text change flows through one TextWatcher, which swaps the clear and paste icons and
 * filters the bookmark list. It also animates the engine strip open or shut, depending on whether
 * the text looks like a web URL. A submitted query or a chosen bookmark dismisses the dialog first
 * and then goes to listener.onUrlSubmitted.
 */
package app.searchbar

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.HorizontalScrollView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchBarBinding
import app.bookmark.dao.Bookmark
import app.bookmark.ui.BookmarkAdapter
import app.bookmark.ui.EngineAdapter
import com.eltalia.browser.R

class SearchBarDialog(context: Context) : BottomSheetBase(context) {
    lateinit var binding: SearchBarBinding
    var listener: SearchListener? = null
    private var clearButtonAnimator: ViewPropertyAnimator? = null
    private var pasteButtonAnimator: ViewPropertyAnimator? = null
    @JvmField
    var handler: Handler? = null
    /**
     * Current pixel height of the bookmark list, written on every animation frame. A value above 0
     * counts as expanded, and 0 or less counts as collapsed. The init block starts it at 75dp.
     */
    private var bookmarkListHeight = 0
    var bookmarkAnimator: ValueAnimator? = null
    /**
     * Pixel height of the engine strip, which counts as expanded when above 0. Nothing in this
     * class writes it; only the listener objects given to enginesAnimator receive that animator's
     * frames.
     */
    var enginesHeight = 0
    var enginesAnimator: ValueAnimator? = null
    private var bookmarkAdapter: BookmarkAdapter? = null
    /**
     * Full bookmark list, stored only by the first showBookmarks call. Text filtering always
     * starts from this list, so later calls showing filtered subsets never shrink it.
     */
    private var bookmarks: List<Bookmark>? = null
    @JvmField
    var detachListener: DetachListener? = null

    interface SearchListener {
        fun onUrlSubmitted(url: String?)
        fun onBookmarkRemoved(bookmarkId: Int)
    }

    interface IdActionListener {
        fun onItemLongClick(position: Int)
        fun onItemClick(position: Int)
    }

    interface DetachListener {
        fun onDetach()
    }

    interface BookmarkActionListener {
        fun onSelect(bookmark: Bookmark?)
        fun onRemove(bookmark: Bookmark?)
    }

    /**
     * Expands the list when it has at least one bookmark and collapses it on null or empty. The
     * adapter and its callbacks are built only on the first call. Later calls hand the adapter the
     * new list, but only when it is non-empty, so an empty result hides the list and leaves the
     * last items in the adapter.
     */
    fun showBookmarks(bookmarks: MutableList<Bookmark>?) {
        if (bookmarks?.size?:0 > 0) {
            expandBookmarkList()
        } else {
            collapseBookmarkList()
        }
        // Reverse layout combined with stack-from-end anchors the horizontal row at its end. A new
        // layout manager is set on every call.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
        layoutManager.setStackFromEnd(true)
        binding.rvSearchBarBookmarkList.setLayoutManager(layoutManager)
        if (bookmarkAdapter == null) {
            this.bookmarks = bookmarks
            bookmarkAdapter = BookmarkAdapter(
                bookmarks,
                object : BookmarkActionListener {
                    override fun onSelect(bookmark: Bookmark?) {
                        dismiss()
                        if (listener != null) {
                            listener!!.onUrlSubmitted(bookmark?.url)
                        }
                    }

                    // The field is pruned only when it is an ArrayList; any other list type is
                    // left unchanged. The size check below reads the list captured from the first
                    // showBookmarks call, which is the same object as the field, so the list
                    // collapses once the last bookmark is removed.
                    override fun onRemove(bookmark: Bookmark?) {
                        (this@SearchBarDialog.bookmarks as? ArrayList<Bookmark>)?.removeIf { orig: Bookmark ->
                            orig.id == bookmark?.id
                        }
                        if (bookmark != null) {
                            if (listener != null) {
                                listener!!.onBookmarkRemoved(bookmark.id)
                            }
                        }
                        if (bookmarks?.size?:0 > 0) {
                            expandBookmarkList()
                        } else {
                            collapseBookmarkList()
                        }
                    }
                })
            binding.rvSearchBarBookmarkList.setAdapter(bookmarkAdapter)
        } else {
            if (bookmarks?.size?:0 > 0) {
                bookmarkAdapter?.bookmarks = bookmarks
                bookmarkAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only starts from a collapsed list, and never while bookmarkAnimator is running, so a
     * collapse in progress blocks this expand. The target is 70dp: at a density of 3.0 that is 210
     * px, reached over 200 ms.
     */
    private fun expandBookmarkList() {
        if (bookmarkListHeight <= 0) {
            if (bookmarkAnimator == null || !bookmarkAnimator!!.isRunning()) {
                bookmarkAnimator = ValueAnimator.ofInt(
                    bookmarkListHeight, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        70f,
                        context?.getResources()?.getDisplayMetrics()
                    ).toInt()
                )
                bookmarkAnimator?.addUpdateListener(AnimatorUpdateListener { valueAnimator: ValueAnimator ->
                    val height = valueAnimator.animatedValue as Int
                    val layoutParams = binding.rvSearchBarBookmarkList.getLayoutParams()
                    layoutParams.height = height
                    bookmarkListHeight = height
                    binding.rvSearchBarBookmarkList.setLayoutParams(layoutParams)
                })
                bookmarkAnimator?.duration = 200
                bookmarkAnimator?.start()
            }
        }
    }

    /**
     * Mirror of expandBookmarkList. It runs from the current height down to 0 over 300 ms, and is
     * skipped while any bookmark animation runs or when the list is already at 0.
     */
    private fun collapseBookmarkList() {
        if (bookmarkListHeight > 0) {
            if (bookmarkAnimator == null || !bookmarkAnimator!!.isRunning) {
                bookmarkAnimator = ValueAnimator.ofInt(
                    bookmarkListHeight,
                    0
                )
                bookmarkAnimator?.addUpdateListener(AnimatorUpdateListener { valueAnimator: ValueAnimator ->
                    val height = valueAnimator.animatedValue as Int
                    val layoutParams = binding.rvSearchBarBookmarkList.getLayoutParams()
                    layoutParams.height = height
                    bookmarkListHeight = height
                    binding.rvSearchBarBookmarkList.setLayoutParams(layoutParams)
                })
                bookmarkAnimator?.duration = 300
                bookmarkAnimator?.start()
            }
        }
    }

    /**
     * Looks up each required child by id and throws NullPointerException with the resource name
     * when one is absent. The root view must be a ConstraintLayout for the cast below.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val input = requireView<AppCompatEditText>(R.id.et_search_bar_input)
        val scroll = requireView<HorizontalScrollView>(R.id.hsv_search_bar_scroll)
        val clearIcon = requireView<AppCompatImageView>(R.id.iv_search_bar_clear)
        val pasteIcon = requireView<AppCompatImageView>(R.id.iv_search_bar_paste)
        val bookmarkList = requireView<RecyclerView>(R.id.rv_search_bar_bookmark_list)
        val enginesList = requireView<RecyclerView>(R.id.rv_search_bar_engines_list)
        binding = SearchBarBinding(
            view as ConstraintLayout,
            input,
            scroll,
            clearIcon,
            pasteIcon,
            bookmarkList,
            enginesList
        )

        binding.input.requestFocus()
        // Posted so the width is read after the scroll view has been measured; reading it earlier
        // would give 0. This lets the input fill at least the visible scroll area.
        binding.scroll.post(Runnable {
            binding.input.setMinimumWidth(binding.scroll.getMeasuredWidth())
        })
        // Only the search action is handled. A blank or whitespace-only query is ignored but still
        // consumes the action, so the dialog stays open.
        binding.input.setOnEditorActionListener(OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.input.getText().toString()
                if (query.trim().length > 0) {
                    dismiss()
                    if (listener != null) {
                        listener!!.onUrlSubmitted(query)
                    }
                }
                return@OnEditorActionListener true
            }
            false
        })
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A scale of 0 marks the hidden icon. Only a change between empty and non-empty
                // text swaps the clear and paste icons.
                if ((s?.length ?: 0) > 0 && binding.ivSearchBarClear.getScaleX() == 0f) {
                    // Dropping the update listeners of the previous icon animations keeps their
                    // end callbacks from changing clickable state after this swap begins.
                    clearButtonAnimator?.setUpdateListener(null)
                    pasteButtonAnimator?.setUpdateListener(null)
                    binding.ivSearchBarClear.setVisibility(View.VISIBLE)
                    clearButtonAnimator = binding.ivSearchBarClear.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200L)
                        .alpha(1.0f)
                        .setUpdateListener(AnimatorUpdateListener { valueAnimator: ValueAnimator ->
                            if (valueAnimator.animatedValue == 1.0f) {
                                binding.ivSearchBarClear.setClickable(true)
                                binding.ivSearchBarClear.setFocusable(true)
                                valueAnimator.removeAllListeners()
                            }
                        })
                    pasteButtonAnimator = binding.ivSearchBarPaste.animate()
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .setDuration(200L)
                        .alpha(0.0f)
                        .setUpdateListener(AnimatorUpdateListener { valueAnimator: ValueAnimator ->
                            if (valueAnimator.animatedValue == 1.0f) {
                                binding.ivSearchBarPaste.setClickable(false)
                                binding.ivSearchBarPaste.setFocusable(false)
                                valueAnimator.removeAllListeners()
                            }
                        })
                } else if ((s?.length ?: 0) <= 0 && binding.ivSearchBarPaste.getScaleX() == 0f) {
                    binding.ivSearchBarPaste.setVisibility(View.VISIBLE)
                    clearButtonAnimator?.setUpdateListener(null)
                    pasteButtonAnimator?.setUpdateListener(null)
                    clearButtonAnimator = binding.ivSearchBarClear.animate()
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .setDuration(200L)
                        .alpha(0.0f)
                        .setUpdateListener(AnimatorUpdateListener { valueAnimator: ValueAnimator ->
                            if (valueAnimator.animatedValue == 1.0f) {
                                binding.ivSearchBarClear.setClickable(false)
                                binding.ivSearchBarClear.setFocusable(false)
                                valueAnimator.removeAllListeners()
                            }
                        })
                    pasteButtonAnimator = binding.ivSearchBarPaste.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200L)
                        .alpha(1.0f)
                        .setUpdateListener(AnimatorUpdateListener { valueAnimator: ValueAnimator ->
                            if (valueAnimator.animatedValue == 1.0f) {
                                binding.ivSearchBarPaste.setClickable(true)
                                binding.ivSearchBarPaste.setFocusable(true)
                                valueAnimator.removeAllListeners()
                            }
                        })
                }
                // Bookmarks are filtered by a case-insensitive substring of name or URL. For
                // example, text "wiki" keeps a bookmark named "Wikipedia" or one whose URL
                // contains "wiki". An empty match list collapses the bookmark row.
                if ((s?.length ?: 0) > 0) {
                    val text = s.toString()
                    val filteredBookmarks = bookmarks?.filterTo(ArrayList<Bookmark>()) { bookmark ->
                        bookmark.name?.contains(text, true) == true || bookmark.url?.contains(text, true) == true
                    }
                    showBookmarks(filteredBookmarks)
                    // Engine suggestions are shown only for input that isn't a URL
                    if (!Patterns.WEB_URL.matcher(text).matches()) {
                        if (enginesHeight <= 0) {
                            if (enginesAnimator == null || !enginesAnimator!!.isRunning) {
                                enginesAnimator = ValueAnimator.ofInt(enginesHeight, TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    50f,
                                    context?.resources?.displayMetrics
                                ).toInt()
                                )
                                enginesAnimator?.addUpdateListener(SearchBarCollapseListener(this@SearchBarDialog))
                                enginesAnimator?.duration = 200
                                enginesAnimator?.start()
                            }
                        }
                    } else {
                        collapseEngines()
                    }
                } else {
                    // Empty text shows a copy of the full list, so changes made through the
                    // adapter do not reach the stored field.
                    showBookmarks(bookmarks?.let { ArrayList<Bookmark>(it) })
                    collapseEngines()
                }
            }
        })
        // Going through setSearchText fires the TextWatcher, which swaps the icons back and
        // restores the full bookmark list.
        binding.ivSearchBarClear.setOnClickListener(View.OnClickListener { setSearchText("") })
        binding.ivSearchBarPaste.setOnClickListener(View.OnClickListener {
            // Reads the first item of the primary clip as text. Nothing happens when there is no
            // clip text or while handler is non-null.
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipText = clipboardManager?.getPrimaryClip()?.getItemAt(0)?.getText()?.toString()
            if (clipText != null) {
                if (handler == null) {
                    setSearchText(clipText)
                    // A URL longer than 45 characters, for example a 60-character link, hides the
                    // cursor. RestoreCursorTask is then posted on the main looper after 300 ms.
                    // Shorter or non-URL text keeps the cursor and puts it at the end.
                    if (Patterns.WEB_URL.matcher(clipText)
                            .matches() && clipText.length > 45
                    ) {
                        binding.input.setCursorVisible(false)
                        handler = Handler(Looper.getMainLooper())
                        handler?.postDelayed(RestoreCursorTask(this, clipText), 300)
                    } else {
                        binding.input.setCursorVisible(true)
                        binding.input.setSelection(clipText.length)
                    }
                }
            }
        })
        // The names array feeds the adapter and the values array goes to SearchSuggestionListener.
        // The two arrays are paired by position, so both resources must list the same number of
        // entries in the same order.
        val searchEngineNames: Array<String?> = context.resources.getStringArray(R.array.preference_search_engine_entries)
        val searchEngineNamesList = searchEngineNames.toMutableList()
        val searchEngineValues: Array<String?> = context.resources.getStringArray(R.array.preference_search_engine_entry_values)
        val searchEngineValuesList = searchEngineValues.toMutableList()
        binding.rvSearchBarEnginesList.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.rvSearchBarEnginesList.setAdapter(
            EngineAdapter(
                searchEngineNamesList,
                SearchSuggestionListener(this@SearchBarDialog, searchEngineValuesList)
            )
        )
    }

    /**
     * Runs the engine strip from its current height down to 0 over 300 ms. It is skipped when the
     * strip is already at 0 or while enginesAnimator runs.
     */
    fun collapseEngines() {
        if (enginesHeight > 0) {
            if (enginesAnimator == null || !enginesAnimator!!.isRunning) {
                enginesAnimator = ValueAnimator.ofInt(enginesHeight, 0)
                enginesAnimator?.addUpdateListener(SearchBarExpandListener(this))
                enginesAnimator?.duration = 300
                enginesAnimator?.start()
            }
        }
    }

    /**
     * Writing the same text again is skipped, which avoids a redundant TextWatcher pass and an
     * icon and list refresh. After a change, the cursor moves to the end; null text is set and the
     * cursor lands at 0.
     */
    fun setSearchText(text: String?) {
        if (text != binding.input.getText().toString()) {
            binding.input.setText(text)
            val textLength = binding.input.text?.length
            binding.input.setSelection(textLength?:0)
        }
    }

    /**
     * Calls detachListener after the superclass has finished detaching; nothing is called when no
     * detach listener is set.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachListener?.onDetach()
    }

    /**
     * Asks for the soft keyboard as soon as the window shows. bookmarkListHeight starts at 75dp
     * (150 px at density 2.0). So the first showBookmarks call with bookmarks skips the expand
     * animation, and one with none collapses the list from that height.
     */
    init {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        val resources = context.getResources()
        bookmarkListHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            75f,
            resources?.getDisplayMetrics()
        ).toInt()
    }
}
