/*
 * Lists activity entries (STHD) in a RecyclerView, showing at most the first five as rows with a
 * title, a type label, a time, a property icon and a Picasso-loaded picture. Each row's look
 * follows its fields: the type selects the label's border, progress "2" greys the text and shows
 * an end badge, and the property selects one of three icons. Rows are made full width when the
 * RecyclerView uses a GridLayoutManager or StaggeredGridLayoutManager. A tap reports the row's
 * STHD to itemsListener only while the loding gate is open; the first tap closes it, and setloding
 * must be called to let the next one through.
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
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STHD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Sqst_h_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tap gate: "0" lets the next row tap through, "1" blocks taps until setloding resets it.
     */
    private String loding="0";

    /**
     * All entries given; only the first five are shown.
     */
    private List<STHD> chartServicTotal;

    private Context context;

    public Sqst_h_Adapter(Context context){
        this.context = context;
        chartServicTotal=new ArrayList<STHD>();
    }

    /**
     * Replaces the contents; append adds the new entries and refreshes the whole list.
     */
    public void setList(List<STHD> list) {
        chartServicTotal.clear();
        append(list);
    }

    /**
     * Adds after the current entries: with 4 entries held and 3 appended, 7 are held but only 5
     * rows show.
     */
    public void append(List<STHD> list){
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes, leaving no rows.
     */
    public void setnotifyDataSetChanged() {
        chartServicTotal.clear();
        notifyDataSetChanged();
    }

    /**
     * Reopens the tap gate; without this call only one tap ever reaches itemsListener.
     */
    public void setloding() {
        loding = "0";
    }

    /**
     * The only view type this adapter reports.
     */
    private static final int TYPE_CHILD = 2;

   public interface GyhdfwItemsListener {
        public void onSwipeItemClick(int swipetype, STDT stdt, STHD sthd, int pos);
    }

    /**
     * Called without a null check on tap, so it must be set before the first row tap.
     */
    public Sqst_h_Adapter.GyhdfwItemsListener itemsListener;

    public void setItemsListener( Sqst_h_Adapter.GyhdfwItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }



    @Override
    public int getItemCount() {
        if (chartServicTotal != null) {
            // Caps the rows at five: 8 entries give 5, 3 give 3.
            if (chartServicTotal.size()>5){
                return 5;
            }else{
                return chartServicTotal.size();
            }

        } else {
            return 0;
        }

    }


    @Override
    public int getItemViewType(int position) {
       return TYPE_CHILD;
    }


    /**
     * Under a grid layout manager each row spans every column, since isFullSpanType accepts every
     * view type: with a span count of 3 every row gets span 3.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int viewType = adapter.getItemViewType(position);
                    return isFullSpanType(viewType) ? gridLayoutManager.getSpanCount() :1;
                }
            });
        }
    }
    /**
     * Staggered-grid counterpart: each attached row is marked full span, and other layout params
     * are left as they are.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position=holder.getLayoutPosition();
        int viewType = getItemViewType(position);
        if (isFullSpanType(viewType)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(true);
            }
        }
    }

    /**
     * Accepts every view type, so every row is treated as full width.
     */
    private boolean isFullSpanType(int viewType) {
            return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view;
                RecyclerView.ViewHolder holder = null;
                int i = getItemViewType(viewType);

        Log.e("list_more", "list_more" + "======" + "i" + "========" + viewType);

        // A single row layout serves every position.
        view = inflate(parent, R.layout.sthd_hlist_items);

        holder = new Sqst_h_Adapter.ChildHolder(view);

                return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only TYPE_CHILD is ever returned, so every holder is bound as a child row.
        int viewType = getItemViewType(position);

            switch (viewType) {
                case TYPE_CHILD:
                    onBindChildHolder((Sqst_h_Adapter.ChildHolder) holder, position);
                    break;


            }
    }


    private void onBindChildHolder(final Sqst_h_Adapter.ChildHolder holder,final int position) {

        // Visibility is set on every bind because holders are recycled: the image and label show
        // and more_img stays hidden.
        holder.itemView.setTag(position);
        holder.img.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.more_img.setVisibility(View.GONE);

        holder.title.setText(chartServicTotal.get(position).getTitle());

        // Only the exact type "线上活动" gets the blue border; every other type gets the other border.
        if (chartServicTotal.get(position).getType().equals("线上活动")){
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_blue));
        }else{
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_g));
        }

        Log.e("getProgress","getProgress=="+chartServicTotal.get(position).getProgress());
        // Progress "2" greys title and time and shows the end badge; any other value restores the
        // normal title color and the time view's original colors kept in the holder, undoing a
        // greyed state left by a recycled row.
        if (chartServicTotal.get(position).getProgress().equals("2")){
            holder.end_img.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.messts));
            holder.time.setTextColor(context.getResources().getColor(R.color.messts));
        }else{
            holder.title.setTextColor(context.getResources().getColor(R.color.Title2));
            holder.time.setTextColor(holder.timeColors);
            holder.end_img.setVisibility(View.GONE);
        }
        holder.content.setText(chartServicTotal.get(position).getType());

        // Matches either the localized string resource or the literal Chinese label. A property
        // matching neither clears hdxz.
        if (chartServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty1)) ||
                chartServicTotal.get(position).getProperty().equals("免费")) {

            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zc_img));

        }
        else if (chartServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty2)) ||
                chartServicTotal.get(position).getProperty().equals("低偿")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zcs_img));
        }
        else if (chartServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty3)) ||
                chartServicTotal.get(position).getProperty().equals("拼团")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.sy_img));
        }
        else {
            holder.hdxz.setImageDrawable(null);
        }

        holder.time.setText(chartServicTotal.get(position).getActivityTime());

          // URLs starting with "http" load through Picasso tagged "pub", showing the placeholder
          // until loaded; other values show the placeholder drawable directly.
          if (chartServicTotal.get(position).getImgUrl().startsWith("http")) {

           Picasso.with(context)
                   .load(chartServicTotal.get(position).getImgUrl().toString())
                   .tag("pub")
                   .placeholder(R.drawable.hnodatd_img)
                   .into(holder.img);
       }else{

              holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));

          }

        // The callback gets swipetype 0, a null STDT, the row's STHD and 1 as pos rather than the
        // row position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Closes the gate before notifying, so further taps are ignored until setloding is
             // called.
             if (loding.equals("0")){
                 loding="1";
                 itemsListener.onSwipeItemClick(0, null, chartServicTotal.get(position), 1);
             }
            }
        });


    }



    private View inflate(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    /**
     * Caches the row's views once per holder.
     */
    static class ChildHolder extends RecyclerView.ViewHolder  {
        View itemView;
        ImageView img,end_img,more_img,hdxz;
        TextView title,content,time;
        ColorStateList timeColors;

        public ChildHolder(View view) {
            super(view);
            itemView = view;
            end_img=(ImageView) view.findViewById(R.id.end_img);
            img= (ImageView) view.findViewById(R.id.dyImg);
            hdxz=(ImageView) view.findViewById(R.id.hdxz);
            more_img=(ImageView) view.findViewById(R.id.more_img);

            title = (TextView) view.findViewById(R.id.dyName);
            content = (TextView) view.findViewById(R.id.sthdnew);
            time = (TextView) view.findViewById(R.id.dyTime);
            // Keeps the time view's colors from the inflated layout so a greyed row can be
            // restored on rebind.
            timeColors = time.getTextColors();
        }


    }

    public void start() {

    }

    public void stop() {

    }

}
