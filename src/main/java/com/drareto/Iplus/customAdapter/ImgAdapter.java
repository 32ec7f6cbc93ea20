/*
 * Shows a banner carousel. getCount reports FAKE_BANNER_SIZE pages, and instantiateItem maps each
 * page index back onto the picture list by modulo. Each page inflates its own view, adds it to the
 * container and returns that view as the page key. destroyItem removes the key again, and
 * isViewFromObject matches views to keys by identity.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drareto.Iplus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends PagerAdapter {
    public static final int FAKE_BANNER_SIZE = 10000;
    private Context mContext;
    private List<String> pictureList = new ArrayList<String>();
    public ImgAdapter(Context context, List<String> imgData) {
        mContext = context;
        this.pictureList = imgData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.adimg_item, container, false);

        ImageView imageBeen = (ImageView) item.findViewById(R.id.iv_banner_item);
        // Wraps the virtual page onto the real list: with 3 pictures, page 7 shows picture 1. An
        // empty list shows the placeholder instead.
        if (pictureList.isEmpty()) {
            imageBeen.setImageResource(R.drawable.hnodatd_img);
        } else {
            int mRealPosition = position % pictureList.size();
            String imageBanner = pictureList.get(mRealPosition);
            // Picasso shows the bundled placeholder until the URL loads, and keeps it if the load
            // fails.
            Picasso.with(mContext).load(imageBanner).placeholder(R.drawable.hnodatd_img).into(imageBeen);
        }
        container.addView(item);
        // The view itself is the page key, so isViewFromObject can compare by identity and
        // destroyItem can cast the key back to a View.
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 返回一个很大的值，已达到无限轮播的效果
        return FAKE_BANNER_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
