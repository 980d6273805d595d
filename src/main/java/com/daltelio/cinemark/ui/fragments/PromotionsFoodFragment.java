/*
 * Lists promotions in a recycler view, shows skeleton placeholder rows until a caller supplies
 * data, and opens a promotion's detail screen when one is tapped. onCreateView binds the views and
 * runs initViews, which builds a new PromotionAdapter each time. showLoading and updatePromotions
 * can be called from outside; they do nothing before the first onCreateView, since both fields are
 * still null then.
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

public class PromotionsFoodFragment extends BaseFragment implements PromotionAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    PromotionAdapter mPromotionAdapter;
    SkeletonScreen skeletonScreen;

    public static PromotionsFoodFragment newInstance() {
        Bundle args = new Bundle();
        PromotionsFoodFragment fragment = new PromotionsFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same fragment_promotions_ticket layout as PromotionsTicketFragment.
        View root = inflater.inflate(R.layout.fragment_promotions_ticket, container, false);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    private void initViews() {
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mPromotionAdapter = new PromotionAdapter(getContext());
        mPromotionAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mPromotionAdapter);
        // The adapter must be set before Skeleton.bind. While shown, the skeleton puts placeholder
        // rows from item_list_promotion in the recycler, and hide puts mPromotionAdapter back.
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
     * Hides the placeholders before giving the list to the adapter, so the real rows are what the
     * recycler shows.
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
        // A null promotion is ignored. Type 2 is passed where PromotionsTicketFragment passes 1,
        // so the detail screen gets a different type value from each fragment.
        if (promo != null) {
            Bundle args = new Bundle();
            args.putInt("bundle_promotion_type", 2);
            args.putParcelable("bundle_promotion", promo);
            IntentHelper.goToPromotionDetailActivity(getActivity(), args);
        }
    }
}
