/*
 * Feeds a ViewPager with one inflated page per entry of three parallel arrays. The page count
 * comes from images alone, so title and detail must be at least that long. Each page's root view
 * is also the key object the pager tracks, which isViewFromObject and destroyItem rely on.
 */
package com.cyvorix.tkmovement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvorix.tkmovement.databinding.AdapterGetStartedBinding;

/**
 * Onboarding pages: page i shows images[i], title[i] and detail[i].
 */
public class GetStartedAdapter extends PagerAdapter {

    private final Context context;
    private final int[] images;
    private final String[] title;
    private final String[] detail;

    public GetStartedAdapter(Context context, int[] images, String[] title, String[] detail) {
        this.context = context;
        this.images = images;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated unattached and added below by hand, because the pager expects
        // instantiateItem to put its page into the container.
        AdapterGetStartedBinding binding = AdapterGetStartedBinding.inflate(LayoutInflater.from(context), container, false);
        binding.imageView.setImageResource(images[position]);
        binding.txtTitle.setText(title[position]);
        binding.txtDesc.setText(detail[position]);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
