/*
 * Handles the dialog's confirm press: it hides the soft keyboard, then passes the field's current
 * text, which may be empty, with the stored id to the callback.
 */
package com.pridara.meteolib.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputDialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final EditText editText;
    private final InputCallback callback;
    private final int callbackId;

    InputDialogClickListener(Context context, EditText editText, InputCallback callback, int callbackId) {
        this.context = context;
        this.editText = editText;
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token picks which window's keyboard to close; this runs even when no
        // callback is set.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // With a null callback the typed text is simply dropped.
        if (callback != null) {
            String value = editText.getText().toString();
            callback.onResult(callbackId, value);
        }
    }
}
