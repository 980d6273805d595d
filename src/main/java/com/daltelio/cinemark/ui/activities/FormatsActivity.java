/*
 * Lists the format codes passed in the intent extra in a RecyclerView. The activity is the
 * adapter's click listener. Tapping a code puts it into a bundle and hands it to
 * IntentHelper.goToFormatInfo.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.FormatsAdapter;
import com.daltelio.cinemark.util.IntentHelper;

import java.util.ArrayList;

public class FormatsActivity extends NewBaseActivity implements FormatsAdapter.OnItemClickListener{

    ArrayList<String> formats;

    public static final String PARAM_FORMAT_LIST = "format_list";

    /** Adapters **/
    FormatsAdapter mFormatsAdapter;

    /** Views **/
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lab_formats));
        // getExtras() must be non-null; the list goes to the adapter as it is.
        formats = getIntent().getExtras().getStringArrayList(PARAM_FORMAT_LIST);
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_formats;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    private void initViews(){
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mFormatsAdapter = new FormatsAdapter(this);
        mFormatsAdapter.setItems(formats);
        // The listener is registered before the adapter is attached, so clicks are handled from
        // the first bind.
        mFormatsAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mFormatsAdapter);
    }

    @Override
    public void onFormatClick(String format) {
        Bundle bundle = new Bundle();
        // The key is a string literal, so the screen that receives this bundle must read the same
        // literal.
        bundle.putString("format_selected_toshow", format);
        IntentHelper.goToFormatInfo(this, bundle);
    }
}
