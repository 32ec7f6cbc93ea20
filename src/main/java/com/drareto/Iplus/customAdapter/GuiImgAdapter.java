/*
 * Shows a list of image URLs in a RecyclerView, with one guiimg_items row per URL, and reports
 * taps by position. setStdtList replaces the adapter's own copy of the URLs and refreshes the
 * list. Each bind hides the num label, loads the URL into the row image with Picasso, and sends
 * clicks to itemsListener. That listener is set through setItemsListener and must be in place
 * before a row is tapped.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GuiImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list of URLs. Callers' lists are copied in, so later changes to them are
     * not shown until setStdtList runs again.
     */
    private List<String> stdtServicTotal;

    public GuiImgAdapter(Context context) {
        this.context = context;
        stdtServicTotal = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setStdtList(List<String> list) {
        // Clearing before addAll makes this a full replacement, not an append. A null list fails
        // inside addAll.
        stdtServicTotal.clear();
        stdtServicTotal.addAll(list);
        Log.e("backResult", "setStdtList===mList.size())+++++" + list.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(parent, R.layout.guiimg_items);
        return new ChildHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    /**
     * The position is captured when the row is bound, so a tap reports the index the row had at
     * its last bind.
     */
    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Hidden on every bind, so recycled rows never show the number label.
        holder.num.setVisibility(View.GONE);
        Picasso
                .with(context)
                .load(stdtServicTotal.get(position))
                .into(holder.dyimg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed out; the caller looks up the URL in its own data.
                itemsListener.onImgClick(position);
            }
        });
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView num, txt;
        ImageView dyimg;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            num = (TextView) itemView.findViewById(R.id.num);
            txt = (TextView) itemView.findViewById(R.id.txt);
            dyimg = (ImageView) itemView.findViewById(R.id.dyimg);
        }
    }

    public interface ImgItemsListener {

        void onImgClick(int position);
    }

    public ImgItemsListener itemsListener;

    public void setItemsListener(ImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

}
