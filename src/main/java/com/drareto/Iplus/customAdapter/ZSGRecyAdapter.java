/*
 * Shows one of two kinds of person list in a RecyclerView, chosen once by the type string passed
 * to the constructor: "0" binds SGEntity records into zsg_items rows, and "1" binds STCY records
 * into cy_items rows. Only the list for that type is created, so type "0" callers use setSGtList
 * and sgAppendList while type "1" callers use setCYList and appendcyList. Each row places a round
 * avatar on the left or right by position parity and shifts the text block around it. Clicks go to
 * the CommDynAdItemsListener with a tag ("zsg" or "stcy") and the record. For type "1", loding
 * lets only one click through until setloding resets it.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ZSGRecyAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * The context this adapter was created with.
     */
    private Context context;
    /**
     * Created only for type "0"; for any other type it stays null.
     */
    private List<SGEntity> stdtServicTotal;
    /**
     * Every type other than "0" reads this list, but it is created only for "1". For other values
     * it stays null, and getItemCount returns 0.
     */
    private List<STCY> stcyServicTotal;
    /**
     * For type "0" this is set from the measured avatar container inside a layout callback. For
     * type "1" it is recomputed from screenWidth on each bind. It is one field shared by all rows,
     * so the latest write wins.
     */
    private int imgwited = 0;
    /**
     * Fixed at construction. The constructor, getItemCount, view creation, binding, onClick and
     * ChildHolder all branch on it.
     */
    private String type;
    /**
     * Click gate for type "1": "0" lets one click through and sets "1"; setloding sets it back.
     */
    private String loding="0";
    /**
     * Set only for type "1". Sizes derived from it use integer math as screenWidth * n / 1080; for
     * example, 720 * 245 / 1080 = 163.
     */
    private int screenWidth;
    public CommDynAdItemsListener itemsListener;

    /**
     * types must be non-null, because equals is called on it here.
     */
    public ZSGRecyAdapter(Context pcontext,String types) {
        context = pcontext;
        type=types;
        if (type.equals("0")){
            stdtServicTotal = new ArrayList<>();
        }else if (type.equals("1")){
            stcyServicTotal = new ArrayList<>();
            screenWidth = DensityUtil.getScreenWidth(pcontext);
        }
    }
    /**
     * Re-arms the type "1" click gate; type "0" clicks are not gated.
     */
    public void setloding(){
        loding="0";
    }
    public void notifyData() {
        notifyDataSetChanged();
    }

    public void setItemsListener(CommDynAdItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Type "0" only. It clears and then appends, so a single notifyDataSetChanged covers both
     * steps.
     */
    public void setSGtList(List<SGEntity> contentList){
        stdtServicTotal.clear();
        sgAppendList(contentList);
    }

    public void sgAppendList(List<SGEntity> contentList){
        stdtServicTotal.addAll(contentList);
        notifyDataSetChanged();
    }

    /**
     * Type "1" only. For other types stcyServicTotal is null and clear throws
     * NullPointerException.
     */
    public void setCYList(List<STCY> contentList){
        stcyServicTotal.clear();
        appendcyList(contentList);
    }

    public void appendcyList(List<STCY> contentList){
        stcyServicTotal.addAll(contentList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (type.equals("0")){
            return stdtServicTotal != null ? stdtServicTotal.size() : 0;
        }else {
            return stcyServicTotal != null ? stcyServicTotal.size() : 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if(type.equals("0")){
                view = inflate(parent, R.layout.zsg_items);
                holder = new ChildHolder(view);
        }else {
                view = inflate(parent, R.layout.cy_items);
                holder = new ChildHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
            if (type.equals("0")) {
                // An avatar value starting with "http" goes through AssistantUtil.loadCirclePic
                // with user_head as its image argument. Any other value cancels a pending Picasso
                // load on this recycled ImageView and shows user_head directly.
                if(stdtServicTotal.get(position).getHeadImg().startsWith("http")) {
                    AssistantUtil.loadCirclePic(context, stdtServicTotal.get(position).getHeadImg().toString(), holder.dyimg, R.drawable.user_head, 0, context.getResources().getColor(R.color.headround));
                }else{
                    Picasso.with(context).cancelRequest(holder.dyimg);
                    holder.dyimg.setImageDrawable(context.getResources().getDrawable(R.drawable.user_head));
                }
                // Place the avatar left or right alternately once its size is known
                holder.dyimgl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the adjustments run
                        // once after this bind's layout instead of on every later layout pass.
                        holder.dyimgl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        imgwited = holder.dyimgl.getMeasuredWidth() / 2;
                        // For a measured width of 200, imgwited is 100. Even positions put the
                        // avatar at the left, give the text block a 100 left margin and left
                        // padding of 110. Odd positions put it at the right, with a 100 right
                        // margin, left padding of a quarter width (50) and right padding of 110.
                        if (position % 2 == 0) {
                            // getLayoutParams is typed as ViewGroup.LayoutParams, so this
                            // constructor copies only width and height. That means a recycled row
                            // does not keep the opposite side's alignment rule.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.dyimgl.getLayoutParams());
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            holder.dyimgl.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(holder.imgl.getLayoutParams());
                            layoutParams1.setMargins(imgwited, 0, 0, 0);
                            holder.imgl.setPadding(imgwited+10, 0, 10, 0);
                            holder.imgl.setLayoutParams(layoutParams1);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.dyimgl.getLayoutParams());
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            holder.dyimgl.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(holder.imgl.getLayoutParams());
                            layoutParams1.setMargins(0, 0, imgwited, 0);

                            holder.imgl.setPadding(holder.dyimgl.getMeasuredWidth()/4, 0, imgwited+10, 0);
                            holder.imgl.setLayoutParams(layoutParams1);
                        }
                    }
                });
                // "0" hides the badge and "1" shows it. Other values hide it.
                if (stdtServicTotal.get(position).getIsPartyMember().equals("0")) {
                    holder.dy.setVisibility(View.GONE);
                } else if (stdtServicTotal.get(position).getIsPartyMember().equals("1")) {
                    holder.dy.setVisibility(View.VISIBLE);
                } else {
                    holder.dy.setVisibility(View.GONE);
                }
                // The literal string "null" clears dw.
                if (!stdtServicTotal.get(position).getInstitutions().equals("null")) {
                    holder.dw.setText(stdtServicTotal.get(position).getInstitutions());
                } else {
                    holder.dw.setText("");
                }
                holder.title.setText(stdtServicTotal.get(position).getUsername());
                holder.content.setText(stdtServicTotal.get(position).getTerritory());
                // Only a value exactly equal to "男" picks border_blue; any other value, including
                // "null", picks border_fs.
                if (stdtServicTotal.get(position).getSex().equals("男")) {
                    holder.dyimgl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_blue));
                } else {
                    holder.dyimgl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_fs));
                }
                // Type "0" clicks are not gated by loding. Each one sends tag "zsg" with the
                // SGEntity, nulls for the other record slots and empty strings.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemsListener.onClickItem("zsg",stdtServicTotal.get(position), null, null, null,"","");
                    }
                });

            }else {
                if (stcyServicTotal.get(position).getHeadImg().startsWith("http")) {
                    AssistantUtil.loadCirclePic(context, stcyServicTotal.get(position).getHeadImg().toString(), holder.dyimg, R.drawable.user_head, 0, context.getResources().getColor(R.color.headround));
                }else{
                    Picasso.with(context).cancelRequest(holder.dyimg);
                    holder.dyimg.setImageDrawable(context.getResources().getDrawable(R.drawable.user_head));
                }

                // Type "1" uses a width-derived offset instead of measuring: 1080 px gives 123,
                // and 720 px gives 82.
                imgwited=screenWidth*123/1080;
                // Even rows align headback left, with the text block's left margin at imgwited and
                // left padding at imgwited+10 (82 and 92 at 720 px). Odd rows align it right, with
                // right margin imgwited, left padding imgwited and right padding imgwited+10.
                if (position % 2 == 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.headback.getLayoutParams());
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.headback.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(holder.imgl.getLayoutParams());
                    layoutParams1.setMargins(imgwited, 0, 0, 0);
                    holder.imgl.setPadding(imgwited+10, 0, 0, 0);
                    holder.imgl.setLayoutParams(layoutParams1);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.headback.getLayoutParams());
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.headback.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(holder.imgl.getLayoutParams());
                    layoutParams1.setMargins(0, 0, imgwited, 0);

                    holder.imgl.setPadding(imgwited, 0, imgwited+10, 0);
                    holder.imgl.setLayoutParams(layoutParams1);
                }
                // The "null" test comes first. For lengths 4 to 6 the kept ends overlap; for
                // example, "1234" becomes "123****1234".
                if (!stcyServicTotal.get(position).getPhone().equals("null") && stcyServicTotal.get(position).getPhone().length() >= 4) {
                    // Mask the middle digits of the phone number
                    String phone = stcyServicTotal.get(position).getPhone().toString();
                    // The number has at least 4 characters here; shorter values clear dw. For example,
                    // "12345678901" becomes "123****8901".
                    holder.dw.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
                } else {
                    holder.dw.setText("");
                }
                // The pixel argument scales like the other sizes: 1080 px gives 160, and 720 px
                // gives 106.
                AssistantUtil.IdentityAdd(context, stcyServicTotal.get(position).getIdentity(), holder.dyimgl, holder.identityl, screenWidth*160/1080,0);
                holder.title.setText(stcyServicTotal.get(position).getUsername());
                // The literal string "null" shows a fixed placeholder text instead of the
                // specialty.
                if (stcyServicTotal.get(position).getSpecialty().equals("null")) {
                    holder.content.setText("无");
                } else {
                    holder.content.setText(stcyServicTotal.get(position).getSpecialty());
                }
                if (stcyServicTotal.get(position).getSex().equals("男")) {
                    holder.dyimgl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_blue));
                } else {
                    holder.dyimgl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_fs));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first click reaches the listener; later ones are ignored until
                        // setloding resets loding.
                        if (loding.equals("0")) {
                            loding="1";
                            itemsListener.onClickItem("stcy",null, null, null, stcyServicTotal.get(position),"","");
                        }
                    }
                });
                holder.hdnum.setText(stcyServicTotal.get(position).getActivityCount());
                holder.timel.setText(stcyServicTotal.get(position).getIntegral());
                // Only a type exactly equal to "创始人" shows tz_img on dy; any other value shows
                // ty_img.
                if (stcyServicTotal.get(position).getType().equals("创始人")){
                    holder.dy.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_img));
                }else {
                    holder.dy.setImageDrawable(context.getResources().getDrawable(R.drawable.ty_img));
                }
            }
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
    @Override
    public void onClick(View v) {
        // Reads the Integer position tag set at bind. Like the row listeners, "zsg" clicks always
        // pass, and "stcy" clicks pass only while loding is "0".
        int bk = (Integer) v.getTag();
            if (type.equals("0")) {
                itemsListener.onClickItem("zsg",stdtServicTotal.get(bk), null, null, null,"","");
            }else {
                if (loding.equals("0")) {
                    loding="1";
                    itemsListener.onClickItem("stcy",null, null, null, stcyServicTotal.get(bk),"","");
                }
            }
    }

    /**
     * Inner rather than static so it can read type and screenWidth. For type "1" it sizes the
     * avatar frame to screenWidth*245/1080 square with 10 px padding, and the image to 225/1080.
     * At 1080 px that is 245 and 225, so the image plus 2×10 padding fills the frame.
     */
    class ChildHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView dyimg;
        ImageView dy;
        TextView title;
        TextView dw;
        TextView content;
        TextView jrst;
        LinearLayout imgl;
        LinearLayout dyimgl;
        LinearLayout stdt;
        ImageView img;
        TextView time;
        TextView adress;
        TextView phone;
        ImageView usertype;
        TextView timel;
        TextView hdnum;
        LinearLayout identityl;
        RelativeLayout  headback;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            if (type.equals("0")) {
                dyimg = (ImageView) itemView.findViewById(R.id.dyImg);
                dy = (ImageView) itemView.findViewById(R.id.dy);
                content = (TextView) itemView.findViewById(R.id.content);
                imgl = (LinearLayout) itemView.findViewById(R.id.imgl);
                dyimgl = (LinearLayout) itemView.findViewById(R.id.dyImgl);
                title = (TextView) itemView.findViewById(R.id.title);
                usertype=(ImageView) itemView.findViewById(R.id.usertype);
                dw = (TextView) itemView.findViewById(R.id.dw);
            }else {
                dyimg = (ImageView) itemView.findViewById(R.id.userimg);
                dy = (ImageView) itemView.findViewById(R.id.dy);
                content = (TextView) itemView.findViewById(R.id.content);
                imgl = (LinearLayout) itemView.findViewById(R.id.imgl);
                // In cy_items, the id headback is a LinearLayout held as dyimgl, and the id head
                // is the RelativeLayout held as headback. Binding positions headback and sets
                // borders on dyimgl.
                dyimgl = (LinearLayout) itemView.findViewById(R.id.headback);
                headback=(RelativeLayout) itemView.findViewById(R.id.head);
                title = (TextView) itemView.findViewById(R.id.title);
                usertype=(ImageView) itemView.findViewById(R.id.usertype);
                dw = (TextView) itemView.findViewById(R.id.dw);
                timel=(TextView) itemView.findViewById(R.id.timel);
                hdnum=(TextView) itemView.findViewById(R.id.hdnum);
                identityl=(LinearLayout) itemView.findViewById(R.id.identityl);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth*245/1080,screenWidth*245/1080);
                dyimgl.setLayoutParams(layoutParams);
                dyimgl.setPadding(10,10,10,10);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth*225/1080,screenWidth*225/1080);
                dyimg.setLayoutParams(layoutParams1);
            }
        }
    }

    /**
     * One callback covers several record kinds. This adapter fills only the SGEntity slot (tag
     * "zsg") or the STCY slot (tag "stcy"), passing null for the other record slots and empty
     * strings for title and phone.
     */
    public interface CommDynAdItemsListener {
        void onClickItem(String type, SGEntity list, STDT stdt, STGS stgs, STCY stcy,String title,String phone);
    }
}
