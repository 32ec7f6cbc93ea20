/*
 * Static helpers for fetching images at a reduced size. loadBitmapFromNet opens an HTTP connection
 * with 10-second connect and read timeouts and reads the whole body into memory with
 * readInputStream. It then measures the image bounds, picks a sample factor with
 * calculateInSampleSize and decodes as RGB_565. Any exception is printed and the method returns
 * null.
 */
package com.drareto.Iplus.asyncimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageHelper {
    private static final String TAG = "ImageHelper";
    
	public static Bitmap loadBitmapFromNet(String urlString, int width, int height) {
	        
	        if(urlString==null || urlString.length()==0){
	            return null;
	        }
	        
	        HttpURLConnection con = null;
	        InputStream is = null;
	        BufferedInputStream buf = null;
	        Bitmap bm = null;
	
	        try {
	            con = (HttpURLConnection) new URL(urlString).openConnection();
	            con.setConnectTimeout(10000);
	            con.setReadTimeout(10000);
	            con.setDoInput(true);
	            con.setUseCaches(false);
	
	            is = con.getInputStream();
	            
	            int length = (int) con.getContentLength();
	            // Decoding happens only when the server reports a Content-Length; when the length
	            // is -1 (unknown), bm stays null.
	            if (length != -1) {
	                byte[] imgData = new byte[length];
	                // Reads the stream to its end, so the image is decoded twice from this array:
	                // once for bounds, once for pixels.
	                byte[] temp = readInputStream(is);
	                buf = new BufferedInputStream(is);
	                
	                BitmapFactory.Options op = new BitmapFactory.Options();
	                op.inJustDecodeBounds = true;
	                BitmapFactory.decodeByteArray(temp, 0, temp.length, op);
	                op.inSampleSize = calculateInSampleSize(op, width, height);
	                op.inJustDecodeBounds = false;
	                op.inPreferredConfig = Bitmap.Config.RGB_565;
	                op.inPurgeable = true;
	                op.inInputShareable = true;
	                bm = BitmapFactory.decodeByteArray(temp, 0, temp.length, op);
	                
	            }
	            is.close();
	            buf.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	
	        return bm;
	 }
     
    /**
     * Returns the smaller of the rounded height and width ratios, or 1 when either requested size
     * is 0 or the image fits within both. Example: an image 800 high and 1000 wide, requested at
     * 200×200, gives heightRatio round(4.0)=4 and widthRatio round(5.0)=5, so the result is 4 and
     * the image decodes to about 200×250.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize;
        }

        if (height > reqHeight || width > reqWidth) {

             final int heightRatio = Math.round((float) height / (float) reqHeight);
             final int widthRatio = Math.round((float) width / (float) reqWidth);
             inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
   }
    
    /**
     * Copies in 1 KB chunks until read returns -1. On an IOException, the bytes read so far are
     * returned, and the stream is not closed here.
     */
    public static byte[] readInputStream (InputStream istream){
          ByteArrayOutputStream bo = new ByteArrayOutputStream();  
          int result = 0;
          byte[] buffer = new byte[1024];
          try {
               while ((result = istream.read(buffer)) != -1) {
                    bo.write(buffer, 0, result);  
               }
          } catch (IOException e) {
               e.printStackTrace();
          }
          return bo.toByteArray();
    }
    
    
    
}
