/*
 * Drives a TabFragment in a bare FragmentActivity under Robolectric. The tests reach into the
 * WebView's shadow for the installed BrowserWebViewClient, BrowserChromeClient, touch listener and
 * download listener, and call their callbacks directly, as WebView would. Each test builds a fresh
 * tab with open, which commits the chosen boolean preferences into the view model's store before
 * the fragment is added, so those switches already apply to the first load. Outcomes are read from
 * the WebView shadow (last loaded URL and headers, settings), from started intents, dialogs and
 * popups, and from the Navigator fake, whose ordered call log records what the tab told the main
 * screen.
 */
package app.browser.tab.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.browser.webview.menu.WebViewTouchListener
import app.ui.main.listeners.MainNavigator
import app.ui.snackbar.mode.PageMode
import app.viewmodel.BrowserViewModel
import app.web.client.BrowserChromeClient
import app.web.client.BrowserWebViewClient
import com.eltalia.browser.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabFragmentTest {

    /** The main screen as the tab sees it: every call is recorded. */
    class Navigator : MainNavigator {
        /**
         * Each entry is the method name followed by its argument. A Kotlin string template prints
         * null as "null", so a test can compare the whole ordered list with one assertEquals.
         */
        val calls = mutableListOf<String>()
        override fun openUrl(url: String?) { calls += "openUrl $url" }
        override fun openSettings() { calls += "openSettings" }
        override fun showMessage(message: String?) { calls += "showMessage $message" }
        override fun setMode(mode: PageMode?) { calls += "setMode $mode" }
        override fun updateBookmarkIcon(url: String?) { calls += "updateBookmarkIcon $url" }
        override fun setSearchQuery(query: String?) { calls += "setSearchQuery $query" }
        override fun hideSearch() { calls += "hideSearch" }
        override fun showSearch() { calls += "showSearch" }
    }

    /**
     * JUnit 4 creates a new instance of the class for each test method, so this log starts empty
     * in every test.
     */
    private val navigator = Navigator()
    /**
     * Set by open. Tests that read started activities, assets or system services must call open
     * first.
     */
    private lateinit var activity: FragmentActivity

    /** Opens a tab on the url in a plain activity; prefs are the switches turned on first. */
    private fun open(url: String, vararg prefs: String): TabFragment {
        // The theme is set before setup so the views inflate with the app theme. Robolectric's
        // setup then drives the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        controller.setup()
        // The preferences go into the activity-scoped BrowserViewModel's store. commit, rather
        // than apply, writes each value synchronously, before the fragment exists to read it.
        val store = ViewModelProvider(activity).get(BrowserViewModel::class.java).store
        prefs.forEach { store.editor.putBoolean(it, true).commit() }
        val fragment = TabFragment.newInstance(url)
        // The listener is set before the transaction, so callbacks fired during the first load
        // already reach the log.
        fragment.listener = navigator
        // commitNow runs the fragment's creation and view setup synchronously, so the WebView and
        // its clients exist when open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * These casts throw ClassCastException if the WebView holds a different client type.
     */
    private fun TabFragment.client() = shadowOf(webView).webViewClient as BrowserWebViewClient
    private fun TabFragment.chrome() = shadowOf(webView).webChromeClient as BrowserChromeClient
    /**
     * A sub-resource request that is not for the main frame and not a redirect, but does carry a
     * user gesture. Only the URL varies between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun configureWebViewLoadsHttpsWithDntHeaderSettingsAndUserAgent() {
        // pr_privacy_images_block is switched on before the fragment starts. The image assertions
        // below check that it reached the WebView settings on the first load.
        val tab = open("https://example.org/", "pr_privacy_images_block")
        val web = shadowOf(tab.webView)
        assertEquals("https://example.org/", web.lastLoadedUrl)
        // The initial load carries exactly one extra header: DNT set to 1.
        assertEquals(mapOf("DNT" to "1"), web.lastAdditionalHttpHeaders)
        val settings = tab.webView.settings
        assertTrue(settings.javaScriptEnabled)
        assertTrue(settings.domStorageEnabled)
        assertFalse(settings.allowFileAccess)
        assertFalse(settings.loadsImagesAutomatically)
        assertTrue(settings.blockNetworkImage)

        // Starting from a sample WebView agent, configureWebView for another URL rewrites the
        // string. The expected result drops the "; wv" token and replaces the Version/4.0 token
        // with the browser's own name, keeping the number.
        settings.userAgentString = "Mozilla/5.0 (Linux; Android 15; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile"
        tab.client().configureWebView("https://example.org/b", tab.webView)
        assertEquals("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) ExampleBrowser/4.0 Mobile",
            settings.userAgentString)
        // Neither the first load nor the reconfiguration tells the main screen anything.
        assertEquals(emptyList<String>(), navigator.calls)
    }

    @Test
    fun certificateControlRefusesJavaScriptOnPlainHttpAndCancelsSslErrors() {
        // With certificate control on and a plain http page, JavaScript is turned off and the user
        // gets exactly one message.
        val tab = open("http://example.org/", "pr_privacy_certificate_control")
        assertFalse(tab.webView.settings.javaScriptEnabled)
        assertEquals(listOf("showMessage Сайт небезопасен.\nЗаблокирован функционал."), navigator.calls)
        tab.client().configureWebView("file:///android_asset/docs/policy.html", tab.webView)
        assertTrue(tab.webView.settings.javaScriptEnabled)

        // Like WebView's own handler, each error takes only its first answer.
        val answers = mutableListOf<String>()
        fun sslError() = tab.client().onReceivedSslError(tab.webView, object : SslErrorHandler() {
            var answered = false
            override fun proceed() { if (!answered) answers += "proceed"; answered = true }
            override fun cancel() { if (!answered) answers += "cancel"; answered = true }
        }, null)
        sslError()
        // The preference is switched off through the client's own store. The second error is still
        // cancelled, so both answers are cancel.
        tab.client().viewModel.store.editor.putBoolean("pr_privacy_certificate_control", false).commit()
        sslError()
        assertEquals(listOf("cancel", "cancel"), answers)
    }

    @Test
    fun failedVendorDocumentsFallBackToTheirBundledCopies() {
        val tab = open("https://example.org/")
        // When one of the vendor's document URLs fails, either as a load error or an HTTP error,
        // the tab loads the bundled asset with the same file name.
        tab.client().onReceivedError(tab.webView, request("https://vendor.example/apps/android/browser/agreement.html"), null)
        assertEquals("file:///android_asset/docs/agreement.html", shadowOf(tab.webView).lastLoadedUrl)
        tab.client().onReceivedHttpError(tab.webView, request("https://vendor.example/apps/android/browser/policy.html"), null)
        assertEquals("file:///android_asset/docs/policy.html", shadowOf(tab.webView).lastLoadedUrl)
        // A failure on any other URL loads nothing, so the last loaded URL stays the policy copy.
        tab.client().onReceivedError(tab.webView, request("https://example.org/missing.html"), null)
        assertEquals("file:///android_asset/docs/policy.html", shadowOf(tab.webView).lastLoadedUrl)
        // Each bundled copy must exist and open as an HTML page with its lang attribute, so every
        // fallback has a real page to show.
        for (doc in listOf("agreement", "licenses", "policy")) {
            val text = activity.assets.open("docs/$doc.html").reader().readText()
            assertTrue(text.contains("<html lang=\"ru\">"))
        }
    }

    @Test
    fun nonHttpLinksGoToTheAppThatHandlesThemAndWebLinksLoadInTheTab() {
        val tab = open("https://example.org/")
        // Returning true means the WebView does not load the URL itself. For the tel link, the
        // client starts an ACTION_VIEW intent carrying the unchanged URI.
        assertTrue(tab.client().shouldOverrideUrlLoading(tab.webView, request("tel:+70000000000")))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("tel:+70000000000"), started.data)
        // Web URLs are claimed as well, but the client loads them into the same WebView with
        // loadUrl.
        assertTrue(tab.client().shouldOverrideUrlLoading(tab.webView, request("https://example.org/next")))
        assertEquals("https://example.org/next", shadowOf(tab.webView).lastLoadedUrl)
    }

    @Test
    fun pageEventsDriveTheModeProgressAndMessages() {
        val tab = open("https://example.org/")
        // Page start sets LOADING mode. Page finish sets SURFING and refreshes the bookmark icon
        // for the finished URL.
        tab.client().onPageStarted(tab.webView, "https://example.org/", null)
        // The progress value is passed straight to the progress bar: 40 in gives 40 shown.
        tab.chrome().onProgressChanged(tab.webView, 40)
        assertEquals(40, tab.requireView().findViewById<android.widget.ProgressBar>(R.id.progress_bar)!!.progress)
        tab.client().onPageFinished(tab.webView, "https://example.org/")
        var granted = emptyList<String>()
        // Of the two resources requested, only protected media is granted. Video capture is
        // refused, and the refusal is reported through showMessage.
        tab.chrome().onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://example.org/")
            override fun getResources() = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
            override fun grant(resources: Array<String>) { granted = resources.toList() }
            override fun deny() {}
        })
        assertEquals(listOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID), granted)
        // Scrolling down to 100 and then back up to 40 yields hideSearch followed by showSearch.
        tab.webView.scrollTo(0, 100)
        tab.webView.scrollTo(0, 40)
        // The log keeps the order of the calls above: the two modes, the bookmark icon, the
        // permission message, then the two search calls.
        assertEquals(listOf("setMode LOADING", "setMode SURFING", "updateBookmarkIcon https://example.org/",
            "showMessage Сайту отказано в доступе: android.webkit.resource.VIDEO_CAPTURE", "hideSearch", "showSearch"),
            navigator.calls)
    }

    @Test
    fun longPressOnALinkOpensTheLinkMenuWhoseItemActsOnTheHitData() {
        val tab = open("https://example.org/")
        // The touch listener holds its own WebView reference and a root layout. That layout gains
        // a child while the link menu is open and loses it once an item is chosen.
        val touch = shadowOf(tab.webView).onTouchListener as WebViewTouchListener
        val container = touch.rootLayout
        // Swapping the listener's WebView lets the test answer requestFocusNodeHref at once. It
        // puts a url and a title into the message data and sends the message, as the platform
        // would.
        touch.webView = object : WebView(activity) {
            override fun requestFocusNodeHref(msg: Message?) {
                msg!!.data.putString("url", "https://example.org/a")
                msg.data.putString("title", "A")
                msg.sendToTarget()
            }
        }
        // The hit test reports an anchor with the link URL, which is the case that leads to the
        // link menu.
        shadowOf(touch.webView).setHitTestResult(
            ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/a"))
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent. Idling the main looper for two seconds lets the delayed
        // long-press work run.
        touch.onTouch(tab.webView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, container.childCount)

        // The menu is the latest popup window, and its content is a ListView. Its first item reads
        // as opening the link in a new tab.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        assertEquals("Открыть в новой вкладке", list.adapter.getItem(0).toString())
        // Clicking that item passes the href from the message to openUrl and removes the extra
        // child from the root layout.
        list.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("openUrl https://example.org/a"), navigator.calls)
        assertEquals(1, container.childCount)
    }

    @Test
    fun downloadReachesDownloadManagerWithTheGuessedFileName() {
        val tab = open("https://example.org/")
        // The file name comes from the Content-Disposition header. It becomes the request title
        // and the last path segment of the destination, while the MIME type and URI pass through
        // unchanged.
        shadowOf(tab.webView).downloadListener.onDownloadStart("https://example.org/get?id=1", "agent",
            "attachment; filename=\"report.pdf\"", "application/pdf", 1234)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Exactly one request is enqueued for this one download.
        assertEquals(1, shadowOf(manager).requestCount)
        val request = shadowOf(shadowOf(manager).getRequest(0))
        assertEquals("report.pdf", request.title)
        assertEquals("application/pdf", request.mimeType)
        assertEquals(Uri.parse("https://example.org/get?id=1"), request.uri)
        assertTrue(request.destination.toString().endsWith("/report.pdf"))
        // The user is told the file name once, and nothing else reaches the navigator.
        assertEquals(listOf("showMessage Загрузка: report.pdf"), navigator.calls)
    }

    @Test
    fun findInPageRunsFindAllAsyncOnDoneAndTheFabFindsTheNextMatch() {
        val tab = open("https://example.org/")
        val found = mutableListOf<String>()
        // A WebView that only records its find calls. startFind and runPrimaryAction must use
        // tab.webView as it is when they are called.
        tab.webView = object : WebView(activity) {
            override fun findAllAsync(find: String) { found += "all $find" }
            override fun findNext(forward: Boolean) { found += "next $forward" }
        }
        tab.startFind()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog === tab.findDialog && dialog.isShowing)
        // The dialog's field is found by walking the dialog window's view tree.
        val field = findEditText(dialog.window!!.decorView)
        field.setText("needle")
        // Pressing Done on the keyboard runs findAllAsync with the typed text and dismisses the
        // dialog.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertFalse(dialog.isShowing)
        // With the dialog closed, the primary action steps forward to the next match.
        tab.runPrimaryAction()
        assertEquals(listOf("all needle", "next true"), found)
    }

    /**
     * A depth-first search for the first AppCompatEditText. A branch without one throws,
     * runCatching turns that into null, and firstNotNullOf throws again if no child has one, so a
     * dialog without a field fails the test.
     */
    private fun findEditText(view: View): AppCompatEditText = when (view) {
        is AppCompatEditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }
            .firstNotNullOf { runCatching { findEditText(it) }.getOrNull() }
        else -> error("no field")
    }

    @Test
    fun customViewIsShownFullScreenAndTheFabLeavesIt() {
        val tab = open("https://example.org/")
        val video = View(activity)
        var hidden = false
        // Showing a custom view moves it into the fullscreen container, hides the page container
        // and sets FULLSCREEN mode.
        tab.chrome().onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val fullscreen = tab.requireView().findViewById<android.widget.FrameLayout>(R.id.fullscreen_container)!!
        val page = tab.requireView().findViewById<View>(R.id.fl_web_view_container)!!
        assertTrue(video.parent === fullscreen && fullscreen.visibility == View.VISIBLE && page.visibility == View.GONE)
        // The secondary action calls the callback, detaches the view, restores the visibility of
        // both containers and sets SURFING.
        tab.runSecondaryAction()
        assertTrue(hidden && video.parent == null && fullscreen.visibility == View.GONE && page.visibility == View.VISIBLE)
        assertEquals(listOf("setMode FULLSCREEN", "setMode SURFING"), navigator.calls)
    }

    @Test
    fun chosenFileIsHandedToThePageOnceTheDialogConfirmsIt() {
        val tab = open("https://example.org/")
        var chosen: List<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        // Returning true means the tab keeps the callback and answers it later.
        assertTrue(tab.chrome().onShowFileChooser(tab.webView, ValueCallback { chosen = it?.toList() }, params))
        // The intent built from the params is started for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val file = Uri.parse("content://files/1")
        // The activity result alone does not reach the page. A confirm dialog appears, and its
        // positive button hands the URI to the callback.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(file))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The main looper is idled so any posted work runs before the callback's value is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(file), chosen)
    }
}
