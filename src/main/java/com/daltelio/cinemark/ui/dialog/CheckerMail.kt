/*
 * Gives Java callers a static execute that passes the activity, member data and pay-membership
 * flag straight to IntentHelper.goToVerifyAccount.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Activity

import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.util.IntentHelper

import kotlin.jvm.JvmStatic

class CheckerMail {
    companion object {
        @JvmStatic
        fun execute(activity: Activity, memberActivate: MemberActivate, hasShowPayMembership: Boolean) {
            IntentHelper.goToVerifyAccount(activity, memberActivate, hasShowPayMembership)
        }
    }
}
