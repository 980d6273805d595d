/*
 * Contract for filling an ImageView from a URL string, a resource id or a local file.
 */
package com.daltelio.cinemark.ui.fragments.base

import android.widget.ImageView
import java.io.File

interface ImageLoader {
    fun load(imageView: ImageView, url: String)
    fun load(imageView: ImageView, placeholderResourceId: Int)
    fun load(imageView: ImageView, file: File)
}
