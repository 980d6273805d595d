/*
 * Checks that a ticket group and a card-registration response keep their values after being
 * written to a Parcel and read back.
 */
package com.daltelio.cinemark.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.net.responses.RegistrationCardResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Values that saved state and screens pass on come back whole from a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /**
     * Writes the value with flags 0, then rewinds to position 0 so the read starts at the value
     * and not at the end of the data. It reads through the class's own loader and casts the
     * result. The parcel is recycled in finally even if the read or the cast throws.
     */
    private static <T extends Parcelable> T roundTrip(T value, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return type.cast(parcel.readParcelable(type.getClassLoader()));
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void aTicketGroupKeepsItsTickets() {
        Ticket ticket = new Ticket();
        ticket.setTicketTypeCode("0001");
        // The group carries one ticket of type "0001", and its boolean flag is set to true, so
        // each field can be seen to survive.
        TicketGroupByCategory group = roundTrip(new TicketGroupByCategory("GENERAL", new ArrayList<>(List.of(ticket)), true),
                TicketGroupByCategory.class);
        assertEquals("GENERAL", group.getName());
        assertEquals("0001", group.getTickets().get(0).getTicketTypeCode());
        assertTrue(group.getIspackage());
    }

    @Test
    public void aRegistrationCardResponseKeepsItsCardToken() {
        // Built from JSON by Gson, so the nested token object is filled the same way a server
        // reply fills it.
        RegistrationCardResponse response = new Gson().fromJson(
                "{\"code\":\"SUCCESS\",\"creditCardToken\":{\"creditCardTokenId\":\"tok-1\",\"maskedNumber\":\"411111*****1111\"}}",
                RegistrationCardResponse.class);
        RegistrationCardResponse back = roundTrip(response, RegistrationCardResponse.class);
        assertEquals("SUCCESS", back.getCode());
        assertEquals("tok-1", back.getCreditCardToken().getCreditCardTokenId());
    }
}
