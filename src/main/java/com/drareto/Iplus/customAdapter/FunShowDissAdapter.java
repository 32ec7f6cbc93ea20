package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.CFCNML;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists CFCNML entries in one row layout. The row size is scaled from the screen width read once
 * in the constructor.
 */
public class FunShowDissAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    public FunItemsListener itemsListener;
    private int screenWidth;
    private List<CFCNML> chartServicTotal;
    /**
     * "0" lets a row click reach itemsListener. The first click sets it to "1", and later clicks
     * are ignored until setloding() is called.
     */
    private String loding="0";

    public interface FunItemsListener {
        void onFunClick(int position, CFCNML model);
    }

    /**
     * Allows row clicks to reach the listener again after one has been handled.
     */
    public void setloding() {
        loding = "0";
    }

    /**
     * Replaces the whole list. append() does the refresh, so mdl must not be null.
     */
    public void setList(List<CFCNML> mdl) {
        chartServicTotal.clear();
        append(mdl);
    }

    public void setItemsListener(FunItemsListener ItemsListener) {
        this.itemsListener = ItemsListener;
    }

    public FunShowDissAdapter(Context context1) {
        this.context = context1;
        chartServicTotal = new ArrayList<>();
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    /**
     * Refreshes every row rather than only the added range. addAll throws on a null list.
     */
    public void append(List<CFCNML> mdl) {
        chartServicTotal.addAll(mdl);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(parent, R.layout.funshowdiss_items);
        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);

        // getHeadImg() must not be null. Anything not starting with "http" shows the bszn1
        // drawable instead of a loaded picture.
        if (chartServicTotal.get(position).getHeadImg().startsWith("http")) {
            AssistantUtil.loadCirclePic(context, chartServicTotal.get(position).getHeadImg().toString(), holder.img, R.drawable.user_headlist, 0, context.getResources().getColor(R.color.headround));
        } else {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.bszn1));
        }
        // "0" marks the entry as unread and shows the badge. Both branches set visibility because
        // holders are reused for other rows.
        if (chartServicTotal.get(position).getLookStatus().equals("0")) {
            holder.yqx_new.setVisibility(View.VISIBLE);
        } else {
            holder.yqx_new.setVisibility(View.GONE);
        }
        holder.title.setText(chartServicTotal.get(position).getUserName());
        // A "comment" entry shows its text and hides the parise icon. Every other type does the
        // reverse.
        if (chartServicTotal.get(position).getType().toString().equals("comment")) {
            String backhtml;
            // Any isReply value except "0" adds a prefix: "回复" plus the replied user's name in a
            // coloured font. The result goes through Html.fromHtml, so tags in names or content
            // are rendered as markup.
            if (!chartServicTotal.get(position).getIsReply().toString().equals("0"))
                backhtml = "回复<font color='#5e6a83'>" + chartServicTotal.get(position).getBeReplyUserName() + ":</font>" + chartServicTotal.get(position).getContent();
            else
                backhtml = chartServicTotal.get(position).getContent();
            holder.content.setText(Html.fromHtml(backhtml));
            holder.content.setVisibility(View.VISIBLE);
            holder.parise.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.parise.setVisibility(View.VISIBLE);
        }
        // A URL in getPContent() is shown as an image. Any other value is shown as plain text in
        // yqx_txt.
        if (chartServicTotal.get(position).getPContent().toString().startsWith("http")) {
            Picasso.with(context).load(chartServicTotal.get(position).getPContent().toString()).tag("yhdlist").into(holder.yqx_img);
            holder.yqx_img.setVisibility(View.VISIBLE);
            holder.yqx_txt.setVisibility(View.GONE);
        } else {
            holder.yqx_img.setVisibility(View.GONE);
            holder.yqx_txt.setText(chartServicTotal.get(position).getPContent().toString());
            holder.yqx_txt.setVisibility(View.VISIBLE);
        }
        // The identity width is screenWidth * 110 / 1080 with integer division. On a 720 px screen
        // that is 73 px.
        AssistantUtil.IdentityAdd(context, chartServicTotal.get(position).getIdentity(), holder.headback, holder.identityl, screenWidth * 110 / 1080, 0);
        holder.time.setText(chartServicTotal.get(position).getAddTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the badge on this row before the callback runs. itemsListener must
                // already be set, or the tap throws.
                if(loding.equals("0")){
                    loding="1";
                    holder.yqx_new.setVisibility(View.GONE);
                    itemsListener.onFunClick(position, chartServicTotal.get(position));
                }
            }
        });
    }

    private View inflate(ViewGroup parent, int LayoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(LayoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();

    }

    class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView yqx_new;
        ImageView img;
        TextView title;
        TextView content;
        TextView time;
        ImageView parise;
        LinearLayout parisel;
        TextView add;
        ImageView yqx_img;
        TextView yqx_txt;
        RelativeLayout head;
        LinearLayout headback;
        LinearLayout identityl;

        /**
         * All sizes are fixed once per holder from screenWidth. A 1080 px screen gives a 150 px
         * head, and a 720 px screen gives 100 px.
         */
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            yqx_new = (ImageView) itemView.findViewById(R.id.yqx_new);
            img = (ImageView) itemView.findViewById(R.id.userimg);
            title = (TextView) itemView.findViewById(R.id.username);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.addtime);
            parise = (ImageView) itemView.findViewById(R.id.parise);
            yqx_img = (ImageView) itemView.findViewById(R.id.yqx_img);
            yqx_txt = (TextView) itemView.findViewById(R.id.yqx_txt);
            head = (RelativeLayout) itemView.findViewById(R.id.head);
            headback = (LinearLayout) itemView.findViewById(R.id.headback);
            identityl = (LinearLayout) itemView.findViewById(R.id.identityl);
            /**
             * 用户头像大小
             * */
            RelativeLayout.LayoutParams head_Params = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            // The 10 px top margin is raw pixels, not scaled with screen width or density.
            head_Params.setMargins(0, 10, 0, 0);
            head.setLayoutParams(head_Params);
            /**
             * 背景图
             *
             * */
            RelativeLayout.LayoutParams headback_Params = new RelativeLayout.LayoutParams(screenWidth * 150 / 1080, screenWidth * 150 / 1080);
            headback.setLayoutParams(headback_Params);
            // The 5 px padding is also raw pixels inside the scaled 150/1080 square.
            headback.setPadding(5, 5, 5, 5);
            /**
             * 图片大小
             *
             * */
            LinearLayout.LayoutParams img_Params = new LinearLayout.LayoutParams(screenWidth * 135 / 1080, screenWidth * 135 / 1080);
            // The picture is 135/1080 of the width, e.g. 90 px on a 720 px screen, smaller than
            // the 100 px head square.
            img.setLayoutParams(img_Params);
        }

    }
}
