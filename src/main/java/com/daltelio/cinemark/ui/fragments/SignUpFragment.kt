/*
 * Shows the first sign-up step inside NewSignUpActivity. It displays a banner image and an
 * optional footer message, both looked up by key through Util, along with name, last name and DNI
 * fields. onViewCreated stores the host in parentActivity, and getDataFormOneStep needs that
 * reference before it can do anything. getDataFormOneStep copies the fields without checking them,
 * so validData is the only place their lengths and the DNI match are enforced. The collected
 * LoyaltyMember goes to dataUser rather than being returned.
 */
package com.daltelio.cinemark.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.LoyaltyMember
import com.daltelio.cinemark.ui.activities.NewSignUpActivity
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.views.ExpandableTextView
import com.daltelio.cinemark.ui.widget.CustomFontEditText
import com.daltelio.cinemark.ui.widget.CustomTextInputEditText
import com.daltelio.cinemark.util.Util

class SignUpFragment: BaseFragment() {

    /**
     * Set in onViewCreated and null until then, so getDataFormOneStep does nothing before that
     * point.
     */
    private var parentActivity: NewSignUpActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_sign_up, container, false)
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is attached to any other activity type.
        parentActivity = activity as NewSignUpActivity

        loadViews()
    }

    companion object {
        fun newInstance(): SignUpFragment {
            val fragment = SignUpFragment()
            val args = Bundle()
            // An empty Bundle, because this fragment reads no arguments.
            fragment.arguments = args
            return fragment
        }
    }

    private fun loadViews() {

        val signUpPictureUrl = Util.getPictureUrlNottifica("benefits_signup")

        // A null URL skips loading, so benefitsView keeps whatever the layout gives it.
        signUpPictureUrl?.let { imageUrl ->
            imageLoader.load(
                requireView().findViewById<ImageView>(R.id.benefitsView),
                imageUrl
            )
        }

        loadNottificaText()
    }

    private fun loadNottificaText() {
        val textData = Util.getKeyFromDatabase(context, "register_footer_message")
        // Null or empty text leaves the expandable view's visibility as the layout set it.
        textData?.let {

            if (textData.isNotEmpty()) {
                requireView().findViewById<ExpandableTextView>(
                    R.id.register_expand_text_view
                )?.run {
                    visibility = View.VISIBLE
                }

                requireView().findViewById<ExpandableTextView>(
                    R.id.register_expand_text_view
                )?.run {
                    // The stored value is parsed as HTML, so tags in it are rendered rather than
                    // shown as text.
                    text = Util.fromHtml(it)
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each call sets at most
     * one error. Name and last name must be non-blank and at least 3 characters long, counting
     * spaces, and the DNI needs at least 8. For example, the name "Al" fails the first test, and
     * the later fields are not examined.
     */
    fun validData(): Boolean {
        return if (requireView().findViewById<CustomTextInputEditText>(R.id.txtName).text.isNullOrBlank() ||
            requireView().findViewById<CustomTextInputEditText>(R.id.txtName).text!!.length < 3
        ) {
            requireView().findViewById<CustomTextInputEditText>(R.id.txtName).error =
                getString(R.string.msg_invalid_name)
            false
        } else
            if (requireView().findViewById<CustomFontEditText>(R.id.txtLastName).text.isNullOrBlank() ||
                requireView().findViewById<CustomFontEditText>(R.id.txtLastName).text!!.length < 3
            ) {
                requireView().findViewById<CustomFontEditText>(R.id.txtLastName).error =
                    getString(R.string.msg_invalid_lastname)
                false
            } else
                if (requireView().findViewById<CustomFontEditText>(R.id.txtDNI).text.isNullOrBlank() ||
                    requireView().findViewById<CustomFontEditText>(R.id.txtDNI).text!!.length < 8
                ) {
                    requireView().findViewById<CustomFontEditText>(R.id.txtDNI).error =
                        getString(R.string.msg_invalid_dni)
                    false
                } else
                    if (requireView().findViewById<CustomFontEditText>(R.id.txtDINConfirmation).text.isNullOrBlank() ||
                        requireView().findViewById<CustomFontEditText>(R.id.txtDINConfirmation).text.toString() != requireView().findViewById<CustomFontEditText>(R.id.txtDNI).text.toString()
                    ) {
                        // A blank confirmation is flagged on the field itself, while a mismatch is
                        // reported only by a toast and sets no field error.
                        if (requireView().findViewById<CustomFontEditText>(R.id.txtDINConfirmation).text.isNullOrBlank()) {
                            requireView().findViewById<CustomFontEditText>(R.id.txtDINConfirmation).error =
                                getString(R.string.msg_invalid_dni)
                        } else {
                            showToast(getString(R.string.msg_invalid_check_dni))
                        }
                        false
                    } else {
                        true
                    }
    }

    fun getDataFormOneStep() {
        // Fields are looked up through the host activity rather than through requireView().
        parentActivity?.run {
            // The second argument joins name and last name with one space, so "Ana" and "Ruiz"
            // give "Ana Ruiz". The fourth argument is a fixed literal, not user input.
            val loyaltyMember = LoyaltyMember(
                "${findViewById<CustomTextInputEditText>(R.id.txtName).text}",
                "${findViewById<CustomTextInputEditText>(R.id.txtName).text} ${findViewById<CustomFontEditText>(R.id.txtLastName).text}",
                "${findViewById<CustomFontEditText>(R.id.txtLastName).text}",
                "9998000000"
            )

            // The same DNI text is written to three properties.
            loyaltyMember.setNationalID("${findViewById<CustomFontEditText>(R.id.txtDNI).text}")
            loyaltyMember.setSuburb("${findViewById<CustomFontEditText>(R.id.txtDNI).text}")
            loyaltyMember.setCardNumber("${findViewById<CustomFontEditText>(R.id.txtDNI).text}")
            // If dataUser is null, the member is built and then discarded.
            dataUser?.setLoyaltyMember(loyaltyMember)
        }
    }


}
