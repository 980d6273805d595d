/*
 * Converts concession responses from the com.garnolix.ckc model into the app's Concession objects,
 * including their package child items, and converts child items back the other way.
 * concessionsMapperFilter is the filtering entry point: it reads the user-active flag once and
 * then passes each item to getConcessionMapped. getConcessionMapped maps the item's children
 * through getChildItem, which calls PackageMapper for each child.
 */
package com.daltelio.cinemark.domain.mappers

import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.garnolix.ckc.domain.responses.ConcessionItem
import com.garnolix.ckc.domain.responses.PackageChildItem

class ConcessionMapper {
    companion object {
        fun getConcessionMapped(concessionItem: ConcessionItem): Concession {
            val concession = Concession()

            concession.priceInCents = concessionItem.priceInCents
            concession.id = concessionItem.id
            concession.description = concessionItem.description
            concession.extendedDescription = concessionItem.extendedDescription
            concession.extendedDescriptionAlt = concessionItem.extendedDescriptionAlt
            // qtySelected starts from recognitionMaxQuantity instead of zero.
            concession.qtySelected = concessionItem.recognitionMaxQuantity
            concession.itemClassCode = concessionItem.itemClassCode
            concession.picUrl = concessionItem.coverImageUrl
            concession.isGold = concessionItem.isRecognitionOnly
            // The !! throws NullPointerException when the response has no packageChildItems list;
            // an empty list gives an empty result.
            concession.packageChildItems = getChildItem(concessionItem.packageChildItems!!)

            return concession
        }

        /**
         * Converts in the reverse direction, building response-model child items that carry only
         * id and quantity, with null as the first argument.
         */
        fun getConcessionPackageChildItems(packageChildItemCmk: ArrayList<com.daltelio.cinemark.domain.PackageChildItem>): List<PackageChildItem> {
            val list: MutableList<PackageChildItem> = ArrayList(0)
            for (tckt in packageChildItemCmk) {
                list.add(
                    PackageChildItem(
                        null,
                        tckt.id,
                        tckt.quantity
                    )
                )
            }
            return list
        }

        private fun getChildItem(packageChildItemCmk: List<PackageChildItem>): ArrayList<com.daltelio.cinemark.domain.PackageChildItem> {
            val list: ArrayList<com.daltelio.cinemark.domain.PackageChildItem> = ArrayList(0)
            for (tckt in packageChildItemCmk) {
                list.add(
                    PackageMapper.getPackageMapped(
                        tckt
                    )
                )
            }
            return list
        }

        fun concessionsMapperFilter(concessionItems: List<ConcessionItem>): List<Concession> {

            // The flag is read once before the loop, so every item in a single call sees the same
            // active state.
            val userActive = SharedPreferencesHelper.isUserActive()
            val connessionsFiltered = mutableListOf<Concession>()

            for (concession in concessionItems
                ) {
                // A loyalty-restricted item is kept only for an active user and is then forced to
                // isGold; any other item is kept as mapped. For example, the items [restricted,
                // open] with an inactive user give a one-element list.
                if (concession.restrictToLoyalty) {

                    if (userActive) {
                        val cnc = getConcessionMapped(concession)
                        cnc.isGold = true
                        connessionsFiltered.add(cnc)
                    }
                } else {
                    connessionsFiltered.add(getConcessionMapped(concession))
                }
            }

            return connessionsFiltered

        }

    }
}
