/*
 * Shows ZZFL entries as single-choice tags. point holds the selected index, or -1 for none, and
 * starts at 0, so the first entry is selected before any click. A row click toggles the choice,
 * tells the registered ItemsListener and redraws. setPoint and setnotifyDataSet change the choice
 * from outside, and getNumber reads the number of the chosen entry. Every row uses the same view
 * type and is marked full-span, so a grid or staggered layout shows one entry per line.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.ZZFL;

import java.util.ArrayList;
import java.util.List;

public class FWLYONEAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_CHILD = 2;

    private List<ZZFL> sqstServicTotal;

    private Context context;
    private int point=0;

    public interface ItemsListener {
        void onItemClick(int position, ZZFL product,String id);
    }
    public ItemsListener itemsListener;
    public void setItemsListener(ItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public FWLYONEAdapter(Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<ZZFL>();
    }

    public void start() {
    }

    public void stop() {
    }
    public void setList(List<ZZFL> sqstServicList) {
        sqstServicTotal.clear();
        append(sqstServicList);
    }
    public void append(List<ZZFL> sqstServicList) {
        sqstServicTotal.addAll(sqstServicList);
        this.notifyDataSetChanged();
    }
    /**
     * Falls back to the first entry when nothing is chosen, so it needs at least one item.
     * Example: point -1 returns entry 0's number, and point 2 returns entry 2's.
     */
    public String getNumber() {
        if(point==-1){
            return  sqstServicTotal.get(0).getNumber();
        }
        return sqstServicTotal.get(point).getNumber();
    }
    /**
     * Picking the index that is already selected clears the choice. Example: with point 3,
     * setPoint(3) gives -1, while setPoint(1) gives 1.
     */
    public void setPoint(int p){
        if(p==point){
            point=-1;
        }else {
            this.point=p;
        }
        this.notifyDataSetChanged();
    }
    /**
     * Clears the choice without changing the items.
     */
    public void setnotifyDataSet(){
        point=-1;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return sqstServicTotal.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager mgr =  recyclerView.getLayoutManager();
        if (mgr instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) mgr;
            // For every position, isFullSpanType answers true, so each row takes all the grid's
            // spans.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (isFullSpanType(adapter.getItemViewType(position))) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Applies the same full-width rule in a staggered grid, checked against the holder's
        // layout position.
        if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View root = inflate(parent, R.layout.fwlyone_items);
        final ChildHolder holder = new ChildHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // getItemViewType always returns TYPE_CHILD, so every row reaches onBindChildHolder.
        if (getItemViewType(i) == TYPE_CHILD) {
            onBindChildHolder((ChildHolder) holder, i);
        }
    }

    private void onBindChildHolder(ChildHolder holder, final int i) {
        holder.itemView.setTag(i);
        // Both branches set the style, because a recycled holder may still carry the selected
        // look.
        if(point==i){
            holder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_g));
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_r));
            holder.text.setTextColor(context.getResources().getColor(R.color.tjztys));
        }
        holder.text.setText(sqstServicTotal.get(i).getName());
        // The listener is called without a null check, so it must be set before rows can be
        // clicked. The id passed is "1" when the click cleared the selection and "0" when it chose
        // row i. Because notifyDataSetChanged rebinds every row, the captured i stays current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(point==i){
                    point=-1;
                    itemsListener.onItemClick(i,sqstServicTotal.get(i),"1");
                }else {
                    point=i;
                    itemsListener.onItemClick(i,sqstServicTotal.get(i),"0");
                }
                notifyDataSetChanged();
            }
        });
    }
    private View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
    private boolean isFullSpanType(int type) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView text;
        View itemView;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            text = (TextView)itemView.findViewById(R.id.text);
            // setTextSize with a plain number uses scaled pixels, so the text is 15sp.
            text.setTextSize(15);

        }
    }
}
