/*
 * Shows the product pictures stored in the local database as a vertical list and opens a detail
 * screen for the one tapped. onCreate builds the adapter from getProducts, which looks up the
 * configuration row named by CONFIGURATION_PRODUCTS and returns the pictures whose configuration
 * id matches it. The activity is itself the adapter's click listener, so onPromotionClick receives
 * the tapped picture.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Configuration;
import com.daltelio.cinemark.domain.ConfigurationDao;
import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.domain.PictureDao;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.NewProductAdapter;
import com.daltelio.cinemark.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The products catalogue: the pictures of the "Products" setting, as the configuration sync
 * stored them. A tap opens the product's detail.
 */
public class ProductsActivity extends NewBaseActivity implements NewProductAdapter.OnItemClickListener {

    private static final String CONFIGURATION_PRODUCTS = "Products";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lab_products));
        // getProducts runs both database queries on the main thread before the list is shown.
        NewProductAdapter adapter = new NewProductAdapter(getProducts());
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private List<Picture> getProducts() {
        DaoSession daoSession = CinemarkApplication.getInstance().getDaoSession();
        // greenDAO's unique() gives null when no row has this name and throws when more than one
        // does, so the name must stay unique in the configuration table.
        Configuration configuration = daoSession.getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq(CONFIGURATION_PRODUCTS)).unique();
        // With no Products configuration stored yet, the screen shows an empty list instead of
        // querying on a null id.
        if (configuration == null) {
            return new ArrayList<>();
        }
        return daoSession.getPictureDao().queryBuilder()
                .where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
    }

    @Override
    public void onPromotionClick(Picture product) {
        Bundle extras = new Bundle();
        // The picture travels as a Parcelable under DetailProductActivity's own extra key, so
        // Picture must stay Parcelable.
        extras.putParcelable(DetailProductActivity.BUNDLE_EXTRA_PROMOTION, product);
        IntentHelper.launchIntent(this, DetailProductActivity.class, -1, extras);
    }
}
