/*
 * Builds a concession image URL by placing the given id into a fixed jpg path.
 */
package com.daltelio.cinemark.util

class ImageConcessionUtils {
    companion object {
        fun getImage(id: String): String {
            val concession: String =
                "https://assets-dev.example/concessions/co/$id.jpg"
            return concession
        }
    }
}
