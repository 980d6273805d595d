/*
 * Shows a promotional movie popup whose image, title, category text, shadow overlay and
 * tap-through link all come from configuration values read from the local database when the view
 * is built. onAttach takes the purchase listener from the target fragment. onCreateView binds the
 * views and fills them. onViewCreated then either hides the buy label or closes the dialog when no
 * movie id is stored. The buy and skip handlers both close the dialog, and buy also passes the
 * stored id to the listener. onResume sizes the window to 85% of the screen width and 90% of its
 * height.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Configuration;
import com.daltelio.cinemark.domain.ConfigurationDao;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.domain.PictureDao;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;

public class MoviePromoDialog extends DialogFragment {

	@BindView(R.id.film_title)
	TextView mLabFilm;
	@BindView(R.id.img_film)
	ImageView mImgFilm;
	@BindView(R.id.lab_movie_cat)
	TextView mLabMovieCat;
	@BindView(R.id.lab_buy)
	TextView mLabBuy;
	@BindView(R.id.viewLineaTitle)
	View viewLineaTitle;
	@BindView(R.id.relative_movie_promo)
	RelativeLayout relativeMoviePromo;
	@BindView(R.id.relative_shadow_movie)
	RelativeLayout relativeShadowMovie;

	/**
	 * Movie id read in onCreateView; onViewCreated checks it for null, and onBuyClick hands it to
	 * the listener.
	 */
	String id;
	Context ctx;

	public static MoviePromoDialog newInstance(Context ctx) {
		MoviePromoDialog moviePromoDialog = new MoviePromoDialog();
		moviePromoDialog.ctx = ctx;
		return moviePromoDialog;
	}

	public interface onPurchaseListener {
		void onBuyClick(String id);
	}

	onPurchaseListener mListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// getTargetFragment gives null when no target was set, and casting null succeeds, so
			// mListener is then null; a target of the wrong type throws ClassCastException, which
			// is caught and also leaves it unset.
			mListener = (onPurchaseListener) getTargetFragment();
		} catch (ClassCastException e) {
			// the listener stays unset when the target does not implement it
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the listener here means a detached dialog no longer holds a reference to its
		// target fragment.
		mListener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = this.getDialog().getWindow();
		Point size = new Point();

		Display display = window.getWindowManager().getDefaultDisplay();
		display.getSize(size);

		int mWidth = size.x;
		int mHeight = size.y;
		// On a 1080x1920 screen this gives a 918x1728 window; the int casts truncate any
		// fractions.
		window.setLayout((int) (mWidth * 0.85), (int) (mHeight * 0.9));
		window.setGravity(Gravity.CENTER);
		this.getDialog().setCanceledOnTouchOutside(false);
		// A transparent window background lets only the layout's own background show around the
		// content.
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_moviepromo, container, false);
		ButterKnife.bind(this, view);
		// Read before the configuration check below, so id is set even when the rest of the fill
		// is skipped.
		id = Util.getKeyFromDatabase("important-movie-id");
		Configuration configuration = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().
				queryBuilder().where(ConfigurationDao.Properties.Name.eq("important-movie-image")).unique();
		// Every fill step below depends on a configuration row named important-movie-image;
		// without it, the views keep their layout defaults and the card gets no tap handler.
		if(configuration != null) {
			List<Picture> lstModels = CinemarkApplication.getInstance().getDaoSession().getPictureDao().
					queryBuilder().where(
					PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
			String urlImage = "";
			// The loop keeps only the last picture's URL; an empty list leaves the empty string,
			// so no image load starts.
			for (Picture picture : lstModels) {
				urlImage = picture.getPicture_url();
			}
			if(urlImage != null && !urlImage.isEmpty()) {
				Picasso.get().load(urlImage).into(mImgFilm);
			}
			String important_name_movie = Util.getKeyFromDatabase("important-movie-name");
			// An empty name hides both the title and the line drawn under it.
			if(important_name_movie.isEmpty()){
				mLabFilm.setVisibility(View.GONE);
				viewLineaTitle.setVisibility(View.GONE);
			} else {
				mLabFilm.setVisibility(View.VISIBLE);
				viewLineaTitle.setVisibility(View.VISIBLE);
				mLabFilm.setText(important_name_movie);
			}
			String important_movie_name = Util.getKeyFromDatabase("important-movie-title");
			// An empty category hides that label; otherwise its visibility stays as the layout set
			// it.
			if(important_movie_name.isEmpty()){
				mLabMovieCat.setVisibility(View.GONE);
			} else {
				mLabMovieCat.setText(important_movie_name);
			}
			// Tapping the card opens the stored URL with an ACTION_VIEW intent and then closes the
			// dialog; an empty URL makes the tap do nothing.
			relativeMoviePromo.setOnClickListener((view1 -> {
				String url = Util.getKeyFromDatabase("url_redirect_popup_movie_promo");
				if(!url.isEmpty()) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					dismiss();
				}
			}));
			String activeShadow = Util.getKeyFromDatabase("active_shadow_popup_movie_promo");
			// Only the exact string "true" shows the shadow overlay; any other value hides it.
			if(activeShadow.equals("true")){
				relativeShadowMovie.setVisibility(View.VISIBLE);
			} else {
				relativeShadowMovie.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When purchases are restricted, the buy label is hidden and the dialog stays open even
		// without an id; otherwise a missing id closes the dialog at once.
		if (Util.getKeyFromDatabase("restrict-important-movie-purchase").equals("true")){
			mLabBuy.setVisibility(View.GONE);
		} else {
			if(id == null) {
				this.dismiss();
			}
		}
	}

	@OnClick(R.id.lab_buy)
	void onBuyClick() {
		// The dialog closes first, then the listener receives the stored movie id.
		dismiss();
		mListener.onBuyClick(id);
	}

	@OnClick(R.id.lab_skip)
	void onSkip() {
		dismiss();
	}
}
