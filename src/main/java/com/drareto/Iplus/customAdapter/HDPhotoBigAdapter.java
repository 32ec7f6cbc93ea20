/*
 * Pages through HDPhotoModel images at full size with a counter and lets the user save the shown
 * picture to external storage. Each bind loads the same URL into two image views, dyimg and
 * dyimgs. A long press on either opens a one-entry popup menu. Choosing that entry draws dyimg
 * into a bitmap, swaps visibility to dyimgs, and writes a JPEG under DCIM named by the current
 * time plus the URL's tail. Taps on the row or on dyimg go to ImgItemsListener, and the popup, its
 * menu adapter and its entry list are single fields shared by all rows.
 */
package com.drareto.Iplus.customAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.HDPhotoModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的活动图片
 */
public class HDPhotoBigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each adapter instance keeps the context it was constructed with.
     */
    private Context context;//上下文内容

    /**
     * Backing list. setStdtList empties it before appending, while appen only adds, so calling
     * appen alone grows the list.
     */
    private List<HDPhotoModel> stdtServicTotal;
    /**
     * Must be set before a tap, because both click handlers call it without a null check.
     */
    public ImgItemsListener itemsListener;
    public void setItemsListener(ImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }
    public HDPhotoBigAdapter(Context context) {
        this.context = context;
        stdtServicTotal = new ArrayList<>();
        listRight = new ArrayList<Map<String, String>>();
    }
    /**
     * Replaces the contents by clearing first, then reuses appen to add the items and redraw.
     */
    public void setStdtList(List<HDPhotoModel> syssq) {
        stdtServicTotal.clear();
        appen(syssq);
    }
    /**
     * Appends after the current items and redraws every row, not only the new range.
     */
    public void appen(List<HDPhotoModel> syssq) {
        stdtServicTotal.addAll(syssq);
        this.notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.yqximg_items);
        return new ChildHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindChildHolder((ChildHolder) holder, position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Counter text is 1-based over the list size, so the third of ten items shows "3/10". It
        // is set on every bind because the size can change after appen.
        holder.num.setText(position+1+"/"+stdtServicTotal.size());
        // Taps on the row and on dyimg report the same callback, with no position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onImgClick();
            }
        });

        holder.dyimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsListener.onImgClick();
            }
        });

        // Both views get the same URL; only http URLs are loaded and given long-press save
        // handlers.
        if (stdtServicTotal.get(position).getImgUrl().startsWith("http")){
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl()).into(holder.dyimg);
            Picasso.with(context).load(stdtServicTotal.get(position).getImgUrl()).into(holder.dyimgs);
            holder.dyimg.setAdjustViewBounds(true);
            holder.dyimgs.setAdjustViewBounds(true);
            //保存图片
            holder.dyimgs.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("onItemClick", "======setOnLongClickListener=");
                    //弹出窗口值
                    listRight.clear();

                    // listRight is cleared and refilled with the single save entry (保存图片) on every
                    // long press, so the menu holds exactly one entry, at index 0.
                    Map<String, String> mapc = new HashMap<>();
                    mapc.put("item", "保存图片");

                    listRight.add(mapc);


                    // A long press while the shared popup is open only closes it; another long
                    // press opens the menu for this image.
                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {

                        // listRight has just received one entry, so this check passes whenever the
                        // popup was not open.
                        if (listRight.size() >0) {
                            View rightContentView = LayoutInflater.from(context).inflate(R.layout.pop_menuleftlist, null);
                            RecyclerView listView = (RecyclerView) rightContentView.findViewById(R.id.menulist);
                            LinearLayoutManager manager = new LinearLayoutManager(context);
                            listView.setLayoutManager(manager);
                            // A new menu adapter is made for each popup and stored in the shared
                            // field; the entry list is handed to it after it is attached to the
                            // list view.
                            listmenuadapter = new ListMenuAdapter(context);
                            listView.setAdapter(listmenuadapter);
                            listmenuadapter.setList(listRight);

                            listmenuadapter.setItemsListener(new ListMenuAdapter.ItemsListener() {
                                @Override
                                public void Onclick(int msg) {

                                    Log.e("onItemClick", "=======" + listRight.get(msg).get("item"));



                                    // The file name ends with the last 10 characters of the URL,
                                    // without any part up to a slash among them.
                                    // The URL must be at least 10 characters long, or substring
                                    // throws StringIndexOutOfBoundsException.
                                    saveImageToGallery(holder.dyimg,holder.dyimgs,stdtServicTotal.get(position).getImgUrl().substring(Math.max(stdtServicTotal.get(position).getImgUrl().length()-10,stdtServicTotal.get(position).getImgUrl().lastIndexOf('/')+1),stdtServicTotal.get(position).getImgUrl().length()));


                                    if (popRight != null && popRight.isShowing()) {
                                        popRight.dismiss();
                                    }
                                }
                            });

                            // Popup 300 pixels wide, with the height wrapping its one entry.
                            popRight = new PopupWindow(rightContentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ColorDrawable colorDrawable0 = new ColorDrawable(Color.TRANSPARENT);
                            popRight.setBackgroundDrawable(colorDrawable0);
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true); // 设置popupwindow可点击
                            popRight.setOutsideTouchable(true); // 设置popupwindow外部可点击
                            popRight.setFocusable(true); // 获取焦点

                            popRight.setTouchInterceptor(new View.OnTouchListener() {

                                public boolean onTouch(View v, MotionEvent event) {

                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // Shown below the row's txt view and shifted right by a quarter of its
                            // width, so a 400-pixel-wide txt gives an offset of 100.
                            popRight.showAsDropDown(holder.txt, holder.txt.getWidth() / 4, 0);
                        }
                    }

                    // Returning true consumes the long press, so the view's click handling
                    // does not run when the finger lifts.
                    return true;
                }
            });

            // Same menu and save flow as the dyimgs handler. dyimg is always the view drawn into
            // the saved image, whichever view was pressed.
            holder.dyimg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    Log.e("onItemClick", "======setOnLongClickListener=");
                    //弹出窗口值
                    listRight.clear();

                    Map<String, String> mapc = new HashMap<>();
                    mapc.put("item", "保存图片");

                    listRight.add(mapc);


                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {

                        if (listRight.size() >0) {
                            View rightContentView = LayoutInflater.from(context).inflate(R.layout.pop_menuleftlist, null);
                            RecyclerView listView = (RecyclerView) rightContentView.findViewById(R.id.menulist);
                            LinearLayoutManager manager = new LinearLayoutManager(context);
                            listView.setLayoutManager(manager);
                            listmenuadapter = new ListMenuAdapter(context);
                            listView.setAdapter(listmenuadapter);
                            listmenuadapter.setList(listRight);

                            listmenuadapter.setItemsListener(new ListMenuAdapter.ItemsListener() {
                                @Override
                                public void Onclick(int msg) {
                                    Log.e("onItemClick", "=======" + listRight.get(msg).get("item"));


                                    // Name tail examples: .../a.jpg gives a.jpg, because the text
                                    // after the last slash is shorter than 10 characters, and
                                    // .../picture_0001.jpg gives e_0001.jpg. The time prefix is
                                    // then added in front of it.
                                    saveImageToGallery(holder.dyimg,holder.dyimgs,stdtServicTotal.get(position).getImgUrl().substring(Math.max(stdtServicTotal.get(position).getImgUrl().length()-10,stdtServicTotal.get(position).getImgUrl().lastIndexOf('/')+1),stdtServicTotal.get(position).getImgUrl().length()));


                                    if (popRight != null && popRight.isShowing()) {
                                        popRight.dismiss();
                                    }
                                }
                            });

                            popRight = new PopupWindow(rightContentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ColorDrawable colorDrawable0 = new ColorDrawable(Color.TRANSPARENT);
                            popRight.setBackgroundDrawable(colorDrawable0);
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true); // 设置popupwindow可点击
                            popRight.setOutsideTouchable(true); // 设置popupwindow外部可点击
                            popRight.setFocusable(true); // 获取焦点


                            popRight.setTouchInterceptor(new View.OnTouchListener() {

                                public boolean onTouch(View v, MotionEvent event) {

                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            popRight.showAsDropDown(holder.txt, holder.txt.getWidth() / 4, 0);
                        }


                    }


                    return true;

                }
            });
        } else {
            // For non-http URLs, pending loads are cancelled, both views are cleared and the
            // long-press handlers removed, so a recycled holder keeps no save menu tied to an
            // earlier row's image.
            Picasso.with(context).cancelRequest(holder.dyimg);
            Picasso.with(context).cancelRequest(holder.dyimgs);
            holder.dyimg.setImageDrawable(null);
            holder.dyimgs.setImageDrawable(null);
            holder.dyimg.setOnLongClickListener(null);
            holder.dyimgs.setOnLongClickListener(null);
        }
    }


    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
    /**
     * Shared by all rows, so only one save menu can be open at a time.
     */
    private PopupWindow popRight;
    private ListMenuAdapter listmenuadapter;
    private List<Map<String, String>> listRight;
    /**
     * txt anchors the popup. dyimg and dyimgs show the same image and swap visibility once a save
     * has run.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView dyimg;
        TextView num;
        ImageView dyimgs;
        TextView txt;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            num = (TextView) itemView.findViewById(R.id.num);
            txt = (TextView) itemView.findViewById(R.id.txt);
            dyimg = (ImageView) itemView.findViewById(R.id.dyimg);
            dyimgs = (ImageView) itemView.findViewById(R.id.dyimgs);
        }
    }


    /**
     * 保存到相册
     *
     */

    private void saveImageToGallery(View v1, View v2, String title) {
        // Both storage permissions are requested together when write access is missing. The
        // request needs context to be an Activity, or the cast throws ClassCastException.
        String[] permissions={
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        //验证是否许可权限
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once, so the save below runs in this same call
            // whatever the user answers.
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
        }
        // The prefix is the date and time to the second, so 2020-01-02 12:07:45 gives
        // "20200102120745".
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        SaveBitmapFromView(v1, v2, time.format(new Date())+title);
    }
    /*
     *将视图绘制为位图并保存
     */
    public void SaveBitmapFromView(View v1, View v2, String title) {
        // v1 must already have a nonzero size, because Bitmap.createBitmap throws
        // IllegalArgumentException when width or height is 0.
        int w = v1.getWidth();
        int h = v1.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Lays v1 out at its current size at the origin, so drawing starts at the bitmap's
        // top-left corner.
        v1.layout(0, 0, w, h);
        v1.draw(c);
        //显示第二个图片视图
        v2.setVisibility(View.VISIBLE);
        //隐藏原视图
        v1.setVisibility(View.GONE);

        // Scale 1 on both axes, so the bitmap passed to saveBitmap has the same width and height
        // as v1 had when it was drawn.
        Matrix m = new Matrix();
        float sx = 1f;
        float sy = 1f;
        m.postScale(sx, sy);   //长和宽放大缩小的比例
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        saveBitmap(bmp, title);
    }

    /**
     * Writes bmp as a JPEG named title on primary external storage.
     */
    public void saveBitmap(Bitmap bmp, String title) {
        String fileName="";
        // Devices whose Build.BRAND equals the checked string save into DCIM/Camera; all others
        // save directly into DCIM.
        if (Build.BRAND.equals("Xiaomi") ) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"+title;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/"+title;
        }
        File file = new File(fileName);
        // An existing file with the same name is deleted so the new JPEG replaces it. Two saves of
        // the same URL tail within the same second share a name.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream out;
        try{
            out = new FileOutputStream(file);
            // JPEG quality is 90 of 100; the stream is flushed and closed only when compress
            // reports success.
            if(bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
            }
        }
        catch (FileNotFoundException e)
        {e.printStackTrace();
            return;
            }
        catch (IOException e)
        {e.printStackTrace();
            return;}
        // The toast and the media-scanner broadcast run only when the try block did not throw.
        // The broadcast asks the system to index the file.
        Toast.makeText(context, "图片保存："+fileName, Toast.LENGTH_SHORT).show();
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
    }




    /**
     * Called with no arguments for taps on the row or on dyimg.
     */
    public interface ImgItemsListener {//利用接口回调
        void onImgClick();
    }






}
