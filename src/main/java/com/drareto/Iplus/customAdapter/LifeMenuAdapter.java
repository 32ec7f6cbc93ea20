/*
 * Fills a grid with LifeMenu entries, cut to ten cells when the list is longer, the last of them a
 * "more" entry. Images load according to the URL's form. Taps on a cell's item layout go to
 * LifeMenuAdapterListener only while loding is "0", and setloding re-enables them.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.LifeMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LifeMenuAdapter extends RecyclerView.Adapter<LifeMenuAdapter.ViewHolder>  implements View.OnClickListener{

   private List<LifeMenu> newadvtlist;
    private Context context;
    public LifeMenuAdapterListener mGridAdapterListener;
    /**
     * "0" lets the next tap through; a tap sets "1".
     */
    private String loding="0";
    public void setloding(){
      loding = "0";
    }
    public void setmLifeMenuAdapterListener(LifeMenuAdapterListener mGridAdapterListener){
        this.mGridAdapterListener=mGridAdapterListener;
    }
    public interface LifeMenuAdapterListener {
        void recResultIndex(int position, LifeMenu m);
    }

    public LifeMenuAdapter(Context context ) {
        this.context = context;
        newadvtlist = new ArrayList<>();
    }

    /**
     * More than 10 entries keeps the first 9 plus the "more" cell: 12 gives 10 cells. 10 or fewer
     * are kept as they are.
     */
    public void setList(List<LifeMenu> newlist, int size) {
        newadvtlist.clear();
        if (newlist.size()>10){
            for (int i=0;i<9;i++){
                newadvtlist.add(newlist.get(i));
            }
            newadvtlist.add(deafaultGridView());
        }else{
            newadvtlist.addAll(newlist);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return newadvtlist == null ? 0 : newadvtlist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rec_items2, parent, false);
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mView.setTag(position);
        // Bound views are reused, so the tags are refreshed on every bind.
        holder.img.setTag(position);
        holder.tv.setText(newadvtlist.get(position).getName());
        // The URL is trimmed before the checks. "more" uses the bundled drawable, and any other
        // non-http value clears the image.
        if (newadvtlist.get(position).getImgUrl().trim().startsWith("http")){
            Picasso.with(context).load(newadvtlist.get(position).getImgUrl().trim()).placeholder(R.drawable.logo).into(holder.img);
        }else if(newadvtlist.get(position).getImgUrl().trim().equals("more")){
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.more));
        }else{
            // Cancels any pending Picasso load for this reused view so it can't later overwrite
            // the cleared image.
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageDrawable(null);
        }
        // The badge image is hidden on every bind.
        holder.newsimg.setVisibility(View.GONE);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cells with an empty name never reach the listener.
                if (!newadvtlist.get(position).getName().equals("")&&loding.equals("0")) {
                    loding = "1";
                    mGridAdapterListener.recResultIndex(position, newadvtlist.get(position));
                }

            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        private ImageView newsimg,img;
        private TextView tv;
        private LinearLayout item;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            img = (ImageView) view.findViewById(R.id.img);
            newsimg = (ImageView) view.findViewById(R.id.newimg);
            tv = (TextView) view.findViewById(R.id.tx);
            item = (LinearLayout) view.findViewById(R.id.item);
        }
    }

    /**
     * Builds the overflow cell. Its "more" URL makes onBindViewHolder use the bundled drawable,
     * and its non-empty name lets it be clicked.
     */
    private LifeMenu deafaultGridView(){
        LifeMenu gridviewModels=new LifeMenu();
        gridviewModels.setId("");
        gridviewModels.setImgUrl("more");
        gridviewModels.setName("更多");
        gridviewModels.setLinkUrl("more");
        return gridviewModels;
    }


    @Override
    public void onClick(View v) {
        //过滤掉连续点击
        if (loding.equals("0")) {
            loding = "1";
        }
    }

}
