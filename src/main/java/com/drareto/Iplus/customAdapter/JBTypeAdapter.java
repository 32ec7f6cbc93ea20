/*
 * Shows FWDX types as toggleable tags in a RecyclerView. Selection state lives in map, keyed by
 * list position. Row and checkbox clicks flip an entry and post a SelectEvent carrying the count
 * of selected entries. getmItems joins the types of selected rows with "#". Drag and swipe arrive
 * through ItemTouchHelperAdapter, which reorders or removes items.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.FWDX;
import com.drareto.Iplus.model.UserSC;
import com.drareto.Iplus.widget.SelectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JBTypeAdapter extends RecyclerView.Adapter<JBTypeAdapter.ItemViewHolder> implements
        ItemTouchHelperAdapter {

  private Context context;

  private List<FWDX> mItems;
  /**
   * Every position from 0 to size-1 must have an entry: binding, getmItems and selected unbox
   * map.get directly, so a missing key throws NullPointerException.
   */
  public HashMap<Integer, Boolean> map;
  private ItemClickListener mItemClickListener;

  private EventBus eventBus;

  public JBTypeAdapter(Context c) {
    this.context = c;
    map = new HashMap<Integer, Boolean>();
    mItems = new ArrayList<>();
    // A private instance rather than the default bus, so SelectEvents reach only subscribers
    // registered on this instance.
    eventBus = new EventBus();
    init();
  }
  /**
   * Replaces the items and clears all selections; appen then refills the map with false.
   */
  public void setmItems(List<FWDX> data) {
    mItems.clear();
    map.clear();
    appen(data);
  }
  /**
   * init writes false for every position, not only the new ones, so appending drops earlier
   * selections: 3 items with item 1 selected plus 2 appended gives 5 entries, all false.
   */
  public void appen(List<FWDX> data) {
    mItems.addAll(data);
    init();
    notifyDataSetChanged();
  }
  private void init() {
    if (mItems != null && mItems.size() > 0) {
      int size = mItems.size();
      for (int i=0;i<size;i++) {
        map.put(i,false);
      }
    }
  }
  /**
   * Keeps the items but resets every selection to false.
   */
  public void notifyData() {
    map.clear();
    init();
    notifyDataSetChanged();
  }

  /**
   * With types A, B, C and B and C selected this returns "B#C". With none selected it returns "".
   */
  public String getmItems() {
    String type="";
    for (int i = 0; i < mItems.size(); i++) {
      if (map.get(i)) {
        if (type.equals("")) {
          type = mItems.get(i).getType();
        } else {
          type = type + "#" + mItems.get(i).getType();
        }
      }
    }
    return type;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.txt, parent, false);
    return new ItemViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position) {
    if(mItems!=null&&mItems.size()>0) {

      holder.checkBox.setChecked(map.get(position));
      // The tag carries the bound position to the checkbox handler.
      holder.checkBox.setTag(new Integer(position));
      if(map != null ) {
        holder.title.setText(mItems.get(position).getType());
        if (map.get(position)){
          holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_g));
          holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
          holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_r));
          holder.title.setTextColor(context.getResources().getColor(R.color.tjztys));
        }
      } else {
        holder.checkBox.setChecked(false);
      }


      // Only the map and the count event change here; the title's colours follow on the next bind.
      holder.checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int clickposition = (Integer)v.getTag();
          if(map != null ){
            if(map.get(position)){
              map.put(position, false);
              eventBus.post(new SelectEvent(selected(map)));
            } else {
              map.put(clickposition, true);
              eventBus.post(new SelectEvent(selected(map)));
            }
          }
        }
      });

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // getAdapterPosition gives the row's current index even after moves or removals since
          // binding. NO_POSITION, seen while a change is pending, is ignored.
          int pos = holder.getAdapterPosition();
          if(map != null && pos != RecyclerView.NO_POSITION){
            if(map.get(pos)){
              map.put(pos, false);
              eventBus.post(new SelectEvent(selected(map)));
              holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_r));
              holder.title.setTextColor(context.getResources().getColor(R.color.tjztys));
            }else{
              map.put(pos, true);
              eventBus.post(new SelectEvent(selected(map)));
              holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_g));
              holder.title.setTextColor(context.getResources().getColor(R.color.white));
            }
          }
        }
      });
    }

  }
  /**
   * Counts the true values among all keys, e.g. {0:true, 1:false, 2:true} gives 2.
   */
  private int selected(HashMap<Integer, Boolean> data) {
    Iterator<Integer> it = data.keySet().iterator();
    int selects = 0;
    for(; it.hasNext(); ) {
      Integer key = it.next();
      if (data.get(key)) {
        selects = selects + 1;
      }
    }
    return selects;
  }
  @Override
  public int getItemCount() {
    return mItems == null ? 0 : mItems.size();
  }

  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public final CheckBox checkBox;
    public ItemViewHolder(View itemView) {
      super(itemView);
      checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
      title = (TextView) itemView.findViewById(R.id.text);
    }
  }

  public HashMap<Integer, Boolean> getMap() {
    return map;
  }

  /**
   * The caller's map must hold an entry for every current position.
   */
  public void setMap(HashMap<Integer, Boolean> map) {
    this.map = map;
    notifyDataSetChanged();
  }

  public interface ItemClickListener {
    void onItemClick(UserSC item, int position);
  }
  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.mItemClickListener = itemClickListener;
  }


  /**
   * Shifts the flags after the removed row down by one and drops the last key. For example, flags
   * [F,T,F,T] with row 1 dismissed become [F,F,T].
   */
  @Override
  public void onItemDismiss(int position) {
    mItems.remove(position);
    for (int i = position; i < mItems.size(); i++) {
      map.put(i, map.get(i + 1));
    }
    map.remove(mItems.size());
    notifyItemRemoved(position);
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    Collections.swap(mItems, fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
    return true;
  }
}
