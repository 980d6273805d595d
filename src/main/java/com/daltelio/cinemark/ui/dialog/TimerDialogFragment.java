/*
 * Shows a three-minute countdown and calls the listener when it runs out. The dialog cannot be
 * cancelled: the fragment is non-cancelable, outside touches are ignored, and the back button does
 * nothing. The timer starts once the view exists and updates the time label every second. Both
 * buttons cancel the timer, dismiss the dialog and call onClose. onDestroy cancels the timer so it
 * cannot finish after the fragment is gone.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimerDialogFragment extends DialogFragment {

    public static final String TAG = "timer_dialog_fragment";
    @BindView(R.id.lab_time)
    TextView mLabTime;
    private CountDownTimer mTimerSearchLocation;
    /**
     * When not passed in, onCreate takes the listener from the activity.
     */
    private onFinishPresed mListener;


    public static TimerDialogFragment newInstance(onFinishPresed mListener) {

        TimerDialogFragment fragment = new TimerDialogFragment();
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;


        window.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener == null)
            mListener = (onFinishPresed) getActivity();

        // setStyle must run before onCreateDialog, which passes getTheme() to the new Dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        setCancelable(false);
    }

    private void startCountDownTimer() {
        // The null check means the timer is created and started only once, even if onViewCreated
        // runs again for a new view.
        if (mTimerSearchLocation == null) {

            // 180000 ms is three minutes, with one tick every 1000 ms.
            mTimerSearchLocation = new CountDownTimer(180000L, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Under one whole minute the suffix is "seg", otherwise "min". The seconds are
                    // the total seconds minus the whole minutes. For example, 125000 ms gives 2
                    // minutes and 125 - 120 = 5 seconds, shown as "02:05 min". 45000 ms gives
                    // "00:45 seg".
                    String timeFormat = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) < 1 ? "%02d:%02d seg" : "%02d:%02d min";
                    mLabTime.setText(String.format(Locale.getDefault(), timeFormat,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                // The host receives finishActivity only when the full countdown runs out; a
                // cancelled timer does not call this.
                public void onFinish() {
                    mListener.finishActivity();
                }

            }.start();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_timer, container, false);

        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        startCountDownTimer();
    }


    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        // The timer was started in onViewCreated before either button could be clicked, so it is
        // non-null here.
        dismiss();
        mTimerSearchLocation.cancel();
        mListener.onClose();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        mTimerSearchLocation.cancel();
        dismiss();
        mListener.onClose();
    }

    @Override
    public void onDestroy() {
        // The timer may not exist if the view was never created. Cancelling here stops onTick and
        // onFinish after the fragment is gone.
        if (mTimerSearchLocation != null) {
            mTimerSearchLocation.cancel();
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // back button is ignored while the dialog is shown
        final Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };

        return dialog;
    }

    public interface onFinishPresed {
        void finishActivity();

        void onClose();
    }

}
