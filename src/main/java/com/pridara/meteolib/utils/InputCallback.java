/*
 * Receives the text a dialog collected, tagged with the id the caller supplied.
 */
package com.pridara.meteolib.utils;

public interface InputCallback {
    void onResult(int callbackId, String value);
}
