/*
 * Shows the screen for the member's accumulate-eight redemptions. onCreate calls getPromotion,
 * which counts the tickets the member has available and passes that count to processResponse.
 * processResponse fills the labels, using text read from the database. The count is requested from
 * LoyaltyRestrictionGateway only when the loyalty status is VALIDATE and enable_redemption_loyalty
 * reads TRUE. Otherwise the count stays at zero. The loading indicator opened in getPromotion is
 * closed by processResponse or by failure.
 */
package com.daltelio.cinemark.ui.activities

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.widget.Toast

import com.daltelio.cinemark.R
import com.daltelio.cinemark.redention.LoyaltyRestrictionGateway
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity
import com.daltelio.cinemark.ui.fragments.TicketsFragment
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util
import com.garnolix.ckc.CmkCore

import java.util.Locale

class AccumulateEightActivity : NewBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPromotion()
    }

    private fun getPromotion() {
        showLoading(getString(R.string.updating_user_loading_message))

        // The callback below adds to this variable. It starts at 0 so the screen still has a count
        // when no request is made.
        var iAvailable = 0
        val stop: String = Util.getValueFromDatabase("enable_redemption_loyalty")
        // The match ignores case, so "true" or "True" also enables the request. Any other value
        // leaves it off.
        val enabledFlag = stop.uppercase(Locale.getDefault()) == "TRUE"

        if(Util.getUserLoyaltyStatus() == TicketsFragment.LoyaltyStatus.VALIDATE && enabledFlag){
            val loyaltyType = getLoyaltyType()

            LoyaltyRestrictionGateway(CmkCore.getInstance().theaterServices).getRedemptionTickets {
                // Sum the available "ACUMULA" categories of the member's type, excluding bistro ones
                if((it!!.categories?.size ?: 0) > 0) {
                    for(aux in it.categories){
                        // A category counts only when its name contains ACUMULA but not BISTRO,
                        // and its description contains the member's type code. Example: for a DEG
                        // member, two ACUMULA categories with DEG in the description and 3 and 2
                        // available give 5. A category named ACUMULA BISTRO is skipped.
                        if(!aux.name.uppercase(Locale.getDefault()).contains("BISTRO") && aux.description.uppercase(Locale.getDefault()).contains(loyaltyType) && aux.name.uppercase(Locale.getDefault()).contains("ACUMULA"))
                            iAvailable += aux.qtyAvailable
                    }
                    processResponse(iAvailable)
                }
            }
        }

        // This call runs on every path, right after the request is started. It fills the labels
        // and closes loading using the count as it stands at that point.
        processResponse(iAvailable)
    }

    /**
     * Maps the stored member type to the code searched for in category descriptions: DEG for new
     * members, MEG for old members, and an empty string for any other type.
     */
    private fun getLoyaltyType(): String{
        val typeLoyaltyMember = SharedPreferencesHelper.getTypeLoyaltyMember()
        return if(typeLoyaltyMember == SharedPreferencesHelper.TypeLoyaltyMember.NEW_LOYALTY_MEMBER)
            "DEG"
        else if(typeLoyaltyMember == SharedPreferencesHelper.TypeLoyaltyMember.OLD_LOYALTY_MEMBER)
            "MEG"
        else ""
    }

    private fun processResponse(iAvailable: Int){

        // The title is the month text followed directly by the count, with no separator added
        // here.
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.lab_title_tickets).text = monthRedemption() + iAvailable.toString()
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.text_description).text = Util.getKeyFromDatabase("redemption_description")
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.text_conditions).text = getTermsAndConditionInHtml()
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.lab_accumulation_start_date).text = Util.getKeyFromDatabase("init_period_date_acumulation")
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.lab_accumulation_end_date).text = Util.getKeyFromDatabase("end_period_date_acumulation")
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.lab_redemption_start_date).text = Util.getKeyFromDatabase("init_period_date_redemption")
        findViewById<com.daltelio.cinemark.ui.views.TextView>(R.id.lab_redemptionn_end_date).text = Util.getKeyFromDatabase("end_period_date_redemption")

        // This closes the loading indicator opened in getPromotion, and it runs on every call of
        // this method.
        dismissLoading()
    }

    private fun totalPoints(points: Int): String{
        // The singular text is used only for exactly 1. Both 0 and larger counts use the plural
        // format.
        return if(points == 1)
            getString(R.string.accumulate_format_point, points.toString())
        else
            getString(R.string.accumulate_format_points, points.toString())
    }

    private fun totalRedemptionTickets(points: Int): String{
        // Integer division drops the remainder. For example, 17 points give 2 tickets and the
        // plural text, 8 to 15 points give the singular text, and under 8 points give 0 with the
        // plural text.
        val tickets = points / 8
        return if(tickets == 1)
            getString(R.string.accumulate_lab_ticket_to_redeem, tickets.toString())
        else
            getString(R.string.accumulate_lab_tickets_to_redeem, tickets.toString())
    }

    /**
     * API 24 and above take the mode argument. Older versions use the single-argument form.
     */
    private fun getTermsAndConditionInHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(Util.getKeyFromDatabase("redemption_terms_and_conditions"), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(Util.getKeyFromDatabase("redemption_terms_and_conditions"))
    }


    override fun getLayoutResource(): Int = R.layout.activity_accumulate_eight

    override fun displayHomeAsUp(): Boolean = true

    private fun monthRedemption(): String{
        return Util.getKeyFromDatabase("AcumulaOchoRedemptionMonthInfo")
    }

    /**
     * Shows a short error toast and ends the screen, closing the loading indicator first.
     */
    fun failure() {
        dismissLoading()
        Toast.makeText(baseContext, R.string.msg_error_undefined, Toast.LENGTH_SHORT).show()
        finish()
    }
}
