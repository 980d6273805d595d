/*
 * Reads the hardware address of the interface named wlan0, matched case-insensitively, and renders
 * it as colon-separated uppercase hex. A missing interface, a null address or any exception gives
 * an empty string rather than an error.
 */
package com.daltelio.cinemark.util

import java.net.NetworkInterface
import java.util.Collections

object ConfigUtil {

    val getMacAddress: String
        get() {
            try {
                val networkInterfaces: List<NetworkInterface?> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in networkInterfaces) {
                    if (!nif!!.getName()
                            .equals("wlan0", ignoreCase = true)
                    ) continue

                    val macBytes = nif.hardwareAddress ?: return ""

                    val buff = StringBuilder()
                    for (b in macBytes) {
                        buff.append(String.format("%02X:", b))
                    }

                    if (buff.length > 0) {
                        // Strips the final colon, so 0A:1B: becomes 0A:1B.
                        buff.deleteCharAt(buff.length - 1)
                    }
                    return buff.toString()
                }
            } catch (e: Exception) {
            }
            return ""
        }
}
