/*
 * Backs an image carousel that looks endless. It reports Integer.MAX_VALUE items and maps each
 * position onto the image list with modulo. AdapterMeasureHelper handles card geometry when cards
 * are created and bound, and taps reach AdvPageItemsListener one at a time, with setloding
 * allowing the next one.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drareto.Iplus.Helpers.AdapterMeasureHelper;
import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SerAdImgEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdvAdapter extends RecyclerView.Adapter<MyAdvAdapter.ViewHolder> {

	private List<SerAdImgEntity> mList;
	private Context mContext;
	/**
	 * Tap gate: the value "0" means open; a tap changes it to "1" until setloding resets it.
	 */
	private String loding="0";
	public interface  AdvPageItemsListener {
			void onMenuItemClick(int index);
	}

	public AdvPageItemsListener itemsListener;

	private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();


	public MyAdvAdapter(Context mContext, List<SerAdImgEntity> mList) {
		// The caller's list reference is stored as is, so setList mutates that same object.
		this.mList = mList;
		this.mContext = mContext;
	}

	public void setItemsListener(AdvPageItemsListener _itemsListener) {
		this.itemsListener = _itemsListener;
	}

	public void setList(List<SerAdImgEntity> orderList) {
		mList.clear();
		mList.addAll(orderList);
		notifyDataSetChanged();
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items, parent, false);
		// The helper sees each new card together with its parent before a holder wraps it.
		mCardAdapterHelper.onCreateViewHolder(parent, view);
		return new ViewHolder(view);
	}
	public void setloding(){
		loding ="0";
	}
	@Override
	public void onBindViewHolder(ViewHolder holder,int position) {
		// Nothing is bound when the list is empty. Otherwise the index wraps: for example, 4
		// images and position 10 give index 2.
		if (mList!=null&&mList.size()!=0) {
			//这里求模获取实际的数据源索引
			final int num = position % mList.size();
			// The virtual position and virtual count are passed here; the wrapped index is used
			// only for data.
			mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
			// Requests are tagged "mark", so Picasso can pause or cancel all of them by that tag.
			Picasso.with(mContext)
					.load(mList.get(num).getImgUrl())
					.tag("mark")
					.placeholder(R.drawable.hnodatd_img)
					.into(holder.iv_big);
			holder.iv_big.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The gate forwards only one tap with the wrapped index; itemsListener is used
					// without a check, so it has to be set first.
					if(loding.equals("0")) {
						loding = "1";
						itemsListener.onMenuItemClick(num);
					}
				}
			});
			Log.e("mShowLeftCardWidth", "mShowLeftCardWidth====lp====onBindViewHolder====" + holder.iv_big.getWidth()+holder.iv_big.getHeight()+mList.get(num).getTitle());
		}
	}

	public void setPagePadding(int padding) {
		mCardAdapterHelper.setPagePadding(padding);
	}

	public void setShowLeftCardWidth(int offset) {
		mCardAdapterHelper.setShowLeftCardWidth(offset);
	}

	@Override
	public int getItemCount() {
		// A very large virtual size so scrolling practically never reaches an end; data positions
		// come from the modulo.
		return Integer.MAX_VALUE;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv_big;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_big = (ImageView) itemView.findViewById(R.id.iv_big);
		}
	}



}
