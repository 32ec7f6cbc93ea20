/*
 * Lists HDDiss review entries in a RecyclerView. Each hddiss_items row shows the user name, time,
 * suggestion text, a circular avatar, an identity area and a rating bar sized by the grade.
 * setList replaces the stored entries and append extends them; both refresh the view. Sizes are
 * scaled from a 1080-pixel-wide design using the screen width read once in the constructor, and
 * the holder applies them when a row is created. mType only decides whether the avatar block gets
 * a left margin. Avatars load through Glide and are cropped to a centered square with a thin ring
 * before being drawn as a circle.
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
import com.drareto.Iplus.model.HDDiss;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HDDissRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HDDiss> sqstServicTotal;
    /**
     * Screen width in pixels, read once. Sizes below are computed as value * screenWidth / 1080,
     * so 40 becomes 26 px on a 720-wide screen.
     */
    private int screenWidth;

    /**
     * Row variant. A value of 1 adds a left margin to headl; any other value keeps the layout's
     * own params.
     */
    private final int mType;

    public HDDissRecyAdapter(int type, Context context) {
        mType = type;
        this.context = context;
        screenWidth = DensityUtil.getScreenWidth(context);
        sqstServicTotal = new ArrayList<>();
    }

    public void setList(List<HDDiss> list) {
        // Clearing first makes setList a replacement; append alone keeps the earlier entries.
        sqstServicTotal.clear();
        append(list);
    }

    public void append(List<HDDiss> list) {
        sqstServicTotal.addAll(list);
        Log.e("sqstServicTotal", "sqstServicTotal====" + sqstServicTotal.size() + "");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sqstServicTotal.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(parent, R.layout.hddiss_items);
        return new ChildHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.username.setText(sqstServicTotal.get(position).getUserName());
        holder.addtime.setText(sqstServicTotal.get(position).getAddTime());
        // The literal string "null" is shown as empty text.
        if (!sqstServicTotal.get(position).getSuggest().equals("null")) {
            holder.content.setText(sqstServicTotal.get(position).getSuggest());
        } else {
            holder.content.setText("");
        }
        // The border width is 1 px, and user_headlist serves as both the placeholder and the error
        // image.
        loadCirclePic(context, sqstServicTotal.get(position).getHeadImg(), holder.img, R.drawable.user_headlist, 1);
        // The size passed is 110/1080 of the screen width, which is 73 px on a 720-wide screen.
        AssistantUtil.IdentityAdd(context, sqstServicTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 110 / 1080, 0);
        // Bar width is grade / 5 of 200 design pixels, scaled to the screen. Grade "4" gives 160
        // px on a 1080-wide screen and 106 px on a 720-wide one. Grade "0" restores the params
        // saved in the holder, since a recycled row may still carry an earlier width. A grade that
        // is not a number makes parseFloat throw.
        if (!sqstServicTotal.get(position).getGrade().equals("0")) {
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = new RelativeLayout.LayoutParams((int) ((Float.parseFloat(sqstServicTotal.get(position).getGrade()) / 5) * 200 * screenWidth / 1080f), ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.diss_bary.setLayoutParams(layoutParams);
        } else {
            holder.diss_bary.setLayoutParams(holder.diss_baryParams);
        }
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    /**
     * Non-static so it can read screenWidth and mType. All fixed sizes are applied once here, when
     * the row is created, not on every bind.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout diss_barn, diss_bary;
        TextView username, addtime, content;
        ImageView img, bar1, bar2, bar3, bar4, bar5, barn1, barn2, barn3, barn4, barn5;
        LinearLayout headback, headl, identityl;
        ViewGroup.LayoutParams diss_baryParams;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.userimg);
            content = (TextView) itemView.findViewById(R.id.content);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            username = (TextView) itemView.findViewById(R.id.username);
            headl = (LinearLayout) itemView.findViewById(R.id.headl);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            diss_barn = (LinearLayout) itemView.findViewById(R.id.diss_barn);
            diss_bary = (LinearLayout) itemView.findViewById(R.id.diss_bary);
            // Saved before any bind changes it, so a zero grade can return the bar to its layout
            // width.
            diss_baryParams = diss_bary.getLayoutParams();
            bar1 = (ImageView) itemView.findViewById(R.id.bar1);
            bar2 = (ImageView) itemView.findViewById(R.id.bar2);
            bar3 = (ImageView) itemView.findViewById(R.id.bar3);
            bar4 = (ImageView) itemView.findViewById(R.id.bar4);
            bar5 = (ImageView) itemView.findViewById(R.id.bar5);
            barn1 = (ImageView) itemView.findViewById(R.id.barn1);
            barn2 = (ImageView) itemView.findViewById(R.id.barn2);
            barn3 = (ImageView) itemView.findViewById(R.id.barn3);
            barn4 = (ImageView) itemView.findViewById(R.id.barn4);
            barn5 = (ImageView) itemView.findViewById(R.id.barn5);
            // One shared params object sizes all ten star images as squares of 40/1080 of the
            // screen width.
            LinearLayout.LayoutParams layparm = new LinearLayout.LayoutParams(screenWidth * 40 / 1080, screenWidth * 40 / 1080);
            bar1.setLayoutParams(layparm);
            bar2.setLayoutParams(layparm);
            bar3.setLayoutParams(layparm);
            bar4.setLayoutParams(layparm);
            bar5.setLayoutParams(layparm);
            barn1.setLayoutParams(layparm);
            barn2.setLayoutParams(layparm);
            barn3.setLayoutParams(layparm);
            barn4.setLayoutParams(layparm);
            barn5.setLayoutParams(layparm);
            // The avatar backing is a square of 150/1080 of the width with 5 px padding; the
            // avatar image inside it is 135/1080.
            RelativeLayout.LayoutParams layparm2 = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            headback.setLayoutParams(layparm2);
            headback.setPadding(5, 5, 5, 5);

            LinearLayout.LayoutParams layparm3 = new LinearLayout.LayoutParams(screenWidth * 135 / 1080, screenWidth * 135 / 1080);
            img.setLayoutParams(layparm3);

            if (mType == 1) {
                LinearLayout.LayoutParams layparm4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layparm4.setMargins(screenWidth * 30 / 1080, 0, 0, 0);
                headl.setLayoutParams(layparm4);
            }
        }
    }

    /**
     * Decodes the image as a bitmap and overrides setResource, so the loaded image goes through
     * createRoundImageWithBorder instead of being set directly. The placeholder and error images
     * are shown unchanged.
     */
    private void loadCirclePic(Context context, String urlString, final ImageView imageView, int defaultPic, int borderW) {
        Glide.with(context).load(urlString)
                .asBitmap()
                .placeholder(defaultPic)
                .error(defaultPic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageDrawable(createRoundImageWithBorder(context, resource, borderW));
                    }
                });
    }

    /**
     * Crops to a centered square widened by borderW, draws a ring of that stroke width on it, and
     * returns a circular drawable.
     */
    private Drawable createRoundImageWithBorder(Context context, Bitmap bitmap, int borderW) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int borderWidthHalf = borderW;

        int bitmapSquareWidth = Math.min(bitmapWidth, bitmapHeight);

        int newBitmapSquareWidth = bitmapSquareWidth + borderWidthHalf;

        Bitmap roundedBitmap = Bitmap.createBitmap(newBitmapSquareWidth, newBitmapSquareWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        // These offsets center the image in the new square; on the longer side the offset goes
        // negative and the overflow is cut off. For a 100x80 bitmap with borderW 1, the square is
        // 80, the canvas is 81, i is -19 and j is 1, so the image is drawn at (-9, 0).
        int i = borderWidthHalf + bitmapSquareWidth - bitmapWidth;
        int j = borderWidthHalf + bitmapSquareWidth - bitmapHeight;

        canvas.drawBitmap(bitmap, i / 2, j / 2, null);

        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidthHalf);
        borderPaint.setColor(context.getResources().getColor(R.color.ztys));

        // The ring traces the largest circle the canvas holds. setCircular below then clips the
        // drawable to a circle, so the corners of the square are not shown.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, newBitmapSquareWidth / 2, borderPaint);

        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), roundedBitmap);
        bitmapDrawable.setGravity(Gravity.CENTER);
        bitmapDrawable.setCircular(true);

        return bitmapDrawable;
    }

    public void start() {
    }

    public void stop() {
    }


}
