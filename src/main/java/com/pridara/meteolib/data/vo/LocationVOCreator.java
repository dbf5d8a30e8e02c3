/*
 * Parcelable creator for LocationVO. Both interface methods delegate to public helpers, which
 * either build a location through LocationVO's parcel constructor or allocate an array whose slots
 * are all null.
 */
package com.pridara.meteolib.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

class LocationVOCreator implements Parcelable.Creator<LocationVO> {
	
	@Override
	public LocationVO[] newArray(int size) {
		return newLocationArray(size);
	}

	@Override
	public LocationVO createFromParcel(Parcel parcel) {
		return createLocation(parcel);
	}
	
	public LocationVO[] newLocationArray(int size) {
		return new LocationVO[size];
	}
	
	public LocationVO createLocation(Parcel parcel) {
		return new LocationVO(parcel);
	}

}
