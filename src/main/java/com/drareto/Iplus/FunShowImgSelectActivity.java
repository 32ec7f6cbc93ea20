/*
 * A multi-select picker over the device's MediaStore images, with an optional camera tile.
 * openActivity starts it with maxCount and showCamera. initView builds a three-column grid, and
 * initRecourse asks for the read permission, whose grant leads loadImages to fill imgList.
 * SelectAdapter maps grid positions onto imgList, shifted by one when the camera tile takes
 * position 0, and toggles paths in selectList up to maxCount. commit returns selectList as
 * "select_result", and a photo taken with the camera is appended to selectList and committed at
 * once.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drareto.Iplus.util.AssistantUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册多选：列出设备中的图片（MediaStore），最多勾选 maxCount 张，
 * 点“完成”后把选中的文件路径以 ArrayList<String> extra "select_result" 交回调用方。
 * showCamera 为 true 时第一格是“拍照”，拍好的照片直接作为结果交回。
 */
public class FunShowImgSelectActivity extends PreActivity implements View.OnClickListener {

    /**
     * The first two request codes are matched in onRequestPermissionsResult, and the third in
     * onActivityResult.
     */
    private static final int REQUEST_READ = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_CAMERA = 3;

    private View view;
    private int maxCount;
    private boolean showCamera;
    /**
     * Image paths, newest first. loadImages rebuilds the list from scratch each time it runs.
     */
    private List<String> imgList = new ArrayList<String>();
    /**
     * Selected paths in tap order, and exactly the list that is sent back. Both the grid and the
     * camera tile keep its size at or below maxCount.
     */
    private ArrayList<String> selectList = new ArrayList<String>();
    private SelectAdapter mAdapter;
    /**
     * The file the camera app writes to. It is set just before the capture starts and checked for
     * existence when the result returns.
     */
    private File cameraFile;

    /**
     * Entry point for callers. The selection arrives in the caller's onActivityResult under
     * requestCode.
     */
    public static void openActivity(Activity activity, int requestCode, int maxCount, boolean showCamera) {
        Intent intent = new Intent(activity, FunShowImgSelectActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("showCamera", showCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.funshow_select, null);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(layoutParams);
        }
        // With no extras, the limit defaults to 9 images and there is no camera tile.
        maxCount = getIntent().getIntExtra("maxCount", 9);
        showCamera = getIntent().getBooleanExtra("showCamera", false);
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.commit)).setOnClickListener(this);
        RecyclerView target = (RecyclerView) view.findViewById(R.id.select_target);
        // Three columns, matching the width/3 square cells built in onCreateViewHolder.
        target.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectAdapter();
        target.setAdapter(mAdapter);
        // Shows the starting count, for example "完成(0/9)" with the default limit.
        setCommitText();
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        // API 33 and later use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
        String read = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, read) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{read}, REQUEST_READ);
        }
    }

    /**
     * 按加入时间从新到旧读出设备中的图片路径。
     */
    private void loadImages() {
        imgList.clear();
        // Queries only the DATA column (the file path) for rows whose SIZE is above 0, sorted by
        // DATE_ADDED from newest to oldest.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with a null path or a file no longer on disk, so the list holds only
                // paths that existed at load time.
                if (path != null && new File(path).exists()) {
                    imgList.add(path);
                }
            }
            cursor.close();
        }
        // The empty-state view appears only when there are no images and no camera tile, because
        // the camera tile alone still gives the grid a cell.
        view.findViewById(R.id.nodatatsy).setVisibility(imgList.size() == 0 && !showCamera ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_READ) {
            if (granted) {
                loadImages();
            } else {
                AssistantUtil.ShowToast2(this, "没有读取相册的权限", 500);
                view.findViewById(R.id.nodatatsy).setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION && granted) {
            openCamera();
        }
    }

    private void openCamera() {
        // Requests the permission and returns. When the permission is granted, the handler calls
        // openCamera again, and this time the check passes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // Milliseconds in the name keep successive shots in the app's external Pictures directory
        // from overwriting each other.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera" + System.currentTimeMillis() + ".jpg");
        // The camera app receives a FileProvider content Uri, with write permission, instead of a
        // file path. The authority must match a FileProvider declared for the app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            AssistantUtil.ShowToast2(this, "没有可用的相机", 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing file is ignored and the picker stays open. A good photo
        // is appended to any paths already ticked, and everything is returned together.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            selectList.add(cameraFile.getAbsolutePath());
            commit();
        }
    }

    private void setCommitText() {
        ((TextView) view.findViewById(R.id.commit)).setText("完成(" + selectList.size() + "/" + maxCount + ")");
    }

    /**
     * Also runs with an empty selectList, in which case the caller gets RESULT_OK with an empty
     * list.
     */
    private void commit() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", selectList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                commit();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 调用方在 onActivityResult 里直接读 intent 的 extra，所以取消时也带一个空 intent
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    private class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

        /**
         * Number of cells before the first image: 1 with the camera tile, otherwise 0.
         */
        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // For example, 20 images with the camera tile make 21 cells.
            return imgList.size() + offset();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.funshow_select_items, parent, false);
            // 每行三格，正方形
            ViewGroup.LayoutParams params = item.getLayoutParams();
            // One third of the screen width; for example, 1080 px gives 360 px squares.
            params.width = getResources().getDisplayMetrics().widthPixels / 3;
            params.height = params.width;
            item.setLayoutParams(params);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Camera tile: shows the text, hides the checkbox and clears any image left on a
            // recycled holder.
            if (showCamera && position == 0) {
                holder.txt.setVisibility(View.VISIBLE);
                holder.check.setVisibility(View.GONE);
                holder.img.setImageDrawable(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses to open the camera when the selection is already full, because
                        // the photo would be added on top of it.
                        if (selectList.size() >= maxCount) {
                            AssistantUtil.ShowToast2(FunShowImgSelectActivity.this, "最多只能选择" + maxCount + "张", 500);
                        } else {
                            openCamera();
                        }
                    }
                });
                return;
            }
            // Shifted by offset; for example, with the camera tile, position 1 maps to imgList
            // index 0.
            final String path = imgList.get(position - offset());
            holder.txt.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            // The check state is recomputed from selectList on every bind, so a recycled holder
            // does not show another image's tick.
            holder.check.setChecked(selectList.contains(path));
            Glide.with(FunShowImgSelectActivity.this).load(path).into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking is always allowed, but ticking is allowed only while the selection
                    // is below maxCount.
                    if (selectList.contains(path)) {
                        selectList.remove(path);
                    } else if (selectList.size() < maxCount) {
                        selectList.add(path);
                    } else {
                        AssistantUtil.ShowToast2(FunShowImgSelectActivity.this, "最多只能选择" + maxCount + "张", 500);
                    }
                    // Updates just this checkbox and the count instead of notifying the adapter.
                    holder.check.setChecked(selectList.contains(path));
                    setCommitText();
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView txt;
            private CheckBox check;

            ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                txt = (TextView) itemView.findViewById(R.id.txt);
                check = (CheckBox) itemView.findViewById(R.id.check);
            }
        }
    }
}
