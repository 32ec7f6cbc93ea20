/*
 * Binds a list of FunShow posts into a RecyclerView, one row per post, showing the author, text
 * that folds behind a "全文"/"收缩" toggle when it runs past seven lines, up to a three-column grid of
 * images, the names of those who praised it, and its comments in a nested list. Taps on a row do
 * not change the data here. They are reported to FunItemsListener as a type code, and the host is
 * expected to call back setDiss, setnotdz, setDel or setDelDiss, which edit the list and refresh.
 * Every row shares one popup (pRight) and its item list, and the nested static adapters read the
 * static context and wehe. setItemsListener must be called before the first tap, because every
 * handler calls itemsListener directly.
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
 * Also listens for clicks itself, but the handler below only reads the tag and no view in this
 * class registers it.
 */
public class FunShowOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Backing list for the rows: each position handed to the listener indexes into it, and the
     * setters below edit its entries in place.
     */
    private List<FunShow> chartServicTotal;
    /**
     * Pixel size used for both the width and the height of every image cell in
     * PreferredGridAdapter. Being static, it is shared by all instances, so the most recent
     * constructor call or setwed sets it for all of them.
     */
    private static int wehe;
    /**
     * Static so the nested static DissAdapter and PreferredGridAdapter can inflate popups and load
     * images. It holds the application context, so no activity is kept.
     */
    private static Context context;
    private String orgUid;
    /**
     * Read once in the constructor. Every size in ChildHolder and the identity size in the bind
     * scale from a 1080-pixel base; on a 720-pixel-wide screen, 720*120/1080 gives 80 pixels.
     */
    private int screenWidth;
    /**
     * Item list for whichever popup menu is open. It is cleared and refilled each time a menu
     * opens, so one list serves every row.
     */
    private List<Map<String, String>> listsRight;
    /**
     * The only popup this class keeps a reference to. If it is already showing, a tap or long
     * press on any anchor dismisses it instead of opening a new one.
     */
    private PopupWindow pRight;
    /**
     * Replaced with a fresh adapter each time a row with images is bound; it ends up referring to
     * the last one bound.
     */
    private PreferredGridAdapter mGridAdapter;
    /**
     * Reused scratch list of image addresses for the row being bound. PreferredGridAdapter.setList
     * copies its contents into the grid's own list, so clearing it on the next bind leaves earlier
     * grids unchanged.
     */
    private List<String> listprefeer = new ArrayList<>();
    /**
     * Guards the author taps on name and avatar: only the first sends type 7, and later taps are
     * ignored until the host calls setloding.
     */
    private String loding="0"; //0没点击  1已经点击

    /**
     * Like mGridAdapter, rebuilt for each row that has comments, so it points at the last such row
     * bound.
     */
    private DissAdapter dissAdapter;//评论的

    public FunItemsListener itemsListener;

    /**
     * Keeps only the application context in the static field. The layout sizes used by ChildHolder
     * depend on the screen width measured here, so the constructor must run before any holder is
     * created.
     */
    public FunShowOneAdapter(Context context, int wehe, String orgUid) {
        this.context = context.getApplicationContext();
        this.wehe = wehe;
        this.orgUid=orgUid;
        chartServicTotal = new ArrayList<>();
        listsRight=new ArrayList<>();
        screenWidth=DensityUtil.getScreenWidth(context);
    }

    /**
     * Re-opens the author-tap guard. The host calls it once it has dealt with a type 7 click;
     * until then, further name and avatar taps do nothing.
     */
    public void setloding(){
        loding="0";
    }
    public void setItemsListener(FunItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Appends the comment to the post's list and rebinds everything, so the row's new DissAdapter
     * picks it up. Unlike setDel, index is not range-checked, so it must name an existing row.
     */
    public void setDiss(int index,FunShowDiss diss){
        chartServicTotal.get(index).getDissTotal().add(diss);
        notifyDataSetChanged();
    }

    /**
     * Status "1" marks the post praised, appends the praise entry and raises the count, which is
     * kept as a string: "4" becomes "5". Status "2" marks it "0", lowers the count and drops
     * praise entries whose uid equals orgUid. Any other status changes nothing but still
     * refreshes. The count must parse as an int, or Integer.valueOf throws NumberFormatException.
     */
    public void setnotdz(String status,int index,PraiseList list){
        if(status.equals("1")){
            chartServicTotal.get(index).setPraiseStatus("1");
            chartServicTotal.get(index).getPraiseList().add(list);
            chartServicTotal.get(index).setPraiseCount(""+(Integer.valueOf(chartServicTotal.get(index).getPraiseCount())+1));
        }else if(status.equals("2")){
            chartServicTotal.get(index).setPraiseStatus("0");
            chartServicTotal.get(index).setPraiseCount(""+(Integer.valueOf(chartServicTotal.get(index).getPraiseCount())-1));
            for(int k=0;k<chartServicTotal.get(index).getPraiseList().size();k++){
                if( chartServicTotal.get(index).getPraiseList().get(k).getUid().equals(orgUid)){
                    chartServicTotal.get(index).getPraiseList().remove(k);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Changes the shared cell size and rebinds, so every image grid is laid out again at the new
     * size.
     */
    public void setwed(int wehe){
        this.wehe=wehe;
        notifyDataSetChanged();
    }

    /**
     * An index at or past the end is ignored, yet the list is still refreshed.
     */
    public void setDel(int index){
        if(chartServicTotal.size()>index) {
            chartServicTotal.remove(index);
        }
        notifyDataSetChanged();
    }
    /**
     * index picks the post and index1 the comment within it, matching the pair sent with types 4
     * and 5. Either one out of range leaves the data unchanged.
     */
    public void setDelDiss(int index,int index1){
        if(chartServicTotal.size()>index) {
            if( chartServicTotal.get(index).getDissTotal().size()>index1){
                chartServicTotal.get(index).getDissTotal().remove(index1);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents, while append adds to the end, as when loading a further page.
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
        // The list is created in the constructor and never set to null, so this returns its size.
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses funshow_items and a ChildHolder.
        View view = inflate(parent, R.layout.funshow_items);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    /**
     * Every listener set here captures position as it was at bind time and uses it both to read
     * chartServicTotal and to report to the host. Each branch sets the visibility of every view it
     * touches on both sides, because holders are reused by rows with different content.
     */
    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(chartServicTotal.get(position).getUserName());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type 7 once, then blocks further name or avatar taps on every row until
                // setloding.
                if(loding.equals("0")){
                    loding="1";
                    itemsListener.onFunClick(position,7,chartServicTotal.get(position),-1,null);
                }
            }
        });
        chartServicTotal.get(position).getAuthentication();
        // A post whose content reads as the literal text "null" is treated as having no text: the
        // else branch hides both text views and the toggle.
        if(!chartServicTotal.get(position).getContent().toString().equals("null")){
            Log.e("getImgUrl","ggetImgUrl=zk==="+chartServicTotal.get(position).getZk());
            // Both views get the same full text. Which of them shows, and whether the toggle
            // appears, is decided from the model's zk value below.
            holder.content.setText(chartServicTotal.get(position).getContent());
            holder.content_short.setText(chartServicTotal.get(position).getContent());
            // The zk flag per item: "0" means not yet measured, "-1" means it fits in seven lines
            // and needs no toggle, "1" means collapsed (content_short with "全文"), and "2" means
            // expanded (content with "收缩"). A content view not laid out yet has no lines: the
            // full text is shown, zk stays "0", and once laid out the row is bound again in the
            // same views (the payload lets the animator reuse them), where setText lays the text
            // out at once.
            if(chartServicTotal.get(position).getZk().equals("0")){
                // getLineCount is 0 before the view has been laid out, so an unmeasured view also
                // takes this branch and ends up in the post-and-rebind path rather than being
                // marked "-1".
                if(holder.content.getLineCount()<=7){ //如果不超过七行，无需显示全文简写
                    holder.conNum.setVisibility(View.GONE);
                    holder.content_short.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    // The result, once measured, is written back into the model, so later binds of
                    // this row take the "-1" branch instead of measuring again.
                    if(holder.content.getLineCount()>0){
                        chartServicTotal.get(position).setZk("-1");
                    }else{
                        // Runs after the current layout pass. Since this adapter overrides only
                        // the two-argument onBindViewHolder, the payload call falls through to a
                        // full bind of the row.
                        holder.content.post(new Runnable() {
                            public void run() {
                                notifyItemChanged(position,"zk");
                            }
                        });
                    }
                }else{//如果超过七行，则显示全文简写
                    holder.conNum.setVisibility(View.VISIBLE);
                    // Recording "1" means later binds show the collapsed view straight away
                    // without measuring again.
                    chartServicTotal.get(position).setZk("1");
                    holder.content_short.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.conNum.setText("全文");
                }


            }else if(chartServicTotal.get(position).getZk().equals("1")){
                holder.conNum.setVisibility(View.VISIBLE);
                holder.content_short.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.conNum.setText("全文");
            }else if(chartServicTotal.get(position).getZk().equals("2")){
                holder.conNum.setVisibility(View.VISIBLE);
                holder.content_short.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.conNum.setText("收缩");
            }else if(chartServicTotal.get(position).getZk().equals("-1")){
                holder.conNum.setVisibility(View.GONE);
                holder.content_short.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
            }

            // Long-pressing the text opens a one-item menu that copies the post's text. It returns
            // false, so the press is not marked as consumed.
            holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listsRight.clear();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "复制内容");
                    listsRight.add(map);
                    if (null != pRight && pRight.isShowing()) {
                        pRight.dismiss();
                    } else {
                        View vieww = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                        ListView list_shop = (ListView) vieww.findViewById(R.id.menulist);
                        SimpleAdapter sim3 = new SimpleAdapter(context, listsRight, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menuitem});
                        list_shop.setAdapter(sim3);
                        list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                               // 将文本内容放到系统剪贴板里。
                                cm.setText(chartServicTotal.get(position).getContent());
                                AssistantUtil.ShowToast2(context,"复制成功，赶快去粘贴吧！",500);
                                if (null != pRight && pRight.isShowing()) {
                                    pRight.dismiss();
                                }
                            }
                        });
                        // Fixed 300-pixel width. A transparent background, an outside-touchable
                        // setting and the interceptor below together let a tap outside close the
                        // popup.
                        pRight = new PopupWindow(vieww, 300, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ColorDrawable dw = new ColorDrawable(0x00000000);
                        pRight.setBackgroundDrawable(dw);
                        pRight.update();
                        pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        pRight.setTouchable(true);
                        pRight.setOutsideTouchable(true);
                        pRight.setFocusable(true);
                        int b=holder.content.getBottom();
                        // 设置好参数之后再show
                        pRight.showAsDropDown(holder.content, ((int)holder.content.getWidth()/4), 0);

                        // Closes the popup when a touch lands outside it, and returns true so that
                        // touch goes no further.
                        pRight.setTouchInterceptor(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    pRight.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                    return false;
                }
            });
            // Same copy menu as above, attached to the collapsed view so it works in either state.
            holder.content_short.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listsRight.clear();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "复制内容");
                    listsRight.add(map);
                    if (null != pRight && pRight.isShowing()) {
                        pRight.dismiss();
                    } else {
                        View vieww = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                        ListView list_shop = (ListView) vieww.findViewById(R.id.menulist);
                        SimpleAdapter sim3 = new SimpleAdapter(context, listsRight, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menuitem});
                        list_shop.setAdapter(sim3);
                        list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(chartServicTotal.get(position).getContent());
                                AssistantUtil.ShowToast2(context,"复制成功，赶快去粘贴吧！",500);
                                if (null != pRight && pRight.isShowing()) {
                                    pRight.dismiss();
                                }
                            }
                        });
                        pRight = new PopupWindow(vieww, 300, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ColorDrawable dw = new ColorDrawable(0x00000000);
                        pRight.setBackgroundDrawable(dw);
                        pRight.update();
                        pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        pRight.setTouchable(true);
                        pRight.setOutsideTouchable(true);
                        pRight.setFocusable(true);
                        int b=holder.content_short.getBottom();
                        // 设置好参数之后再show
                        pRight.showAsDropDown(holder.content_short, ((int)holder.content_short.getWidth()/4), 0);

                        pRight.setTouchInterceptor(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    pRight.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                    return false;
                }
            });

            // Switches the row between expanded and collapsed directly on the views, without
            // notifying the adapter. It also writes the new state to zk, so the row keeps that
            // state when it is bound again. Any state other than "2" goes to "2".
            holder.conNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(chartServicTotal.get(position).getZk().equals("2")){
                        holder.content_short.setVisibility(View.VISIBLE);
                        holder.content.setVisibility(View.GONE);
                        chartServicTotal.get(position).setZk("1");
                        holder.conNum.setText("全文");
                    }else{
                        chartServicTotal.get(position).setZk("2");
                        holder.content_short.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.conNum.setText("收缩");

                    }

                }
            });
        }else{
            holder.conNum.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.content_short.setVisibility(View.GONE);
        }

        holder.time.setText(chartServicTotal.get(position).getAddTime());

        // Shows the stored count with a plus sign in front: "3" displays as "+3".
        holder.prisnum.setText("+"+chartServicTotal.get(position).getPraiseCount());
        if(chartServicTotal.get(position).getPraiseStatus().equals("1")){
            holder.prisimg.setImageDrawable(context.getResources().getDrawable(R.drawable.praise));
        }else{
            holder.prisimg.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_no));
        }

        // The delete control appears when the server marks the post deletable ("1") or when the
        // current user (orgUid) wrote it. It reports type 1.
        if (chartServicTotal.get(position).getCanDelete().equals("1") || (chartServicTotal.get(position).getUid().equals(orgUid))  ){
            holder.dele.setVisibility(View.VISIBLE);
            holder.dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemsListener.onFunClick(position,1,chartServicTotal.get(position),-1,null);
                }
            });
        }else{
            holder.dele.setVisibility(View.GONE);
        }

        // Always reports type 2, whether or not the post is already praised. The host works out
        // which way to go and answers through setnotdz.
        holder.prisimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onFunClick(position,2,chartServicTotal.get(position),-1,null);
            }
        });

        // Opens a two-item menu. The label the user picks decides the code sent: "评论" sends type
        // 3, "举报" sends type 8.
        holder.diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listsRight.clear();
                Map<String, String> map = new HashMap<String, String>();
                map.put("item", "评论");
                listsRight.add(map);
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("item", "举报");
                listsRight.add(map1);

                if (null != pRight && pRight.isShowing()) {
                    pRight.dismiss();
                } else {
                    View vieww = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                    ListView list_shop = (ListView) vieww.findViewById(R.id.menulist);
                    SimpleAdapter sim2 = new SimpleAdapter(context, listsRight, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menuitem});
                    list_shop.setAdapter(sim2);
                    list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            if(listsRight.get(pos).get("item").equals("评论")){
                                itemsListener.onFunClick(position,3,chartServicTotal.get(position),-1,null);
                            } else if(listsRight.get(pos).get("item").equals("举报")){
                                itemsListener.onFunClick(position,8,chartServicTotal.get(position),-1,null);
                            }

                            if (null != pRight && pRight.isShowing()) {
                                pRight.dismiss();
                            }
                        }
                    });
                    pRight = new PopupWindow(vieww, 300, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ColorDrawable dw_share = new ColorDrawable(0x00000000);
                    pRight.setBackgroundDrawable(dw_share);
                    pRight.update();
                    pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    pRight.setTouchable(true);
                    pRight.setOutsideTouchable(true);
                    pRight.setFocusable(true);
                    int b=holder.diss.getBottom();
                    // 设置好参数之后再show
                    pRight.showAsDropDown(holder.diss, ((int)holder.diss.getWidth()/4), 0);

                    pRight.setTouchInterceptor(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pRight.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
        // Only an avatar address starting with "http" is loaded, drawn round with user_headlist as
        // its placeholder. Anything else shows the bszn1 drawable.
        if(chartServicTotal.get(position).getHeadImg().startsWith("http")){
            AssistantUtil.loadCirclePic(context,chartServicTotal.get(position).getHeadImg().toString(),holder.img,R.drawable.user_headlist,0,context.getResources().getColor(R.color.headround));
        }else{
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.bszn1));
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loding.equals("0")){
                    loding="1";
                    itemsListener.onFunClick(position,7,chartServicTotal.get(position),-1,null);
                }

            }
        });


        // imgUrl holds image addresses separated by "#". Only parts starting with "http" are kept:
        // three parts, one of them not starting with "http", give two cells.
        String  imgUrl=chartServicTotal.get(position).getImgUrl();
        if(!imgUrl.equals("")){
            listprefeer.clear();
            String[] imgArr=   chartServicTotal.get(position).getImgUrl().split("#");
            // split drops trailing empty strings, so a value made of separators only, such as
            // "##", yields an empty array and the grid is hidden.
            if(imgArr.length>0){
                for (int i=0;i<imgArr.length;i++){
                    if(imgArr[i].startsWith("http")){
                        listprefeer.add(imgArr[i]);
                    }
                }

                // A new grid adapter for every bind. Tapping any image in it reports type 6 with
                // index 0; which image was tapped is not passed on.
                mGridAdapter = new PreferredGridAdapter();
                mGridAdapter.setImgListener(new PreferredGridAdapter.ImgItemsListener() {
                    @Override
                    public void onImgClick() {
                        itemsListener.onFunClick(position,6,chartServicTotal.get(position),0,null);
                    }
                });
                holder.imgrecy.setVisibility(View.VISIBLE);
                // Three columns, and nested scrolling is turned off so the grid scrolls with the
                // outer list.
                holder.imgrecy.setLayoutManager(new GridLayoutManager(context, 3));
                holder.imgrecy.setNestedScrollingEnabled(false);

                // Holders are reused, so the spacing decoration is added only the first time;
                // adding it on every bind would pile up the spacing.
                if(holder.imgrecy.getItemDecorationCount()==0){
                    holder.imgrecy.addItemDecoration(new GridSpacingItemDecoration(1,0,true));
                }
                holder.imgrecy.setAdapter(mGridAdapter);
                // When no part started with "http", the grid is hidden even though imgUrl was not
                // empty.
                if(listprefeer.size()>0){
                    mGridAdapter.setList(listprefeer);
                    mGridAdapter.notifyDataSetChanged();
                }else {
                    holder.imgrecy.setVisibility(View.GONE);
                }
            }else{
                holder.imgrecy.setVisibility(View.GONE);
            }
        }else{
            holder.imgrecy.setVisibility(View.GONE);
        }

        // The identity badge size scales from 100 pixels at 1080 width: 100 on a 1080-pixel
        // screen, about 66 on a 720-pixel one.
        AssistantUtil.IdentityGet(context,chartServicTotal.get(position).getIdentity(),holder.headback,holder.identityl,screenWidth*100/1080,0,"Authentication");


        if(chartServicTotal.get(position).getDissTotal().size()!=0){
            holder.messrecy.setVisibility(View.VISIBLE);
            // The post author's uid goes in as the first argument and the current user's uid as
            // the second, so inside DissAdapter yqxUid is the author and disUid is the viewer.
            dissAdapter=new DissAdapter(chartServicTotal.get(position).getUid(),orgUid);
            dissAdapter.setList(chartServicTotal.get(position).getDissTotal());
            // Maps the comment-menu label to a code: "删除" sends type 4 and "回复" sends type 5,
            // along with the comment's index and the comment itself.
            dissAdapter.setDissListener(new DissAdapter.DissItemsListener() {
                @Override
                public void onDissClick(int index1,String action,FunShowDiss diss) {
                    if(action.equals("删除")){
                        itemsListener.onFunClick(position,4,chartServicTotal.get(position),index1,diss);
                    }else if(action.equals("回复")){
                        itemsListener.onFunClick(position,5,chartServicTotal.get(position),index1,diss);
                    }
                }
            });

            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            holder.messrecy.setLayoutManager(manager1);
            holder.messrecy.setAdapter(dissAdapter);
        }else{
            holder.messrecy.setVisibility(View.GONE);

        }

        // Joins every praiser's name with "、" and then cuts off the last one: names A and B first
        // become "A、B、" and then "A、B".
        if(chartServicTotal.get(position).getPraiseList().size()!=0){
            String praiseNames="";
            for (int i=0;i<chartServicTotal.get(position).getPraiseList().size();i++){
                praiseNames=praiseNames+chartServicTotal.get(position).getPraiseList().get(i).getUserName()+"、";
            }
            String prai=praiseNames.substring(0,praiseNames.length()-1);
            holder.prisr.setText(prai);
            holder.parisel.setVisibility(View.VISIBLE);
        }else{
             holder.parisel.setVisibility(View.GONE);
        }

        // This view shows only when the post has both praises and comments.
        if(chartServicTotal.get(position).getPraiseList().size()!=0&&chartServicTotal.get(position).getDissTotal().size()!=0){
            holder.fjximg.setVisibility(View.VISIBLE);
        }else {
            holder.fjximg.setVisibility(View.GONE);
        }

    }

    /**
     * Passing the parent with attach=false gives the view the parent's layout params while leaving
     * RecyclerView to attach it.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
    }

    /**
     * Finds the row's views once per holder. It sets their sizes and left padding from screenWidth
     * on a 1080-pixel base, so that on a 720-pixel screen the head area is 80 pixels square and
     * the avatar 70.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img;
        TextView title;
        TextView add;
        TextView content;
        TextView content_short;
        TextView time;
        TextView conNum;
        TextView dele;
        ImageView prisimg;
        TextView prisnum;
        ImageView diss;
        View fjximg;
        TextView auth;
        RecyclerView imgrecy;
        RecyclerView messrecy;
        LinearLayout parisel;
        TextView prisr;
        RelativeLayout head;
        RelativeLayout dissr;
        LinearLayout botr;
        LinearLayout headback,identityl;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            auth=(TextView)itemView.findViewById(R.id.auth);
            img = (ImageView) itemView.findViewById(R.id.userimg);
            title = (TextView) itemView.findViewById(R.id.username);
            content = (TextView) itemView.findViewById(R.id.content);
            content_short = (TextView) itemView.findViewById(R.id.content_short);
            time = (TextView) itemView.findViewById(R.id.addtime);
            conNum = (TextView) itemView.findViewById(R.id.conNum);
            dele = (TextView) itemView.findViewById(R.id.dele);
            prisnum=(TextView)itemView.findViewById(R.id.prisnum);
            diss=(ImageView)itemView.findViewById(R.id.diss);
            fjximg=itemView.findViewById(R.id.fjximg);
            prisimg=(ImageView)itemView.findViewById(R.id.prisimg);
            imgrecy=(RecyclerView)itemView.findViewById(R.id.imgrecy);
            messrecy=(RecyclerView)itemView.findViewById(R.id.messrecy);
            parisel=(LinearLayout)itemView.findViewById(R.id.parisel);
            prisr=(TextView)itemView.findViewById(R.id.parise);
            head=(RelativeLayout)itemView.findViewById(R.id.head);
            dissr=(RelativeLayout)itemView.findViewById(R.id.dissr);
            botr=(LinearLayout)itemView.findViewById(R.id.botr);
            headback=(LinearLayout)itemView.findViewById(R.id.headback);
            identityl=(LinearLayout)itemView.findViewById(R.id.identityl);

            // The head area is 120/1080 of the screen width on each side, with a fixed 10-pixel
            // top margin.
            RelativeLayout.LayoutParams headParam = new RelativeLayout.LayoutParams(screenWidth*120/1080,screenWidth*120/1080);
            headParam.setMargins(0,10,0,0);
            head.setLayoutParams(headParam);
            RelativeLayout.LayoutParams headParam1 = new RelativeLayout.LayoutParams(screenWidth*120/1080,screenWidth*120/1080);
            headback.setLayoutParams(headParam1);
            headback.setPadding(5,5,5,5);

            LinearLayout.LayoutParams headParam3= new LinearLayout.LayoutParams(screenWidth*105/1080,screenWidth*105/1080);
            img.setLayoutParams(headParam3);

            // A left padding equal to the head area's width lines the text, comments, images and
            // bottom bar up to the right of the avatar.
            content.setPadding(screenWidth*120/1080,10,30,0);
            dissr.setPadding(screenWidth*120/1080,10,30,0);

            content_short.setPadding(screenWidth*120/1080,10,30,0);
            imgrecy.setPadding(screenWidth*120/1080,10,30,0);

            botr.setPadding(screenWidth*120/1080,5,60,5);

        }
    }


    /**
     * Lists one post's comments. A tap opens a menu, or reports directly, depending on whether the
     * viewer owns the post, wrote the comment, or is the one replied to. It is static, so it
     * reaches the outer class's static context and nothing else of it.
     */
    private static class DissAdapter extends RecyclerView.Adapter<DissAdapter.ViewHolder> {
        List<FunShowDiss> dissList;
        /**
         * Uid of the current user, which the outer class passes as orgUid.
         */
        private String disUid;
        /**
         * Uid of the post's author.
         */
        private String yqxUid;
        /**
         * This adapter's own popup, separate from the outer pRight, so a comment menu and a row
         * menu are tracked apart.
         */
        private PopupWindow popRight;
        private List<Map<String, String>> listRight;
        public DissItemsListener itemsListener;
        public DissAdapter(String yqxUid,String disUid) {
            dissList = new ArrayList<>();
            this.disUid=disUid;
            this.yqxUid=yqxUid;
            listRight=new ArrayList<>();
            Log.e("","PreferredGridAdapterPreferredGridAdapter====");
        }

        public void setDissListener(DissItemsListener itemsListener) {
            this.itemsListener = itemsListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private TextView disstxt;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                disstxt=(TextView)mView.findViewById(R.id.disstxt);
            }
        }


        @Override
        public int getItemCount() {
            return dissList.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mView.setTag(position);
            // isReply "0" puts a coloured "name:" in front, "1" puts a coloured "name回复target:",
            // and any other value adds nothing. The comment text then follows, and the whole
            // string goes through Html.fromHtml so the font colours take effect.
            String str=dissList.get(position).getIsReply().equals("0")?"<font color='#5e6a83'>"+dissList.get(position).getUserName()+":</font>":dissList.get(position).getIsReply().equals("1")?"<font color='#5e6a83'>"+dissList.get(position).getUserName()+"</font>回复"+"<font color='#5e6a83'>"+dissList.get(position).getBeReplyUserName()+":</font>":"";
            String str1= str+dissList.get(position).getContent();
            holder.disstxt.setText(Html.fromHtml(str1));


            // The post's author always gets "删除", plus "回复" when the comment replies to them.
            // Otherwise the comment's writer gets "删除" alone. Otherwise, someone the comment
            // replies to skips the menu and goes straight to reply. Anyone else gets no response.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listRight.clear();
                    if(yqxUid.equals(disUid) ){  //本人发布的动态
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", "删除");
                        listRight.add(map);
                        // Checks whether the comment replies to the viewer: only then does the
                        // author's menu also offer reply.
                        if( dissList.get(position).getBeReplyUid().equals(disUid)) { //回复
                            Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("item", "回复");
                            listRight.add(map1);
                        }
                        if (null != popRight && popRight.isShowing()) {
                            popRight.dismiss();
                        } else {
                            if(listRight.size()>0) {
                                View vieww = LayoutInflater.from(context).inflate(R.layout.pop_menulistleft, null);
                                ListView list_shop = (ListView) vieww.findViewById(R.id.menulist);
                                SimpleAdapter sim2 = new SimpleAdapter(context, listRight, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menuitem});
                                list_shop.setAdapter(sim2);
                                list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        Log.e("onItemClick","======="+listRight.get(pos).get("item"));
                                        // Passes the chosen label itself as the action; the outer
                                        // listener compares it against "删除" and "回复", so the
                                        // labels and that check must stay in step.
                                        itemsListener.onDissClick(position,listRight.get(pos).get("item"),dissList.get(position));
                                        if (null != popRight && popRight.isShowing()) {
                                            popRight.dismiss();
                                        }
                                    }
                                });
                                popRight = new PopupWindow(vieww, 300, LinearLayout.LayoutParams.WRAP_CONTENT);
                                ColorDrawable dw_share = new ColorDrawable(0x00000000);
                                popRight.setBackgroundDrawable(dw_share);
                                popRight.update();
                                popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                popRight.setTouchable(true);
                                popRight.setOutsideTouchable(true);
                                popRight.setFocusable(true);
                                // 设置好参数之后再show
                                popRight.showAsDropDown(holder.disstxt, ((int)holder.disstxt.getWidth()/4), 0);

                                popRight.setTouchInterceptor(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {

                                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                            popRight.dismiss();
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                        }
                    } else  if(  dissList.get(position).getUid().equals(disUid) ){  //本人评论
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("item", "删除");
                    listRight.add(map);
                    if (null != popRight && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {
                        if(listRight.size()>0) {
                            View vieww = LayoutInflater.from(context).inflate(R.layout.pop_menulistleft, null);
                            ListView list_shop = (ListView) vieww.findViewById(R.id.menulist);
                            SimpleAdapter sim2 = new SimpleAdapter(context, listRight, R.layout.pop_menuitem, new String[]{"item"}, new int[]{R.id.menuitem});
                            list_shop.setAdapter(sim2);
                            list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                    Log.e("onItemClick","======="+listRight.get(pos).get("item"));
                                    itemsListener.onDissClick(position,listRight.get(pos).get("item"),dissList.get(position));
                                    if (null != popRight && popRight.isShowing()) {
                                        popRight.dismiss();
                                    }
                                }
                            });
                            popRight = new PopupWindow(vieww, 300, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ColorDrawable dw_share = new ColorDrawable(0x00000000);
                            popRight.setBackgroundDrawable(dw_share);
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            // 设置好参数之后再show
                            popRight.showAsDropDown(holder.disstxt, ((int)holder.disstxt.getWidth()/4), 0);

                            popRight.setTouchInterceptor(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                 }else if(  dissList.get(position).getBeReplyUid().equals(disUid) ){  //本人为被回复
                    // No menu here: the tap is reported directly as a reply, with the comment's
                    // index and the comment.
                    itemsListener.onDissClick(position,"回复",dissList.get(position));
                 }
                }
            });


        }

        /**
         * setList and append both clear first, so either call replaces the comments instead of
         * adding to them.
         */
        public void setList(List<FunShowDiss> totals) {
            append(totals);
        }

        public void append(List<FunShowDiss> totals) {
            dissList.clear();
            dissList.addAll(totals);
            notifyDataSetChanged();
        }

        @Override
        public DissAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundiss_item, parent, false);
            return new ViewHolder(view);
        }

        public interface DissItemsListener {
            void onDissClick(int index,String action,FunShowDiss diss);
        }
    }



    /**
     * Shows one post's images as square cells whose side is the outer static wehe, loaded with
     * Picasso. Any tap on a cell goes to a single callback.
     */
    private static class PreferredGridAdapter extends RecyclerView.Adapter<PreferredGridAdapter.ViewHolder> {
        List<String> prefeerlist;
        public ImgItemsListener imgListener;

        public PreferredGridAdapter() {
            prefeerlist = new ArrayList<>();
            Log.e("","PreferredGridAdapterPreferredGridAdapter====");
        }

        public void setImgListener(ImgItemsListener imgListener) {
            this.imgListener = imgListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private ImageView img;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                img=(ImageView)mView.findViewById(R.id.img);
            }
        }


        @Override
        public int getItemCount() {
            return prefeerlist.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String url = prefeerlist.get(position).toString();

            // Tags the image with its address and the cell with its position; nothing in this
            // adapter reads these tags back.
            holder.img.setTag(url);
            holder.mView.setTag(position);
            // Only an "http" address sets the cell size and starts a load. The outer bind passes
            // only such addresses.
            if(url.startsWith("http")){
                ViewGroup.LayoutParams params = holder.img.getLayoutParams();
                params.width = wehe;
                params.height = wehe;
                holder.img.setLayoutParams(params);
                // The "yhdlist" tag lets these Picasso requests be paused, resumed or cancelled
                // together by that tag.
                Picasso.with(context).load(url).tag("yhdlist").into(holder.img);
                Log.e("rredGridAdapter","PreferredGridAdapterPrefe=="+wehe+"===rredGridAdapter===="+wehe);
            }
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback carries no position, so the listener cannot tell which image
                    // was tapped.
                    imgListener.onImgClick();
                }
            });

        }

        public void setList(List<String> totals) {
            append(totals);
        }

        /**
         * Clears before adding, so the grid always holds exactly the list passed last.
         */
        public void append(List<String> totals) {
            prefeerlist.clear();
            prefeerlist.addAll(totals);
            notifyDataSetChanged();
        }

        @Override
        public PreferredGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.funshowdiss_img_items, parent, false);
            return new ViewHolder(view);
        }

        public interface ImgItemsListener {
            void onImgClick();
        }
    }

    /**
     * For types 4 and 5, index is the comment's position and diss the comment. Type 6 passes 0 and
     * null, and every other type passes -1 and null. position is the row as it was when bound.
     */
    public interface FunItemsListener{
        /**
         *
         * @param position 父位置
         * @param type 1 表示删除 2表示点赞（包括取消） 3表示评论4删除评论5回复评论 6图片点击，7头像点击,8举报
         */
        void onFunClick(int position,int type,FunShow fun,int index,FunShowDiss diss);

    }
}
