/*
 * Lists STHD activity records in a RecyclerView using one sthd_listm_items row type, and shows at
 * most the first 10 records. setList replaces the stored records and append extends them; both
 * refresh the view. Each bind fills the title, property, time, address and type, marks finished
 * entries, picks an image source from the image URL, and hides the divider under the last record.
 * The loding flag makes taps one-shot: the first tap reports its record to itemsListener, and
 * later taps are ignored until setloding is called. Grid and staggered layout managers are made to
 * give every row the full width.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.drareto.Iplus.model.STHD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GyhdfwRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHILD = 2;
    private Context context;
    private List<STHD> chartServicTotal;
    /**
     * Tap gate: "0" lets the next tap through and "1" blocks taps. Only setloding turns it back to
     * "0".
     */
    private String loding = "0";

    public GyhdfwRecyAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }

    /**
     * Call this after handling a reported tap so that rows respond to taps again.
     */
    public void setloding(){
        loding="0";
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setList(List<STHD> list) {
        // Clearing first makes setList a replacement; calling append alone keeps the earlier
        // records.
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<STHD> list) {
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (chartServicTotal != null) {
            // The display is capped at 10. With 15 stored records, only positions 0 to 9 are
            // shown, though all 15 stay stored.
            if (chartServicTotal.size() > 10) {
                return 10;
            } else {
                return chartServicTotal.size();
            }
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Each row takes the full span count, so a grid manager lays the rows out as a single
            // column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = getItemViewType(holder.getLayoutPosition());
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The same full-width rule applies to a staggered grid: every attached row spans all
        // columns.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;


            p.setFullSpan(true);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(parent, R.layout.sthd_listm_items);
        return new ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType always returns TYPE_CHILD, so every row is bound here.
        if (getItemViewType(position) == TYPE_CHILD) {
            onBindChildHolder((ChildHolder) holder, position);
        }
    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        Log.e(",", "onBindChildHolder");
        Log.e("listRight", "listRight====333===111========" + chartServicTotal.get(position).getType() + "=+++=" + position);
        holder.title.setText(chartServicTotal.get(position).getTitle());
        holder.hdxz.setText(chartServicTotal.get(position).getProperty());
        holder.time.setText(chartServicTotal.get(position).getActivityTime());
        // The literal string "null" is shown as empty text.
        if (!chartServicTotal.get(position).getAddress().equals("null")) {
            holder.adress.setText(chartServicTotal.get(position).getAddress());
        } else {
            holder.adress.setText("");
        }
        // Progress "2" shows the end marker and colors the title and time with tishicolor. Any
        // other value restores the colors saved in the holder, which is needed because a recycled
        // row may still carry the end styling.
        if (chartServicTotal.get(position).getProgress().equals("2")) {
            holder.end_img.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.tishicolor));
            holder.time.setTextColor(context.getResources().getColor(R.color.tishicolor));
        } else {
            holder.end_img.setVisibility(View.GONE);
            holder.title.setTextColor(holder.titleColor);
            holder.time.setTextColor(holder.timeColor);
        }
        holder.type.setText(chartServicTotal.get(position).getType());
        // A URL that starts with http and contains .mp4 after its first character uses the
        // record's prebuilt bitmap. Other http URLs load through Picasso with the hnodatd_img
        // placeholder. Anything else shows that placeholder directly.
        if (chartServicTotal.get(position).getImgUrl().startsWith("http")) {
            if (chartServicTotal.get(position).getImgUrl().indexOf(".mp4") > 0) {
                holder.img.setImageBitmap(chartServicTotal.get(position).getImgbitmap());
            } else {
                Log.e("", "res======getImgUrl======" + chartServicTotal.get(position).getImgUrl() + "++");
                Picasso
                        .with(context)
                        .load(chartServicTotal.get(position).getImgUrl().toString())
                        .placeholder(R.drawable.hnodatd_img)
                        .into(holder.img);
            }
        } else {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    // Only the first tap passes. It sets the gate to "1" before reporting, so
                    // later taps on this or any other row are ignored until setloding is called.
                    if (loding.equals("0")) {
                    loding="1";
                        itemsListener.onSwipeItemClick(chartServicTotal.get(position));
                }

            }
        });

        // The divider is hidden only under the last stored record.
        if(position==chartServicTotal.size()-1){
            holder.xian_img.setVisibility(View.GONE);
        }else{
            holder.xian_img.setVisibility(View.VISIBLE);
        }

    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img, end_img;
        TextView type, title, hdxz, time, adress, hdzt, content, status;
        RelativeLayout xl;
        View xian_img;
        /**
         * The original text colors read from the layout, used to undo the finished-activity
         * coloring when a row is reused.
         */
        ColorStateList titleColor, timeColor;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            end_img = (ImageView) itemView.findViewById(R.id.end_img);
            xian_img=itemView.findViewById(R.id.xian_img);
            title = (TextView) itemView.findViewById(R.id.dyName);
            hdxz = (TextView) itemView.findViewById(R.id.hdxz);
            time = (TextView) itemView.findViewById(R.id.dyTime);
            adress = (TextView) itemView.findViewById(R.id.dyadress);
            hdzt = (TextView) itemView.findViewById(R.id.hdzt);
            type = (TextView) itemView.findViewById(R.id.type);
            titleColor = title.getTextColors();
            timeColor = time.getTextColors();
        }
    }

    public interface GyhdfwItemsListener {
        void onSwipeItemClick(STHD sthd);
    }


    public GyhdfwItemsListener itemsListener;

    public void setItemsListener(GyhdfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHILD;
    }

    public void start() {
    }

    public void stop() {
    }


}
