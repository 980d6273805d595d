/*
 * Runs the login screen: it checks the email and password form, sends the credentials through the
 * injected retrofit service, and on success stores the returned member data in preferences before
 * choosing the next screen. A successful login can open the update-data screen, send the user on,
 * or hand activation to CheckerMail when the web account is not activated. Sign-up, update-data
 * and email-verification screens report back through onActivityResult, which funnels into
 * continueAfterLogin. isFirstIntent and hasShowPayMembership are state shared across those steps.
 * The launching intent must carry extras, because several methods read them with !!.
 */
package com.daltelio.cinemark.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.DialogFragment
import com.daltelio.cinemark.R
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.ValidateUser
import com.daltelio.cinemark.net.responses.ValidateUserResponse
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt
import com.daltelio.cinemark.ui.dialog.CheckerMail
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment
import com.daltelio.cinemark.ui.dialog.RecoverPasswordDialog
import com.daltelio.cinemark.ui.dialog.ServerErrorDialog
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment
import com.daltelio.cinemark.util.AESCrypt
import com.daltelio.cinemark.util.IntentHelper
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_new_login.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class NewLoginActivity : BaseActivityKt(),
    ServerErrorDialog.onServerError,
    CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener,
    RecoverPasswordDialog.OnRecoverPasswordListener {

    /**
     * Lets the update-data screen open only for the first of two consecutive logins that match the
     * address check in res. Any other login path resets it to true.
     */
    var isFirstIntent = true
    /**
     * Taken from the launching intent and passed on to the sign-up screen and to CheckerMail, so
     * both see the same pay-membership choice.
     */
    var hasShowPayMembership: Boolean = false
    /**
     * Retrying from the server-error dialog repeats the whole click path, including analytics and
     * form validation, instead of resending the last request.
     */
    override fun onRetryServerConnection() = onLoginClick()
    override fun onFinishApp() = finish()

    override fun onRecoverPasswordSuccessful(email: String) {
        InfoDialogFragment.newInstance(getString(R.string.msg_successful_recover_password, email))
            .show(supportFragmentManager, "warning_fragment")
    }

    private fun createAnalyticsForgotPass() {
        val params = Bundle()
        params.putString("Tipo", "press_clicked")
        mFirebaseAnalytics.logEvent("Recuperar_Contraseña", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)
        // The cast makes the injection call use the overload for the base type.
        CinemarkApplication.getComponent().inject(this as BaseActivityKt)
        initViews()
        // A missing key gives false. It is read after initViews, but no click can arrive before
        // onCreate returns.
        hasShowPayMembership = intent.extras!!.getBoolean("showPayMembership")
    }

    override fun onNegativeClick(which: Int) {}
    override fun onPositiveClick(which: Int) {}

    /**
     * Only the neutral button does anything here: it dismisses the dialog tagged
     * "dialog_fragment_cinemark" if one is showing.
     */
    override fun onNeutralClick(which: Int) {
        val prev = supportFragmentManager.findFragmentByTag("dialog_fragment_cinemark")
        if (prev != null) {
            (prev as DialogFragment).dismiss()
        }
    }

    fun showServerErrorDialog(message: String, retry: Boolean) {
        val dialog = ServerErrorDialog.newInstance(this, message, retry)
        dialog.show(supportFragmentManager, "dialog_no_internet")
    }

    private fun createSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onSignupClick()
            }

            /**
             * Keeps the default link styling but forces white text for the clickable part.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
            }
        }
    }

    fun initViews() {
        val extras = intent.extras
        // The guest option is hidden when login was opened from the account flow.
        if (extras!!.containsKey(FROM_ACCOUNT)) {
            lab_continue_guest.visibility = View.GONE
        }

        // The conditions text is loaded under the key "msgAboutSurchargeInfo" and rendered as
        // HTML.
        lab_message_conditions.text = Util.fromHtml(
            Util.getKeyFromDatabase(
                this,
                "msgAboutSurchargeInfo"
            )
        )

        btn_login.setOnClickListener { onLoginClick() }

        lab_forgot_password.setOnClickListener { onForgotPasswordClick() }

        lab_signup_user.setOnClickListener { onSignupClick() }

        lab_continue_guest.setOnClickListener { continueAfterLogin(true) }

        //Sets spannable string of the label lab_signup_user
        val text = SpannableString(
            getString(R.string.msg_new_account) + " " + getString(
                R.string.btn_create
            )
        )
        // The span starts just after the separating space, so only the create-account word is
        // clickable. For example, if the first string is 11 characters, the span covers index 12
        // to the end.
        text.setSpan(
            createSpan(),
            getString(R.string.msg_new_account).length + 1,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lab_signup_user.text = text
        // Without LinkMovementMethod the ClickableSpan would not receive touches.
        lab_signup_user.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Analytics is sent before validation, so invalid taps are counted too.
     */
    private fun onLoginClick() {
        sendAnalytics(Bundle(), "Iniciar_Sesión", "press_clicked")
        if (isValidForm()) {
            validateUser()
        } else {
            showSnackbar(getString(R.string.msg_invalid_data_login_form))
        }
    }

    private fun onForgotPasswordClick() {
        createAnalyticsForgotPass()
        val dialog = RecoverPasswordDialog.newInstance()
        val ft = supportFragmentManager.beginTransaction()
        // The dialog is added by tag through a transaction, and its success comes back through
        // onRecoverPasswordSuccessful.
        ft.add(dialog, "dialog_fragment_recover_password")
        ft.commit()
    }

    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(txt_username, message, Snackbar.LENGTH_SHORT)
        val sbView = snackbar.view
        sbView.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        snackbar.show()
    }

    /**
     * Returns true only when both fields are non-empty and the username passes Util.isValidEmail.
     * Any other case gives false, which leads to the snackbar.
     */
    private fun isValidForm(): Boolean {
        if (txt_username.text.toString().isNotEmpty()) {
            return if (txt_password_login.text.toString().isNotEmpty()) {
                if (Util.isValidEmail(txt_username.text.toString())) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            return false
        }
    }

    private fun validateUser() {
        showLoading(getString(R.string.logging_in_loading_message))
        // The session id is a GUID with its hyphens removed. It travels inside param into res,
        // where it is saved to preferences.
        val userSessionId = Util.GUID().replace("-", "")
        val passw = txt_password_login.text.toString()
        val user = txt_username.text.toString()
        val param = ValidateUser(userSessionId, passw, user, true)
        // Retrofit delivers these callbacks on the main thread. HTTP error statuses still reach
        // onResponse, and only transport or conversion failures reach onFailure.
        retrofit.validateUser("YOUR_API_KEY", Util.getValidateUserUrl(), param)
        .enqueue(object : Callback<ValidateUserResponse> {
            override fun onResponse(
                call: Call<ValidateUserResponse>,
                response: Response<ValidateUserResponse>
            ) {
                res(response, param)
            }

            override fun onFailure(call: Call<ValidateUserResponse>, t: Throwable) {
                failure()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from update data (UPDATE_PROFILE), sign-up and VerifyEmailActivity's REQUEST_CODE all continue as a
        // logged-in user. Other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == UpdateProfileActivity.UPDATE_PROFILE) {
            continueAfterLogin(false)
        }
        if (requestCode == VerifyEmailActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            continueAfterLogin(false)
        }
        if (requestCode == NewSignUpActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            continueAfterLogin(false)
        }
    }

    /**
     * Closes the loading indicator first, then splits the response three ways: success with a
     * member, success without a member (a login error), or a non-2xx status.
     */
    fun res(response: Response<ValidateUserResponse>, user: ValidateUser) {
        dismissLoading()
        if (response.isSuccessful) {
            // A successful response is assumed to have a body. The !! throws if it does not.
            val member = response.body()!!.LoyaltyMember

            if (member != null) {
                // Only the digits of ExpiryDate are kept and read as milliseconds since the epoch.
                // Membership counts as active only if that moment is after now and
                // isMembershipActivated is true.
                val mDate = java.util.Date(
                    Util.stripNonDigits(member.ExpiryDate).toLong()
                )
                try {
                    val currentDate = Date()

                    // The national id falls back to suburb when it is empty. The password is
                    // stored through AESCrypt.encrypt, and the activation flag is stored as 1 or
                    // 0.
                    SharedPreferencesHelper.saveUserPreferencesVista(
                        member.gender,
                        member.dateOfBirth,
                        if (member.nationalID == "") member.suburb else member.nationalID,
                        member.clubID.toString(),
                        member.memberLevelId,
                        member.memberId,
                        mDate.after(currentDate) && member.isMembershipActivated,
                        member.email,
                        AESCrypt.encrypt(txt_password_login.text.toString()),
                        user.userSessionId,
                        member.mobilePhone,
                        member.firstName,
                        member.lastName,
                        member.middleName,
                        member.cardNumber,
                        member.expiryDate,
                        member.address1,
                        if (member.isMembershipActivated) 1 else 0,
                        response.body()!!.IsWebAccountActivated
                    )

                    // The update-data screen opens at most once in a row. Its result (UPDATE_PROFILE)
                    // continues the login through onActivityResult. A later login with
                    // isFirstIntent false takes the else branch, which sets the flag back to true.
                    if (member.address1 == "ACTi" && isFirstIntent) {
                        isFirstIntent = false
                        IntentHelper.goToUpdateData(this, UpdateProfileActivity.UPDATE_PROFILE)
                    } else {
                        isFirstIntent = true
                        // An activated web account continues as a logged-in user. Otherwise an
                        // activation request is built from the member and the session id and
                        // handed to CheckerMail.
                        if (response.body()!!.IsWebAccountActivated) {
                            continueAfterLogin(false)
                        } else {
                            val activate =
                                MemberActivate(
                                    member.clubID.toString(),
                                    false,
                                    member.memberId,
                                    user.UserSessionId!!,
                                    member.email,
                                    member.fullName
                                )
                            CheckerMail.execute(this, activate, hasShowPayMembership)
                        }
                    }


                } catch (e: Exception) {
                    // Errors while saving or navigating are only printed. The loading indicator is
                    // already gone, so the screen stays usable.
                    e.printStackTrace()
                }
            } else {
                // Result codes 17 and 18 both show the wrong-credentials message. Any other code
                // shows the server's ErrorDescription, or a general message if that is null.
                if (response.body()!!.Result == 17 || response.body()!!.Result == 18) {
                    showDialogGral(
                        getString(R.string.msg_crediantials_wrong),
                        0
                    )
                } else {
                    val error = response.body()?.ErrorDescription
                        ?: getString(R.string.error_msg_general_error)
                    showDialogGral(error, 0)
                }
            }
        } else {
            val msg: String
            var retry = true

            // While count is below 3, each failed status increments it and the dialog offers a
            // retry. From 3 on, a final message without retry is shown.
            if (count < 3) {
                msg = getString(R.string.msg_try_again)
                count++
            } else {
                msg = getString(R.string.msg_no_work)
                retry = false
            }

            showServerErrorDialog(msg, retry)
        }
    }

    /**
     * Network failures only show a snackbar. They do not touch the retry count.
     */
    fun failure() {
        dismissLoading()
        showSnackbar(getString(R.string.error_msg_general_error))
    }

    /**
     * Forwards the purchase-flow flag, the sign-up method and the pay-membership flag to sign-up.
     * A RESULT_OK under NewSignUpActivity.REQUEST_CODE continues as logged in.
     */
    fun onSignupClick() {
        sendAnalytics(Bundle(), "Ir_A_Inscribirse", "press_clicked")
        val extras = Bundle()
        if (intent.extras!!.containsKey("signup_from_purchase_flow")) {
            extras.putBoolean("com.cinemark.signup.schedules", true)
        }
        extras.putString(
            "com.cinemark.signup.method",
            intent.extras!!.getString("com.cinemark.signup.method")
        )
        extras.putBoolean("showPayMembership",hasShowPayMembership)
        IntentHelper.goToSignUp(this, extras, NewSignUpActivity.REQUEST_CODE)
    }

    fun showDialogGral(message: String, type: Int) {
        val dialog = WarningDialogFragment.newInstance(message, type)
        // The dialog is shown through showDialogOnTop, and type is passed through to the fragment
        // unchanged.
        showDialogOnTop(dialog as DialogFragment)
    }

    /**
     * In the purchase flow, returns RESULT_OK with CONTINUE_AS_GUEST set to asGuest and finishes,
     * leaving the caller to decide. Otherwise it opens the main screen for guests or the welcome
     * screen after login. Either way, analytics is sent afterwards.
     */
    fun continueAfterLogin(asGuest: Boolean) {
        var conditionGuest = ""

        val params = Bundle()
        if (intent.extras!!.containsKey("signup_from_purchase_flow")) {
            if (asGuest) {
                conditionGuest = "Continuar_Sin_Iniciar_Sesion"
            }
            val resultIntent = Intent()
            val extras = Bundle()
            extras.putBoolean(CONTINUE_AS_GUEST, asGuest)
            resultIntent.putExtras(extras)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            if (asGuest) {
                conditionGuest = "Continuar_Sin_Iniciar_Sesion"
                IntentHelper.goToMainActivity(this)
            } else {
                IntentHelper.goToWelcomeScreen(this, null)
            }
        }

        // The flow label is checked in order: account first, then splash, then schedule selection
        // as the default.
        if (intent.extras!!.containsKey(FROM_ACCOUNT)) {
            params.putString("Flujo_Navegación", "Perfil_Usuario")
        } else if (intent.extras!!.containsKey(FROM_SPLASH)) {
            params.putString("Flujo_Navegación", "Primera_Vez")
        } else {
            params.putString("Flujo_Navegación", "Selección_Horario")
        }
        // For a logged-in continuation, conditionGuest stays an empty string and is sent as the
        // event name.
        sendAnalytics(params, conditionGuest, "press_clicked")
    }

    companion object {
        /**
         * Intent extra keys for the account entry point, the splash entry point and the guest
         * result flag read by the caller.
         */
        const val FROM_ACCOUNT = "com.cinemark.login_from_account"
        const val FROM_SPLASH = "com.cinemark.signup.from_splash"
        const val CONTINUE_AS_GUEST = "com.cinemark.signup.as_guest"
    }
}
