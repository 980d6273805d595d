/*
 * Pairs an item id with a quantity, and ConcessionOrder keeps a list of these.
 */
package com.daltelio.cinemark.domain

class ConcessionItemOrder(var Quantity: Int, var ItemId: String)
