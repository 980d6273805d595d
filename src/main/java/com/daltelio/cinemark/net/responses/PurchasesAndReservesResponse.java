/*
 * Extends BaseResponseVista with booking data: a single Booking, a SingleBookingMatch and a list,
 * all of type BookingSearchResults.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.BookingSearchResults;

import java.util.ArrayList;

public class PurchasesAndReservesResponse extends BaseResponseVista{

	private BookingSearchResults Booking;
	private BookingSearchResults SingleBookingMatch;
	/**
	 * The field's name matches its element type. In type positions such as
	 * ArrayList<BookingSearchResults> the name still means the class, while a bare
	 * BookingSearchResults in an expression refers to this field.
	 */
	private ArrayList<BookingSearchResults> BookingSearchResults;

	public BookingSearchResults getBooking() {
		return Booking;
	}

	public void setBooking(BookingSearchResults booking) {
		Booking = booking;
	}

	public BookingSearchResults getSingleBookingMatch() {
		return SingleBookingMatch;
	}

	public void setSingleBookingMatch(BookingSearchResults singleBookingMatch) {
		SingleBookingMatch = singleBookingMatch;
	}

	public ArrayList<BookingSearchResults> getBookingSearchResults() {
		return BookingSearchResults;
	}

	public void setBookingSearchResults(ArrayList<BookingSearchResults> bookingSearchResults) {
		BookingSearchResults = bookingSearchResults;
	}

}
