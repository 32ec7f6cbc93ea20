/*
 * A RecyclerView adapter that lists STDT entries as cards showing a title, an image, a property
 * badge, a like count, a visit count and a time. Taps on a whole row, on its like area and on its
 * share area all reach one CommDynAdItemsListener with the action "dtgl", the item, its position
 * as a string, and a code of "3", "2" or "1". A shared loding flag lets only one such callback
 * through until setloding resets it, so the caller has to call setloding after each one is
 * handled. When the caller has a like result, setnotdz or setnotdznum updates that item's praise
 * status and count and redraws the list.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DTListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<STDT> stdtServicTotal;
    public CommDynAdItemsListener itemsListener;
    /**
     * "0" means clicks are passed on; each callback sets it to "1", blocking row, like and share
     * clicks until setloding runs.
     */
    private String loding="0";
    public void setloding(){
        loding="0";
    }
    /**
     * Empties the list and redraws it, leaving no rows.
     */
    public void notifyData() {
        stdtServicTotal.clear();
        notifyDataSetChanged();
    }
    public interface CommDynAdItemsListener {
        public void onClickItem(String ac, SGEntity sgObj,  STDT obj,STGS stgs, STCY stcy, String type, String typh);
    }

    public void setItemsListener(CommDynAdItemsListener listener) {
        this.itemsListener = listener;
    }

    //set like status and count
    public void setnotdznum(String zt, int position,String snum) {
        if(zt.equals("1")){
            stdtServicTotal.get(position).setPraiseStatus("1");
            stdtServicTotal.get(position).setPraiseCount(snum);
        }else if(zt.equals("2")){
            stdtServicTotal.get(position).setPraiseStatus("0");
            stdtServicTotal.get(position).setPraiseCount(snum);
        }
        notifyDataSetChanged();
    }
    //点赞
    public void setnotdz(String zt, int position) {
        // The count is adjusted locally: a count of "5" becomes "6" for zt "1" and "4" for zt "2";
        // a count that is not a whole number makes Integer.valueOf throw NumberFormatException.
        if(zt.equals("1")){
            stdtServicTotal.get(position).setPraiseStatus("1");
            stdtServicTotal.get(position).setPraiseCount(""+(Integer.valueOf(stdtServicTotal.get(position).getPraiseCount())+1));
        }else if(zt.equals("2")){
            stdtServicTotal.get(position).setPraiseStatus("0");
            stdtServicTotal.get(position).setPraiseCount(""+(Integer.valueOf(stdtServicTotal.get(position).getPraiseCount())-1));
        }

        notifyDataSetChanged();
    }

    public DTListRecyAdapter(Context context) {
        this.context = context;
        this.stdtServicTotal = new ArrayList<>();
    }

    /**
     * Clearing and then appending gives a single notifyDataSetChanged, from stdtAppendList.
     */
    public void setStdtList(List<STDT> stdtlist) {
        stdtServicTotal.clear();
        stdtAppendList(stdtlist);
    }

    public void stdtAppendList(List<STDT> stdtlist) {
        stdtServicTotal.addAll(stdtlist);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(parent, R.layout.sthd_lists_items);
        // The adapter itself is the row click listener; onClick gets the position back from the
        // view tag that the bind sets.
        itemView.setOnClickListener(this);
        RecyclerView.ViewHolder holder = new DTListRecyAdapter.ChildHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((DTListRecyAdapter.ChildHolder) holder, position);

    }

    private void onBindChildHolder(ChildHolder holder, final int position) {
        // The tag is reset on every bind because holders are reused for other positions and
        // onClick reads it.
        holder.itemView.setTag(position);
        holder.title.setText(stdtServicTotal.get(position).getTitle());
        // The content text is hidden on every row.
        holder.content.setVisibility(View.GONE);

        // The property is compared with two string resources to pick a badge; any other value gets
        // the third image.
        if (stdtServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty1))) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zc_img));
        } else if (stdtServicTotal.get(position).getProperty().equals(context.getString(R.string.hdProperty2))) {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.zcs_img));
        } else {
            holder.hdxz.setImageDrawable(context.getResources().getDrawable(R.drawable.sy_img));
        }
        holder.dznum.setText(stdtServicTotal.get(position).getPraiseCount());
        holder.llnum.setText(stdtServicTotal.get(position).getClickNum());
        holder.time.setText(stdtServicTotal.get(position).getAddTime());

        // A praise status other than "0" or "1" sets neither branch, so the icon and colour stay
        // as the reused holder last had them.
        if (stdtServicTotal.get(position).getPraiseStatus().toString().equals("0")) {
            holder.dzimg.setImageDrawable(context.getResources().getDrawable(R.drawable.dz_no));
            holder.dznum.setTextColor(context.getResources().getColor(R.color.messts));
        } else if (stdtServicTotal.get(position).getPraiseStatus().toString().equals("1")) {
            holder.dzimg.setImageDrawable(context.getResources().getDrawable(R.drawable.dz_yes));
            holder.dznum.setTextColor(context.getResources().getColor(R.color.ztys));
        }


        // Only URLs starting with "http" are loaded through Picasso, under the tag "yhdlist", with
        // a placeholder; any other value shows the placeholder image.
        if (stdtServicTotal.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl().toString()).tag("yhdlist")
                    .placeholder(R.drawable.hnodatd_img).into(holder.img);
        } else {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
        }

        // New listeners are made on each bind so that each captures the position of this bind.
        holder.sharel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loding.equals("0")){
                    loding="1";
                // itemsListener must be set before any click, since it is called without a null
                // check.
                itemsListener.onClickItem("dtgl", null,
                        stdtServicTotal.get(position), null, null, position+"", "1");
                }
            }
        });
        holder.dzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(loding.equals("0")){
                    loding="1";
                itemsListener.onClickItem("dtgl", null,
                        stdtServicTotal.get(position), null, null, position+"", "2");}

            }
        });
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;

        ImageView img;//dynamic image
        ImageView hdxz;
        ImageView dzimg;
        TextView zzlx;
        TextView title;
        TextView time;
        TextView hdzt;
        TextView jrst;
        TextView adress;
        TextView content;

        TextView dtpl;
        ImageView dyimg;
        TextView phone;
        TextView dznum;//num of likes
        TextView llnum;//num of visits
        LinearLayout dzl;//like
        LinearLayout sharel;//share

        /**
         * Looks up the row's child views once per inflated item so that binds can reuse them.
         */
        public ChildHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            hdxz=(ImageView) itemView.findViewById(R.id.hdxz);
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            dzimg = (ImageView) itemView.findViewById(R.id.dzimg);
            title = (TextView) itemView.findViewById(R.id.dyName);
            hdzt=(TextView) itemView.findViewById(R.id.hdzt);
            time = (TextView) itemView.findViewById(R.id.dyTime);
            dznum=(TextView) itemView.findViewById(R.id.dznum);
            llnum=(TextView) itemView.findViewById(R.id.llnum);
            adress = (TextView) itemView.findViewById(R.id.dyadress);
            content = (TextView) itemView.findViewById(R.id.sthdnew);
            dzl=(LinearLayout) itemView.findViewById(R.id.dzl);

            sharel=(LinearLayout) itemView.findViewById(R.id.sharel);

        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    @Override
    public void onClick(View v) {
        // The tag holds the Integer position stored in onBindChildHolder.
        int position = (int) v.getTag();

        if(loding.equals("0")){
            loding="1";
        itemsListener.onClickItem("dtgl", null,
                stdtServicTotal.get(position), null, null, position+"", "3");
    }

    }
}
