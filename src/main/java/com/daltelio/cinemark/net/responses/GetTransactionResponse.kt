/*
 * Adds one transaction object to the fields of the base Nottifica response.
 */
package com.daltelio.cinemark.net.responses

import com.daltelio.cinemark.domain.NottificaTransaction

class GetTransactionResponse : BaseResponseNottifica() {

    lateinit var transaction: NottificaTransaction

}
