/*
 * Concrete banner that builds one ImageView per URL, width wide and width × 10 / 13 high, and
 * passes page clicks to a listener as the page index.
 */
package com.drareto.Iplus.advert;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideViewAdvertPager extends BaseViewPager {
	private List<String> mList=new ArrayList<String>();
	public GuideViewAdvertPagerListener mListener;
	/**
	 * Kept here because the base class's context field is private.
	 */
	private Context context;
	private int screenWidth;
	public GuideViewAdvertPager(Context context,List<String> list, View defview, int width) {
		super(context,list, defview,width);
		Log.e("backResult", "GuideViewAdvertPager===seturl+++++"+list.size());
		this.context=context;
		this.screenWidth=width;
	}
	public void seturl(List<String> list){
		Log.e("backResult", "initAdvertView===seturl+++++"+list.size());
		// Copies into mList first because setUrl clears urlList before refilling it, so passing
		// the list the base already holds would empty it.
		mList.clear();
		mList.addAll(list);
		setUrl(mList);
	}
	public void setmListener(GuideViewAdvertPagerListener listener)
	{
		this.mListener=listener;
	}
	public static interface GuideViewAdvertPagerListener
	{
		void backViewPagerIndex(int index);
	}
	
	@Override
	public void viewPagerClickEvent(int position) {
		// Called without a null check, so setmListener must run before any page is clicked.
		mListener.backViewPagerIndex(position);
	}

	@Override
	public void viewPagerDataFactory() {
		// Builds a view for each URL in urlList and creates myAdapter; setUrl and seturl run it
		// again for their URLs.
		for (int i = 0; i < urlList.size(); i++) {
			ImageView iv = new ImageView(context);
			Log.e("Picasso", "initAdvertView===Picasso+++++"+"screenWidth="+screenWidth);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(screenWidth, screenWidth*10/13);//高度为宽度的10/13
			iv.setLayoutParams(p);
			iv.setScaleType(mScaleType);
			advPics.add(iv);
			
		}
		myAdapter = new MyAdapter(advPics);
		advPager.setAdapter(myAdapter);
	}
	

}
