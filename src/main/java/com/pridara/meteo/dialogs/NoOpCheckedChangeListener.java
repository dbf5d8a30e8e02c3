/*
 * Checkbox listener that ignores changes; SaveDialogPrefListener reads the checked state later.
 */
package com.pridara.meteo.dialogs;

import android.widget.CompoundButton;

class NoOpCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// no operation
	}

}
