/*
 * Shows a list of Office entries with a title, a time and a type image, and passes a row click to
 * itemsListener with the position and the full list. Clicks are gated by loding. The first click
 * switches it from "0" to "1", and every later click is ignored until the caller calls setloding
 * to accept another.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.Office;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ComunitLawGuidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<Office> chartServicTotal;
    public ComunitAdItemsListener itemsListener;
    /**
     * Click gate: "0" accepts the next row click, "1" ignores clicks.
     */
    private String loding="0";

    public ComunitLawGuidAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }

    /**
     * Reopens the click gate without triggering a rebind.
     */
    public void setloding() {
        loding = "0";
    }

    public interface ComunitAdItemsListener {
        void onSwipeItemClick(int position, List<Office> list);
    }

    public void setItemsListener(ComunitAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Empties the list and rebinds, leaving zero rows until setList or append supplies more.
     */
    public void setnotify() {

        chartServicTotal.clear();
        notifyDataSetChanged();
    }

    public void setList(List<Office> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<Office> list) {

        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = inflate(parent, R.layout.bszn_items);
        // Every row shares this adapter as its click listener, and the row is identified by the
        // tag set in binding.
        itemView.setOnClickListener(this);

        return new ComunitLawGuidAdapter.ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ComunitLawGuidAdapter.ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ComunitLawGuidAdapter.ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(chartServicTotal.get(position).getTitle());
        holder.time.setText(chartServicTotal.get(position).getAddTime());

        // Only values starting with http are loaded. Anything else shows the bszn1 drawable
        // directly, which also replaces a previous image in a recycled holder.
        if(chartServicTotal.get(position).getTypeImgUrl().startsWith("http")){

            // The tag groups these requests so Picasso can pause, resume or cancel them all
            // together under the name yhdlist.
            Picasso.with(context)
                    .load(chartServicTotal.get(position).getTypeImgUrl().toString())
                    .tag("yhdlist")
                    .placeholder(R.drawable.bszn1)
                    .into(holder.img);

        }else{
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.bszn1));

        }



    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // The gate closes before the listener runs, so a repeated tap while the listener is
        // working is dropped.
        if (loding.equals("0")){
            loding="1";
            int position = (int) v.getTag();

            itemsListener.onSwipeItemClick(position, chartServicTotal);


        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img;
        TextView title;
        TextView time;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            title = (TextView) itemView.findViewById(R.id.dyName);
            time = (TextView) itemView.findViewById(R.id.dyTime);




        }
    }
}
