/*
 * Shows a dialog that cannot be cancelled, telling the user there is no connection and offering
 * retry and close. A flag passed to newInstance decides where retry goes: to the target fragment
 * when true, otherwise to the hosting activity. The flag is stored both in a field and in the
 * arguments, and onAttach rereads it from the arguments so a recreated dialog keeps the same
 * route. Retry dismisses the dialog and then calls onRetryConnection; close only dismisses.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;

public class NoInternetConnection extends DialogFragment {

	public interface noInternetConnection {
		void onRetryConnection();
	}

	private noInternetConnection mNoConnectionListener;
	private boolean isOpenFromFragment;

	public static final String TAG = "dialog_no_internet";
	private static final String ARG_OPEN_FROM_FRAGMENT = "is_open_from_fragment";

	public static NoInternetConnection newInstance(boolean isOpenFromFragment) {
		NoInternetConnection fragment = new NoInternetConnection();
		fragment.isOpenFromFragment = isOpenFromFragment;
		Bundle args = new Bundle();
		args.putBoolean(ARG_OPEN_FROM_FRAGMENT, isOpenFromFragment);
		// Putting the flag in the arguments lets it survive when the framework recreates the
		// fragment without calling newInstance.
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
		// Not cancelable: the back button does not close the dialog, so only the two buttons do.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_no_internet, container,
				false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = this.getDialog().getWindow();
		Point size = new Point();
		// Store dimensions of the screen in `size`
		Display display = window.getWindowManager().getDefaultDisplay();
		display.getSize(size);
		// Set the width of the dialog proportional to 80% of the screen width
		window.setLayout((int) (size.x * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		this.getDialog().setCanceledOnTouchOutside(false);
	}

	@OnClick(R.id.lab_retry)
	void onRetryClick() {
		// dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
		// rather than throwing.
		dismissAllowingStateLoss();
		mNoConnectionListener.onRetryConnection();
	}
	@OnClick(R.id.img_close)
	void onImageClose() {
		dismiss();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null)
			isOpenFromFragment = getArguments().getBoolean(ARG_OPEN_FROM_FRAGMENT, isOpenFromFragment);
		try {
			if(isOpenFromFragment)
				mNoConnectionListener = (noInternetConnection) getTargetFragment();
			else
				mNoConnectionListener = (noInternetConnection) getActivity();
		} catch (ClassCastException e) {
			// Rethrows the cast failure with a message naming the listener interface that the host
			// must implement.
			throw new ClassCastException(getActivity().toString()
					+ "must implement" + NoInternetConnection.noInternetConnection.class.getSimpleName());
		}
	}
}
