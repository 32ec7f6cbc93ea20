/*
 * Shows a RecyclerView menu built from AdvOnClick rows, each with a name, an icon, an optional
 * count badge and a divider. Callers fill the list through setList or append, and both end in
 * notifyDataSetChanged. Taps go to the ItemsListener set beforehand, but a string flag lets only
 * the first tap through until the caller calls setloding. Every row uses the single TYPE_CHILD
 * view type, and in grid or staggered layouts every row spans the full width.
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
import com.drareto.Iplus.model.AdvOnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RightMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows owned by the adapter; setList and append add the caller's elements here instead
     * of keeping the caller's list object.
     */
    private List<AdvOnClick> sqstServicTotal;
    private Context context;
    private static final int TYPE_CHILD = 2;
    public RightMenuAdapter.ItemsListener itemsListener;
    /**
     * "0" lets a tap reach the listener; the click handler sets "1", which blocks every later tap
     * until setloding restores "0".
     */
    private String loding="0";


    public RightMenuAdapter(Context context) {
        this.context=context;
        this.sqstServicTotal = new ArrayList<>();

    }
    public void setloding(){
        loding="0";
    }

    /**
     * Must be called before the first tap, because the click handler calls itemsListener without
     * checking for null.
     */
    public void setItemsListener(RightMenuAdapter.ItemsListener itemsListener){
        this.itemsListener = itemsListener;
    }

    public interface ItemsListener {
        void Onclick(int pos,AdvOnClick advOnClick);
    }
    /**
     * Clears first and then delegates to append, so one notifyDataSetChanged refreshes all rows
     * with the new contents.
     */
    public void setList(List<AdvOnClick> list) {
        this.sqstServicTotal.clear();
        append(list);
    }

    /**
     * Each call rebinds every row, which also re-shows the divider on the row that was last before
     * the append.
     */
    public void append(List<AdvOnClick> list) {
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
     * For a GridLayoutManager, installs a span lookup driven by isFullSpanType; since that returns
     * true, a row takes all spans, so a 3-column grid still shows one row per line. Other layout
     * managers are left as they are.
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
     * Staggered grids take no span lookup, so the full-span flag is set on each holder's layout
     * params when it attaches, based on its layout position.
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
     * getItemViewType returns TYPE_CHILD for any argument, so every holder is a ChildHolder
     * inflated from pop_menurightitem, not attached to parent yet.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (getItemViewType(viewType)) {
            case TYPE_CHILD:
                View itemChild = inflate(parent, R.layout.pop_menurightitem);
                holder = new ChildHolder(itemChild);
                break;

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
     * Sets visibility in both branches of each check because recycled holders keep the badge, icon
     * and divider state from their previous row.
     */
    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.menuitem.setText(sqstServicTotal.get(position).getName());
        holder.menuimg.setVisibility(View.VISIBLE);
        // The badge is hidden only when the count is exactly "0"; for example "5" shows the badge
        // with text 5. getNewsnum must not return null.
        if (!sqstServicTotal.get(position).getNewsnum().equals("0")){

            holder.news.setVisibility(View.VISIBLE);
            holder.news.setText(sqstServicTotal.get(position).getNewsnum());
        }else {
            holder.news.setVisibility(View.GONE);
        }
        // An image URL starting with "http" is loaded through Picasso. Otherwise the icon is
        // chosen by the row name's prefix, and a name matching none of the listed prefixes gets
        // its icon cleared.
        if (sqstServicTotal.get(position).getImgUrl().startsWith("http")){
            Picasso.with(context).load(sqstServicTotal.get(position).getImgUrl().toString()).into(holder.menuimg);
        }else {
            // Cancelling first stops a Picasso load still pending from an earlier binding of this
            // recycled ImageView from overwriting the local icon set below.
            Picasso.with(context).cancelRequest(holder.menuimg);
            if (sqstServicTotal.get(position).getName().startsWith("举报")) {

                holder.menuimg.setImageDrawable(context.getResources().getDrawable(R.drawable.jb_white));
            }else if (sqstServicTotal.get(position).getName().startsWith("分享")){
                holder.menuimg.setImageDrawable(context.getResources().getDrawable(R.drawable.shareimg));
            }else if (sqstServicTotal.get(position).getName().startsWith("发布")){

                holder.menuimg.setImageDrawable(context.getResources().getDrawable(R.drawable.fbw));

            }else if (sqstServicTotal.get(position).getName().startsWith("只看本社区")){
                holder.menuimg.setImageDrawable(context.getResources().getDrawable(R.drawable.bsq));

            }else if (sqstServicTotal.get(position).getName().startsWith("只看本月")){
                holder.menuimg.setImageDrawable(context.getResources().getDrawable(R.drawable.by));
            }else if (sqstServicTotal.get(position).getName().startsWith("查看全部")){
                holder.menuimg.setImageDrawable(context.getResources().getDrawable(R.drawable.all));
            }else {
                holder.menuimg.setImageDrawable(null);
            }
        }


        // Only the name text view is clickable. The listener captures this bind-time position,
        // which matches the list because every list change goes through notifyDataSetChanged and
        // rebinds the rows.
        holder.menuitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore further clicks until setloding() resets the flag
                if (loding.equals("0")){
                    loding="1";
                    itemsListener.Onclick(position,sqstServicTotal.get(position));
                }

            }
        });
               // Only the final row hides its divider; with 4 rows, positions 0 to 2 show it and
               // position 3 hides it.
               if(position==sqstServicTotal.size()-1){
            holder.xianview.setVisibility(View.GONE);
        }else {
            holder.xianview.setVisibility(View.VISIBLE);
        }

    }

    private static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returns true for any view type, so both span handlers above treat every row as full width.
     */
    private boolean isFullSpanType(int viewType) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not repeat
     * findViewById; itemView holds the same view passed to the base class.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView menuitem;
        TextView news;
        View xianview;
        View itemView;
        ImageView menuimg;


        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            menuitem = (TextView) itemView.findViewById(R.id.menuitem);
            news = (TextView) itemView.findViewById(R.id.news);
            menuimg=(ImageView)itemView.findViewById(R.id.menuimg);

            xianview=(View)itemView.findViewById(R.id.xianview);

        }
    }
}
