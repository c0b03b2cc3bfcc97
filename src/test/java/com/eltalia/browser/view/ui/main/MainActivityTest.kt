/*
 * Drives the browser's main screen through its real views and dialogs: the search sheet, bottom
 * bar items, menu, tab switcher, share sheet, back dialogs and scanner results. Outcomes are read
 * from the current tab's WebView shadow, the bookmark LiveData, started intents and the snackbar.
 * Room, DataStore and sheet animations finish on other threads or on later looper turns, so each
 * step is followed by waitFor or a timed idle before asserting. Some timed idles also pin down the
 * delays the screen itself waits.
 */
package com.eltalia.browser.view.ui.main

import android.view.View
import android.view.inputmethod.EditorInfo
import app.bookmark.dao.Bookmark
import app.bookmark.ui.BookmarkAdapter
import app.browser.tab.ui.TabFragment
import app.searchbar.SearchBarDialog
import app.ui.snackbar.mode.PageMode
import app.viewmodel.insertBookmark
import app.testing.idle
import app.testing.waitFor
import app.testing.withDisplay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Built and set up again for each test, since JUnit makes a new instance per test method.
     * withDisplay must run on the set-up activity because it rewrites that activity's base
     * context.
     */
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().withDisplay()

    /**
     * Returns the URL last passed to loadUrl on the current tab's WebView. The cast needs a
     * TabFragment to be current, so it fails when no tab is open.
     */
    private fun loadedUrl() = shadowOf((activity.currentTab as TabFragment).webView).lastLoadedUrl

    /**
     * Shows the search sheet through the activity's static entry point. It then waits until the
     * newest dialog is a SearchBarDialog, so the call returns only once the sheet exists.
     */
    private fun openSearch(query: String? = null): SearchBarDialog {
        MainActivity.showSearchBar(activity, query)
        waitFor { ShadowDialog.getLatestDialog() is SearchBarDialog }
        return ShadowDialog.getLatestDialog() as SearchBarDialog
    }

    @Test
    fun aQueryOpensATabOnTheSearchEngineAndAnAddressOpensAsItself() {
        // Setting text and firing IME_ACTION_SEARCH submits the text as the keyboard would. Plain
        // words become a search query with each space form-encoded as a plus.
        openSearch().binding.input.apply { setText("kotlin coroutines") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("https://www.google.com/search?q=kotlin+coroutines", loadedUrl())
        openSearch().binding.input.apply { setText("example.org/page") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("https://example.org/page", loadedUrl())
        assertEquals(2, activity.tabCount)
    }

    /**
     * Collects one emission of the bookmark LiveData. observeForever is used because the test is
     * not a LifecycleOwner, and the observer is removed so that repeated calls inside waitFor do
     * not pile up. Every call reads the current database state, which is what lets waitFor poll
     * it.
     */
    private fun bookmarks(): List<Bookmark> {
        var list: List<Bookmark>? = null
        val live = activity.getViewModel().getBookmarks()!!
        val observer = androidx.lifecycle.Observer<List<Bookmark>> { list = it }
        live.observeForever(observer)
        waitFor { list != null }
        live.removeObserver(observer)
        return list!!
    }

    private fun addBookmark(name: String, url: String) {
        // Waits on the returned Job so the row is in the database before the sheet reads it.
        val job = activity.getViewModel().insertBookmark(Bookmark(0, "01-01-2026T00:00:00.000Z", name, url))
        waitFor { job.isCompleted }
    }

    @Test
    fun typingFiltersBookmarksByNameOrAddressAndShowsEnginesForText() {
        addBookmark("Kotlin docs", "https://kotlinlang.org/")
        addBookmark("News", "https://news.example/kotlin")
        addBookmark("Mail", "https://mail.example/")
        val sheet = openSearch()
        // Reads the names from the adapter each time it is called, so it always shows the filter
        // result after the latest setText.
        val shown = { (sheet.binding.rvSearchBarBookmarkList.adapter as BookmarkAdapter).bookmarks.map { it.name } }
        // With empty input every bookmark shows, in insertion order.
        assertEquals(listOf("Kotlin docs", "News", "Mail"), shown())
        sheet.binding.input.setText("KOTLIN")
        // Matching ignores case and checks both name and address. KOTLIN hits the first bookmark
        // by name and the second by its path, but the third by neither.
        assertEquals(listOf("Kotlin docs", "News"), shown())
        // The engine row is checked after 300 ms of looper time so that its expansion can run;
        // plain text shows the engines.
        idle(300)
        assertTrue(sheet.enginesHeight > 0)
        sheet.binding.input.setText("mail.example")
        assertEquals(listOf("Mail"), shown())
        // Address-like input hides the engines again, and the longer wait lets the collapse reach
        // height 0.
        idle(400)
        assertEquals(0, sheet.enginesHeight)
    }

    @Test
    fun anEngineChipSubmitsItsAddressWithTheEncodedText() {
        val sheet = openSearch()
        sheet.binding.input.setText("a b&c")
        idle(300)
        // The engine list is measured and laid out by hand, because a RecyclerView only creates
        // view holders during layout.
        sheet.binding.rvSearchBarEnginesList.measure(0, 0)
        sheet.binding.rvSearchBarEnginesList.layout(0, 0, 1000, 200)
        // The third chip, at position 2, must be the engine whose address the assertion names. Its
        // text is form-encoded, so a b&c becomes a+b%26c.
        sheet.binding.rvSearchBarEnginesList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("https://duckduckgo.com/?q=a+b%26c", loadedUrl())
        // Picking an engine also dismisses the sheet.
        assertTrue(!sheet.isShowing)
    }

    @Test
    fun deletingABookmarkRowRemovesItFromTheDatabase() {
        addBookmark("Gone", "https://gone.example/")
        addBookmark("Kept", "https://kept.example/")
        val sheet = openSearch()
        val list = sheet.binding.rvSearchBarBookmarkList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        // Rows are found by title rather than by position, so the test does not depend on the
        // adapter's order.
        val holder = (0..1).map { list.findViewHolderForAdapterPosition(it) as BookmarkAdapter.BookmarkViewHolder }
            .first { it.binding.title.text == "Gone" }
        holder.binding.root.performLongClick()
        holder.binding.deleteIcon.performClick()
        // Deletion reaches Room off the main thread, so the list is polled until only one row is
        // left.
        waitFor { bookmarks().size == 1 }
        assertEquals("https://kept.example/", bookmarks()[0].url)
    }

    @Test
    fun theBookmarkItemAddsTheShownPageAndASecondPressRemovesIt() {
        activity.openLink("https://example.org/")
        val item = activity.binding.bottomBar.menu.findItem(com.eltalia.browser.R.id.item_bookmark)
        // performIdentifierAction runs the item's handler just as a tap would.
        activity.binding.bottomBar.menu.performIdentifierAction(item.itemId, 0)
        waitFor { bookmarks().size == 1 }
        assertEquals("https://example.org/", bookmarks()[0].url)
        // The icon's source drawable tells added from not added: it is the filled one after
        // adding.
        assertEquals(shadowOf(item.icon).createdFromResId, com.eltalia.browser.R.drawable.ic_bookmark_filled)
        // Runs any queued main-thread work from the first press before pressing again.
        idle()
        activity.binding.bottomBar.menu.performIdentifierAction(item.itemId, 0)
        waitFor { bookmarks().isEmpty() }
        assertEquals(shadowOf(item.icon).createdFromResId, com.eltalia.browser.R.drawable.ic_bookmark_outlined)
    }

    /**
     * The bottom bar's navigation button is its first ImageButton child. Tapping it shows the menu
     * sheet, which is then taken as the newest dialog.
     */
    private fun openMenu(): app.searchbar.BrowserMenuSheet {
        val navigation = (0 until activity.binding.bottomBar.childCount).map { activity.binding.bottomBar.getChildAt(it) }
            .first { it is android.widget.ImageButton }
        navigation.performClick()
        return ShadowDialog.getLatestDialog() as app.searchbar.BrowserMenuSheet
    }

    @Test
    fun eachMenuRowCallsItsOwnActionAndPageRowsHideWithoutAPage() {
        // Reads the visibility of the find, reload and forward rows, the rows that need a page.
        val pageRows = { sheet: app.searchbar.BrowserMenuSheet -> listOf(sheet.binding.llItemTabFind, sheet.binding.llItemTabReload, sheet.binding.llItemTabForward).map { it.visibility } }
        // With no tab open all three rows are GONE. The sheet is dismissed so the next openMenu
        // starts from a closed menu.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), pageRows(openMenu().apply { dismiss() }))
        activity.openLink("https://example.org/")
        activity.setMode(PageMode.LOADING)
        // While the page is in LOADING mode, the menu does not show.
        assertTrue(!openMenu().isShowing)
        activity.setMode(PageMode.SURFING)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), pageRows(openMenu()))

        val web = shadowOf((activity.currentTab as TabFragment).webView)
        // Each call opens a fresh menu sheet and taps one row by its id.
        val rows = { id: Int -> openMenu().findViewById<View>(id)!!.performClick() }
        rows(com.eltalia.browser.R.id.ll_item_downloads)
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(activity).nextStartedActivity.action)
        rows(com.eltalia.browser.R.id.ll_item_settings)
        // Settings is started for a result, which receiveResult answers further down.
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.eltalia.browser.view.ui.settings.SettingsActivity", settings.component!!.className)
        assertEquals(false, settings.getBooleanExtra("EXTRA_IS_SEARCHING", true))
        rows(com.eltalia.browser.R.id.ll_item_tab_reload)
        assertEquals(1, web.reloadInvocations)
        (activity.currentTab as TabFragment).webView.loadUrl("https://example.org/next")
        activity.currentTab!!.goBack()
        rows(com.eltalia.browser.R.id.ll_item_tab_forward)
        assertEquals("https://example.org/next", activity.currentTab!!.url)
        rows(com.eltalia.browser.R.id.ll_item_tab_find)
        assertEquals(PageMode.FIND, activity.currentMode)
        assertTrue((activity.currentTab as TabFragment).findDialog!!.isShowing)
        // The returned link has spaces around it; the activity trims it and loads it in the
        // current tab.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("EXTRA_SETTINGS_LINK", " https://adblockplus.org/privacy "))
        assertEquals("https://adblockplus.org/privacy", loadedUrl())
    }

    /**
     * Idles first so that a pending show or dismissal takes effect. Returns null when no snackbar
     * text view is in the hierarchy.
     */
    private fun snackbarText(): String? {
        idle()
        val view = activity.binding.root.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        return view?.text?.toString()
    }

    @Test
    fun inSurfingOneFabTapGivesTheHintAndADoubleTapClearsEverything() {
        activity.openLink("https://example.org/")
        activity.openLink("https://example.net/")
        activity.setMode(PageMode.SURFING)
        // A single tap shows the hint only after 700 ms of looper time. At 699 ms nothing shows,
        // and one more millisecond brings the snackbar up.
        activity.binding.fab.performClick()
        idle(699)
        assertEquals(null, snackbarText())
        idle(1)
        assertEquals("Нажмите дважды, чтобы очистить всё", snackbarText())
        assertEquals(2, activity.tabCount)

        // Two taps 300 ms apart fall within that window. Together they close every tab and return
        // the screen to DEFAULT mode.
        activity.binding.fab.performClick()
        idle(300)
        activity.binding.fab.performClick()
        assertEquals(0, activity.tabCount)
        assertEquals(PageMode.DEFAULT, activity.currentMode)
    }

    @Test
    fun aMessageShowsAndATapDismissesIt() {
        activity.showMessage("Привет")
        assertEquals("Привет", snackbarText())
        // The text view sits two parents below the snackbar layout, which is the view that takes
        // the tap.
        val bar = activity.binding.root.findViewById<View>(com.google.android.material.R.id.snackbar_text)!!.parent.parent as View
        bar.performClick()
        // The 1000 ms idle lets the dismissal finish before checking that the text view is gone.
        idle(1000)
        assertEquals(null, snackbarText())
    }

    private fun barItem(id: Int) = activity.binding.bottomBar.menu.performIdentifierAction(id, 0)

    @Test
    fun theTabSwitcherListsTabsSwitchesClosesAndOpensNewOnes() {
        activity.openLink("https://example.org/a")
        // One https page and one plain http page cover both icon cases.
        activity.openLink("http://plain.example/b")
        barItem(com.eltalia.browser.R.id.item_tabs)
        val sheet = ShadowDialog.getLatestDialog() as app.searchbar.TabSwitcherSheet
        val list = sheet.binding.list
        // Laying out by hand makes the RecyclerView bind its rows, so it is repeated after every
        // data change.
        fun layOut() { list.measure(0, 0); list.layout(0, 0, 1000, 1000) }
        layOut()
        // Rows once bound to a file page show the address and scheme again for a web page.
        val first = activity.supportFragmentManager.fragments.filterIsInstance<TabFragment>().first { it.url == "https://example.org/a" }
        for (url in listOf("file:///android_asset/docs/policy.html", "https://example.org/a")) {
            first.webView.loadUrl(url)
            list.adapter!!.notifyDataSetChanged()
            layOut()
        }
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it) as app.searchbar.TabSwitcherSheet.TabAdapter.TabViewHolder }
        // Rows show only the host, without the scheme or the path.
        assertEquals(listOf("example.org", "plain.example"), rows.map { it.binding.tvItemTabUrl.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            rows.flatMap { listOf(it.binding.tvItemTabUrl.visibility, it.binding.ivItemTabHttpsIcon.visibility) })
        // The icon follows each row's scheme, not the row's position.
        assertEquals(listOf(com.eltalia.browser.R.drawable.ic_https, com.eltalia.browser.R.drawable.ic_https_no),
            rows.map { shadowOf(it.binding.ivItemTabHttpsIcon.drawable).createdFromResId })

        // Tapping a row makes its tab current and dismisses the sheet.
        rows[0].binding.root.performClick()
        idle()
        assertEquals("https://example.org/a", activity.currentTab!!.url)
        assertTrue(!sheet.isShowing)

        // Swipes are not driven through touch here. Instead, the ItemTouchHelper's private
        // callback is read by reflection and onSwiped is called as a left swipe of the first row
        // would.
        val helper = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        (helper.get(sheet.touchHelper) as androidx.recyclerview.widget.ItemTouchHelper.Callback).onSwiped(rows[0], androidx.recyclerview.widget.ItemTouchHelper.LEFT)
        // Closing that tab leaves the other one as the current tab.
        assertEquals(1, activity.tabCount)
        assertEquals("http://plain.example/b", activity.currentTab!!.url)

        // The home button leaves no current tab and returns to DEFAULT mode.
        barItem(com.eltalia.browser.R.id.item_tabs)
        (ShadowDialog.getLatestDialog() as app.searchbar.TabSwitcherSheet).binding.homeButton.performClick()
        assertEquals(null, activity.currentTab)
        assertEquals(PageMode.DEFAULT, activity.currentMode)
        barItem(com.eltalia.browser.R.id.item_tabs)
        (ShadowDialog.getLatestDialog() as app.searchbar.TabSwitcherSheet).binding.fab.performClick()
        assertEquals(PageMode.SEARCH_INPUT_SURFING, activity.currentMode)
        waitFor { ShadowDialog.getLatestDialog() is SearchBarDialog }
    }

    /**
     * Opens the share sheet from the bottom bar and taps one of its rows by id.
     */
    private fun share(row: Int) {
        barItem(com.eltalia.browser.R.id.item_share)
        ShadowDialog.getLatestDialog().findViewById<View>(row)!!.performClick()
    }

    @Test
    fun theShareSheetCopiesSharesAndOpensThePageAddress() {
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        activity.openLink("file:///android_asset/docs/policy.html")
        // A local asset page is copied as its web address rather than as the file URL.
        share(com.eltalia.browser.R.id.ll_item_copy)
        assertEquals("https://developer.example/apps/android/browser/policy.html", clipboard.primaryClip!!.getItemAt(0).text)
        activity.openLink("https://example.org/page")
        share(com.eltalia.browser.R.id.ll_item_copy)
        assertEquals("https://example.org/page", clipboard.primaryClip!!.getItemAt(0).text)
        // Copying also shows a confirmation snackbar.
        assertEquals("Ссылка скопирована", snackbarText())

        share(com.eltalia.browser.R.id.ll_item_send)
        // Send goes through a chooser that wraps a text intent carrying the page address.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals("https://example.org/page", sent.getStringExtra(android.content.Intent.EXTRA_TEXT))

        // Open-in-app also uses a chooser. Its inner intent carries the address as data and has
        // the BROWSABLE category.
        share(com.eltalia.browser.R.id.ll_item_open_in_associative_app)
        val opened = shadowOf(activity).nextStartedActivity.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals(android.net.Uri.parse("https://example.org/page"), opened.data)
        assertTrue(opened.hasCategory(android.content.Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun backOnTheLastPageMinimizesWithTabsOpenAndFinishesWithNone() {
        activity.openLink("https://example.org/")
        // Back on a tab's only page asks in a dialog, and the positive answer keeps the activity
        // running with its tab.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(!activity.isFinishing)
        assertEquals(1, activity.tabCount)

        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals(0, activity.tabCount)
        // With no tabs left, back asks again, and this time the positive answer finishes the
        // activity.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Grants the camera permission so the scanner item starts ScannerActivity for a result. That
     * result is then answered with the given text as if it had been scanned.
     */
    private fun scan(text: String?) {
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        barItem(com.eltalia.browser.R.id.item_scanner)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.eltalia.browser.view.ui.scanner.ScannerActivity", started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("EXTRA_SCANNER", text))
    }

    @Test
    fun scannedTextIsOfferedAsAnAddressOrASearchWhileBlankTextAlerts() {
        // Spaces around the scanned text are trimmed before it is offered in a confirm dialog.
        scan("  https://example.org/scanned  ")
        val offer = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("https://example.org/scanned", offer.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://example.org/scanned", loadedUrl())

        // Text that is not an address becomes a search, percent-encoded as UTF-8 with spaces as
        // plus signs.
        scan("кот в сапогах")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://www.google.com/search?q=%D0%BA%D0%BE%D1%82+%D0%B2+%D1%81%D0%B0%D0%BF%D0%BE%D0%B3%D0%B0%D1%85", loadedUrl())

        // Text that is blank after trimming brings up an alert instead of an offer.
        scan(" ")
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Отсканированный QR-код не содержит информации", alert.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
