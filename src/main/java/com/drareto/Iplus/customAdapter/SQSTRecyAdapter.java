/*
 * Shows up to ten SQST entries as RecyclerView rows, each with the org name, the members count,
 * the address, the value from getOrgTerritory and a circular logo. Callers fill the list through
 * setList, which clears it and then calls append, and append triggers the refresh. Binding reads
 * the list by position, loads logos starting with "http" through Glide into a circular drawable,
 * and installs a click listener that forwards the row to itemsListener with status -2 or -1. The
 * listener must be set before the first click, and the Context must be an Activity because the
 * image loader casts it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SQST;

import java.util.ArrayList;
import java.util.List;

public class SQSTRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each adapter keeps the context it was constructed with.
     */
    private Context context;
    /**
     * Backing list, created empty in the constructor; setList and append change it, and every bind
     * and click reads from it by position.
     */
    private List<SQST> sqstServicTotal;
    public SQSTRecyAdapter.sqstfwItemsListener itemsListener;

    public SQSTRecyAdapter(Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
    }

    public interface sqstfwItemsListener {
        void onItemClick(int position, SQST sqsc, int status);
    }

    public void setItemsListener(SQSTRecyAdapter.sqstfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public void setList(List<SQST> sqsc) {
        sqstServicTotal.clear();
        this.append(sqsc);
    }

    /**
     * Adds to the current entries instead of replacing them; notifyDataSetChanged rebinds every
     * visible row, so one call per batch is enough.
     */
    public void append(List<SQST> datas) {
        sqstServicTotal.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Caps the row count at ten: with 14 entries only the first 10 are shown, and with 3 entries
     * all 3 are.
     */
    @Override
    public int getItemCount() {
        if (sqstServicTotal != null) {
            if (sqstServicTotal.size() > 10) {
                return 10;
            } else {
                return sqstServicTotal.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * The cast throws ClassCastException if the adapter was built with a non-Activity Context, and
     * nothing loads once the Activity is finishing. The load decodes to a Bitmap, shows
     * user_headlist while loading and on failure, and overrides setResource so the bitmap is shown
     * through createRoundImageWithBorder instead of as is.
     */
    private void loadCirclePic(Context context, String imgUrl, ImageView iv) {
        if (!((Activity) context).isFinishing()) {
            final ImageView imageView = iv;
            Glide.with((Activity) context).load(imgUrl).asBitmap()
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
        // The border width is 0, so the square side is the shorter edge: a 200x100 bitmap gives a
        // 100x100 target.
        int wh = zoomwidth + mCirleBorderWidth;

        Bitmap target = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // Offsets are zero or negative, shifting the longer axis by half its excess: for 200x100
        // the bitmap is drawn at (-50, 0), so columns 50 to 149 land in the square.
        canvas.drawBitmap(resource, (wh - mPicWidth) / 2, (wh - mPicHight) / 2, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mCirleBorderWidth);
        paint.setColor(0xffffffff);

        // Resources come from the adapter's context field, not loadCirclePic's parameter;
        // setCircular clips the square to a circle.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), target);
        drawable.setGravity(Gravity.CENTER);
        drawable.setCircular(true);
        return drawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View childView = inflate(parent, R.layout.sqst_list_items);
        return new ChildHolder(childView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    /**
     * position is captured as final, so the click listener uses the index from bind time.
     */
    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(sqstServicTotal.get(position).getOrgName());
        holder.time.setText(sqstServicTotal.get(position).getMenbersCount());
        holder.adress.setText(sqstServicTotal.get(position).getAddress());
        holder.zzlx.setText(sqstServicTotal.get(position).getOrgTerritory());
        // getLogo must be non-null here, or startsWith throws.
        if (sqstServicTotal.get(position).getLogo().startsWith("http")) {
            loadCirclePic(context, sqstServicTotal.get(position).getLogo().toString(), holder.img);
        } else {
            // Clearing the ImageView cancels any Glide load still pending from an earlier row that
            // used this recycled holder, so it cannot later overwrite the default drawable.
            Glide.clear(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.user_headlist));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status -2 is sent only when level is "0" and join status is "-1" together; every
                // other combination sends -1. Without a listener set, the click throws
                // NullPointerException.
                if (sqstServicTotal.get(position).getLevel().equals("0") && sqstServicTotal.get(position).getJoinStatus().equals("-1")) {
                    itemsListener.onItemClick(position, sqstServicTotal.get(position), -2);
                } else {
                    itemsListener.onItemClick(position, sqstServicTotal.get(position), -1);
                }
            }
        });
        // Hides the divider on the last list entry and restores it on every other row, because a
        // recycled holder keeps the visibility from its last use.
        if (position == sqstServicTotal.size() - 1) {
            holder.xian_img.setVisibility(View.GONE);
        } else {
            holder.xian_img.setVisibility(View.VISIBLE);
        }
    }


    private View inflate(ViewGroup viewGroup, int layoutId) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return from.inflate(layoutId, viewGroup, false);
    }

    /**
     * Holds the child views looked up once per inflated row; only the six assigned in the
     * constructor are non-null.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView jrst;
        TextView adress;
        TextView time;
        TextView zzlx;
        TextView status;
        ImageView img;
        ImageView xian_img;
        View itemView;
        RelativeLayout xl;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            xian_img = (ImageView) itemView.findViewById(R.id.xian_img);
            title = (TextView) itemView.findViewById(R.id.dyName);
            time = (TextView) itemView.findViewById(R.id.dyTime);
            adress = (TextView) itemView.findViewById(R.id.dyadress);
            zzlx = (TextView) itemView.findViewById(R.id.fwly);
        }
    }


    public void start() {
    }

    public void stop() {
    }

}
