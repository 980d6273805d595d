/*
 * Holds the product list parsed from a response; products is lateinit and must be set before use.
 */
package com.daltelio.cinemark.net.responses

import com.daltelio.cinemark.domain.Product

class ProductsResponse {

    lateinit var products: ArrayList<Product>

}
