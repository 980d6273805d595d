/*
 * Turns the result of the email verification activity into a success or failure call on a login
 * listener.
 */
package com.daltelio.cinemark.loyalty

import android.app.Activity
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.ui.activities.VerifyEmailActivity

class UserLoyaltyVerifier {

    companion object {

        @JvmStatic
        fun checkResult(requestCode: Int, resultCode: Int, listener: LoginHelper.DoLoginListener) {
            // Any other request code or result is reported as failure CODE_USER_NOT_VERIFIED.
            if(requestCode == VerifyEmailActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // Success needs both the verification request code and RESULT_OK; a matching code
                // with a cancelled result still fails.
                listener.onLoginSuccess()
            } else {
                listener.onLoginFailure(LoginHelper.CODE_USER_NOT_VERIFIED)
            }
        }

    }

}
