/*
 * Shows a popup menu list where each row is a map whose "item" value is the label. Every row uses
 * one view type and is forced to span the full width under grid and staggered grid layout
 * managers. Tapping a label reports the row position to the ItemsListener once, then ignores taps
 * until setloding resets the guard. The divider under a row is hidden only on the last row.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Map<String, String>> listRight;
    /**
     * The only view type getItemViewType ever returns.
     */
    private static final int TYPE_CHILD = 2; // 子条目
    /**
     * "0" lets a tap through; an accepted tap sets "1" until setloding restores "0".
     */
    private String loding = "0";
    private Context context;
    public ItemsListener itemsListener;

    public ListMenuAdapter(Context context2){
        context = context2;
        listRight = new ArrayList<>();
    }

    public void setloding(){
        loding = "0";
    }

    public void setItemsListener(ItemsListener itemsListener2){
        itemsListener = itemsListener2;
    }

    /**
     * 设置数据
     * @param datas
     */
    public void setList(List<Map<String, String>> datas){
        listRight.clear();
        append(datas);
    }

    /**
     * 添加List
     * @param datas
     */
    public void append(List<Map<String, String>> datas) {
        listRight.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listRight.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (isFullSpanType(adapter.getItemViewType(position))) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        int viewType = getItemViewType(position);
        if (isFullSpanType(viewType)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp2 = (StaggeredGridLayoutManager.LayoutParams) lp;
                lp2.setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflater view
        View childView = inflate(parent, R.layout.pop_menu_item);
        return new ChildHolder(childView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CHILD) {
            onBindChildHolder((ChildHolder) parent, position);
        }
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        // The position is captured when the row is bound and passed to the listener on a tap, and
        // it is also stored as the row view's tag.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.menuitem.setText(listRight.get(position).get("item"));
        holder.menuitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loding.equals("0")){
                    loding = "1";
                    itemsListener.Onclick(position);
                }
            }
        });
        // Only the last row hides its divider; every other row shows it again, in case the view
        // was recycled from the last row.
        if(position == listRight.size()-1){
            holder.xianview.setVisibility(View.GONE);
        }else{
            holder.xianview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates with the parent for layout params but without attaching, as RecyclerView requires.
     */
    private View inflate(ViewGroup parent, int id) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(id, parent, false);
    }

    // every item spans the full row
    private boolean isFullSpanType(int type) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    public void start() {
    }

    public void stop() {
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView menuitem;
        ImageView menuimg;
        View xianview;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.menuitem = (TextView) itemView.findViewById(R.id.menuitem);
            this.xianview = (View) itemView.findViewById(R.id.xianview);
        }
    }

    public interface ItemsListener{
        void Onclick(int position);
    }
}
