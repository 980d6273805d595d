/*
 * Stand-in for Anko's `selector` (org.jetbrains.anko:anko-commons, which the registry does not
 * serve): a dialog listing the items; a tap closes it and hands the item's index to onClick.
 * Written in Kotlin, unlike the other stand-ins, because the app imports it as a Kotlin extension
 * function, which Java cannot declare. Only what the app calls.
 */
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

fun Context.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    val builder = AlertDialog.Builder(this)
    if (title != null) builder.setTitle(title)
    builder.setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
    builder.show()
}
