/*
 * Click handler for a SearchBarDialog list of URL prefixes. A click dismisses the dialog and
 * appends the URL-encoded input text to the chosen prefix. The result goes to the dialog's
 * SearchListener if one is set.
 */
package app.searchbar;

import app.binding.SearchBarBinding;

import kotlin.jvm.internal.Intrinsics;

import java.net.URLEncoder;
import java.util.List;

public final class SearchSuggestionListener implements SearchBarDialog.IdActionListener {
        public final SearchBarDialog sheet;

        public final List<String> suggestions;

        public SearchSuggestionListener(SearchBarDialog sheet, List<String> suggestions) {
            this.sheet = sheet;
            this.suggestions = suggestions;
        }

        @Override
        public void onItemLongClick(int position) {
        }

        /**
         * Appends the URL-encoded input text to the suggestion at position, so entry "q=" and text
         * "a b" give "q=a+b". An index outside the list throws IndexOutOfBoundsException.
         */
        @Override
        public void onItemClick(int position) {
            try {
                // The dialog is dismissed before the URL is built, so it closes even when no
                // listener is set or a later step throws.
                this.sheet.dismiss();

                String engineUrl = this.suggestions.get(position);

                SearchBarBinding searchBarBinding = this.sheet.binding;
                if (searchBarBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // String.valueOf turns null text into "null", which is then encoded and appended
                // like any other text.
                String url = Intrinsics.stringPlus(engineUrl, URLEncoder.encode(String.valueOf(searchBarBinding.input.getText()), "utf-8"));

                SearchBarDialog.SearchListener searchListener = this.sheet.getListener();
                if (searchListener != null) {
                    searchListener.onUrlSubmitted(url);
                }
            } catch (Throwable throwable) {
                // URLEncoder.encode declares the checked UnsupportedEncodingException. Rethrowing
                // through sneakyThrow lets onItemClick keep the interface's signature.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable, including checked ones, without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as an unchecked type at the call site, so the compiler asks for no
            // throws clause. The cast is unchecked, so the original throwable is thrown unchanged,
            // and the method never returns normally.
            throw (T) thrown;
        }
    }
