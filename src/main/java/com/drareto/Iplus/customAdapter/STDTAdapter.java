/*
 * Shows STDT posts, at most ten of them, each with a title, an add time, an image loaded by
 * Picasso and HTML-rendered content. setList replaces the data and append adds to it, and both
 * refresh the list. A row click reaches sqstfwItemsListener only while the loding flag is "0"; the
 * first click sets it to "1", and later clicks are ignored until the caller calls setloding.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STDT;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class STDTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<STDT> sqstServicTotal;

    public void setItemsListener(sqstfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Click gate: "0" lets one row click through, "1" blocks further clicks until setloding resets
     * it.
     */
    private String loding="0";
    public void setloding(){
        loding="0";
    }
    public interface sqstfwItemsListener {
        void onItemClick(int pos, STDT item);
    }

    public sqstfwItemsListener itemsListener;


    public STDTAdapter(Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
    }


    /**
     * Clears, then reuses append, so the list is refreshed once.
     */
    public void setList(List<STDT> sqgyList) {
        sqstServicTotal.clear();
        append(sqgyList);
    }


    public void append(List<STDT> sqgyList) {
        sqstServicTotal.addAll(sqgyList);
        this.notifyDataSetChanged();
    }


    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        View itemView;
        TextView title, addtime, content;
        RelativeLayout xl;
        View xian_img;


        public ChildHolder(View v) {
            super(v);
            this.itemView = v;
            img = (ImageView) v.findViewById(R.id.dyImg);
            xian_img=v.findViewById(R.id.xian_img);
            content = (TextView) v.findViewById(R.id.content);
            title = (TextView) v.findViewById(R.id.title);
            addtime = (TextView) v.findViewById(R.id.addtime);
        }
    }


    @Override
    public int getItemCount() {
        // The row count is capped at ten: a list of 15 posts shows 10 rows, and a list of 4 shows
        // 4.
        return sqstServicTotal != null ? (sqstServicTotal.size()>10?10:sqstServicTotal.size()) : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View child = inflate(parent, R.layout.stdt_list_items);
        return new ChildHolder(child);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(sqstServicTotal.get(position).getTitle());
        Log.e("PraiseStatus","PraiseStatus==position============"+position+sqstServicTotal.get(position).getPraiseStatus());
        holder.addtime.setText(sqstServicTotal.get(position).getAddTime());
        // Only URLs starting with "http" are loaded. For any other value, a request still pending
        // on this recycled view is cancelled first, so a late load cannot overwrite the logo.
        if (sqstServicTotal.get(position).getImgUrl().startsWith("http")){
            Picasso.with(context)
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
                // Sets the gate before calling the listener, so a quick second tap is dropped
                // until setloding is called.
                if (loding.equals("0")){
                    loding="1";
                    itemsListener.onItemClick(position, sqstServicTotal.get(position));
                }
            }
        });
        // Content is treated as HTML markup and rendered as styled text.
        holder.content.setText(Html.fromHtml(sqstServicTotal.get(position).getContent()));

        // Compares against the capped count, so with more than ten posts the divider is hidden on
        // the tenth row.
        if (position == getItemCount() - 1) {
            holder.xian_img.setVisibility(View.GONE);
        } else {
            holder.xian_img.setVisibility(View.VISIBLE);
        }


    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
