/*
 * Shows a list of HDModel sessions in a RecyclerView as one text row each, with a per-row bj view
 * that opens a two-entry popup menu. setList and notifyclear replace the backing list and redraw
 * every row. onCreateViewHolder inflates hdmodel_item into a ChildHolder, and onBindViewHolder
 * fills its text from the model at that position. Choosing a menu entry calls the registered
 * ItemsListener with the row position and the entry index as a string. One PopupWindow and one
 * menu list are shared by all rows.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.HDModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的活动管理适配器
 */
public class HDModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHILD = 2;

    private Context context;//上下文内容

    /**
     * Backing list owned by the adapter; callers' items are copied into it, so later changes to
     * the caller's list are not seen until setList runs again.
     */
    private List<HDModel> sqstServicTotal;
    /**
     * Must be set before a menu entry is tapped, because the menu click calls it without a null
     * check.
     */
    public ItemsListener itemsListener;
    public void setItemsListener(ItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    public HDModelAdapter(Context context) {
        this.context = context;
        sqstServicTotal = new ArrayList<>();
        listRight = new ArrayList<Map<String, String>>();
    }
    /**
     * Replaces the contents instead of keeping the passed list, then redraws all rows; an empty
     * list leaves no rows.
     */
    public void setList(List<HDModel> syssq) {
        sqstServicTotal.clear();
        sqstServicTotal.addAll(syssq);
        notifyDataSetChanged();
    }
    public void notifyclear() {
        sqstServicTotal.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return (sqstServicTotal.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.hdmodel_item);
        return new ChildHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Builds one line per session. At position 0 it starts with 【第1场】 (session 1), followed by
        // the sign-up deadline, the start and end time, the address and the number of people
        // served.
        String titile="【"+"第"+(position+1)+"场"+"】"+"报名结束时间"+":"+sqstServicTotal.get(position).getAppleTime()+" "+"活动时间:"+sqstServicTotal.get(position).getStarTime()+"至"+sqstServicTotal.get(position).getEndTime()+" "+"地址:"+sqstServicTotal.get(position).getAdress()+" "+"服务对象人数:"+sqstServicTotal.get(position).getNumber();
                // A positive volunteer count is added before the duration, so 3 volunteers gives "
                // 志愿者:3 公益时长:…". A count of 0 or less shows only the duration.
                if(sqstServicTotal.get(position).getVolnum()>0){
                    titile=titile+" "+"志愿者"+":"+sqstServicTotal.get(position).getVolnum()+" "+"公益时长:"+sqstServicTotal.get(position).getTimeLeng() ;
                }else {
                    titile=titile+" "+"公益时长:"+sqstServicTotal.get(position).getTimeLeng() ;
                }



        holder.time.setText(titile);

        // The listener is replaced on every bind, so a recycled holder reports the position it was
        // last bound to.
        holder.bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出窗口值
                listRight.clear();
                // listRight is rebuilt on each tap so that it holds exactly two entries in this
                // order. Index 0 is 编辑 (edit) and index 1 is 删除 (delete), which reach the listener
                // as "0" or "1".
                Map<String, String> maps = new HashMap<>();
                maps.put("item", "编辑");
                listRight.add(maps);
                Map<String, String> map = new HashMap<>();
                map.put("item", "删除");
                listRight.add(map);
                // The popup is shared by every row. If it is already open, the tap only closes it,
                // and a second tap is needed to open the menu for this row.
                if (popRight != null && popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    View rightContentView = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                    ListView listView = (ListView) rightContentView.findViewById(R.id.menulist);
                    // SimpleAdapter copies each map's "item" value into the menuitem text view of
                    // pop_menuitem.
                    SimpleAdapter adapter = new SimpleAdapter(context, listRight, R.layout.pop_menuitem,
                            new String[]{"item"}, new int[]{R.id.menuitem});
                    listView.setAdapter(adapter);


                    Log.e("listRight", "listRight=======111========" + listRight.size());


                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // The entry index is passed as text, so "0" means the first entry; the
                            // popup closes after the callback returns.
                            itemsListener.onItemClick(position,""+i);
                            if (popRight != null && popRight.isShowing()) {
                                popRight.dismiss();
                            }
                        }
                    });

                    // Fixed width of 300 pixels, with the height wrapping the two entries.
                    popRight = new PopupWindow(rightContentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ColorDrawable colorDrawable0 = new ColorDrawable(Color.TRANSPARENT);
                    popRight.setBackgroundDrawable(colorDrawable0);
                    popRight.update();
                    popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popRight.setTouchable(true); // 设置popupwindow可点击
                    popRight.setOutsideTouchable(true); // 设置popupwindow外部可点击
                    popRight.setFocusable(true); // 获取焦点


                    int bottom=holder.bj.getBottom();


                    // Drops the menu directly below the row's bj view, with no offset.
                    popRight.showAsDropDown(holder.bj,0,0);

                    popRight.setTouchInterceptor(new View.OnTouchListener() {

                        public boolean onTouch(View v, MotionEvent event) {

                            // ACTION_OUTSIDE touches close the popup and are consumed; all other
                            // touches pass through to the list.
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                popRight.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });

    }

    /**
     * Inflates against the parent to get its layout params but does not attach, since RecyclerView
     * attaches the view itself.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    private PopupWindow popRight;
    /**
     * Popup menu entries, each a map with the single key "item"; filled in the click handler
     * before the SimpleAdapter reads them.
     */
    private List<Map<String, String>> listRight;

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView bj;
        TextView time;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bj = (TextView) itemView.findViewById(R.id.bj);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
    /**
     * Callback for menu choices: position is the adapter row and msg is the chosen entry index as
     * text.
     */
    public interface ItemsListener {//利用接口回调
        void onItemClick(int position, String msg);
    }
}
