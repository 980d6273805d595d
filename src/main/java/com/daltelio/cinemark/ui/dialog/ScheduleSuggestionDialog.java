/*
 * Shows a film's poster, title, theater and date beside a grid of tappable showtimes, with
 * promotion text chosen from remotely stored values, and reports the user's choice to a listener
 * supplied by the caller. newInstance fills the fields, and onViewCreated runs loadViews and then
 * loadFilm, which ends by building the showtime grid in loadSessions. Each of the three tap paths
 * (close, skip and a showtime chip) first calls checkShow to save the checkbox state, then calls
 * the listener, then dismisses. Firebase Analytics events record showtime changes, skips and the
 * choice to hide the suggestion.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.ui.SuggestionType;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.TextViewMedium;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that offers other sessions of the chosen film at the same theater in place of the
 * selected one. All of its state is set by newInstance and not read from arguments, so a dialog
 * recreated by the system closes itself.
 */
public class ScheduleSuggestionDialog extends DialogFragment {

    public static final String TAG = "schedules_suggestions";
    /**
     * Receives the chosen session or the skip; onViewCreated treats null as the signal to dismiss
     * at once.
     */
    private onClickListener listener;
    private FirebaseAnalytics mAnalytics;
    /**
     * Analytics parameters for the session-change event; mCategory is optional and is left out of
     * the bundle when null.
     */
    String mCategory, mFlow;
    private Context mContext;
    /**
     * Compared with each session's formatted showtime date in hasFormats, so only sessions on this
     * exact date can report a format.
     */
    private String mDateSelected = "";
    private FilmByCity mFilmSelected;
    /**
     * The session the user first chose. Its showtime fills the date label and feeds the weekday
     * check in loadViews, and skip passes it back to the listener.
     */
    private Session sessionSelected;
    private Theater mTheater;
    /**
     * Picks which format badges loadFilm makes visible.
     */
    private SuggestionType mType;
    @BindView(R.id.lab_film_title)
    TextView mLabFilmTitle;
    @BindView(R.id.lab_theater)
    TextView mLabFilmTeather;
    @BindView(R.id.lab_date)
    TextView mLabFilmDate;
    @BindView(R.id.labPromotionDescription)
    TextViewMedium mLabPromotionDescription;
    @BindView(R.id.labPromotionInformation)
    TextView mLabPromotionInformation;
    @BindView(R.id.img_film)
    ImageView mImgFilm;
    @BindView(R.id.panel_sessions)
    LinearLayout mPanelSessions;
    @BindView(R.id.img_xd)
    ImageView mImgXD;
    @BindView(R.id.img_2d3d_format)
    ImageView mImg2d3d;
    @BindView(R.id.img_dbox)
    ImageView mImgDBOX;
    @BindView(R.id.chk)
    CheckBox mChk;
    /**
     * Sessions offered as replacements, each becoming one chip; loadViews reads element 0 whenever
     * the promotion flag is on.
     */
    ArrayList<Session> sessionsList;

    /**
     * Stores every value in fields rather than in arguments; the context is later used to build
     * the chip views and read dimensions.
     */
    public static ScheduleSuggestionDialog newInstance(String category, String flow, FirebaseAnalytics analytics, SuggestionType type,
                                                       onClickListener listenerS, Context context, FilmByCity film, ArrayList<Session> sessions,
                                                       Session session, Theater theater, String dateSelected) {
        ScheduleSuggestionDialog fragment = new ScheduleSuggestionDialog();
        fragment.mFilmSelected = film;
        fragment.sessionSelected = session;
        fragment.mTheater = theater;
        fragment.mType = type;
        fragment.mAnalytics = analytics;
        fragment.mCategory = category;
        fragment.listener = listenerS;
        fragment.mContext = context;
        fragment.mFlow = flow;
        fragment.sessionsList = sessions;
        fragment.mDateSelected = dateSelected;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the app's Dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    /**
     * Logs Cambiar_Horario with the film, flow, theater name and the tapped session's time and id;
     * the Sección key is added only when a category is set.
     */
    protected void createAnalyticsSessions(Session session, String name) {

        Bundle bundle = new Bundle();
        bundle.putString("Pelicula", mFilmSelected.getCorporateFilmId());
        if (mCategory != null) {
            bundle.putString("Sección", mCategory);
        }
        bundle.putString("Flujo_Navegación", mFlow);
        bundle.putString("Nombre_Pelicula", mFilmSelected.getTitle());
        bundle.putString("Teatro", name);
        bundle.putString("Tipo", "press_clicked");
        StringBuilder builder = new StringBuilder();
        // The separator starts empty so the first name has no leading comma: attributes XD then 3D
        // give "XD,3D".
        String coma = "";
        for (Attribute current : session.getAttributes()) {
            builder.append(coma);
            builder.append(current.getShortName());
            coma = ",";
        }
        bundle.putString("Formatos_Horario", builder.toString());
        bundle.putString("Hora", session.getShowtime());
        bundle.putString("Horario", session.getSessionId());

        mAnalytics.logEvent("Cambiar_Horario", bundle);

    }

    private void createAnalyticsSkip() {

        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Omitir_Sugerencia_Horario", bundle);
    }

    /**
     * Reports a skip without passing any session, unlike skip, which also hands back the original
     * one.
     */
    @OnClick(R.id.img_close)
    void closeDialog() {
        checkShow();
        listener.onSkipUpgradeClick();
        dismiss();
    }

    /**
     * Logs the skip, tells the listener the upgrade was skipped, and then reports the original
     * session as chosen so the caller carries on with it; both calls come before dismiss.
     */
    @OnClick(R.id.lab_skip)
    void skip() {
        checkShow();
        createAnalyticsSkip();
        listener.onSkipUpgradeClick();
        listener.onSessionClick(sessionSelected, mTheater);
        dismiss();
    }

    private void loadFilm() {


        // Any other type leaves both badges as the layout declares them.
        switch (mType) {

            case XD:
                mImgXD.setVisibility(View.VISIBLE);
                break;
            case DBOX:
                mImgDBOX.setVisibility(View.VISIBLE);
                break;
            case XDDBOX:
                mImgDBOX.setVisibility(View.VISIBLE);
                mImgXD.setVisibility(View.VISIBLE);
                break;
        }

        mLabFilmTeather.setText(mTheater.getName());
        mLabFilmTitle.setText(com.daltelio.cinemark.util.Util.getTitle(mFilmSelected.getTitle()));
        // The date comes from the original session, not from any offered alternative.
        mLabFilmDate.setText(com.daltelio.cinemark.util.DateUtils.getFormatSuggestion(sessionSelected.getShowtime()));
        // Picasso loads the poster asynchronously into the image view.
        Picasso.get().load(ImageFilmsUtil.buildURLImage((mFilmSelected).getGraphicUrl())).into(mImgFilm);
        // Runs last, after the header labels are filled.
        loadSessions();

    }

    /**
     * Resized on every resume, once the dialog window exists. A 1080 px wide display gives a 972
     * px dialog, and the height follows the content.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        window.setLayout((int) (width * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Logs the hide event with an empty bundle.
     */
    private void createAnalyticsNoShow() {

        Bundle bundle = new Bundle();
        mAnalytics.logEvent("Ocultar_Sugerencia_Horario", bundle);
    }

    /**
     * Stores the checkbox state on every call, so an unchecked box saves false as well; the hide
     * event is logged only when the box is checked.
     */
    private void checkShow() {

        SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.show.suggestion", mChk.isChecked());
        if (mChk.isChecked()) {
            createAnalyticsNoShow();
        }

    }

    /**
     * Builds rows of four weighted chips into mPanelSessions. count is the position of the chip
     * just added within its row, and it is not raised on the last session, so the final check can
     * tell whether a partial row remains. With six sessions, the fourth fills a row and count
     * resets to 1; the fifth and sixth leave count at 2, and that row of two is added after the
     * loop. An empty list still adds one empty row.
     */
    private void loadSessions() {

        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 4f));
        rowLayout.setGravity(Gravity.CENTER);
        // A weight sum of 4 with weight 1 per chip keeps each chip a quarter of the width, even in
        // a part-filled row.
        rowLayout.setWeightSum(4);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        int count = 1;


        // Sessions are laid out in rows of four
        for (int i = 0; i < sessionsList.size(); i++) {

            Session session = sessionsList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            android.widget.TextView text = new android.widget.TextView(mContext);

            int dim = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                text.setElevation(8);
            }

            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));

            // Non-midnight sessions show their hour on the suggestion background. Midnight ones
            // get no text, only the midnight background, and the session object itself is flagged
            // as midnight, which changes the shared list element.
            if (!DateUtils.isMidnight(session.getShowtime())) {
                text.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
                text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_suggestion));
                text.setPadding(dim, dim, dim, dim);
            } else {
                session.setMidnight(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    text.setElevation(8);
                    text.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                } else {
                    text.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
            }

            text.setGravity(Gravity.CENTER);
            // The listener captures this iteration's session. It saves the checkbox, logs
            // analytics, reports the session and then dismisses.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkShow();
                    createAnalyticsSessions(session, mTheater.getName());

                    listener.onSessionClick(session, mTheater);
                    dismiss();
                }
            });

            text.setTextColor(ResourcesCompat.getColor(mContext.getResources(), android.R.color.white, null));

            text.setLayoutParams(params);
            // params is the object just attached to the chip, so these margins still take effect
            // at layout.
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));
            rowLayout.addView(text);
            // A full row is attached, and a new one is created only if sessions remain. With
            // exactly four sessions no new row starts and count stays 4, so no empty row follows.
            if (count == 4) {
                mPanelSessions.addView(rowLayout);
                if (i < sessionsList.size() - 1) {
                    rowLayout = new LinearLayout(mContext);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
                    rowLayout.setWeightSum(4);
                    rowParams.setMargins(0, 0, 0, 0);
                    rowLayout.setLayoutParams(rowParams);
                    count = 1;
                }
            } else {
                if (i < sessionsList.size() - 1) {
                    count++;
                }
            }

        }

        // Attaches the part-filled last row; when count is 4, that row was already added inside
        // the loop.
        if (count < 4) {
            mPanelSessions.addView(rowLayout);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields and click handlers to this view.
        View view = inflater.inflate(R.layout.dialog_session_sugesstion, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches outside do not close the dialog, and the window background is cleared so only
        // the layout's own drawing shows.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Recreated by the system: the listener that newInstance set can't be had again.
        if (listener == null) {
            dismiss();
            return;
        }
        // loadViews sets the promotion text and badge images first; loadFilm then sets badge
        // visibility and builds the session grid.
        loadViews();
        loadFilm();
    }

    /**
     * The new XD promotion appears only when the flag value is exactly "true", the first offered
     * session is XD (and not DBOX) on the selected date, and the days value contains the original
     * session's weekday name, compared in upper case. For example, "MONDAY,FRIDAY" matches a day
     * name of "Friday". Every other case shows the older promotion text.
     */
    private void loadViews() {
        boolean isTestActive = com.daltelio.cinemark.util.Util.getValueFromDatabase("feature_flag_xd_upgrade_promotions").equals("true");
        String days = com.daltelio.cinemark.util.Util.getValueFromDatabase("days_xd_upgrade_promotions");

        if (isTestActive) {
            if (!hasFormats(sessionsList.get(0), "XD") || hasFormats(sessionsList.get(0), "DBOX") || !days.toUpperCase().contains(DateUtils.getDayName(sessionSelected.getShowtime()).toUpperCase())) {
                showTextOldPromotion();
            } else {
                showTestXDNewPromotion();
            }
        } else {
            showTextOldPromotion();
        }
    }

    /**
     * Trims the stored description, renders it as HTML and hides the information line.
     */
    private void showTextOldPromotion() {
        String description = com.daltelio.cinemark.util.Util.getValueFromDatabase("description_dbox_promotion_upgrade");
        mLabPromotionDescription.setText(com.daltelio.cinemark.util.Util.fromHtml(description.trim()));
        mLabPromotionInformation.setVisibility(View.GONE);
    }

    /**
     * Fills the description and information line, puts an info icon before the information text,
     * sets the XD badge image and shows the 2D/3D badge. If the first session is 3D, the
     * description is replaced with the 3D-specific text.
     */
    private void showTestXDNewPromotion() {
        String description = com.daltelio.cinemark.util.Util.getValueFromDatabase("description_xd_promotion_upgrade");
        String information = com.daltelio.cinemark.util.Util.getValueFromDatabase("info_message_xd_promotion_upgrade");
        mLabPromotionDescription.setText(com.daltelio.cinemark.util.Util.fromHtml(description));
        mLabPromotionInformation.setText(information);
        Drawable img = getResources().getDrawable(R.drawable.ic_info_black_24dp);
        mLabPromotionInformation.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        mLabPromotionInformation.setCompoundDrawablePadding((int) (getResources().getDimension(R.dimen.padding_small)));
        mImgXD.setImageDrawable(getResources().getDrawable(R.drawable.ic_format_xd));
        mImg2d3d.setVisibility(View.VISIBLE);
        if (hasFormats(sessionsList.get(0), "3D")) {
            mImg2d3d.setImageDrawable(getResources().getDrawable(R.drawable.ic_real3d_small));
            String description2 = com.daltelio.cinemark.util.Util.getValueFromDatabase("description_3d_xd_promotion_upgrade");
            mLabPromotionDescription.setText(com.daltelio.cinemark.util.Util.fromHtml(description2));
        } else {
            mImg2d3d.setImageDrawable(getResources().getDrawable(R.drawable.ic_2d_small));
        }
    }

    /**
     * True only when the session's home-format date, with line breaks turned into spaces, equals
     * mDateSelected and one attribute's short name equals format exactly, case included. A session
     * on another date always gives false.
     */
    private boolean hasFormats(Session session, String format) {
        String date = DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ");
        if (date.equals(mDateSelected)) {
            List<Attribute> attributes = session.getAttributes();
            for (Attribute att : attributes) {
                if (att.getShortName().equals(format)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Implemented by the caller: onSessionClick gets the session to continue with, and
     * onSkipUpgradeClick is called on both close and skip.
     */
    public interface onClickListener {
        void onSessionClick(Session session, Theater theater);

        void onSkipUpgradeClick();
    }

}
