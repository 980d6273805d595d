/*
 * Shows an infographic image and an HTML description for one cinema format code passed in the
 * arguments. newInstance stores the code, onCreate reads it back, and onViewCreated runs loadText.
 * loadText maps the code to an image name and a text key, loads the image from a URL built by Util
 * using Picasso, and fills the label from Util.getKeyFromDatabase.
 */
package com.daltelio.cinemark.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.util.Util
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_information.*

class FormatInformationFragment : BaseFragment() {

    // Set by newInstance through the arguments, so a recreated fragment keeps it. Null or an
    // unlisted code matches no branch below.
    private var formatSelected: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formatSelected = arguments?.getString(PARAM_FORMAT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information, container, false)
    }

    // Maps the five codes 3D, XD, BIS, PRE and DBOX to their names. For any other code both names
    // stay empty and are still passed to the lookups below.
    private fun loadText() {
        var nameImage = ""
        var nameComponent = ""
        when (formatSelected) {

            "3D" -> {
                nameImage = "infographics_3d"
                nameComponent = "info_3d"
            }

            "XD" -> {
                nameImage = "infographics_xd"
                nameComponent = "info_xd"
            }

            "BIS" -> {
                nameImage = "infographics_bistro"
                nameComponent = "info_bistro"
            }

            "PRE" -> {
                nameImage = "infographics_premier"
                nameComponent = "info_premier"
            }

            "DBOX" -> {
                nameImage = "infographics_dbox"
                nameComponent = "info_dbox"
            }
        }

        Picasso.get().load(Util.getPictureUrlNottifica(nameImage)).into(img_information)
        // The label keeps its layout text when the lookup returns null. The lookup is called
        // twice, once to check it and once to read it.
        if (Util.getKeyFromDatabase(nameComponent) != null) {
            lab_available.text = Util.getHtml(Util.getKeyFromDatabase(nameComponent))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadText()
    }

    companion object {
        private const val PARAM_FORMAT = "format_selected"

        /**
         * Puts the format code into the arguments, where onCreate reads it under PARAM_FORMAT.
         */
        fun newInstance(format: String): FormatInformationFragment {
            return FormatInformationFragment().apply {
                arguments = Bundle().apply { putString(PARAM_FORMAT, format) }
            }
        }
    }
}
