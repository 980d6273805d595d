/*
 * Lets the user pick a count within a range in a dialog and returns it to a listener, together
 * with the Ticket if one was given at creation. The factories set fields directly. onCreate
 * restores min, max and message from saved state and, when no listener is present, uses the parent
 * fragment instead. onViewCreated applies the message and range, and tapping the select label
 * reports the value and dismisses. The ticket is not saved in instance state, so after recreation
 * the single-argument callback is the one used.
 */
package com.daltelio.cinemark.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Ticket;

/**
 * This view is a custom number picker (dialog).
 */

public class NumberPickerDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Implementers must provide both methods, since the one called depends on whether a ticket was
     * given.
     */
    public interface OnCountSelectedListener {
        public void onCountSelected(int selectedCount);
        public void onCountSelected(int selectedCount, Ticket ticket);
    }

    private OnCountSelectedListener countSelectedListener;
    private NumberPicker mNumberPicker;
    private TextView mLabMessage, mLabSelect;
    /**
     * With the defaults of 0 and 0, the picker offers only the value 0.
     */
    private int minNum = 0, maxNum = 0;
    private String message = null;
    private Ticket mTicket;

    /**
     * The listener is kept in a field, not in arguments, so it is lost when the fragment is
     * recreated. The fallback in onCreate covers that case.
     */
    public static NumberPickerDialogFragment newInstance(OnCountSelectedListener listener, int minNum, int maxNum, String message) {
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        fragment.countSelectedListener = listener;
        fragment.minNum = minNum;
        fragment.maxNum = maxNum;
        fragment.message = message;
        return fragment;
    }

    public static NumberPickerDialogFragment newInstance(Ticket ticket, OnCountSelectedListener listener, int minNum, int maxNum, String message) {
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        fragment.countSelectedListener = listener;
        fragment.minNum = minNum;
        fragment.maxNum = maxNum;
        fragment.message = message;
        fragment.mTicket = ticket;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dialog is created so that it has no title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // Saved values take precedence over the factory fields. The current field value is the
            // default if a key is absent.
            minNum = savedInstanceState.getInt("minNum", minNum);
            maxNum = savedInstanceState.getInt("maxNum", maxNum);
            message = savedInstanceState.getString("message", message);
        }
        // Runs only when no listener was supplied, and the parent fragment must implement the
        // interface for it to apply.
        if (countSelectedListener == null && getParentFragment() instanceof OnCountSelectedListener) {
            countSelectedListener = (OnCountSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("minNum", minNum);
        outState.putInt("maxNum", maxNum);
        outState.putString("message", message);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_number_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNumberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        mNumberPicker.setFocusable(false);
        mNumberPicker.setClickable(false);

        mLabMessage = (TextView) view.findViewById(R.id.lab_select_message);
        mLabSelect = (TextView) view.findViewById(R.id.lab_select);
        // Only a tap on the select label confirms the choice.
        mLabSelect.setOnClickListener(this);

        if (message != null) mLabMessage.setText(message);
        mNumberPicker.setMinValue(minNum);
        mNumberPicker.setMaxValue(maxNum);
    }

    @Override
    public void onClick(View v) {
        // With no listener the dialog just closes, and the value is dropped.
        if (countSelectedListener == null) {
            dismiss();
            return;
        }
        // Whether a ticket is present decides the overload. Picking 3 with a ticket calls
        // onCountSelected(3, ticket).
        if (mTicket != null) {
            countSelectedListener.onCountSelected(mNumberPicker.getValue(), mTicket);
        } else {
            countSelectedListener.onCountSelected(mNumberPicker.getValue());
        }
        dismiss();
    }
}
