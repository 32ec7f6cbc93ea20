/*
 * Shows a list of booked appointments, each row with a title, date and time, department, booking
 * time and a type picture. setList replaces and append adds entries, both ending in a full
 * refresh. A cancel button in each row is active only when the status is neither "2" nor "3".
 * Tapping an active button passes the row's position and entry to the registered listener and
 * leaves the action itself to that listener.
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
import com.drareto.Iplus.model.BsYY;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BSYYAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<BsYY> chartServicTotal;
    public BSYYAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }


    /**
     * Must be set before an active cancel button is tapped, because the click handler calls it
     * directly.
     */
    public ComunitAdItemsListener itemsListener;

    //Item中某个控件的点击处理接口
    public interface ComunitAdItemsListener {
        void onSwipeItemClick(int position,BsYY itemsachChart);
    }

    public void setItemsListener(ComunitAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Clears and then reuses append, so the copy and the refresh happen in one place.
     */
    public void setList(List<BsYY> list) {
        chartServicTotal.clear();
        append(list);
    }

    /**
     * Adds to the end without checking for duplicates, so entries passed twice appear twice.
     */
    public void append(List<BsYY> list) {
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = null;
        // There is a single view type, so every row uses bsznyy_items and a ChildHolder.
        rootView = inflate(parent, R.layout.bsznyy_items);

        return new ChildHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ChildHolder.
        onBindChildHolder((ChildHolder) holder, position);
    }


    private void onBindChildHolder(final ChildHolder childHolder, final int position) {
        childHolder.itemView.setTag(position);
        childHolder.title.setText(chartServicTotal.get(position).getTitle());
        // Joins the use date and the use time with a single space into one line.
        childHolder.time.setText(chartServicTotal.get(position).getUseDate()+" "+chartServicTotal.get(position).getUseTime());
        childHolder.add.setText(chartServicTotal.get(position).getDeptName());
        childHolder.yydatime.setText(chartServicTotal.get(position).getAddTime());
        // Only URLs beginning with "http" are fetched through Picasso, tagged "yhlist" so the
        // group can be paused or cancelled by that tag, with bszn1 shown while loading; anything
        // else shows bszn1 directly.
        if (chartServicTotal.get(position).getTypeImgUrl().startsWith("http")) {
            Picasso.with(context).load(chartServicTotal
                    .get(position).getTypeImgUrl().toString())
                    .tag("yhlist").placeholder(R.drawable.bszn1).into(
                    childHolder.img);
        } else {
            childHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.bszn1));
        }
        // Statuses "3" and "2" grey the button, set fixed text and clear its listener so a
        // recycled row that was active no longer fires; any other status, including unknown ones,
        // makes it an active cancel button.
        if(chartServicTotal.get(position).getStatus().equals("3")){
            childHolder.cancelyy.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiaohui));
            childHolder.cancelyy.setText("时间已过");
            childHolder.cancelyy.setOnClickListener(null);
        }else if(chartServicTotal.get(position).getStatus().equals("2")){
            childHolder.cancelyy.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiaohui));
            childHolder.cancelyy.setText("已 取 消");
            childHolder.cancelyy.setOnClickListener(null);
        }else{
            childHolder.cancelyy.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner));
            childHolder.cancelyy.setText("取消预约");
            childHolder.cancelyy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, but the entry is read from the list when the
                    // tap happens.
                    itemsListener.onSwipeItemClick(position,chartServicTotal.get(position));
                }
            });
        }


    }

    /**
     * Inflates without attaching to parent, since RecyclerView adds the row view itself.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

    }

    /**
     * Finds each row's views once when the row is inflated, so binding only sets their contents.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {

        TextView title,add,yydatime,cancelyy,time;
        ImageView img;
        View itemView;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            title = (TextView) itemView.findViewById(R.id.dyName);
            time = (TextView) itemView.findViewById(R.id.dyTime);
            add = (TextView) itemView.findViewById(R.id.address);
            yydatime = (TextView) itemView.findViewById(R.id.yydatime);
            cancelyy = (TextView) itemView.findViewById(R.id.cancelyy);

        }
    }
}
