/*
 * Shows the member's card: a QR code built from the stored card value, the card's expiry date and
 * the member's full name, all read from SharedPreferencesHelper. The layout comes from
 * getLayoutResource, and up navigation is turned on through displayHomeAsUp.
 */
package com.daltelio.cinemark.ui.activities

import android.os.Bundle
import android.widget.ImageView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.QRCodeEncoder
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.google.zxing.BarcodeFormat

class UserQRCodeActivity : NewBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title=findViewById<TextView>(R.id.toolbar_title)
        title.text=getString(R.string.title_activity_user_qrcode)
        initViews()
    }

    private fun initViews() {
        val qrCode = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_CARD)
        // The QR code is requested at size 300.
        val qrCodeEncoder = QRCodeEncoder(qrCode, null,
            "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300)

        // If encoding fails, the exception is only printed. The image stays empty, and the expiry
        // date and name are still filled in.
        try {
            val bmp = qrCodeEncoder.encodeAsBitmap()
            findViewById<ImageView>(R.id.my_account_img_qr).setImageBitmap(bmp)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val textExpiryDate = findViewById<TextView>(R.id.lbl_expiry_date_card)
        // The stored expiry value is formatted by DateUtils.getDate and placed into the
        // lab_card_exp string.
        textExpiryDate.text = getString(R.string.lab_card_exp, DateUtils.getDate(SharedPreferencesHelper.loadString(
            "com.android.android.expiration")))

        val userName = SharedPreferencesHelper.loadString("com.android.android.fullname")
        val textName = findViewById<TextView>(R.id.lbl_name_card)
        textName.text=userName
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_user_q_r_code
    }

    override fun displayHomeAsUp(): Boolean = true
}
