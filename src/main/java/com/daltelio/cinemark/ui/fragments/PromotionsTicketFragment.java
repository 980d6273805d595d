/*
 * Lists promotions in a recycler view, shows skeleton placeholder rows until data arrives through
 * updatePromotions, and opens the tapped promotion's detail screen. The adapter is created once in
 * onCreate, so it outlives any recreation of the view, and initViews attaches that same adapter to
 * each new recycler view.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Promotion;
import com.daltelio.cinemark.ui.adapters.PromotionAdapter;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.util.IntentHelper;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

public class PromotionsTicketFragment extends BaseFragment implements PromotionAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    PromotionAdapter mPromotionAdapter;

    SkeletonScreen skeletonScreen;

    public static PromotionsTicketFragment newInstance() {
        Bundle args = new Bundle();
        PromotionsTicketFragment fragment = new PromotionsTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here and not in initViews, so the same adapter, with whatever items it holds, is
        // reattached when the view is recreated. getContext is available because onCreate runs
        // after the fragment is attached.
        mPromotionAdapter = new PromotionAdapter(getContext());
        mPromotionAdapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_promotions_ticket, container, false);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    private void initViews() {
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mRecyclerItems.setAdapter(mPromotionAdapter);
        // Runs on every new view, so the placeholders come back each time until updatePromotions
        // is called again. The adapter must be set first, because hide restores mPromotionAdapter.
        skeletonScreen = Skeleton.bind(mRecyclerItems)
                .adapter(mPromotionAdapter)
                .load(R.layout.item_list_promotion)
                .show();
    }

    public void showLoading() {
        if (skeletonScreen != null)
            skeletonScreen.show();
    }

    /**
     * Both checks make this a no-op before the first onCreateView, since skeletonScreen is only
     * assigned in initViews.
     */
    public void updatePromotions(List<Promotion> data) {
        if (skeletonScreen != null)
            skeletonScreen.hide();
        if (mPromotionAdapter != null) {
            mPromotionAdapter.setItems(data);
        }
    }

    @Override
    public void onPromotionClick(Promotion promo) {
        showPromoDetail(promo);
    }

    private void showPromoDetail(Promotion promo) {
        // A null promotion is ignored. Type 1 is passed where PromotionsFoodFragment passes 2.
        if (promo != null) {
            Bundle args = new Bundle();
            args.putInt("bundle_promotion_type", 1);
            args.putParcelable("bundle_promotion", promo);
            IntentHelper.goToPromotionDetailActivity(getActivity(), args);
        }
    }
}
