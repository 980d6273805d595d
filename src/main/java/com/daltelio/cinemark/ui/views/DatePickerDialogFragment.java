/*
 * Shows a date picker in a dialog built from a custom layout, set up from fragment arguments, and
 * reports the chosen date to a listener when the done button is tapped. onCreateView inflates the
 * layout and drops the dialog title. onViewCreated then reads the DAY, MONTH, YEAR, MIN_DATE and
 * MAX_DATE arguments, can hide the day column, and wires both buttons. The listener has to be set
 * through setDateListener before the done button is tapped, or the picked date is not reported.
 */
package com.daltelio.cinemark.ui.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.daltelio.cinemark.R;

import java.lang.reflect.Field;

public class DatePickerDialogFragment extends DialogFragment {

    private static final String TAG = DatePickerDialogFragment.class.getName();

    private DatePicker mDatePicker;

    private DatePickerDialog.OnDateSetListener setDateListener;
    private DatePickerDialog.OnDateSetListener cancelDateListener;

    private int day;
    private int month;
    private int year;
    private  long minDate, maxDate;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog d = getDialog();
        // Touches outside the dialog do not close it.
        d.setCanceledOnTouchOutside(false);

        mDatePicker = (DatePicker) view.findViewById(R.id.dlgDatePicker);
        if(getArguments()!=null){
            // A missing key reads as false, so the day column is shown unless the caller asks
            // otherwise.
            boolean hideDayField = getArguments().getBoolean("HIDE_DAY_FIELD");
            if(hideDayField){
                try {
                    // Hide the day column by reaching the picker's internal day view
                    Field[] datePickerDialogFields = mDatePicker.getClass().getDeclaredFields();
                    for (Field datePickerDialogField : datePickerDialogFields){
                        // Either internal field name is accepted. If no field matches, the day
                        // column stays visible and nothing is logged.
                        if (datePickerDialogField.getName().equals("mDaySpinner") || datePickerDialogField.getName().equals("mDayPicker")) {
                            datePickerDialogField.setAccessible(true);
                            Object dayPicker = new Object();
                            dayPicker = datePickerDialogField.get(mDatePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
                catch(Exception ex){
                    // A reflection or cast failure is only logged, and the picker still shows with
                    // its day column.
                    Log.e(TAG,"onViewCreated()",ex);
                }
            }

            // Missing keys read as 0. MONTH goes straight to updateDate, so callers must pass it
            // zero-based, for example 0 for January.
            day = getArguments().getInt("DAY");
            month = getArguments().getInt("MONTH");
            year = getArguments().getInt("YEAR");
            minDate = getArguments().getLong("MIN_DATE");
            // 86400*1000 is 86,400,000 ms, which still fits in an int. A MAX_DATE at midnight of
            // the 10th becomes midnight of the 11th.
            maxDate = getArguments().getLong("MAX_DATE")+(86400*1000);

            // Agrego un dia para ajustar la hora del maximum date final a las 23:59

            mDatePicker.setMaxDate(maxDate);
            mDatePicker.setMinDate(minDate);
            mDatePicker.updateDate(year,month,day);
        }



        View btnDone = view.findViewById(R.id.dlgDatePickerBtnDone);
        btnDone.setOnClickListener(setDate);

        View btnClose = view.findViewById(R.id.dlgDatePickerBtnClose);
        btnClose.setOnClickListener(cancelDate);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.dialog_date_picker, container,
                false);
        // Run here, before the dialog receives its content view, because a window feature can only
        // be requested before that point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    /**
     * The listener receives year, a one-based month and day, in that order.
     */
    public void setDateListener (DatePickerDialog.OnDateSetListener onDateSetListener){
        this.setDateListener = onDateSetListener;
    }

    private View.OnClickListener setDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int day = mDatePicker.getDayOfMonth();
            // getMonth is zero-based, so March reads as 2 and is reported as 3. This differs from
            // the standard OnDateSetListener convention.
            int month = mDatePicker.getMonth() + 1;
            int year = mDatePicker.getYear();

            if (setDateListener != null) {
                setDateListener.onDateSet(mDatePicker, year, month, day);
            }
            dismiss();
        }
    };

    /**
     * Closes the dialog without calling any listener.
     */
    private View.OnClickListener cancelDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
