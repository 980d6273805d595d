/*
 * Maps one response-model package child to the domain PackageChildItem by copying its id and
 * quantity; a null child or a null quantity throws NullPointerException.
 */
package com.daltelio.cinemark.domain.mappers

import com.daltelio.cinemark.domain.PackageChildItem

class PackageMapper {
    companion object {
        fun getPackageMapped(child: com.garnolix.ckc.domain.responses.PackageChildItem?): PackageChildItem {
            val item = PackageChildItem()
            item.id = child?.id
            item.quantity = child?.quantity!!
            return item
        }
    }
}
