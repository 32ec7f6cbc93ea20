/*
 * A RecyclerView adapter that shows one row per DYType, each with a label and three icons acting
 * as a 1 to 3 level picker. The level is kept in the item's Ttype string: "1", "2" or "3" fill
 * that many icons and show the minimum, middle or maximum text, and any other value leaves all
 * three empty with the layout's default text. Tapping icon n fills icons 1 to n, shows that
 * level's text and writes "n" back into the item, without rebinding. Callers read the choices
 * through getpf for the levels, gettypeId for the ids and getselect for whether any row is still
 * "0".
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
import com.drareto.Iplus.model.DYType;
import com.drareto.Iplus.model.STDT;

import java.util.ArrayList;
import java.util.List;

public class DYTypeAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    private List<DYType> sqstServicTotal;
    public sqstfwItemsListener itemsListener;

    public interface sqstfwItemsListener {
        public void onItemClick(int ac, STDT obj, int num);
    }

    public void setItemsListener(sqstfwItemsListener listener) {
        this.itemsListener = listener;
    }


    public DYTypeAdapter(Context context){
        this.context=context;
        this.sqstServicTotal=new ArrayList<DYType>();
    }

    /**
     * Returns each row's Ttype in list order; for example, rows set to levels 2 and 3 give
     * {"2","3"}, with the same indexes as gettypeId.
     */
    public String[] getpf(){
        String prre[]=new String[sqstServicTotal.size()];
        for(int i=0;i<sqstServicTotal.size();i++){
            prre[i]=sqstServicTotal.get(i).getTtype();
        }
        return prre;
    }

    /**
     * Clearing and then appending gives a single notifyDataSetChanged, from append.
     */
    public void setList(List<DYType> dylist) {
        sqstServicTotal.clear();
        append(dylist);
    }

    public void append(List<DYType> dylist){
        sqstServicTotal.addAll(dylist);
        notifyDataSetChanged();
    }
    /**
     * Returns false as soon as a row has Ttype "0" and true otherwise, including for an empty
     * list.
     */
    public boolean getselect(){
        boolean iu=true;
        for(int i=0;i<sqstServicTotal.size();i++){
            Log.e("url", "res===nnn====" + i + "++" + sqstServicTotal.get(i).getTtype());
            if(sqstServicTotal.get(i).getTtype().equals("0")){
                iu=false;
                break;
            }
        }
        return iu;
    }
    /**
     * Returns the ids in the same order as getpf, so index i pairs a row's id with its level.
     */
    public String[] gettypeId(){
        String prre[]=new String[sqstServicTotal.size()];
        for(int i=0;i<sqstServicTotal.size();i++){
            Log.e("url", "res===getId====" + i + "++" + sqstServicTotal.get(i).getId());
            prre[i]=sqstServicTotal.get(i).getId();
        }
        return prre;
    }
    @Override
    public int getItemCount() {
        return sqstServicTotal.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(parent, R.layout.dy_items);
        RecyclerView.ViewHolder holder = new DYTypeAdapter.ChildHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((DYTypeAdapter.ChildHolder) holder, position);

    }

    private void onBindChildHolder(final  ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.title.setText(sqstServicTotal.get(position).getType()+"：");
        DYType item = sqstServicTotal.get(position);
        String t = item.getTtype();
        // The flags build on each other: "3" sets all three, "2" sets s2 and s1, and "1" sets only
        // s1; for example, t = "2" fills icons 1 and 2 and shows the middle text.
        boolean s3 = "3".equals(t), s2 = s3 || "2".equals(t), s1 = s2 || "1".equals(t);
        holder.img1.setImageDrawable(context.getResources().getDrawable(s1 ? R.drawable.sc_yes1 : R.drawable.scno_img));
        holder.img2.setImageDrawable(context.getResources().getDrawable(s2 ? R.drawable.sc_yes1 : R.drawable.scno_img));
        holder.img3.setImageDrawable(context.getResources().getDrawable(s3 ? R.drawable.sc_yes1 : R.drawable.scno_img));
        // defTs puts back the layout's original text when a reused holder is bound to a row with
        // no level.
        holder.ts.setText(s3 ? item.getMaximum() : s2 ? item.getMiddle() : s1 ? item.getMinimum() : holder.defTs);
        // Each icon handler updates the views and the item's Ttype together, so what is shown
        // matches what getpf later returns without a rebind.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.sc_yes1));
                holder.img2.setImageDrawable(context.getResources().getDrawable(R.drawable.scno_img));
                holder.img3.setImageDrawable(context.getResources().getDrawable(R.drawable.scno_img));
                holder.ts.setText(sqstServicTotal.get(position).getMinimum());
                sqstServicTotal.get(position).setTtype("1");

                Log.e("url", "res====getType======++" + sqstServicTotal.get(position).getTtype());
            }
        });

        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.sc_yes1));
                holder.img2.setImageDrawable(context.getResources().getDrawable(R.drawable.sc_yes1));
                holder.img3.setImageDrawable(context.getResources().getDrawable(R.drawable.scno_img));
                holder.ts.setText(sqstServicTotal.get(position).getMiddle());
                sqstServicTotal.get(position).setTtype("2");

                Log.e("url", "res====getType======++" + sqstServicTotal.get(position).getTtype());
            }
        });

        holder.img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.sc_yes1));
                holder.img2.setImageDrawable(context.getResources().getDrawable(R.drawable.sc_yes1));
                holder.img3.setImageDrawable(context.getResources().getDrawable(R.drawable.sc_yes1));
                holder.ts.setText(sqstServicTotal.get(position).getMaximum());
                sqstServicTotal.get(position).setTtype("3");
                Log.e("url", "res====getType======++" + sqstServicTotal.get(position).getTtype());
            }
        });

    }


    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView ts;
        CharSequence defTs;
        public ChildHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            ts=(TextView)itemView.findViewById(R.id.dy_ts);
            // Read before any bind changes the text, so it keeps the text from the layout.
            defTs = ts.getText();
            img1 = (ImageView) itemView.findViewById(R.id.dy_img1);
            img2 = (ImageView) itemView.findViewById(R.id.dy_img2);
            img3 = (ImageView) itemView.findViewById(R.id.dy_img3);
            title = (TextView) itemView.findViewById(R.id.dy_title);
        }
    }
}
