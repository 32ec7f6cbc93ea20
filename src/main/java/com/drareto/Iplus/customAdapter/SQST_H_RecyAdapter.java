/*
 * Shows up to five SQST entries as full-width RecyclerView cards with a background image from
 * Picasso, a logo through AssistantUtil.loadCirclePic, the org name and a members count. Every
 * position has view type TYPE_CHILD and isFullSpanType accepts every type, so in a
 * GridLayoutManager or StaggeredGridLayoutManager each card takes a whole row. The list is
 * replaced by setList, extended by append and emptied by setnotifyDataSetChanged. Clicks pass
 * through the loding flag: the first one forwards the entry with status 0 and blocks all later
 * clicks until the owner calls setloding.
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
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.util.AssistantUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SQST_H_RecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each adapter instance keeps the context it was constructed with.
     */
    private Context context;
    private List<SQST> sqstServicTotal;
    private static final int TYPE_CHILD = 2;
    /**
     * Click gate shared by all rows: "0" means a click is accepted, "1" means one has already been
     * forwarded.
     */
    private String loding = "0";
    public SQST_H_RecyAdapter.sqstfwItemsListener itemsListener;

    public SQST_H_RecyAdapter(int type, Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
    }

    public interface sqstfwItemsListener {
        void onItemClick(int position, SQST sqst, int status);
    }

    public void setItemsListener(SQST_H_RecyAdapter.sqstfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public void setList(List<SQST> sqstInfo) {
        sqstServicTotal.clear();
        this.append(sqstInfo);
    }

    public void append(List<SQST> sqstInfo) {
        sqstServicTotal.addAll(sqstInfo);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes, leaving zero rows.
     */
    public void setnotifyDataSetChanged() {
        sqstServicTotal.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Reopens the click gate; until it is called after a click, every later click on any row is
     * ignored.
     */
    public void setloding() {
        loding = "0";
    }

    /**
     * Caps the row count at five, so eight entries show as five rows.
     */
    @Override
    public int getItemCount() {
        if (sqstServicTotal != null) {
            if (sqstServicTotal.size() > 5) {
                return 5;
            } else {
                return sqstServicTotal.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * The span lookup is installed only if a GridLayoutManager is already set when the adapter is
     * attached; a layout manager set afterwards gets none. Every position resolves to the full
     * span count, so a grid with span count 3 shows one card per row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return isFullSpanType(adapter.getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Staggered grids do not use a span lookup, so full width is set on each holder's layout
     * params as it attaches.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View childView = inflate(parent, R.layout.sqst_hlist_items);
        return new ChildHolder(childView);
    }

    /**
     * Only TYPE_CHILD is bound; getItemViewType always returns it, so the default branch is never
     * taken.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_CHILD:
                onBindChildHolder((ChildHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Visibility and the member icon are reset on every bind so a recycled holder keeps no
        // state from an earlier row.
        holder.img.setVisibility(View.VISIBLE);
        holder.more_img.setVisibility(View.GONE);
        holder.member.setImageDrawable(context.getResources().getDrawable(R.drawable.meber_img));
        holder.title.setText(sqstServicTotal.get(position).getOrgName());
        holder.time.setText(sqstServicTotal.get(position).getMenbersCount());
        // The http check is on the background URL, which is the image requested. When the
        // check fails, the default background is set directly.
        if (sqstServicTotal.get(position).getBgImgUrl().startsWith("http")) {
            // The "pub" tag groups these requests so Picasso can pause, resume or cancel them
            // together by tag.
            Picasso.with(context)
                    .load(sqstServicTotal.get(position).getBgImgUrl())
                    .tag("pub")
                    .placeholder(R.drawable.orgmr)
                    .into(holder.img);
        } else {
            // Cancelling drops any pending Picasso load for this recycled view so it cannot
            // replace the default image later.
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.orgmr));
        }
        // The logo goes through the shared helper with user_headlist, 0 and the headround color as
        // further arguments; unlike the background, no http check is made first.
        AssistantUtil.loadCirclePic(context, sqstServicTotal.get(position).getLogo(), holder.st_img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field must be set before the first accepted click, or the click
                // throws NullPointerException.
                if (loding.equals("0")) {
                    loding = "1";
                    itemsListener.onItemClick(position, sqstServicTotal.get(position), 0);
                }
            }
        });
    }


    private View inflate(ViewGroup viewGroup, int layoutId) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return from.inflate(layoutId, viewGroup, false);
    }

    private boolean isFullSpanType(int type) {
        switch (type) {

            default:
                return true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    /**
     * Only the six views assigned in the constructor are looked up; the other fields stay null.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView jrst;
        TextView time;
        TextView zzlx;
        TextView adress;
        ImageView img;
        ImageView more_img;
        ImageView st_img;
        ImageView member;
        View itemView;
        LinearLayout more;
        LinearLayout mess;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            more_img = (ImageView) itemView.findViewById(R.id.more_img);
            st_img = (ImageView) itemView.findViewById(R.id.xzimg);
            member = (ImageView) itemView.findViewById(R.id.member);
            title = (TextView) itemView.findViewById(R.id.dyName);
            time = (TextView) itemView.findViewById(R.id.meber);

        }
    }


    public void start() {
    }

    public void stop() {
    }

}
