/*
 * Lists SQModel names in a RecyclerView and colors the one whose name equals the string given to
 * the constructor. Rows are filled through setStdtList or stdtAppendList and emptied by
 * notifyData, each ending in notifyDataSetChanged. Each row view is tagged with its position when
 * bound, and the adapter itself handles the click, reading that tag to send the row to
 * CommDynAdItemsListener with the type "sq". Rows use TYPE_CHILD, which isFullSpanType does not
 * count as full width, so grid rows keep one span each.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SQModel;

import java.util.ArrayList;
import java.util.List;

public class SQNameRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_GROUP = 1;
    private List<SQModel> stdtServicTotal;
    /**
     * Name that is highlighted: a row whose getName equals it gets the hsxys color. Must not be
     * null, because binding calls type.equals.
     */
    private String type;
    private Context context;
    private String zm;
    private static final int TYPE_VIEWPAGER = 0;
    private static final int TYPE_CHILD = 2;
    public CommDynAdItemsListener itemsListener;
    /**
     * Empties the list and redraws, leaving the adapter with zero rows.
     */
    public void notifyData() {
        stdtServicTotal.clear();

        notifyDataSetChanged();
    }
    public void setItemsListener(CommDynAdItemsListener itemsListener){
        this.itemsListener = itemsListener;
    }


    /**
     * type is set only here, so the highlighted name can't change for the adapter's lifetime.
     */
    public SQNameRecyAdapter(Context context,String type) {
        this.context=context;
        this.type=type;
        this.stdtServicTotal = new ArrayList<>();
    }
    /**
     * Clears and reuses stdtAppendList, so the view is refreshed once with the new contents.
     */
    public void setStdtList(List<SQModel> list) {
        this.stdtServicTotal.clear();
        stdtAppendList(list);
    }

    public void stdtAppendList(List<SQModel> list) {
        this.stdtServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;

    }

    /**
     * In a GridLayoutManager, rows of TYPE_CHILD get span 1, so a 3-column grid places three names
     * per line.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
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

    /**
     * Because TYPE_CHILD is not a full-span type, staggered-grid params are never marked full span
     * here.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isFullSpanType(getItemViewType(position))) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            }
        }
    }

    /**
     * getItemViewType returns TYPE_CHILD for any argument, so the IllegalArgumentException branch
     * is not reached by this adapter. The adapter is set as each row's click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (getItemViewType(viewType)) {

            case TYPE_CHILD:
                View itemChild = inflate(parent, R.layout.sqname_list_item);
                itemChild.setOnClickListener(this);
                holder = new ChildHolder(itemChild);
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            case TYPE_CHILD:
                onBindChildHolder((ChildHolder) holder, position);
                break;
        }
    }

    /**
     * The tag set here is what onClick reads to find the row, so it must be set on every bind,
     * including recycled views.
     */
    private void onBindChildHolder(ChildHolder holder, int position) {

        holder.itemView.setTag(position);

        holder.sqname.setText(stdtServicTotal.get(position).getName());
        // highlight the currently selected community name
        if (type.equals(stdtServicTotal.get(position).getName())){
            holder.sqname.setTextColor(context.getResources().getColor(R.color.hsxys));
        }else {
            holder.sqname.setTextColor(context.getResources().getColor(R.color.tjztys));
        }
    }

    private static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public interface CommDynAdItemsListener {
        void onClickItem(String type, SQModel comService);
    }

    /**
     * Unboxes the Integer tag set during binding. itemsListener must be set beforehand, as it is
     * called without a null check.
     */
    @Override
    public void onClick(View view) {
        final int pos = (int) view.getTag();
        itemsListener.onClickItem("sq",stdtServicTotal.get(pos));
    }

    /**
     * Only TYPE_VIEWPAGER or TYPE_GROUP count as full width; getItemViewType never returns them,
     * so no row spans.
     */
    private boolean isFullSpanType(int viewType) {
        return viewType == TYPE_VIEWPAGER || viewType == TYPE_GROUP;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    /**
     * Caches sqname and xian_img once per inflated row; xl is never assigned, so it stays null.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView sqname;
        RelativeLayout xl;
        View xian_img;


        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            sqname = (TextView) itemView.findViewById(R.id.sqname);
            xian_img = (View) itemView.findViewById(R.id.xian_img);

        }
    }
}
