/*
 * Shows promo terms as HTML in a WebView and can require the user to accept them before
 * continuing. A listener passed to newInstance switches on accept mode; without one, the dialog
 * only shows the terms and a cancel button. In accept mode, continue reports true only when the
 * checkbox is ticked, and onDismiss reports false for every other way of closing. onViewCreated
 * finds the views, sets click handling, then loads the terms.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.util.Util;

public class PromoDialogFragment extends DialogFragment implements View.OnClickListener {
	public static final String TAG = "dialog_fragment_promo";
	public interface OnContinueListener {
		void onContinueSelected(boolean isAccepted);
	}
	/**
	 * WebView that renders the terms HTML read from configuration.
	 */
	WebView labTerms;
	private TextView mLabTermsToggle;
	private CheckBox mCheckTerms;
	private OnContinueListener onContinueListener;
	/**
	 * Set just before the accepted continue dismisses the dialog, so onDismiss knows to skip its
	 * refusal report.
	 */
	private boolean mAccepted;

	public static PromoDialogFragment newInstance(OnContinueListener OnContinueListener) {
		PromoDialogFragment dialogFragment = new PromoDialogFragment();
		// The listener lives only in this field, not in the arguments.
		dialogFragment.onContinueListener = OnContinueListener;
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_fragment_promo, container, false);
	}
	private void loadPromoTermsAndConditions(){
		String promoTerms = Util.getKeyFromDatabase("msgAmexTermsAndConditions");

		// Loads the stored terms as HTML text in UTF-8 with no base URL.
		labTerms.loadDataWithBaseURL(null, promoTerms, "text/html", "utf-8", null);
		labTerms.getSettings();
		labTerms.setBackgroundColor(getResources().getColor(R.color.bg_dialog_amex));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView btnContinue = view.findViewById(R.id.lab_continue);
		// The cancel view is found by the same numeric id that onClick matches to dismiss the
		// dialog.
		TextView btnCancel = view.findViewById(2131296670);
		mCheckTerms = view.findViewById(R.id.check_terms);
		mLabTermsToggle = view.findViewById(R.id.lab_terms_toggle);
		labTerms = view.findViewById(R.id.lab_terms);
		btnCancel.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		loadPromoTermsAndConditions();
		// Without a listener there is nothing to report acceptance to, so continue, the checkbox
		// and the toggle label are hidden and only cancel remains.
		if (onContinueListener == null) {
			btnContinue.setVisibility(View.GONE);
			mCheckTerms.setVisibility(View.GONE);
			mLabTermsToggle.setVisibility(View.GONE);
		} else {
			// The toggle label flips the checkbox only in accept mode.
			mLabTermsToggle.setOnClickListener(this);
		}
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131296670:
				this.dismiss();
				break;
			case R.id.lab_continue:
				// With the box unticked, a toast asks for acceptance and the dialog stays open.
				if (mCheckTerms.isChecked()) {
					mAccepted = true;
					onContinueListener.onContinueSelected(true);
					dismiss();
				} else {
					Toast.makeText(getActivity(), getString(R.string.msg_required_terms_and_conditions), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.lab_terms_toggle:
				mCheckTerms.setChecked(!mCheckTerms.isChecked());
				break;
			default:
				break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// After an accepted continue this skips the false report and the listener hears true
		// once. Any other dismissal, ticked or not, reports refusal.
		if (onContinueListener != null && !mAccepted) {
			onContinueListener.onContinueSelected(false);
		}
		super.onDismiss(dialog);
	}
}
