package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SystemMess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per SystemMess with no header row, so the adapter position is the list index.
 */
public class SYSRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * The context this adapter was created with.
     */
    private Context context;
    private String method;

    public CommDynAdItemsListener itemsListener;
    private int mViewPagerType;


    private List<SystemMess> sysServicTotal;

    /**
     * Click gate: "0" lets a click through, then it becomes "1" until setloding() resets it.
     */
    private String loding = "0";

    public SYSRecyAdapter(Context context) {
        this.context = context;


        this.sysServicTotal = new ArrayList<>();
    }

    public void setloding() {
        loding = "0";
    }

    public void notifyData() {

        sysServicTotal.clear();

        notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener listener) {
        this.itemsListener = listener;
    }

    /**
     * Replaces the adapter's own list contents with the given items.
     */
    public void sysSetList(List<SystemMess> items) {
        sysServicTotal.clear();
        sysAppendList(items);
    }

    //追加列表数据
    public void sysAppendList(List<SystemMess> items) {

        // A null argument makes addAll throw NullPointerException.
        sysServicTotal.addAll(items);

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return sysServicTotal != null ? sysServicTotal.size() : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Every row uses the same layout, so viewType is not consulted.
        holder = new ChildHolder(inflate(parent, R.layout.systemmess_items));


        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }


    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        Log.e("res", "res===mViewPagerType=====" + mViewPagerType);


            holder.stdt.setVisibility(View.VISIBLE);
            holder.hdtg.setText(sysServicTotal.get(position).getTitle());
            holder.jrst.setText(sysServicTotal.get(position).getContent());
            holder.dttime.setText(sysServicTotal.get(position).getAddTime());

            // Only icons starting with "http" are loaded. getIcon() must not be null.
            if (sysServicTotal.get(position).getIcon().startsWith("http")) {
                Picasso.with(context).load(sysServicTotal.get(position).getIcon().toString())
                        .placeholder(R.drawable.hnodatd_img).into(holder.img);
            }
            // Open messages ("1") show the divider and tz label, and only open messages react to
            // clicks.
            if (sysServicTotal.get(position).getIsOpen().equals("1")) {

                holder.xian.setVisibility(View.VISIBLE);
                holder.tz.setVisibility(View.VISIBLE);
            } else {

                holder.xian.setVisibility(View.GONE);
                holder.tz.setVisibility(View.GONE);
            }

            // lookStatus "0" marks an unread message and shows the news marker.
            if (sysServicTotal.get(position).getLookStatus().equals("0")) {

                holder.news.setVisibility(View.VISIBLE);
            } else {

                holder.news.setVisibility(View.GONE);
            }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks on messages that are not open do nothing, and they do not touch loding.
                if (sysServicTotal.get(position).getIsOpen().equals("1")) {
                    //点击新项目  查看详情列表
                    Log.e("res", "res===setOnClickListener=====" + loding);
                    if (loding.equals("0")) {
                        loding = "1";
                        // Only the marker view is hidden; the SystemMess keeps lookStatus "0", so
                        // a rebind shows it again unless the data is updated.
                        holder.news.setVisibility(View.GONE);
                        itemsListener.onSwipeItemClick(position, sysServicTotal.get(position));
                    }
                }
            }
        });

    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Only the fields looked up in the constructor are set; the others stay null.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView zzlx;
        TextView hdzt;
        TextView hdxz;
        LinearLayout cltime;
        TextView status;
        TextView phone;
        TextView type;
        TextView content;
        LinearLayout stdt;
        TextView jrst;
        TextView dttime;
        TextView tz;
        ImageView news;

        TextView xlmenu;
        TextView yy;
        TextView hdtg;
        RelativeLayout xl;
        View itemView;
        View xian;

        public ChildHolder(View view) {
            super(view);
            itemView = view;
            img = (ImageView) view.findViewById(R.id.img);
            news = (ImageView) view.findViewById(R.id.news);


            tz = (TextView) view.findViewById(R.id.tz);
            stdt = (LinearLayout) view.findViewById(R.id.xxtz);
            xian = (View) view.findViewById(R.id.xian);
            jrst = (TextView) view.findViewById(R.id.xxevent);
            hdtg = (TextView) view.findViewById(R.id.xxtittle);
            dttime = (TextView) view.findViewById(R.id.xxaddtime);
        }
    }

    /**
     * position is the list index and res is the clicked message.
     */
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, SystemMess res);
    }
}
