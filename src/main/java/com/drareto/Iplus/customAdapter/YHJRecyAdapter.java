/*
 * Shows YHJModel vouchers, each in one of two card panels chosen by voucher type. An exact match
 * on the fixed type string shows the jf panel with its points cost; any other type shows the sp
 * panel. setStdtList replaces the vouchers and AppendList adds to them, while notifyData empties
 * the list. Each change redraws the whole list. The holder constructor sizes both panels from the
 * screen width, and the adapter is the click listener on every card root, with the position stored
 * in the view tag at bind time.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.YHJModel;
import com.drareto.Iplus.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class YHJRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;

    /**
     * Empties the stored vouchers and refreshes, so the list shows no rows until new data is set.
     */
    public void notifyData() {
        stdtServicTotal.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Declares no callbacks; the stored instance is only kept by setItemsListener.
     */
    public interface CommDynAdItemsListener {
    }

    public CommDynAdItemsListener itemsListener;

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    private List<YHJModel> stdtServicTotal;

    public YHJRecyAdapter(Context context) {
        this.context = context;
        stdtServicTotal = new ArrayList<>();
    }

    /**
     * Clears the list and then delegates to AppendList, which adds the data and refreshes once.
     */
    public void setStdtList(List<YHJModel> data) {
        stdtServicTotal.clear();
        AppendList(data);
    }

    public void AppendList(List<YHJModel> data) {
        stdtServicTotal.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so this returns its size. For example, 4
        // vouchers give 4 rows.
        if (stdtServicTotal != null) {
            return stdtServicTotal.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflate(parent, R.layout.shop_yh_items);
        // Each inflated card root shares this adapter as its click listener; the tapped row is
        // found from the tag set in onBindChildHolder.
        view.setOnClickListener(this);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        // The tag stores the current position as an Integer so onClick can read it back after the
        // holder is reused.
        holder.itemView.setTag(position);
        // Exact string comparison: only the one fixed type string takes the points branch, and
        // every other type, including near matches, takes the other branch.
        if (stdtServicTotal.get(position).getVouchersType().equals("优惠券")) {
            holder.jftitle.setText(stdtServicTotal.get(position).getVouchersName());
            holder.jftime.setText(stdtServicTotal.get(position).getExpirationTime());
            // The points label is a fixed prefix followed by getIntegral. The count line joins the
            // voucher's remaining stock and how many this user can still redeem.
            holder.jfjf.setText("所需要积分" + stdtServicTotal.get(position).getIntegral());
            holder.jfnum.setText("(该券剩余" + stdtServicTotal.get(position).getUsableNum() + "，你可兑换" + stdtServicTotal.get(position).getUserUsableNum() + ")");
            // Both panels' visibility is set on every bind, because a recycled holder may have
            // shown the other panel last.
            holder.sp.setVisibility(View.GONE);
            holder.jf.setVisibility(View.VISIBLE);
        } else {
            // The sp panel reuses the name, expiry and count fields but shows no points line.
            holder.sptitle.setText(stdtServicTotal.get(position).getVouchersName());
            holder.sptime.setText(stdtServicTotal.get(position).getExpirationTime());
            holder.spnum.setText("(该券剩余" + stdtServicTotal.get(position).getUsableNum() + "，你可兑换" + stdtServicTotal.get(position).getUserUsableNum() + ")");
            holder.sp.setVisibility(View.VISIBLE);
            holder.jf.setVisibility(View.GONE);
        }
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag written during binding, so it holds the row index the tapped
        // card was last bound to.
        int position = (int) v.getTag();
    }

    /**
     * One holder serves both voucher types: it holds the sp and jf panels and their text views,
     * and binding shows one panel and hides the other.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView, views;
        LinearLayout sp, jf;
        TextView sptitle, sptime, spnum, jftitle, jfjf, jfnum, jftime;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            sp = (LinearLayout) itemView.findViewById(R.id.sp);
            jf = (LinearLayout) itemView.findViewById(R.id.jf);
            sptitle = (TextView) itemView.findViewById(R.id.sptitle);
            sptime = (TextView) itemView.findViewById(R.id.sptime);
            spnum = (TextView) itemView.findViewById(R.id.spnum);
            jftitle = (TextView) itemView.findViewById(R.id.jftitle);
            jfjf = (TextView) itemView.findViewById(R.id.jfjf);
            jfnum = (TextView) itemView.findViewById(R.id.jfnum);
            jftime = (TextView) itemView.findViewById(R.id.jftime);

            // Card height scales with screen width (300/1080 ratio)
            int screenWidth = DensityUtil.getScreenWidth(itemView.getContext());
            // The item view's context is used for this. One
            // LayoutParams instance is shared by both cards. For example, 1080 px wide gives 300
            // px and 720 px gives 200, with integer division truncating.
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (screenWidth * 300) / 1080);
            sp.setLayoutParams(ivParams);
            jf.setLayoutParams(ivParams);
        }
    }
}
