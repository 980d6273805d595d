/*
 * Base dialog that records whether it is resumed and attached, and uses those two flags to decide
 * how child dialogs are shown or dismissed: plain commit or dismiss while resumed, and the
 * state-loss-tolerant calls otherwise.
 */
package com.daltelio.cinemark.ui.fragments.base;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    private boolean fragmentIsVisible;
    private boolean fragmentIsAttached;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentIsAttached = true;
    }

    @Override
    public void onPause() {
        fragmentIsVisible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        fragmentIsVisible = true;
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentIsAttached = false;
    }

    /**
     * Adds the dialog with no tag. When paused but still attached it commits allowing state loss,
     * and when detached the transaction is built but never committed.
     */
    protected final void showDialogOnTop(DialogFragment dialogFragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(dialogFragment, null);

        if (fragmentIsVisible) {
            fragmentTransaction.commit();
        } else if (fragmentIsAttached) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    protected final void dismissDialogOnTop(DialogFragment dialogFragment) {
        if (fragmentIsVisible) {
            dialogFragment.dismiss();
        } else {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
