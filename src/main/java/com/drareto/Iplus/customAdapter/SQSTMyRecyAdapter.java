/*
 * Lists the user's SQST groups, with what each row shows and does depending on the method string
 * given at construction. Only when method is "GetOrganizationListApi" does ChildHolder look up its
 * views, and binding fill them and row taps reach the listener. Row taps pass through a string
 * flag that stays closed after one dispatch until setloding() reopens it. The manage button, shown
 * for editable records only, calls the listener with choose 4 and does not go through that flag.
 * setList and append refill the list and refresh every row.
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
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.util.AssistantUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SQSTMyRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;

    /**
     * ChildHolder is an inner class and reads this field, so each holder uses the method of the
     * adapter that created it.
     */
    private String method;

    private List<SQST> chartServicTotal;

    public CommDynAdItemsListener itemsListener;

    /**
     * "0" lets one row tap through and switches to "1"; setloding() must be called after handling,
     * or later row taps are ignored.
     */
    private String loding="0";

    /**
     * choose is -1 for a row tap and 4 for the manage button, and sqst is the record at that
     * position.
     */
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, int choose, SQST sqst);
    }

    public void setloding(){
        loding="0";
    }

    public void notifyData(){
        chartServicTotal.clear();
        notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener commDynAdItemsListener) {
        this.itemsListener = commDynAdItemsListener;
    }


    public SQSTMyRecyAdapter(Context context,String method) {
        this.context = context;
        this.method = method;
        chartServicTotal = new ArrayList<SQST>();
    }
    /**
     * Keeps the same list object and ends in a full refresh.
     */
    public void setList(List<SQST> results) {
        chartServicTotal.clear();
        append(results);
    }
    public void append(List<SQST> results) {
        chartServicTotal.addAll(results);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size(): 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Every row uses one layout, and the adapter is the click listener for the whole row view.
        v = inflate(parent, R.layout.wdst_list_items);
        v.setOnClickListener(this);
        return new ChildHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        // The tag carries the position to onClick.
        holder.itemView.setTag(position);

        // For any other method nothing is bound, just as ChildHolder looks up no views.
        if(method.equals("GetOrganizationListApi")) {
            holder.title.setText(chartServicTotal.get(position).getOrgName());
            // Member count is shown in the view held as time, and territory in zzlx.
            holder.time.setText(chartServicTotal.get(position).getMenbersCount());
            holder.adress.setText(chartServicTotal.get(position).getAddress());
            holder.zzlx.setText(chartServicTotal.get(position).getOrgTerritory());
            // A non-http logo cancels any pending Picasso load on the recycled view before the
            // default head image is set.
            if (chartServicTotal.get(position).getLogo().startsWith("http")) {
                AssistantUtil.loadCirclePic(context, chartServicTotal.get(position).getLogo().toString(), holder
                        .img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
            } else {
                Picasso.with(context).cancelRequest(holder.img);
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.user_headlist));
            }
            // The listener is attached only when canEdit is "1", and a recycled view whose record
            // is not editable hides the button.
            if (chartServicTotal.get(position).getCanEdit().equals("1")) {
                holder.manage.setVisibility(View.VISIBLE);
                holder.manage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemsListener.onSwipeItemClick(position, 4, chartServicTotal.get(position));
                    }
                });
            } else {
                holder.manage.setVisibility(View.GONE);
            }
            // The divider is hidden only on the last row. append refreshes every row, so the
            // former last row gets its divider back.
            if (position == chartServicTotal.size() - 1) {
                holder.xian_img.setVisibility(View.GONE);
            } else {
                holder.xian_img.setVisibility(View.VISIBLE);
            }
        }
    }




    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the view tag set during binding.
        int position = (Integer) v.getTag();
        if(method.equals("GetOrganizationListApi")) {
            if(loding.equals("0")){
                loding="1";
                itemsListener.onSwipeItemClick(position, -1, chartServicTotal.get(position));
            }
        }
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView hdxz;
        TextView title;
        ImageView img;
        TextView time;
        TextView adress;
        TextView hdzt;
        TextView content;
        TextView manage;
        View xian_img;
        ImageView dyimg;
        TextView zzlx;
        TextView jrst;
        TextView phone;


        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;



            // Views are looked up only for this method; for any other method all view fields stay
            // null.
            if(method.equals("GetOrganizationListApi")) {
                img = (ImageView) itemView.findViewById(R.id.dyImg);
                xian_img=( View) itemView.findViewById(R.id.xian_img);
                title = (TextView) itemView.findViewById(R.id.dyName);
                manage=(TextView) itemView.findViewById(R.id.manage);
                time = (TextView) itemView.findViewById(R.id.dyTime);
                adress = (TextView) itemView.findViewById(R.id.dyadress);
                zzlx = (TextView) itemView.findViewById(R.id.fwly);
            }
        }
    }

}
