/*
 * Shows one grid member's avatar, name, phone, area and description, all read from the extras that
 * GridMemberRecycActivity puts in the launching intent. initView inflates the layout and keeps the
 * views, and initRecourse then fills them, so it depends on initView having run first. The avatar
 * loads through Glide, and the loaded bitmap is redrawn into a circle with a white ring. The call
 * button opens an in-layout confirm overlay, and its confirm action starts the dialer for the same
 * phone extra.
 */
package com.drareto.Iplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drareto.Iplus.util.AssistantUtil;

/**
 * 用于显示 网格成员 的头像 以及对应的基本信息
 */
public class GridMemberDetail extends BaseActivity implements View.OnClickListener {
    private View view;
    private ImageView avatar;
    private TextView gName, gPhone, gServer, gDesc;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.grid_detail, null);

        // getIdentifier returns 0 when the platform has no such dimen, so the header keeps its
        // layout position in that case.
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { // 根据资源ID获取响应的尺寸值
            // title的高度撑到status bar的高度
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pushes the header down by exactly the status bar height, so the title is not drawn
            // under a full-screen status bar.
            params1.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout ra = (RelativeLayout) view.findViewById(R.id.rahead);
            ra.setLayoutParams(params1);
        }

        // 初始化标题栏
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getString(R.string.griddel_title));
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        avatar = (ImageView) findView(R.id.gAvatar, view);
        gName = (TextView) findView(R.id.name, view);
        gPhone = (TextView) findView(R.id.phone, view);
        gServer = (TextView) findView(R.id.adress, view);
        gDesc = (TextView) findView(R.id.dec, view);

        ImageView mBoot = (ImageView) view.findViewById(R.id.boot);
        mBoot.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        // Passes R.drawable.user_headlist as the bordercolor argument, which is used as the
        // placeholder and error image, and 0 as the ring width.
        poolManagernew.start();

        // 本地工具方法提供
        loadCirclePic(this, getIntent().getExtras().getString("GridHeaderImg"), avatar,
                R.drawable.user_headlist, 0);
        String name = getIntent().getExtras().getString("name");
        String phone = getIntent().getExtras().getString("phone");
        String serve = getIntent().getExtras().getString("area");
        String desc = getIntent().getExtras().getString("desc");

        // Compares against the text "null" rather than a null reference; in that case the name
        // view keeps whatever its layout shows.
        if (!name.equals("null")) {
            gName.setText(name);
        }
        gPhone.setText(phone);
        gServer.setText(serve);
        // The description may carry HTML markup, so it is rendered as styled text rather than
        // shown raw.
        Spanned ht = Html.fromHtml(desc);
        gDesc.setText(ht);
    }

    // 圆角处理方式二
    private void loadCirclePic(final Context context, String requestPath, final ImageView imageView,
                               final int bordercolor, final int borderWidthHalf){
        // Skips starting a Glide load for an activity that is already closing.
        if(((Activity)context).isFinishing())
            return;

        Glide.with(context)
                .load(requestPath)
                .asBitmap()
                .placeholder(bordercolor)
                .error(bordercolor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源
                .into(new BitmapImageViewTarget(imageView){
                    // Overriding setResource replaces Glide's default bitmap assignment, so the
                    // view only ever shows the rounded drawable.
                    @Override
                    protected void setResource(Bitmap resource){
                        imageView.setImageDrawable(createRoundImageWithBorder(context, resource, borderWidthHalf));
                    }
                });
    }

    // 获取圆角Bitmap的第二种方式。 其中参数borderWidthHalf 表示边框的宽度
    private Drawable createRoundImageWithBorder(Context context, Bitmap bitmap, int borderWidthHalf) {

        //源bitmap的宽/高
        int bitmapWidth = bitmap.getWidth();
        // Worked example: a 200x150 bitmap with borderWidthHalf 0 gives min 150 and a 150x150
        // canvas.
        int bitmapHeight = bitmap.getHeight();
        //将边长较短的作为最终画布的直径
        int min = Math.min(bitmapWidth, bitmapHeight);
        //最终图像的宽高
        int width = min + borderWidthHalf ;
        int height = min + borderWidthHalf;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Offsets centre the source on the square canvas. In the 200x150 example the bitmap is
        // drawn at (-25, 0), which crops 25 px from each side of the wider edge. The second offset
        // uses width, which equals height here.
        canvas.drawBitmap(bitmap, (width - bitmapWidth)/2, (width - bitmapHeight)/2, null);

        //绘制边框
        Paint paint1 = new Paint();
        paint1.setAntiAlias(false);
        paint1.setStyle(Paint.Style.STROKE);
        // A stroke width of 0, as the only caller passes, draws Android's one-pixel hairline
        // rather than no ring at all.
        paint1.setStrokeWidth(borderWidthHalf);
        Log.e("borderWidthHalf", "borderWidthHalf===" + borderWidthHalf);
        paint1.setColor(Color.WHITE);
        // The ring is centred on the square canvas with radius width/2, so half its stroke falls
        // outside the canvas and is clipped.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, width / 2, paint1);

        RoundedBitmapDrawable roundedBitmapDrawable =  RoundedBitmapDrawableFactory.create(context.getResources(), output);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        // setCircular clips the drawable to a circle of the canvas's shorter side, which hides the
        // square corners left by drawBitmap.
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.boot:
                // The "ts" type is what makes exitDialog show and wire the confirm button.
                exitDialog("拨打电话", "ts");
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Drops the reference to the inflated root before finishing. Any later exitDialog call
        // needs that root, because it looks every view up through it.
        super.onBackPressed();
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }

    private void exitDialog(String mess, String tp) {
        // The empty listener makes the overlay consume taps, so touches do not reach the views
        // beneath it while it is shown.
        Log.e("", "res====exitDialog()======" + tp + mess);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(mess);
        // Only the "ts" type gets a working confirm button; otherwise only the message and cancel
        // button are shown.
        if (tp.equals("ts")) {
            ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. The outer field is reached as GridMemberDetail.this.view
                    // because the click parameter named view hides it.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + getIntent().getExtras().getString("phone")));
                    startActivity(intent);
                    ((LinearLayout) GridMemberDetail.this.view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        }
        ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayout) findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
            }
        });
    }
}
