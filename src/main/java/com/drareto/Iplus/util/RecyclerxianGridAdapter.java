/*
 * Feeds a RecyclerView grid of AdvOnClick tiles whose layout and rules depend on the typeid string
 * given at construction. setList copies the caller's items into the adapter's own list, possibly
 * trimming them behind a "more" tile or padding them with blank tiles, then refreshes the view.
 * onCreateViewHolder picks a layout, and onBindViewHolder fills in the name, image and news badge
 * for each position. A shared loding flag lets only one tile click through to the listener until
 * setloding reopens it.
 */
package com.drareto.Iplus.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.AdvOnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerxianGridAdapter extends RecyclerView.Adapter<RecyclerxianGridAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Click gate: "0" lets the next named-tile click reach the listener and flips it to "1";
     * further clicks are ignored until setloding is called.
     */
    private String loding="0";
    public RecyclerxianGridAdapterListener mGridAdapterListener;
    private List<AdvOnClick> newadvtlist;
    private String typeid;

    class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        private ImageView img,newsimg;
        private TextView tv;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            img = (ImageView) mView.findViewById(R.id.img);
            // The news badge view is only looked up for types "1" and "4", matching the only types
            // onBindViewHolder touches it for.
            if (typeid.equals("1")||typeid.equals("4"))
            newsimg= (ImageView) mView.findViewById(R.id.newimg);
            tv = (TextView) mView.findViewById(R.id.tx);
            item = (LinearLayout) mView.findViewById(R.id.item);
        }
    }
    public interface RecyclerxianGridAdapterListener {
        void recResultIndex(int index, AdvOnClick result);
    }

    public void setloding(){
        loding="0";
    }

    public void setmRecyclerxianGridAdapterListener(
            RecyclerxianGridAdapterListener mRecyclerNewsListListener) {
        this.mGridAdapterListener = mRecyclerNewsListListener;
    }

    public void setList(List<AdvOnClick> gridviewlist,int spanCount) {
        newadvtlist.clear();
        // Type "1" caps the grid at eight cells: with more than eight items, the first seven are
        // kept and a "more" tile fills the eighth, so 10 items become 7 plus "more"; exactly eight
        // items are all shown.
        if (typeid.equals("1")) {
            if (gridviewlist.size() > 8) {
                for (int i = 0; i < 7; i++) {
                    newadvtlist.add(gridviewlist.get(i));
                }
                newadvtlist.add(deafaultGridView());
            } else {
                newadvtlist.addAll(gridviewlist);
            }
        }else if (typeid.equals("2")){
            newadvtlist.addAll(gridviewlist);
            // Type "2" pads the last row with blank tiles so the count is a multiple of spanCount:
            // 10 items with spanCount 4 give v = 2, so 2 blanks are added for 12.
            int v=gridviewlist.size()%spanCount;
            if (v!=0){
                for (int i = 0; i < spanCount-v; i++) {
                    newadvtlist.add(deafaultGridView1());
                }
            }
        }else {
            newadvtlist.addAll(gridviewlist);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return newadvtlist == null ? 0 : newadvtlist.size();
    }

    private Context context;
    public RecyclerxianGridAdapter(Context context,String typeid)
    {
        this.context=context;
        this.typeid=typeid;
        newadvtlist=new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.mView.setTag(Integer.valueOf(i));
        viewHolder.img.setTag(Integer.valueOf(i));
        viewHolder.tv.setText(newadvtlist.get(i).getName());
        if (typeid.equals("3")){
            viewHolder.img.setVisibility(View.GONE);
        }else {
            if (newadvtlist.get(i).getImgUrl().trim().startsWith("http")){
                Picasso.with(context).load(newadvtlist.get(i).getImgUrl().trim())
                        .placeholder(R.drawable.logo)
                        .into(viewHolder.img);
            }else if (newadvtlist.get(i).getImgUrl().trim().equals("more")){
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.more));
            }else {
                // Cancelling stops an earlier Picasso load for a recycled view from replacing the
                // logo; blank padding tiles land here because their image URL is empty.
                Picasso.with(context).cancelRequest(viewHolder.img);
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo));
            }
        }
        if (typeid.equals("1")||typeid.equals("4"))
        {
            if (!newadvtlist.get(i).getNewsnum().equals("0")){
                viewHolder.newsimg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.newsimg.setVisibility(View.GONE);
            }
        }
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tiles with an empty name, such as blank padding, ignore clicks; the listener
                // must be set before any named tile is clicked, and it receives the position
                // captured when the view was bound.
                if (!newadvtlist.get(i).getName().equals("")){
                    if (loding.equals("0")){
                        loding="1";
                        mGridAdapterListener.recResultIndex(i,newadvtlist.get(i));
                    }
                }
            }
        });
    }

    @Override
    public RecyclerxianGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        if (typeid.equals("2")) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_items1, viewGroup, false);
        }else if (typeid.equals("3")) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_more, viewGroup, false);
        }else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_items2, viewGroup, false);
            // Only rec_items2 views get the adapter itself as a root click handler.
            v.setOnClickListener(this);
        }
        RecyclerxianGridAdapter.ViewHolder vh = new RecyclerxianGridAdapter.ViewHolder(v);
        return vh;
    }

    private AdvOnClick deafaultGridView(){
        AdvOnClick gv=new AdvOnClick();
        gv.setDeptName("");
        gv.setId("");
        // The "more" image key is what onBindViewHolder maps to the more drawable instead of
        // loading a URL.
        gv.setImgUrl("more");
        gv.setName("更多");
        gv.setSubType("");
        gv.setLinkUrl("");
        return gv;
    }

    private AdvOnClick deafaultGridView1(){
        AdvOnClick gv=new AdvOnClick();
        gv.setName("");
        gv.setId("");
        gv.setImgUrl("");
        gv.setSubType("");
        gv.setLinkUrl("");
        return gv;
    }

    @Override
    public void onClick(View v) {
        if (loding.equals("0")){
            loding="1";
        }
    }
}
