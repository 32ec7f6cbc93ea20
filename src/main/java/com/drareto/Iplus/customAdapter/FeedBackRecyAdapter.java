/*
 * Renders a list of user feedback records. Each row shows the poster's avatar, time and identity
 * badge, a colored category heading before the text, a status label with an optional reply block,
 * wrapped tag chips and up to three attached pictures. Callers fill rows through setFeedback or
 * feedBackAppendList, which write into feedBackTotal and refresh the list; onBindChildHolder then
 * reads that list by position. Row sizes scale from screenWidth, which the constructor reads once,
 * against a 1080-pixel-wide design. initAutoLL lays out the tag chips by hand, and the pictures go
 * to a nested three-column PreferredGridAdapter built anew on each bind.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.FeedBack;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.SystemMess;
import com.drareto.Iplus.model.Xxtz;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeedBackRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The context and method this adapter was created with.
     */
    private Context context;
    private String method;
    private String loding = "0";
    private PreferredGridAdapter mGridAdapter;
    private int screenWidth;
    /**
     * Picture URLs for the row being bound. It is cleared and refilled on each bind that has an
     * image string, and it is handed to that row's grid adapter.
     */
    private List<String> listprefeer = new ArrayList<>();
    private List<FeedBack> feedBackTotal;

    /**
     * Only the method string "GetIPlusUserFeedbackLog" creates feedBackTotal and reads the screen
     * width. With any other string the list stays null and screenWidth stays 0, and getItemCount
     * then reports no rows.
     */
    public FeedBackRecyAdapter(Context context, String method) {
        this.context = context;
        this.method = method;
        if (this.method.equals("GetIPlusUserFeedbackLog")) {
            feedBackTotal = new ArrayList<>();
            screenWidth = DensityUtil.getScreenWidth(context);
        }

    }

    public void setloding() {
        loding = "0";
    }

    /**
     * Empties the feedback list before asking the view to redraw, so no rows show until new data
     * arrives.
     */
    public void notifyData() {
        if (method.equals("GetIPlusUserFeedbackLog")) {
            feedBackTotal.clear();
        }
        this.notifyDataSetChanged();
    }

    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, List<STHD> sthdTotal, int scrolltop, SystemMess systemMess, Xxtz xxtz);
    }

    public CommDynAdItemsListener itemsListener;

    public void setItemsListener(CommDynAdItemsListener listener) {
        itemsListener = listener;
    }

    /**
     * Replaces the contents: it clears first, then goes through the append path, which also
     * triggers the refresh.
     */
    public void setFeedback(List<FeedBack> list) {
        feedBackTotal.clear();
        feedBackAppendList(list);
    }

    public void feedBackAppendList(List<FeedBack> list) {
        feedBackTotal.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The row count follows feedBackTotal only for the feedback-log method; otherwise it is 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (method.equals("GetIPlusUserFeedbackLog")) {
            if (feedBackTotal != null) {
                count = feedBackTotal.size();
            }
        }
        return count;
    }

    /**
     * Every row uses the same layout, since getItemViewType returns a single value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (method.equals("GetIPlusUserFeedbackLog")) {
            v = inflate(parent, R.layout.feedback_items1);
        }
        return new ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);

    }

    /**
     * The position set as the tag on itemView is what onClick reads back. Every field bound here
     * comes from the same FeedBack at that position.
     */
    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.username.setText(feedBackTotal.get(position).getUserName());
        holder.time.setText(feedBackTotal.get(position).getAddTime());
        AssistantUtil.loadCirclePic(context, feedBackTotal.get(position).getHeadImg(), holder.dyimg, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
        // Builds HTML with the parent level name in one color and the sublevel name in another,
        // each wrapped in '#', then two spaces and the content. For parent "A", sub "B" and
        // content "hi", the visible text is "#A##B#  hi".
        String ConTitle = "<font color='#7DBF38'>" + "#" + feedBackTotal.get(position).getParentLevelName() + "#" + "</font><font color='#ef8418'>" + "#" + feedBackTotal.get(position).getSublevelName() + "#" + "</font>  " + feedBackTotal.get(position).getContent();
        holder.content.setText(Html.fromHtml(ConTitle));
        // Status "0" hides the reply block and shows the pending label. Status "1" shows the reply
        // block with a fixed avatar, a fixed sender name and the audit message, and hides the
        // reply's time, divider and extra text. Any other status leaves these views as the
        // recycled holder last set them.
        if (feedBackTotal.get(position).getStatus().equals("0")) {
            holder.sgr.setVisibility(View.GONE);
            holder.address.setText("未处理");
            holder.address.setTextColor(context.getResources().getColor(R.color.org));
        } else if (feedBackTotal.get(position).getStatus().equals("1")) {
            holder.address.setText("已处理");
            holder.address.setTextColor(context.getResources().getColor(R.color.ztys));
            AssistantUtil.loadCirclePic(context, "https://images.example/userfiles/images/202007/2020072114584793.png", holder.img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
            holder.sgr.setVisibility(View.VISIBLE);
            holder.sgname.setText("系统通知");
            holder.prehdtg.setText("处理结果：" + feedBackTotal.get(position).getAuditMsg());
            holder.hdtg.setVisibility(View.GONE);
            holder.prexian.setVisibility(View.GONE);
            holder.pretime.setVisibility(View.GONE);
        }


        // Clears chips left from the holder's earlier row before adding this row's chips.
        holder.ll_parent.removeAllViews();
        // The literal text "null" marks a record with no tags. Otherwise the string is split on
        // '#' and empty pieces are dropped, so "#a##b#" yields ["a", "b"].
        if (!feedBackTotal.get(position).getTag().equals("null")) {

            String[] tag = feedBackTotal.get(position).getTag().split("#");
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < tag.length; i++) {
                if (!tag[i].equals("")) {
                    tags.add(tag[i]);
                }
            }
            initAutoLL(holder.ll_parent, tags);
        }

        // Badge width is 110 px on the 1080-px design, scaled with integer division: a 720-px
        // screen gives 720*110/1080 = 73.
        AssistantUtil.IdentityAdd(context, feedBackTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 110 / 1080, 0);
        // The image string is '#'-separated, and only pieces beginning with "http" are kept. An
        // empty string hides the grid. If pieces exist but none qualify, the grid is shown and
        // then hidden at the size check below.
        if (!feedBackTotal.get(position).getImgUrl().equals("")) {
            listprefeer.clear();
            String[] arry = feedBackTotal.get(position).getImgUrl().split("#");
            if (arry.length > 0) {
                for (int i = 0; i < arry.length; i++) {

                    if (arry[i].startsWith("http")) {
                        listprefeer.add(arry[i]);
                    }
                }
                holder.RecyclerView.setVisibility(View.VISIBLE);
                // The layout manager, the spacing decoration and a fresh PreferredGridAdapter are
                // set on every bind, so mGridAdapter refers to the adapter of the row bound last.
                holder.RecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                holder.RecyclerView.setNestedScrollingEnabled(false);
                holder.RecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
                holder.RecyclerView.setAdapter(mGridAdapter = new PreferredGridAdapter());
                if (listprefeer.size() > 0) {
                    mGridAdapter.setList(listprefeer);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    holder.RecyclerView.setVisibility(View.GONE);
                }

            }

        } else {
            holder.RecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Flows tags into rows of horizontal LinearLayouts added to ll, starting a new row when the
     * next chip's measured width exceeds the width left in the current row. Chips are measured
     * before the text size and background are applied, so wrapping uses the inflated layout's
     * defaults.
     */
    private void initAutoLL(LinearLayout ll, List<String> tags) {
        boolean isNewLine = false;
        int textPadding = 8;
        LinearLayout lastLL = new LinearLayout(context);
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LLParams.setMargins(0, (int) (dipToPx(5)), 0, 0);
        lastLL.setLayoutParams(LLParams);
        LinearLayout.LayoutParams linearParams;

        //最大宽度
        float maxWidth = getScreenWidth() - dipToPx(30);
        //剩余宽度
        float itemWidth = maxWidth;
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins((int) dipToPx(8), 0, 0, 0);
        TextView textView = null;
        // Worked case on a 1080-px screen at density 3: maxWidth = 890 - 90 = 800. With 300-px
        // chips, the first leaves 800-300-24 = 476 and the second fits, leaving 152, and gets the
        // left margin. The third does not fit, so the row is closed and that chip is retried on a
        // new row.
        for (int i = 0; i < tags.size(); i++) {
            // Set by the previous pass: this attaches the finished row and opens an empty one
            // before the current chip is placed.
            if (isNewLine) {
                ll.addView(lastLL);
                lastLL = new LinearLayout(context);
                lastLL.setLayoutParams(LLParams);
                isNewLine = false;
            }
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.menu_three_item, null);
            textView.setText(tags.get(i));
            textView.measure(0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.mess));
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_back_no));
            textView.setTextSize(14);

            // A chip wider than a whole row: the current row is attached, the chip gets a row of
            // its own, and isNewLine makes the next chip start a further row.
            if (maxWidth < textView.getMeasuredWidth()) {
                ll.addView(lastLL);
                lastLL = new LinearLayout(context);
                lastLL.setLayoutParams(LLParams);
                lastLL.addView(textView);
                isNewLine = true;
                itemWidth = maxWidth;
                continue;
            }
            if ((itemWidth < textView.getMeasuredWidth())) {
                isNewLine = true;
                // Decrementing i makes the loop revisit this same chip after the row break at the
                // top of the next pass.
                i--;
                itemWidth = maxWidth;
            } else {
                // The remaining width drops by the chip plus 8 dp of spacing. The first chip of a
                // row is added without the 8 dp left margin; later chips share linearParams.
                itemWidth = itemWidth - textView.getMeasuredWidth() - dipToPx(textPadding);
                if (lastLL.getChildCount() == 0) {
                    lastLL.addView(textView);
                    continue;
                }
                textView.setLayoutParams(linearParams);
                lastLL.addView(textView);
            }
        }
        // The last row is attached here. Removing it first keeps it from being added while it
        // still has a parent, which addView rejects with an exception.
        ll.removeView(lastLL);
        ll.addView(lastLL);
    }

    /**
     * Converts density-independent pixels using the display density; at density 3, 5 dp becomes 15
     * px.
     */
    private float dipToPx(int dip) {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, d);
    }

    /**
     * Returns 890/1080 of the display width in pixels, using integer division: 1080 gives 890 and
     * 720 gives 593.
     */
    private float getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth * 890 / 1080;
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Reads back the position that onBindChildHolder stored on the row.
        int position = (int) v.getTag();

    }

    /**
     * Looks up the row's views once and sizes them from the outer adapter's screenWidth, scaled
     * against the 1080-px design.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout head, sgr, lyr;
        LinearLayout headback, identityl, ll_parent, item;
        ImageView dyimg, img;
        TextView sgname, username, address, jrst, phone, number, hdtg, hdtime, content, prehdtg, time, pretime, dttime;
        RecyclerView RecyclerView;
        View prexian;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dyimg = (ImageView) itemView.findViewById(R.id.userimg);
            img = (ImageView) itemView.findViewById(R.id.sghead);
            username = (TextView) itemView.findViewById(R.id.username);

            number = (TextView) itemView.findViewById(R.id.number);
            hdtime = (TextView) itemView.findViewById(R.id.hdtime);
            content = (TextView) itemView.findViewById(R.id.content1);
            prehdtg = (TextView) itemView.findViewById(R.id.pretg);
            pretime = (TextView) itemView.findViewById(R.id.pretime);
            time = (TextView) itemView.findViewById(R.id.addtime);//发帖时间
            address = (TextView) itemView.findViewById(R.id.state);

            lyr = (RelativeLayout) itemView.findViewById(R.id.lyr);
            sgr = (RelativeLayout) itemView.findViewById(R.id.sgr);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            item = (LinearLayout) itemView.findViewById(R.id.item);

            sgname = (TextView) itemView.findViewById(R.id.sgname);
            hdtg = (TextView) itemView.findViewById(R.id.hdtg);
            dttime = (TextView) itemView.findViewById(R.id.time);

            RecyclerView = (RecyclerView) itemView.findViewById(R.id.prefeer);
            prexian = (View) itemView.findViewById(R.id.prexian);

            //帖子外观调整
            LinearLayout.LayoutParams timePar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Time label margins and padding are 15, 30 and 45 px on the 1080 design, so 30
            // becomes 20 on a 720-px screen.
            timePar.setMargins(screenWidth * 15 / 1080, screenWidth * 30 / 1080, screenWidth * 15 / 1080, 0);
            time.setLayoutParams(timePar);
            time.setPadding(screenWidth * 30 / 1080, 0, screenWidth * 30 / 1080, screenWidth * 45 / 1080);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(screenWidth * 45 / 1080, 0, screenWidth * 45 / 1080, 0);
            ll_parent.setLayoutParams(lp2);
            // The rule is added to the same params object already assigned to ll_parent and places
            // the tag rows below the picture grid.
            lp2.addRule(RelativeLayout.BELOW, RecyclerView.getId());
            //头像调整
            head = (RelativeLayout) itemView.findViewById(R.id.head);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            // The avatar frame is 150x150 on the design width with 5 px padding, and the avatar
            // image inside it is 135x135.
            RelativeLayout.LayoutParams hparm = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            hparm.setMargins(0, 10, 0, 0);
            head.setLayoutParams(hparm);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            headback.setLayoutParams(lp3);
            headback.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(screenWidth * 135 / 1080, screenWidth * 135 / 1080);
            dyimg.setLayoutParams(lp4);

        }
    }

    //子item的图片
    private class PreferredGridAdapter extends RecyclerView.Adapter<PreferredGridAdapter.ViewHolder> {
        List<String> prefeerlist;

        public PreferredGridAdapter() {
            prefeerlist = new ArrayList<>();
            Log.e("", "PreferredGridAdapterPreferredGridAdapter====");
        }

        /**
         * Shows at most three pictures, even when the row carries more URLs.
         */
        @Override
        public int getItemCount() {
            if (prefeerlist.size() > 3) {
                return 3;
            } else {
                return prefeerlist.size();
            }
        }

        @Override
        public PreferredGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pregrid_items, parent, false);
            return new PreferredGridAdapter.ViewHolder(mView);
        }

        /**
         * Stores the URL on the image view and the position on the item view as tags. Picasso
         * requests carry the tag "yhdlist", so they can be paused or cancelled as a group.
         */
        @Override
        public void onBindViewHolder(final PreferredGridAdapter.ViewHolder holder, int position) {
            final String imgu = prefeerlist.get(position).toString();
            holder.img.setTag(imgu);
            holder.mView.setTag(position);
            // A non-http entry gets a fixed default background instead; the outer adapter passes
            // only http URLs.
            if (imgu.startsWith("http")) {
                Picasso.with(context).load(imgu).tag("yhdlist").into(holder.img); //imgu是网络图片的url
            } else {
                holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xlogo));//默认图片
            }
        }

        /**
         * Despite calling append, this replaces the list, because append clears it before adding.
         */
        public void setList(List<String> list) {
            append(list);
        }

        public void append(List<String> iterable) {
            prefeerlist.clear();
            prefeerlist.addAll(iterable);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private ImageView img;

            public ViewHolder(View mView) {
                super(mView);
                this.mView = mView;
                img = (ImageView) mView.findViewById(R.id.img);
            }
        }
    }

    /**
     * All rows share one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }
}
