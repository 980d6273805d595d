/*
 * Pages a ViewPager through a list of image URLs, one page per entry, each inflated from a banner
 * layout and filled by Picasso. The view made in instantiateItem is itself the page key, so
 * isViewFromObject compares the two by equality and destroyItem casts the key back to a View to
 * remove it.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.daltelio.cinemark.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> images;

    public BannerAdapter(Context context,ArrayList<String> images){
        this.context=context;
        this.images=images;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the image load is started first and the view is then
        // added to the container exactly once, by the explicit addView below.
        View imageLayout = inflater.inflate(R.layout.slider_banner, container, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        Picasso.get().load(images.get(position)).into(imageView);
        container.addView(imageLayout);
        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



}
