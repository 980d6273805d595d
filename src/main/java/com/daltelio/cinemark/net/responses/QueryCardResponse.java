package com.daltelio.cinemark.net.responses;

import android.os.Parcel;

import com.daltelio.cinemark.domain.CreditCard;

import java.util.ArrayList;

public class QueryCardResponse extends BasePayUResponse {

	private ArrayList<CreditCard> creditCardTokenList;

	/**
	 * super(in) restores code and error only, in the order the base class wrote them.
	 */
	protected QueryCardResponse(Parcel in) {
		super(in);

	}


	public ArrayList<CreditCard> getCreditCardTokenList() {
		return creditCardTokenList;
	}

	public void setCreditCardTokenList(ArrayList<CreditCard> creditCardTokenList) {
		this.creditCardTokenList = creditCardTokenList;
	}
}
