/*
 * Binds a list of MYDiss records to rows of one layout showing title, content, time, the author's
 * avatar and identity badge, and an optional picture. Callers replace the list with setDissList,
 * append with dissAppendList and remove one row with setDelDiss, and each triggers a full refresh.
 * A click reaches the registered ItemsListener through the status icon, which is wired only on
 * records whose status is "1". It can also come through onClick, which fires once until setloding
 * re-arms it.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.MYDiss;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MYDissRecyAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Must be set before any click, since both click paths call it without a null check.
     */
    public ItemsListener itemsListener;
    /**
     * The context this adapter was created with.
     */
    private Context context;
    /**
     * Click latch: onClick fires only while this is "0" and then sets it to "1"; setloding resets
     * it.
     */
    private String loding="0";

    private static final int TYPE_VIEWPAGER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    private List<MYDiss> lyTotal;
    /**
     * Pixel screen width read once; the holder and badge sizes scale from a 1080-wide design.
     */
    private int screenWidth;

    public MYDissRecyAdapter(Context context) {
        this.context = context;
        lyTotal = new ArrayList<MYDiss>();
        screenWidth= DensityUtil.getScreenWidth(context);
    }
    public void setloding(){
        loding="0";
    }
    public void notifyData() {
        this.notifyDataSetChanged();
    }
    public void setItemsListener(ItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    /**
     * Removes the row at index sign only when sign is below the size; e.g. with 3 rows, sign 3
     * removes nothing but still refreshes. The full refresh rebinds rows so the status click
     * handlers capture the shifted positions.
     */
    public void setDelDiss(int sign) {
        if(lyTotal.size()>sign){
            lyTotal.remove(sign);
        }
        notifyDataSetChanged();
    }
    public void setDissList(List<MYDiss> mapLst) {
        lyTotal.clear();
        dissAppendList(mapLst);
    }
    public void dissAppendList(List<MYDiss> mapLst) {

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
        // takes one span.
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
        if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_CHILD throws, so a new view type needs a branch here.
        if (viewType == TYPE_CHILD) {
            View v = inflate(parent, R.layout.dissmodel_item);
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
        holder.username.setText(lyTotal.get(position).getUserName());
        holder.title.setText(lyTotal.get(position).getTitle());
        holder.content.setText(lyTotal.get(position).getContent());
        holder.addtime.setText(lyTotal.get(position).getAddTime());
        // Status "1" wires the status icon to report this row. Other statuses clear the listener
        // and clickability, because the holder may be recycled from a row that had one.
        if(lyTotal.get(position).getStatus().equals("1")){
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; any data change rebinds the row, which
                    // keeps it current.
                    itemsListener.onClickItem(position, lyTotal.get(position));
                }
            });
        }else {
            holder.status.setOnClickListener(null);
            holder.status.setClickable(false);
        }
        // For a non-http URL, any pending Picasso load on this view is cancelled first, so a
        // request started for a recycled row cannot finish and replace the default image.
        if(lyTotal.get(position).getImgUrl().startsWith("http")){
            Picasso.with(context).load(lyTotal.get(position).getImgUrl()).
                    placeholder(R.drawable.logo43).into(holder.dyimg);
        }else {
            Picasso.with(context).cancelRequest(holder.dyimg);
            holder.dyimg.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));
        }
        // Badge width is screenWidth*110/1080, e.g. 73 px on a 720 px screen.
        AssistantUtil.IdentityAdd(context,lyTotal.get(position).getIdentity(),holder.headback,holder.identityl,screenWidth*110/1080,0);
        // Same rule for the avatar: only an http URL is loaded, as a circle; otherwise the pending
        // load is cancelled and the default head image is set.
        if(lyTotal.get(position).getHeadImg().startsWith("http")){
            AssistantUtil.loadCirclePic(context, lyTotal.get(position).getHeadImg().toString(), holder.userhead, R.drawable.user_head, 0, context.getResources().getColor(R.color.headround));
        }else {
            Picasso.with(context).cancelRequest(holder.userhead);
            holder.userhead.setImageDrawable(context.getResources().getDrawable(R.drawable.user_head));
        }
    }

    /**
     * Holder for one dissmodel_item row; view lookups and avatar sizing happen once, so a bind
     * only sets content.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        TextView username;
        TextView content;
        TextView title;
        ImageView status;
        TextView addtime;
        ImageView dyimg;
        ImageView userhead;
        View prexian;
        RecyclerView RecyclerView;
        RelativeLayout lyr;
        RelativeLayout sgr;
        RelativeLayout head;
        LinearLayout headback;
        LinearLayout identityl;
        View itemView;
        public ChildHolder(View v) {
            super(v);

            itemView = v;

            dyimg = (ImageView) v.findViewById(R.id.imgUrl);
            userhead = (ImageView) v.findViewById(R.id.userimg);

            username = (TextView) v.findViewById(R.id.username);
            status = (ImageView) v.findViewById(R.id.status);

            content = (TextView) v.findViewById(R.id.content);
            title = (TextView) v.findViewById(R.id.title);
            addtime = (TextView) v.findViewById(R.id.addtime);
            head = (RelativeLayout) v.findViewById(R.id.head);
            headback = (LinearLayout) v.findViewById(R.id.headback);
            identityl = (LinearLayout) v.findViewById(R.id.identityl);

            // Frame squares are screenWidth*150/1080 and the avatar screenWidth*135/1080, e.g. 100
            // px and 90 px on a 720 px screen. The margin and padding stay in raw pixels.
            RelativeLayout.LayoutParams headParams=new RelativeLayout.LayoutParams(screenWidth*150/1080,screenWidth*150/1080);
            headParams.setMargins(0,10,0,0);
            head.setLayoutParams(headParams);

            RelativeLayout.LayoutParams headbackParams=new RelativeLayout.LayoutParams(screenWidth*150/1080,screenWidth*150/1080);
            headback.setLayoutParams(headbackParams);
            headback.setPadding(5,5,5,5);

            LinearLayout.LayoutParams imgParams=new LinearLayout.LayoutParams(screenWidth*135/1080,screenWidth*135/1080);
            userhead.setLayoutParams(imgParams);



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
        if(loding.equals("0")){
            loding="1";
            int position = (int) v.getTag();
            // Reports the tagged row's record, so the position tag set during the bind must still
            // match the list.
            itemsListener.onClickItem(position, lyTotal.get(position));
        }
    }

    private boolean isFullSpanType(int viewType) {
        return viewType == TYPE_GROUP || viewType == TYPE_VIEWPAGER;
    }
    /**
     * Receives the row position and its record, both from the status icon and from onClick.
     */
    public interface ItemsListener {
        void onClickItem(int position, MYDiss sp);
    }
}
