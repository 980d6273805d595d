package com.daltelio.cinemark.ui.activities.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

/**
 * Base of the screens with a toolbar: onCreate injects the fields below, sets the layout that
 * getLayoutResource names, binds its views and makes its toolbar (with a title label) the action
 * bar, showing the up arrow when displayHomeAsUp says so. Up goes back.
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    @Inject
    protected FirebaseAnalytics mAnalytics;

    @Inject
    protected CinemarkApi mCinemarkApi;

    @Inject
    protected LoginHelper mLoginHelper;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private ProgressDialog mProgressDialog;

    /**
     * Visible spans onResume to onPause; created spans onCreate to onDestroy.
     */
    private boolean activityIsCreated;
    protected boolean activityIsVisible;

    protected abstract int getLayoutResource();

    protected abstract boolean displayHomeAsUp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityIsCreated = true;
        CinemarkApplication.getComponent().inject(this);

        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp());
        }

        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage("Cargando..");
        mProgressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityIsCreated = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public String getToolbarTitle() {
        return mToolbarTitle.getText().toString();
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public void showLoading() {
        mProgressDialog.show();
    }

    public void showLoading(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * After onDestroy the dismiss is skipped, as in BaseActivityKt.
     */
    public void dismissLoading() {
        if (mProgressDialog.isShowing() && activityIsCreated) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Commits normally while visible, allowing state loss while only created, and not at all after
     * onDestroy.
     */
    protected void showDialogOnTop(DialogFragment dialog) {
        showDialogOnTop(dialog, null);
    }

    protected void showDialogOnTop(DialogFragment dialog, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(dialog, tag);
        if (activityIsVisible) {
            transaction.commit();
        } else if (activityIsCreated) {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The fragment of this type that the fragment manager restored after a recreation, or the one
     * just created when there is none.
     */
    protected <T extends Fragment> T findRestored(Class<T> type, T created) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return created;
    }
}
