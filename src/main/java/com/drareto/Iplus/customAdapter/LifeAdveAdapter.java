/*
 * Supplies pages to BaseLoopPagerAdapter from a list of LifeAdv banners. setList replaces the
 * list, and getPagerCount and getItem expose its size and image URLs. getView builds each page
 * with a banner sized from the screen width and loads http URLs through Picasso. A banner tap
 * reaches AdvPageItemsListener once, then further taps are ignored until setloding resets the
 * flag. getBitmap is a standalone blocking download helper.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.LifeAdv;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class LifeAdveAdapter extends BaseLoopPagerAdapter {
  private List<LifeAdv> mHeroes = new ArrayList<>();
  private int mLastPosition;
  public AdvPageItemsListener itemsListener;
  /**
   * "0" lets the next banner tap through; a tap sets "1".
   */
  private String loding = "0";
  private Context context;
  public LifeAdveAdapter(ViewPager viewPager,Context context) {
    super(viewPager);
    this.context=context;
  }

  public void setloding(){
    loding = "0";
  }

  public void setItemsListener(AdvPageItemsListener itemsListener){
    this.itemsListener=itemsListener;
  }

  public void setList(List<LifeAdv> newList) {
    mHeroes.clear();
    mHeroes.addAll(newList);
    notifyDataSetChanged();
  }

  @Override
  public int getPagerCount() {
    Log.e("", "getPagerCount=+++getPagerCount+++++===" + mHeroes.size());
    return mHeroes.size();
  }

  @Override
  public String getItem(int position) {
    return mHeroes.get(position).getImgUrl();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup container) {
    ViewHolder holder;
    // Image and click listener are set only when a view is first inflated; a reused convertView is
    // returned with what it already shows.
    if (convertView == null) {
      convertView = LayoutInflater.from(container.getContext())
              .inflate(R.layout.lifeshopsimg_items, container, false);
        holder = new ViewHolder();
      int screenWidth = DensityUtil.getScreenWidth(context);
      holder.dyimg = (ImageView) convertView.findViewById(R.id.dyimg);
      holder.imgr = (RelativeLayout) convertView.findViewById(R.id.imgr);
      // Keeps a 1000:250 ratio against a 1080 baseline, e.g. 1080 px wide gives 1000x250 and 720
      // px gives 666x166 after integer division.
      RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(screenWidth*1000/1080, screenWidth*250/1080);
      holder.dyimg.setLayoutParams(layoutParams1);
      holder.imgr.setLayoutParams(layoutParams1);
      // A URL that doesn't start with "http" leaves the image unset.
      if (mHeroes.get(position).getImgUrl().startsWith("http")){
        Picasso.with(context).load(mHeroes.get(position).getImgUrl()).into(holder.dyimg);
      }

      // itemsListener must be set before the first tap.
      holder.dyimg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (loding.equals("0")) {
            loding = "1";
            itemsListener.onMenuItemClick(position, mHeroes.get(position));
          }
        }
      });

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    return convertView;
  }

  private void initIndicators() {
  }

  @Override
  public void onPageItemSelected(int position) {
    // Records the page most recently reported as selected.
    mLastPosition = position;
  }


  /**
   * Blocking download and decode, so it must not run on the main thread. Any exception returns
   * null. An unknown (-1) or zero content length uses the default buffer size.
   */
  public Bitmap getBitmap(String url) {
    Bitmap bm = null;
    try {
      URL aURL = new URL(url);
      URLConnection conn = aURL.openConnection();
      int length = ((HttpURLConnection) conn).getContentLength();
      conn.connect();
      //获得图像的字节流
      InputStream is = conn.getInputStream();
      try {
        BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
        bm = BitmapFactory.decodeStream(bis);
        bis.close();
      } finally {
        is.close();
        ((HttpURLConnection) conn).disconnect();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return bm;
  }

  public static class ViewHolder {
    ImageView dyimg;
    RelativeLayout imgr;
    TextView num;

  }
  public interface AdvPageItemsListener {
    void onMenuItemClick(int position, LifeAdv m);
  }
}
