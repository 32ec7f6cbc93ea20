/*
 * Shows image URLs as rounded images with a position counter, fetching each bitmap itself over
 * HTTP instead of through an image library. Binding sets the counter and tags the image view with
 * its URL. For http URLs it also starts a thread that calls getBitmap; the result is posted back
 * to the view and drawn through getRoundedCornerBitmap only if the tag still matches. setStdtList
 * replaces the list and rebinds all rows, which starts a fresh download for every bound http row.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows image URLs with an "n/total" counter. Each bitmap is downloaded off the main thread after
 * binding, then rounded.
 */
public class ShopsLifeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> stdtServicTotal;
    public ImgItemsListener itemsListener;

    public void setItemsListener(ImgItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public ShopsLifeAdapter(Context context) {
        this.context = context;
        this.stdtServicTotal = new ArrayList<>();
    }

    /**
     * Every row must rebind because each counter shows the list size, and notifyDataSetChanged
     * does that.
     */
    public void setStdtList(List<String> studentcache) {
        stdtServicTotal.clear();
        stdtServicTotal.addAll(studentcache);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stdtServicTotal != null ? stdtServicTotal.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new ChildHolder(inflate(parent, R.layout.shopsimg_items));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopsLifeAdapter.ChildHolder ch = (ShopsLifeAdapter.ChildHolder) holder;
        onBindChildHolder(ch, position);
    }

    private void onBindChildHolder(final ChildHolder holder, final int position) {
        holder.itemView.setTag(position);
        // The counter is 1-based: position 0 in a list of 4 shows "1/4".
        holder.num.setText(position+1 +"/"+ stdtServicTotal.size());
        Log.e("target", "target=========" + stdtServicTotal.get(position));
        final String url = stdtServicTotal.get(position);
        // The image view remembers the url it was last bound to, so a download finishing after the
        // holder was bound to another entry is dropped.
        holder.dyimg.setTag(url);
        // Non-http entries start no download.
        if (url.startsWith("http")) {
            // The download runs on its own thread and the result is set on the main thread. A null
            // result clears the image view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bit = getBitmap(url);
                    // post runs the Runnable on the main thread, where views may be changed.
                    holder.dyimg.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(holder.dyimg.getTag())) {
                                getRoundedCornerBitmap(holder.dyimg, bit);
                            }
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * Any thrown failure is caught and yields null: a malformed URL, a non-HTTP connection failing
     * the cast, or an I/O error. A null result later clears the image view.
     */
    public Bitmap getBitmap(String path) {
        URL url;
        Bitmap bitmap = null;
        try {
            url = new URL(path);
            URLConnection con = url.openConnection();
            // Reading the content length already triggers the connection, before connect is
            // called.
            int fileLength = ((HttpURLConnection) con).getContentLength();
            con.connect();
            InputStream is = con.getInputStream();
            // content length is -1 when the server does not send it
            BufferedInputStream bis = fileLength > 0
                    ? new BufferedInputStream(is, fileLength)
                    : new BufferedInputStream(is);
            // decodeStream blocks until the stream has been read, which is why this runs on the
            // worker thread.
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // draws the bitmap masked to a rounded rectangle into the view
    public void getRoundedCornerBitmap(ImageView iiv, Bitmap bitmap) {
        Bitmap output=null;

        if (bitmap!=null){

            // The output matches the source size and uses ARGB_8888, so the cut corners can be
            // transparent.
            output  = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            // The radius is about 3% of the width, with integer division done first. A width of
            // 250 gives 250/100*3 = 6, and widths under 100 give 0, meaning square corners.
            final float roundPx = bitmap.getWidth()/100*3;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the rounded rectangle was drawn, which cuts
            // off the corners; the grey color itself never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }

        // With a null bitmap, output stays null and the view is cleared.
        iiv.setImageBitmap(output);
    }

    private View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Caches the counter, text and image views once per inflated row.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView num, txt;
        ImageView dyimg;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            num = (TextView) itemView.findViewById(R.id.num);
            txt = (TextView) itemView.findViewById(R.id.txt);
            dyimg = (ImageView) itemView.findViewById(R.id.dyimg);
        }
    }

    public interface ImgItemsListener {
        void onImgClick();
    }
}
