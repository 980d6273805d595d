/*
 * Extends the PayU response with a list of CreditCard tokens and appends that list to the parcel
 * after the base class's code and error.
 */
package com.daltelio.cinemark.net.responses;

import android.os.Parcel;

import com.daltelio.cinemark.domain.CreditCard;

import java.util.ArrayList;

public class QueryCardResponse extends BasePayUResponse {

	private ArrayList<CreditCard> creditCardTokenList;

	/**
	 * super(in) restores code and error, in the order the base class wrote them; the card list follows.
	 */
	protected QueryCardResponse(Parcel in) {
		super(in);
		creditCardTokenList = in.readArrayList(CreditCard.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields must be written first; writing the list before them would make super(in)
		// read list data as code and error.
		super.writeToParcel(dest, flags);
		dest.writeList(creditCardTokenList);
	}

	/**
	 * Redeclares CREATOR so unparceling builds a QueryCardResponse rather than a bare
	 * BasePayUResponse, which would drop the card list.
	 */
	public static final Creator<QueryCardResponse> CREATOR = new Creator<QueryCardResponse>() {
		@Override
		public QueryCardResponse createFromParcel(Parcel in) {
			return new QueryCardResponse(in);
		}

		@Override
		public QueryCardResponse[] newArray(int size) {
			return new QueryCardResponse[size];
		}
	};


	public ArrayList<CreditCard> getCreditCardTokenList() {
		return creditCardTokenList;
	}

	public void setCreditCardTokenList(ArrayList<CreditCard> creditCardTokenList) {
		this.creditCardTokenList = creditCardTokenList;
	}
}
