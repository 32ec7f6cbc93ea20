/*
 * Shows a feed of posts in a RecyclerView; each row has the author, text that folds when longer
 * than seven lines, an image grid, praise names and comments. Row taps are not handled here: each
 * becomes an action code sent with the post through FunItemsListener, so setItemsListener must be
 * called before any row is tapped. The caller reports results back through setDiss, setnotdz,
 * setDel and setDelDiss, each of which edits the shared list and refreshes every row. Each bind
 * builds two static nested adapters, PreferredGridAdapter for images (sized by wehe) and
 * DissAdapter for comments, whose own listener is mapped onto the outer action codes.
 */
package com.drareto.Iplus.customAdapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.model.FunShowDiss;
import com.drareto.Iplus.model.PraiseList;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one view type is used: every row is a ChildHolder inflated from funshow_items and filled by
 * onBindChildHolder.
 */
public class FunShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static Context context;
    /**
     * Backing list of posts, replaced by setList and extended by append; every adapter method
     * indexes into it by row position.
     */
    private List<FunShow> chartServicTotal;
    private int screenWidth;
    /**
     * Scratch list of image links, cleared and refilled on each bind; the grid adapter copies it,
     * so refilling it for the next row leaves grids already bound unchanged.
     */
    private List<String> listprefeer = new ArrayList<>();
    /**
     * These fields are static so the static nested adapters can read them. context holds the
     * application context; building another FunShowAdapter, or calling setwed, changes wehe for
     * every instance.
     */
    private static int wehe;
    /**
     * Gate for the avatar and name taps: the first tap sets it to "1" and later taps are ignored
     * until setloding puts it back to "0".
     */
    private String loding = "0";
    public FunItemsListener itemsListener;
    /**
     * One popup shared by every row, so a menu opened on one row is dismissed, not replaced, by a
     * tap on another row.
     */
    private PopupWindow pRight;//弹出列表
    /**
     * Menu entries for pRight, cleared and refilled just before each popup so the SimpleAdapter
     * sees the right labels.
     */
    private List<Map<String, String>> listsRight;//弹出列表数据
    /**
     * Both fields are overwritten on each bind and end up holding only the adapters of the last
     * row bound.
     */
    private PreferredGridAdapter mGridAdapter;
    private DissAdapter dissAdapter;

    /**
     * Keeps the application context in the static field, stores wed as the side of each grid
     * image, and reads the screen width once for all later size math.
     */
    public FunShowAdapter(Context context, int wed) {
        FunShowAdapter.context = context.getApplicationContext();
        this.wehe = wed;
        chartServicTotal = new ArrayList<>();
        listsRight = new ArrayList<>();
        screenWidth = DensityUtil.getScreenWidth(context);

    }
/**
 * Call after the caller has handled action 7 so the next avatar or name tap is delivered again.
 */
public void setloding(){
    loding = "0";
}
    /**
     * Action codes sent by the rows: 1 delete button, 2 praise icon, 3 and 8 the two entries of
     * the comment menu, 4 and 5 the delete and reply entries of a comment menu, 6 an image tap, 7
     * the avatar or name. disspositon is -1 except for comment (4, 5) and image (6) actions, and
     * diss is set only for 4 and 5.
     */
    public interface FunItemsListener {
        void onFunClick(int position, int action, FunShow funShow, int disspositon, FunShowDiss diss);
    }

    public void setItemsListener(FunItemsListener listener) {
        this.itemsListener = listener;
    }

    /**
     * Appends a comment to the post at position; there is no bounds check, so the position must be
     * valid.
     */
    public void setDiss(int position, FunShowDiss diss) {
        chartServicTotal.get(position).getDissTotal().add(diss);
        notifyDataSetChanged();
    }

    /**
     * Type "1" marks the post praised, appends the entry and adds one to the count string, e.g.
     * "5" becomes "6"; type "2" unmarks it, subtracts one and removes entries whose uid matches
     * the stored "Uid". The count must hold a decimal integer or Integer.valueOf throws. Any other
     * type changes nothing but still refreshes.
     */
    public void setnotdz(String type, int position, PraiseList praiseList) {
        if (type.equals("1")) {//赞
            chartServicTotal.get(position).setPraiseStatus("1");
            chartServicTotal.get(position).getPraiseList().add(praiseList);
            int cotx = Integer.valueOf(chartServicTotal.get(position).getPraiseCount()) + 1;
            chartServicTotal.get(position).setPraiseCount(cotx + "");
        } else if (type.equals("2")) {//取消
            chartServicTotal.get(position).setPraiseStatus("0");
            int cotx = Integer.valueOf(chartServicTotal.get(position).getPraiseCount()) - 1;
            chartServicTotal.get(position).setPraiseCount(cotx + "");
            for (int j = 0; j < chartServicTotal.get(position).getPraiseList().size(); j++) {
                if (chartServicTotal.get(position).getPraiseList().get(j).getUid().equals(AssistantUtil.queryData(context, "Uid"))) {
                    chartServicTotal.get(position).getPraiseList().remove(j);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the image side for every grid, since wehe is static, and rebinds so the new size is
     * applied.
     */
    public void setwed(int wed) {
        this.wehe = wed;
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end is ignored, but the list is refreshed either way.
     */
    public void setDel(int position) {
        if (chartServicTotal.size() > position) {
            chartServicTotal.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Both indexes are checked before removing, so a stale comment position leaves the data
     * unchanged.
     */
    public void setDelDiss(int delPosition, int dissposition) {
        if (chartServicTotal.size() > delPosition) {
            if (chartServicTotal.get(delPosition).getDissTotal().size() > dissposition)
                chartServicTotal.get(delPosition).getDissTotal().remove(dissposition);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears then delegates to append, so a full replace costs one refresh.
     */
    public void setList(List<FunShow> list) {
        chartServicTotal.clear();
        append(list);
    }

    public void append(List<FunShow> list) {
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, though the constructor always creates one.
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(parent, R.layout.funshow_items);
        return new FunShowAdapter.ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FunShowAdapter.ChildHolder titleCateHolder = (FunShowAdapter.ChildHolder) holder;
        onBindChildHolder(titleCateHolder, position);
    }

    /**
     * Listeners below capture the bind-time position; this stays correct because every data change
     * in this class calls notifyDataSetChanged, which rebinds every row.
     */
    private void onBindChildHolder(ChildHolder holder, final int position) {
        // The tag lets the adapter-level onClick read the row position back from the view.
        holder.itemView.setTag(position);
        holder.title.setText(chartServicTotal.get(position).getUserName());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loding.equals("0")) {
                    loding = "1";
                    itemsListener.onFunClick(position, 7, chartServicTotal.get(position), -1, null);
                }

            }
        });

        // Size passed is screenWidth * 100 / 1080, e.g. 720 px wide gives 66.
        AssistantUtil.IdentityGet(context, chartServicTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 100 / 1080, 0,"Authentication");
        // An empty authentication string hides the label instead of showing a blank line.
        if (!chartServicTotal.get(position).getAuthentication().equals("")) {
            holder.auth.setVisibility(View.VISIBLE);
            holder.auth.setText(chartServicTotal.get(position).getAuthentication());
        } else {
            holder.auth.setVisibility(View.GONE);
        }
        // The literal text "null" is treated as no content, and all three text views are hidden in
        // the else branch.
        if (!chartServicTotal.get(position).getContent().toString().equals("null")) {
            holder.content.setText(chartServicTotal.get(position).getContent());
            holder.content_short.setText(chartServicTotal.get(position).getContent());
            // The zk field holds the fold state: "0" not yet measured, "-1" short text with no
            // toggle, "1" folded, "2" unfolded. The line count is read only while the state is
            // "0". A content view not laid out yet has no lines: the full text is shown, the
            // state stays "0", and once laid out the row is bound again in the same views (the
            // payload lets the animator reuse them), where setText lays the text out at once.
            // The result is stored back on the item, so later binds and recycled holders reuse
            // the choice without measuring again.
            if (chartServicTotal.get(position).getZk().equals("0")) {//初始化
                // Seven lines is the fold threshold: at most seven show the full view with no
                // toggle, more switch to the short view with the toggle.
                if (holder.content.getLineCount() <= 7) {
                    holder.conNum.setVisibility(View.GONE);
                    holder.content_short.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    if (holder.content.getLineCount() > 0) {
                        chartServicTotal.get(position).setZk("-1");//不显示全文
                    } else {
                        // Posting defers the refresh until after the current layout pass, so the
                        // rebind happens when the full view has a line count.
                        holder.content.post(new Runnable() {
                            public void run() {
                                notifyItemChanged(position, "zk");
                            }
                        });
                    }
                } else {
                    // Over seven lines the post starts folded, so the stored state becomes "1" and
                    // later binds skip the measurement.
                    holder.conNum.setVisibility(View.VISIBLE);
                    chartServicTotal.get(position).setZk("1");
                    holder.content_short.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.conNum.setText("全文");
                }
            } else if (chartServicTotal.get(position).getZk().equals("1")) {//收缩
                holder.conNum.setVisibility(View.VISIBLE);
                holder.content_short.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.conNum.setText("全文");
            } else if (chartServicTotal.get(position).getZk().equals("2")) {//展开
                holder.conNum.setVisibility(View.VISIBLE);
                holder.content_short.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.conNum.setText("收缩");
            } else if (chartServicTotal.get(position).getZk().equals("-1")) {//不展开
                holder.conNum.setVisibility(View.GONE);
                holder.content_short.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
            }
            // Long-press on the full text offers a single copy entry in the shared popup; a second
            // long-press while it shows only dismisses it.
            holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listsRight.clear();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "复制内容");
                    listsRight.add(map);

                    // This toggle is shared with the other menus in the row and in other rows,
                    // because pRight is one field.
                    if (pRight != null && pRight.isShowing()) {
                        pRight.dismiss();
                    } else {
                        LayoutInflater inflater1 = LayoutInflater.from(context);
                        View v = inflater1.inflate(R.layout.pop_menulist, null);
                        ListView ll = (ListView) v.findViewById(R.id.menulist);
                        ll.setAdapter(new SimpleAdapter(context, listsRight, R.layout.pop_menuitem,
                                new String[]{"item"}, new int[]{R.id.menuitem}));
                        ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int index2, long arg3) {
                                // Copies the post content at click time, so it follows the current
                                // data for this position, not the text on screen.
                                ClipboardManager cm = (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(chartServicTotal.get(position).getContent());
                                AssistantUtil.ShowToast2(context, "复制成功，赶快去粘贴吧！", 500);
                                if (pRight != null && pRight.isShowing()) {
                                    pRight.dismiss();
                                }
                            }
                        });
                        // Popup is 300 px wide with its height fitted to the entries.
                        pRight = new PopupWindow(v, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 这里还可以对pRight(popupWindow)做一些初始化处理，background,animationstyle,focusable等
                        ColorDrawable dw = new ColorDrawable(0x00000000);
                        pRight.setBackgroundDrawable(dw);
                        pRight.update();
                        // 下面是使popupwindow在显示弹出键盘时，正常工作
                        pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        pRight.setTouchable(true);
                        pRight.setOutsideTouchable(true);
                        pRight.setFocusable(true);
                        holder.content.getBottom();
                        // Anchored below the text, shifted right by a quarter of its width, e.g.
                        // 200 px for an 800 px wide view.
                        pRight.showAsDropDown(holder.content, holder.content.getWidth() / 4, 0);
                        // 点击其他地方消失
                        pRight.setTouchInterceptor(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    pRight.dismiss();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                    }
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });
            // Same menu as on the full text, anchored on the folded view so the popup appears
            // under whichever view is visible.
            holder.content_short.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listsRight.clear();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "复制内容");
                    listsRight.add(map);

                    if (pRight != null && pRight.isShowing()) {
                        pRight.dismiss();
                    } else {
                        LayoutInflater inflater1 = LayoutInflater.from(context);
                        View v = inflater1.inflate(R.layout.pop_menulist, null);
                        ListView ll = (ListView) v.findViewById(R.id.menulist);
                        ll.setAdapter(new SimpleAdapter(context, listsRight, R.layout.pop_menuitem,
                                new String[]{"item"}, new int[]{R.id.menuitem}));
                        ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int index2, long arg3) {

                                ClipboardManager cm = (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(chartServicTotal.get(position).getContent());
                                AssistantUtil.ShowToast2(context, "复制成功，赶快去粘贴吧！", 500);
                                if (pRight != null && pRight.isShowing()) {
                                    pRight.dismiss();
                                }
                            }
                        });
                        pRight = new PopupWindow(v, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 这里还可以对pRight(popupWindow)做一些初始化处理，background,animationstyle,focusable等
                        ColorDrawable dw = new ColorDrawable(0x00000000);
                        pRight.setBackgroundDrawable(dw);
                        pRight.update();
                        // 下面是使popupwindow在显示弹出键盘时，正常工作
                        pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        pRight.setTouchable(true);
                        pRight.setOutsideTouchable(true);
                        pRight.setFocusable(true);
                        holder.content_short.getBottom();
                        pRight.showAsDropDown(holder.content_short, holder.content_short.getWidth() / 4, 0);
                        // 点击其他地方消失
                        pRight.setTouchInterceptor(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    pRight.dismiss();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                    }
                    return false;
                }
            });
            // The toggle flips between "1" and "2" and updates the views directly without a
            // refresh; the state is written to the item so a later rebind or a recycled holder
            // shows the same choice.
            holder.conNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chartServicTotal.get(position).getZk().equals("2")) {//收缩
                        holder.content_short.setVisibility(View.VISIBLE);
                        holder.content.setVisibility(View.GONE);
                        chartServicTotal.get(position).setZk("1");
                        holder.conNum.setText("全文");
                    } else {//展开
                        chartServicTotal.get(position).setZk("2");
                        holder.content_short.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.conNum.setText("收缩");
                    }
                }
            });
        } else {
            holder.conNum.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.content_short.setVisibility(View.GONE);
        }
        holder.time.setText(chartServicTotal.get(position).getAddTime());
        // Count is shown with a leading plus, e.g. "6" displays as "+6".
        holder.prisnum.setText("+" + chartServicTotal.get(position).getPraiseCount());

        // Only status "1" shows the filled praise icon; any other value shows the empty one.
        if (chartServicTotal.get(position).getPraiseStatus().equals("1")) {
            holder.prisimg.setImageDrawable(context.getResources().getDrawable(R.drawable.praise));
        } else {
            holder.prisimg.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_no));
        }
        // Only "1" shows the delete button; the listener is attached only then, so a hidden button
        // keeps any listener from an earlier bind.
        if (chartServicTotal.get(position).getCanDelete().equals("1")) {
            holder.dele.setVisibility(View.VISIBLE);
            holder.dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemsListener.onFunClick(position, 1, chartServicTotal.get(position), -1, null);
                }
            });
        } else {
            holder.dele.setVisibility(View.GONE);
        }
        // The praise tap only reports action 2; the caller is expected to answer with setnotdz,
        // which updates the icon and count.
        holder.prisimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                itemsListener.onFunClick(position, 2, chartServicTotal.get(position), -1, null);
            }
        });

        //评论
        holder.diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu has two entries; the click handler matches by label rather than by
                // index, so the order of entries can change without breaking the mapping.
                listsRight.clear();
                Map<String, String> map = new HashMap<String, String>();
                map.put("item", "评论");
                listsRight.add(map);
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("item", "举报");
                listsRight.add(map1);
                // Shares pRight with the text menus, so tapping here while any row menu shows only
                // closes it.
                if (pRight != null && pRight.isShowing()) {
                    pRight.dismiss();
                } else {
                    LayoutInflater inflater1 = LayoutInflater.from(context);
                    View v = inflater1.inflate(R.layout.pop_menulist, null);
                    ListView ll = (ListView) v.findViewById(R.id.menulist);
                    ll.setAdapter(new SimpleAdapter(context, listsRight, R.layout.pop_menuitem,
                            new String[]{"item"}, new int[]{R.id.menuitem}));
                    ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index2, long arg3) {
                            // Label "评论" maps to action 3 and "举报" to action 8.
                            if (listsRight.get(index2).get("item").equals("评论")) {
                                itemsListener.onFunClick(position, 3, chartServicTotal.get(position), -1, null);
                            } else if (listsRight.get(index2).get("item").equals("举报")) {
                                itemsListener.onFunClick(position, 8, chartServicTotal.get(position), -1, null);
                            }
                            if (pRight != null && pRight.isShowing()) {
                                pRight.dismiss();
                            }
                        }
                    });
                    pRight = new PopupWindow(v, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 这里还可以对pRight(popupWindow)做一些初始化处理，background,animationstyle,focusable等
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    pRight.setBackgroundDrawable(dw);
                    pRight.update();
                    // 下面是使popupwindow在显示弹出键盘时，正常工作
                    pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    pRight.setTouchable(true);
                    pRight.setOutsideTouchable(true);
                    pRight.setFocusable(true);
                    holder.diss.getBottom();
                    pRight.showAsDropDown(holder.diss, holder.diss.getWidth() / 4, 0);
                    // 点击其他地方消失
                    pRight.setTouchInterceptor(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pRight.dismiss();
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            }
        });
        // Only a value starting with "http" is loaded as a circular picture with user_headlist as
        // placeholder; anything else shows the bszn1 drawable.
        if (chartServicTotal.get(position).getHeadImg().startsWith("http")) {
            AssistantUtil.loadCirclePic(context, chartServicTotal.get(position).getHeadImg().toString(), holder.img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));

        } else {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.bszn1));
        }
        // Same gated action 7 as the name tap, so avatar and name share one loding flag.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loding.equals("0")) {
                    loding = "1";
                    itemsListener.onFunClick(position, 7, chartServicTotal.get(position), -1, null);
                }
            }
        });

        //图片
        if (!chartServicTotal.get(position).getImgUrl().equals("") || !chartServicTotal.get(position).getImgUrl().equals("null")) {
            Log.e("backResult", "getImgUrl=Life===id=1" + chartServicTotal.get(position).getImgUrl());
            listprefeer.clear();
            // Image links arrive as one string joined by '#'; only pieces starting with "http" are
            // kept, e.g. three pieces where the middle one lacks "http" give two images.
            String[] strsprefreered = chartServicTotal.get(position).getImgUrl().split("#");
            if (strsprefreered.length > 0) {
                for (int j = 0; j < strsprefreered.length; j++) {
                    if (strsprefreered[j].startsWith("http")) {
                        listprefeer.add(strsprefreered[j]);
                    }
                }
                Log.e("backResult", "getImgUrl=Life===id=3" + chartServicTotal.get(position).getImgUrl() + "===" + listprefeer.size());
                // A new grid adapter is made per bind; its image listener reports action 6 with
                // the tapped grid index as the position and this row's post.
                mGridAdapter = new PreferredGridAdapter();
                mGridAdapter.setImgListener(new PreferredGridAdapter.ImgItemsListener() {
                    @Override
                    public void onImgClick(int position1) {
                        itemsListener.onFunClick(position1, 6, chartServicTotal.get(position), 0, null);
                    }
                });
                holder.imgrecy.setVisibility(View.VISIBLE);
                //不滚动
                holder.imgrecy.setLayoutManager(new GridLayoutManager(context, 3));
                holder.imgrecy.setNestedScrollingEnabled(false);
                // Holders are recycled and decorations stack, so the spacing is added only on the
                // first bind of each holder.
                if (holder.imgrecy.getItemDecorationCount() == 0) {
                    holder.imgrecy.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
                }
                holder.imgrecy.setAdapter(mGridAdapter);
                // When no piece started with "http" the grid is hidden rather than left empty.
                if (listprefeer.size() > 0) {
                    mGridAdapter.setList(listprefeer);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    holder.imgrecy.setVisibility(View.GONE);
                }

            } else {
                holder.imgrecy.setVisibility(View.GONE);
            }
        }

        //评论
        if (chartServicTotal.get(position).getDissTotal().size() != 0) {
            holder.messrecy.setVisibility(View.VISIBLE);
            dissAdapter = new DissAdapter(chartServicTotal.get(position).getUid());
            dissAdapter.setList(chartServicTotal.get(position).getDissTotal());
            dissAdapter.setDissListener(new DissAdapter.DissItemsListener() {
                @Override
                public void onDissClick(int dissposition, String action, FunShowDiss diss) {
                    // Maps the inner labels "删除" and "回复" onto actions 4 and 5, passing the
                    // comment index and the comment itself.
                    if (action.equals("删除")) {
                        itemsListener.onFunClick(position, 4, chartServicTotal.get(position), dissposition, diss);
                    } else if (action.equals("回复")) {
                        //回复
                        itemsListener.onFunClick(position, 5, chartServicTotal.get(position), dissposition, diss);
                    }
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(context);
            holder.messrecy.setLayoutManager(manager);
            holder.messrecy.setAdapter(dissAdapter);
        } else {
            holder.messrecy.setVisibility(View.GONE);
        }
        //点赞
        if (chartServicTotal.get(position).getPraiseList().size() != 0) {
            String nams = "";
            for (int j = 0; j < chartServicTotal.get(position).getPraiseList().size(); j++) {
                nams = nams + chartServicTotal.get(position).getPraiseList().get(j).getUserName() + "、";
            }
            String parisename = nams.substring(0, nams.length() - 1);
            holder.prisr.setText(parisename);
            holder.parisel.setVisibility(View.VISIBLE);
        } else {
            holder.parisel.setVisibility(View.GONE);
        }
        // The fjximg view shows only when the post has both praises and comments.
        if (chartServicTotal.get(position).getPraiseList().size() != 0 && chartServicTotal.get(position).getDissTotal().size() != 0) {
            holder.fjximg.setVisibility(View.VISIBLE);
        } else {
            holder.fjximg.setVisibility(View.GONE);
        }
    }

    /**
     * attachToRoot is false so the RecyclerView attaches the row itself while the parent's layout
     * params still apply.
     */
    private View inflate(ViewGroup parent, int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
    }

    /**
     * Inner, not static, so the constructor can read screenWidth; all sizes are scaled from a 1080
     * px wide layout.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img, prisimg, diss;
        TextView add, auth, title, content, content_short, time, conNum, dele, prisnum, prisr;
        View itemView, fjximg;
        RecyclerView imgrecy, messrecy;//图片，评论；
        LinearLayout parisel, headback, botr, identityl;//点赞区域
        RelativeLayout dissr, head;//评论区域

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            auth = (TextView) itemView.findViewById(R.id.auth);
            img = (ImageView) itemView.findViewById(R.id.userimg);
            title = (TextView) itemView.findViewById(R.id.username);
            content = (TextView) itemView.findViewById(R.id.content);
            content_short = (TextView) itemView.findViewById(R.id.content_short);
            time = (TextView) itemView.findViewById(R.id.addtime);
            conNum = (TextView) itemView.findViewById(R.id.conNum);
            dele = (TextView) itemView.findViewById(R.id.dele);
            prisnum = (TextView) itemView.findViewById(R.id.prisnum);
            diss = (ImageView) itemView.findViewById(R.id.diss);
            fjximg = (View) itemView.findViewById(R.id.fjximg);
            prisimg = (ImageView) itemView.findViewById(R.id.prisimg);
            imgrecy = (RecyclerView) itemView.findViewById(R.id.imgrecy);
            messrecy = (RecyclerView) itemView.findViewById(R.id.messrecy);
            parisel = (LinearLayout) itemView.findViewById(R.id.parisel);
            prisr = (TextView) itemView.findViewById(R.id.parise);
            head = (RelativeLayout) itemView.findViewById(R.id.head);
            botr = (LinearLayout) itemView.findViewById(R.id.botr);
            dissr = (RelativeLayout) itemView.findViewById(R.id.dissr);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            //按屏幕宽度设置尺寸
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(screenWidth * 120 / 1080, screenWidth * 120 / 1080);
            mLayoutParams.setMargins(0, 10, 0, 0);
            head.setLayoutParams(mLayoutParams);
            RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(screenWidth * 120 / 1080, screenWidth * 120 / 1080);
            headback.setLayoutParams(mLayoutParams1);
            headback.setPadding(5, 5, 5, 5);

            // The avatar is 105/1080 of the screen width, e.g. 70 px on a 720 px screen, so it
            // sits inside the 120/1080 frame.
            LinearLayout.LayoutParams headlay = new LinearLayout.LayoutParams(screenWidth * 105 / 1080, screenWidth * 105 / 1080);
            img.setLayoutParams(headlay);
            // Text, comments and images are indented by the header width so they line up to the
            // right of the avatar.
            content.setPadding(screenWidth * 120 / 1080, 10, 30, 0);
            content_short.setPadding(screenWidth * 120 / 1080, 10, 30, 0);
            dissr.setPadding(screenWidth * 120 / 1080, 10, 30, 0);
            imgrecy.setPadding(screenWidth * 120 / 1080, 10, 30, 0);
            botr.setPadding(screenWidth * 120 / 1080, 5, 60, 5);
        }
    }

    /**
     * Static, so it reads the static context and wehe from the outer class rather than any
     * instance field.
     */
    private static class PreferredGridAdapter extends RecyclerView.Adapter<PreferredGridAdapter.ViewHolder> {
        List<String> prefeerlist = new ArrayList<String>();
        public ImgItemsListener imgListener;

        public PreferredGridAdapter() {

        }

        public interface ImgItemsListener {
            void onImgClick(int i);
        }

        public void setImgListener(ImgItemsListener listener) {
            this.imgListener = listener;
        }

        @Override
        public int getItemCount() {
            // One cell per stored link; the list is replaced as a whole by setList.
            return prefeerlist.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String pstrs = prefeerlist.get(position).toString();
            holder.img.setTag(pstrs);
            holder.mView.setTag(position);
            if (pstrs.startsWith("http")) {
                // Each cell is forced to a wehe by wehe square before Picasso loads into it;
                // non-"http" strings leave the view as it was.
                ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
                layoutParams.width = wehe;
                layoutParams.height = wehe;
                holder.img.setLayoutParams(layoutParams);
                // Requests carry the tag "yhdlist" so they can be paused or cancelled as a group
                // through Picasso.
                Picasso.with(context).load(pstrs).tag("yhdlist").into(holder.img);
            }
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grid index is passed up; the outer adapter turns it into action 6.
                    imgListener.onImgClick(position);
                }
            });
        }

        /**
         * Despite the names, both methods replace the contents: append clears the list before
         * copying in the new links.
         */
        public void setList(List<String> list) {
            append(list);
        }

        public void append(List<String> list) {
            prefeerlist.clear();
            prefeerlist.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public PreferredGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.funshowdiss_img_items, parent, false);
            return new PreferredGridAdapter.ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private ImageView img;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                img = (ImageView) mView.findViewById(R.id.img);
            }


        }
    }

    /**
     * Static, with its own popup and menu data, so comment menus do not share state with the outer
     * row menus; one instance exists per bound row.
     */
    private static class DissAdapter extends RecyclerView.Adapter<DissAdapter.ViewHolder> {
        List<FunShowDiss> dissList = new ArrayList<FunShowDiss>();
        public DissItemsListener itemsListener;
        private PopupWindow popRight;//弹出列表
        private List<Map<String, String>> listRight;//弹出列表数据
        /**
         * Uid of the post author, compared with the stored "Uid" to decide which entries a comment
         * menu offers.
         */
        private String yqxUid;

        public DissAdapter(String uid) {
            yqxUid = uid;
            listRight = new ArrayList<>();
        }

        public interface DissItemsListener {
            void onDissClick(int position, String action, FunShowDiss diss);
        }

        public void setDissListener(DissItemsListener listener) {
            this.itemsListener = listener;
        }

        @Override
        public int getItemCount() {
            return dissList.size();
        }

        /**
         * isReply "0" prefixes the colored name and a colon, "1" prefixes both names around "回复";
         * any other value gets no prefix. E.g. "0", user A, content "hi" shows "A:hi" with A
         * colored.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mView.setTag(position);
            String msg = "";
            if (dissList.get(position).getIsReply().equals("0")) {//普通评论
                msg = "<font color='#5e6a83'>" + dissList.get(position).getUserName() + ":</font>";
            } else if (dissList.get(position).getIsReply().equals("1")) {//回复的评论
                msg = "<font color='#5e6a83'>" + dissList.get(position).getUserName() + "</font>" + "回复" + "<font color='#5e6a83'>" + dissList.get(position).getBeReplyUserName() + ":</font>";
            }
            msg = msg + dissList.get(position).getContent();
            holder.disstxt.setText(Html.fromHtml(msg));
            // Tapping a comment picks one of three paths: the post author gets delete, plus reply
            // when the comment answers them; the comment's writer gets delete only; someone who
            // was replied to gets action "回复" sent at once with no menu. Anyone else gets no
            // response.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listRight.clear();
                    if (yqxUid.equals(AssistantUtil.queryData(context, "Uid"))) {//动态发布者是自己：显示删除，被回复者是自己时再显示回复
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", "删除");
                        listRight.add(map);
                        if (dissList.get(position).getBeReplyUid().equals(AssistantUtil.queryData(context, "Uid"))) {
                            Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("item", "回复");
                            listRight.add(map1);
                        }
                        // The size check guards against showing an empty popup; a tap while the
                        // popup shows only dismisses it.
                        if (popRight != null && popRight.isShowing()) {
                            popRight.dismiss();
                        } else if (listRight.size() > 0) {
                            LayoutInflater inflater1 = LayoutInflater.from(context);
                            View v = inflater1.inflate(R.layout.pop_menulistleft, null);
                            ListView ll = (ListView) v.findViewById(R.id.menulist);
                            ll.setAdapter(new SimpleAdapter(context, listRight, R.layout.pop_menuitem,
                                    new String[]{"item"}, new int[]{R.id.menuitem}));
                            ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int index2, long arg3) {
                                    Log.e("onItemClick", "=======" + listRight.get(index2).get("item"));
                                    // The chosen label itself is sent as the action, so the outer
                                    // listener must match these exact strings.
                                    itemsListener.onDissClick(position, listRight.get(index2).get("item"), dissList.get(position));
                                    if (popRight != null && popRight.isShowing()) {
                                        popRight.dismiss();
                                    }
                                }
                            });
                            popRight = new PopupWindow(v, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // 这里还可以对pRight(popupWindow)做一些初始化处理，background,animationstyle,focusable等
                            ColorDrawable dw = new ColorDrawable(0x00000000);
                            popRight.setBackgroundDrawable(dw);
                            popRight.update();
                            // 下面是使popupwindow在显示弹出键盘时，正常工作
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            // Uses the pop_menulistleft layout and the same quarter-width offset
                            // as the row menus.
                            popRight.showAsDropDown(holder.disstxt, holder.disstxt.getWidth() / 4, 0);
                            // 点击其他地方消失
                            popRight.setTouchInterceptor(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                        }
                    } else if (dissList.get(position).getUid().equals(AssistantUtil.queryData(context, "Uid"))) {//评论者是自己：显示删除
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", "删除");
                        listRight.add(map);
                        if (popRight != null && popRight.isShowing()) {
                            popRight.dismiss();
                        } else if (listRight.size() > 0) {
                            LayoutInflater inflater1 = LayoutInflater.from(context);
                            View v = inflater1.inflate(R.layout.pop_menulistleft, null);
                            ListView ll = (ListView) v.findViewById(R.id.menulist);
                            ll.setAdapter(new SimpleAdapter(context, listRight, R.layout.pop_menuitem,
                                    new String[]{"item"}, new int[]{R.id.menuitem}));
                            ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int index2, long arg3) {
                                    itemsListener.onDissClick(position, listRight.get(index2).get("item"), dissList.get(position));
                                    if (popRight != null && popRight.isShowing()) {
                                        popRight.dismiss();
                                    }
                                }
                            });
                            popRight = new PopupWindow(v, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // 这里还可以对pRight(popupWindow)做一些初始化处理，background,animationstyle,focusable等
                            ColorDrawable dw = new ColorDrawable(0x00000000);
                            popRight.setBackgroundDrawable(dw);
                            popRight.update();
                            // 下面是使popupwindow在显示弹出键盘时，正常工作
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            popRight.showAsDropDown(holder.disstxt, holder.disstxt.getWidth() / 4, 0);
                            // 点击其他地方消失
                            popRight.setTouchInterceptor(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                        }
                    } else if (dissList.get(position).getBeReplyUid().equals(AssistantUtil.queryData(context, "Uid"))) {//被回复者是自己：直接回复
                        itemsListener.onDissClick(position, "回复", dissList.get(position));
                    }
                }
            });
        }

        /**
         * As in the grid adapter, both methods replace the list rather than adding to it.
         */
        public void setList(List<FunShowDiss> list) {
            append(list);
        }

        public void append(List<FunShowDiss> list) {
            dissList.clear();
            dissList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fundiss_item, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private TextView disstxt;

            /**
             * Looks up the single text view once per holder so binding only sets text and
             * listeners.
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;
                disstxt = (TextView) mView.findViewById(R.id.disstxt);
            }
        }
    }
}
