/*
 * Listener for a plain OK button that does nothing, so the dialog simply closes.
 */
package com.pridara.meteo.dialogs;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//no op
	}

}
