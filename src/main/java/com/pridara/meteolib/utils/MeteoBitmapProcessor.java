/*
 * Turns a forecast bitmap into parsed forecast data through a native routine, whose library is
 * loaded once when the class is initialised.
 */
package com.pridara.meteolib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.pridara.meteolib.data.vo.NativeDataVO;

public class MeteoBitmapProcessor {

	public static native NativeDataVO processBitmap(Context context, Bitmap bitmap);

	static {
		System.loadLibrary( "MeteoLib" );
	}
}
