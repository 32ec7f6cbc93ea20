/*
 * Binds a list of HDPhotoModel items to photo_items rows in a RecyclerView, loading each image URL
 * with Picasso. Callers fill or replace the backing list through setList and appenList, and each
 * bind scales the image and its container from the screen width read once in the constructor. Taps
 * on a row go to the AdapterListener, which must be registered with setAdapterListener before any
 * row is tapped.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.HDPhotoModel;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HDPhotoListsAdapter extends RecyclerView.Adapter<HDPhotoListsAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<HDPhotoModel>  newadvtlist;
    /**
     * A "0"/"1" flag: setloding puts it back to "0" and onClick moves it to "1".
     */
    private String loding="0";

    public HDPhotoListsAdapter(Context context) {
        this.context = context;
        newadvtlist = new ArrayList<>();
        // The screen width is read once here; every size computed in onBindViewHolder scales from
        // this value.
        screenWidth=DensityUtil.getScreenWidth(context);
     }
    public AdapterListener mGridAdapterListener;
    public void setloding(){
        loding="0";
    }
    /**
     * 设置适配器监听事件
     *
     * @param bigImgListener
     */
    public void setAdapterListener(AdapterListener bigImgListener) {
        mGridAdapterListener = bigImgListener;
    }

    /**
     * 设置新的集合
     */
    public void setList(List<HDPhotoModel> lists) {
        // Clears the list and then reuses appenList, so the new items replace the old ones rather
        // than being added after them.
        newadvtlist.clear();
        appenList(lists);
        notifyDataSetChanged();
    }


    /**
     * 追加集合
     */
    public void appenList(List<HDPhotoModel> lists) {
        newadvtlist.addAll(lists);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return newadvtlist!=null ? newadvtlist.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is captured when the row is bound, so both the tag and the click callback
        // report that index.
        holder.itemView.setTag(position);
        String urls = newadvtlist.get(position).getImgUrl().trim();
        // Height is a quarter of the width scaled by 1380/1080, using integer division: at 1080 px
        // it is 1380/4 = 345, and at 720 px it is 920/4 = 230.
        int bitImgHeight = (screenWidth*1380/1080)/4;
        // Both branches size the image the same way; they differ only in the container margins,
        // which are mirrored: even rows get 20 units on the left and 10 on the right, and odd rows
        // get the reverse. The top margin is a fixed 30 px that does not scale.
        if(position%2==0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    460*screenWidth / 1080, bitImgHeight);//设置图片宽高
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.dyimg.setLayoutParams(params);//设置图片宽高
            holder.imgr.setLayoutParams(params);
            holder.imgr.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    510*screenWidth / 1080, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置图片宽高
            lp.setMargins(20*screenWidth/1080, 30, 10*screenWidth/1080, 0);
            holder.dyimgr.setLayoutParams(lp);//设置图片宽高
            holder.dyimgr.setPadding(20*screenWidth/1080, 20*screenWidth/1080, 20*screenWidth/1080, 20*screenWidth/1080);
        }else if(position%2==1) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    460*screenWidth / 1080, bitImgHeight );//设置图片宽高
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.dyimg.setLayoutParams(params1);//设置图片宽高
            holder.imgr.setLayoutParams(params1);
            holder.imgr.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                    510*screenWidth / 1080, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置图片宽高
            l.setMargins(10*screenWidth/1080, 30, 20*screenWidth/1080, 0);
            holder.dyimgr.setLayoutParams(l);//设置图片宽高
            holder.dyimgr.setPadding(20*screenWidth/1080, 20*screenWidth/1080, 20*screenWidth/1080, 20*screenWidth/1080);
        }

        // Only values starting with "http" are loaded; any other value clears dyimg.
        if (newadvtlist.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context)
                    .load(newadvtlist.get(position).getImgUrl())
                    .into(holder.dyimg);
        } else {
            // Cancelling the pending load stops an earlier request for this recycled view from
            // filling it later with the wrong image.
            Picasso.with(context).cancelRequest(holder.dyimg);
            holder.dyimg.setImageDrawable(null);
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener without checking for null, so setAdapterListener must have
                // been called first.
                mGridAdapterListener.onImgClick(position);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_items,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onClick(View view) {
        // Changes the flag only from "0" to "1"; further clicks leave it unchanged until setloding
        // is called.
        if(loding.equals("0")){
            loding="1";
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View  itemView;
        private LinearLayout item;
        private TextView title,postert,derived;
        ImageView dyimg;
        RelativeLayout imgr,dyimgr;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            dyimg=(ImageView)this.itemView.findViewById(R.id.dyimg);
            // The field imgr is bound to the view id dyimgl.
            imgr=(RelativeLayout)this.itemView.findViewById(R.id.dyimgl);
            dyimgr=(RelativeLayout)this.itemView.findViewById(R.id.dyimgr);
        }
    }

    private int screenWidth;
    /**
     * 外部监听事件
     */
    public interface AdapterListener {
        /**
         * 点击大图
         *
         * @param parentPosition
         */
        void onImgClick(int parentPosition);

    }



}
