/*
 * Shows at most five member entries in a RecyclerView, each as a round avatar framed by a drawable
 * that depends on the member's type, with a name and identity badges. setList trims the incoming
 * list and refreshes, onBindViewHolder fills each row's views, and a tap on an avatar goes to the
 * registered listener. One string flag is shared by all rows and lets a single tap through, so the
 * host must call setloding() after handling a tap before the next tap is accepted.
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

public class BMMenberdAdapter extends RecyclerView.Adapter<BMMenberdAdapter.ViewHolder> {
    private Context context;
    private List<BMRY> newadvtlist;
    /**
     * Click gate shared by every row: "0" lets the next avatar tap through, "1" blocks all taps.
     */
    private String loding = "0";
    /**
     * Screen width in pixels, read once at construction; every avatar and badge size below is
     * derived from it, so a later width change is not picked up.
     */
    private int screenWidth;

    public BMMenberdAdapter(Context context) {
        this.context = context;
        newadvtlist = new ArrayList<>();
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    /**
     * Reopens the click gate; without this call after a handled tap, no later tap reaches the
     * listener.
     */
    public void setloding(){
        loding = "0";
    }

    //Item中某个控件的点击处理接口
    public interface RecyclerxianGridAdapterListener {
        void recResultIndex(int position,BMRY mhsy);
    }
    /**
     * Must be set before any avatar is tapped, because the click handler calls it directly.
     */
    public RecyclerxianGridAdapterListener mGridAdapterListener;
    public void setmRecyclerxianGridAdapterListener(RecyclerxianGridAdapterListener mGridAdapterListener) {
        this.mGridAdapterListener = mGridAdapterListener;
    }

    /**
     * Replaces the contents rather than appending, and list must be non-null since its size is
     * read first. A list longer than five keeps only indexes 0 to 4, so seven entries show five;
     * five or fewer are copied whole.
     */
    public void setList(List<BMRY> list) {
        newadvtlist.clear();
        Log.e("uid","uid==newadvtlist=="+list.size()+"+++=="+newadvtlist.size());
        if(list.size()>5){
            newadvtlist.add(list.get(0));
            newadvtlist.add(list.get(1));
            newadvtlist.add(list.get(2));
            newadvtlist.add(list.get(3));
            newadvtlist.add(list.get(4));
        }else{
            newadvtlist.addAll(list);
        }
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        if(newadvtlist == null){
            return 0 ;
        }
        return newadvtlist.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        Log.e("uid","uid==position=="+position+newadvtlist.get(position).getUsername());
            // Entries whose uid is "-1" hide the member view, clear the name and get no click listener.
            if(!newadvtlist.get(position).getUid().equals("-1")) {
                holder.mess.setVisibility(View.VISIBLE);
                // A username equal to the literal text "null" leaves the name view untouched
                // instead of showing that word.
                if (!newadvtlist.get(position).getUsername().equals("null")) {
                    holder.tv.setText(newadvtlist.get(position).getUsername());
                }
                AssistantUtil.loadCirclePic(context, newadvtlist.get(position).getHeadImg().toString(), holder.img, R.drawable.user_head,1, context.getResources().getColor(R.color.white));
                // The type string picks the avatar frame: three known values each get their own
                // round border, and any other value falls back to border_corner_hy.
                if (newadvtlist.get(position).getType().equals("发起者")) {
                    holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_round_r));
                } else if (newadvtlist.get(position).getType().equals("志愿者")) {
                    holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_round_ztys));
                } else if (newadvtlist.get(position).getType().equals("普通参与者") ) {
                    holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_round_org));
                }else {
                    holder.headback.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hy));
                }
                // Badge size is (screenWidth-450)/5, for example 126 px on a 1080 px wide screen.
                AssistantUtil.IdentityAdd(context, newadvtlist.get(position).getIdentity(),holder.headback,holder.identityl,(screenWidth-450)/5,0);
                // position is captured at bind time, so the callback reports the index the row had
                // when it was bound.
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first tap since the last setloding() fires; the gate flips to
                        // "1" before the listener is called.
                        if(loding.equals("0")) {
                            loding = "1";
                            mGridAdapterListener.recResultIndex(position, newadvtlist.get(position));
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the cell's space, so "-1" entries still hold their slot;
                // clearing the listener stops a recycled view from reporting a tap for this entry.
                holder.mess.setVisibility(View.INVISIBLE);
                holder.tv.setText("");
                holder.img.setOnClickListener(null);
            }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mentmber_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout headback,identityl;
        private RelativeLayout mess;
        private ImageView img;
        private TextView tv;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv=(TextView)itemView.findViewById(R.id.tv);
            mess=(RelativeLayout) itemView.findViewById(R.id.mess);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            img=(ImageView)itemView.findViewById(R.id.userimg);
            // Frame side is (screenWidth-210)/5 and avatar side (screenWidth-290)/5; on a 1080 px
            // screen that is 174 and 158 px, leaving room for the frame's 5 px padding on each
            // side.
            RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams((screenWidth - 210) / 5, (screenWidth - 210) / 5);
            re.setMargins(10, 2, 10, 2);
            headback.setLayoutParams(re);
            headback.setPadding(5,5,5,5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - 290) / 5, (screenWidth - 290) / 5);
            img.setLayoutParams(params);
        }
    }
}
