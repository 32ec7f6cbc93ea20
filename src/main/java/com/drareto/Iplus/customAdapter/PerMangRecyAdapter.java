/*
 * Builds a one-column menu of PerMang entries, each showing a name and an icon chosen by its type
 * key. setList or appenList fill the adapter's own list and redraw every row. A tap on a row hands
 * the entry's id, type and position to the registered perItemsListener. A loding flag lets only
 * one tap through until the caller calls setloding again.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.PerMang;

import java.util.ArrayList;
import java.util.List;

public class PerMangRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * "0" means a tap may be handled; the click handler sets "1" and only setloding resets it.
	 */
	private String loding = "0";

	private static final int TYPE_CHILD = 2;
	private Context context;
	private List<PerMang> sqstServicTotal;
	/**
	 * Must be set with setItemsListener before the first tap, since the click handler calls it
	 * without a null check.
	 */
	public perItemsListener itemsListener;

	public PerMangRecyAdapter(Context context) {
		this.context = context;
		sqstServicTotal = new ArrayList<>();
	}

	public void setloding(){
		loding = "0";
	}

	public void setItemsListener(perItemsListener itemsListener){
		this.itemsListener = itemsListener;
	}

	/**
	 * Replaces the contents: clears the list, then appends and notifies.
	 */
	public void setList(List<PerMang> appServicTotal) {
		sqstServicTotal.clear();
		appenList(appServicTotal);
	}

	/**
	 * Copies the element references into the adapter's list and redraws every row.
	 */
	public void appenList(List<PerMang> appServicTotal) {
		sqstServicTotal.addAll(appServicTotal);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return sqstServicTotal.size();
	}

	@Override
	public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
		final RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
		if (mLayoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					final RecyclerView.Adapter adapter = recyclerView.getAdapter();
					return gridLayoutManager.getSpanCount();
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		int position = holder.getLayoutPosition();
		final int itemType = getItemViewType(position);
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				final StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
				slp.setFullSpan(true);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
			itemView = inflate(parent, R.layout.per_item);
			return new ChildHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final int itemType = getItemViewType(position);
		if (itemType == TYPE_CHILD) {
				onBindChildHolder((ChildHolder) holder, position);
		}
	}

	private void onBindChildHolder(final ChildHolder holder, final int position) {
		// Stores the position on the view as its tag for later lookup.
		holder.itemView.setTag(position);
		holder.title.setText(sqstServicTotal.get(position).getName());
		// Picks the icon by exact, case-sensitive key; a key that matches none of these leaves the
		// image view with whatever drawable it already had, which on a recycled holder is the
		// previous row's icon.
		if(sqstServicTotal.get(position).getType().equals("WDST")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.wd_st));
		} else if(sqstServicTotal.get(position).getType().equals("WDHD")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.wdhd_img1));
		} else if(sqstServicTotal.get(position).getType().equals("WDSCC")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.wd_sc));
		} else if(sqstServicTotal.get(position).getType().equals("GYZJ")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.gyzj));
		} else if(sqstServicTotal.get(position).getType().equals("WDSC")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.wdsc_img1));
		} else if(sqstServicTotal.get(position).getType().equals("FBGL")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.stgl_img));
		} else if(sqstServicTotal.get(position).getType().equals("WDQB")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.qb_img));
		} else if(sqstServicTotal.get(position).getType().equals("SGSX")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.sgsx_img));
		} else if(sqstServicTotal.get(position).getType().equals("WDYQX")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.yqx));
		} else if(sqstServicTotal.get(position).getType().equals("JZDZ")){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.jzdz));
		}

		// A new listener is attached on each bind, so position is the one this row was last bound
		// at.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lets only the first tap through, then closes the gate before calling the
				// listener; taps on any row are skipped until setloding is called.
				if(loding.equals("0")){
					loding = "1";
					itemsListener.onmenuClick(sqstServicTotal.get(position).getId(), sqstServicTotal.get(position).getType(), position);
					// Rebinds every row, which also attaches fresh listeners with current
					// positions.
					notifyDataSetChanged();
				}
			}
		});
	}

	private View inflate(ViewGroup parent, int layoutId) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}

	public interface perItemsListener {
		void onmenuClick(String id, String menuKey, int position);
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_CHILD;
	}

	/**
	 * Static, so it holds no reference to the adapter; only the icon and title views are looked
	 * up.
	 */
	static class ChildHolder extends RecyclerView.ViewHolder {
		View itemView;
		ImageView img;
		TextView title;

		public ChildHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			img = (ImageView) itemView.findViewById(R.id.perimg);
			title = (TextView) itemView.findViewById(R.id.per_title);
		}
	}
}
