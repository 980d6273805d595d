/*
 * Lets the signed-in user edit the profile values kept in SharedPreferences and send them to the
 * server as a loyalty member update. onCreate fills the fields from preferences and wires the
 * listeners. The save button runs OnSaveChanges, which checks the fields and then the current
 * password before update enqueues the Retrofit call. A result of 0 in onResponse stores any new
 * password and logs in again, and onLoginSuccess reloads the fields and shows a confirmation whose
 * continue button finishes the activity. The pickers set mGender and mBirthday, and update sets
 * changedPassword, which onResponse reads.
 */
package com.daltelio.cinemark.ui.activities

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.LoyaltyMemberUpdate
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.UpdateUser
import com.daltelio.cinemark.loyalty.UserLoyaltyVerifier
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.net.responses.CreateUserResponse
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity
import com.daltelio.cinemark.ui.dialog.CheckerMail
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment
import com.daltelio.cinemark.ui.dialog.NoInternetConnection
import com.daltelio.cinemark.ui.widget.CustomFontEditText
import com.daltelio.cinemark.util.AESCrypt
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_edit_profile.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityEditProfile : NewBaseActivity(), LoginHelper.DoLoginListener, InfoDialogFragment.onContinue, NoInternetConnection.noInternetConnection, DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener, Callback<CreateUserResponse>, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {

    /**
     * Reset to false at the start of each update and set only when a new password is sent, so
     * onResponse never stores a password typed in an earlier attempt.
     */
    private var changedPassword: Boolean = false
    /**
     * Only onDateSet fills this, so it stays null unless a date is picked on this screen, and
     * update passes it unchanged to setDateOfBirth.
     */
    private var mBirthday: String? = null
    /**
     * Holds the "Male"/"Female" code sent to the server, while the field shows the Spanish label;
     * setUserData loads it and onClickGender replaces it.
     */
    private var mGender: String? = null
    /**
     * Order matters: onClickGender maps index 0 to "Male" and any other index to "Female".
     */
    private var options = arrayOf<CharSequence>("Masculino", "Femenino")


    override fun getLayoutResource(): Int = R.layout.activity_edit_profile


    /**
     * Reached through mLoginHelper.doLogin after a successful update; the dialog's continue button
     * calls continuePressed, which finishes the activity.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        setUserData()
        showDialogDataUpdated()
    }

    /**
     * An account needing activation goes to CheckerMail instead of the confirmation dialog.
     */
    override fun onActivateUser(memberActivate: MemberActivate) {
        dismissLoading()
        CheckerMail.execute(this, memberActivate, false)

    }

    /**
     * The code is not inspected; every login failure shows the same general error toast.
     */
    override fun onLoginFailure(code: Int) {
        dismissLoading()
        Toast.makeText(applicationContext, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()

    }

    override fun continuePressed() {
        finish()
    }

    /**
     * The retry reruns the whole save, including field validation and the current-password check.
     */
    override fun onRetryConnection() {
        OnSaveChanges()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (isChecked) {
            txt_password_current.transformationMethod = null
        } else {
            txt_password_current.transformationMethod = PasswordTransformationMethod()
        }
    }

    /**
     * Decrypts the stored password and compares it exactly, case included, with the typed current
     * password; any exception while decrypting yields false, so the save shows the check-password
     * toast.
     */
    private val isValidPassword: Boolean
        get() = try {
            AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password")) == txt_password_current.text.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /**
     * Checks fields in order and stops at the first failure, setting the error only on that field.
     * Example: name "Ana" with an empty last name fails on the last name, and the id, password and
     * phone are not checked.
     */
    private val isValidData: Boolean
        get() {

            txt_name_edit.error = null
            if (txt_name_edit.text.toString().isEmpty()) {
                txt_name_edit.error = getString(R.string.msg_required_name)
                return false
            }

            if (!Util.isValidStringName(txt_name_edit.text.toString())) {
                txt_name_edit.error = getString(R.string.msg_invalid_name)
                return false
            }

            txt_lastname_edit.error = null
            if (txt_lastname_edit.text.toString().isEmpty()) {
                txt_lastname_edit.error = getString(R.string.msg_required_lastname)
                return false
            }

            if (!Util.isValidStringName(txt_lastname_edit.text.toString())) {
                txt_lastname_edit.error = getString(R.string.msg_invalid_lastname)
                return false
            }


            txt_id_edit.error = null
            // The id must have at least 5 characters: "1234" fails and "12345" passes.
            if (txt_id_edit.text.toString().length < 5) {
                txt_id_edit.error = getString(R.string.msg_required_id)
                return false
            }


            txt_new_password.error = null
            // The new password is optional, and empty means keep the current one; otherwise it
            // needs 4 or more characters, so "abc" fails.
            if (txt_new_password.text.toString().isNotEmpty() && txt_new_password.text.toString().length < 4) {
                txt_new_password.error = getString(R.string.msg_required_password)
                return false
            }

            txt_phone_edit.error = null
            // The phone is optional, but when given it needs at least 7 characters.
            if (txt_phone_edit.text.toString().isNotEmpty() && txt_phone_edit.text.toString().length < 7) {
                txt_phone_edit.error = getString(R.string.msg_required_phone)
                return false
            }

            return true
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ButterKnife.bind(this)
        setToolbarTitle("")
        // Fields are filled from preferences before initViews attaches the listeners.
        setUserData()
        initViews()

    }

    fun onClickBirthday() {
        // The dialog opens on today's date, while its maximum is set below.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(this, this, year, month, day)
        // latest selectable birthday is nine years before today
        val cal = Calendar.getInstance()
        // Example: on 15 June 2024 the maximum becomes 15 June 2015.
        cal.set(year - 9, month, day)
        dialog.datePicker.maxDate = cal.timeInMillis
        dialog.show()
    }

    /**
     * Writes the server code to mGender and the Spanish label to the gender field.
     */
    fun onClickGender() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lab_choose_gender))
        builder.setItems(options) { dialog, which ->
            if (which == 0)
                mGender = "Male"
            else
                mGender = "Female"

            findViewById<CustomFontEditText>(R.id.txt_genre_edit).setText(options[which])
        }
        builder.show()
    }


    /**
     * The current-password checkbox uses the activity's onCheckedChanged, and the new-password
     * checkbox uses its own listener with the same show/hide logic.
     */
    fun initViews() {

        val checkBoxPassword = findViewById<CheckBox>(R.id.radio_password_edit)
        checkBoxPassword.setOnCheckedChangeListener(this)
        val checkBoxNewPassword = findViewById<CheckBox>(R.id.radio_new_password)
        checkBoxNewPassword.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {

                if (isChecked) {
                    txt_new_password.transformationMethod = null
                } else {
                    txt_new_password.transformationMethod = PasswordTransformationMethod()
                }
            }
        })

        lab_save.setOnClickListener { OnSaveChanges() }

        txt_genre_edit.setOnClickListener { onClickGender() }

        txt_birthday_edit.setOnClickListener { onClickBirthday() }

        // The same Util.isUserToUpdate flag makes update set Address1.
        msg_edit_profile.visibility = if (Util.isUserToUpdate()) View.VISIBLE else View.GONE


    }

    /**
     * Each text field is overwritten only when its stored value is non-empty, so a rerun after
     * login keeps whatever the field holds for empty values. The birthday is always set through
     * DateUtils.getDate.
     */
    private fun setUserData() {

        val document = SharedPreferencesHelper.loadString("com.android.android.document")
        if (document != null && !document.isEmpty()) {
            txt_id_edit.setText(document)
        }

        val name = SharedPreferencesHelper.loadString("com.android.android.name")
        if (name != null && !name.isEmpty()) {
            txt_name_edit.setText(name)
        }

        val lastname = SharedPreferencesHelper.loadString("com.android.android.lastname")
        if (lastname != null && !lastname.isEmpty()) {
            txt_lastname_edit.setText(lastname)
        }

        val phone = SharedPreferencesHelper.loadString("com.android.android.phone")
        if (phone != null && !phone.isEmpty()) {
            val phonePlus = Util.removeSpecialCharacters(phone)
            // Spaces are removed after Util.removeSpecialCharacters has run.
            txt_phone_edit.setText(phonePlus.replace(" ", ""))
        }

        val mail = SharedPreferencesHelper.loadString("com.android.android.mail")
        if (mail != null && !mail.isEmpty()) {
            txt_mail_edit.setText(mail)
        }

        val birthday = SharedPreferencesHelper.loadString("com.android.android.birthdate")
        mGender = SharedPreferencesHelper.loadString("com.android.android.gender")

        txt_birthday_edit.setText(DateUtils.getDate(birthday))


        // A stored gender other than Male or Female leaves the gender field unchanged.
        if (mGender!!.equals("Male", ignoreCase = true)) {
            txt_genre_edit.setText("Masculino")
        } else if (mGender!!.equals("Female", ignoreCase = true)) {
            txt_genre_edit.setText("Femenino")
        }

    }

    /**
     * The loading indicator shown here is dismissed on every path: onLoginSuccess, onActivateUser,
     * onLoginFailure, a non-zero result in onResponse, or onFailure.
     */
    fun OnSaveChanges() {

        if (isValidData) {

            if (isValidPassword) {
                showLoading(getString(R.string.msg_progress_updating_data))
                // A system property is process-wide, so this setting is not limited to this
                // request.
                System.setProperty("http.keepAlive", "true")

                val name = txt_name_edit.text.toString()
                val lastname = txt_lastname_edit.text.toString()
                val password = txt_new_password.text.toString()
                val nationalId = txt_id_edit.text.toString()
                val phone = txt_phone_edit.text.toString()

                update(name, lastname, password, nationalId, phone)

            } else {
                Toast.makeText(this, getString(R.string.msg_check_password), Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Combines the form values with the stored member id, club id, member level and mail login,
     * wraps them in UpdateUser with the session id, and sends the request asynchronously with this
     * activity as the callback.
     */
    private fun update(name: String, lastname: String, pass: String, nationalId: String, phone: String) {

        val user = UpdateUser()
        val update = LoyaltyMemberUpdate()
        update.setMemberId(SharedPreferencesHelper.loadString("com.android.android.member_id"))
        if (SharedPreferencesHelper.loadString("com.android.android.club_id")!= null)
            // parseInt throws if the stored club id is not numeric; a null value takes 3 instead.
            update.setClubID(Integer.parseInt(SharedPreferencesHelper.loadString("com.android.android.club_id")))
        else
            update.setClubID(3)
        update.setFirstName(name)
        if (Util.isUserToUpdate())
            update.setAddress1("Don3")

        update.setGender(mGender)
        update.setDateOfBirth(mBirthday)
        update.setNationalID(nationalId)
        // The national id is sent as both NationalID and Suburb, and the phone as both mobile and
        // home phone.
        update.setSuburb(nationalId)
        update.setMobilePhone(phone)
        update.setHomePhone(phone)
        update.setMemberLevelId(SharedPreferencesHelper.loadInt("com.android.member_level_id"))
        update.setLastName(lastname)
        update.setFullName("$name $lastname")
        update.setMemberLogin(SharedPreferencesHelper.loadString("com.android.android.mail"))
        changedPassword = false
        // With no new password, the stored password is decrypted and sent, so every request
        // carries a password; changedPassword stays false.
        if (pass.isEmpty()) {
            update.setPassword(AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password")))
        } else {
            changedPassword = true
            update.setPassword(pass)
        }

        user.setLoyaltyMember(update)
        user.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"))

        mCinemarkApi.updateUser(Util.getUrlUpdateUser(), user).enqueue(this)

    }

    override fun onResponse(call: Call<CreateUserResponse>, response: Response<CreateUserResponse>) {
        // Success needs a non-null body with result 0; a null body, as on an error status, takes
        // the else branch.
        if (response.body()?.result == 0) {

            if (changedPassword) {
                // The new password is read again from the field and stored encrypted before
                // doLogin is called.
                SharedPreferencesHelper.saveString("com.android.android.password", AESCrypt.encrypt(txt_new_password.text.toString()))
            }

            mLoginHelper.doLogin(this)
        } else {
            dismissLoading()
            Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()

        }

    }

    private fun showDialogDataUpdated() {
        InfoDialogFragment.newInstance(this, "Tus datos han sido actualizados")
                .show(supportFragmentManager, "warning_fragment")
    }


    /**
     * The toast appears in both branches before the dialog.
     */
    override fun onFailure(call: Call<CreateUserResponse>, t: Throwable) {
        dismissLoading()
        Toast.makeText(this, getString(R.string.msg_unsuccessful_signup), Toast.LENGTH_LONG).show()
        // A failure without a message goes to the error dialog. A host-lookup failure opens the
        // no-connection dialog, whose retry runs OnSaveChanges again from validation.
        if (t.message?.contains("No address associated with hostname") == true) {
            NoInternetConnection.newInstance(false).show(supportFragmentManager, "warning_fragment")
        } else {
            showErrorDialog(t.message.toString())
        }
    }

    private fun showErrorDialog(message: String) {
        // commitAllowingStateLoss lets the commit happen even after the activity's state was
        // saved, when the dialog may then not be restored.
        val cinemarkAlertDialogFragment = CinemarkAlertDialogFragment.newInstance(null, 5, null, message, null, null, getString(R.string.btn_close))
        val ft = supportFragmentManager.beginTransaction()
        ft.add(cinemarkAlertDialogFragment, "dialog_fragment_cinemark")
        ft.commitAllowingStateLoss()
    }

    override fun onPositiveClick(which: Int) {}

    override fun onNegativeClick(which: Int) {}

    /**
     * The close button dismisses the dialog found by the tag used in showErrorDialog; nothing
     * happens if it is not found.
     */
    override fun onNeutralClick(which: Int) {

        val alertDialog = supportFragmentManager.findFragmentByTag("dialog_fragment_cinemark")
        alertDialog?.let { (it as DialogFragment).dismiss() }
    }

    /**
     * The month is zero-based as delivered by DatePicker. Example: 5, 2, 2010 displays
     * "05-03-2010". The calendar keeps the current time of day, which is part of the millis given
     * to convertBirthday.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        txt_birthday_edit.setText(format.format(calendar.time))
        mBirthday = DateUtils.convertBirthday(calendar.timeInMillis)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on to UserLoyaltyVerifier after the base handling.
        UserLoyaltyVerifier.checkResult(requestCode, resultCode, this)
    }

    override fun displayHomeAsUp(): Boolean {
        return true
    }
}
