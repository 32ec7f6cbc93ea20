/*
 * Supplies three fixed guide pages to a ViewPager through BasePagerAdapter. getPagerCount reports
 * 3, and getView fills an item_viewpager page with one of three background drawables chosen by
 * position. Page views are reused through a ViewHolder kept in the view's tag. setList only
 * triggers a refresh, since the page content never changes.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drareto.Iplus.R;

public class GuiPagerAdapter extends BasePagerAdapter{
    private Context context;
    public GuiPagerAdapter(ViewPager mViewPager,Context context){
        super(mViewPager);
        this.context=context;
    }


    public void setList(){
        notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public Integer getItem(int position) {
        // Items are just their positions; no data list backs the pages.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A reused page view already carries its holder in the tag, so inflation and the view
        // lookup happen only for a new view.
        if(view == null){
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager, container, false);
            holder = new ViewHolder();
            holder.ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        Resources res = container.getContext().getResources();
        // Positions other than 0 to 2 leave whatever background the reused view already had.
        if(position == 0){
            holder.ivBanner.setBackgroundDrawable(res.getDrawable(R.drawable.gui_1));
        } else if(position == 1){
            holder.ivBanner.setBackgroundDrawable(res.getDrawable(R.drawable.gui_2));
        } else if(position == 2){
            holder.ivBanner.setBackgroundDrawable(res.getDrawable(R.drawable.gui_3));
        }
        return view;
    }

    @Override
    public int getPagerCount() {
        return 3;
    }

    @Override
    public void onPageItemSelected(int position) {
    }

    public static class ViewHolder{
        ImageView ivBanner;
    }
}
