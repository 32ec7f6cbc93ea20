/*
 * Shows HDPhotoModel images in a RecyclerView, sizing each cell from the screen width against a
 * 1080-pixel reference. setStdtList copies the new items and redraws all rows. Each bind sets the
 * cell margins by position, loads the image with Picasso when its URL starts with http, and
 * reports taps through ImgItemsListener. The context is held in a static field so that the static
 * ChildHolder can read it while measuring.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.HDPhotoModel;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动图片
 */
public class HDPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Application context, overwritten by every constructor call. Holders created afterwards size
     * themselves from it, and a newer adapter instance replaces it for all instances.
     */
    private static Context context;//上下文内容

    private List<HDPhotoModel> stdtServicTotal;
    /**
     * Must be set before a row is tapped, because the click handler calls it without a null check.
     */
    public ImgItemsListener itemsListener;
    public void setItemsListener(ImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    public HDPhotoAdapter(Context context) {
        HDPhotoAdapter.context = context.getApplicationContext();
        stdtServicTotal = new ArrayList<>();

    }
    /**
     * Copies the items instead of keeping the passed list; an empty list clears all rows.
     */
    public void setStdtList(List<HDPhotoModel> syssq) {
        stdtServicTotal.clear();
        stdtServicTotal.addAll(syssq);
        this.notifyDataSetChanged();
        Log.e("mzsm", "syslist====" + syssq.size());
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.photo_items);
        return new ChildHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);

        // Margins are set on every bind because holders are recycled, so a holder last used at
        // position 0 would otherwise keep its wider left margin. On a 1080-pixel-wide screen the
        // first cell gets 10 px on both sides and later cells get 5 px left and 10 px right. On a
        // 720-pixel screen, integer division gives 6 and 3.
        if (position==0){
            int width = DensityUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams service_re_params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            service_re_params.setMargins(width*10/1080, 0, width*10/1080, 0);
            holder.dyimgr.setLayoutParams(service_re_params);
        } else {
            int width = DensityUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams service_re_params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            service_re_params.setMargins(width*5/1080, 0, width*10/1080, 0);
            holder.dyimgr.setLayoutParams(service_re_params);
        }

        // Only URLs starting with "http" are loaded; any other value clears the image view.
        if (stdtServicTotal.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl()).into(holder.dyimg);
        } else {
            // Cancelling first stops a load started for this holder's previous row from filling
            // the view after it has been cleared.
            Picasso.with(context).cancelRequest(holder.dyimg);
            holder.dyimg.setImageDrawable(null);
        }

        // The position passed to onImgClick is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               itemsListener.onImgClick(position);

            }
        });

    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView dyimg;
        RelativeLayout imgr;
        RelativeLayout dyimgr;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dyimg = (ImageView) itemView.findViewById(R.id.dyimg);
            imgr = (RelativeLayout) itemView.findViewById(R.id.dyimgl);
            dyimgr = (RelativeLayout) itemView.findViewById(R.id.dyimgr);
            // Cell size scales with screen width from a 500x300 reference at 1080 px, so a
            // 720-pixel screen gives 333x200 px. dyimg and imgr share one LayoutParams instance.
            int width = DensityUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams service_re_params = new RelativeLayout.LayoutParams(width*500/1080, width*300/1080);
            dyimg.setLayoutParams(service_re_params);
            imgr.setLayoutParams(service_re_params);
            imgr.setVisibility(View.VISIBLE);

            // These default margins match the non-first cells; onBindChildHolder overwrites them
            // on every bind.
            service_re_params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            service_re_params.setMargins(width*5/1080, 0, width*10/1080, 0);
            dyimgr.setLayoutParams(service_re_params);
        }
    }


    /**
     * i is the adapter position of the tapped image.
     */
    public interface ImgItemsListener {//利用接口回调
        void onImgClick(int i);
    }
}
