/*
 * Holds an order together with an int Result and error text. The field Order shares its type's
 * name, which Java still resolves as the type in the getter and setter signatures.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Order;

public class OrderTicketsResponse {

	private String ErrorDescription;
	private int Result;
	private Order Order;

	public String getErrorDescription() {
		return ErrorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		ErrorDescription = errorDescription;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public Order getOrder() {
		return Order;
	}

	public void setOrder(Order order) {
		Order = order;
	}

}
