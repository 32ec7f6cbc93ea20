/*
 * Lists GridMember entries as rows with a name, a service-area line and a header image, and
 * reports row taps to a GridMemberAdapterItemsListener. Data arrives through setList, which
 * replaces the contents, or append, which adds to them; both refresh every row. Binding tags each
 * row with its position. The shared onClick then hands the listener both that position and the
 * whole backing list.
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
import com.drareto.Iplus.model.GridMember;
import com.drareto.Iplus.util.AssistantUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 方格成员的适配器
 */

public class GridMemberAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<GridMember> chartServicTotal;

    public GridMemberAdapterItemsListener itemsListener;

    public interface GridMemberAdapterItemsListener {
        public void onSwipeItemClick(int position, List<GridMember> serviceTotal);
    }
    public void start() {

    }
    public void stop() {
    }
    public void setItemsListener(
            GridMemberAdapterItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public GridMemberAdapter(Context context) {
        this.context = context;

        chartServicTotal = new ArrayList<>();

    }


    /**
     * 设置数据
     * @param dataChangedList
     */
    public void setList(List<GridMember> dataChangedList) {

        chartServicTotal.clear();//清除原有数据
        append(dataChangedList);
    }

    /**
     * 追加数据
     * @param dataChangedList
     */
    public void append(List<GridMember> dataChangedList) {

        chartServicTotal.addAll(dataChangedList);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ?chartServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //items
        View itemView = inflate(parent,R.layout.gridmember_items);
        // The adapter itself handles all row taps, relying on the position tag set in
        // onBindChildHolder.
        itemView.setOnClickListener(this);
        return new ChildHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }


    private void onBindChildHolder(final ChildHolder holder, int position) {

        holder.itemView.setTag(position);

        holder.name.setText(chartServicTotal.get(position).getGridName());

        // After filtering, every occurrence of the text "null" is removed, so it never shows in
        // the service-area line.
        String gridNum = AssistantUtil.filterSpecificCharater(chartServicTotal.get(position).getGridNum()).replace("null","");
        // Only text before the first full-width colon is shown, and only when that colon is past
        // index 0. "A区：12" shows "A区", while "：12" is shown whole because indexOf returns 0.
        if(gridNum.indexOf("：")>0){
            holder.serviceArea.setText(gridNum.substring(0,gridNum.indexOf("：")));
        }else{
            holder.serviceArea.setText(gridNum);
        }


        String headImg= chartServicTotal.get(position).getGridHeaderImg();

        // headImg must be non-null. URLs starting with "http" load through Picasso with the gire
        // placeholder, and anything else shows gire directly.
        if(headImg.startsWith("http"))
        {
            Picasso.with(context).load(headImg).placeholder(R.drawable.gire).into(holder.img);
        }
        else
        {
            holder.img.setImageDrawable(context.getResources().getDrawable((R.drawable.gire)));
        }

    }


    private View inflate(ViewGroup parent, int layoutId) {

        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,false);
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();
        // The listener receives the same list object the adapter binds from, together with the
        // tapped row's position.
        itemsListener.onSwipeItemClick(position,chartServicTotal);

    }

    static class ChildHolder extends RecyclerView.ViewHolder {

        TextView name,serviceArea;
        ImageView img;
        View itemView;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            img = (ImageView) this.itemView
                    .findViewById(R.id.img);
            name = (TextView) this.itemView
                    .findViewById(R.id.name);
            serviceArea = (TextView) this.itemView
                    .findViewById(R.id.serviceArea);


        }
    }

}
