/*
 * Carries the code and error strings of a payment reply and makes them Parcelable so the object
 * can pass between Android components. Subclasses append their own fields after these two.
 */
package com.daltelio.cinemark.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePayUResponse implements Parcelable {

	private String code;
	private String error;

	/**
	 * Reads code, then error, the same order writeToParcel writes them. Swapping either side would
	 * put each value in the other's field.
	 */
	protected BasePayUResponse(Parcel in) {
		code = in.readString();
		error = in.readString();
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(error);
	}

	public static final Creator<BasePayUResponse> CREATOR = new Creator<BasePayUResponse>() {
		@Override
		public BasePayUResponse createFromParcel(Parcel in) {
			return new BasePayUResponse(in);
		}

		@Override
		public BasePayUResponse[] newArray(int size) {
			return new BasePayUResponse[size];
		}
	};
}
