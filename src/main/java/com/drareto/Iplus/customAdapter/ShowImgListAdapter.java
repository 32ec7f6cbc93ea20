/*
 * Shows a list of image URLs, one per row, each row labelled "n/total"; rows whose URL starts with
 * "http" load that URL with Picasso into two image views, dyimg and dyimgs. A tap on the row or on
 * dyimg calls itemsListener.onImgClick, so setItemsListener must run before the first tap. A long
 * press on either image opens a popup menu with one save entry. Choosing it renders dyimg into a
 * bitmap, hides dyimg and shows dyimgs, then writes a JPEG under the external DCIM folder, adds it
 * to the media store and broadcasts a media scan. popRight, listRight and listmenuadapter are
 * shared by all rows and rebuilt on each long press. The save path casts context to Activity, so
 * the adapter needs an Activity context.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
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

public class ShowImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on a row or its dyimg; no position or URL is passed, so the callback cannot
     * tell which row was tapped.
     */
    public interface ImgItemsListener {
        abstract void onImgClick();
    }

    /**
     * Called without a null check on every tap, so it must be set before rows can be tapped.
     */
    public ImgItemsListener itemsListener;

    public void setItemsListener(ImgItemsListener ItemsListener) {
        this.itemsListener = ItemsListener;
    }

    /**
     * Image URLs in display order; its size is the total shown in each row's counter, and entries
     * not starting with "http" bind as empty rows.
     */
    private List<String> stdtServicTotal;
    private Context context;
    /**
     * 弹出框
     **/
    private PopupWindow popRight;
    /**
     * Rebuilt on each long press that opens the menu; only the latest instance is kept.
     */
    private ListMenuAdapter listmenuadapter;
    /**
     * Menu entries for the popup, cleared and refilled with the single save entry on every long
     * press.
     */
    private List<Map<String, String>> listRight;

    /**
     * Starts with empty lists, so getItemCount returns 0 until setStdtList is called.
     */
    public ShowImgListAdapter(Context context){
        this.context = context;
        stdtServicTotal = new ArrayList<String>();
        listRight = new ArrayList<Map<String, String>>();
    }

    /**
     * Replaces the contents by copying the entries into the adapter's own list, so later edits to
     * the caller's list are not shown until this is called again; a null list throws from addAll.
     */
    public void setStdtList(List<String> list) {
        stdtServicTotal.clear();
        this.stdtServicTotal.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (stdtServicTotal != null) {
            return stdtServicTotal.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is ignored.
        View view=inflate(parent, R.layout.yqximg_items);
      return  new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ChildHolder instances.
        onBindChildHolder((ChildHolder)holder,position);

    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        // Tags the row with its adapter position at bind time; recycling rebinds and retags it.
        holder.itemView.setTag(position);

        // One-based counter: position 0 of 5 URLs shows "1/5".
        holder.num.setText((position + 1) + "/" + stdtServicTotal.size());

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


        // The prefix test also accepts "https" URLs; anything else goes to the else branch, which
        // clears the row.
        if (stdtServicTotal.get(position).startsWith("http")) {
            // Both image views load the same URL; dyimgs is the one made visible after a save
            // hides dyimg.
            Picasso.with(context)
                    .load(stdtServicTotal.get(position))
                    .into(holder.dyimg);
            Picasso.with(context)
                    .load(stdtServicTotal.get(position))
                    .into(holder.dyimgs);
            holder.dyimg.setAdjustViewBounds(true);
            holder.dyimgs.setAdjustViewBounds(true);

            // Each bind installs a fresh listener that captures this holder and position, so a
            // menu opened from it saves the URL bound at that moment.
            holder.dyimgs.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("onItemClick", "======" + "setOnLongClickListener" + "=");

                    // Refilled with exactly one entry on every press, so the size check below
                    // passes whenever the popup is closed.
                    listRight.clear();

                    Map map = new HashMap<String, String>();
                    map.put("item", "保存图片");
                    listRight.add(map);

                    // A second long press while the menu is showing only closes it.
                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {

                        if (listRight.size() > 0) {
                            // 加载弹出框的布局
                            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menuleftlist, null);
                            // 动态加载数据
                            RecyclerView rv_list = (RecyclerView) contentView.findViewById(R.id.menulist);
                            // A new list and adapter are built on each opening; the previous popup
                            // is replaced by the assignment below.
                            rv_list.setLayoutManager(new LinearLayoutManager(context));
                            listmenuadapter = new ListMenuAdapter(context);
                            rv_list.setAdapter(listmenuadapter);

                            listmenuadapter.setList(listRight);

                            listmenuadapter.setItemsListener(new ListMenuAdapter.ItemsListener() {
                                @Override
                                public void Onclick(int pos) {


                                    // pos indexes listRight, which holds only the save entry.
                                    Log.e("onItemClick", "=======" + listRight.get(pos).get("item") + "");
                                    // Saves under the last 10 characters of the URL, less any part
                                    // up to a slash in them, so the URL
                                    // must be at least 10 characters long or substring throws. For
                                    // a URL ending "abc123.jpg" the name is "abc123.jpg".
                                    saveImageToGallery(holder.dyimg, holder.dyimgs, stdtServicTotal.get(position).substring(stdtServicTotal.get(position).length() - 10, stdtServicTotal.get(position).length()));


                                    // Closes the menu once the save call has returned, whether or
                                    // not the file was written.
                                    if (popRight != null && popRight.isShowing())
                                        popRight.dismiss();
                                }
                            });

                            // Width is 300 pixels, not density-scaled; height wraps the single
                            // menu row.
                            popRight = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            //实例化一个ColorDrawable颜色为透明
                            ColorDrawable dw = new ColorDrawable(0x00000000);
                            popRight.setBackgroundDrawable(dw);
                            //设置弹出窗体需要软键盘
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            //设置弹出窗体可点击
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            // Touches outside the popup dismiss it and are consumed; any other
                            // touch returns false so it reaches the menu list.
                            popRight.setTouchInterceptor(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // 设置好参数之后再show
                            popRight.showAsDropDown(holder.txt, holder.txt.getWidth() / 4, 0);
                        }
                    }
                    // Returning true consumes the long press, so a click listener on the same view
                    // does not fire when the finger lifts.
                    return true;
                }
            });


            // Same menu and save flow as the dyimgs handler above, attached to dyimg.
            holder.dyimg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("onItemClick", "======" + "setOnLongClickListener" + "=");

                    listRight.clear();

                    Map map = new HashMap<String, String>();
                    map.put("item", "保存图片");
                    listRight.add(map);

                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {

                        if (listRight.size() > 0) {
                            // 加载弹出框的布局
                            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menuleftlist, null);
                            // 动态加载数据
                            RecyclerView rv_list = (RecyclerView) contentView.findViewById(R.id.menulist);
                            rv_list.setLayoutManager(new LinearLayoutManager(context));
                            listmenuadapter = new ListMenuAdapter(context);
                            rv_list.setAdapter(listmenuadapter);

                            listmenuadapter.setList(listRight);
                            listmenuadapter.setItemsListener(new ListMenuAdapter.ItemsListener() {
                                @Override
                                public void Onclick(int pos) {

                                    Log.e("onItemClick", "=======" + listRight.get(pos).get("item") + "");
                                    // Builds the file name the same way as the dyimgs handler,
                                    // from the last ten characters of the URL.
                                    saveImageToGallery(holder.dyimg, holder.dyimgs, stdtServicTotal.get(position).substring(stdtServicTotal.get(position).length() - 10, stdtServicTotal.get(position).length()));


                                    if (popRight != null && popRight.isShowing())
                                        popRight.dismiss();
                                }
                            });

                            popRight = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            //实例化一个ColorDrawable颜色为透明
                            ColorDrawable dw = new ColorDrawable(0x00000000);
                            popRight.setBackgroundDrawable(dw);
                            //设置弹出窗体需要软键盘
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            //设置弹出窗体可点击
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            popRight.setTouchInterceptor(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // 设置好参数之后再show
                            popRight.showAsDropDown(holder.txt, holder.txt.getWidth() / 4, 0);
                        }
                    }
                    return true;
                }
            });

        } else {
            // Holders are recycled, so a row bound to a non-http entry cancels any pending Picasso
            // load and clears both images and long-press listeners; otherwise it would keep
            // showing the previous item's image and open its save menu.
            Picasso.with(context).cancelRequest(holder.dyimg);
            Picasso.with(context).cancelRequest(holder.dyimgs);
            holder.dyimg.setImageDrawable(null);
            holder.dyimgs.setImageDrawable(null);
            holder.dyimg.setOnLongClickListener(null);
            holder.dyimgs.setOnLongClickListener(null);
        }

    }

    /**
     * Passing parent supplies the row's layout params, while attachToRoot false leaves attaching
     * the view to the RecyclerView.
     */
    private View inflate(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    /**
     * Caches the row's views once per holder; its itemView field holds the same view as the
     * inherited one.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        TextView num,txt;
        View itemView;
        ImageView dyimg,dyimgs;

        public ChildHolder(View view) {
            super(view);
            itemView = view;
            num = (TextView) view.findViewById(R.id.num);
            txt = (TextView) view.findViewById(R.id.txt);
            dyimg = (ImageView) view.findViewById(R.id.dyimg);
            dyimgs = (ImageView) view.findViewById(R.id.dyimgs);
        }
    }

    /**
     * view is the one captured and hidden, views the one shown; name is the URL tail taken by the
     * caller.
     */
    private void saveImageToGallery(View view,View views, String name) {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Only the write permission is checked, but both storage permissions are requested with
        // request code 1, and the cast requires context to be an Activity; the request returns at
        // once and the save below continues in the same call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 1);
        }

        // Prefixes the date and time to the second. At 2020-01-02 14:07:35 this gives
        // "20200102140735", so the file becomes "20200102140735abc123.jpg".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date dt = new Date();
        String dates = formatter.format(dt);

        // Keeps the part after the last slash: "g/abc12.jpg" becomes "abc12.jpg"; with no slash
        // lastIndexOf returns -1 and the whole name is kept.
        name = name.substring(name.lastIndexOf('/') + 1);
        SaveBitmapFromView(view, views, dates + name);
	}

    /**
     * Draws views into a bitmap of its current size, so it must already be laid out; a width or
     * height of 0 makes Bitmap.createBitmap throw.
     */
    public void SaveBitmapFromView(View views, View viewss, String name) {
        int w = views.getWidth();
        int h = views.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        views.layout(0, 0, w, h);
        views.draw(c);
        // Swaps the two image views: dyimgs becomes visible and the captured view is hidden, and
        // binding does not reset this.
        viewss.setVisibility(View.VISIBLE);
        views.setVisibility(View.GONE);


        // 调整图片的大小
        Matrix matrix = new Matrix();
        // A scale of 1 by 1 keeps the bitmap's width and height unchanged.
        matrix.postScale(1, 1);
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        saveBitmap(bmp, name);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to external storage, then registers it with the
     * media store.
     */
    public void saveBitmap(Bitmap bitmap, String name) {
        String filePath;
        // Build.BRAND must equal "Xiaomi" exactly, case included, for the Camera subfolder to be
        // used.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" +  name;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/"+name;
        }
        File file = new File(filePath);

        // A file already at this path is removed first, so a save with the same timestamp and name
        // replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Flushing, closing and the media-store insert happen only when compress reports
            // success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();

                // Inserts the saved file's image into the system media store with name as its
                // title.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            }
        } catch (FileNotFoundException e) {
            // On failure the stack trace is printed and the method returns before the toast and
            // broadcast.
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The toast and the media-scan broadcast run only when the write above threw no exception.
        Toast.makeText(context, "图片保存："+filePath, Toast.LENGTH_SHORT).show();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }


}
