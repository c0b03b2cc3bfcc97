package app.searchbar;

import android.os.Handler;

import app.binding.SearchBarBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted runnable that puts the cursor back in the search input and shows it again.
 */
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

            CharSequence text = binding.input.getText();
            if (text == null || text.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                SearchBarBinding binding2 = this.sheet.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The offset is the length of the text captured at construction, not of the
                // field's current text.
                binding2.input.setSelection(this.text.length());
            }

            SearchBarBinding binding3 = this.sheet.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The cursor is shown even when the field is empty and no selection was set.
            binding3.input.setCursorVisible(true);

            // Cancels any further posting of this task and clears the handler, so the sheet holds
            // no handler afterwards.
            Handler handler = this.sheet.handler;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
            this.sheet.handler = null;
        }
    }
