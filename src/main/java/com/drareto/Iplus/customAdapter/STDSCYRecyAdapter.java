/*
 * Shows a list of STCY records as rows built from stdscy_list_items, each with a circular avatar,
 * name, activity count, contributed hours, specialty and phone. Callers fill the adapter with
 * setStcyList to replace the data, with stcyAppendList to add to it, or with notifyData to empty
 * it, and each of these refreshes the whole list. Each bind tags the row with its position, so
 * clicks can find their item, and reports clicks through CommDynAdItemsListener with a type code:
 * 0 for the whole row, 1 for hdtg and 2 for dtpl. itemsListener must be set before any click
 * arrives, because every handler calls it directly.
 */
package com.drareto.Iplus.customAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class STDSCYRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes; TYPE_VIEWPAGER and TYPE_GROUP are the full-span types in isFullSpanType,
     * and TYPE_CHILD is the ordinary row.
     */
    private static final int TYPE_VIEWPAGER = 0;
    private static final int TYPE_GROUP = 1;
    private Context context;
    /**
     * Backing list owned by the adapter; callers' lists are added into it with addAll, so clearing
     * it leaves the caller's list untouched.
     */
    private List<STCY> stcyServicTotal;
    private static final int TYPE_CHILD = 2;
    /**
     * Screen width in pixels, used to scale avatar sizes against a 1080-pixel-wide design.
     */
    private int screenWidth;

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * The type argument tells which part was tapped: 0 for the whole row, 1 for hdtg, 2 for dtpl.
     */
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int pos, STCY item, int type);
    }

    public CommDynAdItemsListener itemsListener;

    public STDSCYRecyAdapter(Context context) {
        this.context = context;
        stcyServicTotal = new ArrayList<>();
        screenWidth=DensityUtil.getScreenWidth(context);
    }

    /**
     * Empties the data so getItemCount drops to 0 and the list shows no rows.
     */
    public void notifyData() {
        stcyServicTotal.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Clears first, then reuses the append path, so only one notifyDataSetChanged is issued.
     */
    public void setStcyList(List<STCY> kytjlist) {
        stcyServicTotal.clear();
        stcyAppendList(kytjlist);
    }


    public void stcyAppendList(List<STCY> stdsBeens) {
        stcyServicTotal.addAll(stdsBeens);
        this.notifyDataSetChanged();
    }


    /**
     * Inner rather than static, because the constructor reads the adapter's screenWidth to size
     * the avatar views.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView dyimg, img, xian_img;
        TextView zzlx, title, time, adress, phone, content;
        TextView jrst;
        TextView hdtg, dtpl;
        LinearLayout headback,identityl,stdt;
        TextView hdxz, hdzt;

        public ChildHolder(View v) {
            super(v);
            this.itemView = v;
            img = (ImageView) v.findViewById(R.id.userimg);
            title = (TextView) v.findViewById(R.id.Name);
            xian_img = (ImageView) v.findViewById(R.id.xian_img);
            adress = (TextView) v.findViewById(R.id.dyadress);
            content = (TextView) v.findViewById(R.id.content);
            time = (TextView) v.findViewById(R.id.dyTime);
            hdtg = (TextView) v.findViewById(R.id.hdtg);
            dtpl = (TextView) v.findViewById(R.id.zzlx);
            jrst = (TextView) v.findViewById(R.id.tc);
            phone = (TextView) v.findViewById(R.id.phone);
            headback=(LinearLayout)v.findViewById(R.id.headback);
            identityl=(LinearLayout)v.findViewById(R.id.identityl);
            // Multiplying before dividing keeps integer precision: on a 720-pixel screen the frame
            // is 720*150/1080 = 100 px and the image 720*135/1080 = 90 px, and the 5 px padding on
            // each side leaves the 90 px image filling the frame.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(screenWidth*150/1080,screenWidth*150/1080);
            headback.setLayoutParams(params);
            headback.setPadding(5,5,5,5);
            LinearLayout.LayoutParams img_params=new LinearLayout.LayoutParams(screenWidth*135/1080,screenWidth*135/1080);
            img.setLayoutParams(img_params);
        }
    }




    @Override
    public int getItemCount() {
        return stcyServicTotal != null ? stcyServicTotal.size() : 0;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //处理GridLayout布局的时候Type不同，Span个数不同的情况
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager needs a SpanSizeLookup; other managers are left alone.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
                    // Full-span types take the whole row. Since getItemViewType returns TYPE_CHILD
                    // for every position, each row here gets a span of 1.
                    return isFullSpanType(adapter2.getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    //为了配合StaggeredGridLayout的布局，ViewHolder整个身Span
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Uses the holder's layout position, so the type matches the row as it is currently laid
        // out.
        final int type = getItemViewType(holder.getLayoutPosition());
        //当是ViewPager 和 title类型的时候整个Span
        if (isFullSpanType(type)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only StaggeredGridLayoutManager params have setFullSpan; under other managers this
            // does nothing.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_CHILD;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType ignores its argument and yields TYPE_CHILD, so every holder is inflated
        // from stdscy_list_items, gets the adapter as its click listener, and the default branch
        // is reached by no call here.
        switch (getItemViewType(viewType)) {
            case TYPE_CHILD:
                View child = inflate(parent, R.layout.stdscy_list_items);
                child.setOnClickListener(this);
                return new ChildHolder(child);
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The TYPE_VIEWPAGER and TYPE_GROUP cases bind nothing; only child rows get data.
        switch (getItemViewType(position)) {
            case TYPE_VIEWPAGER:
                break;
            case TYPE_GROUP:
                break;
            case TYPE_CHILD:
                onBindChildHolder((ChildHolder) holder, position);
                break;
        }

    }


    private void onBindChildHolder(ChildHolder holder, final int position) {
        // The tag is what onClick reads back to locate the item, so it must be set on every bind,
        // including for recycled views.
        holder.itemView.setTag(position);
        loadCirclePic(context, stcyServicTotal.get(position).getHeadImg(), holder.img);
        holder.title.setText(stcyServicTotal.get(position).getUsername());
        holder.adress.setText("活动次数：" + (stcyServicTotal.get(position).getActivityCount()) + "次");
        holder.time.setText("贡献时长：" + (stcyServicTotal.get(position).getTimeLength()) + "小时");
        // The literal string "null" from the data is shown as "暂无" (none) instead of being
        // printed.
        if (stcyServicTotal.get(position).getSpecialty().equals("null")) {
            holder.jrst.setText("特长：" + "暂无");
        } else {
            holder.jrst.setText("特长：" + (stcyServicTotal.get(position).getSpecialty()));
        }
        holder.phone.setText("联系电话：" + (stcyServicTotal.get(position).getPhone()));

        // The divider image is hidden on the last row only, and shown again when a recycled view
        // is bound elsewhere.
        if (position == stcyServicTotal.size() - 1) {
            holder.xian_img.setVisibility(View.GONE);
        } else {
            holder.xian_img.setVisibility(View.VISIBLE);
        }
        // The listener is recreated on each bind, so it captures the position of the current bind
        // rather than a stale one.
        holder.hdtg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onSwipeItemClick(position, stcyServicTotal.get(position), 1);
            }
        });

        // Passes the item's identity, the avatar frame and the identity layout to AssistantUtil
        // with a size of screenWidth*110/1080, which is 110 px on a 1080-pixel screen.
        AssistantUtil.IdentityAdd(context,stcyServicTotal.get(position).getIdentity(),holder.headback,holder.identityl,screenWidth*110/1080,0);
        holder.dtpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onSwipeItemClick(position, stcyServicTotal.get(position), 2);
            }
        });


    }

    private void loadCirclePic(Context mContext, String imgurl, final ImageView roundImageView) {
        // The context is cast to Activity, so the adapter must be built with an Activity; no load
        // starts once that activity is finishing.
        if (!((Activity) mContext).isFinishing()) {
            // The same default head image serves as both placeholder and error image, and the disk
            // cache keeps both the source and the decoded result.
            Glide.with(mContext)
                    .load(imgurl)
                    .asBitmap()
                    .placeholder(R.drawable.user_headlist)
                    .error(R.drawable.user_headlist)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(roundImageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Replaces the default bitmap assignment so the avatar is shown
                            // through the circular drawable instead of the raw bitmap.
                            roundImageView.setImageDrawable(createRoundImageWithBorder(resource));
                        }
                    });
        }
    }

    private static final float Border_Width = 0;     //外框的宽度

    /**
     * Crops the bitmap to a centered square whose side is the shorter edge, then wraps it in a
     * circular RoundedBitmapDrawable.
     */
    private Drawable createRoundImageWithBorder(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int bitmapSquareWidth = Math.min(bitmapWidth, bitmapHeight);        // bitmap的宽高中的小值
        int newBitmapSquareWidth = bitmapSquareWidth + 0;

        Bitmap output = Bitmap.createBitmap(newBitmapSquareWidth, newBitmapSquareWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        // Offsets are zero or negative and use integer division: a 200x300 bitmap gives a 200
        // square drawn at (0, -50), so the middle 200 rows are kept.
        canvas.drawBitmap(bitmap, (newBitmapSquareWidth - bitmapWidth) / 2, (newBitmapSquareWidth - bitmapHeight) / 2, null);      // 将源bitmap绘制到这个圆角的bitmap之中
        Paint mPaint = new Paint();
        //“空心”
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Border_Width);         //外框的宽度
        mPaint.setColor(Color.WHITE);
        RoundedBitmapDrawable roundedBitmapDrawable
                = RoundedBitmapDrawableFactory.create(context.getResources(), output);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        // setCircular clips the square bitmap to a circle.
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    private View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Reads the position stored by onBindChildHolder and reports a whole-row click as type 0.
        final int position = (int) v.getTag();
        itemsListener.onSwipeItemClick(position, stcyServicTotal.get(position), 0);  //携带类型去数据的获取位置
    }

    /**
     * Only these two types stretch across all spans in both grid and staggered layouts.
     */
    private boolean isFullSpanType(int type) {
        return type == TYPE_VIEWPAGER || type == TYPE_GROUP;
    }

}
