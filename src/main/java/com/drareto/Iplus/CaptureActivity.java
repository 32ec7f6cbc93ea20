/*
 * Reads a QR code from an image picked from the gallery, then either opens it or hands it back to
 * the caller. initRecourse reads the "flage" extra and calls init, which launches the picker.
 * onActivityResult decodes the chosen image into frame, shows it and calls executeTask, which runs
 * DecodeImage and passes the text to parse. parse uses flage to decide whether to open a network
 * URL in a browsable app, show plain text under the frame, or return the text with RESULT_OK.
 * Tapping the album label repeats the whole pick-and-decode cycle.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.Interface.CaptureListeners;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.zxing.DecodeImage;
import com.google.zxing.Result;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫：识别取景帧里的二维码并交给能打开它的应用（与网页里长按“识别图中二维码”相同）。
 * 相机是设备，这里的帧源是相册：打开页面即去选一张图片作为取景帧，“相册”可重新选。
 * 启动时带 extra "flage"：为 "" 时直接打开识别出的链接（不是链接的文字显示在取景框下），否则把结果（"result"）返回给调用者。
 */
public class CaptureActivity extends PreActivity implements CaptureListeners, View.OnClickListener {
    /**
     * Request code that links the picker launched in init to the check in onActivityResult.
     */
    private static final int PICK_FRAME = 4101;
    private View view;
    /**
     * Image from the latest accepted pick; it is set to null when opening the picked stream throws
     * an IOException.
     */
    private Bitmap frame;
    private String flage;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.capture, null);
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.capture_album)).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        // Read before init so that parse knows the mode: an empty string means open or show, and
        // any other value means return the text.
        flage = getIntent().getExtras().getString("flage");
        init();
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    /**
     * 打开帧源（相册）
     */
    @Override
    public void init() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FRAME);
    }

    /**
     * 识别当前帧
     */
    @Override
    public void executeTask() {
        Result result = DecodeImage.handleQRCodeFormBitmap(frame);
        parse(result == null ? null : result.getText());
    }

    @Override
    public void parse(String result) {
        if (result == null) {
            AssistantUtil.ShowToast2(this, getString(R.string.a_capture_none), 500);
            return;
        }
        // In open mode, text that URLUtil.isNetworkUrl rejects (anything not http or https) stays
        // on screen and the page stays open, so another image can be picked.
        if ("".equals(flage) && !URLUtil.isNetworkUrl(result)) {
            ((TextView) view.findViewById(R.id.capture_hint)).setText(result);
            return;
        }
        if ("".equals(flage)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } else {
            // Any other flage, including a missing one, returns the raw text whether or not it is
            // a URL.
            setResult(RESULT_OK, new Intent().putExtra("result", result));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current frame and hint unchanged,
        // and no decode runs.
        if (requestCode == PICK_FRAME && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                frame = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                frame = null;
            }
            ((ImageView) view.findViewById(R.id.capture_frame)).setImageBitmap(frame);
            executeTask();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.capture_album:
                init();
                break;
        }
    }
}
