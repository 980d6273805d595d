/*
 * Holds two flags: whether no member was found, and whether no unique member could be identified.
 * As primitive booleans, both read false unless set.
 */
package com.daltelio.cinemark.net.responses;

public class RecoverPasswordResponse {

	private boolean MemberNotFound;
	private boolean UniqueMemberCannotBeIdentified;

	public boolean isMemberNotFound() {
		return MemberNotFound;
	}

	public void setMemberNotFound(boolean memberNotFound) {
		MemberNotFound = memberNotFound;
	}

	public boolean isUniqueMemberCannotBeIdentified() {
		return UniqueMemberCannotBeIdentified;
	}

	public void setUniqueMemberCannotBeIdentified(
			boolean uniqueMemberCannotBeIdentified) {
		UniqueMemberCannotBeIdentified = uniqueMemberCannotBeIdentified;
	}

}
