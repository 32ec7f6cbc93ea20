/*
 * Shows a list of image URLs as fixed-size images scaled to the screen width and loaded with
 * Picasso. setStdtList replaces the whole list and rebinds it. Each row click reports its position
 * to the registered ImgItemsListener. The holder sets the image size and default margins once, and
 * binding then resets the margins on every bind, because a recycled holder can move between the
 * first position and the others.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopsImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> stdtServicTotal;
    public ImgItemsListener itemsListener;

    public void setItemsListener(ImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public ShopsImgAdapter(Context context) {
        this.context = context;
        this.stdtServicTotal = new ArrayList<>();
    }
    /**
     * Copies the given entries into the adapter's own list. Later changes to the caller's list are
     * not seen until this is called again.
     */
    public void setStdtList(List<String> studentcache) {
        stdtServicTotal.clear();
        stdtServicTotal.addAll(studentcache);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new ShopsImgAdapter.ChildHolder(inflate(parent, R.layout.shopimg_items));
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopsImgAdapter.ChildHolder ch = (ShopsImgAdapter.ChildHolder)holder;

        onBindChildHolder(ch, position);
    }
    private void onBindChildHolder(ShopsImgAdapter.ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Margins are scaled from a 1080-pixel design using integer math. On a 720-pixel screen
        // the first item gets left 720*50/1080 = 33 and right 3, and every other item gets 3 on
        // both sides. Both branches set new params because a recycled holder may still carry the
        // first item's margins.
        if(position==0){
            // the first item gets a wider left margin
            int width= DensityUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            param1.setMargins(width*50/1080, 0, width*5/1080, 0);
            holder.dyimgr.setLayoutParams(param1);
        } else {
            int width= DensityUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            param1.setMargins(width*5/1080, 0, width*5/1080, 0);
            holder.dyimgr.setLayoutParams(param1);
        }
        // Only entries starting with "http" start a Picasso load, and no placeholder is set.
        if(stdtServicTotal.get(position).startsWith("http")){
            Picasso.with(context).load( stdtServicTotal.get(position)).into(holder.dyimg);
        }
        // The click reports the position captured at bind time, not a position looked up when the
        // click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemsListener.onImgClick(position);
            }
        });
    }
    private View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Sizes are computed once per holder from the item view's context, so they follow the screen width
     * when the holder is created.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView num,txt;
        ImageView dyimg;
        /**
         * imgr is found by the id dyimgl and dyimgr by the id dyimgr. dyimgr carries the margins
         * that binding overwrites.
         */
        RelativeLayout imgr,dyimgr;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
    num = (TextView)itemView.findViewById(R.id.num);
            txt = (TextView)itemView.findViewById(R.id.txt);
            dyimg = (ImageView) itemView.findViewById(R.id.dyimg);
            imgr = (RelativeLayout) itemView.findViewById(R.id.dyimgl);
            dyimgr = (RelativeLayout) itemView.findViewById(R.id.dyimgr);

            // The counter text is always hidden in this adapter.
            num.setVisibility(View.GONE);

            // image size scaled from a 1080px-wide design
            int width = DensityUtil.getScreenWidth(itemView.getContext());
            // The same params object is given to both dyimg and imgr. On a 1080-pixel screen both
            // are 400 by 290; on a 720-pixel screen they are 720*400/1080 = 266 by 193.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    width*400/1080,
                    width*290/1080);
            dyimg.setLayoutParams(param);
            imgr.setLayoutParams(param);
            imgr.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // These default margins are replaced by onBindChildHolder on every bind.
            param1.setMargins(width*5/1080, 0, width*5/1080, 0);
            dyimgr.setLayoutParams(param1);
        }
    }
    public interface ImgItemsListener {
        void onImgClick(int position);
    }
}
