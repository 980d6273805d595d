/*
 * Groups a list of concessions under a tab name.
 */
package com.daltelio.cinemark.domain

data class ConcessionTab(
    val tabName: String,
    val concessions: List<Concession>,
)
