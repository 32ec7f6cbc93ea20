/*
 * Lists STHD activities with their briefing status in a RecyclerView and hands the tapped row's
 * STHD item to CommDynAdItemsListener. Binding stores each row's position as its view tag, and
 * onClick uses the tag to look up the item in stdtServicTotal. A "0"/"1" flag lets one tap through
 * and blocks later ones until setloding resets it.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STHD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class STJBRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by this adapter instance.
     */
    private Context context;

    private List<STHD> stdtServicTotal;
    public CommDynAdItemsListener itemsListener;
    /**
     * Click gate: "0" lets the next tap through and onClick sets it to "1". Taps are then dropped
     * until setloding runs.
     */
    private String loding = "0";

    public STJBRecyAdapter(Context context) {
        this.context = context;
        stdtServicTotal = new ArrayList<>();
    }

    /**
     * Re-opens the click gate so that the next row tap reaches itemsListener.
     */
    public void setloding() {
        loding = "0";
    }

    public void notifyData() {
        stdtServicTotal.clear();
        notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Replaces all rows; stdtAppendList adds to the end instead. Both redraw the whole list.
     */
    public void setStdtList(List<STHD> items) {
        stdtServicTotal.clear();
        stdtAppendList(items);
    }

    public void stdtAppendList(List<STHD> items) {
        stdtServicTotal.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View rootView = inflate(parent, R.layout.stjb_items);
        rootView.setOnClickListener(this);
        holder = new ChildHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildHolder xHolder = (ChildHolder) holder;
        onBindChildHolder(xHolder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {

        holder.itemView.setTag(position);

        holder.title.setText(stdtServicTotal.get(position).getTitle());
        holder.adress.setText(stdtServicTotal.get(position).getAddress());
        holder.time.setText(stdtServicTotal.get(position).getActivityTime());
        // IsWriteBriefing "1" gets the filled style and "0" the red unfilled style. Any other
        // value leaves status as the recycled view last showed it.
        if (stdtServicTotal.get(position).getIsWriteBriefing().equals("1")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_tm));
            holder.status.setText("已填写");
        } else if (stdtServicTotal.get(position).getIsWriteBriefing().equals("0")) {
            holder.status.setText("未填写");
            holder.status.setTextColor(Color.RED);
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_red_tm));
        }


        // While an "http" URL loads, hnodatd_img is shown. A URL not starting with "http" cancels
        // any pending load on the recycled view and shows logo43 instead.
        if (stdtServicTotal.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context)
                    .load(stdtServicTotal.get(position).getImgUrl().toString())
                    .placeholder(R.drawable.hnodatd_img)
                    .into(holder.img);
        } else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
        }

    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Example: tapping row 2 while loding is "0" sets loding to "1" and passes
        // stdtServicTotal.get(2) to onJBClickItem. A second tap is ignored until setloding.
        int position = (int) v.getTag();
        if ((loding).equals("0")) {
            loding = "1";
            itemsListener.onJBClickItem(stdtServicTotal.get(position));
        }
    }


    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView title, time, zzlx, content, status;
        ImageView dyimg, img;
        RelativeLayout xl;
        View itemView;
        TextView yy, xlmenu, adress;

        /**
         * Only img, title, time, adress and status are looked up from stjb_items; the other fields
         * stay null.
         */
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.addtime);
            adress = (TextView) itemView.findViewById(R.id.dyadress);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }

    public interface CommDynAdItemsListener {
        void onJBClickItem(STHD allPostQueryList);
    }


}
