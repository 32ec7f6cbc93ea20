/*
 * Backs a RecyclerView with one of two lists, picked by the method string given to the
 * constructor: "GetOrganizationActivityListApi" shows STHD activity rows and
 * "GetIPlusUserFeedbackLog" shows FeedBack rows. Item count, inflation, view lookups in
 * ChildHolder and binding all branch on that same string. Each bound row stores its position as
 * its view tag, and onClick reads the tag back to report an activity tap through
 * CommDynAdItemsListener. A "0"/"1" flag lets one tap through and blocks the rest until setloding
 * resets it.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class STHDRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The context this adapter was created with.
     */
    private Context context;

    /**
     * Activity rows; created only when method is "GetOrganizationActivityListApi", so it stays
     * null in feedback mode.
     */
    private List<STHD> chartServicTotal;
    /**
     * Feedback rows; created only when method is "GetIPlusUserFeedbackLog", so it stays null in
     * activity mode.
     */
    private List<FeedBack> feedBackTotal;
    /**
     * Called from onClick for activity rows, so it must be set before the first activity row can
     * be tapped.
     */
    public CommDynAdItemsListener itemsListener;
    /**
     * Click gate: "0" lets the next activity tap through, and onClick then sets it to "1". Later
     * taps are dropped until setloding puts it back to "0".
     */
    private String loding = "0";
    /**
     * ChildHolder reads it to pick which views to look up.
     */
    private String method;

    public STHDRecyAdapter(Context context, String method) {
        this.context = context;
        this.method = method;
        // Only the list for the chosen method is created. For any other method both lists stay
        // null and getItemCount returns 0.
        if (method.equals("GetOrganizationActivityListApi")) {
            chartServicTotal = new ArrayList<>();
        } else if (this.method.equals("GetIPlusUserFeedbackLog")) {
            feedBackTotal = new ArrayList<>();
        }
    }

    /**
     * Re-opens the click gate so that the next activity tap reaches itemsListener again.
     */
    public void setloding() {
        loding = "0";
    }

    /**
     * Empties the list that matches method and redraws. For any other method it only redraws.
     */
    public void notifyData() {
        if (method.equals("GetOrganizationActivityListApi")) {
            chartServicTotal.clear();
        } else if (method.equals("GetIPlusUserFeedbackLog")) {
            feedBackTotal.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Replaces all feedback rows. This works only in feedback mode, because feedBackTotal is
     * created only there.
     */
    public void setFeedback(List<FeedBack> items) {
        feedBackTotal.clear();
        feedBackAppendList(items);
    }

    public void feedBackAppendList(List<FeedBack> items) {
        feedBackTotal.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces all activity rows. Unlike setList and append, this and wdhdAppendList do not check
     * method, so they need activity mode, where chartServicTotal exists.
     */
    public void setSTHDList(List<STHD> items) {
        chartServicTotal.clear();
        wdhdAppendList(items);
    }

    public void wdhdAppendList(List<STHD> items) {
        chartServicTotal.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Does nothing outside activity mode. For example, in feedback mode setList(items) neither
     * changes any list nor redraws.
     */
    public void setList(List<STHD> items) {
        if (method.equals("GetOrganizationActivityListApi")) {
            chartServicTotal.clear();
            append(items);
        }
    }

    public void append(List<STHD> items) {
        if (method.equals("GetOrganizationActivityListApi")) {
            chartServicTotal.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The null checks let the count be read whatever list exists. Any method other than the
        // two known ones gives 0 rows.
        if (method.equals("GetOrganizationActivityListApi")) {
            return chartServicTotal != null ? chartServicTotal.size() : 0;
        } else if (method.equals("GetIPlusUserFeedbackLog")) {
            return feedBackTotal != null ? feedBackTotal.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all holders in one adapter are interchangeable;
        // the layout comes from method, not from viewType.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View rootView = null;
        if (method.equals("GetOrganizationActivityListApi")) {
            rootView = inflate(parent, R.layout.sthd_list_items);
            // Only activity rows get this adapter as click listener, so feedback rows never reach
            // onClick.
            rootView.setOnClickListener(this);
        } else if (method.equals("GetIPlusUserFeedbackLog")) {
            rootView = inflate(parent, R.layout.feedback_items);
        }
        // Other method strings never get here, because getItemCount is 0 for them.
        holder = new ChildHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildHolder xHolder = (ChildHolder) holder;
        onBindChildHolder(xHolder, position);
    }

    private void onBindChildHolder(ChildHolder holder, int position) {
        // Set on every bind because a recycled view changes position; onClick turns this tag back
        // into an index.
        holder.itemView.setTag(position);
        if (method.equals("GetOrganizationActivityListApi")) {
            holder.hdxz.setText(chartServicTotal.get(position).getProperty());
            holder.title.setText(chartServicTotal.get(position).getTitle());
            holder.type.setText(chartServicTotal.get(position).getType());
            holder.time.setText(chartServicTotal.get(position).getActivityTime());
            // Progress "2" is checked first, so an ended activity shows the ended style even when
            // JoinStatus is "1". The joined style applies only to activities that are not ended.
            if (chartServicTotal.get(position).getProgress().equals("2")) {
                holder.hdzt.setText("已 结 束");
                holder.hdzt.setTextColor(context.getResources().getColor(R.color.white));
                holder.hdzt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiaohui));
            } else if (chartServicTotal.get(position).getJoinStatus().equals("1")) {
                holder.hdzt.setText("已 加 入");
                holder.hdzt.setTextColor(holder.hdztColors);
                holder.hdzt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner));
            } else {
                // Restores the text, colours and background that ChildHolder captured from the
                // freshly inflated layout. This undoes the ended or joined styling a recycled view
                // may still carry.
                holder.hdzt.setText(holder.hdztText);
                holder.hdzt.setTextColor(holder.hdztColors);
                holder.hdzt.setBackgroundDrawable(holder.hdztBackground);
            }
            holder.adress.setText(chartServicTotal.get(position).getAddress());
            // Only URLs starting with "http" are loaded. An "http" URL containing ".mp4" after its
            // first character shows the bitmap held on the model instead of going through Picasso.
            if (chartServicTotal.get(position).getImgUrl().startsWith("http")) {
                if (chartServicTotal.get(position).getImgUrl().indexOf(".mp4") > 0) {
                    holder.img.setImageBitmap(chartServicTotal.get(position).getImgbitmap());
                } else {
                    // The "yhlist" tag groups these requests so that Picasso can pause, resume or
                    // cancel them together.
                    Picasso.with(context)
                            .load(chartServicTotal.get(position).getImgUrl().toString())
                            .tag("yhlist")
                            .placeholder(R.drawable.hnodatd_img)
                            .into(holder.img);
                }
            } else {
                // Cancelling first stops an earlier load, started for the recycled view's previous
                // row, from replacing the placeholder later.
                Picasso.with(context).cancelRequest(holder.img);
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.hnodatd_img));
            }
        } else if (method.equals("GetIPlusUserFeedbackLog")) {
            holder.hdzt.setText(feedBackTotal.get(position).getParentLevelName());
            holder.content.setText(feedBackTotal.get(position).getContent());
            holder.time.setText(feedBackTotal.get(position).getAddTime());
            // The image block is shown only when there is an "http" URL; otherwise the whole block
            // is hidden rather than showing a placeholder.
            if (feedBackTotal.get(position).getImgUrl().startsWith("http")) {
                holder.gyhd.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(feedBackTotal.get(position).getImgUrl().toString())
                        .tag("yhlist")
                        .placeholder(R.drawable.hnodatd_img)
                        .into(holder.img);
            } else {
                holder.gyhd.setVisibility(View.GONE);
            }
            // Status "0" hides the audit message and audit time sections, and "1" shows and fills
            // them. Any other status leaves title and both sections as the recycled view last had
            // them.
            if (feedBackTotal.get(position).getStatus().equals("0")) {
                holder.title.setText("未处理");
                holder.title.setTextColor(context.getResources().getColor(R.color.red));
                holder.stdt.setVisibility(View.GONE);
                holder.cltime.setVisibility(View.GONE);
            } else if (feedBackTotal.get(position).getStatus().equals("1")) {
                holder.title.setText("已处理");
                holder.title.setTextColor(context.getResources().getColor(R.color.ztys));
                holder.stdt.setVisibility(View.VISIBLE);
                holder.hdtg.setText(feedBackTotal.get(position).getAuditMsg());
                holder.cltime.setVisibility(View.VISIBLE);
                holder.dttime.setText(feedBackTotal.get(position).getAuditTime());
            }
        }
    }


    private View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot is false so that the RecyclerView attaches the row itself while the
        // parent's layout params still apply to it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Example: tapping row 3 while loding is "0" sets loding to "1" and calls the listener
        // with (3, the whole list, -1, null, null). Any further tap is ignored until setloding
        // runs.
        int position = (int) v.getTag();
        if (method.equals("GetOrganizationActivityListApi")) {
            if (loding.equals("0")) {
                loding = "1";
                itemsListener.onSwipeItemClick(position, chartServicTotal, -1, null, null);
            }
        }

    }


    /**
     * The views looked up depend on the adapter's method. Fields that the chosen layout does not use
     * stay null.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        /**
         * The text, colours and background of hdzt as inflated. They are captured only for
         * activity rows and used by onBindChildHolder to restore the default look.
         */
        CharSequence hdztText;
        ColorStateList hdztColors;
        Drawable hdztBackground;
        TextView title, time, zzlx, yy, phone, content, status, tz, dtpl, jrst, hdzt, adress, hdxz, hdtg, dttime, type, xlmenu;
        ImageView dyimg, img;
        RelativeLayout xl;
        View itemView;
        private LinearLayout cltime, gyhd, stdt;


        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // The feedback layout reuses the fields hdzt, title, time and img for views with
            // different ids than in the activity layout. onBindChildHolder relies on the same
            // field-to-id mapping.
            if (method.equals("GetIPlusUserFeedbackLog")) {

                hdzt = (TextView) itemView.findViewById(R.id.username);
                content = (TextView) itemView.findViewById(R.id.content);
                img = (ImageView) itemView.findViewById(R.id.dyImg);
                gyhd = (LinearLayout) itemView.findViewById(R.id.fkimg);
                time = (TextView) itemView.findViewById(R.id.addtime);
                title = (TextView) itemView.findViewById(R.id.title);
                stdt = (LinearLayout) itemView.findViewById(R.id.cll);
                hdtg = (TextView) itemView.findViewById(R.id.hdtg);
                cltime = (LinearLayout) itemView.findViewById(R.id.cltime);
                dttime = (TextView) itemView.findViewById(R.id.time);


            } else if (method.equals("GetOrganizationActivityListApi")) {
                hdxz = (TextView) itemView.findViewById(R.id.hdxz);
                img = (ImageView) itemView.findViewById(R.id.dyImg);
                title = (TextView) itemView.findViewById(R.id.dyName);
                hdzt = (TextView) itemView.findViewById(R.id.hdzt);
                time = (TextView) itemView.findViewById(R.id.dyTime);
                adress = (TextView) itemView.findViewById(R.id.dyadress);
                content = (TextView) itemView.findViewById(R.id.sthdnew);
                status = (TextView) itemView.findViewById(R.id.status);
                yy = (TextView) itemView.findViewById(R.id.yy);
                type = (TextView) itemView.findViewById(R.id.type);
                hdzt = (TextView) itemView.findViewById(R.id.hdzt);
                xl = (RelativeLayout) itemView.findViewById(R.id.xl);
                xlmenu = (TextView) itemView.findViewById(R.id.xlmenu);
                // Captured right after lookup, before any bind changes hdzt, so these hold the
                // layout's own defaults.
                hdztText = hdzt.getText();
                hdztColors = hdzt.getTextColors();
                hdztBackground = hdzt.getBackground();
            }
        }
    }

    /**
     * This adapter always passes -1, null and null for digid, shareItems and xxtz.
     */
    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, List<STHD> totalList, int digid, SystemMess shareItems, Xxtz xxtz);
    }


}
