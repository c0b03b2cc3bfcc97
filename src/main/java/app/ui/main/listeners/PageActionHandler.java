/*
 * Handles the share sheet's three actions on the current tab's address: copying it to the
 * clipboard, sending it through a share chooser, or opening it in another app. Copy and share
 * first map the three bundled asset documents to their published web addresses; for any other
 * address, the address is read again from the current tab. Open parses the address as an intent
 * URI and offers a chooser limited to browsable targets.
 */
package app.ui.main.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import app.browser.tab.ui.WebViewActions;
import app.searchbar.ShareSheet;

import com.eltalia.browser.view.ui.main.MainActivity;

/**
 * Runs share sheet actions on the current tab. The value from getUrl is used as the page
 * address in every case.
 */
public final class PageActionHandler implements ShareSheet.ShareActionListener {

    public final MainActivity activity;

    public PageActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareAction(ShareSheet.ShareAction item) {

        String url = null;

        switch (item) {

            case COPY_URL:
                WebViewActions tabToCopy = activity.getCurrentTab();
                // With no current tab, url is null. The switch below guards against this because
                // switching on a null String throws NullPointerException, so that case goes to the
                // default branch.
                url = tabToCopy != null ? tabToCopy.getUrl() : null;
                // Bundled documents are copied as their web address
                switch (url != null ? url : "") {
                    case "file:///android_asset/docs/licenses.html":
                        url = "https://developer.example/apps/android/browser/licenses.html";
                        break;

                    case "file:///android_asset/docs/agreement.html":
                        url = "https://developer.example/apps/android/browser/agreement.html";
                        break;

                    case "file:///android_asset/docs/policy.html":
                        url = "https://developer.example/apps/android/browser/policy.html";
                        break;

                    default:
                        // The default branch reads the tab again, so any address that is not a
                        // bundled document comes straight from getUrl.
                        WebViewActions currentTab = activity.getCurrentTab();
                        url = (currentTab != null) ? currentTab.getUrl() : null;
                        break;
                }

                // Without a clipboard service nothing is copied, but the confirmation message
                // below is still shown.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(
                        Context.CLIPBOARD_SERVICE
                );
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("", url);
                    clipboard.setPrimaryClip(clip);
                }

                activity.showMessage("Ссылка скопирована");
                break;

            case SHARE:
                WebViewActions tabToShare = activity.getCurrentTab();
                // Uses the same bundled-document mapping as the copy action, then sends the
                // address as the text of an ACTION_SEND intent wrapped in a chooser.
                url = tabToShare != null ? tabToShare.getUrl() : null;
                // Bundled documents are shared as their web address
                switch (url != null ? url : "") {
                    case "file:///android_asset/docs/licenses.html":
                        url = "https://developer.example/apps/android/browser/licenses.html";
                        break;

                    case "file:///android_asset/docs/agreement.html":
                        url = "https://developer.example/apps/android/browser/agreement.html";
                        break;

                    case "file:///android_asset/docs/policy.html":
                        url = "https://developer.example/apps/android/browser/policy.html";
                        break;

                    default:
                        WebViewActions currentTab = activity.getCurrentTab();
                        url = (currentTab != null) ? currentTab.getUrl() : null;
                        break;
                }

                if (activity != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, url);
                    activity.startActivity(
                            Intent.createChooser(share, "Поделиться страницей")
                    );
                }
                break;

            case OPEN:
                WebViewActions tabToOpen = activity.getCurrentTab();
                url = tabToOpen != null ? tabToOpen.getUrl() : null;
                Context context = activity;
                try {
                    // With URI_ANDROID_APP_SCHEME, android-app: addresses are parsed into the
                    // intent they name; a plain web address gives a view intent for that address.
                    Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Adding the browsable category and clearing the component and selector mean
                    // the chooser only offers activities that accept browsable links for this
                    // address, rather than any component named in the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // setFlags replaces any flags parsed from the URI with FLAG_ACTIVITY_NEW_TASK
                    // alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context != null) {
                        context.startActivity(
                                Intent.createChooser(intent, "Что использовать?")
                        );
                    }
                } catch (Exception e) {
                    // A parse failure or any other exception while starting is printed, and the
                    // action ends without a message to the user.
                    e.printStackTrace();
                }
                break;
        }
    }
}
