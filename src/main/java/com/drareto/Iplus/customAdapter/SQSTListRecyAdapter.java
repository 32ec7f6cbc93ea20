/*
 * Shows SQST records as a list of cards and forwards card, praise and share taps to one listener.
 * Callers fill the list with setList or append, and patch single records with setdz, setlook or
 * setnotdz; each of these triggers a full refresh. Every tap passes a shared string flag: the
 * first tap sets it and is dispatched, and later taps are dropped until setloding() clears it.
 * Logos become circular bitmaps through Glide, and background images load through Picasso. Binding
 * also sets each row's position as the tag on its view, which the shared row click handler reads
 * back.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drareto.Iplus.R;
import com.drareto.Iplus.model.DSHCY;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.SystemMess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SQSTListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private static final int TYPE_VIEWPAGER = 0;

    private static final int TYPE_GROUP = 1;

    private static final int TYPE_CHILD = 2;

    /**
     * Per instance, so each adapter uses the context it was constructed with.
     */
    private Context context;

    /**
     * Backing list for all rows. The listener receives this same list object, not a copy, so
     * positions it gets index straight into it.
     */
    private List<SQST> chartServicTotal;

    public CommDynAdItemsListener itemsListener;

    /**
     * Click gate: "0" lets the next tap through and switches to "1"; while it is "1" every row,
     * praise and share tap is ignored until setloding() is called.
     */
    private String loding="0";

    /**
     * This adapter fills only the position, the whole list and a choose code (-1 row tap, 1 share,
     * 2 praise); every other argument is null.
     */
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int posion, List<STHD> sthdTotal, List<SQST> sqstTotal, List<STDT>  stdtTotal,STCY sTCY,int choose ,DSHCY dshcy,List<Diss> diss,SystemMess systemMess);
    }

    public void setloding(){
        loding="0";
    }
    /**
     * Updates only the first record whose id equals orgId, and refreshes even when none matches;
     * orgId must be non-null because equals is called on it.
     */
    public void setdz(String orgId,String praiseCount,String praiseStatus){
        for(int i=0;i<chartServicTotal.size();i++){
            if(orgId.equals(chartServicTotal.get(i).getId())){
                chartServicTotal.get(i).setPraiseStatus(praiseStatus);
                chartServicTotal.get(i).setPraiseCount(praiseCount);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The click count is held as a string, so it is parsed, incremented and turned back into text,
     * e.g. "7" becomes "8"; a non-numeric value makes Integer.valueOf throw.
     */
    public void setlook(String orgId){
        for(int i=0;i<chartServicTotal.size();i++){
            if(orgId.equals(chartServicTotal.get(i).getId())){
                chartServicTotal.get(i).setClickNum(Integer.valueOf(chartServicTotal.get(i).getClickNum())+1+"");
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void notifyData(){
        chartServicTotal.clear();
            notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener commDynAdItemsListener) {
        this.itemsListener = commDynAdItemsListener;
    }


    public SQSTListRecyAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<SQST>();
    }
    /**
     * i is a list index. dz "1" marks the record praised and adds one, e.g. count "5" becomes "6";
     * dz "2" unmarks it and subtracts one; any other dz changes nothing but still refreshes.
     */
    public void setnotdz(String dz,int i) {
        if(dz.equals("1")){
            chartServicTotal.get(i).setPraiseStatus("1");
            chartServicTotal.get(i).setPraiseCount(Integer.valueOf(chartServicTotal.get(i).getPraiseCount())+1+"");
        }else if(dz.equals("2")){
            chartServicTotal.get(i).setPraiseStatus("0");
            chartServicTotal.get(i).setPraiseCount(Integer.valueOf(chartServicTotal.get(i).getPraiseCount())-1+"");
        }
        notifyDataSetChanged();
    }
    /**
     * Clearing and then appending keeps the same list object, so a list already handed to the
     * listener sees the new contents.
     */
    public void setList(List<SQST> results) {
        chartServicTotal.clear();
        append(results);
    }
    public void append(List<SQST> results) {
        chartServicTotal.addAll(results);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size(): 0;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // On a grid, header types fill a whole row (span count) and all others take one cell;
        // other layout managers are left as they are.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();

                    return isFullSpanType(adapter.getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;

                }

            });
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Staggered grids have no span lookup, so full width is set on each header item's layout
        // params as it is attached.
        int type = getItemViewType(holder.getLayoutPosition());
        if (isFullSpanType(type)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private boolean isFullSpanType(int type) {
        return type == TYPE_VIEWPAGER || type == TYPE_GROUP;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
            type = TYPE_CHILD;
        return type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType is run through getItemViewType, which returns TYPE_CHILD for any input, so each
        // holder created is a ChildHolder with this adapter as its click listener.
        switch (getItemViewType(viewType)) {
            case TYPE_VIEWPAGER:
                // the pager view is inflated but not used; the child holder is still returned
                v = inflate(parent, R.layout.layout_viewpager);
            case TYPE_CHILD:
                v = inflate(parent, R.layout.sqst_lists_items);
                v.setOnClickListener(this);
                return new ChildHolder(v);
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_VIEWPAGER:
                break;
            case TYPE_GROUP:
                break;
            case TYPE_CHILD:
                onBindChildHolder((ChildHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        // The tag carries the position to onClick, which serves every row.
        holder.itemView.setTag(position);

            Log.e(",","onBindChildHolder");
            holder.title.setText(chartServicTotal.get(position).getOrgName());
            holder.content.setText(chartServicTotal.get(position).getOrgTerritory());
            holder.dznum.setText(chartServicTotal.get(position).getPraiseCount());
            holder.scnum.setText(chartServicTotal.get(position).getMenbersCount());
            holder.llnum.setText(chartServicTotal.get(position).getClickNum());
            holder.time.setText(chartServicTotal.get(position).getAddress());
            // The item address is shown in the view held as time.
            loadCirclePic(context, chartServicTotal.get(position).getLogo(), holder.stlogo, R.drawable.st_img);
            // Status "0" gives the unpraised icon and hint colour, and "1" the praised ones; any
            // other value leaves whatever icon and colour the recycled view last showed.
            if(chartServicTotal.get(position).getPraiseStatus().toString().equals("0")){
                holder.dzimg.setImageDrawable(context.getResources().getDrawable(R.drawable.dz_no));
                holder.dznum.setTextColor(context.getResources().getColor(R.color.tishicolor));
            }else if(chartServicTotal.get(position).getPraiseStatus().toString().equals("1")){
                holder.dzimg.setImageDrawable(context.getResources().getDrawable(R.drawable.dz_yes));
                holder.dznum.setTextColor(context.getResources().getColor(R.color.ztys));
            }
            // For a non-http value, any pending Picasso load on this recycled view is cancelled
            // first, so an image from an earlier row cannot arrive later and replace the default.
            if(chartServicTotal.get(position).getBgImgUrl().startsWith("http")) {
                Picasso.with(context).load(chartServicTotal.get(position).getBgImgUrl().toString()).tag("yhdlist").placeholder(R.drawable.orgmr).into(holder.img);
            }else{
                Picasso.with(context).cancelRequest(holder.img);
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.orgmr));
            }


        // position is captured at bind time; praise taps send choose 2 and share taps send choose
        // 1, both behind the same gate as row taps.
        holder.dzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loding.equals("0")){
                    loding="1";
                    itemsListener.onSwipeItemClick(position,  null, chartServicTotal,  null,null, 2,null,null,null);
                }

            }
        });
        holder.sharel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loding.equals("0")){
                    loding="1";
                    itemsListener.onSwipeItemClick(position,  null, chartServicTotal,  null,null,  1,null,null,null);
                }
            }
        });
    }




    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * context must be an Activity or the cast throws; nothing loads while that activity is
     * finishing. The same resource serves as placeholder and error image.
     */
    private void loadCirclePic(final Context context, String pathUrl, final ImageView imageView, int resId) {
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        // setResource is overridden so the loaded bitmap is shown as a circular drawable rather
        // than as the plain bitmap.
        Glide.with(context).load(pathUrl).asBitmap().placeholder(resId).error(resId).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {

                imageView.setImageDrawable(createRoundImageWithBorder(context, resource));
            }
        });
    }
    private Drawable createRoundImageWithBorder(Context context, Bitmap bitmap) {
        // The bitmap is centred in a square whose side is the shorter edge plus border (border is
        // 0 here).
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int border=0;
        int newRect = Math.min(width, height) + border;

        Bitmap newBp = Bitmap.createBitmap(newRect, newRect, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBp);
        // For a 200x100 bitmap the side is 100, left = (100-200)/2 = -50 and top = 0, so 50 px is
        // cut from each side.
        int left = (newRect - width) / 2;
        int top = (newRect - height) / 2;
        canvas.drawBitmap(bitmap, left, top, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // In Android a stroke width of 0 draws a one-pixel hairline, so the white ring is a
        // hairline around the circle.
        paint.setStrokeWidth(0);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, newRect / 2, paint);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), newBp);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer, which onBindChildHolder sets before any tap can reach this
        // handler.
        int position = (Integer) v.getTag();
        if(loding.equals("0")){
            loding="1";
            itemsListener.onSwipeItemClick(position, null, chartServicTotal,  null,null,-1,null,null,null);
        }
    }

    /**
     * The constructor looks up only some of these views; dyimg, zzlx, jrst and phone are never
     * assigned and stay null.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView hdxz;
        TextView title;
        ImageView img;
        ImageView dzimg;
        ImageView stlogo;
        TextView time;
        TextView adress;
        TextView hdzt;
        TextView dznum;
        TextView llnum;
        TextView scnum;
        TextView content;
        LinearLayout dzl;
        LinearLayout sharel;
        ImageView dyimg;
        TextView zzlx;
        TextView jrst;
        TextView phone;


        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

                hdxz = (TextView) itemView.findViewById(R.id.hdxz);
                img = (ImageView) itemView.findViewById(R.id.dyImg);
                stlogo = (ImageView) itemView.findViewById(R.id.stlogo);
                dzimg = (ImageView) itemView.findViewById(R.id.dzimg);
                title = (TextView) itemView.findViewById(R.id.dyName);
                hdzt = (TextView) itemView.findViewById(R.id.hdzt);
                time = (TextView) itemView.findViewById(R.id.dyTime);
                dznum = (TextView) itemView.findViewById(R.id.dznum);
                llnum = (TextView) itemView.findViewById(R.id.llnum);
                scnum = (TextView) itemView.findViewById(R.id.scnum);
                adress = (TextView) itemView.findViewById(R.id.dyadress);
                content = (TextView) itemView.findViewById(R.id.sthdnew);
                dzl = (LinearLayout) itemView.findViewById(R.id.dzl);
                sharel = (LinearLayout) itemView.findViewById(R.id.sharel);

        }
    }

}
