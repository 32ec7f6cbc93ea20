/*
 * Lists system-type messages in a RecyclerView, one systype_items row per entry, showing a name,
 * time, tag, message, count badge and an image loaded with Picasso. Callers fill the list with
 * sysSetList or sysAppendList, and either one triggers a full rebind. Row clicks go to the
 * registered CommDynAdItemsListener. A string flag shared by all rows lets only one click through,
 * and the next click is accepted only after setloding is called.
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
import com.drareto.Iplus.model.SystemTypeMess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SYSTypeRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<SystemTypeMess> systypeTotal;
    public CommDynAdItemsListener itemsListener;
    /**
     * Click gate: "0" lets the next row click through and "1" blocks every row click. A click sets
     * it to "1", and only setloding sets it back.
     */
    private  String loding="0";

    public SYSTypeRecyAdapter(Context dynamicActivity) {
        this.context = dynamicActivity;
        this.systypeTotal = new ArrayList<>();
    }

    /**
     * Reopens the click gate after a handled click. Until this is called, every row click after
     * the first is ignored.
     */
    public void setloding(){
        loding="0";
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    /**
     * Replaces the contents instead of appending. The adapter keeps its own list object and copies
     * the entries into it.
     */
    public void sysSetList(List<SystemTypeMess> systemList) {
        systypeTotal.clear();
        sysAppendList(systemList);
    }
    /**
     * Appends after the existing rows, then rebinds every row through notifyDataSetChanged rather
     * than sending an insertion notice.
     */
    public void sysAppendList(List<SystemTypeMess> systemList) {
        systypeTotal.addAll(systemList);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return systypeTotal != null ? systypeTotal.size() : 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // There is only one view type, so viewType is ignored.
        holder=new ChildHolder(inflate(parent, R.layout.systype_items));
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildHolder ch = (ChildHolder)holder;
        onBindChildHolder(ch, position);
    }
    private void onBindChildHolder(ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // The divider xian is hidden only on the last row. With 3 entries, positions 0 and 1 show
        // it and position 2 hides it.
        if(position!=systypeTotal.size()-1){
            holder.xian.setVisibility(View.VISIBLE);
        }else {
            holder.xian.setVisibility(View.GONE);
        }
        holder.name.setText(systypeTotal.get(position).getName());
        holder.addtime.setText(systypeTotal.get(position).getAddTime());
        holder.tag.setText(systypeTotal.get(position).getTag());
        holder.message.setText(systypeTotal.get(position).getMessage());
        holder.count.setText(systypeTotal.get(position).getCount());

        // Only a count of exactly "0" hides the badge; any other value shows it.
        if(systypeTotal.get(position).getCount().equals("0")){
            holder.count.setVisibility(View.GONE);
        }else {
            holder.count.setVisibility(View.VISIBLE);
        }
        // Only URLs starting with "http" are loaded, with the placeholder shown meanwhile.
        // Otherwise any pending Picasso load on this recycled view is cancelled first, so it
        // cannot overwrite the placeholder set on the next line.
        if(systypeTotal.get(position).getImgUrl().startsWith("http")){
            Picasso.with(context).load(systypeTotal.get(position).getImgUrl()
                    .toString()).placeholder(R.drawable.hnodatd_img).
                    into(holder.img);
        }else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.hnodatd_img);
        }

        // The listener receives the position captured at bind time, plus the entry at that
        // position in the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("res","res===setOnClickListener====="+loding);
                if(loding.equals("0")) {
                    loding="1";
                    itemsListener.onSwipeItemClick(position, systypeTotal.get(position));
                }
            }
        });

    }
    @Override
    public void onClick(View view) {
    }

    private View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Looks up each row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView  img;
        TextView name,addtime,tag,message,count;
         View xian;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
           img = (ImageView) itemView.findViewById(R.id.imgUrl);
            name = (TextView) itemView.findViewById(R.id.name);
            addtime = (TextView)itemView.findViewById(R.id.addtime);
            tag = (TextView) itemView.findViewById(R.id.tag);
            message = (TextView)itemView.findViewById(R.id.message);
            count = (TextView) itemView.findViewById(R.id.count);
            xian=itemView.findViewById(R.id.xian);
        }
    }
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, SystemTypeMess mbean);
    }
}
