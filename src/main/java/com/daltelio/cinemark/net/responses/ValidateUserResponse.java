/*
 * Exposes a loyalty member, an activation flag, error text and an int Result as public fields.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.LoyaltyMember;

public class ValidateUserResponse {

	public LoyaltyMember LoyaltyMember;
	public boolean IsWebAccountActivated;
	public String ErrorDescription;
	public int Result;
}
