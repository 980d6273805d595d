/*
 * Connects RecoverPasswordDialog to its inflated layout. The constructor looks up the email field
 * and the three clickable views, keeps the clickable ones, and attaches listeners that call
 * onSendClick, onCancelClick and onCloseClick. unbind undoes each of these steps, clearing the
 * dialog's field and every listener so the views no longer reach the dialog.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.widget.CustomFontEditText;

public class RecoverPasswordDialog_ViewBinding implements Unbinder {
    private RecoverPasswordDialog target;

    private View view2131296755;
    private View view2131296659;
    private View view2131296570;

    public RecoverPasswordDialog_ViewBinding(final RecoverPasswordDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from the layout, and the description string
        // names the field or method in that error.
        target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'", CustomFontEditText.class);
        view = Utils.findRequiredView(source, R.id.lab_send, "method 'onSendClick'");
        view2131296755 = view;
        // The debouncing listener ignores a click that follows too closely after one it has just
        // handled, which stops a rapid double tap from sending twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onCancelClick'");
        view2131296659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecoverPasswordDialog target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmail = null;

        view2131296755.setOnClickListener(null);
        view2131296755 = null;
        view2131296659.setOnClickListener(null);
        view2131296659 = null;
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
    }
}
