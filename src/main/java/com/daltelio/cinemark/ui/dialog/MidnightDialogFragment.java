/*
 * Warning dialog that asks the user to confirm a session before going on. Continue dismisses it
 * and calls the onContinue listener with the session plus either the theater or the film,
 * depending on which newInstance overload built it. The close icon only dismisses. The back key is
 * swallowed by the custom Dialog and outside taps do not close it, so the two buttons are the only
 * exits. Values live in plain fields and are not saved in state.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;

public class MidnightDialogFragment extends DialogFragment {

    public static final String TAG = "warning_fragment";
    private onContinue listener;
    /**
     * Each factory sets only one of theater and film; onContinueClick picks the theater callback
     * whenever theater is non-null.
     */
    private Theater theater;
    private FilmByCity film;
    private Session session;

    public static MidnightDialogFragment newInstance(onContinue listener,
                                                     Session selected,
                                                     Theater theater1) {
        MidnightDialogFragment fragment = new MidnightDialogFragment();
        fragment.theater = theater1;
        fragment.listener = listener;
        fragment.session = selected;
        return fragment;
    }

    public static MidnightDialogFragment newInstance(onContinue listener,
                                                     Session selected,
                                                     FilmByCity selectedObj) {
        MidnightDialogFragment fragment = new MidnightDialogFragment();
        fragment.film = selectedObj;
        fragment.listener = listener;
        fragment.session = selected;
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_midnight, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * dismiss runs first, so the listener is called while the dialog is closing; with no listener,
     * continue only closes the dialog.
     */
    @OnClick(R.id.lab_continue) void onContinueClick() {
        dismiss();
        if (listener == null) {
            return;
        }
        if (theater != null) {
            listener.midnightContinue(theater, session);
        }
        else {
            listener.midnightContinue(film, session);
        }
    }

    @OnClick(R.id.img_close) void onCloseClick() {
        dismiss();
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclassing Dialog is what makes the back key a no-op here, while onViewCreated stops
        // outside taps from closing the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override public void onBackPressed() {
                // back press is ignored
            }
        };
    }

    /**
     * The two overloads match the two factories, so the caller gets back the same kind of object
     * it passed in.
     */
    public interface onContinue {
        void midnightContinue(Theater selected, Session sessionSelect);
        void midnightContinue(FilmByCity selected, Session sessionSelect);
    }

    public interface onProcessMovies {
        void moviesProcessed();
    }
}
