package com.pridara.meteolib.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place of the user. mapRow and mapCol are the model grid cell; "" until it is known.
 */
public class LocationVO implements Parcelable {

	/**
	 * Parcelable looks up this static field to rebuild instances.
	 */
	public static final Parcelable.Creator<LocationVO> CREATOR = new LocationVOCreator();

	public int id;
	public String name;
	public String latitude;
	public String longitude;
	public String mapRow = "";
	public String mapCol = "";
	public String externalId;
	public String externalSource;

	public LocationVO() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
	 * to both methods at the same position.
	 */
	LocationVO(Parcel parcel) {
		id = parcel.readInt();
		name = parcel.readString();
		latitude = parcel.readString();
		longitude = parcel.readString();
		mapRow = parcel.readString();
		mapCol = parcel.readString();
		externalId = parcel.readString();
		externalSource = parcel.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(latitude);
		parcel.writeString(longitude);
		parcel.writeString(mapRow);
		parcel.writeString(mapCol);
		parcel.writeString(externalId);
		parcel.writeString(externalSource);
	}

}
