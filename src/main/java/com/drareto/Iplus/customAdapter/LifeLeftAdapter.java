/*
 * Shows LifeMenus entries as a vertical menu whose selected row is the index held in point. Each
 * bind styles a row by where it sits relative to point: selected, just below it, just above it, or
 * elsewhere. A tap moves point, rebinds every row and then tells the listener.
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
import com.drareto.Iplus.model.LifeMenus;

import java.util.ArrayList;
import java.util.List;

public class LifeLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  private Context context;
  private String method;
  private List<LifeMenus> chartServicTotal;
  public LifeLeftAdapterListener itemsListener;
  private String loding = "0";
  /**
   * Starts at 0, so the first row is highlighted before any tap.
   */
  private int point =0;

  public LifeLeftAdapter(Context context ) {
    this.context = context;
    chartServicTotal = new ArrayList<>();
  }

  public void setloding(){
    loding = "0";
  }

  public void setItemsListener(LifeLeftAdapterListener itemsListener){
    this.itemsListener=itemsListener;
  }

  /**
   * No range check. point = -1 highlights no row, but row 0 still matches point == position-1 and
   * gets the "top" border.
   */
  public void setPoint(int point){
    this.point=point;
    notifyDataSetChanged();
  }

  public void setMenuList(List<LifeMenus> newList) {
    chartServicTotal.clear();
    chartServicTotal.addAll(newList);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return chartServicTotal != null ? chartServicTotal.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View view = inflate(parent, R.layout.lifeleft_item);
    ChildHolder holder = new ChildHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      onBindChildHolder((ChildHolder) holder, position);
  }

  private void onBindChildHolder(final ChildHolder holder, final int position) {
    holder.itemView.setTag(position);
    holder.title.setText(chartServicTotal.get(position).getName());
    holder.num.setText(chartServicTotal.get(position).getCount());
    // With point = 2: row 2 gets the selected style, row 3 the top border, row 1 the bottom
    // border, and the rest the white border.
    if (point == position){
      holder.title.setTextColor(context.getResources().getColor(R.color.ztys));
      holder.num.setTextColor(context.getResources().getColor(R.color.ztys));
      holder.num.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_qhs));
      holder.item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_life_h));
    } else if (point == position-1){
      holder.title.setTextColor(context.getResources().getColor(R.color.Title2));
      holder.num.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hs));
      holder.num.setTextColor(context.getResources().getColor(R.color.messts));
      holder.item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_life_top));
    } else if (point == position+1){
      holder.title.setTextColor(context.getResources().getColor(R.color.Title2));
      holder.num.setTextColor(context.getResources().getColor(R.color.messts));
      holder.num.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hs));
      holder.item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_life_bottom));
    } else{
      holder.title.setTextColor(context.getResources().getColor(R.color.Title2));
      holder.num.setTextColor(context.getResources().getColor(R.color.messts));
      holder.num.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_hs));
      holder.item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_life_white));
    }

    holder.item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        point = position;
        // Rebinds every row because the old and new selections and both their neighbours change
        // style.
        notifyDataSetChanged();
        // Runs after point changes, so the listener sees the new selection. itemsListener must be
        // set first.
        itemsListener.onLifeLeftAdapterClick(position, chartServicTotal.get(position));

      }
    });
  }

  private View inflate(ViewGroup parent, int rid) {
    return LayoutInflater.from(parent.getContext()).inflate(rid, parent, false);
  }

  @Override
  public void onClick(View view) {
    int position = (Integer) view.getTag();
  }

  @Override
  public int getItemViewType(int position) {
    // Only one view type exists, so the cast in onBindViewHolder holds for every row.
    return 2;
  }

  static class ChildHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the same view as the inherited itemView.
     */
    View itemView;
    TextView num,title;
    RelativeLayout xl;
    LinearLayout item;
    public ChildHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      num = (TextView) itemView.findViewById(R.id.num);
      title = (TextView) itemView.findViewById(R.id.title);
      item = (LinearLayout) itemView.findViewById(R.id.item);
    }
  }

  public interface LifeLeftAdapterListener {
    void onLifeLeftAdapterClick(int position, LifeMenus m);
  }
}
