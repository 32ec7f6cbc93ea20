/*
 * Binds a list of YYList records into RecyclerView rows, each showing name, order number, content,
 * cost, date and time, a status label with an optional cancel button, and an image loaded by
 * Picasso. Callers replace the data with setSGtList or extend it with sgAppendList, and both
 * redraw every row. setstatus changes one record's status in place and redraws. Status-button
 * clicks and onClick pass the position and record to the registered ItemsListener. onClick is
 * gated by loding, so only the first click gets through until setloding re-arms it.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.YYList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class YYRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Context this instance uses for resources and image loading.
     */
    private Context context;
    /**
     * Three view-type codes exist, but getItemViewType returns TYPE_CHILD for every position, so
     * isFullSpanType is false for each row and every row takes one span.
     */
    private static final int TYPE_VIEWPAGER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    /**
     * Backing list for all rows. It is created in the constructor and afterwards only cleared,
     * appended to or read, so it stays non-null.
     */
    private List<YYList> lyTotal;
    /**
     * Gate for onClick: "0" lets the next click through and switches to "1"; only setloding
     * switches it back.
     */
    private String loding="0";

    /**
     * Click handlers call this without a null check, so it must be set before any row or status
     * button can be clicked.
     */
    public ItemsListener itemsListener;

    public YYRecyAdapter(Context pcontext) {
        context = pcontext;
        lyTotal = new ArrayList<>();
    }

    /**
     * Re-arms the onClick gate so the next row click reaches the listener again.
     */
    public void setloding(){
        loding="0";
    }
    public void notifyData() {
        notifyDataSetChanged();
    }

    public void setItemsListener(ItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Clears and then reuses sgAppendList, so one notifyDataSetChanged covers both steps. addAll
     * copies the elements into lyTotal, so the adapter does not keep the caller's list object
     * itself.
     */
    public void setSGtList(List<YYList> contentList){
        lyTotal.clear();
        sgAppendList(contentList);
    }

    public void sgAppendList(List<YYList> contentList){
        lyTotal.addAll(contentList);
        notifyDataSetChanged();
    }

    /**
     * index must lie within lyTotal or get throws IndexOutOfBoundsException. The status is written
     * on the shared YYList object, and the full redraw rebinds the row's status label from it.
     */
    public void setstatus(int index,String n){
        lyTotal.get(index).setstatus(n);
        Log.e("target", "target====lyTotal====="+lyTotal.get(index).getstatus());
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return lyTotal != null ? lyTotal.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return (isFullSpanType(adapter.getItemViewType(position)))? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = getItemViewType(holder.getLayoutPosition());
        if (isFullSpanType(type)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
    private boolean isFullSpanType(int type) {
        return type == TYPE_VIEWPAGER || type == TYPE_GROUP;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (getItemViewType(viewType)) {
            case TYPE_CHILD:
                view = inflate(parent, R.layout.yy_items1);
                holder = new ChildHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_CHILD:
                onBindChildHolder((ChildHolder) holder, position);
                break;
        }
    }

    /**
     * The position tag lets onClick find the record. Every getter used here must return non-null,
     * because equals and startsWith are called on the results; absent values are compared against
     * the literal string "null".
     */
    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.name.setText(lyTotal.get(position).getname());
        holder.orderNum.setText(lyTotal.get(position).getorderNum());
        holder.content.setText(lyTotal.get(position).getcontent());
        holder.mating.setText(lyTotal.get(position).getmating());
        // getcost() must not be null or equals() throws. "0" shows the free-use label. The literal
        // string "null" clears the cost text.
        if (lyTotal.get(position).getcost().equals("0")){
            holder.cost.setText("免费使用");
        }else if(!lyTotal.get(position).getcost().equals("null")){
            holder.cost.setText(lyTotal.get(position).getcost());
        }else {
            holder.cost.setText("");
        }

        holder.ordertime.setText(lyTotal.get(position).getuseDate() + "  " + lyTotal.get(position).getuseTime());
        // Recycled holders keep their old visibility, so both branches set it explicitly: a "null"
        // order number hides the view, and any other value shows it.
        if(!lyTotal.get(position).getorderNum().equals("null")){
            holder.orderNum.setVisibility(View.VISIBLE);
            holder.orderNum.setText(lyTotal.get(position).getorderNum());
        }else {
            holder.orderNum.setVisibility(View.GONE);
        }
            // Statuses "0" and "1" show the cancel button wired to the listener, and "2" hides it.
            // Any other value leaves time, button text, visibility and click listener as the
            // recycled holder last had them.
            if (lyTotal.get(position).getstatus().equals("0")){
                holder.time.setText("待审批");

            holder.status.setText("取消预约");
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_tm));
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time and the record at that index in
                    // lyTotal when clicked.
                    itemsListener.onClickItem(position,lyTotal.get(position));
                }
            });
        }else if (lyTotal.get(position).getstatus().equals("2")){
            holder.time.setText("已取消");
            holder.status.setVisibility(View.GONE);
        }else if (lyTotal.get(position).getstatus().equals("1")){
            holder.time.setText("预约成功");
            holder.status.setText("取消预约");
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_tm));
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemsListener.onClickItem(position,lyTotal.get(position));
                }
            });
        }
        // Only values starting with "http" are loaded, with logo43 shown until the load finishes.
        // Otherwise any pending Picasso request for this recycled ImageView is cancelled first, so
        // a late load cannot replace the fallback logo.
        String str = lyTotal.get(position).getimgUrl();
       if(str.startsWith("http")){

            Picasso.with(context)
                    .load(str)
                    .placeholder(R.drawable.logo43)
                    .into(holder.dyimg);
    }else {
           Picasso.with(context).cancelRequest(holder.dyimg);
           holder.dyimg.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
        }
    }



    private View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot is false so the view gets the parent's layout params, but RecyclerView adds
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
    @Override
    public void onClick(View v) {
        // The first click goes to the listener and sets loding to "1"; later clicks are dropped
        // until setloding. The view's tag must be the Integer position set in onBindChildHolder,
        // or the cast fails.
        if (loding.equals("0")) {
            loding="1";
            int bk = (Integer) v.getTag();
            itemsListener.onClickItem(bk, lyTotal.get(bk));
        }
    }

    /**
     * Caches the yy_items1 views found by id, so binding does not search the view tree on each
     * bind.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView dyimg;
        TextView name;
        TextView orderNum;
        TextView ordertime;
        TextView time;
        TextView mating;
        TextView cost;
        TextView content;
        TextView status;
        RecyclerView RecyclerView;
        View prexian;
        RelativeLayout sgr;
        RelativeLayout lyr;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dyimg= (ImageView) itemView.findViewById(R.id.dyImg);
            name=(TextView) itemView.findViewById(R.id.name);
            orderNum=(TextView) itemView.findViewById(R.id.orderNum);
            ordertime=(TextView) itemView.findViewById(R.id.ordertime);
            time= (TextView) itemView.findViewById(R.id.time);
            mating=(TextView) itemView.findViewById(R.id.mating);
            cost=(TextView) itemView.findViewById(R.id.cost);
            content=(TextView) itemView.findViewById(R.id.content);
            status=(TextView) itemView.findViewById(R.id.status);
        }
    }

    /**
     * Receives the adapter position as key and the YYList at that position.
     */
    public interface ItemsListener {
        void onClickItem(int key, YYList ly);
    }
}
