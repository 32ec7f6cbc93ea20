/*
 * Shows a list of shop entries in a RecyclerView, each row with a name, a picture, an optional
 * verification badge with points, a pinned marker, a click count and an open/closed label. Callers
 * fill the list with setList or appenList, and both refresh the whole view. onCreateViewHolder
 * inflates a row and its ViewHolder sizes the picture from the screen width, then onBindViewHolder
 * fills the row from the Shops at that position. Row clicks reach the RecyclerRecoAdapterListener
 * only while the loding flag is "0"; the first click sets it to "1", and later clicks are ignored
 * until setloding is called.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.Shops;
import com.drareto.Iplus.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LifeMenuRAdapter extends RecyclerView.Adapter<LifeMenuRAdapter.ViewHolder> implements
        View.OnClickListener {
    private Context context;
    private List<Shops> newadvtlist;
    /**
     * Click lock shared by every row: "0" lets the next click through, and "1" blocks clicks until
     * setloding resets it.
     */
    private String loding = "0";
    /**
     * Screen width in pixels, read once in the constructor and used to scale row views from a
     * 1080-pixel-wide reference.
     */
    int screenWidth = 0;
    //item点击事件
    public RecyclerRecoAdapterListener mGridAdapterListener;

    /**
     * Must be called before any row is clicked, because the row click handler calls this listener
     * without a null check.
     */
    public void setmRecyclerRecoAdapterListener(RecyclerRecoAdapterListener mGridAdapterListener) {
        this.mGridAdapterListener = mGridAdapterListener;
    }

    public LifeMenuRAdapter(Context context) {
        this.context = context;
        newadvtlist = new ArrayList<Shops>();

        screenWidth= DensityUtil.getScreenWidth(context);
    }

    /**
     * setloding is the only place that clears the lock, so without this call only the first row
     * click ever reaches the listener.
     */
    public void setloding() {
        loding = "0";
    }



    /**
     * Clears the list and then delegates to appenList, so a single notifyDataSetChanged redraws
     * the replaced contents.
     */
    public void setList(List<Shops> Imgtlist) {
        newadvtlist.clear();
        appenList(Imgtlist);
    }
    public void appenList(List<Shops> Imgtlist) {
        // The items are added to the adapter's own list, so adding to or removing from the
        // caller's list later has no effect here.
        newadvtlist.addAll(Imgtlist);
        Log.e("res","res====getRoundedCornerBitmap======"+newadvtlist.size()+screenWidth);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return newadvtlist == null ? 0 : newadvtlist.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder ViewHolder, final int position) {

        ViewHolder.tv.setText(newadvtlist.get(position).getName());
        // Only URLs starting with "http" are loaded through Picasso, and anything else shows the
        // local gire drawable. The URL must be non-null, or startsWith throws.
        if (newadvtlist.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context)
                    .load(newadvtlist.get(position).getImgUrl())
                    .into(ViewHolder.img);
        }else {
            ViewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.gire));
        }
        //认证图标
        if (newadvtlist.get(position).getIdentifyingImgUrl().startsWith("http")) {
            Picasso.with(context)
                    .load(newadvtlist.get(position).getIdentifyingImgUrl())
                    .into(ViewHolder.shopsyh);
            ViewHolder.shopsyh.setVisibility(View.VISIBLE);
            ViewHolder.integrall.setVisibility(View.VISIBLE);
            ViewHolder.integral.setText(newadvtlist.get(position).getIntegral());
        }else {
            ViewHolder.integrall.setVisibility(View.GONE);
            ViewHolder.shopsyh.setVisibility(View.GONE);
        }


        // Istop must be non-null. Only "1" shows the zd label, and every other value hides it.
        if(newadvtlist.get(position).getIstop().equals("1")){
            ViewHolder.zd.setVisibility(View.VISIBLE);
        }else{
            ViewHolder.zd.setVisibility(View.GONE);
        }
        //热度
        ViewHolder.hot.setText(newadvtlist.get(position).getClickNum());
        //是否营业中
        if(newadvtlist.get(position).getIsService().equals("2")){
            ViewHolder.stuats.setText("休息中");
            ViewHolder.stuats.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_sh));
        }else{
            ViewHolder.stuats.setText("服务中");
            ViewHolder.stuats.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corner_green));
        }
        // Replaces the adapter-level listener set in onCreateViewHolder on this same root view. It
        // captures the position as it was at bind time and always passes 0 as byIdentifier.
        ViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loding.equals("0")) {
                    loding = "1";
                    mGridAdapterListener.recoResultIndex(position,newadvtlist.get(position),
                            0);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recoshoplifelist, parent, false);
        // Registers the adapter's own onClick, which onBindViewHolder later replaces with a
        // per-position listener on the same view.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }


    /**
     * A non-static inner class, so its constructor can read the adapter's screenWidth.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv;
        private ImageView shopsyh;
        private RelativeLayout imgr,messr;
        private LinearLayout integrall;
        private TextView zd;
        private TextView hot;
        private TextView stuats;
        private TextView integral;
        public View mView;
        public ViewHolder(View v) {
            super(v);
            mView=v;
            img = (ImageView) v.findViewById(R.id.img);
            shopsyh = (ImageView) v.findViewById(R.id.shopsyh);
            tv = (TextView) v.findViewById(R.id.tx);

            integrall = (LinearLayout) v.findViewById(R.id.integrall);
            zd = (TextView) v.findViewById(R.id.zd);
            hot = (TextView) v.findViewById(R.id.hot);
            stuats = (TextView) v.findViewById(R.id.stuats);

            imgr =(RelativeLayout)v.findViewById(R.id.imgr) ;
            messr =(RelativeLayout)v.findViewById(R.id.messr) ;
            integral =(TextView) v.findViewById(R.id.integral) ;
            // Sizes are scaled from a 1080-pixel reference width, multiplying before dividing to
            // keep integer precision. On a 720-pixel screen this gives 180 by 126, with side
            // margins of 13 and a top margin of 20.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    screenWidth*270 / 1080,  screenWidth*190 / 1080);
            lp.setMargins( screenWidth*20 / 1080,screenWidth*30/1080,screenWidth*20/1080,0);
            img.setLayoutParams(lp);
            // img and imgr receive the same LayoutParams instance, so they share one size and one
            // set of margins.
            imgr.setLayoutParams(lp);
            // Makes the text block exactly as tall as the picture.
            messr.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*190 / 1080));

        }
    }

    @Override
    public void onClick(View v) {
        // Only takes the lock and notifies no listener.
        if (loding.equals("0")) {
            loding = "1";
        }
    }

    //下载图片

    public Bitmap getBitmap(String url){
        // Downloads and decodes an image on the calling thread, blocking until it is done. Any
        // exception is printed and null is returned, and the finally block closes the stream and
        // disconnects whether or not decoding succeeded.
        Bitmap bm = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        //创建URL对象
        try {
            URL myFileUrl = new URL(url);
            //使用HttpURLConnection打开连接
            conn = (HttpURLConnection) myFileUrl.openConnection();
            // With no length from the server this is -1, and the default buffer size is used
            // instead.
            int length = conn.getContentLength();
            //开始连接
            conn.connect();
            is = conn.getInputStream();
            // With a known length the buffer is sized to the whole body; for example, a 50000-byte
            // image gets a 50000-byte buffer.
            BufferedInputStream  bis = length > 0 ? new BufferedInputStream (is, length) : new BufferedInputStream (is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();//关闭流
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bm;

    }
    /**
     * Receives a row click together with its position and the Shops item bound there.
     */
    public interface RecyclerRecoAdapterListener {
        /**
         * 点击调用
         *
         * @param position
         *            点击的位置
         * @param data
         *            点击的数据
         * @param byIdentifier
         */
        public void recoResultIndex(int position, Shops data ,int byIdentifier);
    }

}
