/*
 * Fills an expandable-list child row for one film: poster loaded with Picasso, title, language
 * label, format icons and session time buttons three per row. bind is the entry point. It clears
 * the panels and label, groups the film's sessions by corporate film id in a HashMap, and for each
 * group calls loadFormats and loadLanguage on the group's first session and loadSessions on the
 * whole group. Those three only append, so all groups' icons share one formats panel, all their
 * rows stack in one sessions panel, and the language label keeps the value set by the last group
 * that has one. A session tap reports the session and the film to the listener.
 */
package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SessionViewHolderFormats extends ChildViewHolder {

    private Context mContext;
    /**
     * Receives session taps only; must be non-null, since taps call it without a check.
     */
    private onClickListener onClickListener;

    @BindView(R.id.panel_sessions)
    LinearLayout mPanelSessions;

    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;

    @BindView(R.id.img_film)
    ImageView mImgFilm;

    @BindView(R.id.lab_film_name)
    TextView labFilmName;

    @BindView(R.id.lab_language)
    TextViewLight labLanguage;

    public SessionViewHolderFormats(View itemView, Context mContext, onClickListener onClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.onClickListener = onClickListener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Checks whether a format is in the collection
     * @param listFormats Collection of formats
     * @param formatName Name of format to consult
     * @return if the format is present
     */
    private boolean containsFormat(ArrayList<Attribute> listFormats, String formatName) {
        // Exact, case-sensitive short-name match, stopping at the first hit; an empty list gives
        // false.
        for (Attribute attribute : listFormats) {
            if (attribute.getShortName().equals(formatName)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Text label for each attribute without an icon here, meaning any short name besides XD, 3D,
     * DBOX, PRE, BIS and 2D; text size comes from size_language.
     */
    private void otherFormats (ArrayList<Attribute> listFormats) {
        for (Attribute attribute : listFormats) {
            if (!attribute.getShortName().equals("XD") && !attribute.getShortName().equals("3D")
                    && !attribute.getShortName().equals("DBOX")) {
                if (!attribute.getShortName().equals("PRE") && !attribute.getShortName().equals("BIS")
                        && !attribute.getShortName().equals("2D")) {
                    TextView mTextView = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    int border = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                    layoutParams.setMargins(border, 0, border, 0);
                    mTextView.setLayoutParams(layoutParams);
                    mTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_language));
                    mTextView.setText(Util.getSessionDescription(attribute));
                    mPanelFormats.addView(mTextView);
                }
            }
        }
    }

    /**
     * Appends one group's icons and labels to the shared formats panel without clearing it; bind
     * clears it once before all groups.
     */
    private void loadFormats(Session session) {
        // Copy, so the removals below leave the session's own attribute list unchanged.
        ArrayList<Attribute> listFormats = new ArrayList<>(session.getAttributes());

        for (int i = 0; i < listFormats.size(); i++) {
            Attribute attribute = listFormats.get(i);

            if (attribute.getShortName().equals("SUB") || attribute.getShortName().equals("DOB")
                    || attribute.getShortName().equals("ESP")) {
                // i-- makes the loop recheck the element that slid into slot i; without it, the
                // second of two adjacent language attributes would be skipped and stay in the
                // list.
                listFormats.remove(i--);
            }
        }

        // All six icons go to the same panel with no tap action, ordered XD, DBOX, 3D, 2D, PRE,
        // BIS whatever the attribute order.
        if (containsFormat(listFormats, "XD")) {
            addImageView(R.drawable.ic_xd_small);
        }

        if (containsFormat(listFormats, "DBOX")) {
            addImageView(R.drawable.ic_dbox_small);
        }

        if (containsFormat(listFormats, "3D")) {
            addImageView(R.drawable.ic_real3d_small);
        }

        if (containsFormat(listFormats, "2D")) {
            addImageView(R.drawable.ic_2d_small);
        }

        if (containsFormat(listFormats, "PRE")) {
            addImageView(R.drawable.ic_premier_small);
        }

        if (containsFormat(listFormats, "BIS")) {
            addImageView(R.drawable.ic_bistro_black_small);
        }

        otherFormats(listFormats);
    }

    /**
     * Icon drawn as the view's background with a right margin of 4 raw pixels.
     */
    private void addImageView(int resource) {
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0 , 4, 0);
        img.setLayoutParams(layoutParams);
        img.setBackgroundResource(resource);
        mPanelFormats.addView(img);
    }

    /**
     * The label is not reset here; bind clears it once, so a group with no language attribute
     * keeps an earlier group's text. For [ESP, DOB] the label ends with the DOB text and the ear
     * icon.
     */
    private void loadLanguage(Session session) {
        for (Attribute attribute : session.getAttributes()) {
            if (attribute.getShortName().equals("DOB") || attribute.getShortName().equals("SUB")
                    || attribute.getShortName().equals("ESP")) {
                switch (attribute.getShortName()) {
                    case "DOB":
                        labLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound, 0, 0, 0);
                        break;
                    default:
                        labLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                labLanguage.setText(Util.getSessionDescription(attribute));
            }
        }
    }

    /**
     * Everything is cleared first because each helper below only appends.
     */
    public void bind(FilmByCity filmsByCity) {
        mPanelFormats.removeAllViews();
        mPanelSessions.removeAllViews();
        labLanguage.setText("");
        labLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Picasso loads the poster asynchronously from the URL built out of graphicUrl.
        Picasso.get().load(ImageFilmsUtil.buildURLImage(filmsByCity.getGraphicUrl())).into(mImgFilm);
        labFilmName.setText(filmsByCity.getTitle());

        HashMap<String, ArrayList<Session>> mapSessions = new HashMap<>();

        /* Agrupar sesiones por id corporativo de la película */
        for (Session session : filmsByCity.getSessions()) {
            // Each distinct corporate film id gets one list, and sessions keep their original
            // order inside it.
            if (!mapSessions.containsKey(session.getCorporateFilmId())) {
                ArrayList<Session> mList = new ArrayList<>();
                mapSessions.put(session.getCorporateFilmId(), mList);
            }
            mapSessions.get(session.getCorporateFilmId()).add(session);
        }

        // HashMap iteration order is unspecified, so the order of the groups in the panels need
        // not match the order of the sessions.
        for (Map.Entry<String, ArrayList<Session>> entry: mapSessions.entrySet()) {
            LinearLayout mLinearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
            mLinearLayout.setLayoutParams(layoutParams);
            mLinearLayout.setWeightSum(4f);
            mLinearLayout.setGravity(Gravity.CENTER);

            ArrayList<Session> sessionsList = entry.getValue();
            // A group's formats and language come from its first session only; no group is empty,
            // since a list is created only when a session is added to it.
            loadFormats(sessionsList.get(0));
            loadLanguage(sessionsList.get(0));
            loadSessions(sessionsList, filmsByCity);
        }
    }

    /**
     * Lays out a group's sessions as buttons three per row (weight sum 3, each button weighing 1)
     * and appends the rows to mPanelSessions after any earlier group's rows.
     */
    private void loadSessions(ArrayList<Session> sessionsList, FilmByCity filmsByCity) {
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        mLinearLayout.setLayoutParams(layoutParams);
        mLinearLayout.setWeightSum(3f);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int mIndex = 1;

        for (int i = 0; i < sessionsList.size(); i++) {
            Session mSession = sessionsList.get(i);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            android.widget.TextView btnOpt = new android.widget.TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);
            btnOpt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
            // Full room gets the full-room text, a normal session its hour, and a midnight session
            // only the midnight background, with the Session itself flagged midnight.
            if (mSession.isRoomFull()) {
                btnOpt.setText(mContext.getString(R.string.lab_session_full_room));
                btnOpt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_small));
                btnOpt.setTextColor(Color.parseColor("#B3B3B3"));

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btnOpt.setElevation(8f);
                    btnOpt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_full));
                } else {
                    btnOpt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_prelollipop_full));
                }
                btnOpt.setPadding(padding, padding, padding, padding);
            } else if (!DateUtils.isMidnight(mSession.getShowtime())) {
                btnOpt.setText(DateUtils.getHourFormatFromVista(mSession.getShowtime()));

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btnOpt.setElevation(8f);
                    btnOpt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session));
                } else {
                    btnOpt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_prelollipop));
                }
                btnOpt.setPadding(padding, padding, padding, padding);
            } else {
                mSession.setMidnight(true);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btnOpt.setElevation(8f);
                    btnOpt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                } else
                    btnOpt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
            }

            btnOpt.setGravity(Gravity.CENTER);
            btnOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Full-room buttons ignore taps; the others report this session with the whole
                    // film.
                    if (!mSession.isRoomFull()) {
                        onClickListener.onSessionClick(mSession, filmsByCity);
                    }
                }
            });
            btnOpt.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_gray_register, null));
            btnOpt.setLayoutParams(mLayoutParams);
            mLayoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro)
                    , mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro)
                    , mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro)
                    , mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));

            mLinearLayout.addView(btnOpt);

            // mIndex counts from 1 in the current row. With 7 sessions the rows hold 3, 3 and 1;
            // with 6 the second row is attached here, mIndex stays 3, and the check after the loop
            // skips it.
            if (mIndex == 3) {
                mPanelSessions.addView(mLinearLayout);
                if (i < sessionsList.size() - 1) {
                    mLinearLayout = new LinearLayout(mContext);
                    mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
                    mLinearLayout.setWeightSum(3f);
                    layoutParams.setMargins(0, 0, 0, 0);
                    mLinearLayout.setLayoutParams(layoutParams);
                    mIndex = 1;
                }
            } else {
                if (i < sessionsList.size() - 1)
                    mIndex++;
            }
        }
        // Attaches the last partial row, unless it was already attached inside the loop.
        if (mIndex < 3)
            mPanelSessions.addView(mLinearLayout);
    }

    /**
     * Single callback, reporting the tapped session and its film.
     */
    public interface onClickListener {
        void onSessionClick(Session session, FilmByCity filmsByCity);
    }
}
