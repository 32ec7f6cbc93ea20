/*
 * Lists STGS records in a RecyclerView and forwards taps to a CommDynAdItemsListener. The type
 * chosen at construction decides the row layout and whether rows show review status and a per-row
 * popup menu. Data enters through setStdtList or stdtAppendList. Each row tags its root view with
 * its position, so the shared onClick can find the record. Both row taps and menu choices pass
 * through the loding flag, which lets one event reach the listener and blocks later ones until
 * setloding resets it. One PopupWindow field is shared by all rows.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GSRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener{

    private Context context;
    private List<STGS> stdtServicTotal;
    private String type;
    private List<Map<String, String>> listRight;
    /**
     * Event gate: "0" lets the next row or menu tap reach itemsListener and then flips to "1". It
     * stays closed until setloding is called.
     */
    private String loding = "0";

    public void setloding() {
        loding = "0";
    }

    public GSRecyAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        stdtServicTotal = new ArrayList<>();
        listRight = new ArrayList<Map<String, String>>();
    }

    /**
     * Empties the list, so getItemCount returns 0 and every row disappears.
     */
    public void notifyData() {
        stdtServicTotal.clear();
        notifyDataSetChanged();
    }

    public CommDynAdItemsListener itemsListener;

    public interface CommDynAdItemsListener {
        public void onClickItem(String type, SGEntity sgEntity,
                                STDT object, STGS stgs, STCY stcy, String position, String tag);
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }


    /**
     * Replaces the contents. stdtAppendList alone keeps the existing rows and adds the new ones
     * after them.
     */
    public void setStdtList(List<STGS> dataChangedList) {
        stdtServicTotal.clear();//清除原有数据
        stdtAppendList(dataChangedList);
    }

    public void stdtAppendList(List<STGS> dataChangedList) {
        stdtServicTotal.addAll(dataChangedList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // "1" selects stgs_item; any other value selects stgs_items. type must be non-null because
        // equals is called on it.
        if (type.equals("1")) {
            itemView = inflate(parent, R.layout.stgs_item);

        } else {
            itemView = inflate(parent, R.layout.stgs_items);

        }

        // This adapter is the single click listener for every row; onClick tells rows apart by the
        // position tag set while binding.
        itemView.setOnClickListener(this);
        return new ChildHolder(itemView);
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        // Lets onClick map the tapped view back to its record. The tag is refreshed on every bind
        // because holders are reused.
        holder.itemView.setTag(position);

        holder.title.setText(stdtServicTotal.get(position).getTitle());
        holder.time.setText(stdtServicTotal.get(position).getAddTime());
        Log.e("listRight", "listRight===============" + listRight.size() + stdtServicTotal.get(position).getTitle());
        // xian_img is hidden on the last row only. With 5 records, position 4 hides it and
        // positions 0 to 3 show it.
        if(position ==  stdtServicTotal.size()-1)
        {
            holder.xian_img.setVisibility(View.GONE);
        }else
        {
            holder.xian_img.setVisibility(View.VISIBLE);
        }
        holder.content.setText(stdtServicTotal.get(position).getContent());
        // Only URLs starting with "http" are loaded, and getImgUrl must not return null here.
        if (stdtServicTotal.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl().toString()).tag("yhlist").placeholder(R.drawable.hnodatd_img).into(holder.img);
        } else {
            // Cancelling Picasso's pending load on this reused ImageView stops an earlier row's
            // image from arriving after the logo is set.
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable((R.drawable.logo43)));
        }

        // Status, reason text and the menu are bound only for type "1". The other layout gets
        // title, time, content and image alone.
        if (type.equals("1")) {

            if (stdtServicTotal.get(position).getStatus().equals("0")) {
                //待审核（0.审核中 1.审核通过 2.审核失败 3.暂停显示）

                holder.yy.setVisibility(View.GONE);
                holder.status.setTextColor(Color.RED);
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_red_tm));
                holder.status.setText("待审核");

            } else if (stdtServicTotal.get(position).getStatus().equals("1")) {

                holder.yy.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.ztys));
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_tm));
                holder.status.setText("已发布");
            } else if (stdtServicTotal.get(position).getStatus().equals("2")) {

                holder.status.setTextColor(Color.RED);
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_red_tm));
                holder.status.setText("未通过");
                // Only status "2" shows the yy line, which carries the audit message after a fixed
                // prefix.
                holder.yy.setVisibility(View.VISIBLE);
                holder.yy.setText("【未通过原因】" + stdtServicTotal.get(position).getAuditMsg());
            } else if (stdtServicTotal.get(position).getStatus().equals("3")) {

                holder.yy.setVisibility(View.GONE);
                holder.status.setTextColor(Color.RED);
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_red_tm));
                holder.status.setText("暂停显示");
            }
            holder.xl.setVisibility(View.VISIBLE);
            // The listener captures position from this bind, and the record it reports is the one
            // at that index when a menu entry is chosen.
            holder.xlmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("listRight", "listRight=======111========" + listRight.size()+stdtServicTotal.get(position).getTitle());
                    // listRight is rebuilt on every tap with two entries in a fixed order, so the
                    // menu index position2 is 0 for the first entry and 1 for the second.
                    listRight.clear();
                    Map<String, String> itemBug = new HashMap<String, String>();
                    itemBug.put("item", "编辑");
                    listRight.add(itemBug);
                    Map<String, String> itemReview = new HashMap<String, String>();
                    itemReview.put("item", "删除");
                    listRight.add(itemReview);
                    // A tap on any row's menu button while the popup is open only closes it; the
                    // next tap builds a fresh popup.
                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {

                        View contentView =  LayoutInflater.from(context).inflate(R.layout.pop_menulist,null);
                        ListView listrightleft = (ListView) contentView.findViewById(R.id.menulist);

                        SimpleAdapter adapterRight = new SimpleAdapter(context,
                                listRight,
                                R.layout.pop_menuitem,
                                new String[] { "item" },
                                new int[] { R.id.menuitem });
                        listrightleft.setAdapter(adapterRight);
                        Log.e("listRight", "listRight=======111========" + listRight.size()+stdtServicTotal.get(position).getTitle());
                        listrightleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position2, long id) {
                                if (loding.equals("0")) {
                                    loding = "1";
                                    // Menu choices report the row position and the menu index as
                                    // strings; row 2 with the second entry gives "2" and "1". Row
                                    // taps send "3" as the last argument, which tells the three
                                    // actions apart.
                                    itemsListener.onClickItem("stgs", null, null, stdtServicTotal.get(position), null, position + "", position2 + "");
                                }


                                // The popup closes after any choice, even when loding has blocked
                                // the event.
                                if (popRight != null && popRight.isShowing()) {
                                    popRight.dismiss();
                                }
                            }
                        });
                        // Width is a fixed 300 pixels; height follows the list content.
                        popRight = new PopupWindow(contentView,
                                300, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // A transparent background together with the outside-touchable and
                        // focusable settings lets a touch outside the popup dismiss it.
                        ColorDrawable dw = new ColorDrawable(0);
                        popRight.setBackgroundDrawable(dw);
                        popRight.update();
                        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popRight.setTouchable(true);
                        popRight.setOutsideTouchable(true);
                        popRight.setFocusable(true);
                        int h = holder.xlmenu.getBottom();
                        popRight.showAsDropDown(holder.xlmenu, 0, 0);

                        // Outside touches are consumed and close the popup; all other touches pass
                        // through to the menu list.
                        popRight.setTouchInterceptor(new View.OnTouchListener() {
                            public boolean onTouch(View view, MotionEvent me) {
                                if (me.getAction() == MotionEvent.ACTION_OUTSIDE) {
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


    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onBindChildHolder, unboxed here.
        int position = (int) v.getTag();
        if (loding.equals("0")) {
            loding = "1";
            itemsListener.onClickItem("stgs",null,null,stdtServicTotal.get(position),null,position+"","3");
        }

    }

    static class ChildHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView content;
        TextView yy;
        ImageView img, dyimg;
        TextView xlmenu;
        RelativeLayout xl;
        View itemView;
        ImageView xian_img;
        TextView status;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) this.itemView.findViewById(R.id.dyImg);
            title = (TextView) this.itemView.findViewById(R.id.title);
            xian_img = (ImageView) this.itemView.findViewById(R.id.xian_img);
            content = (TextView) this.itemView.findViewById(R.id.content);
            time = (TextView) this.itemView.findViewById(R.id.addtime);
            xlmenu = (TextView) this.itemView.findViewById(R.id.xlmenu);
            yy = (TextView) this.itemView.findViewById(R.id.yy);
            xl = (RelativeLayout) this.itemView.findViewById(R.id.xl);
            status = (TextView) this.itemView.findViewById(R.id.status);
        }
    }

    /**
     * Holds the most recently built popup for all rows, so the adapter tracks at most one at a
     * time.
     */
    private PopupWindow popRight;

}
