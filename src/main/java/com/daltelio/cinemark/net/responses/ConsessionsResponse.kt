/*
 * Holds the list of concession items parsed from a network response.
 */
package com.daltelio.cinemark.net.responses

import com.daltelio.cinemark.domain.Concession

class ConsessionsResponse {

    lateinit var ConcessionItems: ArrayList<Concession>

}
