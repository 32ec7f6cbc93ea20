/*
 * Lists WDYS entries as cards showing the issue, add time, content and a review-status label
 * picked from the first character of the status. setList replaces the entries and append adds to
 * them, and both redraw the whole list. A card tap sends the listener the bound index and entry,
 * then blocks further taps until setloding resets the shared flag.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.WDYS;

import java.util.ArrayList;
import java.util.List;

public class WDYSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public setItemsListener itemsListener;

    private List<WDYS> sqstServicTotal;
    /**
     * Shared tap gate: "0" allows the next callback and "1" blocks all cards until setloding is
     * called.
     */
    private String loding = "0";

    public void setloding() {
        loding = "0";
    }

    public WDYSAdapter(Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
    }

    public void setItemsListener(setItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Clears the list and then delegates to append, which adds the data and refreshes once.
     */
    public void setList(List<WDYS> data) {
        sqstServicTotal.clear();
        append(data);
    }

    public void append(List<WDYS> data) {
        sqstServicTotal.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sqstServicTotal.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflate(parent, R.layout.wdys_items);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(sqstServicTotal.get(position).getIssue());
        holder.addtime.setText(sqstServicTotal.get(position).getAddTime());

        // Prefix match on the status: "0" gets the status_view colour with border_corner_hk, "1"
        // gets ztys with border_corner_f, and "2" gets red with border_corner_r. Any other leading
        // character leaves the recycled label unchanged.
        if (sqstServicTotal.get(position).getStatus().startsWith("0")) {
            holder.status.setText("待审核");
            holder.status.setTextColor(context.getResources().getColor(R.color.status_view));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hk));
        } else if (sqstServicTotal.get(position).getStatus().startsWith("1")) {
            holder.status.setText("已采纳");
            holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_f));
        } else if (sqstServicTotal.get(position).getStatus().startsWith("2")) {
            holder.status.setText("被驳回");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_r));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loding.equals("0")) {
                    loding = "1";
                    // Index and entry come from the position captured when the card was bound.
                    itemsListener.onWDYSItemClick(position, sqstServicTotal.get(position));
                }
            }
        });

        // The body shows getContent, and it is set for every status.
        holder.content.setText(sqstServicTotal.get(position).getContent());
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title, content, addtime, status, auto;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            content = (TextView) itemView.findViewById(R.id.content);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            auto = (TextView) itemView.findViewById(R.id.auto);
        }

    }

    public interface setItemsListener {
        void onWDYSItemClick(int index, WDYS data);
    }
}
