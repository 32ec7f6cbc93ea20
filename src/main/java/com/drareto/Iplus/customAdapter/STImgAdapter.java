/*
 * Shows STXC images in a RecyclerView, each as a square one third of the screen width wide.
 * Tapping a row reports its position with menu item "-1" through STImgItemsListener. When type is
 * "1", each row also shows an edit strip that opens a two-entry popup menu and reports the chosen
 * entry's index for that row. One PopupWindow field is shared by every row, so tapping any edit
 * strip while the popup is showing closes it instead of opening a second one.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STXC;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Context of the hosting screen, used for image loading and the popup.
     */
    private Context context;

    /**
     * Rows in display order; row positions and the tags set in onBindChildHolder index into this
     * list.
     */
    private List<STXC> chartServicTotal;
    /**
     * Receives both row taps and popup menu choices, so it must be set before either can happen.
     */
    public STImgItemsListener itemsListener;
    /**
     * "1" shows the edit strip on every row; any other value hides it.
     */
    private String type = "0";
    /**
     * The popup currently or last shown; it is rebuilt each time it opens.
     */
    private PopupWindow popRight;
    /**
     * Entries of the popup menu, rebuilt on each open under the key "item" that SimpleAdapter maps
     * to R.id.menuitem.
     */
    private List<Map<String, String>> listRight;

    public STImgAdapter(Context context) {
        Log.e(",", "=======CommDynRecyAdapter");

        this.context = context;
        chartServicTotal = new ArrayList<>();
        listRight = new ArrayList<>();
    }

    public void setItemsListener(STImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;

    }


    /**
     * A position at or past the end removes nothing, but the list is still redrawn. For example,
     * with 4 rows, setRemovet(4) only redraws.
     */
    public void setRemovet(int position) {
        if (chartServicTotal.size() > position) {
            chartServicTotal.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so that every row applies the new edit strip visibility.
     */
    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }


    public void setList(List<STXC> items) {
        chartServicTotal.clear();
        append(items);
    }

    public void append(List<STXC> items) {
        chartServicTotal.addAll(items);
        notifyDataSetChanged();
        Log.e(",", "=======CommDynRecyAdapter" + chartServicTotal.size());
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View rootView = inflate(parent, R.layout.stimg_items);
        // Every row sends taps to onClick, which finds its row through the tag set when binding.
        rootView.setOnClickListener(this);
        holder = new ChildHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);


        // Only URLs starting with "http" are loaded. Anything else cancels any pending load on the
        // recycled view, so a late image cannot replace the logo43 placeholder.
        String imgurl = chartServicTotal.get(position).getImgUrl();
        if (imgurl.startsWith("http")) {
            Picasso.with(context)
                    .load(imgurl)
                    .placeholder(R.drawable.logo43)
                    .into(holder.img);
        } else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
        }

        if (type.equals("1")) {
            holder.editl.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and captures position, so a recycled view always
            // reports the row it currently shows.
            holder.editl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared first so that repeated opens do not pile up duplicate entries.
                    listRight.clear();
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("item", "编辑");
                    listRight.add(map1);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "删除");
                    listRight.add(map);

                    // Acts as a toggle: if the shared popup is showing, this tap only closes it.
                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {
                        final View viewpo = LayoutInflater.from(context).inflate(
                                R.layout.pop_menulistleft, null);

                        ListView menuList = (ListView) viewpo.findViewById(R.id.menulist);
                        menuList.setAdapter(new SimpleAdapter(context, listRight, R.layout.pop_menuitem,
                                new String[]{"item"}, new int[]{R.id.menuitem}));
                        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                                                                // The list index is passed as a string, "0" for the
                                                                // first entry and "1" for the second. position is
                                                                // the row whose strip was tapped.
                                                                itemsListener.onSwipeItemClick(
                                                                        position,
                                                                        chartServicTotal,
                                                                        postion + ""
                                                                );
                                                                if (popRight != null && popRight.isShowing()) {
                                                                    popRight.dismiss();
                                                                }
                                                            }
                                                        }
                        );
                        // The width is a fixed 300 pixels and the height wraps the menu.
                        popRight = new PopupWindow(viewpo, 300,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A ColorDrawable value of 0x000000 has zero alpha, so the popup
                        // background is fully transparent.
                        ColorDrawable cd = new ColorDrawable(0x000000);

                        popRight.setBackgroundDrawable(cd);
                        popRight.update();
                        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popRight.setTouchable(true); // 设置popupwindow可点击
                        popRight.setOutsideTouchable(true); // 设置popupwindow外部可点击
                        popRight.setFocusable(true); // 获取焦点
                        holder.editl.getBottom();
                        popRight.showAsDropDown(holder.editl, 0, 0);
                        // A touch outside the popup closes it and is consumed; all other events
                        // pass through to the menu.
                        popRight.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    popRight.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }
            });
        } else {
            holder.editl.setVisibility(View.GONE);
        }


    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row's position from its last bind, and "-1" marks a plain row tap as
        // opposed to a menu choice.
        int position = (int) v.getTag();

        itemsListener.onSwipeItemClick(
                position,
                chartServicTotal,
                "-1"
        );
    }


    /**
     * Sizes the image in code: the side is the screen width divided by 3 with integer division, so
     * a 1080-pixel-wide screen gives a 360 by 360 image.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, time;
        View itemView;
        private LinearLayout editl;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyimg);

            int widthPixels = DensityUtil.getScreenWidth(itemView.getContext());
            editl = (LinearLayout) itemView.findViewById(R.id.editl);
            DensityUtil.getDensity(itemView.getContext());
            img.setLayoutParams(new LinearLayout.LayoutParams(widthPixels / 3, widthPixels / 3));
        }
    }

    public interface STImgItemsListener {
        /**
         * menuitem is "-1" for a tap on the row, or the popup entry index as a string for an edit
         * strip choice.
         */
        void onSwipeItemClick(int position, List<STXC> totalList, String menuitem);
    }


}
