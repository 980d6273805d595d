/*
 * Extends the PayU response with one CreditCard token, parcelled after the inherited code and
 * error strings.
 */
package com.daltelio.cinemark.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.domain.CreditCard;

public class RegistrationCardResponse extends BasePayUResponse implements Parcelable {

	private CreditCard creditCardToken;

	/**
	 * super(in) restores code and error, in the order the base class wrote them; the card token follows.
	 */
	protected RegistrationCardResponse(Parcel in) {
		super(in);
		// CreditCard's class loader lets the Parcel locate that type's CREATOR. A null token
		// written by writeParcelable reads back as null.
		creditCardToken = in.readParcelable(CreditCard.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(creditCardToken, flags);
	}

	/**
	 * Without this redeclared CREATOR, unparceling would go through the base class's CREATOR and
	 * lose the card token.
	 */
	public static final Creator<RegistrationCardResponse> CREATOR = new Creator<RegistrationCardResponse>() {
		@Override
		public RegistrationCardResponse createFromParcel(Parcel in) {
			return new RegistrationCardResponse(in);
		}

		@Override
		public RegistrationCardResponse[] newArray(int size) {
			return new RegistrationCardResponse[size];
		}
	};


	public CreditCard getCreditCardToken() {
		return creditCardToken;
	}

	public void setCreditCardToken(CreditCard creditCardToken) {
		this.creditCardToken = creditCardToken;
	}

}
