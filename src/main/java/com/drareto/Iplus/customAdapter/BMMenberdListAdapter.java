/*
 * Lists every member in its own row with avatar, name, type label, time value and identity badges.
 * setList replaces and appenList adds to the backing list, each ending in a full refresh. A row's
 * type string sets both the avatar frame and the colour of the type label. A tap anywhere on a row
 * goes to the registered listener through one flag shared by all rows, which lets a single tap
 * through until setloding() reopens it.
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
import com.drareto.Iplus.model.BMRY;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BMMenberdListAdapter extends RecyclerView.Adapter<BMMenberdListAdapter.ViewHolder> {
    private Context context;
    private List<BMRY> newadvtlist;
    /**
     * Click gate shared by every row: "0" lets the next row tap through, "1" blocks all taps.
     */
    private String loding = "0";
    private int screenWidth;

    public BMMenberdListAdapter(Context context) {
        this.context = context;
        newadvtlist = new ArrayList<>();
        screenWidth= DensityUtil.getScreenWidth(context);
    }

    /**
     * Reopens the click gate; the host must call this after handling a tap or no further taps are
     * delivered.
     */
    public void setloding(){
        loding = "0";
    }

    //Item中某个控件的点击处理接口
    public interface RecyclerListener {
        void recResultIndex(int position, BMRY mhsy);
    }

    /**
     * Must be set before any row is tapped, since the click handler calls it directly.
     */
    public RecyclerListener mGridAdapterListener;

    public void setmListener(RecyclerListener mGridAdapterListener) {
        this.mGridAdapterListener = mGridAdapterListener;
    }

    /**
     * Clears first and then delegates to appenList for the copy and refresh; list must be
     * non-null.
     */
    public void setList(List<BMRY> list) {
        newadvtlist.clear();
        appenList(list);
        this.notifyDataSetChanged();
    }

    /**
     * Adds to the end without checking for duplicates, so entries passed twice appear twice.
     */
    public void appenList(List<BMRY> list) {
        newadvtlist.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (newadvtlist == null) {
            return 0;
        }
        return newadvtlist.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        Log.e("uid","uid==position=="+position+newadvtlist.get(position).getUid());
        // A username equal to the literal text "null" leaves the name view untouched instead of
        // showing that word.
        if (!newadvtlist.get(position).getUsername().equals("null")) {
            holder.username.setText(newadvtlist.get(position).getUsername());
        }
        holder.usertype.setText(newadvtlist.get(position).getType());
        Log.e("mzsm","screenWidth===="+"res==="+"hh==="+screenWidth+((screenWidth-84)/24-5));
        // Badge size is (screenWidth-360)/5, for example 144 px on a 1080 px wide screen.
        AssistantUtil.IdentityAdd(context, newadvtlist.get(position).getIdentity(),holder.headback,holder.identityl,(screenWidth-360)/5,27);
        // Two known type strings get their own border and text colour; every other type, including
        // an empty one, falls to the org border and colour.
        if (newadvtlist.get(position).getType().equals("发起者")) {
            holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_round_r));
            holder.usertype.setTextColor(context.getResources().getColor(R.color.red));
        } else if (newadvtlist.get(position).getType().equals("志愿者")) {
            holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_round_ztys));
            holder.usertype.setTextColor(context.getResources().getColor(R.color.ztys));
        } else {
            holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_round_org));
            holder.usertype.setTextColor(context.getResources().getColor(R.color.org));
        }
        holder.addtime.setText(newadvtlist.get(position).getAddTime());
        AssistantUtil.loadCirclePic(context, newadvtlist.get(position).getHeadImg().toString(), holder.img, R.drawable.user_headlist,0,context.getResources().getColor(R.color.headround));
        // The x_img view is hidden only on the last row; with four entries only position 3 hides
        // it.
        if (position == newadvtlist.size() - 1) {
            holder.x_img.setVisibility(View.GONE);
        } else {
            holder.x_img.setVisibility(View.VISIBLE);
        }
        // The whole row is the tap target here, unlike the grid adapter where only the avatar is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap since the last setloding() fires; the gate flips to "1"
                // before the listener is called.
                if(loding.equals("0")) {
                    loding = "1";
                    mGridAdapterListener.recResultIndex(position, newadvtlist.get(position));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView username, usertype, addtime;
        private ImageView img, x_img;
        private LinearLayout headback, identityl;
        private RelativeLayout mess;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.userimg);
            username = (TextView) itemView.findViewById(R.id.username);
            usertype = (TextView) itemView.findViewById(R.id.usertype);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            x_img = (ImageView) itemView.findViewById(R.id.x_img);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            // Same sizing as the grid adapter, 174 px frame and 158 px avatar on a 1080 px screen,
            // but with 15 px side margins instead of 10.
            RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams((screenWidth - 210) / 5, (screenWidth - 210) / 5);
            re.setMargins(15, 2, 15, 2);
            headback.setLayoutParams(re);
            headback.setPadding(5,5,5,5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - 290) / 5, (screenWidth - 290) / 5);
            img.setLayoutParams(params);
        }
    }
}
