/*
 * Confirms a finished concession purchase. startActivity puts the ConcessionPurchase into the
 * intent under concession.to.pay, and onCreate reads it back before initViews builds the screen
 * from it. initViews lists the purchased items in a RecyclerView, shows the total from
 * loadTotalValue, wires the finish and QR buttons and opens a success dialog on top. removeBack
 * changes the toolbar so the screen offers no up navigation.
 */
package com.daltelio.cinemark.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity
import com.daltelio.cinemark.ui.adapters.ConcessionsFinishedAdapter
import com.daltelio.cinemark.ui.dialog.CommonDialogFragment
import com.daltelio.cinemark.ui.dialog.PurchaseConcessionFinishedDialogFragment
import com.daltelio.cinemark.util.Util

import kotlinx.android.synthetic.main.activity_purchase_concessions_finished.*

class ActivityPurchaseConcessionsFinished : NewBaseActivity() {

    // Assigned in onCreate before initViews runs. Every view method reads it, so it must be set
    // first.
    lateinit var mConcessionPurchase: ConcessionPurchase

    override fun getLayoutResource(): Int = R.layout.activity_purchase_concessions_finished

    override fun displayHomeAsUp(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators throw if the activity was started without this extra. Start it through
        // startActivity below, which sets it.
        mConcessionPurchase = intent.extras!!.getParcelable("concession.to.pay")!!
        initViews()
    }

    private fun initViews() {
        setToolbarTitle(getString(R.string.title_purchase_finished))
        removeBack()
        val layoutManager = LinearLayoutManager(this)
        rv_concessions_detail.layoutManager = layoutManager
        rv_concessions_detail.itemAnimator = DefaultItemAnimator()
        rv_concessions_detail.adapter = ConcessionsFinishedAdapter(this,
                mConcessionPurchase.concessionsToPay, true)
        loadTotalValue()
        val onFinishPurchase = View.OnClickListener { finish() }
        lab_finish_concessions.setOnClickListener(onFinishPurchase)
        val onShowQR = View.OnClickListener {
            showDialogOnTop(PurchaseConcessionFinishedDialogFragment.newInstance(mConcessionPurchase))
        }
        lab_see_qr_concessions.setOnClickListener(onShowQR)


        val stringSteps = Util.getKeyFromDatabase(this, "msgStepsPickUpTickets")
        lab_show_text.text = Util.fromHtml(stringSteps).toString()

        // The success dialog opens every time onCreate runs, including when the activity is
        // recreated after a configuration change.
        showDialogOnTop(CommonDialogFragment.newInstance(getString(R.string.msg_success_concessions_purchase),
                R.drawable.success_drawable))
    }

    private fun removeBack(){
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            // The title view gets wrap-content size and a left margin of default_spacing_major,
            // now that the up arrow is hidden.
            val layoutParams =
                Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,Toolbar.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.default_spacing_major), 0, 0, 0
            )
            toolbar_title.layoutParams = layoutParams
        }
    }

    private fun loadTotalValue() {
        var totalValue = 0.toDouble()
        for (concession in mConcessionPurchase.concessionsToPay) {
            // Items with zero selected are skipped. Every other item adds its unit price in
            // currency units times its quantity: for example, 2550 cents × 2 adds 51.0.
            if (concession.qtySelected > 0) {
                totalValue += concession.priceInCents / 100.toDouble() * concession.qtySelected
            }
        }
        lab_total_concessions_payed.text = Util.removeDecimals(totalValue)
    }

    companion object {

        /**
         * Writes the purchase under the same key that onCreate reads, so the two must change
         * together.
         */
        fun startActivity(purchase: ConcessionPurchase, context: Context) {
            val intent = Intent(context, ActivityPurchaseConcessionsFinished::class.java)
            val bundle = Bundle()
            bundle.putParcelable("concession.to.pay", purchase)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
