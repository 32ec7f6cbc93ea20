/*
 * Shows a row of selectable category labels in a RecyclerView. A synthetic first entry, typed "全部"
 * with id "-1", is placed ahead of the caller's list. The typein index marks the highlighted
 * entry, and each bind styles that entry as selected and all others as plain. Tapping an
 * unselected entry selects it and reports its id, type and position to the FwlyAdapterListener.
 * Tapping the selected entry clears the selection to -2 without notifying.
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

public class FwlysAdapter  extends RecyclerView.Adapter<FwlysAdapter.ViewHolder> {

    private Context context;
    private List<STLY> newadvtlist;

    /**
     * Index of the highlighted entry, or -2 for none. It starts at 0, so the leading entry is
     * highlighted after the first setList.
     */
    private int typein=0;
    public FwlysAdapter(Context context) {
        this.context = context;
        newadvtlist  = new ArrayList<>();

    }
    public void setmFwlyAdapterListener ( FwlyAdapterListener mGridAdapterListener)
    {
        this.mGridAdapterListener=mGridAdapterListener;
    }
    /**
     * With typein at -2 this returns entry 0's id, which is "-1" once setList has run. After
     * selecting position 2 it returns the id of the caller's second item. On an empty list, get
     * throws IndexOutOfBoundsException.
     */
    public  String getpoint(){
        if(typein==-2)
        {
            return newadvtlist.get(0).getId();
        }else {
            return newadvtlist.get(typein).getId();
        }
    }

    public void setListnotifyData() {

        typein=-2;
        notifyDataSetChanged();
    }

    /**
     * The leading entry goes first, so caller item i lands at position i+1; a caller list of three
     * items gives four rows.
     */
    public void setList(List<STLY> dataChangedList) {

        newadvtlist.clear();
        STLY stly=new STLY();
        stly.setType("全部");
        stly.setId("-1");
        newadvtlist.add(stly);
        newadvtlist.addAll(dataChangedList);

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return newadvtlist == null ? 0 : newadvtlist.size();
    }

    @Override

    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Log.e("onBindViewHolder","onBindViewHolder====111========"+newadvtlist.get(position).getType());


        if(typein==position)
        {
           holder.title.setTextColor(context.getResources().getColor(R.color.ztys));
            holder.title.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.border_corner_g));
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.title.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.txt_r));
            holder.title.setTextColor(context.getResources().getColor(R.color.tjztys));
        }

        holder.title.setText(newadvtlist.get(position).getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. It stays current because every change calls
                // notifyDataSetChanged, which rebinds all rows.
                if(typein==position) {
                    typein=-2;
                }else{
                typein=position;
                    mGridAdapterListener.onmenuClick(newadvtlist.get(position).getId(),newadvtlist.get(position).getType(),position);
                }
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txt, parent, false);
        return new ViewHolder(itemView);
    }


    //ViewHolder  继承自 RecyclerView.ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView  title;
        View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            title = (TextView) this.itemView.findViewById(R.id.text);
            title.setTextSize(14f);
        }
    }
    public FwlyAdapterListener mGridAdapterListener;

    public interface FwlyAdapterListener {
        public void  onmenuClick(String menuindex,String text,int postion);
    }
}
