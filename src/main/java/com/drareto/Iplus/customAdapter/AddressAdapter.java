/*
 * Shows a two-level list: each outer row, from layout wg_h, shows a DeptIdWGH name coloured by its
 * isChoose flag. When the item has sub-items, the row also shows a nested RecyclerView filled by a
 * new WGAdapter. Tapping an unchosen sub-item goes through WGAdapter's listener to the outer
 * adapter, which passes the outer position, inner position and item to FunItemsListener. A string
 * flag lets a single click through, and the host must call setloding before another is accepted.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.DeptIdWG;
import com.drareto.Iplus.model.DeptIdWGH;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * "0" lets the next sub-item click through; "1" blocks clicks until setloding is called.
     */
    private String loding="0";
    private List<DeptIdWGH> chartServicTotal;
    /**
     * Static, so every instance uses the application context of the last adapter constructed.
     * The nested WGAdapter reads it too.
     */
    private static Context context;

    public interface FunItemsListener {
        void onDeptIdClick(int parentPosition,int position,DeptIdWG d);
    }
    /**
     * Called without a null check when a sub-item is tapped, so it must be set before the list is
     * shown.
     */
    public FunItemsListener itemsListener;

    public void setloding(){
        loding="0";
    }

    public void setItemsListener(FunItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }


    /**
     * Replaces the contents, while append adds to them; a null list throws from addAll.
     */
    public void setList(List<DeptIdWGH> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<DeptIdWGH> list) {

        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    public AddressAdapter(Context context) {
        AddressAdapter.context = context.getApplicationContext();
        chartServicTotal = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = inflate(parent, R.layout.wg_h);
        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    /**
     * Holds only the adapter of the row bound last, since every bind of a row with sub-items
     * builds a new one.
     */
    private WGAdapter wGAdapter;
    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.wgh.setText(chartServicTotal.get(position).getName());

        // isChoose "0" gives colour Title2; any other value gives ztys.
        if (chartServicTotal.get(position).getIsChoose().equals("0")){
            holder.wgh.setTextColor(context.getResources().getColor(R.color.Title2));
        }else {
            holder.wgh.setTextColor(context.getResources().getColor(R.color.ztys));
        }

        // The else branch hides the nested list, so a recycled holder from a row with sub-items
        // does not keep showing that row's list.
        if (chartServicTotal.get(position).getSubList().size()>0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.wg_target.setLayoutManager(layoutManager);
            holder.wg_target.setVisibility(View.VISIBLE);
            wGAdapter=new WGAdapter();
            // The listener captures this row's position at bind time and passes it on as
            // parentPosition.
            wGAdapter.setWgItemsListener(new WGAdapter.WgItemsListener() {
                @Override
                public void onImgClick(int childPosition, DeptIdWG d) {
                    // only the first click is forwarded until setloding() resets the flag
                    if(loding.equals("0")) {
                        loding = "1";
                        itemsListener.onDeptIdClick(position,childPosition,d);
                    }
                }
            });
            holder.wg_target.setAdapter(wGAdapter);
            wGAdapter.setList(chartServicTotal.get(position).getSubList());
            wGAdapter.notifyDataSetChanged();
        }else {
            holder.wg_target.setVisibility(View.GONE);
        }
    }


    private View inflate(ViewGroup group, int layoutId) {
        return LayoutInflater.from(group.getContext()).inflate(layoutId, group, false);
    }

    @Override
    public void onClick(View v) {
        final int position = (int) v.getTag();
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        RecyclerView wg_target;
        View itemView;
        TextView wgh;
        LinearLayout wghr;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            wg_target = (RecyclerView) itemView.findViewById(R.id.wg_target);
            wghr = (LinearLayout) itemView.findViewById(R.id.wghr);
            wgh = (TextView) itemView.findViewById(R.id.wgh);
        }
    }

    /**
     * Inner list adapter, which reads the outer class's static context for colours. Chosen items
     * ("1") show img, use colour ztys and take no clicks. Other items hide img, use colour hszt
     * and forward taps with their position.
     */
    private static class WGAdapter extends RecyclerView.Adapter<WGAdapter.ViewHolder> {

        List<DeptIdWG> prefeerlist=new ArrayList<>();

        public interface WgItemsListener {
            void onImgClick(int position,DeptIdWG d);
        }
        public WgItemsListener imgListener;

        public void setWgItemsListener(WgItemsListener imgListener) {
            this.imgListener = imgListener;
        }

        @Override
        public int getItemCount() {
            return prefeerlist.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mView.setTag(position);
            holder.name.setText(prefeerlist.get(position).getName());
            if (prefeerlist.get(position).getIsChoose().equals("1")){
                holder.img.setVisibility(View.VISIBLE);
                holder.name.setTextColor(context.getResources().getColor(R.color.ztys));
                // Clearing the listener matters because holders are recycled: a holder bound
                // earlier to an unchosen item would otherwise still forward clicks.
                holder.mView.setOnClickListener(null);
            }else {
                holder.img.setVisibility(View.GONE);
                holder.name.setTextColor(context.getResources().getColor(R.color.hszt));
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgListener.onImgClick(position,prefeerlist.get(position));
                    }
                });
            }
        }

        /**
         * Both setList and append replace the list, since append clears it first.
         */
        public void setList(List<DeptIdWG> list) {
            append(list);
        }

        public void append(List<DeptIdWG> list) {
            prefeerlist.clear();
            prefeerlist.addAll(list);
            Log.e("prefeerlist","res==prefeerlist===="+prefeerlist.size());
            notifyDataSetChanged();
        }

        @Override
        public WGAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wg_address, parent, false);
            return new WGAdapter.ViewHolder(v);
        }

        /**
         * Holder for the wg_address layout, where img marks a chosen item and name shows its name.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private ImageView img;
            private TextView name;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                img = (ImageView) mView.findViewById(R.id.img);
                name = (TextView)  mView.findViewById(R.id.name);
            }
        }
    }
}
