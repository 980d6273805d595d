package com.daltelio.cinemark.loyalty

import android.app.Activity
import com.daltelio.cinemark.module.LoginHelper

class UserLoyaltyVerifier {

    companion object {

        @JvmStatic
        fun checkResult(requestCode: Int, resultCode: Int, listener: LoginHelper.DoLoginListener) {
            // Any other request code or result is reported as failure code 6.
            if(requestCode == 333 && resultCode == Activity.RESULT_OK) {
                listener.onLoginSuccess()
            } else {
                listener.onLoginFailure(6)
            }
        }

    }

}
