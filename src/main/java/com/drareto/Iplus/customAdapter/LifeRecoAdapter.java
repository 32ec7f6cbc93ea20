/*
 * Shows recommended shops in a RecyclerView, with rows for name, picture, verification badge with
 * points, pinned marker, click count and open/closed label. setList and appenList fill the
 * adapter's own list and refresh every row. Each ViewHolder sizes its picture from the screen
 * width when it is created, and onBindViewHolder fills the row from the Shops at its position. A
 * click on a row is forwarded to RecyclerRecoAdapterListener only while loding is "0", after which
 * clicks stay blocked until setloding resets the flag.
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LifeRecoAdapter extends RecyclerView.Adapter<LifeRecoAdapter.ViewHolder> implements
        View.OnClickListener {
    private Context context;
    private List<Shops> newadvtlist;
    /**
     * Click lock for all rows: "0" allows one click through, and "1" blocks clicks until setloding
     * runs.
     */
    private String loding = "0";
    /**
     * Pixel width of the screen, read once in the constructor, and the base for every row
     * dimension below.
     */
    int screenWidth = 0;
    //item点击事件
    public RecyclerRecoAdapterListener mGridAdapterListener;

    /**
     * The listener must be set before rows can be clicked, because the row handler calls it
     * directly.
     */
    public void setmRecyclerRecoAdapterListener(RecyclerRecoAdapterListener mGridAdapterListener) {
        this.mGridAdapterListener = mGridAdapterListener;
    }

    public LifeRecoAdapter(Context context) {
        this.context = context;
        newadvtlist = new ArrayList<Shops>();

        screenWidth= DensityUtil.getScreenWidth(context);
    }

    /**
     * Clears the click lock, which is the only way rows become clickable again after the first
     * handled click.
     */
    public void setloding() {
        loding = "0";
    }



    /**
     * Clears the list and then delegates to appenList, so one notifyDataSetChanged covers the
     * replacement.
     */
    public void setList(List<Shops> Imgtlist) {
        newadvtlist.clear();
        appenList(Imgtlist);
    }
    public void appenList(List<Shops> Imgtlist) {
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
        // Only URLs starting with "http" go through Picasso. The URL must be non-null for
        // startsWith to work.
        if (newadvtlist.get(position).getImgUrl().startsWith("http")) {
            Picasso.with(context)
                    .load(newadvtlist.get(position).getImgUrl())
                    .into(ViewHolder.img);
        }else {
            // Cancels a load that a recycled ImageView may still have pending from its previous
            // item, so it cannot replace the gire fallback set next.
            Picasso.with(context).cancelRequest(ViewHolder.img);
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

        // Only "1" shows the pinned zd label, and Istop must be non-null.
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
        // Overrides the adapter listener set in onCreateViewHolder on the same root view. It
        // captures the position at bind time and always passes 0 as byIdentifier.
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
        // onBindViewHolder replaces this listener on the same view with a per-position one.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }


    /**
     * Inner class rather than static, so its constructor can read screenWidth and newadvtlist from
     * the adapter.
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
            Log.e("res","res====getRoundedCornerBitmap=====RecyclerView="+newadvtlist.size());
            // Scales a 400 by 280 picture with 30-pixel margins from a 1080-pixel reference. On a
            // 720-pixel screen that gives 266 by 186 with margins of 20, after integer division.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    screenWidth*400 / 1080,  screenWidth*280 / 1080);
            lp.setMargins( screenWidth*30 / 1080,screenWidth*30/1080,screenWidth*30/1080,0);
            img.setLayoutParams(lp);
            // img and imgr share one LayoutParams object, so a change to it affects both views.
            imgr.setLayoutParams(lp);
            // Makes the text block the same height as the picture.
            messr.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*280 / 1080));

        }
    }

    @Override
    public void onClick(View v) {
        // Takes the lock without calling the listener.
        if (loding.equals("0")) {
            loding = "1";
        }
    }

    //下载图片

    public Bitmap getBitmap(String url){
        // Blocking download and decode on the calling thread. Any exception, such as a bad URL or
        // an I/O failure, is printed, and the method returns null.
        Bitmap bm = null;
        //创建URL对象
        try {
            URL myFileUrl = new URL(url);
            //使用HttpURLConnection打开连接
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // A missing length gives -1, so the default buffer size is used instead.
            int length = conn.getContentLength();
            //开始连接
            conn.connect();
            InputStream is = conn.getInputStream();
            // When the server gives a positive length, the buffer holds the whole body at once;
            // for example, 30000 bytes gives a 30000-byte buffer.
            BufferedInputStream  bis = length > 0 ? new BufferedInputStream (is, length) : new BufferedInputStream (is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();//关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;

    }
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
