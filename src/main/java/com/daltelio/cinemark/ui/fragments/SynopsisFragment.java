/*
 * Shows one film's synopsis screen: title, rating badge, genre, duration, release date, synopsis
 * text and a YouTube trailer. The film arrives through newInstance, is written into the state
 * bundle and is read back in onCreate on recreation. onViewCreated then fills the labels and, when
 * a video id can be extracted, starts the trailer player. The player object becomes available only
 * when the player reports ready, so pauseVideo and playVideo do nothing before that. onDestroyView
 * detaches and releases the player view that initYouTube attached.
 */
package com.daltelio.cinemark.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.Util;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.net.MalformedURLException;

public class SynopsisFragment extends BaseFragment {

  /**
   * Bundle key under which the selected film is saved and restored across recreation.
   */
  private static final String FILM_SELECTED = "film_selected_to_show";

  private FilmByCity mFilmSelected;

  @BindView(R.id.lab_film_title)
  TextView mLabTitle;

  @BindView(R.id.film_ranking)
  TextView mLabRanking;

  @BindView(R.id.lab_genre)
  TextView mLabGenre;

  @BindView(R.id.lab_duration)
  TextView mLabDuration;

  @BindView(R.id.release_date)
  TextView mLabReleaseDate;

  @BindView(R.id.lab_synopsis)
  TextView mLabSynopsis;

  /**
   * Set only in the player's onReady callback, and null until then.
   */
  YouTubePlayer youTubePlayer;
  YouTubePlayerView youtubePlayerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_synopsis, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only on recreation; on first creation the field already holds the film set by
    // newInstance.
    if (savedInstanceState != null) {
      mFilmSelected = savedInstanceState.getParcelable(FILM_SELECTED);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(FILM_SELECTED, mFilmSelected);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (mFilmSelected != null) loadViews();
    // The first extractor is tried first. If it yields null, the second extractor parses the URL,
    // and any exception it throws is printed and leaves videoId null, so no player is created.
    String videoId = Util.extractYTId(mFilmSelected.getTrailerUrl());
    if (videoId == null) {
      try {
        videoId = Util.extractYoutubeId(mFilmSelected.getTrailerUrl());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (videoId != null) {
      initYouTube(videoId, view );
    }
  }


  @Override
  public void onDestroyView() {
    // The null check skips cleanup when initYouTube never ran; removing the observer before
    // release stops lifecycle events from reaching the released view.
    if (youtubePlayerView != null) {
      getLifecycle().removeObserver(youtubePlayerView);
      youtubePlayerView.release();
      youtubePlayerView = null;
    }
    super.onDestroyView();
  }

  private void initYouTube(final String videoId, View view ){
    youtubePlayerView = view.findViewById(R.id.player);
    // Registered as a lifecycle observer so the player view follows the fragment's lifecycle;
    // onDestroyView removes it again.
    getLifecycle().addObserver(youtubePlayerView);
    youtubePlayerView.getPlayerUIController().showFullscreenButton(false);
    youtubePlayerView.initialize(youTubePlayer -> youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
      @Override
      public void onReady() {
        SynopsisFragment.this.youTubePlayer = youTubePlayer;
        // cueVideo loads the trailer at 0 seconds without starting playback; playVideo starts it
        // later.
        SynopsisFragment.this.youTubePlayer.cueVideo(videoId,0f);
      }
    }),true);
  }

  public static SynopsisFragment newInstance(FilmByCity film) {
    Bundle args = new Bundle();
    SynopsisFragment fragment = new SynopsisFragment();
    // The film is kept in a field, and the arguments bundle stays empty; onSaveInstanceState is
    // what carries the film across recreation.
    fragment.mFilmSelected = film;
    fragment.setArguments(args);
    return fragment;
  }

  private void loadViews() {
    mLabTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
    String lab;
    int color;
    // This switch picks the label stored as the badge's tag and the badge color. An unknown rating
    // falls back to the everybody label with the default color.
    switch (mFilmSelected.getRating()) {
      case "Todos":
      case "TP":
        lab = getString(R.string.everybody);
        color = Color.parseColor("#00bb22");
        break;
      case "7-A":
        lab = getString(R.string.seven_years);
        color = Color.parseColor("#edcb0c");
        break;
      case "5-A":
        lab = getString(R.string.five_years);
        color = Color.parseColor("#b9b9b9");
        break;
      case "12-A":
        lab = getString(R.string.twelve_years);
        color = Color.parseColor("#f6962d");
        break;
      case "15-A":
        lab = getString(R.string.fifteen_years);
        color = Color.parseColor("#ec3201");
        break;
      case "18-A":
        lab = getString(R.string.eighteen_years);
        color = Color.parseColor("#b9b9b9");
        break;
      default:
        lab = getString(R.string.everybody);
        color = Color.parseColor("#b9b9b9");
        break;
    }
    String labRaking;
    // This switch picks the visible badge text. An unknown rating, for example "X", is shown as
    // its raw value "X".
    switch (mFilmSelected.getRating()) {
      case "Todos":
      case "TP":
        labRaking = "Todo p\u00fablico";
        break;
      case "7-A":
        labRaking = "Mayores de 7 a\u00f1os";
        break;
      case "5-A":
        labRaking = "Mayores de 5 a\u00f1os";
        break;
      case "12-A":
        labRaking = "Mayores de 12 a\u00f1os";
        break;
      case "15-A":
        labRaking = "Mayores de 15 a\u00f1os";
        break;
      case "18-A":
        labRaking = "Mayores de 18 a\u00f1os";
        break;
      default:
        labRaking = mFilmSelected.getRating();
        break;
    }
    // The tag holds the label that onRankingClic later shows in the info dialog.
    mLabRanking.setTag(lab);
    mLabRanking.setBackgroundColor(color);
    mLabRanking.setText(labRaking);
    mLabDuration.setText(mLabDuration.getContext().getString(R.string.lab_duration, mFilmSelected.getRunTime()));
    mLabSynopsis.setText(mFilmSelected.getSynopsis());

    // When the film has no sessions, the opening date is formatted with
    // DateUtils.getDateComingSoon and the release date label is made visible.
    if (mFilmSelected.getSessions() == null) {
      mLabReleaseDate.setText(mLabReleaseDate.getContext().getString(R.string.lab_release_date,
          DateUtils.getDateComingSoon(mFilmSelected.getOpeningDate())));
      mLabReleaseDate.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.film_ranking)
  void onRankingClic(View v) {
    // Opens an info dialog showing the rating label that loadViews stored as the badge's tag.
    InfoDialogFragment.newInstance(v.getTag().toString(), true).show(getFragmentManager(), "warning_fragment");
  }

  public void loadGenre(Bundle args) {
    // The label is null until the view is bound, so a call that arrives earlier is ignored and the
    // genre is not kept for later.
    if (mLabGenre != null) {
      mLabGenre.setText(
          mLabGenre.getContext().getString(R.string.lab_genre, args.getString("param.list.film.genre"))
      );
    }
  }
  public void pauseVideo() {
    // Null until onReady has fired, so calls made before the player is ready do nothing.
    if (youTubePlayer != null){
      youTubePlayer.pause();
    }
  }

  public void playVideo() {
    if (youTubePlayer != null){
      youTubePlayer.play();
    }
  }

  private void trailerAnalytics(){
    // Sends the film id and trailer URL to sendAnalytics under the "Trailer" event.
    Bundle params = new Bundle();
    params.putString("Pelicula", mFilmSelected.getCorporateFilmId());
    params.putString("Url_Trailer", mFilmSelected.getTrailerUrl());
    sendAnalytics(params, "Trailer");
  }
}
