/*
 * Shows a full-screen progress dialog that cannot be cancelled and whose message can be changed
 * after creation. Without a theme argument it uses a translucent theme with no title bar.
 */
package com.daltelio.cinemark.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.daltelio.cinemark.R;

public class CinemarkProgressDialog extends Dialog {
    public CinemarkProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initView();
    }

    public CinemarkProgressDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }

    public void setText(CharSequence text) {
        // Requires the dialog_progress layout, set in initView, to contain a TextView with id
        // text1.
        TextView txt = findViewById(android.R.id.text1);
        txt.setText(text);
        txt.setGravity(Gravity.CENTER);
    }

    public void setText(int resid) {
        String val = getContext().getResources().getString(resid);
        setText(val);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
