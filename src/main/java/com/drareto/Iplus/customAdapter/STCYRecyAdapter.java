/*
 * Lists STCY members as RecyclerView rows, filling only those with status "1" with avatar, name,
 * role icon, activity count, time length, specialty and phone number. The viewpagetype given to
 * the constructor decides whether the phone is masked, and the method string decides whether
 * clicks do anything: only "GetOrganizationMembersList" forwards the clicked entry. The adapter
 * itself is the click listener for every row and finds the row through the position tag set while
 * binding. Clicks are gated by the loding flag, which the owner resets through setloding after
 * handling one.
 */
package com.drareto.Iplus.customAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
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
import com.drareto.Iplus.model.DSHCY;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.SystemMess;

import java.util.ArrayList;
import java.util.List;

public class STCYRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Context and method belong to each adapter instance.
     */
    private Context context;
    /**
     * Backing list, created empty in the constructor; there is no row cap, so every entry, hidden
     * ones included, takes a position.
     */
    private List<STCY> stcyServicTotal;
    public STCYRecyAdapter.CommDynAdItemsListener itemsListener;
    /**
     * Only the value "GetOrganizationMembersList" makes onClick forward a click; with any other
     * value clicks do nothing.
     */
    private String method;
    /**
     * A value of "0" masks phone numbers while binding; any other value shows them in full.
     */
    private String mViewPagerType;
    /**
     * Click gate shared by all rows: "0" accepts a click, "1" blocks every click until setloding
     * runs.
     */
    private String loding = "0";

    public STCYRecyAdapter(String viewpagetype, Context context, String method2) {
        super();
        mViewPagerType = viewpagetype;
        this.context = context;
        this.method = method2;
        stcyServicTotal = new ArrayList<>();
    }

    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, List<STHD> sthdTotal, List<SQST> SqstTotal, List<STDT> stdts, STCY item, int flag, DSHCY dshcyItem, List<Diss> dissesTotal, SystemMess systemMess);
    }

    public void setloding() {
        loding = "0";
    }

    public void setItemsListener(STCYRecyAdapter.CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Empties the list and refreshes, leaving the adapter with zero rows.
     */
    public void notifyData() {
        stcyServicTotal.clear();
        this.notifyDataSetChanged();
    }

    public void setStcyList(List<STCY> vplist) {
        stcyServicTotal.clear();
        this.stcyAppendList(vplist);
    }

    /**
     * Appends without dropping existing entries, then rebinds every visible row.
     */
    public void stcyAppendList(List<STCY> datas) {
        stcyServicTotal.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stcyServicTotal != null ? stcyServicTotal.size() : 0;
    }

    /**
     * This adapter is the one listener attached to every inflated row; onClick tells rows apart
     * only by the tag set in onBindChildHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View childView = inflate(parent, R.layout.stcy_lists_items);
        childView.setOnClickListener(this);
        return new ChildHolder(childView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        // onClick reads this tag back as the position, so it is set on every bind, hidden rows
        // included.
        holder.itemView.setTag(position);
        // Only rows whose status is "1" get their views filled. Other rows are hidden.
        if (stcyServicTotal.get(position).getStatus().equals("1")) {
            holder.relat.setVisibility(View.VISIBLE);
            loadCirclePic(context, stcyServicTotal.get(position).getHeadImg(), holder.dyimg);
            holder.title.setText(stcyServicTotal.get(position).getUsername());
            // cs_img is shown only for a type exactly equal to 创始人; every other type gets pu_img.
            if (stcyServicTotal.get(position).getType().equals("创始人")) {
                holder.membernew.setImageDrawable(context.getResources().getDrawable(R.drawable.cs_img));
            } else {
                holder.membernew.setImageDrawable(context.getResources().getDrawable(R.drawable.pu_img));
            }
            // Hides the divider under the last list entry and shows it on all others, overriding
            // whatever a recycled holder kept.
            if (position == stcyServicTotal.size() - 1) {
                holder.xian_img.setVisibility(View.GONE);
            } else {
                holder.xian_img.setVisibility(View.VISIBLE);
            }
            holder.adress.setText("活动次数：" + stcyServicTotal.get(position).getActivityCount());
            holder.time.setText("贡献时长：" + stcyServicTotal.get(position).getTimeLength());
            // The specialty is compared with the text "null", not Java null, so a value that
            // arrived as that text shows the 暂无 placeholder.
            if (stcyServicTotal.get(position).getSpecialty().equals("null")) {
                holder.jrst.setText("特长：" + "暂无");
            } else {
                holder.jrst.setText("特长：" + stcyServicTotal.get(position).getSpecialty());
            }
            // Mask the middle digits of the phone number in view type "0"
            if (mViewPagerType.equals("0")) {
                // Keeps the first 3 and last 4 characters, for example "12345678901" becomes
                // "123****8901". A phone shorter than 4 characters is shown as it is.
                String phone = stcyServicTotal.get(position).getPhone().toString();
                // For 4 to 6 characters the kept parts overlap, so "12345" becomes "123****2345".
                if (phone.length() >= 4) {
                    holder.hdzt.setText("联系电话：" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
                } else {
                    holder.hdzt.setText("联系电话：" + phone);
                }
            } else {
                // Any other view type shows the number unmasked.
                holder.hdzt.setText("联系电话：" + stcyServicTotal.get(position).getPhone());
            }
        } else {
            // Only the inner layout is hidden; the row view itself stays in the list with its tag
            // set.
            holder.relat.setVisibility(View.GONE);
        }
    }


    private View inflate(ViewGroup viewGroup, int layoutId) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return from.inflate(layoutId, viewGroup, false);
    }

    @Override
    public void onClick(View item) {
        // The tag is the Integer position stored while binding.
        int position = (Integer) item.getTag();
        if (method.equals("GetOrganizationMembersList")) {
            // The first click sets the gate to "1" and forwards the member with flag 0 and null
            // for every other list and item argument; later clicks are dropped until setloding
            // resets the gate.
            if (loding.equals("0")) {
                loding = "1";
                itemsListener.onSwipeItemClick(position, null, null, null, stcyServicTotal.get(position), 0, null, null, null);
            }
            return;
        }
    }

    /**
     * Caches the ten child views looked up in the constructor; the other fields stay null.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView hdzt;
        TextView adress;
        TextView jrst;
        LinearLayout stdt;
        TextView hdxz;
        ImageView img;
        TextView content;
        View itemView;
        TextView delet;
        TextView phone;
        RelativeLayout relat;
        ImageView dyimg;
        ImageView xian_img;
        ImageView membernew;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            relat = (RelativeLayout) itemView.findViewById(R.id.zs);
            dyimg = (ImageView) itemView.findViewById(R.id.dyImg);
            xian_img = (ImageView) itemView.findViewById(R.id.xian_img);
            membernew = (ImageView) itemView.findViewById(R.id.membernew);
            adress = (TextView) itemView.findViewById(R.id.dyadress);
            title = (TextView) itemView.findViewById(R.id.dyName);
            hdzt = (TextView) itemView.findViewById(R.id.hdzt);
            time = (TextView) itemView.findViewById(R.id.dyTime);
            delet = (TextView) itemView.findViewById(R.id.delet);
            jrst = (TextView) itemView.findViewById(R.id.tc);
        }
    }

    /**
     * The cast needs an Activity Context, and nothing loads once that Activity is finishing. The
     * URL goes to Glide without any http check; user_headlist shows while loading and on error,
     * and setResource is overridden so the decoded bitmap is shown as a circle.
     */
    private void loadCirclePic(Context context, String imgUrl, ImageView iv) {
        if (!((Activity) context).isFinishing()) {
            final ImageView imageView = iv;
            Glide.with(context).load(imgUrl).asBitmap()
                    .placeholder(R.drawable.user_headlist).error(R.drawable.user_headlist).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            imageView.setImageDrawable(createRoundImageWithBorder(resource));
                        }
                    });
        }

    }

    // Crops the bitmap to a centered square and wraps it in a circular drawable
    private Drawable createRoundImageWithBorder(Bitmap resource) {
        int mPicWidth = resource.getWidth();
        int mPicHight = resource.getHeight();
        int mCirleBorderWidth = 0;
        int zoomwidth = mPicWidth;
        if (mPicWidth > mPicHight) {
            zoomwidth = mPicHight;
        }
        // With border width 0 the square side is the shorter edge, so a 90x160 portrait bitmap
        // gives a 90x90 target.
        int wh = zoomwidth + mCirleBorderWidth;

        Bitmap target = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // The negative offset on the longer axis centres the crop: for 90x160 the bitmap is drawn
        // at (0, -35), keeping rows 35 to 124.
        canvas.drawBitmap(resource, (wh - mPicWidth) / 2, (wh - mPicHight) / 2, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mCirleBorderWidth);
        paint.setColor(0xffffffff);

        // Resources come from the adapter's context field; setCircular clips the square to a
        // circle.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), target);
        drawable.setGravity(Gravity.CENTER);
        drawable.setCircular(true);
        return drawable;
    }

}
