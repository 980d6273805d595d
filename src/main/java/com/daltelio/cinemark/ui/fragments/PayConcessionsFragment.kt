/*
 * Collects payer details for card or PSE, validates them and drives a payment that passes back and
 * forth between the view model and a payment controller. The view model's results arrive through a
 * LiveData observed in onViewCreated and are routed by onResult. The controller's outcomes arrive
 * through the OrderStatusUpdater callbacks. checkPayment starts the chain, and a SuccesfullOrder
 * result leads to pay, which creates the controller with this fragment as its updater. A success
 * fills the purchase and asks for the e-mail, whose result finishes the screen; failures go to
 * showError or to a refund report to the activity.
 */
package com.daltelio.cinemark.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.daltelio.cinemark.R
import com.daltelio.cinemark.build_payment.PayUPaymentBuilder
import com.daltelio.cinemark.campaing.CampaignUserGoldGateway
import com.daltelio.cinemark.campaing.ItemGoldServices
import com.daltelio.cinemark.build_payment.PayUPsePaymentBuilder
import com.daltelio.cinemark.domain.CampaignAction
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.DocumentType
import com.daltelio.cinemark.domain.JsonArrayDocumentType
import com.daltelio.cinemark.domain.NottificaEmail
import com.daltelio.cinemark.domain.PseUrlResponse
import com.daltelio.cinemark.domain.RequestReserve
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.domain.mappers.ConcessionMapper
import com.daltelio.cinemark.mapper.OrderMapper
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.ui.activities.ActivityPurchaseConcessionsFinished
import com.daltelio.cinemark.ui.activities.PayConcessionsActivity
import com.daltelio.cinemark.ui.activities.SplashScreenActivity
import com.daltelio.cinemark.ui.dialog.PaymentTypeDialogFragment
import com.daltelio.cinemark.ui.dialog.SelectionDialog
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.fragments.viewmodel.PayConcessionsViewModel
import com.daltelio.cinemark.util.CreditCardUtils
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util
import com.daltelio.cinemark.util.coderesponse.CodeResponsePayment
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.domain.payment.PaymentParams
import com.garnolix.ckc.domain.payment.PaymentPayload
import com.garnolix.ckc.domain.payment.vista.Vista
import com.garnolix.ckc.domain.payment.vista.VistaBody
import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.pay_u.domain.Bank
import com.garnolix.ckc.payment.OrderStatusUpdater
import com.garnolix.ckc.payment.PaymentController
import com.garnolix.ckc.payment.PaymentType
import com.garnolix.ckc.payment.status.MessageOrderType
import com.garnolix.ckc.payment.status.StatusMessage
import com.garnolix.ckc.payment.status.error_processor.CkcError
import com.garnolix.ckc.payment.status.result.SuccessfulPaymentResponse
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_pay_concessions.*

/**
 * Pays concessions bought outside a ticket purchase, by card or PSE. The view model's repository
 * places the order and reports each step; the payment itself runs through the core client's
 * payment controller, whose outcome this fragment hands back to the repository.
 */
class PayConcessionsFragment : BaseFragment(), OrderStatusUpdater {

    private lateinit var viewModel: PayConcessionsViewModel
    private lateinit var concessionPurchase: ConcessionPurchase
    // Read only by finishPurchase, to pick between restarting the app and showing the finished
    // screen.
    private var isLoyaltyCardItem = false
    // Set by loadForm and read by checkPayment to choose which form to validate and where the
    // e-mail comes from.
    private var paymentType = PaymentTypeDialogFragment.PAYMENT_CARD_CREDIT
    // Kept so the PSE web view can ask for the status again and onDestroy can cancel status
    // requests.
    private var paymentController: PaymentController? = null
    // Saved by pay so completedSuccessFully can copy its totals into the purchase.
    private var order: VistaOrder? = null
    // Filled by the SuccesfullBanks result; it stays empty until then, so the bank picker lists
    // nothing before that.
    private var banks: List<Bank> = emptyList()
    // Both selections are required by isValidPse, and pay dereferences them with !!, so the PSE
    // branch of pay relies on validation having passed.
    private var bankSelected: Bank? = null
    private var documentTypeSelected: DocumentType? = null

    companion object {
        private const val PARAM_CONCESSION = "concession.to.pay"
        private const val PARAM_LOYALTY_CARD_ITEM = "concession.loyalty.card.item"
        /**
         * Type codes sent into SelectionDialog and returned in onOptionSelected to decide which
         * field receives the choice.
         */
        private const val OBJECT_PERSON_TYPE = 1
        private const val OBJECT_BANK = 2
        private const val OBJECT_DOCUMENT_TYPE = 3

        /**
         * The purchase and the flag travel in the arguments Bundle, so onCreate can read them back
         * when the fragment is recreated.
         */
        fun newInstance(concession: ConcessionPurchase, isLoyaltyCardItem: Boolean): PayConcessionsFragment {
            val fragment = PayConcessionsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PARAM_CONCESSION, concession)
                putBoolean(PARAM_LOYALTY_CARD_ITEM, isLoyaltyCardItem)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! means the fragment must be built through newInstance; otherwise it fails here.
        concessionPurchase = arguments!!.getParcelable(PARAM_CONCESSION)!!
        isLoyaltyCardItem = arguments!!.getBoolean(PARAM_LOYALTY_CARD_ITEM)
        // The view model is scoped to this fragment. It gets its repository and the purchase here,
        // before onViewCreated makes any request of it.
        viewModel = ViewModelProviders.of(this).get(PayConcessionsViewModel::class.java)
        viewModel.setRepository(mCinemarkApi)
        viewModel.setConcessionSelected(concessionPurchase)
        viewModel.loadFireStoreSettings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_concessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so results only reach the views while they exist.
        viewModel.getResultRequest().observe(viewLifecycleOwner, Observer { onResult(it) })

        showItems()
        if (!concessionPurchase.isGuestUser) {
            // Signed-in users get the stored e-mail in both the card and the PSE e-mail fields;
            // guests type their own.
            txt_email.setText(SharedPreferencesHelper.loadString("com.android.android.mail"))
            edit_email.setText(SharedPreferencesHelper.loadString("com.android.android.mail"))
        }
        edit_kind_person.setOnClickListener {
            showSelection(resources.getStringArray(R.array.user_type).toList(), OBJECT_PERSON_TYPE, R.string.purchase_hint_kind_of_person)
        }
        edit_bank.setOnClickListener { showSelection(banks, OBJECT_BANK, R.string.purchase_hint_bank) }
        edit_document_type.setOnClickListener {
            showSelection(JsonArrayDocumentType.create(JsonArrayDocumentType.jsonData).typesDocuments,
                OBJECT_DOCUMENT_TYPE, R.string.purchase_hint_document_type)
        }
        lab_pay.setOnClickListener { checkPayment() }
        webview_pse.webViewClient = object : WebViewClient() {
            // The gateway sends the browser back with the result in the query: the bank page is
            // closed and the order's status asked again.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.contains("lapTransactionState")) return false
                webview_pse.visibility = View.GONE
                content_payment.visibility = View.VISIBLE
                showLoading(getString(R.string.loading))
                paymentController?.checkOrderStatus()
                return true
            }
        }

        // The card form shows first. PSE is offered only when it is switched on, through the
        // payment type dialog once the repository knows whether the gateway lists banks.
        loadForm(PaymentTypeDialogFragment.PAYMENT_CARD_CREDIT)
        // The membership lookup runs only when activateMembership is set and there are no items to
        // pay.
        if (concessionPurchase.activateMembership && concessionPurchase.concessionsToPay.isEmpty()) addMembershipCard()
        if (viewModel.isShowPayment() == "true") {
            showLoading(getString(R.string.loading))
            viewModel.loadBanksList()
        }
    }

    private fun showItems() {
        // Lists only items with a positive quantity, one per line, e.g. "2 x " followed by the
        // description.
        lab_concessions.text = concessionPurchase.concessionsToPay.filter { it.qtySelected > 0 }
            .joinToString("\n") { "${it.qtySelected} x ${it.description}" }
        // The third element of the view model's result is the text shown as the total.
        lab_total.text = viewModel.loadTotalValue(concessionPurchase).third
    }

    /**
     * A membership bought right after the e-mail is verified comes with no items: the loyalty card
     * that the registration campaign names is looked up at the favourite theater and becomes the
     * one item to pay there.
     */
    private fun addMembershipCard() {
        showLoading(getString(R.string.loading))
        val itemGoldServices = ItemGoldServices(CmkCore.getInstance().theaterServices)
        CampaignUserGoldGateway(CmkCore.getInstance().getCampaignsServices()).getCampaigns(
            CampaignAction("buyLoyaltyCard", CampaignUserGoldGateway.CallType.REGISTER)) { campaign ->
            itemGoldServices.searchItem(campaign.itemConcessionLoyalty) { item ->
                dismissLoading()
                if (item != null) {
                    // The found item is mapped with quantity 1 and replaces the list. If no item
                    // is found, the list stays empty.
                    concessionPurchase.concessionsToPay = arrayListOf(ConcessionMapper.getConcessionMapped(item).apply { qtySelected = 1 })
                    // The theater is set to the favourite one that ItemGoldServices finds, which
                    // is where this item is paid.
                    concessionPurchase.mTheaterSelected = Theater().apply { id = itemGoldServices.searchTheaterFavorite() }
                    showItems()
                }
            }
        }
    }

    /**
     * Shows the card form or the PSE form, as chosen in PaymentTypeDialogFragment.
     */
    fun loadForm(paymentType: String) {
        this.paymentType = paymentType
        val isPse = paymentType == PaymentTypeDialogFragment.PAYMENT_PSE
        content_payu.visibility = if (isPse) View.GONE else View.VISIBLE
        content_pse.visibility = if (isPse) View.VISIBLE else View.GONE
        // Choosing PSE asks for the bank list. Its failure, ErrorLoadBanks, calls back here with
        // the card type, which loads nothing further.
        if (isPse) {
            showLoading(getString(R.string.loading))
            viewModel.loadBanksPSE()
        }
    }

    private fun showPaymentTypeDialog(isAvailablePSE: Boolean) {
        val dialog = PaymentTypeDialogFragment.newInstance("PayConcessionsFragment", isAvailablePSE)
        // Sets this fragment as the dialog's target, so its choice can reach this fragment.
        dialog.setTargetFragment(this, 12)
        dialog.show(fragmentManager!!, PaymentTypeDialogFragment.TAG)
    }

    private fun showSelection(items: List<Any>, type: Int, title: Int) {
        SelectionDialog.newInstance(type, getString(title), object : SelectionDialog.OnClickItem {
            override fun onOptionSelected(type: Int, model: Any?) {
                when (type) {
                    OBJECT_PERSON_TYPE -> edit_kind_person.setText(model.toString())
                    OBJECT_BANK -> {
                        // Bank and document type are kept as objects because pay needs their
                        // pseCode and iso. The person type is kept only as the field's text.
                        bankSelected = model as Bank
                        edit_bank.setText(model.toString())
                    }
                    OBJECT_DOCUMENT_TYPE -> {
                        documentTypeSelected = model as DocumentType
                        edit_document_type.setText(model.toString())
                    }
                }
            }
        }, items).show(fragmentManager!!, SelectionDialog.TAG)
    }

    // Routes every view-model outcome. Loading states end in dismissLoading or showError, and
    // success ends in finishPurchase. Any case not listed just hides the loading indicator.
    private fun onResult(result: CodeResponsePayment) {
        when (result) {
            is CodeResponsePayment.IsAvalaiblePSE -> {
                dismissLoading()
                showPaymentTypeDialog(result.isAvailablePSE)
            }
            is CodeResponsePayment.SuccesfullBanks -> {
                dismissLoading()
                banks = result.listBank
            }
            is CodeResponsePayment.ErrorLoadBanks -> {
                dismissLoading()
                showToast(getString(R.string.payment_lab_diasble_pse))
                loadForm(PaymentTypeDialogFragment.PAYMENT_CARD_CREDIT)
            }
            is CodeResponsePayment.ProcessPurchase -> showLoading(getString(R.string.msg_process_purchase))
            is CodeResponsePayment.SuccesfullOrder -> result.currentShoppingCartProcessor.getOrder()?.let { pay(it, result.payType) }
                ?: showError(getString(R.string.error_msg_general_error))
            is CodeResponsePayment.ErrorOrderConcession -> showError(result.errorMessage)
            is CodeResponsePayment.UnSuccesfullPayment -> showError(result.response ?: getString(R.string.msg_transaction_error))
            is CodeResponsePayment.ExecuteRefund -> reportRefund(result.refund)
            is CodeResponsePayment.ResponseRefundPayU -> reportRefund(result.refund)
            is CodeResponsePayment.SuccesfullEmail -> finishPurchase(result.mConcessionSelected)
            // A failed e-mail still finishes, using this fragment's purchase, which
            // completedSuccessFully has already filled with the booking data.
            CodeResponsePayment.ErrorSendEmail -> finishPurchase(concessionPurchase)
            CodeResponsePayment.DeclineTransaction -> showError(getString(R.string.msg_transaction_error_declined))
            CodeResponsePayment.ErrorPayPSE, CodeResponsePayment.ErrorExecuteRefund,
            CodeResponsePayment.SimpleError, CodeResponsePayment.StrangerError ->
                showError(getString(R.string.msg_transaction_error))
            // Closes the hosting activity.
            CodeResponsePayment.FinishPayConcessions -> activity?.finish()
            else -> dismissLoading()
        }
    }

    // Checks run in a fixed order: the form for the current type, then the terms checkbox. Only
    // after both pass is the activity marked as processing and the payment requested; showError
    // later marks the purchase as unassigned again.
    private fun checkPayment() {
        val valid = if (paymentType == PaymentTypeDialogFragment.PAYMENT_PSE) isValidPse() else isValidCard()
        if (!valid) return
        if (!chk_terms_conditions.isChecked) {
            showToast(getString(R.string.msg_required_terms_and_conditions))
            return
        }
        // Each form has its own e-mail field, so the one matching the payment type is sent.
        val email = if (paymentType == PaymentTypeDialogFragment.PAYMENT_PSE) edit_email.text.toString() else txt_email.text.toString()
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message))
        (activity as PayConcessionsActivity).setStatePurchaseProcessing()
        viewModel.doPayment(email, networkModule, paymentType)
    }

    // The first failing check wins, and its message id is shown in a single toast. The else branch
    // returns true straight out of the function. The CVV must be at least COMMON_CVV2_LENGTH
    // characters, and the document id must pass isNumeric.
    private fun isValidCard(): Boolean {
        val error = when {
            txt_card_name.text.isNullOrBlank() -> R.string.msg_invalid_name
            !CreditCardUtils.isValidCardNumber(txt_card_number.text.toString()) -> R.string.msg_invalid_credit_card
            txt_card_expiration_date.text.isNullOrBlank() -> R.string.msg_invalid_date_card
            txt_card_cvv.text.toString().length < CreditCardUtils.COMMON_CVV2_LENGTH -> R.string.msg_invalid_cvv
            !txt_documentid_card.text.toString().isNumeric() -> R.string.msg_invalid_id
            txt_phone_card.text.isNullOrBlank() -> R.string.msg_required_phone
            !Util.isValidEmail(txt_email.text.toString()) -> R.string.msg_invalid_email
            else -> return true
        }
        showToast(getString(error))
        return false
    }

    // Works the same way as isValidCard. For the selection fields, the field's hint string is used
    // as the message.
    private fun isValidPse(): Boolean {
        val error = when {
            edit_kind_person.text.isNullOrBlank() -> R.string.purchase_hint_kind_of_person
            bankSelected == null -> R.string.purchase_hint_bank
            edit_name_owner.text.isNullOrBlank() -> R.string.msg_invalid_name
            documentTypeSelected == null -> R.string.purchase_hint_document_type
            !edit_document_number.text.toString().isNumeric() -> R.string.msg_invalid_id
            edit_number.text.isNullOrBlank() -> R.string.msg_required_phone
            !Util.isValidEmail(edit_email.text.toString()) -> R.string.msg_invalid_email
            else -> return true
        }
        showToast(getString(error))
        return false
    }

    /**
     * The order placed by the repository is paid through the core client, by card or by PSE.
     */
    private fun pay(order: VistaOrder, payType: String) {
        this.order = order
        val request = RequestReserve()
        request.description = getString(R.string.title_activity_promotions_food)
        request.isVista = true
        // Amounts go to the builders as cents divided by 100, e.g. 25000 cents becomes 250.
        val total = order.totalValueCents / 100
        val fee = order.bookingFeeValueCents / 100
        // Guests pay with no member id.
        val memberId = if (concessionPurchase.isGuestUser) null
        else SharedPreferencesHelper.loadString("com.android.android.member_id")
        val payload: PaymentPayload
        val type: PaymentType
        if (payType == PaymentTypeDialogFragment.PAYMENT_PSE) {
            type = PaymentType.PaymentPse
            payload = PayUPsePaymentBuilder(edit_name_owner.text.toString(), request, requireContext(), total, fee,
                edit_number.text.toString(), edit_document_number.text.toString(), edit_email.text.toString(),
                bankSelected!!.pseCode, if (edit_kind_person.text.toString() == "Persona natural") "N" else "J",
                documentTypeSelected!!.iso, memberId).buildPayment
        } else {
            type = PaymentType.PaymentPayU
            val card = CreditCard()
            card.name = txt_card_name.text.toString()
            card.number = txt_card_number.text.toString()
            card.expirationDate = txt_card_expiration_date.text.toString()
            card.cvv = txt_card_cvv.text.toString()
            card.identificationNumber = txt_documentid_card.text.toString()
            // Card types that getPaymentMethod does not list give an empty payment method.
            card.paymentMethod = getPaymentMethod(card.number)
            payload = PayUPaymentBuilder(card, "1", request, requireContext(), total, fee,
                txt_phone_card.text.toString(), card.identificationNumber, txt_email.text.toString(),
                card.paymentMethod, memberId).buildPayment
        }
        // The payload is logged before the controller is created.
        viewModel.logPayments(payload)
        val vistaBody = VistaBody.Builder().customerType(SharedPreferencesHelper.getCustomerType()).build()
        // A new controller is made for each payment, with this fragment as its OrderStatusUpdater,
        // so every callback below comes here. Starting the payment is followed at once by a status
        // check.
        paymentController = CmkCore.getInstance().getNewPaymentController(type, order, this)
        paymentController!!.startPayment(PaymentParams(payload, Vista(vistaBody)))
        paymentController!!.checkOrderStatus()
    }

    private fun getPaymentMethod(number: String): String =
        when (CreditCardUtils.getCardType(number, false, null)) {
            CreditCardUtils.CardType.VISA -> "VISA"
            CreditCardUtils.CardType.MASTER -> "MASTERCARD"
            CreditCardUtils.CardType.AMEX -> "AMEX"
            CreditCardUtils.CardType.DINERS -> "DINERS"
            else -> ""
        }

    // Copies the booking id and number, and the order's totals in cents, into the purchase.
    // Analytics receives the amounts in units, e.g. 25000 cents as 250.0.
    override fun completedSuccessFully(successfulPaymentResponse: SuccessfulPaymentResponse) {
        concessionPurchase.vistaBookingId = successfulPaymentResponse.vistaBookingId
        concessionPurchase.vistaBookingNumber = successfulPaymentResponse.vistaBookingNumber
        order?.let {
            concessionPurchase.order = OrderMapper.mapperOrder(it)
            concessionPurchase.totalToPay = it.totalValueCents
            concessionPurchase.totalBookingFee = it.bookingFeeValueCents
            putAnalyticsPurchaseConcessions("", it.totalValueCents / 100.0, it.bookingFeeValueCents / 100.0,
                successfulPaymentResponse.vistaBookingId)
        }
        // The e-mail result, success or error, leads to finishPurchase in onResult.
        viewModel.sendEmail(NottificaEmail())
    }

    /**
     * A redirect opens the PSE bank page; a payment taken but not booked is refunded.
     */
    override fun orderFinishedWithStatus(statusMessage: StatusMessage) {
        dismissLoading()
        when (statusMessage.messageOrderType) {
            MessageOrderType.URL_REDIRECT -> {
                // The response is JSON parsed with Gson. The payment form is hidden and the bank
                // page opens with JavaScript enabled; the web view client above undoes this when
                // the result URL comes back.
                val url = Gson().fromJson(statusMessage.response, PseUrlResponse::class.java).redirectUrl
                content_payment.visibility = View.GONE
                webview_pse.visibility = View.VISIBLE
                webview_pse.settings.javaScriptEnabled = true
                webview_pse.loadUrl(url)
            }
            MessageOrderType.REFUND -> {
                val response = Gson().fromJson(statusMessage.response, PaymentResponse::class.java)
                // The refund carries the transaction's state and id from the parsed payment
                // response.
                viewModel.executeRefund(response.transactionResponse.state, response.transactionResponse.transactionId)
            }
            // A refund error is sent on without transaction details.
            MessageOrderType.REFUND_ERROR -> viewModel.executeRefund(null, "")
            MessageOrderType.ERROR -> showError(getString(R.string.msg_error_undefined))
        }
    }

    override fun orderCompletedWithErrors(ckcError: CkcError) {
        // The gateway's description goes to the view model, while the user sees the fixed declined
        // message.
        viewModel.onUnSuccessFullPayment(ckcError.description)
        showError(getString(R.string.msg_transaction_error_declined))
    }

    /**
     * A failed payment frees the purchase; if its time ran out meanwhile, the close dialog shows.
     */
    private fun showError(message: String) {
        dismissLoading()
        showDialogOnTop(WarningDialogFragment.newInstance(message, 0))
        // The nullable cast makes the method stop here when no activity is attached; the dialog
        // has already been shown.
        val payActivity = activity as PayConcessionsActivity? ?: return
        payActivity.setStatePurchaseUnassigned()
        if (payActivity.isFinishedTimer()) payActivity.showCloseTime()
    }

    private fun reportRefund(refund: com.daltelio.cinemark.domain.Refund) {
        dismissLoading()
        (activity as PayConcessionsActivity).onReportRefundPayment(refund)
    }

    /**
     * A membership bought here restarts the app so that it loads the member's new card; other
     * concessions go to the finished screen with their pickup code.
     */
    private fun finishPurchase(purchase: ConcessionPurchase) {
        dismissLoading()
        if (isLoyaltyCardItem) {
            val intent = Intent(context, SplashScreenActivity::class.java)
            // These flags clear the task, so the splash screen starts with an empty back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            ActivityPurchaseConcessionsFinished.startActivity(purchase, requireContext())
        }
        // The hosting activity is closed in both cases.
        activity?.finish()
    }

    override fun onDestroy() {
        // Stops further status requests, so no controller callback arrives after the fragment is
        // gone.
        paymentController?.cancelRequestOrderStatus()
        super.onDestroy()
    }
}

/**
 * True only when the whole string is an optional minus, digits and an optional decimal part. "123"
 * and "-1.5" pass, while "12a", "1." and an empty string fail.
 */
fun String.isNumeric(): Boolean {
    val regex = "-?\\d+(\\.\\d+)?".toRegex()
    return this.matches(regex)
}
