/*
 * Prompts a user who has no card to register, showing the card price taken from configuration.
 * Cancel and close both dismiss the dialog; benefits replaces it with a BenefitsDialog; register
 * opens sign-up with extras marking this flow. The price is loaded in onViewCreated, after
 * binding, so the label field is already set.
 */
package com.daltelio.cinemark.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.Util;

public class NoUserEliteDialog extends BaseDialogFragment {

	public static NoUserEliteDialog newInstance() {
		Bundle args = new Bundle();
		NoUserEliteDialog fragment = new NoUserEliteDialog();
		// The arguments bundle starts empty and carries nothing to the dialog.
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.lab_value)
	TextView mLabCardValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_user_nocard, container,
				false);
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * One handler serves both the cancel label and the close icon.
	 */
	@OnClick({R.id.lab_cancel, R.id.img_close})
	void onContinue() {
		dismiss();
	}

	@OnClick(R.id.lab_benefits)
	void onContinueBenefits() {
		dismiss();
		// Dismisses first and then shows the benefits dialog through the same fragment manager.
		BenefitsDialog.Companion.newInstance().show(getFragmentManager(), "benefits_dialog");
	}

	@OnClick(R.id.lab_register)
	void onRegister() {
		Bundle bundle = new Bundle();
		// Sign-up gets a flag marking a user without a card plus the home_flow string as its
		// method; this dialog is not dismissed here.
		bundle.putBoolean("com.cinemark.signup.usernocard", true);
		bundle.putString("com.cinemark.signup.method", getString(R.string.home_flow));
		IntentHelper.goToSignUp(getActivity(), bundle);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A transparent window background lets the layout's own background form the dialog's
		// visible shape.
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		loadDetails();
	}

	/**
	 * Shows the card price stored in the configuration.
	 */
	private void loadDetails() {
		// parseDouble throws when the stored value is not numeric; the parsed price is passed
		// through Util.removeDecimals into the lab_register_now text.
		double price = Double.parseDouble(Util.getKeyFromDatabase("elitePriceCard"));
		mLabCardValue.setText(mLabCardValue.getContext().
				getString(R.string.lab_register_now, Util.removeDecimals(price)));
	}
}
