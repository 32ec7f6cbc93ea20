/*
 * Round-trips a QR code. ZXing's QRCodeWriter encodes a URL into a 200×200 matrix, the test paints
 * the matrix into an ARGB bitmap, and DecodeImage.handleQRCodeFormBitmap must return the exact
 * text.
 */
package com.drareto.Iplus.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.drareto.Iplus.zxing.DecodeImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading a QR code out of a web page's image (WebActivity, HDWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class DecodeImageTest {

    @Test
    public void decodesQrBitmap() throws Exception {
        String text = "https://example.org/hd?id=42";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The pixel array is row-major (index y*200+x), while BitMatrix.get takes x first,
                // so the painted image keeps the matrix's orientation.
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        assertEquals(text, DecodeImage.handleQRCodeFormBitmap(bitmap).getText());
    }
}
