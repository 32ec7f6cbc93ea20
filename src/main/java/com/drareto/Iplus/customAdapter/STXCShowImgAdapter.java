/*
 * Shows a list of STXC items, each as an image drawn into two views (dyimg and dyimgs) with an
 * optional caption, a caption toggle and a save button. One adapter-wide flag, flage, decides
 * whether captions show in every row: tapping the toggle in any row flips it and rebinds all rows.
 * Taps on the row or on dyimg go to ImgItemsListener.onImgClick, so setItemsListener must be
 * called before the list can be tapped. Saving runs saveImageToGallery, then SaveBitmapFromView,
 * then saveBitmap: dyimg is drawn into a bitmap, written as a JPEG under external storage's DCIM
 * folder, and the media scanner is told about the new file.
 */
package com.drareto.Iplus.customAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.STXC;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class STXCShowImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty in the constructor and refilled in place by setStdtList, so it is not null
     * afterwards.
     */
    private List<STXC> stdtServicTotal;
    private Context context;
    public ImgItemsListener itemsListener;
    /**
     * "0" means captions are shown with the mess_yes icon, and "1" means they are hidden with
     * mess_no. It is shared by all rows, not kept per item.
     */
    private String flage="0";

    public STXCShowImgAdapter(Context context){
        this.context = context;
        this.stdtServicTotal = new ArrayList<>();
    }
    public void setItemsListener(ImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter until this is called again.
     */
    public void setStdtList(List<STXC> services){
        stdtServicTotal.clear();
        stdtServicTotal.addAll(services);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (stdtServicTotal !=null)? stdtServicTotal.size():0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflate(parent, R.layout.yqximg_items);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Only one view type exists, so every holder comes from onCreateViewHolder and is a
        // ChildHolder.
        onBindChildHolder((ChildHolder) holder, i);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Holders are recycled, so these visibilities are reset on every bind rather than trusted
        // from an earlier row.
        holder.imgmess.setVisibility(View.VISIBLE);
        holder.num.setVisibility(View.GONE);
        if(flage.equals("0")){
            if(stdtServicTotal.get(position).getContent()!= null || !stdtServicTotal.get(position).getContent().equals("null")){
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.mess.setImageDrawable(context.getResources().getDrawable(R.drawable.mess_yes));
        }else {
            holder.mess.setImageDrawable(context.getResources().getDrawable(R.drawable.mess_no));
            holder.content.setVisibility(View.GONE);
        }
        // Content must not be null here; the literal text "null" is treated as no caption and
        // hides the caption view whatever the flag says.
        if(stdtServicTotal.get(position).getContent().equals("null")){
            holder.content.setVisibility(View.GONE);
        }else {
            holder.content.setText(stdtServicTotal.get(position).getContent());
        }

        holder.mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flage.equals("0")){
                    flage="1";
                    holder.content.setVisibility(View.GONE);
                    holder.mess.setImageDrawable(context.getResources().getDrawable(R.drawable.mess_no));
                }else {
                    holder.content.setVisibility(View.VISIBLE);
                    flage="0";
                    holder.mess.setImageDrawable(context.getResources().getDrawable(R.drawable.mess_yes));

                }
                // The lines above update the tapped row at once; rebinding every row makes the
                // other visible rows follow the new flag as well.
                notifyDataSetChanged();
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemsListener must have been set, since it is called without a null check.
                itemsListener.onImgClick();
            }
        });
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name part is the six characters before the last four of the URL, less any
                // part up to a slash in them. For ".../photo_A1B2C3.jpg" it is "A1B2C3". The URL
                // must have at least 10 characters, or substring throws.
                saveImageToGallery(holder.dyimg,holder.dyimgs,stdtServicTotal.get(position).getImgUrl().substring(stdtServicTotal.get(position).getImgUrl().length()-10,stdtServicTotal.get(position).getImgUrl().length()-4));

            }
        });
        holder.dyimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onImgClick();
            }
        });

        // Only URLs starting with "http" are loaded; otherwise the recycled views keep whatever
        // image they showed before. Both views get the same image, and adjustViewBounds lets each
        // take the image's aspect ratio.
        if(stdtServicTotal.get(position).getImgUrl().startsWith("http")){
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl()).into(holder.dyimg);
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl()).into(holder.dyimgs);
            holder.dyimgs.setAdjustViewBounds(true);
            holder.dyimg.setAdjustViewBounds(true);
        }
    }


    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView txt;
        TextView content;
        ImageView dyimg,dyimgs,mess,save;
        RelativeLayout imgmess;
        View itemView;
        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            num= (TextView) itemView.findViewById(R.id.num);
            txt= (TextView) itemView.findViewById(R.id.txt);
            content= (TextView) itemView.findViewById(R.id.content);
            dyimg= (ImageView) itemView.findViewById(R.id.dyimg);
            dyimgs= (ImageView) itemView.findViewById(R.id.dyimgs);
            mess= (ImageView) itemView.findViewById(R.id.mess);
            save= (ImageView) itemView.findViewById(R.id.save);
            imgmess= (RelativeLayout) itemView.findViewById(R.id.imgmess);
        }
    }

    private View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public interface ImgItemsListener {
        void onImgClick();
    }


    /**
     * r is the view captured to the file, s is the view shown once the capture is done, and img is
     * the name part taken from the URL.
     */
    private void saveImageToGallery(View r, View s,String img) {
        String[] storagePermission={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};//获取写入sd卡权限
        // The permission request is asynchronous and its answer is not awaited; the save below
        // goes ahead in this same call. The context must be an Activity for the cast.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            ActivityCompat.requestPermissions((Activity)context, storagePermission,1);
        }
        // "yyyyMMddHHmmss" is the date and time to the second. At 2020-01-02 12:07:45 with part
        // "A1B2C3" the file is "20200102120745A1B2C3.jpg".
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); // 设置日期格式

        // Keeps only the text after the last slash; with no slash, lastIndexOf gives -1, so the
        // index is 0 and the whole string is kept.
        img = img.substring(img.lastIndexOf('/') + 1);
        SaveBitmapFromView(r, s,df.format(new Date())+img+".jpg");
    }
    /**
     * Draws r at its current size, so r must already be laid out; a zero width or height makes
     * Bitmap.createBitmap throw. Afterwards s is shown in place of r.
     */
    public void SaveBitmapFromView(View r, View s,String img) {
        int w = r.getWidth();
        int h = r.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Places r at the origin so its drawing starts at the bitmap's top-left corner.
        r.layout(0, 0, w, h);
        r.draw(c);

        s.setVisibility(View.VISIBLE);
        r.setVisibility(View.GONE);


        // A scale of 1 on both axes gives a copy the same size as the capture, so a 720x480 view
        // gives a 720x480 file.
        float scaleWidth = 1f;
        float scaleHeight = 1f;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                bmp.getHeight(), matrix, true);
        saveBitmap(bitmap,img);

    }

    /**
     * The folder depends on Build.BRAND: one brand gets DCIM/Camera and the others get DCIM. A
     * file already at that path is deleted first, so the new image replaces it.
     */
    public void saveBitmap(Bitmap bitmap,String img) {
        String savePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            savePath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+img;
        } else {
            savePath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/"+img;
        }
        File file = new File(savePath);
        // 判断文件是否存在，在则移除
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            // The JPEG is written at quality 90; if compress returns false the stream is still
            // closed in finally, and the toast and scan below still run.
            fos = new FileOutputStream(file);
            // 判断是否成功压缩
            if (bitmap
                    .compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a failed open or write the method returns here, so there is no toast and no scan
            // broadcast.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Toast.makeText(context,"图片保存："+savePath,Toast.LENGTH_SHORT).show();
        // 最后通知图库更新
        context.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+savePath)));
    }
}
