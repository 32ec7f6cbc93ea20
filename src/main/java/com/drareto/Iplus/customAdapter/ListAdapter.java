/*
 * Shows UserSC records as rows that each carry a checkbox, and keeps `map`, a table of checked
 * flags keyed by row position, in step with the item list. Loading a list through setmItems or
 * appen resets every flag to false. Removals, dismissals and drag moves shift or swap the flags so
 * each one stays with its row. A checkbox click toggles the row's flag and posts a SelectEvent
 * with the number of checked rows on the EventBus. A row click hands the item to the
 * ItemClickListener once, then ignores clicks until setloding is called.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.UserSC;
import com.drareto.Iplus.widget.OnStartDragListener;
import com.drareto.Iplus.widget.SelectEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Rows bound by position; index i here matches key i in map.
     */
    private List<UserSC> mItems;//适配的集合
    private ItemClickListener mItemClickListener;
    public HashMap<Integer, Boolean> map;//用于选中的集合
    /**
     * "0" lets a row click through; the first accepted click sets "1", which blocks further clicks
     * until setloding puts back "0".
     */
    private String loding = "0";
    private EventBus eventBus;
    private Context context;

    /**
     * Starts with an empty list and map, so the init call adds no flags until data arrives through
     * setmItems or appen.
     */
    public ListAdapter(OnStartDragListener dragStartListener,
                       EventBus eventBus,Context context2) {
        this.eventBus = eventBus;
        context = context2;
        map = new HashMap<>();
        mItems = new ArrayList<>();
        init();
    }

    public void setloding() {
        loding = "0";
    }

    /**
     * Clears both the items and the flags before appending, so no checked state carries over from
     * the previous list.
     */
    public void setmItems(List<UserSC> news) {
        mItems.clear();
        map.clear();
        appen(news);
    }

    /**
     * 添加List
     *
     * @param list
     */
    public void appen(List<UserSC> list) {
        mItems.addAll(list);
        init();
        notifyDataSetChanged();
    }

    /**
     * 刪除item
     */
    public void removeData(int position) {
        mItems.remove(position);
        // Flags after the removed position move down by one, and the last key is dropped.
        shiftFlags(position);
        notifyDataSetChanged();
    }

    /**
     * Example: flags {0:false,1:true,2:true}, and position 1 was just removed, leaving 2 items;
     * the loop sets key 1 to the old key 2 value (true), then key 2 is removed, giving
     * {0:false,1:true}. A missing next key counts as false.
     */
    private void shiftFlags(int position) {
        if (map == null) {
            return;
        }
        int size = mItems.size();
        for (int i = position; i < size; i++) {
            map.put(i, Boolean.TRUE.equals(map.get(i + 1)));
        }
        map.remove(size);
    }

    /**
     * 初始化checkBox
     */
    private void init() {
        if (mItems != null && mItems.size() > 0) {
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                map.put(i, false);
            }
        }
    }

    //初始化viewHolder类
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.usersc_list_items, viewGroup, false);
        return new ItemViewHolder(inflate);
    }

    //viewHolder类添加数据
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Each bind first hides both blocks, because the holder may be recycled from a row of the
        // other kind.
        if (mItems != null && mItems.size() > 0) {
            // "1005" rows fill and show the gyhd block and "1006" rows the stdt block. Any other
            // id hides both blocks and binds only the checkbox and click handlers.
            holder.gyhd.setVisibility(View.GONE);
            holder.stdt.setVisibility(View.GONE);
            if (mItems.get(position).getModilarId().equals("1005")) {
                holder.gyhd.setVisibility(View.VISIBLE);
                holder.hdxz.setText(mItems.get(position).getProperty());
                holder.title.setText(mItems.get(position).getTitle());
                holder.time.setText(mItems.get(position).getActivityTime());
                // hdzt starts as the layout has it, with no text and no background, and is set only
                // in three cases: end type other than "0", both counts "0", or join status "1".
                holder.hdzt.setText("");
                holder.hdzt.setBackground(null);
                if(mItems.get(position).getEndType().equals("0")) {
                    if (mItems.get(position).getPeopleNum().equals("0") &&
                            mItems.get(position).getVolunteersNum().equals("0")) {
                        holder.hdzt.setText("立即报名");
                        holder.hdzt.setBackground(context.getResources().getDrawable(R.drawable.yuanjiaohui));
                    } else if (mItems.get(position).getJoinStatus().equals("1")) {
                        holder.hdzt.setText("已 加 入");
                    }
                }else {
                    holder.hdzt.setText("已 结 束");
                    holder.hdzt.setBackground(context.getResources().getDrawable(R.drawable.yuanjiaohui));
                }
                holder.adress.setText(mItems.get(position).getAddress());
                // Only values starting with "http" are loaded through Picasso. Otherwise any
                // pending load for this view is cancelled, so it cannot later fill the view with
                // an earlier row's image, and the placeholder is shown.
                if (mItems.get(position).getImgUrl().startsWith("http")) {
                    Picasso.with(context).load(mItems.get(position).getImgUrl().toString()).tag("yhlist").placeholder(R.drawable.hnodatd_img)
                            .into(holder.dyimg);
                }else {
                    Picasso.with(context).cancelRequest(holder.dyimg);
                    holder.dyimg.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
                }
            } else if (mItems.get(position).getModilarId().equals("1006")) {
                holder.stdt.setVisibility(View.VISIBLE);
                holder.dttitle.setText(mItems.get(position).getTitle());
                holder.dtpl.setText(mItems.get(position).getCommentCount());
                holder.zzlx.setText(mItems.get(position).getPraiseCount());
                holder.dttime.setText(mItems.get(position).getAddTime());
                if (mItems.get(position).getLogo().startsWith("http")) {
                    Picasso.with(context).load(mItems.get(position).getLogo().toString()).tag("yhlist").placeholder(R.drawable.hnodatd_img)
                            .into(holder.img);
                }else {
                    Picasso.with(context).cancelRequest(holder.img);
                    holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
                }
            }
            //对其初始化是否选中
            holder.checkBox.setTag(new Integer(position));
            if (map != null) {
                holder.checkBox.setChecked(map.get(position));
            } else {
                holder.checkBox.setChecked(false);
            }
            //对其初始化是否被选中事件
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current position, which stays right after moves and dismissals.
                    int key = holder.getAdapterPosition();
                    if (map != null && key != RecyclerView.NO_POSITION) {
                        // Flips the flag, then posts the total number of checked rows so
                        // subscribers can update a selection count.
                        if (map.get(key)) {
                            map.put(key, false);
                            eventBus.post(new SelectEvent(selected(map)));
                        } else {
                            map.put(key, true);
                            eventBus.post(new SelectEvent(selected(map)));
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (loding.equals("0") && pos != RecyclerView.NO_POSITION) {
                        loding = "1";
                        mItemClickListener.onItemClick(mItems.get(pos), -1);
                    }
                }
            });
        }
    }


    /**
     * 返回选中的个数
     *
     * @param map
     * @return
     */
    private int selected(HashMap<Integer, Boolean> map) {
        // Counts the true values over all keys. This stays correct only because removals drop the
        // last key and appends only add keys for new indices.
        int num = 0;
        for (int key : map.keySet()) {
            if (map.get(key)) {
                num++;
            }
        }
        return num;
    }

    //返回集合的条目数
    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Returns the live map, not a copy, so callers' changes show up on the next bind.
     */
    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Replaces the flag table and rebinds every row; a null table makes rows show unchecked and
     * ignore checkbox clicks.
     */
    public void setMap(HashMap<Integer, Boolean> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Called on a swipe: it drops the item, shifts the flags down, and animates only that one
     * removal.
     */
    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        shiftFlags(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mItems, fromPosition, toPosition);
        if (map != null) {
            Boolean fromFlag = map.get(fromPosition);
            map.put(fromPosition, map.get(toPosition));
            map.put(toPosition, fromFlag);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public interface ItemClickListener {
        void onItemClick(UserSC item, int pos);
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values on the
     * stored references.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;
        LinearLayout gyhd;
        LinearLayout stdt;
        ImageView dyimg;
        ImageView img;
        public TextView hdxz;
        public TextView yy;
        public TextView title;
        public TextView time;
        public TextView content;
        public TextView phone;
        public TextView status;
        public TextView adress;
        public TextView hdzt;
        public TextView dttitle;
        public TextView zzlx;
        public TextView dttime;
        public TextView dtpl;
        public TextView xlmenu;
        RelativeLayout xl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            gyhd = (LinearLayout) itemView.findViewById(R.id.gyhd);
            stdt = (LinearLayout) itemView.findViewById(R.id.stdt);
            hdxz = (TextView) itemView.findViewById(R.id.hdxz);
            dyimg = (ImageView) itemView.findViewById(R.id.dyImg);
            title = (TextView) itemView.findViewById(R.id.dyName);
            hdzt = (TextView) itemView.findViewById(R.id.hdzt);
            time = (TextView) itemView.findViewById(R.id.dyTime);
            adress = (TextView) itemView.findViewById(R.id.dyadress);
            img = (ImageView) itemView.findViewById(R.id.img);
            dttitle = (TextView) itemView.findViewById(R.id.title);
            dttime = (TextView) itemView.findViewById(R.id.addtime);
            dtpl = (TextView) itemView.findViewById(R.id.pl);
            zzlx = (TextView) itemView.findViewById(R.id.dz);
            xlmenu = (TextView) itemView.findViewById(R.id.xlmenu);
            yy = (TextView) itemView.findViewById(R.id.yy);
            xl = (RelativeLayout) itemView.findViewById(R.id.xl);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
