/*
 * Lets the user pick several FWDX types from a list whose rows can be reordered and swiped away.
 * The selection lives in map, keyed by row position, and is kept aligned with mItems. setmItems
 * and appen reset every flag to false, and onItemDismiss and onItemMove shift or swap the flags
 * along with the items. Each click toggles a flag and posts a SelectEvent with the count of
 * selected rows on the shared EventBus. getmItems later turns the selection into a '#'-joined
 * string of types.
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
import java.util.List;

public class FWDXAdapter extends
        RecyclerView.Adapter<FWDXAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private List<FWDX> mItems;
    private ItemClickListener mItemClickListener;
    private EventBus eventBus;
    private Context context;
    /**
     * Maps each row position to its selected flag. Every index of mItems needs an entry, since the
     * code unboxes map.get directly and a missing key would throw.
     */
    public HashMap<Integer, Boolean> map;
    public FWDXAdapter(EventBus eventBus,Context ctx) {
        this.eventBus=eventBus;
        this.context=ctx;
        map = new HashMap<Integer, Boolean>();
        mItems = new ArrayList<>();
        init();
    }
    public void setmItems(List<FWDX> list){
        mItems.clear();
        map.clear();
        appen(list);
    }
    /**
     * Adds the items, then init sets every flag back to false, including those of earlier items,
     * so any previous selection is lost.
     */
    public void appen(List<FWDX> list){
        mItems.addAll(list);
        init();
        this.notifyDataSetChanged();
    }
    private void init() {
        if(mItems!=null&&mItems.size()>0) {
            for (int i = 0; i < mItems.size(); i++) {
                map.put(i, false);
            }
        }
    }
    /**
     * Clears every selection and redraws the rows while keeping the items.
     */
    public void notifyData(){
        map.clear();
        init();
        this.notifyDataSetChanged();
    }
    /**
     * Walks the items in order and adds '#' plus the type of each selected one. Example: types A,
     * B and C with B and C selected give "#B#C", and no selection gives an empty string.
     */
    public String getmItems() {
        String type="";
        for (int i = 0; i < mItems.size(); i++) {
            if(map.get(i)){
                type=type+"#"+mItems.get(i).getType();
            }
        }
        return type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.txt, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if(mItems!=null&&mItems.size()>0) {
            // Both the checkbox and the title style are set from the stored flag, because a
            // recycled holder still shows the state of the row it last bound.
            boolean flag = map.get(position);
            holder.checkBox.setChecked(flag);
            holder.checkBox.setTag(new Integer(position));
            if(map!=null){
                holder.title.setText(mItems.get(position).getType());
                if (map.get(position)) {
                    holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_g));
                    holder.title.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_r));
                    holder.title.setTextColor(context.getResources().getColor(R.color.tjztys));
                }
            }else {
                holder.checkBox.setChecked(false);
            }
            // A checkbox click toggles the flag and posts the new count. It leaves the title style
            // as it is until the row is next bound.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    // The holder's current position, which stays right after moves and dismissals.
                    int p = holder.getAdapterPosition();
                    if (map != null) {
                        if (map.get(p)) {
                            map.put(p, false);
                            eventBus.post(new SelectEvent(selected(map)));
                        } else {
                            map.put(p, true);
                            eventBus.post(new SelectEvent(selected(map)));
                        }
                    }
                }
            });
            // A row click toggles the flag and restyles the title in place, so no notify call is
            // needed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (map != null) {
                        if (map.get(position)) {
                            map.put(position, false);
                            eventBus.post(new SelectEvent(selected(map)));
                            holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_r));
                            holder.title.setTextColor(context.getResources().getColor(R.color.tjztys));
                        } else {
                            map.put(position, true);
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
     * Counts the true values over all keys; flags false, true, true give 2.
     */
    private int selected(HashMap<Integer, Boolean> mmap) {
        int i = 0;
        for (Integer key : mmap.keySet()) {
            if (mmap.get(key)) {
                i++;
            }
        }
        return i;
    }
    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Returns the adapter's own map, so changes made by the caller act on the selection directly.
     */
    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * The new map must hold a flag for every position in mItems. Setting it redraws all rows.
     */
    public void setMap(HashMap<Integer, Boolean> map) {
        this.map = map;
        this.notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public  TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            title = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public interface ItemClickListener {
        void onItemClick(UserSC product, int position);
    }
    /**
     * Example: with flags false, true, false, true, dismissing position 1 leaves three items with
     * flags false, false, true.
     */
    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        // Flags after the removed position move down by one, and the last key is dropped.
        for (int i = position; i < mItems.size(); i++) {
            map.put(i, map.get(i + 1));
        }
        map.remove(mItems.size());
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries with their flags and reports the move as accepted.
        Collections.swap(mItems, fromPosition, toPosition);
        // map.put returns the old flag at toPosition, which is then stored at fromPosition, so the
        // two flags swap in one statement.
        map.put(fromPosition, map.put(toPosition, map.get(fromPosition)));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
