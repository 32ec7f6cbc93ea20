/*
 * Shows a RecyclerView menu of DeptIdPre rows as plain text lines, with the icon and badge views
 * of the shared pop_menurightitem layout hidden. Callers fill the list through setList or append,
 * which both call notifyDataSetChanged, and taps on a name go straight to the ItemsListener.
 * Unlike the row binding in RightMenuAdapter, the click handler here never reads the loding flag,
 * so each tap is delivered. Every row is TYPE_CHILD and spans the full width in grid and staggered
 * layouts.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.DeptIdPre;

import java.util.ArrayList;
import java.util.List;

public class RightMenuQyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows owned by the adapter; the caller's list object is never kept, only its elements
     * are added.
     */
    private List<DeptIdPre> sqstServicTotal;
    private Context context;
    private static final int TYPE_CHILD = 2;
    public RightMenuQyAdapter.ItemsListener itemsListener;
    /**
     * Reset by setloding but not read anywhere in this adapter.
     */
    private String loding="0";


    public RightMenuQyAdapter(Context context) {
        this.context=context;
        this.sqstServicTotal = new ArrayList<>();

    }
    public void setloding(){
        loding="0";
    }

    /**
     * Needed before any tap, since the click handler calls itemsListener with no null check.
     */
    public void setItemsListener(RightMenuQyAdapter.ItemsListener itemsListener){
        this.itemsListener = itemsListener;
    }

    public interface ItemsListener {
        void Onclick(int pos,DeptIdPre deptIdPre);
    }
    /**
     * Clears and then reuses append, so a single notifyDataSetChanged covers both steps.
     */
    public void setList(List<DeptIdPre> list) {
        this.sqstServicTotal.clear();
        append(list);
    }

    public void append(List<DeptIdPre> list) {
        this.sqstServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sqstServicTotal.size();

    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * With a GridLayoutManager, each row gets the full span count because isFullSpanType always
     * answers true; for example, 4 columns still give one row per line.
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
     * For staggered grids the full-span flag is applied to each holder's layout params as it
     * attaches, since those grids have no span lookup.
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
     * Every request yields a ChildHolder, because getItemViewType maps any argument to TYPE_CHILD.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (getItemViewType(viewType)) {
            case TYPE_CHILD:
                View itemChild = inflate(parent, R.layout.pop_menurightitem);
                holder = new RightMenuQyAdapter.ChildHolder(itemChild);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            case TYPE_CHILD:
                onBindChildHolder((RightMenuQyAdapter.ChildHolder) holder, position);
                break;
        }
    }

    /**
     * Hides icon and badge on every bind, so this adapter relies on the layout only for the name,
     * background and divider.
     */
    private void onBindChildHolder(RightMenuQyAdapter.ChildHolder holder, final int position) {
        holder.itemView.setTag(position);

        holder.menuitem.setText(sqstServicTotal.get(position).getName());
        holder.menuimg.setVisibility(View.GONE);
        holder.news.setVisibility(View.GONE);
        // Captures the bind-time position; it stays in step with the list because each change goes
        // through notifyDataSetChanged, which rebinds the rows.
        holder.menuitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemsListener.Onclick(position,sqstServicTotal.get(position));
            }
        });
        // The background color is applied on each bind, whatever the layout defines, so this menu
        // uses the topback color.
        holder.ll.setBackgroundColor(context.getResources().getColor(R.color.topback));
        // Divider hidden only on the last row; with 2 rows, position 0 shows it and position 1
        // hides it.
        if(position==sqstServicTotal.size()-1){
            holder.xianview.setVisibility(View.GONE);
        }else {
            holder.xianview.setVisibility(View.VISIBLE);
        }

    }

    private static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    private boolean isFullSpanType(int viewType) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    /**
     * Looks up the row views once per inflated layout; ll is the container whose background the
     * bind step recolors.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView menuitem;
        TextView news;
        View xianview;
        View itemView;
        ImageView menuimg;
        LinearLayout ll;


        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            menuitem = (TextView) itemView.findViewById(R.id.menuitem);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            news = (TextView) itemView.findViewById(R.id.news);
            menuimg=(ImageView)itemView.findViewById(R.id.menuimg);

            xianview=(View)itemView.findViewById(R.id.xianview);

        }
    }
}
