/*
 * Shows STHD activities as rows with a title, a type badge, a property icon, time, praise and view
 * counts, and an image. The praise and view state is kept in the backing list itself: setdz,
 * setnotdz and setlook change items in place and then refresh the whole list. Clicks reach
 * CommDynAdItemsListener with a type of -1 for the row, 1 for the praise area and 2 for the share
 * area. Row and praise clicks share the loding gate, which passes one click and then blocks until
 * setloding resets it; share clicks are not gated.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STHD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class STHDListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;

    /**
     * Backing list owned by the adapter; incoming lists are copied in with addAll.
     */
    private List<STHD> chartServicTotal;
    /**
     * Shared gate for row and praise clicks: "0" lets one through, "1" blocks them until setloding
     * is called.
     */
    private String loding="0";
    public void setloding(){
        loding="0";
    }

    public void notifyData() {
        chartServicTotal.clear();
        this.notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public interface CommDynAdItemsListener {
        void onSTHDClick(int pos, STHD item, int type);
    }

    public CommDynAdItemsListener itemsListener;


    /**
     * Stores only the context and starts with an empty list.
     */
    public STHDListRecyAdapter(int screenWidth, int i, Context context, String USERS) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }

    public void setSTHDList(List<STHD> kytjlist) {
        chartServicTotal.clear();
        wdhdAppendList(kytjlist);
    }


    public void wdhdAppendList(List<STHD> kytjlist) {
        chartServicTotal.addAll(kytjlist);
        this.notifyDataSetChanged();
    }

    /**
     * Finds the first item whose id matches and overwrites its praise status and count with the
     * given strings; if no item matches, nothing changes but the list is still refreshed.
     */
    public void setdz(String id, String praiseCount, String praiseStatus) {
        for (int i = 0; i < chartServicTotal.size(); i++) {
            if (id.equals(chartServicTotal.get(i).getId())){
                chartServicTotal.get(i).setPraiseStatus(praiseStatus);
                chartServicTotal.get(i).setPraiseCount(praiseCount);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Adds one to the matching item's click count, which is kept as a string: "12" becomes "13". A
     * non-numeric count makes Integer.valueOf throw NumberFormatException.
     */
    public void setlook(String id) {
        for (int i = 0; i < chartServicTotal.size(); i++) {
            if (id.equals(chartServicTotal.get(i).getId())){
                chartServicTotal.get(i).setClickNum("" + (Integer.valueOf(chartServicTotal.get(i).getClickNum()) + 1));
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * "1" marks the item at poition as praised and raises its count ("5" to "6"); "2" unmarks it
     * and lowers the count ("5" to "4"); any other value only refreshes. poition must be a valid
     * index.
     */
    public void setnotdz(String istrue, int poition) {
        if (istrue.equals("1")) {
            chartServicTotal.get(poition).setPraiseStatus("1");
            chartServicTotal.get(poition).setPraiseCount("" + (Integer.valueOf(chartServicTotal.get(poition).getPraiseCount()) + 1));
        } else if (istrue.equals("2")) {
            chartServicTotal.get(poition).setPraiseStatus("0");
            chartServicTotal.get(poition).setPraiseCount("" + (Integer.valueOf(chartServicTotal.get(poition).getPraiseCount()) - 1));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Behaves like setSTHDList: clears, then appends with a single refresh.
     */
    public void setList(List<STHD> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<STHD> list) {
        chartServicTotal.addAll(list);
        this.notifyDataSetChanged();
    }


    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView dyimg;
        ImageView hdxz;
        ImageView img, dzimg, end_img;
        View itemView;
        TextView zzlx, title, time, adress, dznum, llnum, content, hdzt;
        TextView jrst, phone;
        LinearLayout dzl, sharel;
        /**
         * The title and time colours from the layout, kept so that a recycled row can get its
         * original colours back after being greyed out as ended.
         */
        ColorStateList titleColors, timeColors;

        public ChildHolder(View v) {
            super(v);
            this.itemView = v;
            hdxz = (ImageView) v.findViewById(R.id.hdxz);
            end_img = (ImageView) v.findViewById(R.id.end_img);
            img = (ImageView) v.findViewById(R.id.dyImg);
            dzimg = (ImageView) v.findViewById(R.id.dzimg);
            title = (TextView) v.findViewById(R.id.dyName);
            hdzt = (TextView) v.findViewById(R.id.hdzt);
            time = (TextView) v.findViewById(R.id.dyTime);
            dznum = (TextView) v.findViewById(R.id.dznum);
            llnum = (TextView) v.findViewById(R.id.llnum);
            titleColors = title.getTextColors();
            timeColors = time.getTextColors();

            adress = (TextView) v.findViewById(R.id.dyadress);

            content = (TextView) v.findViewById(R.id.sthdnew);
            dzl = (LinearLayout) v.findViewById(R.id.dzl);
            sharel = (LinearLayout) v.findViewById(R.id.sharel);
        }
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View child = inflate(parent, R.layout.sthd_stlists_items);
        // Every row shares the adapter's onClick, which finds the item through the tag set in
        // onBindChildHolder.
        child.setOnClickListener(this);
        return new ChildHolder(child);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }


    private void onBindChildHolder(ChildHolder holder, final int position) {


        // The tag must be set on every bind so onClick resolves the row's current position.
        holder.itemView.setTag(position);
        Log.e(",", "onBindChildHolder");
        holder.title.setText(chartServicTotal.get(position).getTitle());
        // The type "线上活动" (online activity) gets the blue border; every other type gets the
        // border_corner_g drawable.
        if (chartServicTotal.get(position).getType().equals("线上活动")){
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_blue));
        }else{
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_g));
        }
        holder.content.setText(chartServicTotal.get(position).getType());
        // The property matches either a string resource or a fixed literal. If none of the three
        // cases match, the icon is not set, and a recycled holder keeps whatever icon it showed
        // before.
        if (chartServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty1))||chartServicTotal.get(position).getProperty().equals("免费")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zc_img));
        } else if (chartServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty2))||chartServicTotal.get(position).getProperty().equals("低偿")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zcs_img));
        } else if (chartServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty3))||chartServicTotal.get(position).getProperty().equals("拼团")) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.sy_img));
        }

        holder.time.setText(chartServicTotal.get(position).getActivityTime());

        holder.dznum.setText(chartServicTotal.get(position).getPraiseCount());
        holder.llnum.setText(chartServicTotal.get(position).getClickNum());
        // Status "0" shows the unpraised icon and the messts colour, and "1" the praised icon and
        // the ztys colour; any other value leaves the previous state.
        if (chartServicTotal.get(position).getPraiseStatus().toString().equals("0")) {
            holder.dzimg.setImageDrawable(context.getResources().getDrawable(R.drawable.dz_no));
            holder.dznum.setTextColor(context.getResources().getColor(R.color.messts));
        } else if (chartServicTotal.get(position).getPraiseStatus().toString().equals("1")) {
            holder.dzimg.setImageDrawable(context.getResources().getDrawable(R.drawable.dz_yes));
            holder.dznum.setTextColor(context.getResources().getColor(R.color.ztys));
        }
        // Progress "2" shows the end badge and greys the title and time. Otherwise the saved
        // colours are restored, so recycled rows do not stay grey.
        if (chartServicTotal.get(position).getProgress().equals("2")) {
            holder.end_img.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.messts));
            holder.time.setTextColor(context.getResources().getColor(R.color.messts));
        } else {
            holder.end_img.setVisibility(View.GONE);
            holder.title.setTextColor(holder.titleColors);
            holder.time.setTextColor(holder.timeColors);
        }
        // Only "http" URLs load an image. A URL with ".mp4" after its first character uses the
        // item's prebuilt bitmap, and other URLs go through Picasso under the "yhdlist" tag.
        // Non-http values cancel any pending request before setting the default image.
        if (chartServicTotal.get(position).getImgUrl().startsWith("http")){
            if (chartServicTotal.get(position).getImgUrl().indexOf(".mp4")>0) {
                holder.img.setImageBitmap(chartServicTotal.get(position).getImgbitmap());
            }else{
                Picasso.with(context)
                        .load(chartServicTotal.get(position).getImgUrl().toString())
                        .tag("yhdlist")
                        .placeholder(R.drawable.hnodatd_img)
                        .into(holder.img);
            }
        }else{
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
        }

        // A praise tap passes the shared gate and reports type 1, so until setloding is called
        // neither another praise nor a row click gets through.
        holder.dzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loding.equals("0")){
                    loding="1";
                    itemsListener.onSTHDClick(position, chartServicTotal.get(position), 1);
                }

            }
        });
        // Share taps are not gated and always report type 2.
        holder.sharel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onSTHDClick(position, chartServicTotal.get(position), 2);
            }
        });
    }


    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Reads the bound position from the tag and reports a whole-row click as type -1, subject
        // to the shared gate.
        final int position = (int) v.getTag();
        if (loding.equals("0")){
            loding="1";
            itemsListener.onSTHDClick(position, chartServicTotal.get(position), -1);  //携带类型去数据的获取位置
        }
    }

}
