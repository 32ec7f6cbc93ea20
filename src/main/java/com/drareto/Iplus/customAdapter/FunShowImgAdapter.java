/*
 * Shows a list of image strings as pages of a RecyclerView, each page with an "n/total" counter
 * and two image views that Picasso fills when the string starts with "http". setStdtList replaces
 * the whole list. Binding sends taps to the single ImgItemsListener and long presses to a popup
 * menu whose one entry saves the picture. A save runs saveImageToGallery, which builds a
 * timestamped name, then SaveBitmapFromView, which draws the pressed item's first image view into
 * a bitmap and swaps which view is visible, then saveBitmap, which writes a JPEG under DCIM and
 * asks the media scanner to index it. The popup, its menu list and its menu adapter are fields
 * shared by all items, so each long press works on the same popup slot.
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

public class FunShowImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public ImgItemsListener itemsListener;
    /**
     * Image strings in display order; its size drives getItemCount and the "/total" part of each
     * counter.
     */
    private List<String> stdtServicTotal;
    /**
     * The one popup for the whole adapter; each new long press replaces it, so at most one menu is
     * open at a time.
     */
    private PopupWindow popRight;
    /**
     * Menu entries for the popup, cleared and refilled with one entry on every long press.
     */
    private List<Map<String,String>> listRight;
    private ListMenuAdapter  listmenuadapter;

    public interface ImgItemsListener {
        void onImgClick();
    }


    /**
     * Must be called before any item or image is tapped, because both tap handlers call this
     * listener directly.
     */
    public void setItemsListener(ImgItemsListener ItemsListener) {
        this.itemsListener= ItemsListener;
    }


    public FunShowImgAdapter(Context context1) {
        context = context1;
        stdtServicTotal = new ArrayList<>();
        listRight = new ArrayList<>();
    }

    /**
     * The strings are copied into the adapter's own list, so later changes to the caller's list
     * show only after another call here.
     */
    public void setStdtList(List<String> mdl) {
        stdtServicTotal.clear();
        stdtServicTotal.addAll(mdl);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(parent, R.layout.yqximg_items);
        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates ChildHolder, so this cast
        // holds.
        onBindChildHolder((ChildHolder) holder, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // The counter is one-based: position 2 in a list of 10 shows "3/10".
        holder.num.setText((position+1)+"/"+stdtServicTotal.size());
        // Taps on the item and on the first image both reach the same listener call, which gets no
        // position.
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
        // Only strings starting with "http" are loaded; any other string takes the else branch,
        // which clears the views.
        if (stdtServicTotal.get(position).startsWith("http")) {
            Picasso.with(context).load(stdtServicTotal.get(position)).into(holder.dyimg);
            Picasso.with(context).load(stdtServicTotal.get(position)).into(holder.dyimgs);
            holder.dyimg.setAdjustViewBounds(true);
            holder.dyimgs.setAdjustViewBounds(true);
            // Long press on the second image opens or closes the save menu; it captures this
            // holder and position for the save.
            holder.dyimgs.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("onItemClick", "======setOnLongClickListener="  );
                    listRight.clear();
                    Map<String,String> menuinfo=new HashMap<>();
                    menuinfo.put("item","保存图片");
                    listRight.add(menuinfo);
                    // A long press while the popup is open only closes it; the next long press
                    // builds a new one.
                    if (popRight != null && popRight.isShowing()) {
                        popRight.dismiss();
                    } else {
                        // Always true here, since one entry was just added.
                        if (listRight.size() > 0) {
                            View popView = LayoutInflater.from(context).inflate(R.layout.pop_menuleftlist, null);
                            RecyclerView menulist = (RecyclerView) popView.findViewById(R.id.menulist);
                            menulist.setLayoutManager(new LinearLayoutManager(context));
                            // A fresh menu adapter is built each time and stored in the shared
                            // field, replacing the previous one.
                            listmenuadapter = new ListMenuAdapter(context);
                            menulist.setAdapter(listmenuadapter);
                            listmenuadapter.setList(listRight);
                            listmenuadapter.setItemsListener(new ListMenuAdapter.ItemsListener() {
                                @Override
                                public void Onclick(int position1) {
                                    Log.e("onItemClick", "=======" + listRight.get(position1).get("item"));
                                    // The file name ends with the last 10 characters of the URL,
                                    // without any part up to a slash among them, so
                                    // ".../photo1.jpg" gives "photo1.jpg". A URL shorter than
                                    // 10 characters throws StringIndexOutOfBoundsException.
                                    saveImageToGallery(holder.dyimg,holder.dyimgs,tailName(stdtServicTotal.get(position)));
                                    if (popRight != null && popRight.isShowing())
                                        popRight.dismiss();
                                }
                            });
                            // The popup is 300 pixels wide and as tall as its content.
                            popRight = new PopupWindow(popView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ColorDrawable cd = new ColorDrawable(00000);
                            popRight.setBackgroundDrawable(cd);
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            // A touch outside the popup closes it and is consumed; other touches
                            // go on to the popup's own views.
                            popRight.setTouchInterceptor(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        popRight.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // The menu drops below the item's text view, shifted right by a
                            // quarter of that view's width.
                            popRight.showAsDropDown(holder.txt, holder.txt.getWidth() / 4, 0);
                        }
                    }
                    // Returning true consumes the long press, so the tap listener does not fire
                    // on release.
                    return true;
                }
            });

            // Same menu as the long press on the second image; it also saves from the first image
            // and swaps visibility to the second.
            holder.dyimg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("onItemClick", "======setOnLongClickListener="  );
                    listRight.clear();
                    Map<String,String> menuinfo=new HashMap<>();
                    menuinfo.put("item","保存图片");
                    listRight.add(menuinfo);
                    if(popRight!=null&& popRight.isShowing()){
                        popRight.dismiss();
                    }else{
                        if(listRight.size()>0) {
                            View popView = LayoutInflater.from(context).inflate(R.layout.pop_menuleftlist, null);
                            RecyclerView menulist = (RecyclerView) popView.findViewById(R.id.menulist);
                            menulist.setLayoutManager(new LinearLayoutManager(context));
                            listmenuadapter = new ListMenuAdapter(context);
                            menulist.setAdapter(listmenuadapter);
                            listmenuadapter.setList(listRight);
                            listmenuadapter.setItemsListener(new ListMenuAdapter.ItemsListener() {
                                @Override
                                public void Onclick(int position1) {
                                    Log.e("onItemClick", "=======" + listRight.get(position1).get("item"));
                                    saveImageToGallery(holder.dyimg,holder.dyimgs,tailName(stdtServicTotal.get(position)));
                                    if (popRight != null && popRight.isShowing())
                                        popRight.dismiss();
                                }
                            });
                            popRight = new PopupWindow(popView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ColorDrawable cd = new ColorDrawable(00000);
                            popRight.setBackgroundDrawable(cd);
                            popRight.update();
                            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            popRight.setTouchable(true);
                            popRight.setOutsideTouchable(true);
                            popRight.setFocusable(true);
                            popRight.setTouchInterceptor(new View.OnTouchListener() {
                                @Override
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
                    // Consuming the long press keeps the tap listener on this image from firing on
                    // release.
                    return true;
                }
            });
        } else {
            // Holders are recycled, so a non-http item must cancel pending Picasso loads, clear
            // both images and drop both long-press menus, or it would keep the previous item's
            // picture and save action.
            Picasso.with(context).cancelRequest(holder.dyimg);
            Picasso.with(context).cancelRequest(holder.dyimgs);
            holder.dyimg.setImageDrawable(null);
            holder.dyimgs.setImageDrawable(null);
            holder.dyimg.setOnLongClickListener(null);
            holder.dyimgs.setOnLongClickListener(null);
        }
    }

    /**
     * When the last 10 characters hold no slash, lastIndexOf gives -1 and the whole tail is kept:
     * a URL ending in "longphoto123.jpg" gives "oto123.jpg".
     */
    private static String tailName(String url) {
        String tail = url.substring(url.length() - 10);
        return tail.substring(tail.lastIndexOf('/') + 1);
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; the parent is still
     * passed so the layout's own layout params are kept.
     */
    private View inflate(ViewGroup parent, int LayoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(LayoutId, parent, false);
    }

    /**
     * Holds the counter, the text view that anchors the popup, and the two image views that the
     * save swaps between.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView num;
        TextView txt;
        ImageView dyimg;
        ImageView dyimgs;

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
     * The context must be an Activity for the permission request; requestPermissions shows the
     * system prompt and returns at once, and the save below runs in the same call.
     */
    private void saveImageToGallery(View view,View views, String name) {
        String permission[] = { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (ContextCompat.checkSelfPermission(context,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //未授权，则申请授权
            ActivityCompat.requestPermissions((Activity) context, permission, 1);
        }
        // The prefix is the date and time to the second. A save at 2020-01-02 12:34:56 of
        // "photo1.jpg" is named "20200102123456photo1.jpg".
        SaveBitmapFromView(view, views, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) +name);
    }

    /* 保存bitmap到本地 */
    public void SaveBitmapFromView(View view, View views, String name) {
        // The bitmap takes the view's current size; a view with zero width or height makes
        // createBitmap throw IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Laying the view out at the origin with its own size makes it draw from the bitmap's
        // top-left corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        // After the snapshot the second view is shown and the drawn view is hidden.
        views.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        Matrix matrix = new Matrix();
        // A scale of 1 by 1 leaves the copy the same size as the snapshot.
        matrix.postScale(1, 1);
        Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        saveBitmap(newBmp,name);
    }

    public void saveBitmap(Bitmap bm, String picName) {
        String dcim;
        // One phone brand, matched exactly by Build.BRAND, saves into DCIM/Camera; every other
        // brand saves directly into DCIM.
        if (Build.BRAND.equals("Xiaomi")) {
            // 小米手机
            dcim= Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            dcim= Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        File f = new File(dcim+ picName);
        // An existing file of the same name is deleted first, so a repeat save in the same second
        // overwrites it.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 90; the flush and close run only when compress reports success.
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Exceptions above end the save before this toast and the scan broadcast.
        Toast.makeText(context, "图片保存："+dcim+picName, Toast.LENGTH_SHORT).show();

        //发送广播，通知刷新图库的显示
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dcim + picName)));
    }

}
