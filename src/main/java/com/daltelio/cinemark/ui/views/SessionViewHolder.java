/*
 * Fills one expandable-list child row with a film's showtimes at a theater: a language label,
 * format icons and text labels, seat-type entries, and a grid of time buttons four per row.
 * bindViews is the entry point. It clears the panels, reads language and formats from the first
 * session through loadLanguage and loadFormats, then builds the button rows. Views are created
 * anew on each bind and appended to the bound panels, so every panel is cleared before it is
 * refilled. Taps go to the onClickListener given at construction, which receives session picks,
 * seat-type picks and the format-help list.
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
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.FilmsFormats;
import com.daltelio.cinemark.util.Util;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionViewHolder extends ChildViewHolder {

    /**
     * Label text of the seat entry shown when a session has no PRE attribute; tapping it reports
     * the GENERAL seat type.
     */
    private static final String DEFAULT_ATTRIBUTE = "General";

    private Context mContext;
    /**
     * Receives all three callback kinds; set once in the constructor and must be non-null, since
     * every tap calls it without a check.
     */
    private onClickListener onClickListener;
    /**
     * Film list from the latest bindViews call; session taps read this field when tapped, so they
     * send the list of the most recent bind.
     */
    private List<FilmByCity> list = new ArrayList<>();
    /**
     * Short names of the session's formats that have help text, rebuilt by loadFormats on each
     * bind and read by the help icon.
     */
    private ArrayList<String> formats = new ArrayList<>();

    @BindView(R.id.panel_sessions)
    LinearLayout mPanelSessions;

    @BindView(R.id.panel_services)
    LinearLayout mPanelServices;

    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;

    @BindView(R.id.lab_language)
    TextViewLight mLabLanguage;

    @BindView(R.id.img_general_seat)
    ImageView mImgGeneralSeat;

    @BindView(R.id.img_question)
    ImageView mImgQuestion;

    /**
     * Binds the annotated fields from itemView; the context and listener are kept for the views
     * created later in bindViews.
     */
    public SessionViewHolder (View itemView, Context context, onClickListener onclick) {
        super(itemView);
        mContext = context;
        onClickListener = onclick;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Help icon tap does nothing unless the last loadFormats found at least one of XD, 3D, DBOX,
     * PRE or BIS; the holder's own list is passed, and the next loadFormats clears and refills it.
     */
    @OnClick(R.id.img_question)
    void onQuestionClick () {
        if (!formats.isEmpty()) {
            onClickListener.onQuestionFormats(formats);
        }
    }

    /**
     * Checks whether a format is in the collection
     * @param listFormats Collection of formats
     * @param formatName Name of format to consult
     * @return if the format is present
     */
    private boolean containsFormat(ArrayList<Attribute> listFormats, String formatName) {
        // Linear scan by exact, case-sensitive short-name match, stopping at the first hit; an
        // empty list gives false.
        for (Attribute attribute : listFormats) {
            if (attribute.getShortName().equals(formatName)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Adds a plain text label for each attribute that has no icon, meaning any short name other
     * than XD, 3D, DBOX, PRE, BIS and 2D, with Util.getSessionDescription for its text. It runs
     * after the icons in loadFormats, so these labels follow the XD, 3D and 2D icons in the
     * formats panel. Language attributes never reach it because loadFormats has already removed
     * them.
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
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
                    mTextView.setText(Util.getSessionDescription(attribute));
                    mPanelFormats.addView(mTextView);
                }
            }
        }
    }

    /**
     * Rebuilds the formats and services panels for one session; both are cleared first because
     * every step below only appends views.
     */
    public void loadFormats(Session session) {
        mPanelFormats.removeAllViews();
        mPanelServices.removeAllViews();
        // Copy, so removing language attributes below leaves the session's own attribute list
        // untouched.
        ArrayList<Attribute> listFormats = new ArrayList<>(session.getAttributes());

        for (int i = 0; i < listFormats.size(); i++) {
            Attribute attribute = listFormats.get(i);

            if (attribute.getShortName().equals("SUB") || attribute.getShortName().equals("DOB")
                    || attribute.getShortName().equals("ESP")) {
                // Stepping i back after a removal rechecks the element that shifted into slot i.
                // For [SUB, DOB, XD], SUB is removed at 0, DOB then sits at 0 and is removed, and
                // XD is kept.
                listFormats.remove(i--);
            }
        }

        // The formats help ("?") lists the session's formats that have an explanation.
        formats.clear();
        for (Attribute attribute : listFormats) {
            if (Arrays.asList("XD", "3D", "DBOX", "PRE", "BIS").contains(attribute.getShortName())) {
                formats.add(attribute.getShortName());
            }
        }

        // Without PRE the general seat image is shown and a "General" entry goes first in the
        // services panel; with PRE the image is hidden and no such entry is added.
        boolean addSeat = containsFormat(listFormats, "PRE");

        if (!addSeat) {
            mImgGeneralSeat.setVisibility(View.VISIBLE);
            addDefaultSeat();
        } else {
            mImgGeneralSeat.setVisibility(View.GONE);
        }

        // Icons go to two panels: XD, 3D and 2D to the formats panel with no tap action, and DBOX,
        // PRE and BIS to the services panel, where a tap reports their seat type. Within each
        // panel the order follows these checks, not the attribute order.
        if (containsFormat(listFormats, "XD")) {
            addImageView(mPanelFormats, R.drawable.ic_xd_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), false, null);
        }

        if (containsFormat(listFormats, "DBOX")) {
            addImageView(mPanelServices, R.drawable.ic_dbox_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), true, FilmsFormats.SeatsType.DBOX);
        }

        if (containsFormat(listFormats, "3D")) {
            addImageView(mPanelFormats, R.drawable.ic_real3d_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), false, null);
        }

        if (containsFormat(listFormats, "2D")) {
            addImageView(mPanelFormats, R.drawable.ic_2d_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), false, null);
        }

        if (containsFormat(listFormats, "PRE")) {
            addImageView(mPanelServices, R.drawable.ic_premier_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), true, FilmsFormats.SeatsType.PREMIER);
        }

        if (containsFormat(listFormats, "BIS")) {
            addImageView(mPanelServices, R.drawable.ic_bistro_black_small, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), true, FilmsFormats.SeatsType.BISTRO);
        }

        otherFormats(listFormats);
    }

    /**
     * Builds the "General" text entry with the same margins, color and size as the other-format
     * labels.
     */
    private void addDefaultSeat() {
        TextView mTextView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int border = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
        layoutParams.setMargins(border, 0, border, 0);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
        mTextView.setText(DEFAULT_ATTRIBUTE);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onShowSeatDetail(FilmsFormats.SeatsType.GENERAL);
            }
        });

        mPanelServices.addView(mTextView);
    }

    /**
     * Adds an icon drawn as the view's background, with only a left margin of borderLeft pixels.
     * When isClick is false no listener is attached and type is never read, so callers pass null
     * for it.
     */
    private void addImageView(LinearLayout parent, int resource, int borderLeft, boolean isClick, FilmsFormats.SeatsType type) {
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(borderLeft, 0 , 0, 0);
        img.setLayoutParams(layoutParams);
        img.setBackgroundResource(resource);
        if (isClick)
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onShowSeatDetail(type);
                }
            });
        parent.addView(img);
    }

    /**
     * The label and its icon are reset first, so a session without DOB, SUB or ESP leaves it
     * blank. With several language attributes the last one wins: for [SUB, DOB] the label ends
     * with the DOB text and the ear icon.
     */
    private void loadLanguage(Session session) {
        mLabLanguage.setText("");
        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        for (Attribute attribute : session.getAttributes()) {
            if (attribute.getShortName().equals("DOB") || attribute.getShortName().equals("SUB")
                    || attribute.getShortName().equals("ESP")) {

                switch (attribute.getShortName()) {
                    case "DOB":
                        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound, 0, 0, 0);
                        break;
                    // SUB and ESP clear any icon an earlier DOB in this loop set.
                    default:
                        mLabLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                mLabLanguage.setText(Util.getSessionDescription(attribute));
            }
        }
    }

    /**
     * filmsByCity must hold at least one session, because language and formats are read from
     * get(0) only; filmsByCity2 is stored for the session-tap callback.
     */
    public void bindViews(FilmByCity filmsByCity, List<FilmByCity> filmsByCity2) {
        this.list = filmsByCity2;
        mPanelFormats.removeAllViews();
        mPanelSessions.removeAllViews();
        loadLanguage(filmsByCity.getSessions().get(0));
        loadFormats(filmsByCity.getSessions().get(0));

        // First row of the time grid: weight sum 4 with each button weighing 1 gives four equal
        // slots.
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
        mLinearLayout.setLayoutParams(layoutParams);
        mLinearLayout.setWeightSum(4f);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int mIndex = 1;

        for (int i = 0; i < filmsByCity.getSessions().size(); i++) {
            Session mSession = filmsByCity.getSessions().get(i);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            android.widget.TextView btnOpt = new android.widget.TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);
            btnOpt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
            // Three looks: a full room shows the full-room text and background, a normal session
            // shows its formatted hour, and a midnight session gets only the midnight background
            // with no text and is flagged midnight on the Session object itself.
            if (mSession.isRoomFull()) {
                btnOpt.setText(mContext.getString(R.string.lab_session_full_room));
                btnOpt.setTextColor(Color.parseColor("#B3B3B3"));
                btnOpt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_small));

                // Elevation needs API 21; older devices get a separate background drawable
                // instead.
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
                    // Full-room buttons are tappable but send nothing. The session and theater are
                    // captured per button, while the film list is read from the field at tap time.
                    if (!mSession.isRoomFull()) {
                        onClickListener.onSessionClick(list, mSession, filmsByCity.getTheater());
                    }
                }
            });
            btnOpt.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_gray_register, null));
            btnOpt.setLayoutParams(mLayoutParams);
            // Margins go on the same params object already attached to the button, so they apply
            // at the next layout.
            mLayoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro)
                    , mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro)
                    , mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro)
                    , mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));

            mLinearLayout.addView(btnOpt);

            // mIndex counts buttons in the current row from 1. A full row is attached, and a new
            // one started only if more sessions follow; mIndex is likewise advanced only when more
            // follow. With 5 sessions the rows hold 4 then 1, and the last is attached after the
            // loop since mIndex is 1. With 4 sessions the row is attached here, mIndex stays 4,
            // and the check after the loop skips it, so the same row is not added twice.
            if (mIndex == 4) {
                mPanelSessions.addView(mLinearLayout);
                if (i < filmsByCity.getSessions().size() - 1) {
                    mLinearLayout = new LinearLayout(mContext);
                    mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
                    mLinearLayout.setWeightSum(4f);
                    layoutParams.setMargins(0, 0, 0, 0);
                    mLinearLayout.setLayoutParams(layoutParams);
                    mIndex = 1;
                }
            } else {
                if (i < filmsByCity.getSessions().size() - 1)
                    mIndex++;
            }
        }
        // Attaches the last partial row; mIndex equals 4 only when that row was already attached
        // inside the loop.
        if (mIndex < 4)
            mPanelSessions.addView(mLinearLayout);
    }

    /**
     * Callbacks for the row: a session tap with the film list and theater, a seat-type tap, and
     * the help icon with format short names.
     */
    public interface onClickListener {
        void onSessionClick(List<FilmByCity> filmsByCity, Session session, Theater theater);

        void onShowSeatDetail(FilmsFormats.SeatsType type);

        void onQuestionFormats(ArrayList<String> formats);
    }
}
