/*
 * Lists WDYS entries in a RecyclerView, each row showing the issue as its title, the add time, the
 * intro text and a status badge. setList replaces the backing list and append extends it, each
 * before a full refresh. A tap passes the position and that single entry to itemsListener; later
 * taps on any row are ignored until setloding sets the flag back to "0".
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

public class CYTSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WDYS> sqstServicTotal;

    private Context context;

    //添加频繁点击判断
    private String loding = "0";

    public CYTSAdapter(Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
    }



    public void setloding() {

        loding = "0";
    }

    public setItemsListener itemsListener;

    public interface setItemsListener {
        void onCYTSItemClick(int position, WDYS data);
    }


    public void setItemsListener(CYTSAdapter.setItemsListener items) {
        this.itemsListener = items;
    }


    public void setList(List<WDYS> list) {
        sqstServicTotal.clear();
        append(list);
    }

    public void append(List<WDYS> list) {
        sqstServicTotal.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // No cap here, unlike the five-row list: every entry in sqstServicTotal gets a row.
        return sqstServicTotal.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflate(parent, R.layout.wdys_items);
        return new ChildHolder(inflate);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }


    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(sqstServicTotal.get(position).getIssue());
        holder.addtime.setText(sqstServicTotal.get(position).getAddTime());

        // Hidden first because a recycled holder may still show the audit message of a rejected
        // row bound earlier.
        holder.auto.setVisibility(View.GONE);

        /*0：审核中，1：已采纳，2：已否决*/
        if (sqstServicTotal.get(position).getStatus().startsWith("0")) {
            // Only the first character of the status is checked, so "0", "1" and "2" each set
            // their own text, color and background, and a status such as "10" is treated as "1".
            holder.status.setText("待审核");
            holder.status.setTextColor(context.getResources().getColor(R.color.messts));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hk));

        } else if (sqstServicTotal.get(position).getStatus().startsWith("1")) {
            holder.status.setText("已采纳");
            holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_f));

        } else if (sqstServicTotal.get(position).getStatus().startsWith("2")) {
            holder.status.setText("被驳回");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_r));

            // Only a status starting with "2" fills and shows the audit message.
            holder.auto.setText(sqstServicTotal.get(position).getAuditMsg());
            holder.auto.setVisibility(View.VISIBLE);

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gate shared by all rows: the first tap flips the flag to "1", so itemsListener,
                // called without a null check, fires once until setloding runs.
                if (loding.equals("0")) {
                    //添加频繁点击判断
                    loding = "1";
                    itemsListener.onCYTSItemClick(position, sqstServicTotal.get(position));
                }
            }
        });


        // The intro text goes into the content view for every status.
        holder.content.setText(sqstServicTotal.get(position).getIntro());

    }


    /**
     * attachToRoot false lets RecyclerView add the row itself while the parent still supplies the
     * layout params.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    // 子View的ViewHolder
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView content;
        TextView title;
        TextView status;
        TextView addtime;
        TextView auto;

        /**
         * Finds the five views once per inflated row, so binding does no lookups.
         */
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
}
