package com.daltelio.cinemark.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.domain.CreditCard;

public class RegistrationCardResponse extends BasePayUResponse implements Parcelable {

	private CreditCard creditCardToken;

	/**
	 * Only code and error are read back, in the base constructor's order.
	 */
	protected RegistrationCardResponse(Parcel in) {
		super(in);

	}


	public CreditCard getCreditCardToken() {
		return creditCardToken;
	}

	public void setCreditCardToken(CreditCard creditCardToken) {
		this.creditCardToken = creditCardToken;
	}

}
