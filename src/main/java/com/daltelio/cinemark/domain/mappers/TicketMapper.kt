/*
 * Converts response Ticket objects into domain Ticket objects field by field. Package contents are
 * handled recursively: getPackage sends each nested ticket back through getTicketMaped, so nested
 * packages become nested PackageContent at every level. getSalesChannel passes the channel list
 * through without building a new one.
 */
package com.daltelio.cinemark.domain.mappers

import com.daltelio.cinemark.domain.PackageContent

class TicketMapper {
    companion object {
        fun getTicketMaped(ticket: com.garnolix.ckc.domain.responses.Ticket): com.daltelio.cinemark.domain.Ticket {

            val tkt = com.daltelio.cinemark.domain.Ticket()

            tkt.areaCategoryCode = ticket.areaCategoryCode
            tkt.cinemaId = ticket.cinemaId
            tkt.description = ticket.description
            // originalDescription keeps the response description even after the package branch
            // below replaces description.
            tkt.originalDescription = ticket.description
            tkt.descriptionAlt = ticket.descriptionAlt
            tkt.displaySequence = ticket.displaySequence
            tkt.hopk = ticket.hOPK
            tkt.headOfficeGroupingCode = ticket.headOfficeGroupingCode
            tkt.isAvailableAsLoyaltyRecognitionOnly = ticket.isAvailableAsLoyaltyRecognitionOnly
            tkt.isAvailableForLoyaltyMembersOnly = ticket.isAvailableForLoyaltyMembersOnly
            tkt.isTicketPackage = ticket.isTicketPackage
            tkt.longDescription = ticket.longDescription
            tkt.longDescriptionAlt = ticket.longDescriptionAlt
            tkt.loyaltyQuantityAvailable = ticket.loyaltyQuantityAvailable
            tkt.loyaltyRecognitionId = ticket.loyaltyRecognitionId
            // This is always a PackageContent object, and it is empty when the response has no
            // package content.
            tkt.packageContent = getPackage(ticket.packageContent)
            tkt.priceInCents = ticket.priceInCents
            tkt.productCodeForVoucher = ticket.productCodeForVoucher
            tkt.quantityAvailablePerOrder = ticket.quantityAvailablePerOrder
            tkt.quantity = ticket.quantity
            tkt.salesChannels = getSalesChannel(ticket.salesChannels)
            tkt.surchargeAmount = ticket.surchargeAmount
            tkt.thirdPartyMembershipName = ticket.thirdPartyMembershipName
            tkt.ticketTypeCode = ticket.ticketTypeCode
            tkt.totalTicketFeeAmountInCents = ticket.totalTicketFeeAmountInCents
            tkt.isRedemptionTicket = ticket.isRedemptionTicket
            tkt.isPackageTicket = ticket.isPackageTicket

            // A package ticket shows descriptionAlt as its description, while originalDescription
            // still holds the first value.
            if(tkt.isPackageTicket){
                tkt.description = ticket.descriptionAlt
            }

            return tkt
        }

        fun getPackage(packageContentCmk: com.garnolix.ckc.domain.responses.PackageContent?): PackageContent {
            val list=ArrayList<com.daltelio.cinemark.domain.Ticket>()
            // A null content or a null tickets list gives a PackageContent with an empty list
            // instead of null.
            packageContentCmk?.tickets?.let {
                for(teckt in it){
                    list.add(getTicketMaped(teckt))
                }
            }
            return PackageContent(
                list
            )
        }

        /**
         * Returns the same list instance cast to ArrayList, so both references share one list; a
         * null input gives null.
         */
        fun getSalesChannel(salesChannel: List<String>?):ArrayList<String>? = if(salesChannel != null) salesChannel as ArrayList<String>? else null
    }
}
