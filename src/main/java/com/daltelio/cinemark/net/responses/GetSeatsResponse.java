/*
 * Carries a seat layout with its error text, a string Result and an int response code. It makes
 * them Parcelable so the whole reply can be passed between Android components.
 */
package com.daltelio.cinemark.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.domain.SeatLayoutData;

public class GetSeatsResponse implements Parcelable {
    public SeatLayoutData SeatLayoutData;
	public String ErrorDescription;
	public String Result;
    private int ResponseCode;

    /**
     * Reads the layout, error description, result and code in exactly the order writeToParcel
     * writes them. A Parcel has no field names, so reordering either side corrupts every later
     * value.
     */
    protected GetSeatsResponse(Parcel in) {
        // The class loader from SeatLayoutData is needed to find that type's CREATOR when
        // rebuilding the nested object.
        SeatLayoutData = in.readParcelable(SeatLayoutData.class.getClassLoader());
        ErrorDescription = in.readString();
        Result = in.readString();
        ResponseCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags through so the nested layout writes itself under the same parcel flags.
        dest.writeParcelable(SeatLayoutData, flags);
        dest.writeString(ErrorDescription);
        dest.writeString(Result);
        dest.writeInt(ResponseCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetSeatsResponse> CREATOR = new Creator<GetSeatsResponse>() {
        @Override
        public GetSeatsResponse createFromParcel(Parcel in) {
            return new GetSeatsResponse(in);
        }

        @Override
        public GetSeatsResponse[] newArray(int size) {
            return new GetSeatsResponse[size];
        }
    };

    public SeatLayoutData getSeatLayoutData() {
        return SeatLayoutData;
    }

    public void setSeatLayoutData(SeatLayoutData seatLayoutData) {
        SeatLayoutData = seatLayoutData;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        ErrorDescription = errorDescription;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }
}
