/*
 * Shows a list of DistrictLevInfo rows, each with a radio button, a distance and a name, and keeps
 * one selected row in point. Callers fill the list with setList or append, then read the selection
 * with getDistrictLevInfo. Clicking a row moves the selection and rebinds every row so only that
 * row's radio button is checked. It then reports the position and the whole list to the registered
 * listener. Clicking the radio button itself only moves the selection.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.DistrictLevInfo;

import java.util.ArrayList;
import java.util.List;

public class ChangsqRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener{
    private Context context;
    private List<DistrictLevInfo> chartServicTotal;
    public CommDynAdItemsListener itemsListener;
    /**
     * Index of the selected row. Starting at 0 means the first row shows as checked before any
     * click, and it is not reset when the list is replaced.
     */
    private int point=0;

    public ChangsqRecyAdapter(Context context) {
        Log.e(",","=======CommDynRecyAdapter");
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }

    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, List<DistrictLevInfo> list);
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Clears before appending, so the adapter holds exactly the given list, and append issues the
     * single change notification.
     */
    public void setList(List<DistrictLevInfo> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<DistrictLevInfo> list) {
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
        Log.e(",","=======CommDynRecyAdapter" + chartServicTotal.size());
    }
    /**
     * Returns the entry at the selected index, so point must be below the current list size; on an
     * empty list this throws IndexOutOfBoundsException.
     */
    public DistrictLevInfo getDistrictLevInfo(){
        return chartServicTotal.get(point);
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = inflate(parent, R.layout.changsq_item);
        // onBindChildHolder replaces this listener with a per-row one, so row clicks land there
        // rather than in this adapter's onClick.
        itemView.setOnClickListener(this);

        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {

        holder.itemView.setTag(position);
        Log.e("onBindChildHolder","changsq===========");


        // Every bind recomputes the checked state from point, so a recycled holder never keeps the
        // check left over from another row.
        if(point==position){
            holder.check.setChecked(true);
        }else{
            holder.check.setChecked(false);
        }
        holder.dis.setText(chartServicTotal.get(position).getDistance());
        holder.depname.setText(chartServicTotal.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                point = position;
               // A full rebind is needed so the previously checked row is cleared, not just the
               // new one set.
               notifyDataSetChanged();
                if (itemsListener != null) {
                    itemsListener.onSwipeItemClick(position, chartServicTotal);
                }

            }
        });
        // Unlike the row click, this only moves the selection and does not notify itemsListener.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                point = position;
                notifyDataSetChanged();


            }
        });
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        itemsListener.onSwipeItemClick(position, chartServicTotal);


    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        RadioButton check;
        TextView dis;
        TextView depname;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            check = (RadioButton) itemView.findViewById(R.id.check);
            dis = (TextView) itemView.findViewById(R.id.dis);
            depname = (TextView) itemView.findViewById(R.id.depname);


        }
    }

}
