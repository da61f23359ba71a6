/*
 * Converts Parcelable objects to flat bytes and back through a pooled Android Parcel. Each call
 * borrows one Parcel and recycles it in finally.
 */
package app.storage.serialization;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Byte form of Parcelable objects that ObjectStore keeps.
 */
public class ParcelUtils {

	public static byte[] toBytes(Parcelable parcelable) {
		Parcel parcel = Parcel.obtain();
		try {
			parcelable.writeToParcel(parcel, 0);
			// marshall returns the parcel's raw bytes. They suit short-term storage only, since
			// the Parcel format is not stable across platform releases.
			return parcel.marshall();
		} finally {
			// Recycling returns the parcel to the pool even if writing throws.
			parcel.recycle();
		}
	}

	/**
	 * @return the object, or null when there are no bytes
	 */
	public static <T> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
		if (bytes == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(bytes, 0, bytes.length);
			// unmarshall leaves the position at the end of the data, so it is reset to 0 before
			// the creator reads.
			parcel.setDataPosition(0);
			return creator.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
