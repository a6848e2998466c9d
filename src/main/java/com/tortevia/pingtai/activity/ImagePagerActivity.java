package com.tortevia.pingtai.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer: extra "image_urls" (the list of picture URLs), "image_index" (the
 * one shown first) and "name" (the title). Pictures are swiped; a tap closes the viewer.
 */
public class ImagePagerActivity extends BaseActivity {
    private final List<String> urls = new ArrayList<>();
    private TextView indicator;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_image_pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void ininlayout() {
        Object extra = getIntent().getSerializableExtra("image_urls");
        if (extra instanceof List) {
            for (Object o : (List<Object>) extra) {
                urls.add(o == null ? null : o.toString());
            }
        }
        int index = getIntent().getIntExtra("image_index", 0);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        indicator = findViewById(R.id.screens_tv_indicator);
        ViewPager pager = findViewById(R.id.screens_viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index);
        }
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}
