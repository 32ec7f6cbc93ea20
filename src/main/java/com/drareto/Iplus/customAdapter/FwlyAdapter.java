/*
 * Shows a row of type titles with an extra first entry added by setList (type "全部", id "-1"),
 * keeps one selected position in typein, and colors that title differently from the rest. A tap
 * stores the position, reports the entry's id, type and position to the listener, and rebinds
 * every row so the colors follow the new selection. getpoint returns the selected entry's id, and
 * setListnotifyData moves the selection back to the first entry.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STLY;

import java.util.ArrayList;
import java.util.List;

public class FwlyAdapter extends RecyclerView.Adapter<FwlyAdapter.ViewHolder> {
    public interface FwlyAdapterListener {
        void onmenuClick(String serviceid, String title, int position);
    }

    public void setmFwlyAdapterListener(FwlyAdapterListener mFwlyAdapterListener) {
        this.mGridAdapterListener = mFwlyAdapterListener;
    }

    private Context context;
    /**
     * Must be set before any title is tapped, because the click handler calls it directly.
     */
    public FwlyAdapterListener mGridAdapterListener;
    private List<STLY> newadvtlist;
    /**
     * Index of the selected row; 0 is the entry added by setList.
     */
    private int typein=0;
    public FwlyAdapter(Context context) {
        this.context = context;
        newadvtlist=new ArrayList<>();
    }
    /**
     * With no tap since setList, this returns "-1"; before any setList the list is empty and get
     * throws IndexOutOfBoundsException.
     */
    public String getpoint() {
       return newadvtlist.get(typein).getId();
    }
    public void  setListnotifyData() {
        this.typein=0;
        notifyDataSetChanged();
    }
    /**
     * The added entry always sits at index 0, so the caller's item i appears at position i + 1.
     */
    public void setList(List<STLY> list) {
        newadvtlist.clear();
        STLY model=new STLY();
        model.setType("全部");
        model.setId("-1");
        newadvtlist.add(model);
        newadvtlist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return newadvtlist == null ? 0 : newadvtlist.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("onBindViewHolder","onBindViewHolder====111========"+newadvtlist.get(position).getType());
        // Only the row at typein gets the ztys color; all others get biaoti3.
        if(typein==position){
            holder.title.setTextColor(context.getResources().getColor(R.color.ztys));
        }else{
            holder.title.setTextColor(context.getResources().getColor(R.color.biaoti3));
        }
        holder.title.setText(newadvtlist.get(position).getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is stored, and notifyDataSetChanged recolors
                // every row to match.
                typein=position;
                mGridAdapterListener.onmenuClick(newadvtlist.get(position).getId(),newadvtlist.get(position).getType(),position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.txt,parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img;
        TextView title;

        /**
         * Only the title is looked up, from R.id.text in the txt layout.
         */
        public ViewHolder(View viewItem) {
            super(viewItem);
            itemView = viewItem;
            title = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
