/*
 * Shows the outcome of a payment passed in as a serialized PaymentUrl and lets the user save a
 * picture of the details or leave the screen. onCreate reads the extras and, only when there are
 * extras, calls loadData. loadData fills the labels, attaches the button listeners and uses
 * lapTransactionState to choose which action button stays enabled. Saving depends on the
 * permission flag, which checkPermission sets when write access is already granted and
 * onRequestPermissionsResult sets after the user grants it. The retry button may return the same
 * PaymentUrl as a result before finishing.
 */
package com.daltelio.cinemark.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.daltelio.cinemark.R
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.Util

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_payment_detail.*

class PaymentDetailActivity : NewBaseActivity() {

	// Read from the extras; decides whether the retry message is shown and whether the retry
	// button sets a result.
	private var isFromNewPurchaseActivity = false
	// Set to true only after saveBitmap writes the file.
	private var save = false
	// Becomes true once write-storage access is known to be granted; nothing in this class resets
	// it to false.
	private var permission = false
	private var paymentUrl: PaymentUrl? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setToolbarTitle(getString(R.string.payment_title_detail))
		val titleToolbar = findViewById<TextView>(R.id.toolbar_title)
		titleToolbar.gravity = Gravity.CENTER

		// The span runs from 0 to the text length, so the whole label is underlined.
		val spannableString = SpannableString(getString(R.string.payment_save_voucher))
		spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
		val btnSaveVoucher = findViewById<Button>(R.id.btnSaveVoucher)
		btnSaveVoucher.text = spannableString

		val intent = intent
		val bundle: Bundle? = intent.extras
		// Without extras, paymentUrl stays null and no labels or listeners are set up.
		if (bundle != null) {
			// The cast allows null, so a missing key leaves paymentUrl null and loadData then does
			// nothing.
			paymentUrl = bundle.getSerializable(TAG_OBJECT_INFO) as PaymentUrl?
			isFromNewPurchaseActivity = bundle.getBoolean(IS_FROM_NEW_PURCHASE_ACTIVITY)
			loadData()
		}
	}

	override fun getLayoutResource(): Int {
		return R.layout.activity_payment_detail
	}

	override fun displayHomeAsUp(): Boolean {
		return false
	}

	private fun setLabelTextRetryTransaction() {
		// The message comes from a stored key and is shown only when it is non-empty and the
		// screen was opened from the new purchase flow.
		val messageRetryTransaction = Util.getKeyFromDatabase("Psemessageretry")
		if (messageRetryTransaction != null && messageRetryTransaction.isNotEmpty() && isFromNewPurchaseActivity) {
			lblRetryTransaction.text = messageRetryTransaction
			lblRetryTransaction.visibility = View.VISIBLE
		}
	}

	private fun loadData() {
		if (paymentUrl != null) {
			labEnterprise.text = getString(R.string.cinemark_name)
			labEnterpriseId.text = getString(R.string.cinemark_nit)
			// Shows the current date from DateUtils, not a date carried in paymentUrl.
			labDate.text = DateUtils.getCurrent()
			labState.text = getState(
				paymentUrl!!.polResponseCode,
				paymentUrl!!.polTransactionState
			)

			labOrderReference.text = paymentUrl!!.referenceCode
			labTransactionReference.text = paymentUrl!!.transactionId
			labTransactionNumber.text = paymentUrl!!.cus
			labBank.text = paymentUrl!!.pseBank
			labValue.text = paymentUrl!!.getTX_VALUE()

			labDescription.text = paymentUrl!!.description
			labCurrency.text = paymentUrl!!.currency
			labIp.text = paymentUrl!!.pseReference1
			// Listeners are attached only here, after the null check, so the later !! uses inside
			// them see the same non-null paymentUrl.
			setupListener()
			// Exact string match: any other state, including null, leads to the retry layout.
			if (paymentUrl!!.lapTransactionState == "APPROVED") {
				showTickets()
			} else {
				showRetryTransaction()
			}
		}
	}

	// Maps a response code and transaction state pair to display text, and any pair not listed
	// falls back to the failed text. For example, ("1","4") gives the approved text while
	// ("1","6") gives the failed text.
	private fun getState(polResponseCode: String, polTransactionState: String): String {
		var state = "Transacción fallida"
		if (polResponseCode == "1" && polTransactionState == "4") {
			state = "Transacción aprobada"
		} else if (polResponseCode == "5" && polTransactionState == "6") {
			state = "Transacción fallida"
		} else if (polResponseCode == "4" && polTransactionState == "6") {
			state = "Transacción rechazada"
		} else if (polResponseCode == "9994" && polTransactionState == "25") {
			state = "Transacción pendiente, por favor revisar si el débito fue realizado en el banco."
		}
		return state
	}

	private fun showTickets() {
		// Disables retry so only the tickets button acts, and the colors show which button is
		// active.
		val button = findViewById<AppCompatButton>(R.id.btnRetryTransaction)
		button.isEnabled = false
		changeColorButton(btnRetryTransaction, R.color.gray_schedules)
		changeColorButton(btnShowTickets, R.color.colorPrimary)
	}

	private fun showRetryTransaction() {
		// The reverse of showTickets: only the retry button stays enabled.
		btnShowTickets.isEnabled = false
		changeColorButton(btnRetryTransaction, R.color.colorPrimary)
		changeColorButton(btnShowTickets, R.color.gray_schedules)
		setLabelTextRetryTransaction()
	}

	private fun saveBitmap(bitmap: Bitmap) {
		// Uses a VoucherPse folder under the external storage root and creates it if it is
		// missing.
		var fileDir = Environment.getExternalStorageDirectory()
		var dirPath = fileDir.absolutePath + "/VoucherPse/"
		val newFileDir = File(dirPath)
		if (!newFileDir.exists()) {
			newFileDir.mkdirs()
		}

		// The file name uses the order reference, and a null paymentUrl would put "null" in the
		// name.
		val capture = File(dirPath + "pse-" + paymentUrl?.referenceCode + ".jpg")
		try {
			val fileOutputStream = FileOutputStream(capture)
			// If the write fails, the exception is printed, save stays false and no toast appears.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
			fileOutputStream.flush()
			fileOutputStream.close()
			Toast.makeText(applicationContext, "" + capture.absolutePath, Toast.LENGTH_SHORT).show()
			save = true
		} catch (e: FileNotFoundException) {
			e.printStackTrace()
		} catch (e: IOException) {
			e.printStackTrace()
		}
	}

	private fun setupListener() {
		btnSaveVoucher.setOnClickListener {
			// When access is not yet granted, checkPermission only sends a request, so that click
			// saves nothing. A click after the grant captures parentLinearInfoPayment at its
			// current size.
			checkPermission()
			if (permission) {
				val bitmap = loadBitmapFromView(parentLinearInfoPayment, parentLinearInfoPayment.width, parentLinearInfoPayment.height)
				saveBitmap(bitmap)
			}
		}

		btnRetryTransaction.setOnClickListener {
			// A result is set only for a transaction that is not approved when the screen did not
			// come from the new purchase flow. In that branch the ternary always picks
			// RESULT_CANCELED_CONCESSIONS; otherwise the screen finishes without setting a result
			// here.
			if (!paymentUrl!!.isApprovedTransaction() && !isFromNewPurchaseActivity) {
				val intent = Intent()
				val bundle: Bundle? = Bundle()
				bundle?.putSerializable(TAG_OBJECT_INFO, paymentUrl)
				intent.putExtras(bundle!!)
				val result: Int = if (isFromNewPurchaseActivity) Activity.RESULT_CANCELED else RESULT_CANCELED_CONCESSIONS
				setResult(result, intent)
			}
			finish()
		}

		btnShowTickets.setOnClickListener { finish() }
	}

	private fun loadBitmapFromView(v: View, width: Int, height: Int): Bitmap {
		// The ARGB_8888 bitmap is sized to the view, and createBitmap throws if the width or
		// height is zero.
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		v.draw(canvas)
		return bitmap
	}

	private fun changeColorButton(button: View, colorId: Int) {
		// Tints the existing background instead of replacing it.
		val backStateColor = ColorStateList.valueOf(resources.getColor(colorId))
		ViewCompat.setBackgroundTintList(button, backStateColor)
	}

	private fun checkPermission() {
		// REQUEST_PERMISSIONS links this request to the matching branch in
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_PERMISSIONS)
		} else {
			permission = true
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String?>,
		grantResults: IntArray,
	) {
		when (requestCode) {
			REQUEST_PERMISSIONS -> {
				// Only the first result is checked because a single permission is requested; a
				// denial leaves permission unchanged.
				if (grantResults.isNotEmpty() &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED
				) {
					permission = true
				}
			}
			else -> {
			}
		}
	}

	// Keys and codes shared with callers that start this screen and read its result.
	companion object {
		const val REQUEST_PERMISSIONS = 1
		const val RESULT_CANCELED_CONCESSIONS = 200
		const val TAG_OBJECT_INFO = "payment_url"
		const val IS_FROM_NEW_PURCHASE_ACTIVITY = "isFromNewPurchaseActivity"
		const val PAYMENT_DETAIL_REQUEST_CODE = 100
	}
}
