/*
 * Collects the second step of a sign-up form (email, phone, password, gender, birthday, newsletter
 * and terms consent) and writes it into the loyaltyMember of the hosting NewSignUpActivity's
 * dataUser. onViewCreated stores the host activity and wires the gender selector, the birthday
 * date picker and the terms link. The host can then call setDataUser to show the stored ID and
 * first name, validData to check the inputs, and getDataFormTwoStep to copy them into its data.
 * Gender and birthday are held in fields between their dialogs and that copy.
 */
package com.daltelio.cinemark.ui.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.activities.ActivityPolicyDataManagement
import com.daltelio.cinemark.ui.activities.NewSignUpActivity
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_create_account.*
import org.jetbrains.anko.selector

class CreateAccountFragment : BaseFragment() {

    /**
     * Set in onViewCreated, so setDataUser and getDataFormTwoStep do nothing before the view
     * exists. The cast throws if the fragment sits in any other activity.
     */
    private var parentActivity: NewSignUpActivity? = null

    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Holds the DateUtils.convertBirthday result, not the dd-MM-yyyy text shown in txtBirthday. It
     * stays empty until a date is picked.
     */
    private var dateBirthday: String = ""
    /**
     * English gender value sent with the data, kept apart from the Spanish label shown in
     * txtGenre.
     */
    private var mGender = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_account, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentActivity = activity as NewSignUpActivity
        loadViews()
    }

    private fun loadViews() {
        setupDatePickerDialog()
        setupGenre()
        labTermsAndConditions.setOnClickListener {
            goToPolicyDataManagement()
        }
    }

    fun setDataUser() {
        val userData = parentActivity?.dataUser
        userData?.let {
            labDNI.text = getString(R.string.lab_id_format, it.loyaltyMember.NationalID)
            labName.text = getString(R.string.lab_name_format, it.loyaltyMember.firstName)
        }
    }

    /**
     * Checks one field at a time and stops at the first failure, so only one error shows per call.
     * Phone is optional: an empty one passes, "12345" fails for being under 7 characters, and
     * seven or more characters pass. The password must be non-blank and at least 4 characters
     * long.
     */
    fun validData(): Boolean {
        if (txtEmail.text.isNullOrBlank() || !Util.isValidEmail(txtEmail.text.toString())) {
            txtEmail.error = getString(R.string.msg_required_email)
            return false
        }
        if (txtPhone.text!!.isNotEmpty() && txtPhone.text!!.length < 7) {
            txtPhone.error = getString(R.string.msg_required_phone)
            return false
        }
        if (txtPassword.text.isNullOrBlank() || txtPassword.text!!.length < 4) {
            txtPassword.error = getString(R.string.msg_required_password)
            return false
        }
        if (!checkBoxTerms.isChecked) {
            showToast(getString(R.string.msg_required_terms_and_conditions))
            return false
        }
        return true
    }


    /**
     * Writes the form into the existing loyaltyMember and returns nothing. If dataUser or
     * loyaltyMember is null, nothing is written.
     */
    fun getDataFormTwoStep() {
        val userData = parentActivity?.dataUser
        userData?.loyaltyMember?.let {
            with(parentActivity!!) {
                it.email = txtEmail.text.toString()
                it.password = txtPassword.text.toString()
                // The same phone text fills both mobilePhone and homePhone, and the email also
                // becomes the userName.
                it.mobilePhone = txtPhone.text.toString()
                it.homePhone = txtPhone.text.toString()
                it.userName = txtEmail.text.toString()

                // Gender and birthday overwrite stored values only when chosen here, so values
                // already in loyaltyMember stay otherwise.
                if (mGender.isNotEmpty()) {
                    it.gender = mGender
                }

                if (dateBirthday.isNotEmpty()) {
                    it.dateOfBirth = dateBirthday
                }

                it.isSendNewsletter = checkBoxPromotions.isChecked
                it.middleName = "R"
            }
        }
    }

    private fun setupGenre() {
        txtGenre.setOnClickListener {
            showGenderDialog()
        }
    }

    private fun showGenderDialog() {
        val genderList = listOf("Masculino", "Femenino")
        // The selector returns before a choice is made, so mGender is set later inside this
        // callback.
        context!!.selector(getString(R.string.lab_choose_gender), genderList) { _, selectedOption ->
            txtGenre.setText(genderList[selectedOption])
            // Index 0 maps to "Male" and any other index to "Female".
            mGender = when (selectedOption) {
                0 -> "Male"
                else -> "Female"
            }
        }
        Log.e("test", mGender)
    }

    private fun setupDatePickerDialog() {
        // The listener refers to datePickerDialog before it is assigned below, which is fine
        // because no click can happen until this method has finished.
        txtBirthday.setOnClickListener {
            datePickerDialog.show()
            // The dialog buttons are restyled after show() because an AlertDialog creates its
            // buttons only when it is shown. This runs only on API 23 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.colorPrimary))
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.colorPrimary))
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE)
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setBackgroundColor(Color.WHITE)
            }
        }

        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)

        // The latest selectable birthday is today's date nine years ago
        datePickerDialog = DatePickerDialog(context!!, R.style.DialogTheme,
                listenerDateDialog(), year - 9, month, day)
        val c = Calendar.getInstance()

        // Caps the picker at the same date as the initial selection, so no later birthday can be
        // chosen.
        c.set(year - 9, month, day)
        datePickerDialog.datePicker.maxDate = c.timeInMillis
    }

    /**
     * The picked date's minutes, seconds and milliseconds keep the current time's values, and only
     * the hour is forced to 9.
     */
    private fun listenerDateDialog(): DatePickerDialog.OnDateSetListener {
        return DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                set(Calendar.HOUR_OF_DAY, 9)
            }
            val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val date = format.format(calendar.time)
            Log.d("DATE", "-${calendar.timeInMillis}")
            // The stored value comes from the millisecond time, while txtBirthday shows the
            // formatted day in the default locale.
            dateBirthday = DateUtils.convertBirthday(calendar.timeInMillis)
            txtBirthday.setText(date)
        }
    }

    private fun goToPolicyDataManagement() {
        val intent = Intent(context, ActivityPolicyDataManagement::class.java)
        startActivity(intent)
    }

    companion object {
        /**
         * Uses an empty arguments bundle because this fragment reads no parameters.
         */
        fun newInstance(): CreateAccountFragment {
            return CreateAccountFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
