/*
 * Shows an order's QR code together with its details: film, theater, seats, purchase or reserve
 * type, show date and hour, code, total, session formats and concessions. The factory stores the
 * data in the arguments and keeps the QR bitmap and a Context in fields. onCreate reads the
 * arguments back and draws the QR from the code when no bitmap is present. onViewCreated sets the
 * QR image, styles the window and calls initViews. initViews fills the labels and builds the
 * format and concession rows with loadFormats and loadConcessions.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.QRCodeEncoder;
import com.daltelio.cinemark.util.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowQrDialogFragment extends BaseDialogFragment {


    public static final String TAG = "dialog_fragment_reserve_type_selection";
    @BindView(R.id.ll_qr_concessions)
    LinearLayout mContentConcessions;
    @BindView(R.id.lab_total)
    TextView labTotal;
    @BindView(R.id.lab_ticket_type)
    TextView labticketType;
    @BindView(R.id.img_qr)
    ImageView mImgQR;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_film_name)
    TextView mLabFilmName;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_qr_concessions)
    TextView mLabConcessions;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    /**
     * Set by newInstance, or drawn in onCreate. A null value leaves the QR image empty.
     */
    Bitmap mBitmapQr;
    private FilmByCity mFilmSelected;
    private String mTotal;
    private String mCode;
    private String mSeats;
    private ArrayList<Concession> mConcessions;
    /**
     * Used for strings and image views. onCreate falls back to getContext() when it is null.
     */
    private Context mContext;

    private static final String ARG_FILM_SELECTED = "filmSelected";
    private static final String ARG_TOTAL = "total";
    private static final String ARG_CODE = "code";
    private static final String ARG_SEATS = "seats";
    private static final String ARG_CONCESSIONS = "concessions";


    /**
     * The values but the QR picture go into the arguments, so a dialog recreated by the system
     * shows them again.
     * Strings and image views use the Context passed in (the dialog's own once recreated), while
     * text views use getContext().
     */
    public static ShowQrDialogFragment newInstance(Context mContext, Bitmap mBitmapQr, FilmByCity mFilmSelected, String mTotal,
                                                   String mCode, String mSeats, ArrayList<Concession> mConcessions) {

        ShowQrDialogFragment fragment = new ShowQrDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FILM_SELECTED, mFilmSelected);
        args.putString(ARG_TOTAL, mTotal);
        args.putString(ARG_CODE, mCode);
        args.putString(ARG_SEATS, mSeats);
        args.putParcelableArrayList(ARG_CONCESSIONS, mConcessions);
        fragment.setArguments(args);
        fragment.mBitmapQr = mBitmapQr;
        fragment.mContext = mContext;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so the dialog must be built through newInstance.
        mFilmSelected = getArguments().getParcelable(ARG_FILM_SELECTED);
        mTotal = getArguments().getString(ARG_TOTAL);
        mCode = getArguments().getString(ARG_CODE);
        mSeats = getArguments().getString(ARG_SEATS);
        mConcessions = getArguments().getParcelableArrayList(ARG_CONCESSIONS);
        if (mContext == null)
            mContext = getContext();
        // The QR holds only the order code, so a recreated dialog draws it again from the code
        // instead of keeping the picture in its saved state.
        if (mBitmapQr == null) {
            try {
                // QRCodeEncoder encodes mCode. If it throws WriterException, the trace is printed
                // and mBitmapQr stays null.
                mBitmapQr = new QRCodeEncoder(mCode, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300).encodeAsBitmap();
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // setStyle is called in onCreate, before the dialog is created, so it takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_show_qr, container, false);

        ButterKnife.bind(this, view);

        return view;
    }


    /**
     * mFilmSelected, its theater and its selected session must all be non-null. Otherwise the
     * first access throws NullPointerException.
     */
    private void initViews() {
        mLabFilmName.setText(Util.getTitle(mFilmSelected.getTitle()));
        mLabTheater.setText(mFilmSelected.getTheater().getName());
        mLabTickets.setText(mSeats);
        // The type label comes from isPurchase(): the purchase string when true, the reserve
        // string when false.
        labticketType.setText((mFilmSelected.isPurchase() ? mContext.getString(R.string.lab_purchase_type) : mContext.getString(R.string.lab_reserve_type)));
        // The date and the hour come from the same showtime, put on two lines: the QR date format
        // first, then the hour.
        mLabDate.setText(DateUtils.getFormatQR(mFilmSelected.getSessionSeleceted().getShowtime()) + "\n"
                + DateUtils.getHourFormatFromVista(mFilmSelected.getSessionSeleceted().getShowtime()));
        mLabCode.setText(mCode);
        // mTotal is passed as the format argument of lab_total_performances.
        labTotal.setText(mContext.getString(R.string.lab_total_performances, mTotal));
        // Both helpers add child views to their containers. They run here because onViewCreated is
        // reached once per new view.
        loadFormats(mFilmSelected, mPanelFormats);
        loadConcessions();
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;


        // The window takes 80% of the display width, for example 864 px on a 1080 px display, with
        // wrap-content height, centered.
        window.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImgQR.setImageBitmap(mBitmapQr);

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }


    /**
     * The view with this numeric id only closes the dialog.
     */
    @OnClick(2131296670)
    void onBuyClick() {
        dismiss();

    }


    /**
     * Adds one view per attribute of the selected session, with a slash icon between neighbours
     * but not after the last. For example, [2D, XD, other] gives the 2D icon, slash, the XD icon,
     * slash, text, which is five views. The short names XD, 3D and 2D map to icons; any other name
     * becomes a small black text from Util.getSessionDescription. An empty list adds nothing.
     */
    public void loadFormats(FilmByCity selected, LinearLayout linearLayout) {

        for (int k = 0; k < selected.getSessionSeleceted().getAttributes().size(); k++) {
            Attribute attribute = selected.getSessionSeleceted().getAttributes().get(k);

            // The switch is on a String, so a null short name throws NullPointerException.
            switch (attribute.getShortName()) {
                case "XD":
                    addImageView(R.drawable.ic_xd_small, linearLayout);
                    break;
                case "3D":
                    addImageView(R.drawable.ic_realdtresd_small_white, linearLayout);
                    break;
                case "2D":
                    addImageView(R.drawable.ic_dosd_small_white, linearLayout);
                    break;
                default:
                    TextView textView = new TextView(getContext());

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                    // Text entries use the micro spacing for side margins, while icons added
                    // through addImageView use the nano spacing.
                    int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                    params.setMargins(spacing, 0, spacing, 0);
                    textView.setLayoutParams(params);
                    textView.setTextColor(Color.BLACK);


                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
                    textView.setText(Util.getSessionDescription(attribute));
                    linearLayout.addView(textView);
            }


            // The separator is added only when another attribute follows. This check is what keeps
            // a slash off the end of the row.
            if (k + 1 < selected.getSessionSeleceted().getAttributes().size()) {
                addImageView(R.drawable.ic_slash_small_shopping, linearLayout);
            }
        }


    }


    /**
     * The argument named ic_slash_small_shopping is any drawable resource id. loadFormats passes
     * format icons as well as the slash.
     */
    private void addImageView(int ic_slash_small_shopping, LinearLayout linearLayout) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
        params.setMargins(spacing, 0, spacing, 0);
        imageView.setLayoutParams(params);
        // Picasso loads the drawable resource into the new view. The view is added to the layout
        // right away, whether or not the image has finished loading.
        Picasso.get().load(ic_slash_small_shopping).into(imageView);
        linearLayout.addView(imageView);
    }

    /**
     * Each concession becomes one full-width line of "description X quantity", for example
     * "Popcorn X 2". A null or empty list hides both the concessions heading and its container
     * instead.
     */
    private void loadConcessions() {
        boolean emptyContainer = false;
        if (mConcessions != null && !mConcessions.isEmpty()) {
            for (Concession concession : mConcessions) {
                TextView textView = new TextView(getContext());

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                textView.setLayoutParams(params);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
                textView.setText(concession.getDescription() + " X " + concession.getQtySelected());
                mContentConcessions.addView(textView);
            }
        } else {
            emptyContainer = true;
        }

        if (emptyContainer) {
            mLabConcessions.setVisibility(View.GONE);
            mContentConcessions.setVisibility(View.GONE);
        }
    }
}
