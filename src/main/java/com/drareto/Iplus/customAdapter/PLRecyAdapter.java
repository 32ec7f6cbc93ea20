/*
 * Lists comments (Diss items), each with the author's circular head image, name, time, content and
 * identity badge. Behaviour depends on the method name given to the constructor: only
 * "GetCommentManagementListApi" creates the list, reads the screen width and inflates diss_items.
 * Data arrives through setDissList or dissAppendList and is emptied by notifyData. Every position
 * reports the same child view type, so the grid span lookup and the staggered full-span hook give
 * each item a single cell.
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
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 评论列表适配器
 *
 */

public class PLRecyAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private static final int TYPE_VIEWPAGER = 0;//轮播图
    private static final int TYPE_GROUP = 1;    //标题
    private static final int TYPE_CHILD = 2;    //内容
    /**
     * Each instance keeps its own context and method name.
     */
    private Context context;
    /**
     * Compared against "GetCommentManagementListApi" in the constructor, notifyData,
     * onCreateViewHolder, onBindChildHolder and ChildHolder.
     */
    private String method;
    private String loding = "0";
    /**
     * Null unless the method name matched, in which case getItemCount returns 0.
     */
    private List<Diss> dissServicTotal;//论坛
    private int screenWidth;

    public PLRecyAdapter(Context context ,String name) {
        this.context = context;
        this.method = name;
        // Only this name creates the list and reads the screen width; any other name leaves
        // dissServicTotal null and screenWidth 0.
        if(method.equals("GetCommentManagementListApi")){
            dissServicTotal =new ArrayList<>();
            screenWidth= DensityUtil.getScreenWidth(context);
        }
    }

    public void setloding(){
        loding ="0";
    }

    /**
     * In comment mode this empties the list before refreshing; in any other mode it only
     * refreshes.
     */
    public void notifyData(){
        if(method.equals("GetCommentManagementListApi")){
            dissServicTotal.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Works on the comment-mode list, which it clears unconditionally; dissAppendList then appends
     * and does the notify.
     */
    public void setDissList(List<Diss> list){
        dissServicTotal.clear();
        dissAppendList(list);
    }

    public void dissAppendList(List<Diss> list){
        dissServicTotal.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return dissServicTotal != null ? dissServicTotal.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup: full-span types fill a row and the rest
        // take one cell. With getItemViewType fixed at TYPE_CHILD, every item takes one cell.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int index) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (isFullSpanType(adapter.getItemViewType(index))) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered layouts mark full-span rows on their layout params as they attach; TYPE_CHILD
        // is not a full-span type, so rows here keep normal params.
        if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_CHILD for any argument, so viewType1 is always TYPE_CHILD
        // and the switch takes the case that leaves childView unset.
        int viewType1 = getItemViewType(viewType);
        View childView = null;

        switch (viewType1) {
            case TYPE_VIEWPAGER:
                childView = inflate(parent, R.layout.layout_viewpager);
                break;
            case TYPE_CHILD:
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }

        // The layout is chosen by method name: comment mode inflates diss_items, and any other
        // name leaves childView null when the holder is built.
        if(method.equals("GetCommentManagementListApi")){//论坛==评论
            childView = inflate(parent, R.layout.diss_items);
        }
        return new ChildHolder(childView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_CHILD rows are bound; other types fall through without binding.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CHILD:
                onBindChildHolder((ChildHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single row kind for every position, which decides the span and binding paths above.
        return TYPE_CHILD;
    }


    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * TYPE_VIEWPAGER and TYPE_GROUP span the full width; TYPE_CHILD and anything else take one
     * cell.
     */
    private boolean isFullSpanType(int type) {
        switch (type) {
            case TYPE_VIEWPAGER:
            case TYPE_GROUP:
                return true;
            default:
                return false;
        }
    }


    private void onBindChildHolder(ChildHolder holder, int position) {

        holder.itemView.setTag(position);
        // Fields are filled only in comment mode, which matches the views ChildHolder looks up.
        if(method.equals("GetCommentManagementListApi")){//论坛==评论
            holder.title.setText(dissServicTotal.get(position).getUserName());
            holder.time.setText(dissServicTotal.get(position).getAddTime());
            holder.zzlx.setText(dissServicTotal.get(position).getContent());
            loadCirclePic(context,dissServicTotal.get(position).getHeadImg(),holder.img);
            // The badge is 120/1080 of the screen width, for example 80 px on a 720 px screen, the
            // same size given to the avatar in ChildHolder.
            AssistantUtil.IdentityAdd(context,dissServicTotal.get(position).getIdentity(),holder.headback,holder.identityl,screenWidth * 120 / 1080,0);
        }
    }



    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img;//头像
        TextView  title;//用户名
        TextView  time;//添加时间
        TextView  content;
        TextView  adress;
        TextView  zzlx;//评论内容
        TextView  phone;
        TextView  jrst;
        TextView  hdxz;
        TextView  hdzt;
        ImageView dyimg;
        LinearLayout  stdt;
        LinearLayout headback;
        LinearLayout identityl;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Views are looked up only in comment mode, because only then is diss_items inflated.
            if(method.equals("GetCommentManagementListApi")) {//论坛==评论
                this.img = (ImageView) itemView.findViewById(R.id.userimg);
                this.zzlx = (TextView) itemView.findViewById(R.id.content);
                this.time = (TextView) itemView.findViewById(R.id.addtime);
                this.title = (TextView) itemView.findViewById(R.id.username);

                this.headback = (LinearLayout) itemView.findViewById(R.id.headback);
                this.identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
                // The frame is 150/1080 of the width with 10 px padding on each side, and the
                // avatar is 120/1080. On a 1080 px screen the frame is 150, leaving 130 inside for
                // a 120 px avatar.
                RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
                headback.setLayoutParams(Params);
                headback.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(screenWidth * 120 / 1080, screenWidth * 120 / 1080);
                img.setLayoutParams(Params1);

            }
        }
    }


    @Override
    public void onClick(View v) {

    }


    //圆形头像
    private void loadCirclePic(Context context, String url, final ImageView imageView) {
        // The context must be an Activity for this cast; loading is skipped while it is finishing,
        // so no request starts for a closing screen.
        if (!((Activity)context).isFinishing()) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.user_headlist)
                    .error(R.drawable.user_headlist)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Each decoded bitmap is cropped to a centered square and made
                            // circular before display.
                            imageView.setImageDrawable(createRoundImageWithBorder(resource));
                        }
                    });
        }
    }


    /**圆头像平面方法
     * @param bitmap
     */
    private Drawable createRoundImageWithBorder(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // With a border width of 0, newDiameter equals the smaller side of the bitmap.
        final int borderWidth =0; //外边框宽度
        final int diameter = Math.min(width, height);
        final int newDiameter = diameter + borderWidth * 2;
        final Bitmap output = Bitmap.createBitmap(newDiameter, newDiameter, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        // Centering offsets: for a 200x300 bitmap the diameter is 200, x = 0 and y = (200-300)/2 =
        // -50, so the middle 200 rows land in the square and the rest is clipped.
        int x = (newDiameter - width) / 2;
        int y = (newDiameter - height) / 2;
        canvas.drawBitmap(bitmap, x, y, null);
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.WHITE);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), output);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        // Circular mode clips the square output to a circle, giving the round head image.
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

}
