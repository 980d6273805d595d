/*
 * Shows a list of arbitrary items in an AlertDialog built around a RecyclerView. The tapped item
 * is reported to a caller's listener together with an integer type, so one listener can tell
 * several dialogs apart. newInstance fills the fields directly. onCreateDialog builds the view
 * from them, and AdapterObject's click callback passes the model on and closes the dialog. onStart
 * then adjusts the window, which exists only after the dialog has been created.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.adapters.AdapterObject

/**
 * Shows a list of items; tapping one reports it with the dialog type, then closes. The items and
 * the listener are set only by newInstance, so a dialog recreated by the system closes itself.
 */
class SelectionDialog: DialogFragment() {

    interface OnClickItem{
        fun onOptionSelected(type: Int, model: Any?)
    }

    companion object {
        val TAG = "dialog.selection.string"
        fun newInstance(dialogType: Int ?, title: String?, listener: OnClickItem?, items: List<Any?>): SelectionDialog {
            val dialog = SelectionDialog()
            dialog.mTitle = title
            // dialogType!! throws NullPointerException when a null type is passed, even though the
            // parameter accepts null.
            dialog.type = dialogType!!
            dialog.listItems = items
            dialog.mSelectionListener = listener
            return dialog
        }
    }

    var mSelected: Any? = null
    var mTitle: String? = null
    var type: Int = 0
    /**
     * The list defaults to empty, so an instance built without newInstance shows no rows.
     */
    var listItems: List<Any?> = mutableListOf()
    var adapter: AdapterObject? = null
    var mSelectionListener: OnClickItem? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog)
        // Recreated by the system: the items and the listener can't be had again.
        if (mSelectionListener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{

        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val root = inflater.inflate(R.layout.dialog_selection, null)
        builder.setView(root)

        val txtTitle = root.findViewById<TextView>(R.id.txtTitleDialog)
        val rvItem = root.findViewById<RecyclerView>(R.id.listViewItem)

        txtTitle.text = mTitle

        // filterNotNull drops null entries, so the items [a, null, b] become two rows; a click
        // passes the row's model and the stored type to the listener, then dismisses.
        adapter = AdapterObject (listItems.filterNotNull().toMutableList(), context) {model ->
            mSelectionListener?.onOptionSelected(type, model)
            dismiss()
        }

        rvItem.layoutManager = LinearLayoutManager(context)
        // Fixed size tells RecyclerView that changes to its items never resize the view itself.
        rvItem.setHasFixedSize(true)
        rvItem.adapter = adapter

        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        val window = dialog!!.window!!
        val params = window.attributes
        // A dim amount of 0.6 darkens whatever lies behind the dialog by 60%.
        params.dimAmount = 0.6f
        window.attributes = params
        window.setBackgroundDrawableResource(android.R.color.transparent)

    }

}
