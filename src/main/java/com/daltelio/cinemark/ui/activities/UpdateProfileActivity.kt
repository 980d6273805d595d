/*
 * Lets a signed-in member edit their profile and send it to the server, then signs them in again
 * so that stored values and the screen are refreshed. The fields start filled from
 * SharedPreferencesHelper. Send runs validData, then update, which builds an UpdateUser from the
 * fields and stored values and queues a retrofit call. The answer comes back to this activity's
 * onResponse. On success, validateUser starts a fresh login, and the login listener callbacks end
 * the screen. mGender is shared by setUserData, the gender dialog and update, and holds the
 * English value that is sent.
 */
package com.daltelio.cinemark.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.LoyaltyMemberUpdate
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.UpdateUser
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.net.responses.CreateUserResponse
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.ui.widget.CustomFontEditText
import com.daltelio.cinemark.util.AESCrypt
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.daltelio.cinemark.util.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is both the retrofit callback for the update request and the login listener for the
 * re-login that follows it, so the whole flow returns here.
 */
class UpdateProfileActivity : BaseActivityKt(),
    LoginHelper.DoLoginListener, Callback<CreateUserResponse> {

    companion object {
        const val UPDATE_PROFILE = 1001
    }

    val CODE_CHOOSE_FAV = 1002
    /**
     * Holds "Male" or "Female", while the field shows the Spanish label. It stays null when
     * nothing is stored and the dialog was never used.
     */
    private var mGender: String? = null
    /**
     * Index 0 maps to "Male" and index 1 to "Female" in onClickGender, so the order here must
     * match that mapping.
     */
    private var options: Array<CharSequence> = arrayOf("Masculino", "Femenino")

    /**
     * Reached only after a successful update and the login that follows it. The fields are filled
     * again from preferences before the screen closes with RESULT_OK.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        setUserData()
        resultOk()
    }

    /**
     * Also closes with RESULT_OK, but without filling the fields again.
     */
    override fun onActivateUser(memberActivate: MemberActivate) {
        dismissLoading()
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onLoginFailure(code: Int) {
        dismissLoading()
        Toast.makeText(
            this@UpdateProfileActivity,
            getString(R.string.error_msg_general_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onFailure(call: Call<CreateUserResponse>?, t: Throwable?) {
        dismissLoading()
        Toast.makeText(
            this@UpdateProfileActivity,
            getString(R.string.error_msg_general_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<CreateUserResponse>?, response: Response<CreateUserResponse>?) {
        // A reply without a body is handled like any other failed result and reaches the error
        // toast.
        val `object` = response?.body()
        // Only result 0 goes on to login. On that path the loading dialog stays up until one of
        // the login callbacks dismisses it.
        if (`object` != null && `object`.result == 0) {
            validateUser()
        } else {
            dismissLoading()
            Toast.makeText(
                this@UpdateProfileActivity,
                getString(R.string.error_msg_general_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Logs in again with this activity as listener. The outcome arrives in onLoginSuccess,
     * onActivateUser or onLoginFailure.
     */
    fun validateUser() {
        mLoginHelper.doLogin(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // Cannot be null here, because setSupportActionBar has just set the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val title = getString(R.string.title_activity_elite_gold_user)
        setToolbarTitle(title)

        // Runs after setContentView because it looks up views in that layout.
        setUserData()
        initViews()
    }

    fun initViews() {
        // Tapping the gender field opens the chooser dialog rather than taking typed text.
        val txtGenre = findViewById<View>(R.id.txt_genre_update) as CustomFontEditText
        txtGenre.setOnClickListener {   onClickGender() }

        val mSend = findViewById<View>(R.id.lab_update) as TextView
        mSend.setOnClickListener {
            // A request is only queued once every field checked by validData passes.
            if (validData()) {
                update()
            }
        }

        val mIgnore = findViewById<View>(R.id.lab_ignore_update) as TextView
        // Goes through onBackPressed, so skipping also ends with RESULT_OK, not a cancel.
        mIgnore.setOnClickListener { onBackPressed() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks name, last name, ID and phone in that order and stops at the first failure, so only
     * one field shows an error at a time. Gender is not checked.
     */
    private fun validData(): Boolean {
        val mName = findViewById<View>(R.id.txt_name_update) as CustomFontEditText
        mName.error = null
        if (mName.text.toString().isEmpty()) {
            mName.error = getString(R.string.msg_required_name)
            return false
        } else {
            mName.error = null
        }

        if (!Util.isValidStringName(mName.text.toString())) {
            mName.error = getString(R.string.msg_invalid_name)
            return false
        }

        val mLastName = findViewById<View>(R.id.txt_lastname_update) as CustomFontEditText
        mLastName.error = null
        if (mLastName.text.toString().isEmpty()) {
            mLastName.error = getString(R.string.msg_required_lastname)
            return false
        } else {
            mLastName.error = null
        }

        if (!Util.isValidStringName(mLastName.text.toString())) {
            mLastName.error = getString(R.string.msg_invalid_lastname)
            return false
        }

        val mID = findViewById<View>(R.id.txt_id_update) as CustomFontEditText
        mID.error = null
        // The ID needs at least 5 characters, spaces included. For example, "1234" fails.
        if (mID.text.toString().length < 5) {
            mID.error = getString(R.string.msg_required_id)
            return false
        }

        val mPhone = findViewById<View>(R.id.txt_phone_update) as CustomFontEditText
        mPhone.error = null
        // The phone needs at least 7 characters. For example, "555123" (6 characters) fails, and
        // an empty field fails as well.
        if (mPhone.text.toString().isEmpty() || mPhone.text.toString().length < 7) {
            mPhone.error = getString(R.string.msg_required_phone)
            return false
        }
        return true
    }

    /**
     * Shows the loading dialog first. Every path out of the request (onResponse, onFailure or the
     * login callbacks) dismisses it.
     */
    private fun update() {
        val message = getString(R.string.updating_user_loading_message)
        showLoading(message)
        val user = UpdateUser()
        val loyaltyMember = LoyaltyMemberUpdate()
        loyaltyMember.memberId = SharedPreferencesHelper.loadString("com.android.android.member_id")
        // The stored club id must be numeric, because Integer.parseInt throws on any other text.
        // When nothing is stored, 3 is used.
        if (SharedPreferencesHelper.loadString("com.android.android.club_id") != null) {
            loyaltyMember.clubID = Integer.parseInt(SharedPreferencesHelper.loadString("com.android.android.club_id"))
        } else {
            loyaltyMember.clubID = 3
        }

        loyaltyMember.address1 = "Don3"

        val txtFirstName = findViewById<View>(R.id.txt_name_update) as CustomFontEditText
        loyaltyMember.firstName = txtFirstName.text.toString().trim()

        val txtLastName = findViewById<View>(R.id.txt_lastname_update) as CustomFontEditText
        loyaltyMember.lastName = txtLastName.text.toString().trim()

        // Joins the trimmed names with one space. For example, " Mar " and "Sol" give "Mar Sol".
        loyaltyMember.fullName = loyaltyMember.firstName + " " + loyaltyMember.lastName

        val txtNationalId = findViewById<View>(R.id.txt_id_update) as CustomFontEditText
        loyaltyMember.nationalID = txtNationalId.text.toString()

        val txtEmail = findViewById<View>(R.id.txt_id_update) as CustomFontEditText
        loyaltyMember.suburb = txtEmail.text.toString()

        val txtMobilePhone = findViewById<View>(R.id.txt_phone_update) as CustomFontEditText
        loyaltyMember.mobilePhone = txtMobilePhone.text.toString()

        val txtTelCelular = findViewById<View>(R.id.txt_phone_update) as CustomFontEditText
        loyaltyMember.homePhone = txtTelCelular.text.toString()

        // Sent as is, and can be null if no gender was stored or chosen.
        loyaltyMember.gender = mGender

        val birthdate = SharedPreferencesHelper.loadString("com.android.android.birthdate")
        loyaltyMember.dateOfBirth = birthdate

        val cedula = findViewById<View>(R.id.txt_id_update) as CustomFontEditText
        loyaltyMember.nationalID = cedula.text.toString()

        loyaltyMember.memberLevelId = SharedPreferencesHelper.loadInt("com.android.member_level_id")
        loyaltyMember.memberLogin = SharedPreferencesHelper.loadString("com.android.android.mail")
        // The stored password is decrypted with AESCrypt before it goes into the request.
        loyaltyMember.password = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"))

        val loyalities = SharedPreferencesHelperAppSettings.loadString("com.android.android.loyalty")
        // Trailing empty entries are dropped, so "12,34," gives ["12","34"]. An empty string
        // leaves no entries, and no preferred complex is set then.
        val loyaltiesSplit = loyalities.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The first stored favourite becomes the preferred complex
        if (loyaltiesSplit.isNotEmpty()) {
            // Integer.parseInt throws if the first stored entry is not numeric.
            loyaltyMember.preferredComplex = Integer.parseInt(loyaltiesSplit[0])
        }
        user.loyaltyMember = loyaltyMember
        user.userSessionId = SharedPreferencesHelper.loadString("com.android.android.user_session")
        // The call runs asynchronously. The result reaches onResponse, and network errors reach
        // onFailure.
        retrofit.updateUser(Util.getUrlUpdateUser(), user).enqueue(this)
    }

    /**
     * Up navigation closes with RESULT_OK, the same as a successful save, so the caller cannot
     * tell them apart by result code.
     */
    override fun onSupportNavigateUp(): Boolean {
        resultOk()
        return true
    }

    /**
     * Does not call super. resultOk sets the result and finishes the activity itself.
     */
    override fun onBackPressed() {
        resultOk()
    }

    fun setToolbarTitle(title: String) {
        val mTitle = findViewById<View>(R.id.toolbar_title) as TextView
        mTitle.text = title
    }

    fun onClickGender() {
        val builder = AlertDialog.Builder(this@UpdateProfileActivity)
        builder.setTitle(getString(R.string.lab_choose_gender))
        builder.setItems(options, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {

                // Any index other than 0 is treated as "Female".
                if (which == 0) {
                    mGender = "Male"
                } else {
                    mGender = "Female"
                }
                val txtGenre = (findViewById<View>(R.id.txt_genre_update) as CustomFontEditText)
                // The field shows the Spanish label from options, while mGender keeps the English
                // value that update sends.
                txtGenre.setText(options!![which])
            }
        })
        builder.show()
    }

    /**
     * Stored values that are null or empty are skipped, so those fields keep whatever text they
     * already had.
     */
    private fun setUserData() {
        val id = SharedPreferencesHelper.loadString("com.android.android.document")
        if (id != null && id.isNotEmpty()) {
            val txtId = findViewById<View>(R.id.txt_id_update) as CustomFontEditText
            txtId.setText(id)
        }

        val name = SharedPreferencesHelper.loadString("com.android.android.name")
        if (name != null && name.isNotEmpty()) {
            val txtName = findViewById<View>(R.id.txt_name_update) as CustomFontEditText
            txtName.setText(name)
        }

        val lastName = SharedPreferencesHelper.loadString("com.android.android.lastname")
        if (lastName != null && lastName.isNotEmpty()) {
            val txtLastName = findViewById<View>(R.id.txt_lastname_update) as CustomFontEditText
            txtLastName.setText(lastName)
        }

        val phone = SharedPreferencesHelper.loadString("com.android.android.phone")
        if (phone != null && phone.isNotEmpty()) {
            val txtPhone = findViewById<View>(R.id.txt_phone_update) as CustomFontEditText
            // After Util.removeSpecialCharacters, any spaces left are also removed before the
            // number is shown.
            txtPhone.setText(Util.removeSpecialCharacters(phone).replace(" ", ""))
        }

        // mGender always takes the stored value. The field only changes when that value is "Male"
        // or "Female" in any case. Null or any other value leaves it unchanged, because the
        // nullable equals returns false.
        mGender = SharedPreferencesHelper.loadString("com.android.android.gender")
        if (mGender.equals("Male", ignoreCase = true)) {
            val txtGenre = (findViewById<View>(R.id.txt_genre_update) as CustomFontEditText)
            txtGenre.setText("Masculino")
        } else if (mGender.equals("Female", ignoreCase = true)) {
            val txtGenre = (findViewById<View>(R.id.txt_genre_update) as CustomFontEditText)
            txtGenre.setText("Femenino")
        }
    }

    /**
     * Every way out of this screen, apart from a failed request, goes through here with RESULT_OK
     * and an empty Intent.
     */
    private fun resultOk() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
