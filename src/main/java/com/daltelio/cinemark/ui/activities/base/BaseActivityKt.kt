/*
 * A base activity that injects Firebase analytics, the API client and a login helper in onCreate
 * and builds one shared progress dialog there. Lifecycle callbacks keep two flags: created, from
 * onCreate until onDestroy, and visible, from onResume until onPause. These flags decide whether
 * dialog fragments commit and dismiss normally or with state loss, and whether dismissLoading runs
 * at all. Subclasses must let super.onCreate run before calling showLoading or dismissLoading,
 * since pDialog is a lateinit set there.
 */
package com.daltelio.cinemark.ui.activities.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.daltelio.cinemark.R
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.net.CinemarkApi
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

open class BaseActivityKt : AppCompatActivity() {
    /**
     * Gates dismissLoading and showDialogOnTop, so neither acts on the UI after onDestroy.
     */
    private var activityIsCreated: Boolean = false
    /**
     * Selects the normal or state-loss variant when fragment dialogs are committed or dismissed.
     */
    private var activityIsVisible: Boolean = false

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var retrofit: CinemarkApi
    lateinit var pDialog: ProgressDialog
    var count = 0
    @Inject
    lateinit var mLoginHelper: LoginHelper


    override fun onResume() {
        super.onResume()

        this.activityIsVisible = true
    }

    override fun onPause() {
        super.onPause()

        this.activityIsVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        this.activityIsCreated = false

        Runtime.getRuntime().gc()
    }

    /**
     * Before onCreate has set pDialog, this throws UninitializedPropertyAccessException.
     */
    fun showLoading(msg: String) {
        this.pDialog!!.setMessage(msg)
        this.pDialog!!.setCancelable(false)
        this.pDialog!!.show()
    }

    fun dismissLoading() {
        // After onDestroy the dismiss is skipped.
        if (!this.pDialog!!.isShowing || !this.activityIsCreated) return

        this.pDialog!!.dismiss()
    }

    /**
     * Writes the type into the caller's bundle under "Tipo", so that bundle is changed as well as
     * logged.
     */
    fun sendAnalytics(bundle: Bundle, eventname: String, type: String) {
        bundle.putString("Tipo", type)
        this.mFirebaseAnalytics.logEvent(eventname, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activityIsCreated = true

        // Fills the @Inject fields; reading them before this line throws, since they are lateinit.
        CinemarkApplication.getComponent().inject(this)

        this.pDialog = ProgressDialog(this, R.style.AppCompatAlertDialogStyle)

        this.pDialog!!.setMessage("Cargando..")
    }

    protected fun showDialogOnTop(dialog: DialogFragment) {
        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.add(dialog, null)

        // When created but not visible, the commit may fall after the saved state, hence the
        // state-loss commit; after onDestroy neither branch runs and the dialog is never added.
        if (this.activityIsVisible) {
            transaction.commit()
        } else if (this.activityIsCreated) {
            // Not in the foreground: the state may already be saved
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Outside the resumed window the state may already be saved, so dismissal ignores state loss
     * rather than throwing.
     */
    protected fun dismissDialogOnTop(dialog: DialogFragment) {
        if (this.activityIsVisible) {
            dialog.dismiss()
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }
}
