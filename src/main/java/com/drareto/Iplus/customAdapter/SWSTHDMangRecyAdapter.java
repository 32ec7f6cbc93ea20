/*
 * Shows a list of STHD activity records in a RecyclerView, with a management header row at
 * position 0 and one row per record after it, so adapter position p maps to list index p - 1.
 * Every row, header included, uses the same ChildHolder layout, and onBindChildHolder shows either
 * its header section or its record section. Taps on header buttons, rows and each row's popup menu
 * go to a single CommDynAdItemsListener as a position, an optional record and an operation string.
 * The loding field holds back repeat row and menu callbacks until setloding is called.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STHD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener as well; the onClick method only reads a row's position from its
 * tag.
 */
public class SWSTHDMangRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * The context passed to this instance's constructor.
     */
    private Context context;
    /**
     * Only TYPE_GROUP is treated as full span, but getItemViewType never returns it.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    /**
     * Must be set through setItemsListener before the user taps anything, because each click
     * handler calls it without a null check.
     */
    public CommDynAdItemsListener itemsListener;


    /**
     * Backing records; row p of the adapter shows element p - 1 because row 0 is the header.
     */
    private List<STHD> chartServicTotal;
    /**
     * One popup menu shared by all rows; it holds whichever row's menu was opened last.
     */
    private PopupWindow popRight;
    /**
     * Entries for the popup menu, each a map with a single "item" key holding the label; rebuilt
     * each time a row's menu button is tapped.
     */
    private List<Map<String, String>> listRight;
    /**
     * "0" lets the next row or menu tap through to the listener, and "1" blocks it; a tap sets "1"
     * and only setloding sets it back to "0".
     */
    private String loding = "0";

    public SWSTHDMangRecyAdapter(Context context) {
        this.context = context;
        this.listRight = new ArrayList<>();

        this.chartServicTotal = new ArrayList<>();
    }

    /**
     * Call this once the caller has finished handling a tap, or no further row or menu tap reaches
     * the listener.
     */
    public void setloding() {
        loding = "0";
    }

    /**
     * Leaves only the header row, since getItemCount then returns 1.
     */
    public void notifyData() {

        chartServicTotal.clear();

        notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener listener) {
        this.itemsListener = listener;
    }

    /**
     * Replaces the records rather than appending, by clearing and then going through
     * wdhdAppendList so that one refresh happens.
     */
    public void setSTHDList(List<STHD> items) {
        chartServicTotal.clear();
        wdhdAppendList(items);

    }

    //追加列表数据
    public void wdhdAppendList(List<STHD> items) {

        // A null list would make addAll throw a NullPointerException.
        chartServicTotal.addAll(items);

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One extra row for the header; an empty list still gives a count of 1, so the header
        // always shows.
        return chartServicTotal != null ? chartServicTotal.size() + 1 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a grid layout, full-span types take every column and other types take one; since
        // all rows are TYPE_CHILD, each takes one column.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int spanPosition) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // Asks the RecyclerView's current adapter for the type rather than this
                    // instance directly.
                    return isFullSpanType(adapter.getItemViewType(spanPosition)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // For a staggered grid, the same full-span rule is applied through the item's layout
        // params when it is attached.
        if (isFullSpanType(getItemViewType(position))) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp1.setFullSpan(true);
            }
        }
    }

    /**
     * True only for TYPE_GROUP.
     */
    private boolean isFullSpanType(int type) {
        return type == TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType is given the viewType as if it were a position; because it returns
        // TYPE_CHILD for any argument, every holder created is a ChildHolder and the exception
        // branch is never reached.
        switch (getItemViewType(viewType)) {
            case TYPE_CHILD:
                holder = new ChildHolder(inflate(parent, R.layout.sthdmanage_list_items));
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches return TYPE_CHILD, so the header and record rows share one layout and
        // differ only in which section is visible.
        if (position == 0) {
            return TYPE_CHILD;
        }
        return TYPE_CHILD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_CHILD:
                // The cast holds because onCreateViewHolder only ever builds ChildHolder.
                onBindChildHolder((ChildHolder) holder, position);
                break;
            default:
                break;
        }
    }


    private void onBindChildHolder(final ChildHolder holder, final int position) {
        // Stores the bind-time position for onClick to read back.
        holder.itemView.setTag(position);
        Log.e(",", "onBindChildHolder");
        // Header row: hides the record section, shows the management section and clears any
        // row-click listener left over from a recycled record row.
        if (position == 0) {
            holder.sthdl.setVisibility(View.GONE);
            holder.mangl.setVisibility(View.VISIBLE);
            // Without this, a recycled holder could keep a record row's click handler and report a
            // record for the header.
            holder.itemView.setOnClickListener(null);
            holder.hdgl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Header buttons send position 0 and a null record, with an op string naming
                    // the button, and they ignore the loding flag.
                    itemsListener.onSwipeItemClick(position, null, "stcy");
                }
            });
            holder.stxc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemsListener.onSwipeItemClick(position, null, "stxc");
                }
            });
            holder.stgs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemsListener.onSwipeItemClick(position, null, "stgs");
                }
            });
            holder.linedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemsListener.onSwipeItemClick(position, null, "linedit");
                }
            });
            holder.creathd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemsListener.onSwipeItemClick(position, null, "creathd");
                }
            });
            holder.yqx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemsListener.onSwipeItemClick(position, null, "yqx");
                }
            });
            holder.zzys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemsListener.onSwipeItemClick(position, null, "zzys");
                }
            });
        } else {
            // Record row: the opposite visibility of the header, with the record at index position
            // - 1.
            holder.mangl.setVisibility(View.GONE);
            holder.sthdl.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The first tap sets loding to "1", so further taps on any row are dropped
                    // until setloding resets it.
                    if (loding.equals("0")) {
                        loding = "1";

                        // Reports the list index, not the adapter position, with the record and
                        // the op string "子项".
                        itemsListener.onSwipeItemClick(position - 1, chartServicTotal.get(position - 1), "子项");
                    }
                }
            });
            // Each field is looked up again with position - 1; for example, adapter row 3 shows
            // chartServicTotal.get(2).
            holder.title.setText(chartServicTotal.get(position - 1).getTitle());
            holder.type.setText(chartServicTotal.get(position - 1).getType());
            holder.time.setText(chartServicTotal.get(position - 1).getActivityTime());
            holder.adress.setText(chartServicTotal.get(position - 1).getAddress());
            // Only URLs starting with "http" are loaded through Picasso, showing the placeholder
            // until the load finishes.
            if (chartServicTotal.get(position - 1).getImgUrl().startsWith("http")) {
                Picasso.with(context).load(chartServicTotal.get(position - 1).getImgUrl().toString())
                        .placeholder(R.drawable.hnodatd_img).into(holder.img);
            } else {
                // Cancels any load still pending for this recycled ImageView, so an earlier row's
                // image cannot replace the placeholder later.
                Picasso.with(context).cancelRequest(holder.img);
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
            }


            holder.xl.setVisibility(View.VISIBLE);


            // A progress of "2" takes priority, and the status value is then not looked at for the
            // label.
            if (chartServicTotal.get(position - 1).getProgress().equals("2")) {
                holder.status.setText("已结束");
                holder.yy.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.hszt));
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hk));
            } else {


            // Status "0", "1" and "3" share the grey style and hide the reason line; only "2"
            // shows it.
            if (chartServicTotal.get(position - 1).getStatus().equals("0")) {

                holder.yy.setVisibility(View.GONE);

                holder.status.setTextColor(context.getResources().getColor(R.color.hszt));
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hk));
                holder.status.setText("待审核");

            } else if (chartServicTotal.get(position - 1).getStatus().equals("1")) {

                holder.yy.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.hszt));
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hk));
                holder.status.setText("已发布");

            } else if (chartServicTotal.get(position - 1).getStatus().equals("2")) {

                // A status of "2" is the only case shown in red, and it adds the audit message to
                // the yy line.
                holder.status.setTextColor(Color.RED);
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_r));
                holder.status.setText("被驳回");
                holder.yy.setVisibility(View.VISIBLE);
                holder.yy.setText("【未通过原因】" + chartServicTotal.get(position - 1).getAuditMsg());

            } else if (chartServicTotal.get(position - 1).getStatus().equals("3")) {

                holder.yy.setVisibility(View.GONE);

                holder.status.setTextColor(context.getResources().getColor(R.color.hszt));
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hk));
                holder.status.setText("暂停显示");

            }
            }
            // Records whose type equals the "线上活动" label get no menu button.
            if (chartServicTotal.get(position - 1).getType().equals("线上活动")) {
                holder.xlmenu.setVisibility(View.GONE);
            } else {

                holder.xlmenu.setVisibility(View.VISIBLE);
            }
            holder.xlmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("listRight", "listRight=======111========" + listRight.size() + chartServicTotal.get(position - 1).getTitle());
                    // The shared list is cleared and rebuilt for the tapped row before the popup
                    // uses it.
                    listRight.clear();
                    // The non-short-circuit | evaluates both equals calls; status "0" or "2" gives
                    // the "编辑活动" entry even when progress is "2".
                    if (chartServicTotal.get(position - 1).getStatus().equals("0") | chartServicTotal.get(position - 1).getStatus().equals("2")) {

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", "编辑活动");

                        listRight.add(map);
                    } else if (chartServicTotal.get(position - 1).getProgress().equals("2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", "编辑简报");

                        listRight.add(map);
                    } else {

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", "编辑活动");

                        listRight.add(map);
                    }

                    // Every menu ends with the "删除活动" entry after the single edit entry, so it
                    // always has two entries.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "删除活动");

                    listRight.add(map);

                    //判断之前是否有创建，有就要先隐藏
                    if (null != popRight && popRight.isShowing()) {
                        // Tapping the menu button while the popup is showing closes it and does
                        // not open a new one.
                        popRight.dismiss();
                    } else {
                        //自定义pop对象
                        View popView = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                        ListView menuList = (ListView) popView.findViewById(R.id.menulist);
                        // SimpleAdapter binds each map's "item" value to the menuitem TextView.
                        menuList.setAdapter(new SimpleAdapter(context, listRight, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menuitem}));
                        Log.e("listRight", "listRight=======111========" + listRight.size() + chartServicTotal.get(position - 1).getTitle());
                        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {

                                Log.e("listRight", "listRight=======listRight========" + listRight.size() + listRight.get(arg2).get("item").toString());
                                // Menu choices are held back by the same loding flag as row taps;
                                // the popup is dismissed whether or not the callback fires.
                                if (loding.equals("0")) {
                                    loding = "1";

                                    // The op sent is the label text of the chosen entry, so
                                    // callers match on these exact strings.
                                    itemsListener.onSwipeItemClick(position - 1, chartServicTotal.get(position - 1), listRight.get(arg2).get("item").toString());
                                }
                                //弹出框消失
                                if (null != popRight && popRight.isShowing()) {
                                    popRight.dismiss();
                                }
                            }

                        });
                        // Width is a fixed 300 pixels and height wraps the list content.
                        popRight = new PopupWindow(popView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The literal is zero, which as an ARGB color is fully transparent.
                        ColorDrawable dw = new ColorDrawable(0000000000);
                        popRight.setBackgroundDrawable(dw);
                        popRight.update();
                        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popRight.setTouchable(true); // 设置popupwindow可点击
                        popRight.setOutsideTouchable(true); // 设置popupwindow外部可点击
                        popRight.setFocusable(true); // 获取焦点

                        // The result of getBottom is not used; showAsDropDown below anchors the
                        // popup under the menu button.
                        holder.xlmenu.getBottom();
                        // 在菜单按钮下方弹出
                        popRight.showAsDropDown(holder.xlmenu, 0, 0);

                        // 点击外部区域时关闭PopupWindow
                        popRight.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                //如果点击了popupwindow的外部，popupwindow也会消失
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    // Consumes the outside touch after dismissing, so it is not
                                    // also handled by the view underneath.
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
        // The tag is the Integer written by onBindChildHolder; the unboxing cast fails on a view
        // that has no such tag.
        int position = (int) v.getTag();

    }

    private View inflate(ViewGroup parent, int layoutId) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Holds the views of sthdmanage_list_items, which contains both the record section (sthdl) and
     * the header section (mangl).
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout sthdl;
        LinearLayout mangl;
        TextView title;
        TextView time;
        TextView type;
        TextView status;
        TextView creathd;
        TextView adress;
        TextView xlmenu;
        LinearLayout yqx;
        LinearLayout zzys;
        TextView yy;
        ImageView dyimg;
  RelativeLayout linedit;
        LinearLayout hdgl;


        LinearLayout stxc;
        LinearLayout stgs;

        RelativeLayout xl;
        /**
         * Hides the base class field of the same name, and both are set to the same view in the
         * constructor.
         */
        View itemView;

        /**
         * Looks up every view once per holder, so binding does not repeat findViewById.
         */
        public ChildHolder(View view) {
            super(view);
            itemView = view;
            img = (ImageView) view.findViewById(R.id.dyImg);

            title = (TextView) view.findViewById(R.id.dyName);
            time = (TextView) view.findViewById(R.id.dyTime);

            adress = (TextView) view.findViewById(R.id.dyadress);
            status = (TextView) view.findViewById(R.id.status);
            yy = (TextView) view.findViewById(R.id.yy);
            type = (TextView) view.findViewById(R.id.type);

            xl = (RelativeLayout) view.findViewById(R.id.xl);
            xlmenu = (TextView) view.findViewById(R.id.xlmenu);
            yqx = (LinearLayout) view.findViewById(R.id.yqx);
            mangl = (LinearLayout) view.findViewById(R.id.mangl);
            linedit = (RelativeLayout) view.findViewById(R.id.linedit);
            hdgl = (LinearLayout) view.findViewById(R.id.hdgl);
            stxc = (LinearLayout) view.findViewById(R.id.stxc);
            stgs = (LinearLayout) view.findViewById(R.id.stgs);
            sthdl = (LinearLayout) view.findViewById(R.id.sthdl);
            zzys = (LinearLayout) view.findViewById(R.id.zzys);
            creathd = (TextView) view.findViewById(R.id.creathd);
        }
    }

    /**
     * position is 0 for header buttons and the list index for records; res is null for header
     * buttons; op names the button or menu entry.
     */
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, STHD res, String op);
    }
}
