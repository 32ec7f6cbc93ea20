/*
 * Shows a points summary header followed by GYSC records in one RecyclerView. Position 0 holds a
 * placeholder record whose values are not displayed. Its row reveals the userxx block with totals
 * read through AssistantUtil.queryData, and an icon that calls itemsListener.onDHSMItemClick.
 * Later positions hide that block and show one record's project, add time, department name and
 * integral. notifyData and setGyscList both reinsert the placeholder first, so after either call
 * the caller's data starts at position 1.
 */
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
import com.drareto.Iplus.model.GYSC;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

public class GYSCRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener{


    private Context context;

    public DHSMItemsListener itemsListener;
    public interface DHSMItemsListener {
        public void onDHSMItemClick();
    }
    public void setItemsListener(DHSMItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    private List<GYSC> gyscTotal;
    /**
     * Resets to the placeholder alone, which leaves one row: the header.
     */
    public void notifyData() {
        gyscTotal.clear();
        GYSC gysc=new GYSC();
        gysc.setId("");
        gysc.setTag("null");
        gysc.setProject("null");
        gyscTotal.add(gysc);
        notifyDataSetChanged();
    }
    public GYSCRecyAdapter(Context context) {
        this.context = context;

        gyscTotal = new ArrayList<>();
    }

    /**
     * 设置数据
     * @param dataChangedList
     */
    public void setGyscList(List<GYSC> dataChangedList) {
        // The placeholder goes in before the caller's list, so caller item i binds at position
        // i+1; a list of 4 gives 5 rows.
        gyscTotal.clear();//清除原有数据
        GYSC gysc=new GYSC();
        gysc.setId("");
        gysc.setTag("null");
        gysc.setProject("null");
        gyscTotal.add(gysc);
        gyscAppendList(dataChangedList);

    }

    /**
     * 增加数据
     * @param dataChangedList
     */
    public void gyscAppendList(List<GYSC> dataChangedList) {

        // Appending adds no placeholder, so setGyscList or notifyData must run first for position
        // 0 to hold it.
        gyscTotal.addAll(dataChangedList);
        Log.e("gyscTotal","gyscTotal=gyscAppendList===" + gyscTotal.size());
        notifyDataSetChanged();

    }

    /**
     * 返回RecyclerView项个数
     * @return
     */
    @Override
    public int getItemCount() {

        return gyscTotal != null ?gyscTotal.size() : 0;

    }

    /**
     *  创建布局
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //items
        View itemView = inflate(parent,R.layout.gysc_items);


        return new ChildHolder(itemView);
    }
    private View inflate(ViewGroup parent, int layoutId) {

        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,false);
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, int position) {

        holder.itemView.setTag(position);
        Log.e(",","onBindChildHolder");
        // Header or record layout is chosen by position alone. Both blocks are toggled every time
        // because holders are reused between the two roles.
        if(position==0) {
            holder.userxx.setVisibility(View.VISIBLE);
            holder.itemR.setVisibility(View.GONE);
            // The totals come from AssistantUtil.queryData under fixed keys rather than from the
            // placeholder record, and they are read again on each bind.
            holder.totalsc.setText(AssistantUtil.getInstance().queryData(context, "Integral"));
            holder.avasc.setText(AssistantUtil.getInstance().queryData(context, "IntegralUsable"));
            holder.exchangdh.setText(AssistantUtil.getInstance().queryData(context, "IntegralExchange"));
            holder.dhsm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemsListener must be set before the icon is tapped, because it is called
                    // without a null check.
                    itemsListener.onDHSMItemClick();
                }
            });

        }else {
            holder.userxx.setVisibility(View.GONE);
            holder.itemR.setVisibility(View.VISIBLE);
            holder.title.setText(gyscTotal.get(position).getProject());
            holder.time.setText(gyscTotal.get(position).getAddTime());
            holder.dttime.setText(gyscTotal.get(position).getDeptName());
            Log.e("onBindChildHolder", "onBindChildHolder" + gyscTotal.get(position).getTag());
            // The integral value goes into the view held as adress, which the holder finds by the
            // timeLength id.
            holder.adress.setText(gyscTotal.get(position).getIntegral());

        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

    }

    class ChildHolder extends RecyclerView.ViewHolder {

        TextView title,time ,adress,content,dttime;
        TextView type;
        TextView zzlx,hdzt,hdxz;
        ImageView img,dyimg;
        TextView phone;
        TextView status,jrst;
        TextView totalsc,avasc,exchangdh;
        ImageView dhsm;
        RelativeLayout userxx,itemR;
        LinearLayout stdt;
        View itemView;
         public ChildHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
             dttime=(TextView)this.itemView.findViewById(R.id.depName);

             content=(TextView)this.itemView.findViewById(R.id.mess);
            time=(TextView)this.itemView.findViewById(R.id.time);
            adress=(TextView)this.itemView.findViewById(R.id.timeLength);
            title=(TextView)this.itemView.findViewById(R.id.title);
             totalsc =(TextView)this.itemView.findViewById(R.id.userzsc);
            avasc =(TextView)this.itemView.findViewById(R.id.userkdhsc);
            exchangdh =(TextView)this.itemView.findViewById(R.id.userydhsc);
           dhsm=(ImageView)this.itemView.findViewById(R.id.dhsm);
             userxx=(RelativeLayout)this.itemView.findViewById(R.id.userxx);
             itemR=(RelativeLayout)this.itemView.findViewById(R.id.itemR);
        }
    }

}
