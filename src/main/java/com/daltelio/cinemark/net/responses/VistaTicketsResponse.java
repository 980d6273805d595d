/*
 * Holds the Ticket list in a capitalized Tickets field. Like its siblings it extends BaseResponse,
 * which adds nothing.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Ticket;

import java.util.ArrayList;

public class VistaTicketsResponse extends BaseResponse {

    private ArrayList<Ticket> Tickets;

    public ArrayList<Ticket> getTickets() {
        return Tickets;
    }

    public void setTickets(ArrayList<Ticket> tickets) {
        Tickets = tickets;
    }





}
