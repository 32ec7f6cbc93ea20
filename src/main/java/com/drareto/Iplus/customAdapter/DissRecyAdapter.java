/*
 * Shows a list of Diss posts in a RecyclerView, each row with user name, time, text, a circular
 * avatar and identity markers. Callers fill it through setList, which clears the list and
 * delegates to append, and append triggers a full refresh. getItemCount then caps the visible rows
 * unless the adapter was built with type 3. Row sizes are scaled from the screen width read once
 * in the constructor. Avatars load through Glide in loadCirclePic, which hands each decoded bitmap
 * to createRoundImageWithBorder to draw a bordered circle.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class DissRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Diss> sqstServicTotal;
    /**
     * Decides whether getItemCount caps the number of rows; only the value 3 shows every item.
     */
    private final int mType;
    /**
     * Screen width in pixels, used as the base for every row size, which is scaled against a
     * 1080-wide design. It is read in the constructor, before any holder can be created.
     */
    private int screenWidth;

    class ChildHolder extends RecyclerView.ViewHolder {
        public TextView username,content,addtime;
        public ImageView img;
        View itemView;
        private LinearLayout headback,identityl;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView)itemView.findViewById(R.id.userimg);
            content = (TextView)itemView.findViewById(R.id.content);
            addtime = (TextView)itemView.findViewById(R.id.addtime);
            username = (TextView)itemView.findViewById(R.id.username);
            headback=(LinearLayout)itemView.findViewById(R.id.headback);
            identityl=(LinearLayout)itemView.findViewById(R.id.identityl);

            // The avatar frame is 150/1080 of the screen width: 150 px on a 1080 px screen, 100 px
            // on a 720 px one. The image inside is set to 135/1080 (90 px on 720), so it fits
            // within the frame and its 5 px padding.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth*150/1080,screenWidth*150/1080);
            headback.setLayoutParams(params);
            headback.setPadding(5,5,5,5);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth*135/1080,screenWidth*135/1080);
            img.setLayoutParams(params1);
        }
    }

    public DissRecyAdapter(int mType,Context context) {
        this.mType = mType;
        this.context = context;
        screenWidth = DensityUtil.getScreenWidth(context);
        sqstServicTotal = new ArrayList<Diss>();
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * Clearing first makes the following append fill an empty list, so the result holds only
     * sqstServicList.
     */
    public void setList(List<Diss> sqstServicList) {
       sqstServicTotal.clear();
       append(sqstServicList);
    }

    /**
     * Adds to the end and redraws every row. The argument must be non-null, because addAll is
     * called on it directly.
     */
    public void append(List<Diss> sqstServicList) {
        sqstServicTotal.addAll(sqstServicList);
        Log.e("sqstServicTotal","sqstServicTotal===="+sqstServicTotal.size());
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Example: with 25 items, type 3 returns 25 and any other type returns 10, while 4 items
        // give 4 for every type.
        if(sqstServicTotal!=null) {
            if (mType == 3) {
                return sqstServicTotal.size();
            }else {
                if(sqstServicTotal.size()>10){
                    return 10;
                }else {
                    return sqstServicTotal.size();
                }
            }
        }else {
            return  0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View root = inflate(parent, R.layout.diss_items);
        final ChildHolder holder = new ChildHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        onBindChildHolder((ChildHolder) holder, i);
    }

    /**
     * toString is called on each Diss field, so every one of them must be set for the row to bind.
     */
    private void onBindChildHolder(ChildHolder holder, final int i) {
        holder.itemView.setTag(i);

        holder.username.setText(sqstServicTotal.get(i).getUserName().toString());
        holder.addtime.setText(sqstServicTotal.get(i).getAddTime().toString());
        holder.content.setText(sqstServicTotal.get(i).getContent().toString());
        loadCirclePic(context, sqstServicTotal.get(i).getHeadImg().toString(), holder.img, R.drawable.user_headlist, 1);

        // The identity markers are sized at 110/1080 of the screen width, for example 110 px on a
        // 1080 px screen.
        AssistantUtil.IdentityAdd(context,sqstServicTotal.get(i).getIdentity(),holder.headback,holder.identityl,screenWidth*110/1080,0);

    }
    private View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
    /**
     * Loads url as a bitmap and caches it on disk, showing placeholder both while loading and on
     * failure. setResource is overridden so the decoded bitmap is never shown as it is, only the
     * bordered circle built from it. borderWidthHalf becomes the border's stroke width.
     */
    private void loadCirclePic(final Context context, String url, final ImageView imageView, int placeholder, final int borderWidthHalf) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        imageView.setImageDrawable(createRoundImageWithBorder(context, bitmap, borderWidthHalf));
                    }
                });
    }
    private Drawable createRoundImageWithBorder(final Context context, Bitmap bitmap, final int borderWidthHalf) {
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        final int borderWidthHalf1 = borderWidthHalf;

        // The canvas is a square as wide as the shorter side plus the border width, and the bitmap
        // is centred on it, so the longer side gets a negative offset and is cropped. Example: a
        // 200x100 bitmap with border 1 gives a 101 square with offsets (101-200)/2 = -49 and
        // (101-100)/2 = 0.
        final int bitmapSquareWidth = Math.min(bitmapWidth, bitmapHeight) + borderWidthHalf1;

        Bitmap squared = Bitmap.createBitmap(bitmapSquareWidth, bitmapSquareWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squared);

        final int width = (bitmapSquareWidth - bitmapWidth) / 2;
        final int height = (bitmapSquareWidth - bitmapHeight) / 2;
        canvas.drawBitmap(bitmap, width, height, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidthHalf1);
        paint.setColor(context.getResources().getColor(R.color.ztys));
        // The ring is centred with a radius of half the square, which is 50 for a 101 square, so
        // half of the stroke falls outside the canvas.
        canvas.drawCircle(canvas.getWidth() / 2,
                canvas.getWidth() / 2,
                bitmapSquareWidth / 2,
                paint);
        RoundedBitmapDrawable image = RoundedBitmapDrawableFactory.create(context.getResources(), squared);
        image.setGravity(Gravity.CENTER);
        // Circular mode clips the square to a circle, hiding the corners outside the ring.
        image.setCircular(true);
        return image;
    }
}
