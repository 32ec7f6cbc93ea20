/*
 * Shows up to five STDT entries as tappable cards, each stretched across a whole row in grid and
 * staggered-grid layouts. Callers fill the list with setSTDTList or appendstdt, and both redraw
 * the whole list. Each bind sets the card's badge from the entry's property text, then its title,
 * time and a Picasso-loaded image. A tap goes to the GyhdfwItemsListener once, and later taps on
 * any card are ignored until setloding is called. So the listener must be set before the first
 * tap, and the host must reset the flag after it handles one.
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
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STHD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Sqst_yws_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = Sqst_yws_Adapter.class.getSimpleName();
    /**
     * The only view type: getItemViewType returns it for every position, so onBindViewHolder
     * always takes the child-card branch.
     */
    private static final int TYPE_CHILD = 2;

    private Context context;
    public GyhdfwItemsListener itemsListener;

    private List<STDT> stdtServicTotal;
    /**
     * Click gate shared by all cards: "0" lets the next tap through and "1" blocks it, and only
     * setloding sets it back to "0".
     */
    private String loding = "0";

    public Sqst_yws_Adapter(Context context) {
        this.context = context;
        stdtServicTotal = new ArrayList<>();
    }

    public void setItemsListener(GyhdfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Replaces the contents: the list is cleared, then appendstdt adds the new data and sends the
     * single refresh.
     */
    public void setSTDTList(List<STDT> data) {
        stdtServicTotal.clear();
        appendstdt(data);
    }

    public void appendstdt(List<STDT> data) {
        // Adds to the end, and anything past the fifth entry stays stored but is not shown,
        // because getItemCount caps the count.
        stdtServicTotal.addAll(data);
        notifyDataSetChanged();
    }

    public void setloding() {
        loding = "0";
    }

    @Override
    public int getItemCount() {
        // The count is capped at five. For example, 8 stored entries give 5 rows, so entries 5 to
        // 7 are never bound, while 3 entries give 3 rows.
        if (stdtServicTotal != null) {
            if (stdtServicTotal.size() > 5) {
                return 5;
            } else {
                return stdtServicTotal.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Only a GridLayoutManager gets a span lookup. Because isFullSpanType returns true, every
        // position takes getSpanCount() columns, so a 3-column grid still lays out one card per
        // row.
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

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so full span is set on each holder's layout params
        // when it attaches to the window.
        int position = holder.getLayoutPosition();
        int type = getItemViewType(position);
        if (isFullSpanType(type)) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
                lp.setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The result is only logged; every holder inflates the same item layout whatever viewType
        // is passed.
        int i = getItemViewType(viewType);
        Log.e("list_more", "list_more======i========" + i);
        final View view = inflate(parent, R.layout.sthd_hlist_items);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == TYPE_CHILD) {
            onBindChildHolder((ChildHolder) holder, position);
        }
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        // Holders are recycled, so the image is shown and the extra icon and content text are
        // hidden again on every bind.
        holder.itemView.setTag(position);
        holder.img.setVisibility(View.VISIBLE);
        holder.more_img.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);

        // Picks the badge drawable by exact string match: the first property string gives zc_img,
        // the second gives zcs_img, and any other value gives sy_img.
        if (stdtServicTotal.get(position).getProperty().equals("公益免费")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zc_img));
        } else if (stdtServicTotal.get(position).getProperty().equals("公益众筹")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zcs_img));
        } else {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.sy_img));
        }

        holder.title.setText(stdtServicTotal.get(position).getTitle());
        holder.time.setText(stdtServicTotal.get(position).getAddTime());
        // Only URLs starting with "http" are loaded, using the "pub" tag and a placeholder.
        // Otherwise the pending Picasso request for this ImageView is cancelled first, so a late
        // load from an earlier bind of the recycled view cannot replace the placeholder.
        if (stdtServicTotal.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl())
                    .tag("pub")
                    .placeholder(R.drawable.hnodatd_img)
                    .into(holder.img);
        } else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore further clicks until setloding() resets the flag
                if (loding.equals("0")) {
                    loding = "1";
                    // Sends the entry at the position captured when the card was bound, with fixed
                    // values 1, null and 1 for the other arguments.
                    itemsListener.onSwipeItemClick(1, stdtServicTotal.get(position), null, 1);
                }
            }
        });
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returns true for every type, which makes both the grid and the staggered layouts use
     * full-width cards.
     */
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

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * view tree again.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img, hdxz, more_img;
        TextView title, content, time;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            hdxz = (ImageView) itemView.findViewById(R.id.hdxz);
            more_img = (ImageView) itemView.findViewById(R.id.more_img);
            title = (TextView) itemView.findViewById(R.id.dyName);
            content = (TextView) itemView.findViewById(R.id.sthdnew);
            time = (TextView) itemView.findViewById(R.id.dyTime);
        }
    }

    public interface GyhdfwItemsListener {
        void onSwipeItemClick(int index, STDT data, STHD gyhd, int oe);
    }
}
