/*
 * Normalises film image URLs and builds versioned concession image URLs. A null or blank film
 * image becomes "--". Concession URLs get a version query parameter taken from the current time
 * rounded down to the hour.
 */
package com.daltelio.cinemark.util

import java.util.Calendar
import kotlin.math.floor

class ImageFilmsUtil {
    companion object {
        @JvmStatic
        fun buildURLImage(imagePicture: String?): String? {
            return when {
                imagePicture == null -> "--"
                imagePicture.isBlank() -> "--"
                else -> imagePicture
            }
        }

        @JvmStatic
        fun buildURLImagConcessions(concessionId: String?): String {
            return String.format(
                "%s%s.jpg?version=%s", "https://assets-prod.example/concessions/co/",
                concessionId, generatorTimeLong()
            )
        }

        // Current time truncated to the full hour, used as the image version
        private fun generatorTimeLong(): Long {
            val cal: Calendar = Calendar.getInstance()
            val time = cal.time
            // Integer division by 3,600,000 already drops the partial hour, so 7,250,000 ms gives
            // 2 and then 7,200,000.
            val value = floor((time.time / (1000 * 60 * 60)).toDouble())
            return (value * (1000 * 60 * 60)).toLong()
        }
    }
}
