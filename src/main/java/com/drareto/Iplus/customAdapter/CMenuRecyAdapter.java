/*
 * Lists DynamicEntity items in a RecyclerView, showing the title, add time and an image for at
 * most the first five entries. setList replaces the backing list, append adds to it and cleardata
 * empties it, each followed by a full refresh. A tap hands the position and the whole list to
 * itemsListener; after that, taps on any row are ignored until setloding resets the flag.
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
import com.drareto.Iplus.model.DynamicEntity;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CMenuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DynamicEntity> chartServicTotal;

    /**
     * The context passed to this instance's constructor.
     */
    private Context context;

    //添加频繁点击判断
    private String loding = "0";

    public CMenuRecyAdapter(Context context) {
        this.context = context;
        chartServicTotal = new ArrayList<>();
    }


    public void setloding() {

        loding = "0";
    }

    public CommDynAdItemsListener itemsListener;

    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, List<DynamicEntity> data);
    }

    public void setItemsListener(CMenuRecyAdapter.CommDynAdItemsListener items) {
        this.itemsListener = items;
    }

    public void cleardata() {
        chartServicTotal.clear();
        notifyDataSetChanged();

    }

    public void setList(List<DynamicEntity> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<DynamicEntity> list) {
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (chartServicTotal != null) {

            // Caps the visible rows: with 8 entries only positions 0 to 4 are bound, though the
            // listener still receives all 8.
            if (chartServicTotal.size() > 5) {
                return 5;

            } else {
                return chartServicTotal.size();
            }

        } else {
            return 0;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = inflate(parent, R.layout.dynamic_frag_items);
        return new ChildHolder(inflate);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }


    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(chartServicTotal.get(position).getTitle());
        holder.time.setText(chartServicTotal.get(position).getAddTime());


        // Every "null" substring is removed, so a value of "null" becomes an empty string and
        // falls through to the logo43 drawable.
        String img = chartServicTotal.get(position).getImgUrl().replace("null", "");
        // A string without "#" is loaded with Picasso only when it starts with "http"; otherwise
        // the logo is shown.
        if (!img.contains("#")) {
            if (img.startsWith("http")) {
                Picasso.with(context).load(img).placeholder(R.drawable.logo43).into(holder.img);
            } else {
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
            }
        } else {
            // For "#"-joined strings a leading "#" is dropped, so "#a#b" becomes "a#b" and splits
            // into "a" and "b". That first part alone decides between Picasso loading img and
            // showing logo43.
            if (img.startsWith("#")) {
                img = img.substring(1);
            }

            String[] split = img.split("#");
            if (split[0].startsWith("http")) {
                Picasso.with(context).load(img).placeholder(R.drawable.logo43).into(holder.img);
            } else {
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
            }


        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loding.equals("0")) {
                    //添加频繁点击判断
                    loding = "1";
                    // position is the adapter position captured at bind time; itemsListener is
                    // called without a null check.
                    itemsListener.onSwipeItemClick(position, chartServicTotal);
                }

            }
        });
    }

    private View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot false lets RecyclerView add the row itself while the parent still supplies
        // the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    // 子View的ViewHolder
    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        View itemView;
        TextView title;
        TextView time;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            title = (TextView) itemView.findViewById(R.id.dyName);
            time = (TextView) itemView.findViewById(R.id.dyTime);

            DensityUtil.getScreenWidth(itemView.getContext());
            DensityUtil.getDensity(itemView.getContext());

        }
    }
}
