/*
 * Lists LifePublic entries, each with a name, an image and an optional appointment button. Data
 * arrives through setList or append, and each row stores its position as a tag while it is bound.
 * A row click reports to ItemsListener with status "0", and an appointment-button click reports
 * with status "1". Both click paths share one loding lock, so after either kind of click no
 * further click is reported until setloding is called.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.LifePublic;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LifePublicRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener{
	private Context context;
	private List<LifePublic> chartServicTotal;
	/**
	 * Click lock: "0" lets the next click through, and "1" blocks clicks until setloding runs.
	 */
	private String loding = "0";
	public ItemsListener itemsListener;

	public LifePublicRecyAdapter(Context context) {
		Log.e(",","=======CommDynRecyAdapter");
		this.context = context;
		chartServicTotal = new ArrayList<LifePublic>();
	}

	public void setloding() {
		loding = "0";
	}

	public void setItemsListener(ItemsListener itemsListener) {
		this.itemsListener = itemsListener;
	}

	/**
	 * Clears the list and then appends, so the one notifyDataSetChanged inside append covers the
	 * replacement.
	 */
	public void setList(List<LifePublic> chartServiceList) {
		chartServicTotal.clear();
		append(chartServiceList);
	}

	public void append(List<LifePublic> chartServiceList){
		chartServicTotal.addAll(chartServiceList);
		notifyDataSetChanged();
        Log.e(",","=======CommDynRecyAdapter"+chartServicTotal.size());
	}

	@Override
	public int getItemCount() {
		return chartServicTotal!=null?chartServicTotal.size():0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflate(parent,R.layout.life_public_items);
		// This adapter-wide listener serves every row and finds the clicked item from the position
		// tag set during binding.
		view.setOnClickListener(this);
		return new ChildHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindChildHolder((ChildHolder) holder,position);
	}

	private void onBindChildHolder(final ChildHolder holder, final int position) {
		// The tag carries the position to the shared onClick, which reads it back to look up the
		// item.
		holder.itemView.setTag(position);

		Log.e(",","onBindChildHolder");
		holder.name.setText(chartServicTotal.get(position).getName());
		//是否有预约按钮
		if(chartServicTotal.get(position).IsAppoint.equals("1")){
			holder.yy.setVisibility(View.VISIBLE);
			holder.yy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loding.equals("0")) {
						loding = "1";
						itemsListener.onSwipeItemClick(position, chartServicTotal.get(position),"1");
					}
				}
			});
		}else{
			holder.yy.setVisibility(View.GONE);
		}

		String img = chartServicTotal.get(position).getImgUrl();
		// URLs starting with "http" load through Picasso with logo43 as a placeholder. Any other
		// value shows logo43 directly.
		if(img.startsWith("http")) {
			Picasso.with(context)
					.load(img).placeholder(R.drawable.logo43)
					.into(holder.img);
		}else{
			// Cancels any load still pending for a recycled ImageView, so that load cannot later
			// overwrite the logo43 image set on the next line.
			Picasso.with(context).cancelRequest(holder.img);
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
		}
	}

	private View inflate(ViewGroup parent, int layoutId) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}

	@Override
	public void onClick(View v) {
		// Unboxes the Integer tag set in onBindChildHolder. The listener must be set before the
		// first click, because it is called without a null check.
		int position= (int) v.getTag();
		if (loding.equals("0")) {
			loding = "1";
			itemsListener.onSwipeItemClick(position, chartServicTotal.get(position),"0");
		}
	}

	static class ChildHolder extends RecyclerView.ViewHolder {
		View itemView;
		ImageView img;
		TextView name,yy;
		public ChildHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			img= (ImageView) itemView.findViewById(R.id.dyImg);
			name = (TextView) itemView.findViewById(R.id.name);
			yy = (TextView) itemView.findViewById(R.id.yy);

		}
	}

	public interface ItemsListener {
		public void onSwipeItemClick(int position,LifePublic informat,String statue);

	}

}
