/*
 * Builds and shows a titled dialog with one text field, prefilled with a given value, and hands
 * the typed text to a callback when the positive button is pressed.
 */
package com.pridara.meteolib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

public class InputDialog {
    public static void showInputDialog(Context context, String initialValue,
                                       int titleResId, int hintResId, int callbackId,
                                       InputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        EditText input = new EditText(context);
        input.setHint(hintResId);
        input.setText(initialValue);
        // Caps input at 120 characters, so longer typed or pasted text is cut off by the filter.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        input.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PHONETIC);
        builder.setView(input);
        // The callbackId travels with the listener so one callback can tell several dialogs apart;
        // the negative button has no listener and just closes the dialog.
        builder.setPositiveButton("OK", new InputDialogClickListener(context, input, callback, callbackId));
        builder.setNegativeButton("Anuluj", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
