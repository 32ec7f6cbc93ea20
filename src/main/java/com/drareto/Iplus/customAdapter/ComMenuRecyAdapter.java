/*
 * Shows a vertical list of ComMenu groups, each a title above its own three-column grid of
 * entries. Binding a group creates a fresh RecyclerxianGridAdapter for that row's nested
 * RecyclerView and fills it from the group's getDynChlist. Clicks in the grid are passed on to
 * itemsListener as an AdvOnClick. The nested grid's layout manager, spacing and animator are set
 * once per holder, while its adapter is replaced on every bind.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.ComMenu;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.RecyclerxianGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComMenuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context this adapter and its holders use.
     */
    private Context context;
    private List<ComMenu> chartServicTotal;
    public CommDynAdItemsListener itemsListener;
    private String loding = "0";

    public ComMenuRecyAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }

    public void setloding() {
        loding = "0";
        notifyDataSetChanged();
    }

    public interface CommDynAdItemsListener {
        void onSwipeItemClick(AdvOnClick temp);
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Replaces the content wholesale. list must not be null, since its size is logged before
     * copying.
     */
    public void setList(List<ComMenu> list) {
        Log.e("setList","setList======ComMenuRecyAdapter========="+list.size());
        chartServicTotal.clear();
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }




    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = inflate(parent, R.layout.commserver_item);
        return new ChildHolder(itemView);
    }

    public void start() {

    }

    public void stop() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {

        holder.itemView.setTag(position);
        Log.e(",", "onBindChildHolder");
        holder.title.setText(chartServicTotal.get(position).getTitle());
        // A new inner adapter per bind means a recycled holder shows only the current group's
        // entries; the previous group's adapter and listener are dropped with it.
        RecyclerxianGridAdapter	Adapt=new	RecyclerxianGridAdapter(context, "4");
        holder.menuRecyclerView.setAdapter(Adapt);
        Adapt.setmRecyclerxianGridAdapterListener(new RecyclerxianGridAdapter.RecyclerxianGridAdapterListener() {

            @Override
            public void recResultIndex(int positions, AdvOnClick temp) {
                // Only temp is forwarded, so neither the inner position nor the group position
                // reaches itemsListener.
                itemsListener.onSwipeItemClick(temp);
            }
        });
        Adapt.setList(chartServicTotal.get(position).getDynChlist(),3);



    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }



    /**
     * Not static because the constructor reads the adapter's context for the background color and
     * the grid layout manager.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        RecyclerView	menuRecyclerView;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.list_title);
            menuRecyclerView=(RecyclerView) itemView.findViewById(R.id.swipe_menu);
            menuRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.laybackw));
            // This setup runs once per inflated holder. Calling addItemDecoration during binding
            // instead would add another spacing decoration on every rebind and stack the gaps.
            menuRecyclerView.setHasFixedSize(true);
            menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Three columns, matching the span count passed to GridSpacingItemDecoration on the
            // next line.
            menuRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            menuRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 2, true));


        }
    }

}
