/*
 * Lists vouchers from Quan entries, each showing merchant logo and name, voucher name, an expiry
 * line and a background that reflects its status. setStdtList replaces the data, stdtAppendList
 * adds to it, and notifyData empties it; each of these redraws every row. When bound, a row
 * forwards a tap to the CommDynAdItemsListener only when its status is "0"; other rows do nothing
 * when tapped. The status string also decides the background colour and whether the staus image is
 * shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.Quan;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

public class QuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	private static final int TYPE_VIEWPAGER = 0;
	private static final int TYPE_GROUP = 1;
	private static final int TYPE_CHILD = 2;
	private Context context;
	private List<Quan> stdtServicTotal;
	/**
	 * Must be registered before a row with status "0" can be tapped, since onBindChildHolder calls
	 * it without a null check.
	 */
	public CommDynAdItemsListener itemsListener;

	public QuanAdapter(Context context) {
		this.context = context;
		stdtServicTotal = new ArrayList<>();
	}

	/**
	 * Clears the adapter's own list, then appends the given entries; the parameter shares the
	 * field's name, so this. selects the field.
	 */
	public void setStdtList(List<Quan> stdtServicTotal) {
		this.stdtServicTotal.clear();
		stdtAppendList(stdtServicTotal);
	}

	/**
	 * Unlike a plain refresh, this empties the list, so the view shows no rows afterwards.
	 */
	public void notifyData() {
		stdtServicTotal.clear();
		notifyDataSetChanged();
	}

	public void setItemsListener(CommDynAdItemsListener itemsListener) {
		this.itemsListener = itemsListener;
	}

	public void stdtAppendList(List<Quan> stdtServicTotal) {
		this.stdtServicTotal.addAll(stdtServicTotal);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return stdtServicTotal != null ? stdtServicTotal.size() : 0;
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
					return isFullSpanType(adapter.getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		int position = holder.getLayoutPosition();
		final int itemType = getItemViewType(position);
		if (isFullSpanType(itemType)) {
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				final StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
				slp.setFullSpan(true);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
			itemView = inflate(parent, R.layout.ticket_item);
			// The adapter is set as the click listener here, but onBindChildHolder replaces it
			// with its own listener on every bind.
			itemView.setOnClickListener(this);
			return new ChildHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final int itemType = getItemViewType(position);
		switch (itemType) {
			case TYPE_CHILD:
				onBindChildHolder((ChildHolder) holder, position);
				break;
		}
	}

	private void onBindChildHolder(final ChildHolder holder, final int position) {
		// Stores the position as the view's tag, which the adapter's onClick reads back.
		holder.itemView.setTag(position);


		holder.name.setText(stdtServicTotal.get(position).getVouchersName());

		holder.time.setText("有效期至：" + stdtServicTotal.get(position).getExpirationTime());
		// Status "0" gets the qblue background and "1" gets light grey, both with staus hidden;
		// "2" gets light grey with staus shown. Any other status sets neither, so a recycled
		// holder keeps the previous row's look.
		if(stdtServicTotal.get(position).getStatus().equals("0")){
			holder.quanback.setBackgroundDrawable(context.getResources().getDrawable(R.color.qblue));
			holder.staus.setVisibility(View.GONE);
		} else if(stdtServicTotal.get(position).getStatus().equals("1")){
			holder.quanback.setBackgroundDrawable(context.getResources().getDrawable(R.color.lightGrey));
			holder.staus.setVisibility(View.GONE);
		} else if(stdtServicTotal.get(position).getStatus().equals("2")){
			holder.quanback.setBackgroundDrawable(context.getResources().getDrawable(R.color.lightGrey));
			holder.staus.setVisibility(View.VISIBLE);
		}

		// Only status "0" rows report a tap, and the listener gets the fixed type "quan" and the
		// Quan entry itself.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(stdtServicTotal.get(position).getStatus().equals("0")){
					itemsListener.onClickItem("quan", stdtServicTotal.get(position));
				}
			}
		});

		holder.merchantName.setText(stdtServicTotal.get(position).getMerchantName());
		// The merchant logo is drawn as a circle with the headround colour, and user_headlist
		// stands in for it.
		AssistantUtil.loadCirclePic(context, stdtServicTotal.get(position).getMerchantLogo(), holder.merchantLogo, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
	}

	private View inflate(ViewGroup parent, int layoutId) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}

	@Override
	public void onClick(final View v) {
		int position = (int) v.getTag();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_CHILD;
	}

	public interface CommDynAdItemsListener {
		void onClickItem(String type , Quan item);
	}

	/**
	 * Static, so it holds no reference to the adapter; staus is the status image, while status is
	 * a text view that is looked up but never bound.
	 */
	static class ChildHolder extends RecyclerView.ViewHolder {
		View itemView;
		ImageView merchantLogo;
		TextView merchantName;
		ImageView xian_img;
		TextView name;
		LinearLayout quanback;
		TextView time;
		ImageView staus;
		TextView status;

		public ChildHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;

			staus = (ImageView) itemView.findViewById(R.id.staus);
			merchantLogo = (ImageView) itemView.findViewById(R.id.merchantLogo);
			merchantName = (TextView) itemView.findViewById(R.id.merchantName);
			xian_img = (ImageView) itemView.findViewById(R.id.xian_img);
			name = (TextView) itemView.findViewById(R.id.name);
			quanback = (LinearLayout) itemView.findViewById(R.id.quanback);
			time = (TextView) itemView.findViewById(R.id.time);
			status = (TextView) itemView.findViewById(R.id.status);
		}
	}

	/**
	 * Only TYPE_VIEWPAGER and TYPE_GROUP are full span; getItemViewType never returns either of
	 * them.
	 */
	private boolean isFullSpanType(int type) {
		return type == TYPE_VIEWPAGER || type == TYPE_GROUP;
	}
}
