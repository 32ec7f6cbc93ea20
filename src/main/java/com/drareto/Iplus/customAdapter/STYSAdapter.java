/*
 * Shows up to ten STYS items as rows with an image, issue text, add time, divider and a status
 * label taken from endType. setList replaces the items and append adds to them; both refresh the
 * whole list. Row taps go to sqstfwItemsListener.onSTYSItemClick, but a shared loding flag lets
 * only the first tap through. After that, taps are ignored until setloding() is called again, so
 * the caller must reset it once a click has been handled.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STYS;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class STYSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<STYS> sqstServicTotal;
    private Context context;
    public sqstfwItemsListener itemsListener;
    /**
     * "0" lets the next row tap through; "1" ignores taps until setloding sets it back to "0".
     */
    private String loding="0";

    public STYSAdapter(Context context){
        this.context = context;
        this.sqstServicTotal = new ArrayList<>();
    }


    public void setloding(){
        loding="0";
    }
    public void setItemsListener(sqstfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    public void setList(List<STYS> services) {
        sqstServicTotal.clear();
        append(services);
    }
    public void append(List<STYS> services) {
        sqstServicTotal.addAll(services);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is capped at 10: with 25 items, 10 rows show and items from index 10 on
        // are stored but never bound.
        if(sqstServicTotal !=null){
         if(sqstServicTotal.size()>10){
             return 10;
         }else {
             return sqstServicTotal.size();
         }
        }else {
            return 0;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflate(parent, R.layout.stys_items);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        onBindChildHolder((ChildHolder) holder, i);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);

        holder.title.setText(sqstServicTotal.get(position).getIssue());
        holder.addtime.setText(sqstServicTotal.get(position).getAddTime());
        // Non-http URLs cancel any pending Picasso load for this view first, so an earlier request
        // cannot land in the recycled view over the default logo.
        if(sqstServicTotal.get(position).getImgUrl().startsWith("http")){
            Picasso
                    .with(context)
                    .load(sqstServicTotal.get(position).getImgUrl().toString())
                    .placeholder(R.drawable.hnodatd_img)
                    .into(holder.img);

        }else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Flips the flag before calling out, so a second tap is ignored while the first is
            // handled. itemsListener must be set.
            if(loding.equals("0")){
                loding="1";
                itemsListener.onSTYSItemClick(position,sqstServicTotal.get(position));
            }
            }
        });
        // endType starting with "0" or "1" picks one of two labels and styles; any other value
        // leaves the status view as it was last bound.
        if(sqstServicTotal.get(position).getEndType().startsWith("0")){
            holder.status.setText("进行中");
            holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_f));
        }else if (sqstServicTotal.get(position).getEndType().startsWith("1")){
            holder.status.setText("已结束");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_r));
        }
        // The divider is hidden only on the list's real last item, so with 12 items the last shown
        // row (index 9) still shows its divider.
        if(position == sqstServicTotal.size()-1){
            holder.xian_img.setVisibility(View.GONE);

        }else {
            holder.xian_img.setVisibility(View.VISIBLE);

        }
         }


    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView status;
        TextView addtime;
        RelativeLayout layoutRoot;
        View itemView;
        View xian_img;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.img = (ImageView) itemView.findViewById(R.id.dyImg);
            this.xian_img = (View) itemView.findViewById(R.id.xian_img);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.addtime = (TextView) itemView.findViewById(R.id.addtime);
        }
    }

    private View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public interface sqstfwItemsListener {
        void onSTYSItemClick(int position, STYS stccItems);
    }

}
