/*
 * Shows a list of members, each with a circular head image, a type label, an identity badge and a
 * cancel area, and reports taps through RecyclerxianGridAdapterListener. Callers load a first page
 * with setList, which also records the server-side total, and add later pages with appenList.
 * setEdit switches edit mode, which controls whether each row's cancel area is shown. While fewer
 * members are loaded than the total, the last row turns into a "more" button instead of showing a
 * member.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class MenberdAdapter extends RecyclerView.Adapter<MenberdAdapter.ViewHolder> {
    /**
     * Created empty in the constructor and never replaced, so setList and appenList change this
     * same list in place.
     */
    private List<STCY> newadvtlist;
    /**
     * total and type are static, so every instance of this adapter shares the same total and
     * edit flag.
     */
    private Context context;
    /**
     * Server-side member count from the last setList call; onBindViewHolder compares it with the
     * loaded size to decide whether the last row becomes the "more" button.
     */
    private static int total;
    /**
     * Edit flag set by setEdit: 0 hides every cancel area, and any other value shows it on every
     * member except those whose type is "创始人".
     */
    private static int type;
    /**
     * Screen width in pixels, read once in the constructor; the item sizes below are scaled
     * against a 1080-pixel-wide reference.
     */
    private int screenWidth;

    public interface RecyclerxianGridAdapterListener {
        /**
         * stcy is the tapped member when eq is -2 and null when eq is -1.
         */
        public void recResultIndex(int eq, STCY stcy);//-2  删除 -1 更多
    }

    /**
     * The click handlers call this without a null check, so it has to be set before the user can
     * tap a cancel area or the more button.
     */
    public RecyclerxianGridAdapterListener mGridAdapterListener;

    public void setmRecyclerxianGridAdapterListener(RecyclerxianGridAdapterListener _mGridAdapterListener) {
        this.mGridAdapterListener = _mGridAdapterListener;
    }


    /**
     * Replaces the whole content: stores the new total, empties the list, then appends. appenList
     * already notifies, so the notify here is a second full refresh.
     */
    public void setList(List<STCY> list,int total1){
        total=total1;
        newadvtlist.clear();
        appenList(list);
        notifyDataSetChanged();
    }

    /**
     * Adds a page to the end and refreshes everything; total is not touched, so it keeps the value
     * from the last setList.
     */
    public void appenList(List<STCY> list){
        newadvtlist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A full refresh rebinds every visible row, so the cancel areas switch at once.
     */
    public void setEdit(int e) {
        type = e;
        notifyDataSetChanged();
    }

    public MenberdAdapter(Context mContext) {
        this.context = mContext;
        newadvtlist = new ArrayList<>();
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return (newadvtlist == null) ? 0 : newadvtlist.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click listeners below capture this bind-time position, so each stays tied to that
        // index until the row is bound again.
        holder.itemView.setTag(position);
        Log.e("uid", "uid==position==" + position + newadvtlist.get(position).getUid());
        if (type == 0) {
            holder.cancle.setVisibility(View.GONE);
        } else {
            // In edit mode, only a type text equal to "创始人" hides the cancel area; every other
            // member shows it.
            if(newadvtlist.get(position).getType().equals("创始人"))
              holder.cancle.setVisibility(View.GONE);
            else
              holder.cancle.setVisibility(View.VISIBLE);
        }
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGridAdapterListener.recResultIndex(-2, newadvtlist.get(position));

            }
        });
        // The identity badge is sized at 110/1080 of the screen width. For example, 720 px gives
        // 720*110/1080 = 73 px with integer division.
        AssistantUtil.IdentityAdd(context,newadvtlist.get(position).getIdentity(),holder.headback,holder.identityl,screenWidth * 110 / 1080,0);
        // Example: with total 25 and 20 loaded, position 19 becomes the more button and shows no
        // member data; once size reaches total, every row is a member.
        if (newadvtlist.size() < total) {
            if (position == newadvtlist.size() - 1) {
                holder.more.setVisibility(View.VISIBLE);
                holder.mess.setVisibility(View.GONE);
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGridAdapterListener.recResultIndex(-1, null);

                    }
                });
                // Cancel is hidden here, after the edit check above, so the more row never offers
                // deletion even in edit mode.
                holder.cancle.setVisibility(View.GONE);
            } else {
                holder.more.setVisibility(View.GONE);
                holder.mess.setVisibility(View.VISIBLE);
                holder.tv.setText(newadvtlist.get(position).getType());
                // The label is left unset on the more row, which is why only member rows set tv
                // and img.
                loadCirclePic(context, newadvtlist.get(position).getHeadImg().toString(), holder.img,R.drawable.user_headlist);
            }
        } else {
            holder.more.setVisibility(View.GONE);
            holder.mess.setVisibility(View.VISIBLE);
            holder.tv.setText(newadvtlist.get(position).getType());
            loadCirclePic(context, newadvtlist.get(position).getHeadImg().toString(), holder.img,R.drawable.user_headlist);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mentmber_items, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * An inner class so it can read screenWidth; sizes are fixed once per created holder, not on
     * each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView img;
        TextView tv;
        ImageView more;
        RelativeLayout mess;
        LinearLayout cancle;
        LinearLayout headback;
        LinearLayout identityl;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.userimg);
            tv = (TextView) itemView.findViewById(R.id.tv);
            more = (ImageView) itemView.findViewById(R.id.more);
            mess = (RelativeLayout) itemView.findViewById(R.id.mess);
            cancle = (LinearLayout) itemView.findViewById(R.id.membercanale);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            // The head frame is 150/1080 of the width with 5 px padding, and the avatar is
            // 135/1080. On a 720 px screen that is a 100 px frame and a 90 px avatar.
            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080,screenWidth * 150 / 1080);
            headback.setLayoutParams(Params);
            headback.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(screenWidth * 135 / 1080,screenWidth * 135 / 1080);
            img.setLayoutParams(Params1);

        }
    }
    //圆形头像
    private void loadCirclePic(Context context, String url, final ImageView imageView, int defaultRes) {
        Log.e("=====","报名人员");
        // Glide decodes to a Bitmap so setResource can wrap it in a circular
        // RoundedBitmapDrawable. defaultRes shows while loading and on failure, and results are
        // cached on disk.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(defaultRes)
                .error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
