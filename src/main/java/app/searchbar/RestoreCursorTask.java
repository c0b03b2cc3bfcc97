/*
 * Runnable for a SearchBarDialog that puts the caret after the given text and makes the cursor
 * visible. When run, it reads the sheet's binding and moves the selection only if the input is
 * non-empty. It then shows the cursor, removes itself from the sheet's handler and clears that
 * handler field.
 */
package app.searchbar;

import android.os.Handler;

import app.binding.SearchBarBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreCursorTask implements Runnable {
        public final SearchBarDialog sheet;

        public final String text;

        public RestoreCursorTask(SearchBarDialog sheet, String text) {
            this.sheet = sheet;
            this.text = text;
        }

        @Override
        public void run() {
            boolean isEmpty;

            SearchBarBinding binding = this.sheet.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            CharSequence inputText = binding.input.getText();
            // Null or zero-length input counts as empty. For example, with input "abc" and text
            // "abc" the caret goes to position 3, while empty input skips setSelection.
            if (inputText == null || inputText.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                SearchBarBinding bindingForSelection = this.sheet.binding;
                if (bindingForSelection == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The position is the length of the text stored in this task, not the length of
                // the current input.
                bindingForSelection.input.setSelection(this.text.length());
            }

            SearchBarBinding bindingForCursor = this.sheet.binding;
            if (bindingForCursor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            bindingForCursor.input.setCursorVisible(true);

            // removeCallbacks drops any still-queued runs of this task. The handler field is then
            // cleared, so the sheet holds no handler afterwards.
            Handler handler = this.sheet.handler;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
            this.sheet.handler = null;
        }
    }
