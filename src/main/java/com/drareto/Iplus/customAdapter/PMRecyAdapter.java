/*
 * Shows a ranked list of PMmodel rows in a RecyclerView, each with a rank, a round bordered
 * avatar, a name, a department, points and an identity badge. Callers fill the adapter through
 * setSGtList or sgAppendList, and every change triggers a full notifyDataSetChanged.
 * onBindChildHolder turns one model into one row, showing medal images for the first three
 * positions and alternating the row backgrounds. Avatars go through loadCirclePic, which hands
 * each decoded bitmap to createRoundImageWithBorder to be cropped square, ringed and clipped to a
 * circle. Every size is scaled from a 1080-pixel-wide baseline using the screen width read in the
 * constructor.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drareto.Iplus.R;
import com.drareto.Iplus.model.PMmodel;
import com.drareto.Iplus.model.YYList;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PMRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	/**
	 * Click gate: "0" lets the next onClick through, onClick switches it to "1" so later clicks
	 * are skipped, and only setloding turns it back to "0".
	 */
	private String loding = "0";
	private static final int TYPE_VIEWPAGER = 0;
	private static final int TYPE_GROUP = 1;
	private static final int TYPE_CHILD = 2;
	private Context context;
	/**
	 * The adapter's own list; addAll copies the element references into it, so later changes to a
	 * caller's list do not show until it is passed in again.
	 */
	private List<PMmodel> lyTotal;
	/**
	 * Read once at construction, so the scaled sizes do not follow a later change in screen width.
	 */
	private int screenWidth;
	public ItemsListener itemsListener;

	public PMRecyAdapter(Context context) {
		this.context = context;
		lyTotal = new ArrayList<>();
		screenWidth = DensityUtil.getScreenWidth(context);
	}
	public void setloding(){
		loding = "0";
	}

	/**
	 * Redraws every row without touching lyTotal.
	 */
	public void notifyData() {
		notifyDataSetChanged();
	}

	public void setItemsListener(ItemsListener itemsListener){
		this.itemsListener = itemsListener;
	}

	/**
	 * Replaces the contents: clears first, then appends and notifies in a single pass.
	 */
	public void setSGtList(List<PMmodel> orderTotal) {
		lyTotal.clear();
		sgAppendList(orderTotal);
	}

	public void sgAppendList(List<PMmodel> orderTotal) {
		lyTotal.addAll(orderTotal);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return lyTotal != null ? lyTotal.size() : 0;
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
		// The view type is passed back through getItemViewType, which returns TYPE_CHILD whatever
		// it receives, so this always inflates individual_items.
		final int itemType = getItemViewType(viewType);
		switch (itemType) {
			case TYPE_CHILD:
				itemView = inflate(parent, R.layout.individual_items);
				return new ChildHolder(itemView);
		}
		// Reached only if getItemViewType returns a type other than TYPE_CHILD.
		throw new IllegalArgumentException("Wrong type!");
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
		// Keeps the adapter position on the view so onClick can read it back with getTag.
		holder.itemView.setTag(position);
		holder.pm.setText(lyTotal.get(position).getRank());
		// Positions 0, 1 and 2 show medal drawables in place of the rank text; from position 3 on,
		// the text from getRank is shown.
		if(position == 0){
			holder.pmimg.setVisibility(View.VISIBLE);
			holder.pm.setVisibility(View.GONE);
			holder.pmimg.setImageDrawable(context.getResources().getDrawable(R.drawable.numone));
		} else if(position == 1){
			holder.pmimg.setVisibility(View.VISIBLE);
			holder.pm.setVisibility(View.GONE);
			holder.pmimg.setImageDrawable(context.getResources().getDrawable(R.drawable.numtwo));
		} else if(position == 2){
			holder.pmimg.setVisibility(View.VISIBLE);
			holder.pm.setVisibility(View.GONE);
			holder.pmimg.setImageDrawable(context.getResources().getDrawable(R.drawable.numthree));
		} else{
			// Both views have their visibility set in every branch because holders are recycled,
			// and a holder last used for a top-three row would otherwise keep its medal.
			holder.pmimg.setVisibility(View.GONE);
			holder.pm.setVisibility(View.VISIBLE);
		}

		// Zebra striping by position: 0, 2, 4 get itemback and 1, 3, 5 get wh.
		if(position % 2 == 0){
			holder.menu.setBackgroundColor(context.getResources().getColor(R.color.itemback));
		} else{
			holder.menu.setBackgroundColor(context.getResources().getColor(R.color.wh));
		}
		// The last argument, 1, becomes the border width in pixels inside
		// createRoundImageWithBorder; user_headlist is shown while loading and on failure.
		loadCirclePic(context, lyTotal.get(position).getHeadImg().toString(), holder.userimg, R.drawable.user_headlist, 1);
		// Compares with the literal text "null", not a null reference; in that case the uid is
		// shown in place of a name.
		if(!lyTotal.get(position).getUserName().equals("null")){
			holder.username.setText(lyTotal.get(position).getUserName());
		} else {
			holder.username.setText(lyTotal.get(position).getUid());
		}

		if(!lyTotal.get(position).getDeptName().equals("null")){
			holder.deptId.setText(lyTotal.get(position).getDeptName());
		} else {
			holder.deptId.setText("");
		}

		holder.integral.setText(lyTotal.get(position).getIntegral());
		// The badge size scales with the screen: at a width of 720 it is 720 * 130 / 1080 = 86
		// pixels after integer division.
		AssistantUtil.IdentityAdd(context, lyTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 130 / 1080, 0);
	}

	private View inflate(ViewGroup parent, int layoutId) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}

	@Override
	public void onClick(final View v) {
		if(loding.equals("0")){
			loding = "1";
			int position = (int) v.getTag();
		}
	}

	private boolean isFullSpanType(int type) {
		return type == TYPE_VIEWPAGER || type == TYPE_GROUP;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_CHILD;
	}

	public interface ItemsListener {
		void onClickItem(int position, YYList item);
	}

	/**
	 * Not static, so the constructor can read the outer screenWidth to size the avatar views.
	 */
	class ChildHolder extends RecyclerView.ViewHolder {
		View itemView;
		LinearLayout menu;
		ImageView pmimg;
		ImageView userimg;
		TextView username;
		TextView pm;
		TextView deptId;
		TextView integral;
		RecyclerView RecyclerView;
		TextView content;
		TextView status;
		TextView time;
		TextView cost;
		RelativeLayout head;
		LinearLayout headback;
		LinearLayout identityl;

		public ChildHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			menu = (LinearLayout) itemView.findViewById(R.id.menu);
			pmimg = (ImageView) itemView.findViewById(R.id.pmimg);
			userimg = (ImageView) itemView.findViewById(R.id.userimg);
			username = (TextView) itemView.findViewById(R.id.username);
			pm = (TextView) itemView.findViewById(R.id.pm);
			deptId = (TextView) itemView.findViewById(R.id.deptId);
			integral = (TextView) itemView.findViewById(R.id.integral);
			head = (RelativeLayout) itemView.findViewById(R.id.head);
			headback = (LinearLayout) itemView.findViewById(R.id.headback);
			identityl = (LinearLayout) itemView.findViewById(R.id.identityl);

			// The avatar frame is 120 pixels at a width of 1080, and 720 * 120 / 1080 = 80 at a
			// width of 720; the parent types differ, so head gets LinearLayout params and headback
			// gets RelativeLayout params.
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(120 * screenWidth / 1080, 120 * screenWidth / 1080);
			head.setLayoutParams(layoutParams1);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120 * screenWidth / 1080, 120 * screenWidth / 1080);
			headback.setLayoutParams(layoutParams);

			// This padding is in raw pixels and is not scaled, unlike the sizes around it.
			headback.setPadding(5, 5, 5, 5);
			// The image is 110/120 of its frame, about 73 pixels at a width of 720.
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(110 * screenWidth / 1080, 110 * screenWidth / 1080);
			userimg.setLayoutParams(layoutParams2);
		}
	}

	/**
	 * Loads the URL as a bitmap with Glide's disk cache on, using defaultImageId as both the
	 * placeholder and the error image.
	 */
	private void loadCirclePic(final Context context, String PhotoPath, final ImageView imageView, final int defaultImageId, final int type) {
		Glide.with(context)
				.load(PhotoPath)
				.asBitmap()
				.placeholder(defaultImageId)
				.error(defaultImageId)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						// Overriding setResource swaps in the rounded drawable in place of the
						// plain bitmap that the target would otherwise set.
						imageView.setImageDrawable(createRoundImageWithBorder(context, resource, type));
					}
				});
	}

	/**
	 * Builds a square canvas whose side is the shorter edge plus resId, draws the source centred
	 * on it and strokes a ring around it. For a 200x100 bitmap and resId 1 the canvas is 101x101,
	 * and the source is drawn at x = (101-200)/2 = -49 and y = 0, so the longer side is cropped
	 * evenly.
	 */
	private Drawable createRoundImageWithBorder(Context context, Bitmap resource, int resId) {
		int rawWidth = resource.getWidth(), rawHeight = resource.getHeight();
		int paddingWidth = resId, paddingHeight = resId;  // 此变量注释在下面
		int newWidth = Math.min(rawWidth, rawHeight) + paddingWidth, newHeight = Math.min(rawWidth, rawHeight) + paddingHeight;

		Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(resource, (newWidth - rawWidth) / 2, (newHeight - rawHeight) / 2, null);

		Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(resId);        // 此处变量决定了 padding 的大小
		borderPaint.setColor(context.getResources().getColor(R.color.ztys));

		// The stroke is centred on radius newWidth/2, so about half its width falls outside the
		// canvas; the canvas is square, so using its width for both centre coordinates is exact.
		canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, newWidth / 2, borderPaint);

		RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), newBitmap);
		drawable.setGravity(Gravity.CENTER);
		// The circular mask clips the corners that the square canvas leaves outside the ring.
		drawable.setCircular(true);
		return drawable;
	}

}
