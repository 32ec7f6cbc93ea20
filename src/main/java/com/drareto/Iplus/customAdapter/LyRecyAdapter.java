/*
 * Binds a list of SGMESS records to rows of one layout. Each row shows the poster, the time, an
 * HTML content line built from the record's type and status code, and up to three thumbnails in a
 * nested three-column grid. Callers fill the list with setSGtList (replace) or sgAppendList
 * (append), and both refresh the view. The methode string given at construction switches between
 * two row styles. A click goes through onClick, which reports one event to the registered
 * CommDynAdItemsListener and then stays locked until setloding is called.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.SGMESS;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LyRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * getItemViewType returns only TYPE_CHILD, so the other two codes never reach a holder.
     * onCreateViewHolder throws for them, and isFullSpanType is true only for them.
     */
    private static final int TYPE_VIEWPAGER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    public CommDynAdItemsListener itemsListener;
    private List<SGMESS> lyTotal;
    /**
     * Scratch list reused by every bind: it is cleared, filled with one record's http URLs, then
     * copied into that row's grid adapter, so reusing it across rows does not carry URLs from one
     * row to the next.
     */
    private List<String> listprefeer = new ArrayList<>();
    /**
     * Replaced with a fresh instance on each bind that has images, so it refers only to the
     * adapter of the most recently bound row.
     */
    private PreferredGridAdapter mGridAdapter;
    /**
     * The context passed to this adapter's constructor.
     */
    private Context context;
    /**
     * Click latch: "0" lets onClick fire once and sets it to "1"; later clicks are ignored until
     * setloding puts it back to "0".
     */
    private String loding = "0";
    /**
     * Screen width in pixels, read once at construction; sizes below scale from a 1080-wide
     * design, e.g. on a 720 px screen 150 becomes 720*150/1080 = 100.
     */
    private int screenWidth;
    /**
     * Only the exact value "GetSupervisionFeedbackListApi" selects the feedback row style in
     * onBindChildHolder; any other value gives the default style.
     */
    private String methode;

    /**
     * methode must not be null, because every bind calls methode.equals on it.
     */
    public LyRecyAdapter(Context context, String methode) {
        this.context = context;
        this.methode = methode;
        lyTotal = new ArrayList<SGMESS>();
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    public void setloding() {
        loding = "0";
    }

    public void notifyData() {
        this.notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * sign is not used by either method; clearing first means the append below leaves exactly
     * mapLst's records.
     */
    public void setSGtList(List<SGMESS> mapLst, int sign) {
        lyTotal.clear();
        sgAppendList(mapLst, sign);
    }

    public void sgAppendList(List<SGMESS> mapLst, int sign) {

        // Appending signals a full data change rather than an inserted range, so every visible row
        // is rebound.
        lyTotal.addAll(mapLst);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lyTotal != null ? lyTotal.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; since every position is TYPE_CHILD, each
        // one takes a single span.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return isFullSpanType(adapter.getItemViewType(position))
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The same full-span rule for StaggeredGridLayoutManager, which has no span lookup and
        // needs the flag set on each holder's layout params.
        if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_CHILD throws, so a new view type needs its own branch here.
        if (viewType == TYPE_CHILD) {
            View v = inflate(parent, R.layout.ly_items);
            ChildHolder lv = new ChildHolder(v);
            return lv;
        } else {
            throw new IllegalArgumentException("Wrong type!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CHILD) {
            onBindChildHolder((ChildHolder) holder, position);
        }
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {

        // onClick reads this tag back as an int position.
        holder.itemView.setTag(position);

        holder.username.setText(lyTotal.get(position).getUsername());
        holder.time.setText(lyTotal.get(position).getAddTime());
        // An event number equal to the string "null" hides the number view; any other value is
        // shown after a fixed prefix.
        if (!lyTotal.get(position).getEventNumber().equals("null")) {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText("事件号" + lyTotal.get(position).getEventNumber());
        } else {
            holder.number.setVisibility(View.GONE);
        }
        // text gathers HTML font spans: a green #type# tag, then an orange tag chosen by the
        // status code, then the content. It is rendered once with Html.fromHtml at the end. A
        // status other than "0", "1" or "2" adds no status tag and changes no view in this block.
        String text = "<font color='#7DBF38'>#" + lyTotal.get(position).getType() + "#</font>";

        if (lyTotal.get(position).getStatus().equals("0")) {
            holder.sgr.setVisibility(View.GONE);
            text += "<font color='#ef8418'>#未处理#</font>";
        } else if (lyTotal.get(position).getStatus().equals("2")) {
            text += "<font color='#ef8418'>#预处理#</font>";
            holder.hdtime.setVisibility(View.GONE);
            AssistantUtil.loadCirclePic(context, lyTotal.get(position).getSWHeadImg(), holder.img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
            holder.sgr.setVisibility(View.VISIBLE);
            holder.sgname.setText(lyTotal.get(position).getSWName());
            holder.prexian.setVisibility(View.GONE);
            holder.hdtg.setVisibility(View.VISIBLE);
            holder.dttime.setVisibility(View.VISIBLE);
            holder.prehdtg.setText("预处理：" + lyTotal.get(position).getPreAuditMsg());
            holder.pretime.setText(lyTotal.get(position).getAuditTime());
            holder.hdtg.setVisibility(View.GONE);
            holder.dttime.setVisibility(View.GONE);

        } else if (lyTotal.get(position).getStatus().equals("1")) {
            Log.e(",", "=======getPreAuditMsg+====" + lyTotal.get(position).getPreAuditMsg());
            text += "<font color='#ef8418'>#已完结#</font>";
            AssistantUtil.loadCirclePic(context, lyTotal.get(position).getSWHeadImg(), holder.img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
            holder.sgr.setVisibility(View.VISIBLE);
            holder.sgname.setText(lyTotal.get(position).getSWName());
            if (!lyTotal.get(position).getPreAuditMsg().equals("null") && !lyTotal.get(position).getPreAuditMsg().equals("")) {
                holder.hdtg.setVisibility(View.VISIBLE);
                holder.prexian.setVisibility(View.VISIBLE);
                holder.dttime.setVisibility(View.VISIBLE);
                holder.prehdtg.setVisibility(View.VISIBLE);
                holder.pretime.setVisibility(View.VISIBLE);
                holder.prehdtg.setText("预处理：" + lyTotal.get(position).getPreAuditMsg());
                holder.pretime.setText(lyTotal.get(position).getAuditTime());
            } else {
                holder.prexian.setVisibility(View.GONE);
                holder.prehdtg.setVisibility(View.GONE);
                holder.pretime.setVisibility(View.GONE);
            }
            // The reward line appears only for the feedback source with a time length other than
            // "0". getIsFirst "1" picks the first-reporter wording; e.g. a time length of "5"
            // shows 5 as the points value in either wording.
            if (methode.equals("GetSupervisionFeedbackListApi")) {
                if (lyTotal.get(position).getTimeLength().equals("0")) {
                    holder.hdtime.setVisibility(View.GONE);

                } else {
                    holder.hdtime.setVisibility(View.VISIBLE);
                    String hdtext;
                    if (lyTotal.get(position).getIsFirst().equals("1")) {
                        hdtext = "<font color='#ef8418'>激励说明：您是第一个反馈该问题的人，获得激励积分：" + lyTotal.get(position).getTimeLength() + "</font>";
                    } else {
                        hdtext = "<font color='#ef8418'>激励说明：感谢您的反馈，获得激励积分：" + lyTotal.get(position).getTimeLength() + "</font>";
                    }
                    holder.hdtime.setText(Html.fromHtml(hdtext));
                }
            } else {
                holder.hdtime.setVisibility(View.GONE);
            }
            holder.hdtg.setVisibility(View.VISIBLE);
            holder.dttime.setVisibility(View.VISIBLE);
            holder.hdtg.setText("已完结：" + lyTotal.get(position).getAuditMsg());
            holder.dttime.setText(lyTotal.get(position).getAuditTime());

        }
        // Feedback rows put the content after the tags, separated by spaces, and show the address.
        // Other rows hide the address and prefix the content with "@" and the handler name.
        if (methode.equals("GetSupervisionFeedbackListApi")) {
            text = text + "     " + lyTotal.get(position).getContent();
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(lyTotal.get(position).getAddress());
        } else {
            holder.address.setVisibility(View.GONE);
            text = text + "@" + lyTotal.get(position).getSWName() + ":" + "  " + lyTotal.get(position).getContent();
        }
        holder.content.setText(Html.fromHtml(text));

        // The image grid is only shown when imgUrl is non-empty; otherwise it is hidden and the
        // user head image and identity badge are still set for this row.
        if (!lyTotal.get(position).getImgUrl().equals("")) {
            listprefeer.clear();
            String[] prefeer = lyTotal.get(position).getImgUrl().split("#");
            if (prefeer.length > 0) {
                for (int i = 0; i < prefeer.length; i++) {
                    if (prefeer[i].startsWith("http")) {
                        listprefeer.add(prefeer[i]);
                    }
                }
                // The grid gets a new three-column layout manager and adapter on every bind;
                // nested scrolling is off so the outer list scrolls the row as a whole.
                holder.RecyclerView.setVisibility(View.VISIBLE);
                holder.RecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                holder.RecyclerView.setNestedScrollingEnabled(false);
                holder.RecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
                mGridAdapter = new PreferredGridAdapter();
                holder.RecyclerView.setAdapter(mGridAdapter);
                // If no part started with "http", the grid is hidden again even though it was made
                // visible above.
                if (listprefeer.size() > 0) {
                    mGridAdapter.setList(listprefeer);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    holder.RecyclerView.setVisibility(View.GONE);
                }
                AssistantUtil.loadCirclePic(context, lyTotal.get(position).getUserHeadImg(), holder.dyimg, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
            } else {
                holder.RecyclerView.setVisibility(View.GONE);
            }

            // The identity badge width is screenWidth*110/1080, e.g. 73 px on a 720 px screen
            // after integer division.
            AssistantUtil.IdentityAdd(context, lyTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 110 / 1080, 0);
        } else {
            holder.RecyclerView.setVisibility(View.GONE);
            AssistantUtil.loadCirclePic(context, lyTotal.get(position).getUserHeadImg(), holder.dyimg, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
            AssistantUtil.IdentityAdd(context, lyTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 110 / 1080, 0);
        }

    }

    /**
     * Holder for one ly_items row: all view lookups and avatar sizing happen once here, so a bind
     * only sets content and visibility.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView number;
        TextView time;
        TextView address;
        TextView hdtime;
        TextView content;
        TextView adress;
        TextView phone;
        TextView jrst;
        RelativeLayout lyr;
        RelativeLayout sgr;
        TextView sgname;
        TextView prehdtg;
        TextView pretime;
        TextView hdtg;
        TextView dttime;
        ImageView img;
        ImageView dyimg;
        TextView username;
        RecyclerView RecyclerView;
        View prexian;
        RelativeLayout head;
        LinearLayout headback;
        LinearLayout identityl;

        public ChildHolder(View v) {
            super(v);

            itemView = v;
            dyimg = (ImageView) v.findViewById(R.id.userimg);
            img = (ImageView) v.findViewById(R.id.sghead);
            username = (TextView) v.findViewById(R.id.username);
            number = (TextView) v.findViewById(R.id.number);
            hdtime = (TextView) v.findViewById(R.id.hdtime);
            content = (TextView) v.findViewById(R.id.content1);
            prehdtg = (TextView) v.findViewById(R.id.pretg);
            pretime = (TextView) v.findViewById(R.id.pretime);
            time = (TextView) v.findViewById(R.id.addtime);
            address = (TextView) v.findViewById(R.id.address);
            lyr = (RelativeLayout) v.findViewById(R.id.lyr);
            sgr = (RelativeLayout) v.findViewById(R.id.sgr);
            sgname = (TextView) v.findViewById(R.id.sgname);
            hdtg = (TextView) v.findViewById(R.id.hdtg);
            dttime = (TextView) v.findViewById(R.id.time);
            RecyclerView = (RecyclerView) v.findViewById(R.id.prefeer);
            prexian = (View) v.findViewById(R.id.prexian);
            head = (RelativeLayout) v.findViewById(R.id.head);
            headback = (LinearLayout) v.findViewById(R.id.headback);
            identityl = (LinearLayout) v.findViewById(R.id.identityl);

            // The avatar frame and its background are squares of screenWidth*150/1080 (100 px on a
            // 720 px screen) and the image inside is screenWidth*135/1080 (90 px). The margin and
            // padding are raw pixels and do not scale.
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            headParams.setMargins(0, 10, 0, 0);
            head.setLayoutParams(headParams);

            RelativeLayout.LayoutParams headbackParams = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            headback.setLayoutParams(headbackParams);
            headback.setPadding(5, 5, 5, 5);

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(screenWidth * 135 / 1080, screenWidth * 135 / 1080);
            dyimg.setLayoutParams(imgParams);


        }
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_CHILD;
    }

    @Override
    public void onClick(View v) {
        // Only the first click after construction or setloding reaches the listener, which must
        // already be set. The event carries the type "zsg", null entities and empty strings.
        if (loding.equals("0")) {
            loding = "1";
            int position = (int) v.getTag();
            itemsListener.onClickItem("zsg", null, null, null, null, "", "");
        }
    }

    private boolean isFullSpanType(int viewType) {
        return viewType == TYPE_GROUP || viewType == TYPE_VIEWPAGER;
    }

    /**
     * Item click callback; this adapter passes only the type string "zsg" and leaves the entity
     * arguments null.
     */
    public interface CommDynAdItemsListener {
        void onClickItem(String type, SGEntity adm, STDT bw, STGS dt, STCY cy, String ews, String feedbackContent);
    }



   /*
   *************PreferredGridAdapter*********************************
   */

    private class PreferredGridAdapter
            extends RecyclerView.Adapter<PreferredGridAdapter.ViewHolder> {

        /**
         * Own copy of the URLs: append clears it and copies the caller's list, so the outer
         * adapter can clear its shared list on the next bind.
         */
        List<String> prefeerlist = new ArrayList<>();

        public PreferredGridAdapter() {
            Log.e("", "PreferredGridAdapterPreferredGridAdapter====");
        }

        @Override
        public PreferredGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pregrid_items, parent, false);
            return new PreferredGridAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PreferredGridAdapter.ViewHolder holder, final int position) {

            // The URL goes on the image view's tag and the position on the row's tag. Picasso
            // requests carry the group tag "yhdlist", so they can be paused or cancelled together.
            String imgurl = prefeerlist.get(position).toString();
            holder.img.setTag(imgurl);
            holder.mView.setTag(position);
            // A non-http entry gets a fixed background drawable instead of a load; the outer
            // adapter passes only http entries.
            if (imgurl.startsWith("http")) {
                Picasso.with(context).load(imgurl).tag("yhdlist").into(holder.img);
            } else {
                holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xlogo));
            }


        }

        public void setList(List<String> socStory) {
            append(socStory);
        }

        public void append(List<String> socStory) {
            prefeerlist.clear();
            prefeerlist.addAll(socStory);
            notifyDataSetChanged();
        }

        /**
         * Caps the grid at three cells, one row of the three-column layout; e.g. five URLs show
         * only the first three.
         */
        public int getItemCount() {
            if (prefeerlist.size() > 3) {
                return 3;
            } else {
                return prefeerlist.size();
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private View mView;

            public ViewHolder(View v) {
                super(v);
                mView = v;
                img = (ImageView) v.findViewById(R.id.img);
            }
        }
    }
}
