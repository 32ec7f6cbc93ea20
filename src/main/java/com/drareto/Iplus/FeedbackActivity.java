/*
 * Collects a categorized feedback report, with up to three optional photos, and posts it to the
 * server. Categories load in three levels: responses reaching backResult are posted to the
 * handler, where code 29 goes to parsemenu_one. That method builds the top tabs, fills the
 * second-level list or lays out tag chips, and auto-selects an entry so the next level is
 * requested. Chosen images are saved as JPEGs and shown in a three-cell grid. On submit, images
 * without a server path are uploaded one at a time, each upload result chaining to the next
 * through the handler. After the last upload, or at once when none is needed, executeTask posts
 * the form and parse shows the outcome in an in-layout dialog.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.Interface.AsyncTaskListeners;
import com.drareto.Iplus.customAdapter.FeedBackTwo_RecyAdapter;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.model.FeedBackMenu;
import com.drareto.Iplus.model.Keys;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.IplusAsyncTask;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;
import com.drareto.Iplus.widget.ObservableScrollView;
import com.drareto.Iplus.widget.ScrollLinearLayoutManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends PreActivity implements AsyncTaskListeners, UploadUtil.OnUploadProcessListener, PersonCenterNewFactory.PersonCenterListener, View.OnClickListener, ActionSheet.OnActionSheetSelected, ActionSheetNew.OnActionSheetSelected, DialogInterface.OnCancelListener, FeedBackTwo_RecyAdapter.feedmenuItemsListener, AdapterView.OnItemClickListener {
    /**
     * Root of the inflated layout; exitDialog, onClick and onResume find their views through it,
     * not through the activity.
     */
    private View view;
    /**
     * Progress dialog for a submit; parse dismisses it, and a failed upload cancels it.
     */
    private Dialog progressDialogs = null;
    private IplusAsyncTask executeAsyn = null;
    /**
     * Set to this in initView, so every executeTask call runs this activity's own implementation.
     */
    private AsyncTaskListeners mAsyncTaskListeners = null;
    private LinearLayout content;
    private LinearLayout l_phone;
    /**
     * Server image paths joined by "#"; getParamsAction rebuilds it before each submit.
     */
    private String hdfile = "";
    private ConvenienceGridView mGridView = null;
    private LinearLayout backlay;
    private ObservableScrollView scroll;
    /**
     * Read once in initView; it decides which contact views are shown and where getParamsAction
     * takes uid and contact from.
     */
    private String loginState;
    private LinearLayout menuLinerLayout;
    /**
     * Holds the entries of the latest category response; the three lists below keep each level's
     * entries separately.
     */
    private List<FeedBackMenu> splist;
    private List<FeedBackMenu> splist_one;
    private List<FeedBackMenu> splist_two;
    private List<FeedBackMenu> splist_three;
    /**
     * Ids of the selected first- and second-level categories; feedContent refuses to submit until
     * both are set.
     */
    private String parentLevel;
    private String sublevel;
    private TextView myc_summbit;
    private EditText editContent;
    private EditText phone;
    private LinearLayout linmore;
    private RecyclerView menu_two;
    private ScrollLinearLayoutManager onemang;
    private ScrollLinearLayoutManager twomanage;
    private FeedBackTwo_RecyAdapter menutwoadapter;
    /**
     * Index-aligned with splist_one: the label and underline view of each top tab, used to
     * highlight one tab and dim the rest.
     */
    private List<TextView> textlist;
    private List<View> viewlist;
    private LinearLayout linearLayoutLine;
    private PersonCenterNewFactory mFactory;
    /**
     * Server method that executeTask calls; getParamsAction and parse only act when it is
     * "IPlusUserFeedbackAdd".
     */
    private String methoe;
    /**
     * Server paths returned by successful uploads, in upload order, so entry k pairs with entry k
     * of imglistPath.
     */
    private List<String> pathList = null;
    /**
     * Local JPEG paths written by saveimg, in the same order as listbitmap.
     */
    private List<String> imglistPath = null;
    /**
     * Bitmaps shown in the grid; its size is the number of chosen images and decides which cell is
     * the add cell.
     */
    private List<Bitmap> listbitmap = null;
    private String picPath;
    /**
     * Output Uri given to the camera app and read back when request code 1 returns.
     */
    private Uri photoFile;
    private File tempFile;
    /**
     * Folder that saveimg writes its JPEG copies into.
     */
    private File mDir;
    /**
     * Grid position of the last tapped cell.
     */
    private int points = 0;
    /**
     * Labels for the image-source sheet, cleared and refilled each time it opens.
     */
    private List<String> titlelist = new ArrayList<>();
    /**
     * Selected tag texts built by gettag, each prefixed with "#".
     */
    private String tag;
    private LinearLayout ll_parent;
    /**
     * Position in imglistPath of the image currently being uploaded.
     */
    private int index = 0;
    /**
     * Set to "addimg" when the add cell is tapped; the handler stores an upload's server path only
     * while it holds that value.
     */
    private String imgtype;
    /**
     * Intent extra choosing which top category parsemenu_one selects first.
     */
    private String target;

    /**
     * Gives every third-level entry an unselected chip state ("0"); initAutoLL reads datas by the
     * same index, so this must run first.
     */
    private void initData() {
        datas.clear();
        for (int i = 0; i < splist_three.size(); i++) {
            Keys keys = new Keys();
            keys.setText(splist_three.get(i).getType());
            keys.setStatus("0");
            datas.add(keys);
        }
    }

    /**
     * Chip state per third-level entry: status "1" is selected, "0" is not; gettag reads it at
     * submit.
     */
    ArrayList<Keys> datas = new ArrayList<>();

    //初始化自动换行布局
    private void initAutoLL() {
        // Flows the chips into rows: each chip's measured width is deducted from the row's
        // remaining width, and a chip that doesn't fit retries in a new row. With maxLineWidth
        // 1000, chips 400 wide and 8dp = 24px, the first leaves 586, the second 172, and the third
        // doesn't fit, so it goes to a second row.
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                /** LayoutParams.FILL_PARENT 该常量已弃用。 请使用 LinearLayout.LayoutParams.MATCH_PARENT。 **/
                LinearLayout.LayoutParams.MATCH_PARENT,
                /** LayoutParams.WRAP_CONTENT Value for width, height or textAppearance parameters that indicates what the view should be just large enough to contain its content + padding. */
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Every row gets a 10dp top margin.
        params.setMargins(0, (int) dipToPx(10), 0, 0);
        ll.setLayoutParams(params);
        // Usable row width: screen minus 30dp and 10px, e.g. 1080 - 90 - 10 = 980 at density 3.
        float maxLineWidth = getScreenWidth() - dipToPx(30) - 10;
        float lastLineWidth = maxLineWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                /** LayoutParams.WRAP_CONTENT Value for width, height or textAppearance parameters that indicates what the view should be just large enough to contain its content + padding. */
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Chips after the first in a row get an 8dp left gap.
        layoutParams.setMargins((int) dipToPx(8), 0, 0, 0);
        boolean linebreak = false;//检测是否需要换行
        for (int i = 0; i < splist_three.size(); i++) {
            /***------------检测换行--------------------**/
            if (linebreak) {
                ll_parent.addView(ll);
                ll = new LinearLayout(this);
                ll.setLayoutParams(params);
                linebreak = false;
            }
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.menu_three_item, null);
            textView.setText(datas.get(i).getText());
            // Measuring with UNSPECIFIED gives the chip's natural width before it is attached to
            // any parent.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int final_i = i;
            // Tapping toggles the chip between the selected background with white text ("1") and
            // the plain background ("0").
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (datas.get(final_i).getStatus().equals("0")) {
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_back));
                        datas.get(final_i).setStatus("1");
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_back_no));
                        textView.setTextColor(getResources().getColor(R.color.hszt));
                        datas.get(final_i).setStatus("0");
                    }
                }
            });
            // A chip wider than a whole row closes the current row, sits alone in a new one, and
            // forces the next chip onto another row.
            if (maxLineWidth < textView.getMeasuredWidth()) {
                //新建布局
                ll_parent.addView(ll);
                ll = new LinearLayout(this);
                ll.setLayoutParams(params);
                ll.addView(textView);
                linebreak = true;
                continue;
            }
            // When the chip doesn't fit the remaining width, i-- makes the loop meet the same chip
            // again after the pending break opens a new row.
            if (lastLineWidth < textView.getMeasuredWidth()) {
                //截断旧布局
                linebreak = true;
                //跳出一次循环，i--一次
                i--;
                //重置剩余宽度
                lastLineWidth = maxLineWidth;
                continue;
            } else {
                // Deducts the chip width plus its 8dp gap, less 10px: a 400px chip at density 3
                // uses 400 + 24 - 10 = 414.
                lastLineWidth -= textView.getMeasuredWidth() + dipToPx(8) - 10;
            }
            // The first chip of a row keeps default params, so rows start flush left.
            if (ll.getChildCount() == 0) {
                ll.addView(textView);
            } else {
                textView.setLayoutParams(layoutParams);
                ll.addView(textView);
            }
        }
        // Removing first means addView never receives a row that is already attached to ll_parent.
        ll_parent.removeView(ll);
        ll_parent.addView(ll);
    }

    /**
     * dip（像素） 转 px（密度）
     *
     * @param dip
     */
    private float dipToPx(int dip) {
        // Converts through the display metrics, e.g. 8dp at density 3 gives 24px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * 获取屏幕的宽度（px）
     */
    private float getScreenWidth() {
        // Full display width in pixels, used as the base of the chip row width.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.feedback, null);
        // When the platform exposes a status bar height, the header gets that much top margin so
        // it sits below the bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");//头部下移状态栏的高度
        if (resourceId > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(layoutParams);
        }
        // Expects the launching intent to carry a "target" extra; parsemenu_one compares it with
        // "1" and "0".
        target = getIntent().getExtras().get("target").toString();
        splist = new ArrayList<>();
        splist_one = new ArrayList<>();
        splist_two = new ArrayList<>();
        splist_three = new ArrayList<>();
        // The factory runs its requests on the inherited task data and pool, which initRecourse
        // starts.
        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mFactory.setmCenterListener(this);
        ((TextView) view.findViewById(R.id.toolbar_title)).setText("意见反馈");
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        l_phone = (LinearLayout) view.findViewById(R.id.l_phone);
        editContent = (EditText) view.findViewById(R.id.editContent);
        phone = (EditText) view.findViewById(R.id.phone);
        myc_summbit = (TextView) view.findViewById(R.id.myc_summbit);
        myc_summbit.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.rightid)).setOnClickListener(this);
        loginState = mUtil.queryData(FeedbackActivity.this, "LoginStatus");
        mAsyncTaskListeners = this;
        // Logged-in users hide the manual phone field; guests lose the history button instead.
        if ("1".equals(loginState)) {
            l_phone.setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.rightid)).setVisibility(View.GONE);
        }
        mDir = mUtil.createFileDir(this, "headPortrait");
        // An empty parent id requests the top-level categories.
        getfeedbacktype("");
        scroll = (ObservableScrollView) view.findViewById(R.id.scroll);
        menuLinerLayout = (LinearLayout) view.findViewById(R.id.linearLayoutMenu);
        //第二级菜单
        onemang = new ScrollLinearLayoutManager(this);
        onemang.setOrientation(LinearLayoutManager.HORIZONTAL);
        menu_two = (RecyclerView) view.findViewById(R.id.menu_two);
        menu_two.setLayoutManager(onemang);
        // Nested scrolling is off so the enclosing layout handles scrolling.
        menu_two.setNestedScrollingEnabled(false);
        menu_two.setHasFixedSize(true);
        // Spacing of 2px over two columns with no outer edges; see GridSpacingItemDecoration.
        menu_two.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        // The adapter reports second-level taps to onItemClick(int, FeedBackMenu, int).
        menutwoadapter = new FeedBackTwo_RecyAdapter(0, FeedbackActivity.this);
        menutwoadapter.setItemsListener(this);
        menu_two.setAdapter(menutwoadapter);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        //图片适配
        LinearLayout gridViewLayout = (LinearLayout) view.findViewById(R.id.gridViewLayout);
        // The three-cell image grid; taps go to onItemClick(AdapterView, ...).
        mGridView = new ConvenienceGridView(FeedbackActivity.this);
        gridViewLayout.addView(mGridView.getView());
        ((GridView) mGridView.getView().findViewById(R.id.cs_gv)).setOnItemClickListener(this);
        //图片路径集合
        pathList = new ArrayList<>();
        imglistPath = new ArrayList<>();
        listbitmap = new ArrayList<>();
        return view;
    }

    @Override
    protected void initRecourse() {
        // Starts the pool that the factory's category requests run on.
        mUtil.AddActivityList(FeedbackActivity.this);
        poolManagernew.start();
    }

    /**
     * @param id 获取反馈分类
     */
    private void getfeedbacktype(String id) {
        // Configures the shared factory with method, GET and the pId parameter before init, so
        // each call replaces the previous request's settings. An empty id asks for the top level;
        // any other id asks for that category's children.
        PersonCenterNewFactory.FeedBackTYpe FeedBackType = mFactory.getFeedBackTYpe();
        List<NameValuePair> const1 = new ArrayList<NameValuePair>();
        const1.add(new BasicNameValuePair("pId", id));
        mFactory.setHQFS("GET");
        mFactory.setMethod("GetIPlusUserFeedbackCategory");
        mFactory.setParams(const1);
        FeedBackType.init();
    }

    /**
     * 提交时候显示的dialog
     */
    private Dialog ShowMyDialog() {
        // Starts the progress image's frame animation when it has one; the back key can cancel the
        // dialog, and onCancel does nothing.
        Dialog mDialog = new Dialog(this, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.window_layout, null);// 得到加载view
        ImageView img = (ImageView) v.findViewById(R.id.progressbar);// 得到progressbar控件
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        if (animationDrawable != null) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
        mDialog.setContentView(v);// 设置布局文件
        mDialog.setCanceledOnTouchOutside(false);// 点击弹窗外界不消失
        mDialog.setCancelable(true);
        return mDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.myc_summbit:
                // Nothing is sent until feedContent passes.
                if (feedContent()) {
                    if (listbitmap.size() > 0) {
                        // Images exist that have no server path yet, so they are uploaded before
                        // the form.
                        if (listbitmap.size() > pathList.size()) {
                            if (pathList.size() > 0) {
                                // Uploads resume at the first image without a server path: with
                                // three images and one path stored, index is 1 and images 1 and 2
                                // are sent.
                                index = pathList.size();
                            } else {
                                index = 0;
                            }
                            Log.e("imglistPath", "res====imglistPath==开始上传====" + index);
                            progressDialogs = ShowMyDialog();
                            progressDialogs.show();
                            // Message 0 makes the handler call toUploadFile for
                            // imglistPath[index].
                            handler.sendEmptyMessage(0);
                        } else {
                            // Every image already has a server path, so the form is posted
                            // directly.
                            progressDialogs = ShowMyDialog();
                            progressDialogs.show();
                            methoe = "IPlusUserFeedbackAdd";
                            mAsyncTaskListeners.executeTask();
                        }

                    } else {
                        progressDialogs = ShowMyDialog();
                        progressDialogs.show();
                        methoe = "IPlusUserFeedbackAdd";
                        mAsyncTaskListeners.executeTask();
                    }

                }
                break;
            case R.id.rightid:
                ((TextView) this.view.findViewById(R.id.rightid)).setClickable(false);
                intent = new Intent(FeedbackActivity.this, YLQListActivity.class);
                // The stored phone number serves as the history query id.
                bundle.putString("id", mUtil.queryData(FeedbackActivity.this, "Phone"));
                bundle.putString("name", "反馈历史");
                bundle.putString("method", "GetIPlusUserFeedbackLog");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.hdimg:
                // Opens the same image-source sheet as getcamera, without the permission check.
                List<String> titlelist = new ArrayList<>();
                titlelist.add("本地相册");
                titlelist.add("拍照");
                titlelist.add("取消");
                ActionSheetNew.showSheet(this, this, this, titlelist, "上传");
                break;
        }
    }

    /**
     * @return 反馈数据信息是否完善
     */
    private boolean feedContent() {
        // Checks run in order and the first failure shows its toast; the content check strips only
        // spaces, so "   " is rejected.
        if (parentLevel == null || parentLevel.equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请选择一级分类", 500);
            return false;
        } else if (sublevel == null || sublevel.equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请选择二级分类", 500);
            return false;
        } else if (editContent.getText().toString().replaceAll(" ", "").equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入反馈的内容", 500);
            return false;
        }
        return true;
    }

    @Override
    public void executeTask() {
        // A new task per submit, posting getParamsAction's list to the method named in methoe.
        executeAsyn = new IplusAsyncTask(FeedbackActivity.this, methoe);
        executeAsyn.setParams(getParamsAction());
        executeAsyn.setHQFS("POST");
        executeAsyn.executeTask();
    }

    @Override
    public void parse(String result) {
        // The progress dialog closes before the result is inspected, so it also closes when
        // parsing fails.
        progressDialogs.dismiss();
        try {
            if (methoe.equals("IPlusUserFeedbackAdd")) {
                // These short tokens and an empty array count as failure without JSON parsing;
                // text that isn't valid JSON ends in the empty catch with no message shown.
                if (result.equals("cp") || result.equals("ue") || result.equals("io") || result.equals("iat") || result.equals("[]")) {
                    exitDialog(getString(R.string.MyComutiSupers_bad), "errorts", 0);
                } else if (!"".equals(result)) {
                    JSONObject root = new JSONObject(result);
                    String data1 = root.get("code").toString();
                    // Only code "1" counts as success; its "ts" dialog finishes the screen when
                    // confirmed.
                    if ("1".equals(data1)) {
                        exitDialog(getString(R.string.Feedback_sucess), "ts", 0);
                    } else {
                        exitDialog(getString(R.string.MyComutiSupers_bad), "errorts", 0);
                    }
                } else {
                    exitDialog(getString(R.string.MyComutiSupers_bad), "errorts", 0);
                }
            }
        } catch (JSONException e) {
        }
    }

    public List<NameValuePair> getParamsAction() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Same view as editContent, looked up again here.
        EditText edit_feedback = (EditText) findViewById(R.id.editContent);
        if (methoe.equals("IPlusUserFeedbackAdd")) {
            // Refreshes tag from the chip states before it is added below.
            gettag();
            hdfile = "";
            // Joins server paths with "#": ["a", "b"] gives "a#b"; no images gives "".
            for (int j = 0; j < pathList.size(); j++) {
                if (j == 0) {
                    hdfile = pathList.get(j);
                } else {
                    hdfile = hdfile + "#" + pathList.get(j);
                }
            }
            //1：登陆状态 0：未登陆
            if ("1".equals(loginState)) {
                // Logged-in users send their stored uid and phone; guests send only the typed
                // phone.
                String uid = mUtil.queryData(FeedbackActivity.this, "Uid");
                params.add(new BasicNameValuePair("uid", uid));//会员id
                String phone_feed = mUtil.queryData(FeedbackActivity.this, "Phone");
                params.add(new BasicNameValuePair("contact", phone_feed));
            } else {
                String phone_feed = phone.getText().toString();
                params.add(new BasicNameValuePair("contact", phone_feed));
            }
            String parentLevel_feed = parentLevel;
            params.add(new BasicNameValuePair("parentLevel", parentLevel_feed));
            String sublevel_feed = sublevel;
            params.add(new BasicNameValuePair("sublevel", sublevel_feed));
            String tag_feed = tag;
            params.add(new BasicNameValuePair("tag", tag_feed));
            String deptId = tempDepId;
            params.add(new BasicNameValuePair("deptId", deptId));
            String imgurl = hdfile;
            params.add(new BasicNameValuePair("imgurl", imgurl));
            String content = edit_feedback.getText().toString();
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("tName", "社区1+1"));
        }
        Log.e("params", "params==========" + params);
        return params;
    }

    /**
     * Concatenates selected chips with a leading "#" each: chips "A" and "B" selected give "#A#B";
     * none gives "".
     */
    protected void gettag() {
        tag = "";
        for (int j = 0; j < datas.size(); j++) {
            if (datas.get(j).getStatus().equals("1")) {
                tag = tag + "#" + datas.get(j).getText();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish ends the screen; System.gc only requests a collection.
        finish();
        System.gc();
    }

    /**
     * 提示信息
     *
     * @param content
     */
    private void exitDialog(final String content, final String type, final int point) {
        // Shows the layout's built-in message panel; type decides what confirm does and whether
        // cancel shows: "ts" finishes, "imgsc" deletes image point, "errorts" only closes.
        Log.e("", "res====exitDialog()======" + type + content);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                    }
                                                                                }
        );
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(content);
        ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("ts")) {
                    onBackPressed();
                } else if (type.equals("imgsc")) {
                    // An image not yet uploaded has no server path, so pathList is trimmed only
                    // when it holds an entry at point.
                    if (pathList != null && pathList.size() > point) {
                        pathList.remove(point);
                    }
                    // imglistPath and listbitmap always grow together in saveimg, so both have an
                    // entry at point.
                    imglistPath.remove(point);
                    listbitmap.remove(point);
                    mGridView.getmAdapter().notifyDataSetChanged();
                }
                ((LinearLayout) FeedbackActivity.this.view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
            }
        });
        // Success and error panels offer only confirm; other types also get a cancel button that
        // just closes the panel.
        if (type.equals("ts") || type.equals("errorts")) {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LinearLayout) FeedbackActivity.this.view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Camera permission gate for the add-image cell. The system prompt is shown; when it is
     * blocked, the result handler points the user to settings. When permission is already
     * granted, the source sheet opens.
     */
    void Request() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED)) {
            // With a rationale due, API 23+ asks again for camera and storage; older versions go
            // straight to the sheet.
            if (ActivityCompat.shouldShowRequestPermissionRationale(FeedbackActivity.this, Manifest.permission.CAMERA)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        getcamera();
                    }
                } else {
                    getcamera();
                }
            } else {
                // No rationale: either the first request or a blocked permission;
                // onRequestPermissionsResult handles the blocked case.
                ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            getcamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (CAMERA) is checked. A denial with no rationale means the system
        // won't prompt again, so the user is sent to settings; a grant does nothing here, and the
        // next tap on the add cell opens the sheet.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(FeedbackActivity.this, Manifest.permission.CAMERA)) {
            mUtil.setPermission(FeedbackActivity.this, "应用缺乏必要的相机权限，请先您手动设置后，再次尝试", "0");
        }
    }

    private void getcamera() {
        // The sheet reports the chosen index to onClick(int): 0 gallery, 1 camera, 2 cancel.
        titlelist.clear();
        titlelist.add("本地相册");
        titlelist.add("拍照");
        titlelist.add("取消");
        ActionSheetNew.showSheet(this, this, this, titlelist, "上传");
    }

    @Override
    public void backResult(String res, int method)
            throws JSONException, Exception {
        // Moves the response onto the main thread, using the method code as the message type; code
        // 29 holds a category list.
        Message msg = Message.obtain();
        msg.what = method;
        msg.obj = res;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(int witch) {
        // Index 2 (cancel) matches no case and does nothing.
        switch (witch) {
            case 0:
                Intent i_gall = new Intent(Intent.ACTION_PICK);
                i_gall.setType("image/*");
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断系统版本
                    // Gallery requests use code 3 on KitKat and later and 0 before;
                    // onActivityResult treats both the same.
                    startActivityForResult(i_gall, 3);
                } else {
                    startActivityForResult(i_gall, 0);
                }
                break;
            case 1:// 手机拍照
                // Checked again because the sheet can also open from the hdimg click without
                // Request.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        openCamra();
                    }
                } else {
                    openCamra();
                }
                break;
        }
    }

    private void openCamra() {
        // API 29 and later write the photo into a fresh MediaStore entry; earlier versions use a
        // file under the public DCIM folder.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an app to handle the capture intent, nothing starts.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                photoFile = createImageUri();
                if (photoFile != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
                    // Lets the camera app write to the MediaStore Uri.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1);
                }
            }
        } else {
            // photoFile is kept so onActivityResult can decode the photo from it.
            photoFile = getOutputMediaFileUri();
            intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            startActivityForResult(intent, 1); // 采用ForResult打开
        }
    }

    private Uri createImageUri() {
        // Inserts an empty image row and returns its Uri, in external storage when mounted and
        // internal storage otherwise.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    //创建一个安全的Uri
    private Uri getOutputMediaFileUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(FeedbackActivity.this,
                    "com.drareto.Iplus.Cache",
                    getOutputMediaFile());
        } else {
            return Uri.fromFile(getOutputMediaFile());
        }
    }

    /**
     * Always targets DCIM/Iplus/pic.jpg. It returns null when the folder can't be made, and also
     * when isexitsPath reports that a file already exists.
     */
    private File getOutputMediaFile() {
        File mediaFile = null;
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String path = mediaStorageDir.getPath() + File.separator + "pic.jpg";
        try {
            boolean dirs = isexitsPath(path);
            if (true == dirs) {
                mediaFile = new File(path);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    /**
     * Splits on backslashes and creates each missing intermediate directory, pausing 1.5s after
     * each. It returns true when nothing exists at the rebuilt path.
     */
    public boolean isexitsPath(String filePath) throws InterruptedException {

        String slipPath[] = filePath.split("\\\\");
        StringBuffer path = new StringBuffer();
        for (int index = 0; index < slipPath.length; index++) {
            path.append(slipPath[index]).append("\\\\");
            File dir1 = new File(path.toString());
            if (slipPath.length - 1 == index) {
                continue;
            }
            if (!dir1.exists()) {
                dir1.mkdir();
                System.out.println("创建目录为：" + path.toString());
                Thread.sleep(1500);
            }

        }
        File file = new File(path.toString());
        return !file.exists();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the inherited method value and the returned intent.
        Log.e("", "res====onActivityResult======" + method + "==+VolHeadImg.jpg+" + data);
        switch (requestCode) {
            case 0:// 打开图库
                Log.e("IMAGE_REQUEST_CODE", "0" + picPath);
                if (data != null) {
                    Uri uri = data.getData();
                    saveimg(uri);
                }
                break;
            case 1:// 手机拍照
                // The camera writes to the EXTRA_OUTPUT Uri and may return no data, so the stored
                // photoFile is decoded, and only on RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    saveimg(photoFile);
                }
                break;
            case 3:
                // Gallery picks are not checked for RESULT_OK; a null intent is the only guard.
                if (data != null) {
                    Log.e("SELECT_PIC_KITKAT", "3" + data.getData());
                    saveimg(data.getData());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the picked image, writes a JPEG copy named by the current time into mDir, and adds
     * the bitmap and path to the grid lists. An unreadable Uri ends in the empty catch, so nothing
     * is added.
     */
    private void saveimg(Uri i) {
        ContentResolver resolver = getContentResolver();
        Bitmap bitmap = null;
        try {
            // 得到bitmap
            bitmap = BitmapFactory.decodeStream(resolver.openInputStream(i));
            // 以当前时间命名图片
            Calendar cd = Calendar.getInstance();
            String m = "";
            // Each field is zero-padded to two digits: month 7 gives "07", month 12 gives "12".
            if ((cd.get(Calendar.MONTH) + 1) < 10) {
                m = "0" + (cd.get(Calendar.MONTH) + 1);
            } else {
                m = "" + (cd.get(Calendar.MONTH) + 1);
            }
            String d = "";
            if (cd.get(Calendar.DATE) < 10) {
                d = "0" + cd.get(Calendar.DATE);
            } else {
                d = "" + cd.get(Calendar.DATE);
            }
            String h = "";
            if (cd.get(Calendar.HOUR_OF_DAY) < 10) {
                h = "0" + cd.get(Calendar.HOUR_OF_DAY);
            } else {
                h = "" + cd.get(Calendar.HOUR_OF_DAY);
            }
            String min = "";
            if (cd.get(Calendar.MINUTE) < 10) {
                min = "0" + cd.get(Calendar.MINUTE);
            } else {
                min = "" + cd.get(Calendar.MINUTE);
            }
            String s = "";
            if (cd.get(Calendar.SECOND) < 10) {
                s = "0" + cd.get(Calendar.SECOND);
            } else {
                s = "" + cd.get(Calendar.SECOND);
            }
            // Year plus the padded fields forms a 14-digit name, so two saves within one second
            // share a file name.
            String name = cd.get(Calendar.YEAR) + m + d + h + min + s;
            tempFile = new File(mDir.getPath(), name + ".jpg");
            if (null != bitmap) {
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                    // Re-encodes at JPEG quality 80, whatever the source format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Bitmap and path are appended together, keeping both lists index-aligned for deletion
            // and upload.
            listbitmap.add(bitmap);
            picPath = tempFile.getPath();
            imglistPath.add(picPath);
            Log.e("imglistPath", "res====imglistPath==添加图片====" + picPath);
            mGridView.getmAdapter().notifyDataSetChanged();
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Created on the main thread with the activity, so every callback routed here updates views on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 sends imglistPath[index].
                    toUploadFile();
                    break;
                case 1:
                    try {
                        // arg1 carries the upload responseCode; only 1 is read as a completed
                        // request.
                        String str = msg.arg1 + "";
                        if (str.equals("1")) {
                            JSONObject job = new JSONObject(msg.obj + "");
                            String result = job.optString("detail").toString();
                            if (job.optString("code").toString().equals("1")) {
                                // Strips the first and last characters of detail: "[{...}]"
                                // becomes "{...}", which is then parsed for imgPath.
                                result = result.substring(1, result.length() - 1);
                                JSONObject job2 = new JSONObject(result);
                                if (imgtype.equals("addimg")) {
                                    pathList.add(job2.optString("imgPath").toString());
                                }
                                // More images left: advance and upload the next. With three
                                // images, index goes 0, 1, 2, and after the third the form is
                                // posted.
                                if (index < imglistPath.size() - 1) {
                                    index = index + 1;
                                    Log.e("imglistPath", "res====imglistPath==上传====" + index + imglistPath.get(index));
                                    handler.sendEmptyMessage(0);
                                } else {
                                    methoe = "IPlusUserFeedbackAdd";
                                    mAsyncTaskListeners.executeTask();
                                }
                            } else {
                                // On failure index is left unchanged, so the next submit starts
                                // again at pathList.size(), the failed image.
                                progressDialogs.cancel();
                                Log.e("imglistPath", "res====imglistPath==上传失败====" + index + imglistPath.get(index));
                                AssistantUtil.ShowToast2(FeedbackActivity.this, "第" + (index + 1) + "张图片：" + job.optString("message"), 500);
                            }
                        } else {
                            progressDialogs.cancel();
                            AssistantUtil.ShowToast2(FeedbackActivity.this, "第" + (index + 1) + "张图片上传失败", 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Upload start and progress messages are received but not shown.
                case 2:
                    break;
                case 3:
                    break;
                // Code 29 carries a category list from backResult.
                case 29:
                    Log.e("res", (String) msg.obj);
                    parsemenu_one((String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The level of the first entry decides which menu the response fills; an empty list or invalid
     * JSON changes nothing visible.
     */
    private void parsemenu_one(String result) {
        try {
            splist.clear();
            splist = mDataUtil.parseXxfkType(new JSONObject(result));
            if (splist.size() > 0) {
                // Level 1 builds one tab per entry in menuLinerLayout, each with its own click
                // listener.
                if (splist.get(0).getLevel().equals("1")) {
                    splist_one.clear();
                    splist_one.addAll(splist);
                    textlist = new ArrayList<>();
                    viewlist = new ArrayList<>();
                    for (int i = 0; i < splist_one.size(); i++) {
                        View view = getLayoutInflater().inflate(R.layout.menu_one, null);
                        final TextView textView = (TextView) view.findViewById(R.id.text);
                        final View view_ym = view.findViewById(R.id.view);
                        LinearLayout ll_text = (LinearLayout) view.findViewById(R.id.ll_text);
                        textView.setText(splist_one.get(i).getType());
                        textlist.add(textView);
                        viewlist.add(view_ym);
                        final int m = i;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Highlights the tapped tab, stores its id as parentLevel and
                                // requests its children; every other tab is dimmed and loses its
                                // underline.
                                for (int j = 0; j < textlist.size(); j++) {
                                    if (j == m) {
                                        parentLevel = splist_one.get(m).getId();
                                        getfeedbacktype(splist_one.get(m).getId());
                                        textlist.get(j).setTextColor(getResources().getColor(R.color.ztys));
                                        viewlist.get(j).setVisibility(View.VISIBLE);
                                    } else {
                                        textlist.get(j).setTextColor(0xff696969);
                                        viewlist.get(j).setVisibility(View.GONE);
                                    }
                                }
                                // Scrolls so the tab sits near the middle: tab 3 on a 1080px
                                // screen scrolls to 960 - 540 = 420.
                                scroll.smoothScrollTo(m * 320 - getResources().getDisplayMetrics().widthPixels / 2, 0);
                                // Old chips are cleared at once; the next level-3 response
                                // rebuilds them.
                                ll_parent.removeAllViews();
                                datas.clear();
                                splist_three.clear();
                            }
                        });
                        LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        menuLinerLayout.addView(view, para2);
                    }
                    // "1" selects the tab with id "1004", "0" the first tab; any other value
                    // selects none, so no second level loads until a tab is tapped.
                    if (target.equals("1")) {
                        for (int i = 0; i < splist_one.size(); i++) {
                            if (splist_one.get(i).getId().equals("1004")) {
                                textlist.get(i).setTextColor(getResources().getColor(R.color.ztys));
                                viewlist.get(i).setVisibility(View.VISIBLE);
                                getfeedbacktype(splist_one.get(i).getId());
                                parentLevel = splist_one.get(i).getId();
                            }
                        }
                    } else if (target.equals("0")) {
                        textlist.get(0).setTextColor(getResources().getColor(R.color.ztys));
                        viewlist.get(0).setVisibility(View.VISIBLE);
                        getfeedbacktype(splist_one.get(0).getId());
                        parentLevel = splist_one.get(0).getId();
                    }
                } else if (splist.get(0).getLevel().equals("2")) {
                        // Level 2 fills the horizontal list, marks the first entry, stores it as
                        // sublevel and requests its tags, so a tab tap loads all three levels.
                        splist_two.clear();
                        splist_two.addAll(splist);
                        menutwoadapter.setpost(0);
                        menutwoadapter.setList(splist_two);
                        sublevel = splist_two.get(0).getId();
                        getfeedbacktype(splist_two.get(0).getId());
                } else if (splist.get(0).getLevel().equals("3")) {
                    // Level 3 replaces the chip states and rebuilds the chip rows.
                    datas.clear();
                    splist_three.clear();
                    splist_three.addAll(splist);
                    initData();
                    initAutoLL();
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Back-key cancel of the progress dialog needs no extra work here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Routed to handler message 1 so the next upload or the form submit starts on the main
        // thread.
        Message msg = Message.obtain();
        Log.e("", "res========responseCode==" + message + "==" + responseCode);
        msg.what = 1;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }


    /**
     * Sends imglistPath[index] under the form field "pic.jpg" with no extra parameters; the result
     * returns through onUploadDone.
     */
    private void toUploadFile() {
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        String fileKey = "pic.jpg";
        HashMap<String, String> params = new HashMap<>();
        String url = "https://www.community-app.example/api/appapisecure/DoWebuploaderImage";
        uploadUtil.uploadFile(imglistPath.get(index), fileKey, url, params);
    }

    @Override
    protected void handlerPassMsg(int allLength, int method, Object Response) {


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch down outside the focused EditText hides the keyboard; the event is still
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the field's window bounds: a field at left 40, top 300, 200 wide and
     * 50 high keeps the keyboard for a touch at (100, 320) and hides it for (100, 400); edges
     * count as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                     && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // No focused window token means no keyboard to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        // Progress goes to handler message 3, which ignores it.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        // File size goes to handler message 2, which ignores it.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    //点击二级目录
    @Override
    public void onItemClick(int position, FeedBackMenu feedBackMenu1, int witchitem) {
        // Marks the tapped entry, clears the old tags, stores the new sublevel and requests its
        // tags.
        menutwoadapter.setpost(position);
        datas.clear();
        splist_three.clear();
        ll_parent.removeAllViews();
        sublevel = feedBackMenu1.getId();
        getfeedbacktype(feedBackMenu1.getId());
    }

    //扩展GridView:
    private class ConvenienceGridView {
        /**
         * Wraps the inflated grid layout and its adapter so the activity can add the view and
         * refresh cells after image changes.
         */
        private LayoutInflater mInflater = null;
        private GridView lv = null;
        private CustomAdapter mAdapter = null;
        private View view;

        public ConvenienceGridView(Context context) {
            mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.gridview, null);
            lv = (GridView) view.findViewById(R.id.cs_gv);
            mAdapter = new CustomAdapter();
            lv.setAdapter(mAdapter);
            // The adapter reads listbitmap from the activity, so notifyDataSetChanged is enough to
            // redraw after saveimg or a deletion.
            mAdapter.notifyDataSetChanged();
        }

        public View getView() {
            return view;
        }

        public CustomAdapter getmAdapter() {
            return mAdapter;
        }

        /**
         * 扩展BaseAdapter
         **/
        public class CustomAdapter extends BaseAdapter {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                //GridView显示3个图片
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Always three cells: those below the image count show the bitmap and a delete
                // button, the one at the count shows the add icon, any later one is blank. With
                // one image, cell 0 is the photo, cell 1 is add, cell 2 is empty.
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.grid_discuss_items, null);
                    holder = new ViewHolder();
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    holder.cancle = (ImageView) convertView.findViewById(R.id.cancle);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (listbitmap.size() > position) {
                    holder.img.setImageBitmap(listbitmap.get(position));
                    holder.cancle.setVisibility(View.VISIBLE);
                    holder.cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion goes through the confirm panel; the lists are only trimmed
                            // when the user confirms.
                            exitDialog("是否删除图片", "imgsc", position);
                        }
                    });
                } else {
                    holder.cancle.setVisibility(View.GONE);
                    if (position < 3 && position == listbitmap.size()) {
                        holder.img.setImageDrawable(getResources().getDrawable(R.drawable.add_img_zf));
                    } else {
                        holder.img.setImageDrawable(null);
                    }
                }
                return convertView;
            }

            /**
             * ViewHolder.
             */
            public class ViewHolder {
                private ImageView img;
                private ImageView cancle;
            }

        }
    }

    //GridView图片按钮点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add cell reacts; taps on photos or blank cells do nothing.
        points = position;
        if (position < 3 && position == listbitmap.size()) {
            if (listbitmap.size() < 3) {
                // imgtype marks uploads from this path so the handler keeps their server paths;
                // Request then gates the camera permission.
                imgtype = "addimg";
                Request();
            } else {
                AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
            }
        }
    }


    @Override
    public void onResume() {
        // Re-enables the history button that onClick disabled before starting the history screen.
        super.onResume();
        ((TextView) view.findViewById(R.id.rightid)).setClickable(true);
    }


    //设置分割线的大小
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Splits spacing across columns so each gap totals spacing. Here spanCount is 2 and
         * spacing 2 without edges: column 0 gets left 0 and right 1, column 1 gets left 1 and
         * right 0, and positions from 2 on get a top of 2.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position modulo spanCount gives the column: position 5 with two columns is column 1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
