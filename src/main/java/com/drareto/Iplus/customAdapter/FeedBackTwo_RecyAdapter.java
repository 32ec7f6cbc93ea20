/*
 * Shows a list of feedback menu entries as images and marks the entry at the selected position by
 * showing one of two containers in each row and hiding the other. setList or append fill
 * sqstServicTotal, setpost moves the selection and rebinds every row, and a tap on a row reports
 * its position and entry to the listener set with setItemsListener. When the adapter is attached
 * to a grid or staggered layout, each item is made to span the full row.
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

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.FeedBackMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeedBackTwo_RecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FeedBackMenu> sqstServicTotal;
    private static final int TYPE_CHILD = 2;
    /**
     * The selected position defaults to 0, so the first entry is marked until setpost is called.
     */
    private int point = 0;

    /**
     * The type argument is not stored; the list starts empty.
     */
    public FeedBackTwo_RecyAdapter(int type, Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
    }

    public void start() {
    }

    public void stop() {
    }

    public interface feedmenuItemsListener {
        void onItemClick(int position, FeedBackMenu menu, int whom);
    }

    public feedmenuItemsListener itemsListener;

    public void setItemsListener(feedmenuItemsListener listener) {
        itemsListener = listener;
    }

    /**
     * Replaces the entries: it clears first, then refreshes through append.
     */
    public void setList(List<FeedBackMenu> list) {
        sqstServicTotal.clear();
        append(list);
    }

    @Override
    public int getItemCount() {
        return sqstServicTotal.size();
    }

    public void append(List<FeedBackMenu> list) {
        sqstServicTotal.addAll(list);
        FeedBackTwo_RecyAdapter.this.notifyDataSetChanged();
    }

    /**
     * Redraws all rows, because the old and new selected rows are not tracked separately.
     */
    public void setpost(int point) {
        this.point = point;
        this.notifyDataSetChanged();
    }

    /**
     * With a GridLayoutManager, span sizes come from isFullSpanType, which returns true for every
     * type. Each item therefore takes gridManager.getSpanCount() columns, one item per row. The
     * layout manager must be set before the adapter is attached for this lookup to be installed.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return (isFullSpanType(adapter.getItemViewType(position))) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Applies the same full-span rule to StaggeredGridLayoutManager, per holder, once the holder
     * is on screen.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(parent, R.layout.feedmenutwo_items);
        return new ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CHILD) {
            onBindChildHolder((ChildHolder) holder, position);
        }
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // The selected row shows imgl and hides img2l; every other row does the reverse.
        if (point == position) {
            holder.imgl.setVisibility(View.VISIBLE);
            holder.img2l.setVisibility(View.GONE);
        } else {
            holder.imgl.setVisibility(View.GONE);
            holder.img2l.setVisibility(View.VISIBLE);
        }

        // Both images load the same URL, with the logo placeholder shown while loading. A URL that
        // does not start with "http" shows the logo directly.
        if (sqstServicTotal.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context).load(sqstServicTotal.get(position).getImgUrl()).placeholder(R.drawable.logo43).into(holder.img);
            Picasso.with(context).load(sqstServicTotal.get(position).getImgUrl()).placeholder(R.drawable.logo43).into(holder.st_img);
        } else {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
            holder.st_img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
        }
        // itemsListener must be set before a row is tapped, since it is called without a null
        // check. The last argument passed is always 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onItemClick(position, sqstServicTotal.get(position), 0);
            }
        });
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout imgl,img2l;
        ImageView img,st_img;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            st_img = (ImageView) itemView.findViewById(R.id.xzimg);
            imgl = (LinearLayout) itemView.findViewById(R.id.imgl);
            img2l = (LinearLayout) itemView.findViewById(R.id.img2l);
        }
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    private boolean isFullSpanType(int type) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }
}
