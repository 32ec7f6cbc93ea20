/*
 * Shows a list of DynamicEntity items with a title, a time and a thumbnail loaded through Picasso,
 * and reports row clicks with the position and the full list. setList replaces the items and also
 * rebuilds advert, a list of image URLs that getAdvertList filters from SerAdImgEntity entries. An
 * item's image field may hold one URL or several joined by '#', and binding picks the first one.
 * Anything that does not start with http falls back to the logo43 drawable.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.DynamicEntity;
import com.drareto.Iplus.model.SerAdImgEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommDynRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener{
    private Context context;
    private List<DynamicEntity> chartServicTotal;
    private List<String> advert;
    public CommDynAdItemsListener itemsListener;


    public CommDynRecyAdapter(Context context) {
        Log.e(",", "=======CommDynRecyAdapter");
        this.context = context;
        chartServicTotal = new ArrayList<>();

        advert = new ArrayList<>();
    }

    public interface CommDynAdItemsListener {
        void onSwipeItemClick(int position, List<DynamicEntity> list);
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Advlist must not be null, because getAdvertList calls size on it.
     */
    public void setList(List<DynamicEntity> list,List<SerAdImgEntity> Advlist) {
        advert.clear();
        chartServicTotal.clear();
        advert=getAdvertList(Advlist);
        Log.e(",","setList==========================="+advert.size());
        append(list);
    }

    public void append(List<DynamicEntity> list) {
        chartServicTotal.addAll(list);
        notifyDataSetChanged();
        Log.e(",","=======CommDynRecyAdapter" + chartServicTotal.size());
    }
    private List<String> getAdvertList(List<SerAdImgEntity> Advlist){
        List<String>	img=new ArrayList<String>();
        if(Advlist.size()!=0){
            for(SerAdImgEntity ADvlist:Advlist){
                if(String.valueOf(ADvlist.getImgUrl()).startsWith("#")){
                    String temp=ADvlist.getImgUrl().replace("#","");
                    if(temp.startsWith("http")){
                        img.add(temp);


                    }
                }
            }

        }
        return img;

    }


    @Override
    public int getItemCount() {
        return chartServicTotal != null ? chartServicTotal.size() : 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = inflate(parent, R.layout.dynamic_frag_items);
        // Row clicks go to onClick below, which reads the position from the tag that binding sets.
        itemView.setOnClickListener(this);

        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {

        holder.itemView.setTag(position);
        Log.e(",", "onBindChildHolder");
        holder.title.setText(chartServicTotal.get(position).getTitle());
        holder.time.setText(chartServicTotal.get(position).getAddTime());
        // Removes every literal "null" substring before the URL checks, so a value of "null" ends
        // up empty and takes the placeholder path.
        String getImgUrl=chartServicTotal.get(position).getImgUrl().replace("null","");
        if(!getImgUrl.contains("#")){
            if(getImgUrl.startsWith("http")){

                Picasso.with(context)
                        .load(getImgUrl)
                        .placeholder(R.drawable.logo43)
                        .into(holder.img);

            }else{
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));

            }

        }else{
            if (getImgUrl.startsWith("#")){
                getImgUrl =  getImgUrl.substring(1);

            }
            String[] arr=getImgUrl.split("#");
            // A value of just '#' leaves an empty string, which split returns as a single empty
            // element, so it falls to the placeholder.
            if(arr[0].startsWith("http")){

                Picasso.with(context)
                        .load(arr[0])
                        .placeholder(R.drawable.logo43)
                        .into(holder.img);

            }else{

                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo43));

            }

        }



    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind. itemsListener must be set before any row
        // is clicked, since it is called directly here.
        int position = (int) v.getTag();
        itemsListener.onSwipeItemClick(position, chartServicTotal);

    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView img;
        TextView title;
        TextView time;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.dyImg);
            title = (TextView) itemView.findViewById(R.id.dyName);
            time = (TextView) itemView.findViewById(R.id.dyTime);



        }
    }

}
