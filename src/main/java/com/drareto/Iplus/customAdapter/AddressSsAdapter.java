/*
 * Shows a flat list of DeptIdWG names in the wg_address layout, with the image hidden for every
 * row. Tapping a row passes its position, a child position of 0 and the item to FunItemsListener.
 * As in AddressAdapter, a string flag blocks further taps after the first, so the host calls
 * setloding once it has handled the click. The context is the one passed in, kept per instance.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.DeptIdWG;

import java.util.ArrayList;
import java.util.List;

public class AddressSsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * "0" accepts the next tap; "1" blocks taps until setloding is called.
     */
    private String loding="0";
    private List<DeptIdWG> chartServicTotal;
    /**
     * The context this adapter was created with.
     */
    private Context context;

    public interface FunItemsListener {
        void onDeptIdClick(int parentPosition,int position,DeptIdWG d);
    }
    public FunItemsListener itemsListener;

    public void setloding(){
        loding="0";
    }

    public void setItemsListener(FunItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }


    /**
     * Empties the list before append adds, so it replaces the contents; append alone adds to them.
     */
    public void setList(List<DeptIdWG> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<DeptIdWG> list) {

        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    public AddressSsAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = inflate(parent, R.layout.wg_address);
        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.name.setText(chartServicTotal.get(position).getName());

        // A new listener is set on each bind, so the captured position and item match the row now
        // shown in this recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the first click is forwarded until setloding() resets the flag
                if(loding.equals("0")) {
                    loding = "1";
                    // The list is flat, so the child position is 0 for every item. itemsListener
                    // must already be set, since it is called without a null check.
                    itemsListener.onDeptIdClick(position,0,chartServicTotal.get(position));
                }
            }
        });

    }


    private View inflate(ViewGroup group, int layoutId) {
        return LayoutInflater.from(group.getContext()).inflate(layoutId, group, false);
    }

    @Override
    public void onClick(View v) {
        final int position = (int) v.getTag();
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        private ImageView img;
        private TextView name;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView)  itemView.findViewById(R.id.name);
            // AddressAdapter's inner list uses the same layout, where img marks a chosen item;
            // here it is hidden in each holder.
            img.setVisibility(View.GONE);
        }
    }

}
