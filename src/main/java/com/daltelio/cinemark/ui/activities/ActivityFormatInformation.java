/*
 * Shows a description and an image for one screening format chosen by the caller. onCreate sets
 * the toolbar title, reads the format code from the PARAM_FORMAT_SELECTED extra and calls
 * loadText. loadText maps the code to a string resource and a drawable, renders the string as HTML
 * through Util.fromHtml and loads the drawable with Picasso.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;

public class ActivityFormatInformation extends NewBaseActivity {

    public static final String PARAM_FORMAT_SELECTED = "format_selected_toshow";

    @BindView(R.id.lab_information)
    TextView mLabDescription;

    @BindView(R.id.img_format)
    ImageView mImgFormat;


    private String mFormatSelected;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.titles_formats));
        // Callers must supply this extra. With no extras getExtras() is null, and a missing key
        // leaves a null code that makes the switch throw NullPointerException.
        mFormatSelected = getIntent().getExtras().getString(PARAM_FORMAT_SELECTED);
        loadText();

    }

    private void loadText() {

        String info = "";
        int imageSrc = 0;

        // Codes match exactly, case included. Any other code, e.g. "xd", leaves info empty and
        // imageSrc 0, so the label is blank and Picasso gets resource 0.
        switch (mFormatSelected) {
            case "XD":
                info = getString(R.string.infor_xd);
                imageSrc = R.drawable.ic_sala_xd;
                break;
            case "3D":
                info = getString(R.string.info_tresd);
                imageSrc = R.drawable.ic_sala_reald3d;
                break;
            case "PRE":
                info = getString(R.string.info_premier);
                imageSrc = R.drawable.ic_sala_premier;
                break;
            case "BIS":
                info = getString(R.string.info_bistro);
                imageSrc = R.drawable.ic_sala_bistro;
                break;
            case "DBOX":
                info = getString(R.string.info_dbox);
                imageSrc = R.drawable.ic_sala_dbox;

                break;
        }

        mLabDescription.setText(Util.fromHtml(info));
        Picasso.get().load(imageSrc).into(mImgFormat);
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_format_information;
    }
}
