/*
 * Drives one screen that serves several create and edit forms (organizations, activities, briefs,
 * public notices, discussions, proposals and discussion results), chosen by the "method" string in
 * the launching Intent's extras. initView inflates the matching layout and wires listeners,
 * initRecourse builds a CreatFactory and fires whatever first load that mode needs, and initData
 * attaches the dropdown spinners. Server replies come back through backResult, which mostly
 * forwards them as Messages to handler for filling the form or opening a result overlay.
 * Submitting runs vlidatEditContent and then executeTask, which packs form fields into name/value
 * pairs under the same method name. Pictures and videos travel a separate chain: a tap sets
 * imgflage, a permission check opens an action sheet, onActivityResult crops or saves the file as
 * avatar.jpg, and handler uploads it through UploadUtil and stores the returned server path in the
 * field that imgflage names.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.drareto.Iplus.customAdapter.CustomSpinner;
import com.drareto.Iplus.customAdapter.HDModelAdapter;
import com.drareto.Iplus.factory.CreatFactory;
import com.drareto.Iplus.lbs.MyLocationListener;
import com.drareto.Iplus.model.HDModel;
import com.drareto.Iplus.model.STLY;
import com.drareto.Iplus.model.Sqsts;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.IDCardValidate;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;
import com.drareto.Iplus.widget.MyEditText;
import com.drareto.Iplus.widget.PhotoUtils;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners for factory replies (backResult), upload progress and completion,
 * series-session row taps, dialog cancel and both action-sheet types; View.OnClickListener's
 * onClick(View) and the action sheet's onClick(int) share a name but differ by parameter, so taps
 * on views and sheet choices arrive in different methods.
 */
public class CreadSTActivity extends PreActivity implements View.OnClickListener, CreatFactory.CreatListener,
        UploadUtil.OnUploadProcessListener, HDModelAdapter.ItemsListener, DialogInterface.OnCancelListener, ActionSheetNew.OnActionSheetSelected, ActionSheet.OnActionSheetSelected {
    /**
     * Callback pair with a granted and a denied outcome, the type of mRequestPermissionCallBack.
     */
    interface RequestPermissionCallBack {
        void granted();
        void denied();
    }
    /**
     * Organizations returned by the admin-permission reply; its order matches the names added to
     * stlists, so the spinner position stored in stId indexes both lists.
     */
    private List<Sqsts> stlist;
    /**
     * Latitude, longitude and address all start empty; the validators treat empty latitude
     * together with empty address as a failed location fix and open the retry prompt.
     */
    private String signLatitude = "";//选择活动纬度位置
    private String signLongitude = "";//选择活动经度位置
    private String addressStr = "";//选择活动地址
    private ImageView stzj, hdimg, stlogo, sfzzm, sfzfm, stxc;
    private com.drareto.Iplus.customAdapter.CustomSpinner cuspinnr, hdfwc, keyc, hdxzc, hdtypec;
    private LinearLayout linspinner, key, voll, hdfl, hdxz, hdfw;
    private EditText stname, stmd, stlxrId, peopleNum, timeLength, volunteersNum, stadress, liabilityMsg, regNumber;
    private TextView hdadress;
    /**
     * Chosen position in the owning-organization spinner; -1 means nothing chosen, which
     * vlidatEditContent rejects for activity creation.
     */
    private int stId=-1;
    private MyEditText myEditText;

    /**
     * years holds the date as yyyy-MM-dd and data the time as HH:mm; the initial defaults and the
     * time picker dialog both write them, and the picker's confirm joins them with a space into a
     * time field.
     */
    private String years;
    private String data;
    private CreatFactory mFactory;
    /**
     * Rebuilt at the start of every executeTask call and then handed to mFactory, so values from
     * an earlier request never leak into the next.
     */
    private List<NameValuePair> params;
    /**
     * Selected dropdown values; an empty string means nothing chosen, which the validators reject
     * for hdxzs and hdfws.
     */
    private String hdxzs = "";
    private String hdfws = "";
    private String hdxztype = "";
    private String keys = "";

    /**
     * Labels shown by the spinners: splist is filled from territory replies, stlists from
     * organization names, and the service target, nature and category lists are fixed in initView.
     */
    private List<String> splist, hdfwlist, hdxzlist, hdtypelist, stlists;
    private List<STLY> tslist = null;
    /**
     * Sessions of a series activity, shown in the RecyclerView and edited through addmess,
     * editmess and onItemClick; for series submissions every session field is sent as a '#'-joined
     * list over these entries.
     */
    private List<HDModel> hdlist = null;

    private HDModelAdapter hdapter;
    /**
     * Position in hdlist of the session loaded for editing; reset to -1 after any add, edit or
     * category change.
     */
    private int hdid;
    //图片
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/pic.jpg");
    /**
     * Where the camera writes its photo; set in openCamra and read back when request code 1
     * returns.
     */
    private Uri imageUri;
    /**
     * Local path of the file the next image upload sends; every assignment points it at avatar.jpg
     * inside mDir.
     */
    private String picPath;
    /**
     * Server paths of uploaded files, filled from upload replies and sent as request fields; an
     * empty value means nothing uploaded, which validation checks. hdtype starts as the
     * single-session category, matching the category spinner's initial title.
     */
    private String logofile = "", zjfile = "", hdfile = "",stxcfile = "", sjtype = "", sfzzfile = "" ,insterimg = "", hdtype = "单场活动",
            sfzffile = "", vidopath = "",vediourl = "";
    /**
     * File URI of avatar.jpg that the cropper writes into; request code 6 reads the cropped bitmap
     * back from it.
     */
    private Uri cropImageUri;
    /**
     * Folder made in initView that holds the temporary avatar.jpg used for crops, picked pictures
     * and video thumbnails.
     */
    private File mDir;
    private File tempFile;
    /**
     * Names the picture slot that the current pick, crop and upload belong to; onActivityResult,
     * getImageToView, saveimg and the handler's upload-result branch all switch on it, so it must
     * not change while an upload is still running.
     */
    private String imgflage;
    private EditText stlxr;
    /**
     * Animated loading dialog from ShowMyDialog, shown after discussion and proposal submits.
     */
    private Dialog dialogprogress;
    private TextView stphone,hdbmjs,hdks,hdjs,xzdz;
    private Bitmap insterbitmap;
    /**
     * Root of the inflated layout; onBackPressed sets it to null so that replies arriving after
     * leaving are skipped by backResult.
     */
    private View Views;
    /**
     * Shown while a file upload runs and dismissed in onUploadDone.
     */
    private ProgressDialog progressDialog;
    private List<String> titlelist;
    private RequestPermissionCallBack mRequestPermissionCallBack;
    private final int mRequestCode = 1024;
    /**
     * Preferences holding the saved GPSlbs choice; initView loads them only in the
     * activity-creation branch, and exitDialog loads them again before retrying location.
     */
    public SharedPreferences settings = null;
    public SharedPreferences.Editor editor = null;
    /**
     * Inflates one of several layouts according to the "method" extra, binds the views that mode
     * uses and registers listeners; views not bound in a mode stay null, so later code touches
     * them only under matching mode checks. Every mode then gets the common toolbar, status bar
     * margin and dialogs before the root view is returned.
     */
    @Override
    protected View initView() {
        // Organization creation: name, slogan, founder ID number, logo, promotion picture, both ID
        // card sides, address and a territory spinner added in initData.
        if (getIntent().getExtras().getString("method").equals("CreatOrganizationAdd")) {
            Views = getLayoutInflater().inflate(R.layout.creatstlay, null);
            stmd = (EditText) Views.findViewById(R.id.stmd);
            stlxrId = (EditText) Views.findViewById(R.id.stlxrId);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            stlogo = (ImageView) Views.findViewById(R.id.stlogo);
            stlogo.setOnClickListener(this);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            stzj.setOnClickListener(this);
            sfzzm = (ImageView) Views.findViewById(R.id.sfzzm);
            sfzzm.setOnClickListener(this);
            sfzfm = (ImageView) Views.findViewById(R.id.sfzfm);
            sfzfm.setOnClickListener(this);
            stadress = (EditText) Views.findViewById(R.id.stadress);
            hdxz = ((LinearLayout) Views.findViewById(R.id.fwly));
            splist = new ArrayList<String>();
            stname = (EditText) Views.findViewById(R.id.stname);
            // Live character counter for the name; once the text reaches 20 characters a toast
            // warns, while the counter label shows the current length over 20.
            stname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "/20");
                        if (s.length() >= 20) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入20个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "0/20");
                    }

                }
            });

        } else if (getIntent().getExtras().getString("method").equals("OrganizationDynamicAddApi")) {
            // Brief creation reuses the notice layout, relabels it for brief content and hides the
            // title and picture rows, so only the content is entered.
            Views = getLayoutInflater().inflate(R.layout.createdtlay, null);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            stzj.setOnClickListener(this);
            ((TextView) Views.findViewById(R.id.mess)).setText("简报内容");
            ((TextView) Views.findViewById(R.id.cjst)).setText("发布简报");
            ((LinearLayout) Views.findViewById(R.id.namel)).setVisibility(View.GONE);
            ((LinearLayout) Views.findViewById(R.id.imgl)).setVisibility(View.GONE);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
        } else if (getIntent().getExtras().getString("method").equals("OrganizationPublicityAddApi")) {
            // Notice creation uses the same layout with its labels changed to notice wording and
            // keeps the title, picture and content rows.
            Views = getLayoutInflater().inflate(R.layout.createdtlay, null);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            ((TextView) Views.findViewById(R.id.title)).setText("公示标题");
            ((TextView) Views.findViewById(R.id.mess)).setText("公示内容");
            ((TextView) Views.findViewById(R.id.img)).setText("公示图片");
            ((TextView) Views.findViewById(R.id.cjst)).setText("发布公示");
            stzj.setOnClickListener(this);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            myEditText.setHint("请输入公示内容");
            stname = (EditText) Views.findViewById(R.id.stname);
            stname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "/20");
                        if (s.length() >= 20) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入20个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "0/20");
                    }

                }
            });
        } else if (getIntent().getExtras().getString("method").equals("PostDiscussPublishPropose")) {
            // Proposal form: a title, the rich content editor and an insert-picture button
            // (myButton) whose tap sets imgflage to "inster" so the uploaded picture lands inside
            // the content.
            Views = getLayoutInflater().inflate(R.layout.creattylay, null);
            ((TextView) Views.findViewById(R.id.cjst)).setOnClickListener(this);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            ((Button) Views.findViewById(R.id.myButton)).setOnClickListener(this);
            stname = (EditText) Views.findViewById(R.id.stname);
        } else if (getIntent().getExtras().getString("method").equals("OrganizationPublishDiscuss")||getIntent().getExtras().getString("method").equals("OrganizationUpdateDiscuss")) {
            // Publishing and editing a discussion share one layout; title and content are
            // prefilled from the extras, and the start and end time fields default to the current
            // time until the detail reply replaces them.
            Views = getLayoutInflater().inflate(R.layout.creatyslay, null);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            stzj.setOnClickListener(this);
            ((Button) Views.findViewById(R.id.myButton)).setOnClickListener(this);
            ((TextView) Views.findViewById(R.id.cjst)).setOnClickListener(this);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            stname = (EditText) Views.findViewById(R.id.stname);
            stname.setText(getIntent().getExtras().getString("title")) ;
            myEditText.setText(getIntent().getExtras().getString("content")) ;
            hdbmjs = (TextView) Views.findViewById(R.id.hdbmjs);
            hdbmjs.setOnClickListener(this);
            hdjs = (TextView) Views.findViewById(R.id.hdjs);
            hdjs.setOnClickListener(this);
            // Builds "yyyy-MM-dd" and "HH:mm" by hand with zero padding; Calendar.MONTH counts
            // from 0, so month index 2 becomes "03", and hour 9 with minute 7 becomes "09:07".
            Calendar cal = Calendar.getInstance();
            String months;
            String days;
            if ((cal.get(Calendar.MONTH) + 1) < 10) {
                months = "0" + (cal.get(Calendar.MONTH) + 1);
            } else {
                months = "" + (cal.get(Calendar.MONTH) + 1);
            }
            if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
                days = "0" + cal.get(Calendar.DAY_OF_MONTH);
            } else {
                days = "" + cal.get(Calendar.DAY_OF_MONTH);
            }
            years = cal.get(Calendar.YEAR) + "-" + months + "-" + days;
            String hourofday;
            String minutes;
            if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
                hourofday = "0" + cal.get(Calendar.HOUR_OF_DAY);
            } else {
                hourofday = "" + cal.get(Calendar.HOUR_OF_DAY);
            }
            if (cal.get(Calendar.MINUTE) < 10) {
                minutes = "0" + cal.get(Calendar.MINUTE);
            } else {
                minutes = "" + cal.get(Calendar.MINUTE);
            }
            data = hourofday + ":" + minutes;
            // Both time fields show the same current moment until the picker changes them.
            hdbmjs.setText(years+" "+data);
            hdjs.setText(years+" "+data);
        } else if (getIntent().getExtras().getString("method").equals("PostDiscussResult")) {
            // The discussion result form needs only the result text, entered in stname.
            Views = getLayoutInflater().inflate(R.layout.creatjglay, null);
            ((TextView) Views.findViewById(R.id.cjst)).setOnClickListener(this);
            stname = (EditText) Views.findViewById(R.id.stname);
        }
        else if (getIntent().getExtras().getString("method").equals("OrganizationDynamicEditApi")) {
            // Brief editing: content only, loaded later from the detail request that initRecourse
            // fires.
            Views = getLayoutInflater().inflate(R.layout.createdtlay, null);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            stzj.setOnClickListener(this);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            ((TextView) Views.findViewById(R.id.mess)).setText("简报内容");
            ((TextView) Views.findViewById(R.id.cjst)).setText("编辑简报");
            ((LinearLayout) Views.findViewById(R.id.namel)).setVisibility(View.GONE);
            ((LinearLayout) Views.findViewById(R.id.imgl)).setVisibility(View.GONE);
            ((TextView) Views.findViewById(R.id.cjst)).setOnClickListener(this);
            stname = (EditText) Views.findViewById(R.id.stname);
        }
        else if (getIntent().getExtras().getString("method").equals("OrganizationPublicityEditApi")) {
            // Notice editing: title, picture and content, refilled later from the detail reply
            // through handler message 8.
            Views = getLayoutInflater().inflate(R.layout.createdtlay, null);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            stzj.setOnClickListener(this);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            ((TextView) Views.findViewById(R.id.title)).setText("公示标题");
            ((TextView) Views.findViewById(R.id.mess)).setText("公示内容");
            ((TextView) Views.findViewById(R.id.img)).setText("公示图片");
            ((TextView) Views.findViewById(R.id.cjst)).setText("编辑公示");
            stname = (EditText) Views.findViewById(R.id.stname);
            ((TextView) Views.findViewById(R.id.cjst)).setOnClickListener(this);
            stname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "/20");
                        if (s.length() >= 20) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入20个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "0/20");
                    }

                }
            });
        }

        else if (getIntent().getExtras().getString("method").equals("OrganizationOfCreatEditApi")) {
            // Organization editing layout; the territory spinner is not built here but in setst,
            // once the saved territory is known and can serve as its title.
            Views = getLayoutInflater().inflate(R.layout.editstlay, null);
            stmd = (EditText) Views.findViewById(R.id.stmd);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            stlogo = (ImageView) Views.findViewById(R.id.stlogo);
            stlogo.setOnClickListener(this);
            stzj = (ImageView) Views.findViewById(R.id.stzj);
            stzj.setOnClickListener(this);
            stadress = (EditText) Views.findViewById(R.id.stadress);
            hdxz = ((LinearLayout) Views.findViewById(R.id.fwly));
            splist = new ArrayList<String>();

            stname = (EditText) Views.findViewById(R.id.stname);
            stname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "/20");
                        if (s.length() >= 20) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入20个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "0/20");
                    }

                }
            });

        } else if (getIntent().getExtras().getString("method").equals("OrganizationActivityEditApi")) {
            // Activity editing: binds the single-session fields, the series session list and its
            // adapter; the category spinner is added later in sethd with the saved category as
            // title.
            Views = getLayoutInflater().inflate(R.layout.edithdlay, null);
            stname = (EditText) Views.findViewById(R.id.stname);
            peopleNum = (EditText) Views.findViewById(R.id.peopleNum);
            liabilityMsg = (EditText) Views.findViewById(R.id.liabilityMsg);
            volunteersNum = (EditText) Views.findViewById(R.id.volunteersNum);
            timeLength = (EditText) Views.findViewById(R.id.timeLength);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            hdks = (TextView) Views.findViewById(R.id.hdks);
            hdks.setOnClickListener(this);
            hdbmjs = (TextView) Views.findViewById(R.id.hdbmjs);
            hdbmjs.setOnClickListener(this);
            hdjs = (TextView) Views.findViewById(R.id.hdjs);
            hdjs.setOnClickListener(this);
            hdimg = (ImageView) Views.findViewById(R.id.hdimg);
            hdimg.setOnClickListener(this);
            stphone = (TextView) Views.findViewById(R.id.stphone);
            xzdz = (TextView) Views.findViewById(R.id.xzdz);
            xzdz.setOnClickListener(this);
            hdadress = (TextView) Views.findViewById(R.id.hdadress);
            voll = (LinearLayout) Views.findViewById(R.id.voll);
            hdlist = new ArrayList<>();
            // Category labels; positions 0, 1 and 2 decide which session panels the category
            // listener shows.
            hdtypelist = new ArrayList<String>();
            hdtypelist.add("单场活动");
            hdtypelist.add("系列化活动");
            hdtypelist.add("常态化活动");
            hdfl = (LinearLayout) Views.findViewById(R.id.hdtypel);

            ((TextView) Views.findViewById(R.id.editmess)).setOnClickListener(this);
            // Series sessions are listed one per row; the adapter reports row taps back through
            // onItemClick.
            RecyclerView plrec = (RecyclerView) Views.findViewById(R.id.plrec);
            hdapter = new HDModelAdapter(this);
            hdapter.setItemsListener(this);
            plrec.setLayoutManager(new GridLayoutManager(this, 1));
            plrec.setAdapter(hdapter);
            ((TextView) Views.findViewById(R.id.addmess)).setOnClickListener(this);
            // Shows the voll section only for a positive volunteer count; empty text or 0 hides it
            // again.
            volunteersNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        if (Integer.parseInt(s.toString()) > 0) {
                            voll.setVisibility(View.VISIBLE);
                        } else {
                            voll.setVisibility(View.GONE);
                        }
                    } else {
                        voll.setVisibility(View.GONE);
                    }

                }
            });
            stname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "/20");
                        if (s.length() >= 20) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入20个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "0/20");
                    }
                }
            });
            ((EditText) Views.findViewById(R.id.keyname)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Keyword counter capped at 5 characters, following the same pattern as the name
                // counter.
                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.keytjnum)).setText(s.length() + "/5");
                        if (s.length() >= 5) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入5个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.keytjnum)).setText(s.length() + "0/5");
                    }
                }
            });
        } else if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")) {
            // Activity creation: organization, service target, keyword, nature and category
            // spinners (built in initData), three date-time fields, location, picture or video,
            // and the series session list.
            Views = getLayoutInflater().inflate(R.layout.createhdlay, null);
            stname = (EditText) Views.findViewById(R.id.stname);
            splist = new ArrayList<String>();
            stlists = new ArrayList<String>();
            hdfwlist = new ArrayList<String>();
            hdlist = new ArrayList<>();
            hdfwlist.add("辖区居民");
            hdfwlist.add("社团成员");
            hdimg = (ImageView) Views.findViewById(R.id.hdimg);
            hdimg.setOnClickListener(this);
            // Nature labels come from string resources rather than literals.
            hdxzlist = new ArrayList<String>();
            hdxzlist.add(getString(R.string.hdProperty1));
            hdxzlist.add(getString(R.string.hdProperty2));
            hdxzlist.add(getString(R.string.hdProperty3));
            hdtypelist = new ArrayList<String>();
            hdtypelist.add("单场活动");
            hdtypelist.add("系列化活动");
            hdtypelist.add("常态化活动");
            hdfl = (LinearLayout) Views.findViewById(R.id.hdtypel);
            hdxz = (LinearLayout) Views.findViewById(R.id.fwly);
            key = (LinearLayout) Views.findViewById(R.id.key);
            linspinner = (LinearLayout) Views.findViewById(R.id.linspinner);
            peopleNum = (EditText) Views.findViewById(R.id.peopleNum);
            liabilityMsg = (EditText) Views.findViewById(R.id.liabilityMsg);
            volunteersNum = (EditText) Views.findViewById(R.id.volunteersNum);
            timeLength = (EditText) Views.findViewById(R.id.timeLength);
            myEditText = (MyEditText) Views.findViewById(R.id.stjs);
            hdfw = (LinearLayout) Views.findViewById(R.id.hdfw);
            ((TextView) Views.findViewById(R.id.addmess)).setOnClickListener(this);
            ((TextView) Views.findViewById(R.id.editmess)).setOnClickListener(this);
            hdks = (TextView) Views.findViewById(R.id.hdks);
            hdks.setOnClickListener(this);
            hdbmjs = (TextView) Views.findViewById(R.id.hdbmjs);
            hdbmjs.setOnClickListener(this);
            hdjs = (TextView) Views.findViewById(R.id.hdjs);
            hdjs.setOnClickListener(this);
            xzdz = (TextView) Views.findViewById(R.id.xzdz);
            xzdz.setOnClickListener(this);
            hdadress = (TextView) Views.findViewById(R.id.hdadress);
            voll = (LinearLayout) Views.findViewById(R.id.voll);

            RecyclerView plrec = (RecyclerView) Views.findViewById(R.id.plrec);
            hdapter = new HDModelAdapter(this);
            hdapter.setItemsListener(this);
            plrec.setLayoutManager(new GridLayoutManager(this, 1));
            plrec.setAdapter(hdapter);
            // Same zero-padded date and time construction as the discussion form; sign-up end,
            // start and end all begin at the current moment.
            Calendar cal = Calendar.getInstance();
            String months, days;
            if ((cal.get(Calendar.MONTH) + 1) < 10) {
                months = "0" + (cal.get(Calendar.MONTH) + 1);
            } else {
                months = "" + (cal.get(Calendar.MONTH) + 1);
            }
            if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
                days = "0" + cal.get(Calendar.DAY_OF_MONTH);
            } else {
                days = "" + cal.get(Calendar.DAY_OF_MONTH);
            }
            years = cal.get(Calendar.YEAR) + "-" + months + "-" + days;
            String hourofday, minutes;
            if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
                hourofday = "0" + cal.get(Calendar.HOUR_OF_DAY);
            } else {
                hourofday = "" + cal.get(Calendar.HOUR_OF_DAY);
            }
            if (cal.get(Calendar.MINUTE) < 10) {
                minutes = "0" + cal.get(Calendar.MINUTE);
            } else {
                minutes = "" + cal.get(Calendar.MINUTE);
            }
            data = hourofday + ":" + minutes;
            hdbmjs.setText(years+" "+data);
            hdks.setText(years+" "+data);
            hdjs.setText(years+" "+data);
            stname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "/20");
                        if (s.length() >= 20) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "最多只能输入20个字", 100);
                        }
                    } else {
                        ((TextView) Views.findViewById(R.id.tjnum)).setText(s.length() + "0/20");
                    }
                }
            });
            volunteersNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("", "s===============" + s);

                    if (!s.toString().equals("")) {
                        if (Integer.parseInt(s.toString()) > 0) {
                            voll.setVisibility(View.VISIBLE);
                        } else {
                            voll.setVisibility(View.GONE);
                        }
                    } else {
                        voll.setVisibility(View.GONE);
                    }
                }
            });
            // Loads the preference file that openGPSSettings reads, so it must stay ahead of
            // Request("loc") below.
            settings = getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE);
            editor = settings.edit();
            Request("loc");
        }
        // Pushes the header down by the system status bar height when that dimension exists, so
        // the toolbar does not sit under the bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginHeigth = (int) getResources().getDimensionPixelSize(resourceId);
            lp.setMargins(0, marginHeigth, 0, 0);
            ((RelativeLayout) Views.findViewById(R.id.rahead)).setLayoutParams(lp);
        }
        // Both progress dialogs are created once here and reused for the life of the screen.
        dialogprogress = ShowMyDialog();
        progressDialog = new ProgressDialog(this);
        ((TextView) Views.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        ((ImageView) Views.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((TextView) Views.findViewById(R.id.cjst)).setOnClickListener(this);
        // Contact name and phone are prefilled from stored user data only in the two modes absent
        // from this list, organization creation and activity creation; a stored name equal to the
        // text "null" is left out.
        if(!getIntent().getExtras().getString("method").equals("OrganizationDynamicAddApi")&&!getIntent().getExtras().getString("method").equals("OrganizationDynamicEditApi")&&!getIntent().getExtras().getString("method").equals("OrganizationPublicityEditApi")&&!getIntent().getExtras().getString("method").equals("OrganizationPublicityAddApi")&&!getIntent().getExtras().getString("method").equals("OrganizationOfCreatEditApi")&&!getIntent().getExtras().getString("method").equals("PostDiscussPublishPropose")&&!getIntent().getExtras().getString("method").equals("OrganizationPublishDiscuss")&&!getIntent().getExtras().getString("method").equals("OrganizationUpdateDiscuss")&&!getIntent().getExtras().getString("method").equals("PostDiscussResult")&&!getIntent().getExtras().getString("method").equals("OrganizationActivityEditApi")){
        stlxr = (EditText) Views.findViewById(R.id.stlxr);
        stphone = (TextView) Views.findViewById(R.id.stphone);
        if (!AssistantUtil.queryData(this, "UserName").equals("null")) {
            stlxr.setText(AssistantUtil.queryData(this, "UserName"));
        }
        stphone.setText(AssistantUtil.queryData(this, "Phone"));
        }
        // mUtil, inherited from the base activity, creates the folder that holds temporary crop
        // and thumbnail files.
        mDir = mUtil.createFileDir(this, "headPortrait");
        return Views;
    }
    /**
     * "loc" checks the location permissions and goes on to openGPSSettings when they are held;
     * "camera" checks the camera permission and opens the source action sheet. Missing permissions
     * are requested with code 1 for location and 2 for the camera, and onRequestPermissionsResult
     * resumes the same path once granted.
     */
    void Request(String typu){
        if(typu.equals("loc")) {
            if (Build.VERSION.SDK_INT >= 23) {
                // From API 29 background location is requested as well; otherwise both ranges
                // behave the same.
                if (Build.VERSION.SDK_INT < 29) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(this, new String[]
                                        {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    } else {
                        openGPSSettings();
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]
                                        {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                1);
                    } else {
                        openGPSSettings();
                    }
                }
            } else {
                openGPSSettings();
            }

        }else if(typu.equals("camera")){
            //权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_DENIED) {

                // Storage permissions are requested together with the camera, but only the camera
                // answer is checked when the result comes back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},2);
                    }else{
                        getcamera();
                    }
                }else{
                    getcamera();
                }
            }else{
                getcamera();
            }
        }
    }

    /**
     * Only grantResults[0] is examined: coarse location for code 1 and the camera for code 2. When
     * the camera is refused and the system will no longer show its own prompt, AssistantUtil
     * points the user to set it manually.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGPSSettings();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getcamera();
                } else if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // 不再弹出权限请求时，提示用户手动设置
                    AssistantUtil.setPermission(CreadSTActivity.this, "应用缺乏必要的相机权限，请先您手动设置后，再次尝试", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks how to locate. When readSIMCard returns the simState6 string, the saved GPSlbs choice
     * decides: nothing saved and GPS off shows the gpsts prompt, "weblbs" locates at once, and
     * "gps" opens system location settings if GPS is off. Any other SIM state locates at once
     * without checking GPS.
     */
    private void openGPSSettings() {
        if (AssistantUtil.readSIMCard(CreadSTActivity.this).equals(getString(R.string.simState6))){
            // Only the GPS provider is checked here, not the network provider.
            boolean getwork = android.provider.Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER);  //获取GPS定位方式是否启用
            //判断GPS是否正常启动
            if (settings.getString("GPSlbs", "").equals("")){
                if (!getwork) {
                    exitDialog(getString(R.string.los_mess), "gpsts");
                } else {
                    locationInfo();
                }
            }else if (settings.getString("GPSlbs", "").equals("weblbs")){
                locationInfo();
            }else if (settings.getString("GPSlbs", "").equals("gps")){
                if (!getwork) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Reuses request code 4, which onActivityResult also handles for video picks
                    // and where it acts only when a data Intent is returned.
                    startActivityForResult(intent, 4);
                } else {
                    //GPS已开启，开始定位
                    locationInfo();
                }
            }
        }else{
            locationInfo();
        }
    }
    /**
     * Starts a lookup through the shared MyLocationListener instance; on success (type 1) it fills
     * latitude, longitude, address and the hdadress label, on failure (-1) it shows a toast.
     * hdadress is bound only in the two activity layouts, which are the modes that locate.
     */
    private void locationInfo() {
        MyLocationListener lbs = MyLocationListener.getInstance(true);
        lbs.init(this);
        // 设置返回位置的回调函数
        lbs.setmListener(new MyLocationListener.LocationInfoListener() {
            @Override
            public void backLocationResult(AMapLocation locInfo, int location_type) {
                AssistantUtil.clearMemory(CreadSTActivity.this);
                if (1 == location_type) {
                    // 成功获取位置信息
                    //纬度
                    signLatitude = String.valueOf(locInfo.getLatitude());
                    //经度
                    signLongitude = String.valueOf(locInfo.getLongitude());
                    addressStr = locInfo.getAddress();
                    hdadress.setText(addressStr);
                } else if (-1 == location_type) {
                    AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.lbs_erron_c), 500);

                }
            }
        });
    }

    /**
     * Starts the inherited thread pool, builds the request factory with this activity as listener,
     * then fires the first request each mode needs: admin permissions for activity creation, a
     * detail load for the edit modes, the territory list for organization creation. initData runs
     * right after, before any reply arrives.
     */
    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new CreatFactory(mTaskDatanew, poolManagernew);
        mFactory.setmCreatListener(this);
        if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")) {

            // Its reply fills stlists and then requests the territory list, so the keyword list
            // loads second.
            executeTask("", "", "CheckOrgAdminPermissionsApi");
        } else if (getIntent().getExtras().getString("method").equals("OrganizationDynamicEditApi")) {
            executeTask("", "", "GetOrganizationDynamicDetailApi");
        }else if (getIntent().getExtras().getString("method").equals("OrganizationPublicityEditApi")) {
            executeTask("", "", "GetOrganizationPublicityDetailApi");
        }else if (getIntent().getExtras().getString("method").equals("OrganizationOfCreatEditApi")) {
            executeTask("", "", "GetOrganizationDetailApi");
        }else if (getIntent().getExtras().getString("method").equals("OrganizationUpdateDiscuss")) {
            executeTask("", "", "GetDiscussDetail");
        }else if (getIntent().getExtras().getString("method").equals("CreatOrganizationAdd")) {
            executeTask("", "", "GetOrganizationTerritoryListApi");
        }else if (getIntent().getExtras().getString("method").equals("OrganizationActivityEditApi")) {
            executeTask("", "", "GetOrganizationActivityDetailApi");
        }

        initData();
    }

    /**
     * Adds the custom spinners for organization creation and activity creation and stores each
     * selection in its field; the lists may still be empty here and are pushed again with setTitle
     * once replies arrive.
     */
    protected void initData() {
        if (getIntent().getExtras().getString("method").equals("CreatOrganizationAdd")) {
            // Territory spinner; its choice goes into hdxzs, which validation requires on submit.
            cuspinnr = new com.drareto.Iplus.customAdapter.CustomSpinner(this, "请选择服务领域", splist);
            hdxz.addView(cuspinnr);
            cuspinnr.setTitle(splist);
            cuspinnr.setOnMenuListener(new com.drareto.Iplus.customAdapter.CustomSpinner.OnMenuListener() {
                @Override
                public void OnMenuChecked() {
                    // Moving focus to the container before hiding the keyboard takes the cursor
                    // out of any text field while the menu is open; the other spinners repeat this
                    // pattern.
                    hdxz.setFocusable(true);
                    hdxz.setFocusableInTouchMode(true);
                    hdxz.requestFocus();
                    hdxz.requestFocusFromTouch();
                    hintKbTwo();
                }
            });
            cuspinnr.setOnCustomItemCheckedListener(new com.drareto.Iplus.customAdapter.CustomSpinner.OnCustomItemCheckedListener() {
                @Override
                public void OnCustomItemChecked(int position) {
                    hdxzs = splist.get(position);
                }
            });
        }  else if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")) {
            cuspinnr = new CustomSpinner(this, "请选择活动所属社团", stlists);
            linspinner.addView(cuspinnr);
            cuspinnr.setOnMenuListener(new CustomSpinner.OnMenuListener() {
                @Override
                public void OnMenuChecked() {
                    linspinner.setFocusable(true);
                    linspinner.setFocusableInTouchMode(true);
                    linspinner.requestFocus();
                    linspinner.requestFocusFromTouch();
                    hintKbTwo();
                }
            });
            // Stores the position, not the name; executeTask uses it to index stlist.
            cuspinnr.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
                @Override
                public void OnCustomItemChecked(int position) {
                    stId = position;
                }
            });
            hdfwc = new CustomSpinner(this, "请选择服务对象", hdfwlist);
            hdfw.addView(hdfwc);
            hdfwc.setTitle(hdfwlist);
            hdfwc.setOnMenuListener(new CustomSpinner.OnMenuListener() {
                @Override
                public void OnMenuChecked() {
                    hdfw.setFocusable(true);
                    hdfw.setFocusableInTouchMode(true);
                    hdfw.requestFocus();
                    hdfw.requestFocusFromTouch();
                    hintKbTwo();
                }
            });
            hdfwc.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
                @Override
                public void OnCustomItemChecked(int position) {
                    hdfws = hdfwlist.get(position);
                }
            });
            // The keyword spinner reuses splist, which the territory reply fills in this mode.
            keyc = new CustomSpinner(this, "请选择活动关键词", splist);
            key.addView(keyc);
            keyc.setTitle(splist);
            keyc.setOnMenuListener(new CustomSpinner.OnMenuListener() {
                @Override
                public void OnMenuChecked() {
                    key.setFocusable(true);
                    key.setFocusableInTouchMode(true);
                    key.requestFocus();
                    key.requestFocusFromTouch();
                    hintKbTwo();
                }
            });
            keyc.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
                @Override
                public void OnCustomItemChecked(int position) {
                    keys = splist.get(position);
                }
            });
            hdxzc = new CustomSpinner(this, "请选择活动性质", hdxzlist);
            hdxz.addView(hdxzc);
            hdxzc.setTitle(hdxzlist);
            hdxzc.setOnMenuListener(new CustomSpinner.OnMenuListener() {
                @Override
                public void OnMenuChecked() {
                    hdxz.setFocusable(true);
                    hdxz.setFocusableInTouchMode(true);
                    hdxz.requestFocus();
                    hdxz.requestFocusFromTouch();
                    hintKbTwo();
                }
            });
            hdxzc.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
                @Override
                public void OnCustomItemChecked(int position) {
                    hdxztype = hdxzlist.get(position);
                }
            });
            // Starts titled with the single-session label, matching hdtype's initial value, so an
            // untouched spinner and hdtype agree.
            hdtypec = new CustomSpinner(this, "单场活动", hdtypelist);
            hdfl.addView(hdtypec);
            hdtypec.setTitle(hdtypelist);
            hdtypec.setOnMenuListener(new CustomSpinner.OnMenuListener() {
                @Override
                public void OnMenuChecked() {
                    hdfl.setFocusable(true);
                    hdfl.setFocusableInTouchMode(true);
                    hdfl.requestFocus();
                    hdfl.requestFocusFromTouch();
                    hintKbTwo();
                }
            });
            // Positions 0 and 2 hide the session list and its add row, position 1 shows them;
            // every change clears the three session fields and drops any edit selection.
            hdtypec.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
                @Override
                public void OnCustomItemChecked(int position) {
                    hdtype = hdtypelist.get(position);
                    if (position == 0) {
                        ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                        ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.GONE);
                        ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.GONE);
                        hdclear();
                        hdid = -1;
                    } else if (position == 1) {
                        ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                        ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.VISIBLE);
                        ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.VISIBLE);
                        hdclear();
                        hdid = -1;
                    } else if (position == 2) {
                        ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                        ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.GONE);
                        ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.GONE);
                        hdclear();
                        hdid = -1;
                    }
                }
            });
        }
    }

    /**
     * Checks the required fields of the current mode in a fixed order and stops at the first gap
     * with a toast and false. Modes without a branch here (discussion publish and edit, brief
     * edit, notice edit) return true without checks.
     */
    private boolean vlidatEditContent() {
        if (getIntent().getExtras().getString("method").equals("CreatOrganizationAdd")) {
            if (stname.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入社团名称", 500);
                return false;
            } else if (logofile.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请上传社团LOGO", 500);
                return false;
            } else if (stmd.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入公益口号", 500);
                return false;
            } else if (stlxr.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入联系人", 500);
                return false;
            } else if (stphone.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入联系电话", 500);
                return false;
            } else if (!IDCardValidate.validate_effective(CreadSTActivity.this, stlxrId.getText().toString())) {
                return false;
            } else if (stadress.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入创始人居住地址", 500);
                return false;
            } else if (zjfile.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请上传社团宣传图片", 500);
                return false;
            } else if (hdxzs.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请选择服务领域", 500);
                return false;
            } else if (myEditText.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入社团介绍", 500);
                return false;
            }

        } else if (getIntent().getExtras().getString("method").equals("OrganizationOfCreatEditApi")) {
            if (stname.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入社团名称", 500);
                return false;
            } else if (logofile.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请上传社团LOGO", 500);
                return false;
            } else if (stmd.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入公益口号", 500);
                return false;
            } else if (zjfile.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请上传社团宣传图片", 500);
                return false;
            } else if (stadress.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入创始人居住地址", 500);
                return false;
            } else if (hdxzs.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请选择服务领域", 500);
                return false;
            } else if (myEditText.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入社团介绍", 500);
                return false;
            }

        }else if (getIntent().getExtras().getString("method").equals("PostDiscussResult")) {
            if (stname.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入议事结果", 500);
                return false;
            }
        }else if (getIntent().getExtras().getString("method").equals("OrganizationDynamicAddApi")) {
        if (myEditText.getText().toString().equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入简报内容", 500);
            return false;
        }
    } else if (getIntent().getExtras().getString("method").equals("PostDiscussPublishPropose")) {
        if (stname.getText().toString().equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入议题", 500);
            return false;
        }else if (myEditText.getText().toString().equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入内容", 500);
            return false;
        }
    } else if (getIntent().getExtras().getString("method").equals("OrganizationPublicityAddApi")) {
        if (stname.getText().toString().equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入公示名称", 500);
            return false;
        }else if (zjfile.equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请上传社团公示图片", 500);
            return false;
        }else if (myEditText.getText().toString().equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入公示内容", 500);
            return false;
        }
    }else if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")) {

            // Series activities need at least one session in hdlist instead of the single-session
            // time, place and length fields checked in the other branch.
            if(hdtype.equals("系列化活动")){
                if (stname.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动名称", 500);
                    return false;
                }else if(stId==-1){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动所属社团", 500);
                    return false;
                }else if (hdfile.equals("")&&vediourl.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请上传活动宣传图片或视频", 500);
                    return false;
                }  else if (hdlist.size()<1){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请上传系列化活动的活动场次", 500);
                    return false;
                }else if (stlxr.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入联系人", 500);
                    return false;
                } else if (stphone.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入联系电话", 500);
                    return false;
                } else if (hdfws.equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请选择服务对象", 500);
                    return false;
                } else if (liabilityMsg.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入免责说明", 500);
                    return false;
                } else if (myEditText.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动详情", 500);
                    return false;
                }
            }else {
                if (stname.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动名称", 500);
                    return false;
                }else if(stId==-1){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动所属社团", 500);
                    return false;
                }else if (hdfile.equals("")&&vediourl.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请上传活动宣传图片或视频", 500);
                    return false;
                }  else if (hdbmjs.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动报名结束时间", 500);
                    return false;
                } else if (signLatitude.equals("")&&addressStr.equals("")){
                    exitDialog("定位失败，再次定位后上传数据", "dwts");
                    return false;
                } else if (hdks.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动开始时间", 500);
                    return false;
                } else if (hdjs.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动结束时间", 500);
                    return false;
                } else if (stlxr.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入联系人", 500);
                    return false;
                }else if (stphone.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入联系电话", 500);
                    return false;
                } else if (addressStr.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动地址", 500);
                    return false;
                }else if (timeLength.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动时长", 500);
                    return false;
                } else if (hdfws.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请选择服务对象", 500);
                    return false;
                }  else if (liabilityMsg.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入免责说明", 500);
                    return false;
                } else if (myEditText.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动详情", 500);
                    return false;
                }
            }
        } else if (getIntent().getExtras().getString("method").equals("OrganizationActivityEditApi")) {
            // The edit checks leave out the owning organization and the contact fields, which the
            // edit request does not send.
            if(hdtype.equals("系列化活动")){
                if (stname.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动名称", 500);
                    return false;
                }else if (hdfile.equals("")&&vediourl.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请上传活动宣传图片或视频", 500);
                    return false;
                }  else if (hdlist.size()<1){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请上传系列化活动的活动场次", 500);
                    return false;
                } else if (liabilityMsg.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入免责说明", 500);
                    return false;
                } else if (myEditText.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动详情", 500);
                    return false;
                }
            }else {
                if (stname.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动名称", 500);
                    return false;
                }else if (hdfile.equals("")&&vediourl.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请上传活动宣传图片或视频", 500);
                    return false;
                }  else if (hdbmjs.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动报名结束时间", 500);
                    return false;
                }else if (signLatitude.equals("")&&addressStr.equals("")){
                    exitDialog("定位失败，再次定位后上传数据", "dwts");
                    return false;
                } else if (hdks.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动开始时间", 500);
                    return false;
                } else if (hdjs.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动结束时间", 500);
                    return false;
                } else if (addressStr.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动地址", 500);
                    return false;
                }else if (timeLength.getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动时长", 500);
                    return false;
                }  else if (liabilityMsg.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入免责说明", 500);
                    return false;
                } else if (myEditText.getText().toString().equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动详情", 500);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Validates the session fields before a session is added to or updated in hdlist; both
     * activity modes check the same fields in a slightly different order, and every other mode
     * passes.
     */
    private boolean addhd() {
        if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")) {
             if (timeLength.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动时长", 500);
                return false;
            } else if (hdbmjs.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动报名结束时间", 500);
                return false;
            }else if (signLatitude.equals("")&&addressStr.equals("")){
                exitDialog("定位失败，再次定位后上传数据", "dwts");
                return false;
            }else if (hdks.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动开始时间", 500);
                return false;
            } else if (hdjs.getText().toString().equals("")){
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动结束时间", 500);
                return false;
            } else if (addressStr.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动地址", 500);
                return false;
            }
        }else if (getIntent().getExtras().getString("method").equals("OrganizationActivityEditApi")) {
             if (hdbmjs.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动报名结束时间", 500);
                return false;
            }else if (signLatitude.equals("")&&addressStr.equals("")){
                exitDialog("定位失败，再次定位后上传数据", "dwts");
                return false;
            }else if (hdks.getText().toString().equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动开始时间", 500);
                return false;
            } else if (hdjs.getText().toString().equals("")){
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动结束时间", 500);
                return false;
            } else if (addressStr.equals("")) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动地址", 500);
                return false;
            } else if(timeLength.getText().toString().equals("")){
                 AssistantUtil.ShowToast2(getApplicationContext(), "请输入活动时长", 500);
                 return false;
             }
        }
        return true;
    }

    /**
     * Builds params for the given method name, takes the matching request object from mFactory,
     * sets method, HTTP verb and params on the factory and starts it; the reply arrives later in
     * backResult. The orgid and exchanger arguments are not read.
     */
    private void executeTask(String orgid, String exchanger, String method) {
        params = new ArrayList<>();
        if (method.equals("CreatOrganizationAdd")) {
            // Each branch fetches its request object first, sets the shared method, verb and
            // params on the factory, and calls init() only after all three are in place.
            CreatFactory.CreatStup st = mFactory.creatStup();
            params.add(new BasicNameValuePair("orgName", stname.getText().toString()));
            params.add(new BasicNameValuePair("logo", logofile));
            params.add(new BasicNameValuePair("imgUrl", zjfile));
            params.add(new BasicNameValuePair("orgTerritory", hdxzs));
            params.add(new BasicNameValuePair("orgPurpose", stmd.getText().toString()));
            params.add(new BasicNameValuePair("contactPeople", stlxr.getText().toString()));
            params.add(new BasicNameValuePair("contactPhone", stphone.getText().toString()));
            params.add(new BasicNameValuePair("IdCardNum", stlxrId.getText().toString()));
            params.add(new BasicNameValuePair("IdCardFront", sfzzfile));
            params.add(new BasicNameValuePair("IdCardReverse", sfzffile));
            params.add(new BasicNameValuePair("address", stadress.getText().toString()));
            params.add(new BasicNameValuePair("introduce", myEditText.getText().toString()));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            st.init();
        } else if (method.equals("OrganizationActivityEditApi")) {
            CreatFactory.SEditHD hd = mFactory.sEditHD();
            // Editing sends the activity id and uid taken from the launching extras.
            params.add(new BasicNameValuePair("activityId",  getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid",  getIntent().getExtras().getString("uid")));
            params.add(new BasicNameValuePair("title", stname.getText().toString()));
            params.add(new BasicNameValuePair("imgUrl", hdfile));
            params.add(new BasicNameValuePair("Category", hdtype));
            // Single and ongoing activities send one value per field; an empty volunteer count is
            // sent as "0".
            if (hdtype.equals("单场活动") || hdtype.equals("常态化活动")) {
                params.add(new BasicNameValuePair("peopleNum", peopleNum.getText().toString()));
                if(volunteersNum.getText().toString().equals("")){
                    params.add(new BasicNameValuePair("volunteersNum", "0"));
                }else {
                    params.add(new BasicNameValuePair("volunteersNum", volunteersNum.getText().toString()));
                }
                params.add(new BasicNameValuePair("timeLength", timeLength.getText().toString()));
                params.add(new BasicNameValuePair("recruitEndTime", hdbmjs.getText().toString()));
                params.add(new BasicNameValuePair("activityStartTime", hdks.getText().toString()));
                params.add(new BasicNameValuePair("activityEndTime", hdjs.getText().toString()));
                params.add(new BasicNameValuePair("address", addressStr));
                params.add(new BasicNameValuePair("latitude", signLatitude));
                params.add(new BasicNameValuePair("longitude", signLongitude));
            } else if (hdtype.equals("系列化活动")) {
                // Series activities send each field as its values over hdlist, each followed by
                // '#': two sessions with 10 and 20 people give "10#20#", and the n-th entry of
                // every field belongs to the n-th session.
                String contentpeople = "", contentvol = "", contenttimeleng = "", contenthdbmjs = "", contenthdks = "", contenthdjs = "",
                        contenthdadds = "",contentlat="", contentlg = "";
                for (int i = 0; i < hdlist.size(); i++) {
                    contentpeople += hdlist.get(i).getNumber() + "#";
                    contentvol += hdlist.get(i).getVolnum() + "#";
                    contenttimeleng += hdlist.get(i).getTimeLeng() + "#";
                    contenthdbmjs += hdlist.get(i).getAppleTime() + "#";
                    contenthdks += hdlist.get(i).getStarTime() + "#";
                    contenthdjs += hdlist.get(i).getEndTime() + "#";
                    contenthdadds += hdlist.get(i).getAdress() + "#";
                    contentlat += hdlist.get(i).getLat() + "#";
                    contentlg += hdlist.get(i).getLog() + "#";
                }
                params.add(new BasicNameValuePair("peopleNum", contentpeople));
                params.add(new BasicNameValuePair("volunteersNum", contentvol));
                params.add(new BasicNameValuePair("timeLength", contenttimeleng));
                params.add(new BasicNameValuePair("recruitEndTime", contenthdbmjs));
                params.add(new BasicNameValuePair("activityStartTime", contenthdks));
                params.add(new BasicNameValuePair("activityEndTime", contenthdjs));
                params.add(new BasicNameValuePair("address", contenthdadds));
                params.add(new BasicNameValuePair("latitude", contentlat));
                params.add(new BasicNameValuePair("longitude", contentlg));
            }
            // Sign-in scope, keyword and volunteer liability text are read straight from their
            // views at submit time.
            params.add(new BasicNameValuePair("signScope", ((EditText) Views.findViewById(R.id.qdfw)).getText().toString()));
            params.add(new BasicNameValuePair("liabilityMsg", liabilityMsg.getText().toString()));
            String vliabilityMsg=((EditText) Views.findViewById(R.id.liabilityVolMsg)).getText().toString();
            params.add(new BasicNameValuePair("volLiabilityMsg", vliabilityMsg));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            params.add(new BasicNameValuePair("keyword", ((EditText) Views.findViewById(R.id.keyname)).getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            hd.init();

        } else if (method.equals("OrganizationActivityAddApi")) {

            // Guards the stlist lookup: with no permitted organizations the spinner holds only the
            // placeholder, so picking it gives stId 0 against an empty stlist and stops here with
            // a toast.
            if (stlist == null || stId >= stlist.size()) {
                AssistantUtil.ShowToast2(getApplicationContext(), "请设置活动所属社团", 500);
                return;
            }
            CreatFactory.CreatHD hd = mFactory.creatHD();
            params.add(new BasicNameValuePair("orgId", stlist.get(stId).getOrgId().toString()));
            params.add(new BasicNameValuePair("orgName", stlist.get(stId).getOrgName().toString()));
            params.add(new BasicNameValuePair("title", stname.getText().toString()));
            params.add(new BasicNameValuePair("keyword", keys));
            params.add(new BasicNameValuePair("imgUrl", hdfile));
            // The video field is added only when a video upload returned a path.
            if(!vediourl.equals("")){
                params.add(new BasicNameValuePair("video", vediourl));
            }
            params.add(new BasicNameValuePair("scope", hdfws));
            params.add(new BasicNameValuePair("property", hdxztype));
            params.add(new BasicNameValuePair("Category", hdtype));
            if (hdtype.equals("单场活动") || hdtype.equals("常态化活动")) {
                params.add(new BasicNameValuePair("peopleNum", peopleNum.getText().toString()));
                if(volunteersNum.getText().toString().equals("")){
                    params.add(new BasicNameValuePair("volunteersNum", "0"));
                }else {
                    params.add(new BasicNameValuePair("volunteersNum", volunteersNum.getText().toString()));
                }
                params.add(new BasicNameValuePair("timeLength", timeLength.getText().toString()));
                params.add(new BasicNameValuePair("recruitEndTime", hdbmjs.getText().toString()));
                params.add(new BasicNameValuePair("activityStartTime", hdks.getText().toString()));
                params.add(new BasicNameValuePair("activityEndTime", hdjs.getText().toString()));
                params.add(new BasicNameValuePair("address", addressStr));
                params.add(new BasicNameValuePair("latitude", signLatitude));
                params.add(new BasicNameValuePair("longitude", signLongitude));
            } else if (hdtype.equals("系列化活动")) {
                String contentpeople = "", contentvol = "", contenttimeleng = "", contenthdbmjs = "", contenthdks = "", contenthdjs = "",
                        contenthdadds = "",contentlat="", contentlg = "";
                for (int i = 0; i < hdlist.size(); i++) {
                    contentpeople += hdlist.get(i).getNumber() + "#";
                    contentvol += hdlist.get(i).getVolnum() + "#";
                    contenttimeleng += hdlist.get(i).getTimeLeng() + "#";
                    contenthdbmjs += hdlist.get(i).getAppleTime() + "#";
                    contenthdks += hdlist.get(i).getStarTime() + "#";
                    contenthdjs += hdlist.get(i).getEndTime() + "#";
                    contenthdadds += hdlist.get(i).getAdress() + "#";
                    contentlat += hdlist.get(i).getLat() + "#";
                    contentlg += hdlist.get(i).getLog() + "#";
                }
                params.add(new BasicNameValuePair("peopleNum", contentpeople));
                params.add(new BasicNameValuePair("volunteersNum", contentvol));
                params.add(new BasicNameValuePair("timeLength", contenttimeleng));
                params.add(new BasicNameValuePair("recruitEndTime", contenthdbmjs));
                params.add(new BasicNameValuePair("activityStartTime", contenthdks));
                params.add(new BasicNameValuePair("activityEndTime", contenthdjs));
                params.add(new BasicNameValuePair("address", contenthdadds));
                params.add(new BasicNameValuePair("latitude", contentlat));
                params.add(new BasicNameValuePair("longitude", contentlg));
            }
            params.add(new BasicNameValuePair("signScope", ((EditText) Views.findViewById(R.id.qdfw)).getText().toString()));
            params.add(new BasicNameValuePair("cost", ((EditText) Views.findViewById(R.id.cost)).getText().toString()));
            params.add(new BasicNameValuePair("contactPeople", stlxr.getText().toString()));
            params.add(new BasicNameValuePair("contactPhone", stphone.getText().toString()));
            params.add(new BasicNameValuePair("liabilityMsg", liabilityMsg.getText().toString()));
            String vliabilityMsg=((EditText) Views.findViewById(R.id.liabilityVolMsg)).getText().toString();
            params.add(new BasicNameValuePair("volLiabilityMsg", vliabilityMsg));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            hd.init();

        } else if (method.equals("OrganizationDynamicAddApi")) {
            CreatFactory.CreatDT dt = mFactory.creatDT();
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("orgId")));
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("activityId")));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            dt.init();
        }  else if (method.equals("PostDiscussResult")) {
            CreatFactory.POSTPDR pdr = mFactory.pOSTPDR();
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("result", stname.getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            pdr.init();
        }else if (method.equals("OrganizationPublishDiscuss")) {
            CreatFactory.POSTOPD pdr = mFactory.pOSTOPD();
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("orgId")));
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            params.add(new BasicNameValuePair("issue", stname.getText().toString()));
            params.add(new BasicNameValuePair("imgUrl", zjfile));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            params.add(new BasicNameValuePair("startTime", hdbmjs.getText().toString()));
            params.add(new BasicNameValuePair("endTime", hdjs.getText().toString()));
            // Discussion type and whether live attendance is needed come from two radio pairs;
            // when neither button of a pair is checked, that field is left out.
            if (((RadioButton) Views.findViewById(R.id.typetrue)).isChecked()) {
                params.add(new BasicNameValuePair("type", "议事"));
            } else if (((RadioButton) Views.findViewById(R.id.typeflase)).isChecked()) {
                params.add(new BasicNameValuePair("type", "意见征集"));
            }
            if(((RadioButton) Views.findViewById(R.id.firsttrue)).isChecked()){
                params.add(new BasicNameValuePair("isNeedLive", "1"));
            } else if (((RadioButton) Views.findViewById(R.id.firstflase)).isChecked()) {
                params.add(new BasicNameValuePair("isNeedLive", "0"));
            }
            params.add(new BasicNameValuePair("initiatorUid", getIntent().getExtras().getString("uid")));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            pdr.init();
            // The loading dialog opens after the request starts; the backResult branch for types
            // 17, 18 and 20 is the one that dismisses it.
            dialogprogress.show();
        }else if (method.equals("OrganizationUpdateDiscuss")) {
            CreatFactory.POSTOUD pdr = mFactory.pOSTOUD();
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("issue", stname.getText().toString()));
            params.add(new BasicNameValuePair("imgUrl", zjfile));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            params.add(new BasicNameValuePair("startTime", hdbmjs.getText().toString()));
            params.add(new BasicNameValuePair("endTime", hdjs.getText().toString()));
            if (((RadioButton) Views.findViewById(R.id.typetrue)).isChecked()) {
                params.add(new BasicNameValuePair("type", "议事"));
            } else if (((RadioButton) Views.findViewById(R.id.typeflase)).isChecked()) {
                params.add(new BasicNameValuePair("type", "意见征集"));
            }
            if(((RadioButton) Views.findViewById(R.id.firsttrue)).isChecked()){
                params.add(new BasicNameValuePair("isNeedLive", "1"));
            } else if (((RadioButton) Views.findViewById(R.id.firstflase)).isChecked()) {
                params.add(new BasicNameValuePair("isNeedLive", "0"));
            }
            params.add(new BasicNameValuePair("initiatorUid", getIntent().getExtras().getString("uid")));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            pdr.init();
            dialogprogress.show();
        }else if (method.equals("PostDiscussPublishPropose")) {
            CreatFactory.POSTPDPP pdp = mFactory.pOSTPDPP();

            // A "cyty" type sends the signed-in user's id addressed to the organization; any other
            // type sends the organization uid from the extras addressed to the social worker side.
            if (getIntent().getExtras().getString("type").equals("cyty")) {
                params.add(new BasicNameValuePair("uid", Uid));
                params.add(new BasicNameValuePair("Acceptor", "Orgnization"));
            } else {
                params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("orgUid")));
                params.add(new BasicNameValuePair("Acceptor", "SocialWorker"));
            }
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("orgId")));
            params.add(new BasicNameValuePair("issue", stname.getText().toString()));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            pdp.init();
            dialogprogress.show();
        }else if (method.equals("OrganizationPublicityAddApi")) {
            CreatFactory.CreatOPAA dt = mFactory.creatOPAA();
            // Notices are sent under the organization uid from the extras rather than the
            // signed-in user.
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("orgUid")));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("orgId")));
            params.add(new BasicNameValuePair("title", stname.getText().toString()));
            params.add(new BasicNameValuePair("imgUrl", zjfile));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            dt.init();
        }  else if (method.equals("GetOrganizationDynamicDetailApi")) {
            CreatFactory.GetGODD getgodd = mFactory.getGODD();
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            getgodd.init();
        } else if (method.equals("GetOrganizationPublicityDetailApi")) {
            CreatFactory.GetGOPDA gopda = mFactory.getGOPDA();
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            gopda.init();
        }  else if (method.equals("GetOrganizationTerritoryListApi")) {
            CreatFactory.GetOrgTeList getorgte = mFactory.getOrgTeList();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            getorgte.init();
        }else if (method.equals("GetOrganizationDetailApi")) {
            CreatFactory.GetEditST gest = mFactory.getEditST();
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("dataType", getIntent().getExtras().getString("dataType")));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            gest.init();
        } else if (method.equals("OrganizationOfCreatEditApi")) {
            CreatFactory.EditST est = mFactory.editST();
            params.add(new BasicNameValuePair("orgId",getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("orgName", stname.getText().toString()));
            params.add(new BasicNameValuePair("logo", logofile));
            params.add(new BasicNameValuePair("imgUrl", zjfile));
            params.add(new BasicNameValuePair("orgTerritory", hdxzs));
            params.add(new BasicNameValuePair("orgPurpose", stmd.getText().toString()));
            params.add(new BasicNameValuePair("address", stadress.getText().toString()));
            params.add(new BasicNameValuePair("introduce", myEditText.getText().toString()));
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            params.add(new BasicNameValuePair("dataType", getIntent().getExtras().getString("dataType")));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            est.init();
        } else if (method.equals("GetDiscussDetail")) {
            CreatFactory.GetGDD getgdd = mFactory.getGDD();
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            getgdd.init();
        }   else if (method.equals("GetOrganizationActivityDetailApi")) {
            CreatFactory.EditHD eahd = mFactory.editHD();
                params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            eahd.init();
        } else if (method.equals("OrganizationDynamicEditApi")) {
            CreatFactory.ODEADT dt = mFactory.oDEADT();
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            dt.init();
        }else if (method.equals("OrganizationPublicityEditApi")) {
            CreatFactory.GetGOPD odeadt = mFactory.getGOPD();
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("title", stname .getText().toString()));
            params.add(new BasicNameValuePair("imgUrl", zjfile));
            params.add(new BasicNameValuePair("content", myEditText.getText().toString()));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setParams(params);
            odeadt.init();
        }else if (method.equals("CheckOrgAdminPermissionsApi")) {
            CreatFactory.GetOrgAdminPermissions checkgap = mFactory.getOrgAdminPermissions();
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setParams(params);
            checkgap.init();
        }
    }


    /**
     * Shows a date and time picker for the field named by sjtype. It resets years and data to now,
     * the picker listeners overwrite them as the user scrolls, and the confirm button writes
     * "years data" into hdbmjs, hdks or hdjs.
     */
    private void locationFailDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.pdactivity, null);
        TimePicker timepicker = (TimePicker) timepickerview.findViewById(R.id.id_timePicker);
        DatePicker pickerview = (DatePicker) timepickerview.findViewById(R.id.id_datePicker);
        timepicker.setIs24HourView(true);
        Calendar cal = Calendar.getInstance();
        String months;
        String days;
        if ((cal.get(Calendar.MONTH) + 1) < 10) {
            months = "0" + (cal.get(Calendar.MONTH) + 1);
        } else {
            months = "" + (cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            days = "0" + cal.get(Calendar.DAY_OF_MONTH);
        } else {
            days = "" + cal.get(Calendar.DAY_OF_MONTH);
        }
        years = cal.get(Calendar.YEAR) + "-" + months + "-" + days;
        String hourofday;
        String minutes;
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
            hourofday = "0" + cal.get(Calendar.HOUR_OF_DAY);
        } else {
            hourofday = "" + cal.get(Calendar.HOUR_OF_DAY);
        }
        if (cal.get(Calendar.MINUTE) < 10) {
            minutes = "0" + cal.get(Calendar.MINUTE);
        } else {
            minutes = "" + cal.get(Calendar.MINUTE);
        }
        data = hourofday + ":" + minutes;
        // DatePicker months are 0-based as well, so the listener adds 1 before padding.
        pickerview.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear = monthOfYear + 1;
                String monthstr, daystr;
                if (monthOfYear < 10) {
                    monthstr = "0" + monthOfYear;
                } else {
                    monthstr = "" + monthOfYear;
                }
                if (dayOfMonth < 10) {
                    daystr = "0" + dayOfMonth;
                } else {
                    daystr = "" + dayOfMonth;
                }
                years = year + "-" + monthstr + "-" + daystr;
            }
        });
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String hourofdays;
                String minutes;
                if (hourOfDay < 10) {
                    hourofdays = "0" + hourOfDay;
                } else {
                    hourofdays = "" + hourOfDay;
                }
                if (minute < 10) {
                    minutes = "0" + minute;
                } else {
                    minutes = "" + minute;
                }
                data = hourofdays + ":" + minutes;
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back and outside touches cannot close it; only the two buttons do.
        builder.setCancelable(false);
        builder.setTitle("选择时间").setView(timepickerview).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int checkedId) {
                // sjtype was set by whichever time field was tapped.
                if (sjtype.equals("hdbmjs")) {
                    hdbmjs.setText(years+" "+data);
                    dialog.cancel();
                } else if (sjtype.equals("hdks")) {
                    hdks.setText(years+" "+data);
                    dialog.cancel();
                } else if (sjtype.equals("hdjs")) {
                    Log.e("", "res====checkedId===hdjs===+");
                    // The end time is accepted only if it is not earlier than the sign-up end;
                    // both strings parse as yyyy-MM-dd HH:mm, and a parse failure leaves hdjs
                    // unchanged without a message.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date dt1 = df.parse(hdbmjs.getText().toString());
                        Date dt2 = df.parse(years + " " + data);
                        if (dt2.getTime() < dt1.getTime()) {
                            AssistantUtil.ShowToast2(CreadSTActivity.this, "活动结束时间不能小于活动报名时间", 100);
                        } else {
                            hdjs.setText(years + " " + data);
                        }
                    } catch (Exception exception) {
                    }
                }
            }
        }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Routes taps by view id: submit, series session add and edit, picture slots (each sets
     * imgflage, then asks for the camera permission), the three time fields (each sets sjtype,
     * then opens the picker), back, and the address picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cjst:

                // Submits under the same method name that chose the layout.
                if (vlidatEditContent()) {
                    executeTask("", "", getIntent().getExtras().getString("method"));
                }
                break;
            case R.id.addmess:
                // Copies the current session fields into a new HDModel; an empty volunteer count
                // is stored as 0.
                if (addhd()) {
                    HDModel hdModel = new HDModel();
                    hdModel.setAdress(addressStr);
                    hdModel.setAppleTime(hdbmjs.getText().toString());
                    hdModel.setEndTime(hdjs.getText().toString());
                    hdModel.setLat(signLatitude);
                    hdModel.setLog(signLongitude);
                    hdModel.setNumber(peopleNum.getText().toString());
                    hdModel.setStarTime(hdks.getText().toString());
                    hdModel.setTimeLeng(timeLength.getText().toString());
                    if (volunteersNum.getText().toString().equals("")) {
                        hdModel.setVolnum(0);
                    } else {
                        hdModel.setVolnum(Integer.parseInt(volunteersNum.getText().toString()));
                    }
                    hdlist.add(hdModel);
                    hdapter.setList(hdlist);
                    hdclear();
                    hdid = -1;
                    ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                }
                break;
            case R.id.editmess:
                // Overwrites the session at hdid; editmess only becomes visible after onItemClick
                // has set hdid to a row position.
                if (addhd()) {
                    hdlist.get(hdid).setAdress(addressStr);
                    hdlist.get(hdid).setAppleTime(hdbmjs.getText().toString());
                    hdlist.get(hdid).setEndTime(hdjs.getText().toString());
                    hdlist.get(hdid).setLat(signLatitude);
                    hdlist.get(hdid).setLog(signLongitude);
                    hdlist.get(hdid).setNumber(peopleNum.getText().toString());
                    hdlist.get(hdid).setStarTime(hdks.getText().toString());
                    hdlist.get(hdid).setTimeLeng(timeLength.getText().toString());
                    if (volunteersNum.getText().toString().equals("")) {
                        hdlist.get(hdid).setVolnum(0);
                    } else {
                        hdlist.get(hdid).setVolnum(Integer.parseInt(volunteersNum.getText().toString()));
                    }
                    hdapter.setList(hdlist);
                    hdclear();
                    hdid = -1;
                    ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                }
                break;
            case R.id.stzj:
                imgflage = "zj";
                Request("camera");
                break;
            case R.id.stlogo:
                imgflage = "logo";
                Request("camera");
                break;
            case R.id.sfzzm:
                imgflage = "sfzz";
                Request("camera");
                break;
            case R.id.sfzfm:
                imgflage = "sfzf";
                Request("camera");
                break;
            case R.id.hdks:
                sjtype = "hdks";
                locationFailDialog();
                break;
            case R.id.hdbmjs:
                sjtype = "hdbmjs";
                locationFailDialog();
                break;
            case R.id.hdjs:
                sjtype = "hdjs";
                locationFailDialog();
                break;
            case R.id.myButton:
                imgflage = "inster";
                Request("camera");
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.xzdz:
                // The address picker needs a first fix; until latitude and longitude arrive only a
                // toast shows.
                if(signLatitude.equals("")&&signLongitude.equals("")){
                    AssistantUtil.ShowToast2(getApplicationContext(), "定位中......", 500);
                    break;
                }else {
                    // Disabled so a second tap cannot open the picker twice; onResume enables it
                    // again on return.
                    xzdz.setClickable(false);
                Intent it = new Intent(CreadSTActivity.this, ChangLocActivity.class);
                Bundle bun = new Bundle();
                bun.putString("title", "选择活动地址");
                bun.putString("Lat", signLatitude);
                bun.putString("Lng", signLongitude);
                bun.putString("addressStr", addressStr);
                bun.putString("type","hd");
                it.putExtras(bun);
                // Request code 21 brings lat, lng and addressStr back into onActivityResult.
                startActivityForResult(it, 21);
                break;}
            case R.id.hdimg:
                imgflage = "hdimg";
                Request("camera");
                break;
            default:
                break;
        }
    }

    /**
     * Offers gallery, camera, video and cancel; the chosen index comes back in onClick(int).
     */
    private void getcamera() {
        titlelist = new ArrayList<String>();
        titlelist.add("本地相册");
        titlelist.add("拍照");
        titlelist.add("上传视频");
        titlelist.add("取消");
        ActionSheetNew.showSheet(this, this, this, titlelist, "上传");
    }

    /**
     * Clears the people count, volunteer count and length fields; times and address stay as they
     * are.
     */
    private void hdclear() {
        peopleNum.setText("");
        volunteersNum.setText("");
        timeLength.setText("");
    }

    /**
     * Receives base class messages; obj is cast to String and not used further.
     */
    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {
        String res = (String) obj;


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Nulling Views makes backResult skip any reply that arrives after leaving; finish() then
     * closes the screen without the base back handling.
     */
    @Override
    public void onBackPressed() {
        if (Views != null) {
            Views = null;
        }
        System.gc();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives each factory reply as raw JSON with a numeric type. Types 2 and 5 fill spinner
     * lists directly; the others forward the text, or its code and message, to handler, which
     * updates views or opens the result overlay. Nothing runs once Views is null.
     */
    @Override
    public void backResult(String res, int type) throws JSONException, Exception {
        Log.e("backResult", "res====backResult======" + method + "==+VolHeadImg.jpg+" + res);
        if (null != Views) {
            if (type == 2) {//有管理权限的社团
                // Every branch here treats a code of "1" as success.
                if ((new JSONObject(res)).get("code").toString().equals("1")) {
                    stlist = ParseDataUtil.parseSqst((new JSONObject(res)));
                    Log.e("", "setTitle=====stlist====== " + stlist);
                    if (stlist.size() > 0) {
                        for (int i = 0; i < stlist.size(); i++) {
                            stlists.add(stlist.get(i).getOrgName());
                        }
                    } else {
                        // A placeholder keeps the spinner from being empty; it matches no stlist
                        // entry, which executeTask's guard catches.
                        stlists.add("暂无有权限团体");
                    }
                } else {
                    stlists.add("暂无有权限团体");
                }
                // Once the organization names are set, the territory list is requested; that reply
                // fills splist for the keyword spinner.
                cuspinnr.setTitle(stlists);
                executeTask("", "", "GetOrganizationTerritoryListApi");

            }else if(type==6){
                // Sends the "sxst" broadcast with target 4104 before posting the result; intent
                // and bundle are inherited fields.
                intent = new Intent("sxst");
                bundle.putInt("target", 4104);
                intent.putExtras(bundle);
                sendBroadcast(intent);
                JSONObject jsVol = new JSONObject(res);
                String code = jsVol.get("code").toString();
                // Message 6 carries the numeric code in arg1 and the server message in obj;
                // handler picks the closing or the plain overlay from the code.
                Message mess = Message.obtain();
                mess.what = 6;
                mess.arg1 = Integer.parseInt(code);
                mess.obj = jsVol.get("message").toString();
                handler.sendMessage(mess);
            }else if(type==3||type==7||type==9||type==21){
                JSONObject jsVol = new JSONObject(res);
                String code = jsVol.get("code").toString();
                Message mess = Message.obtain();
                mess.what = 6;
                mess.arg1 = Integer.parseInt(code);
                mess.obj = jsVol.get("message").toString();
                handler.sendMessage(mess);
            } else if (type == 14||type == 16) {
                intent = new Intent("sxst");
                bundle.putInt("target", 4102);
                intent.putExtras(bundle);
                sendBroadcast(intent);
                JSONObject jsVol = new JSONObject(res);
                String code = jsVol.get("code").toString();
                Message mess = Message.obtain();
                mess.what = 6;
                mess.arg1 = Integer.parseInt(code);
                mess.obj = jsVol.get("message").toString();
                handler.sendMessage(mess);
            }else if (type == 20||type == 18||type == 17) {
                // Closes the loading dialog opened by the discussion and proposal submits.
                dialogprogress.dismiss();
                intent = new Intent("sxst");
                bundle.putInt("target", 4102);
                intent.putExtras(bundle);
                sendBroadcast(intent);
                JSONObject jsVol = new JSONObject(res);
                String code = jsVol.get("code").toString();
                Message mess = Message.obtain();
                mess.what = 6;
                mess.arg1 = Integer.parseInt(code);
                mess.obj = jsVol.get("message").toString();
                handler.sendMessage(mess);
            } else if (type == 5) {
                if ((new JSONObject(res)).get("code").toString().equals("1")) {
                    tslist = ParseDataUtil.parseSTLY((new JSONObject(res)));
                    Log.e("", "setTitle=====tslist====== " + tslist);
                    if (tslist.size() > 0) {
                        for (int i = 0; i < tslist.size(); i++) {
                            splist.add(tslist.get(i).getType());
                        }
                    } else {
                        splist.add("暂无团体领域");
                    }
                } else {
                    splist.add("暂无团体领域");
                }
                (keyc != null ? keyc : cuspinnr).setTitle(splist);
                Log.e("", "setTitle=====splist====== " + splist);

            } else if(type==10){
                Message mess = Message.obtain();
                mess.what = 10;
                mess.obj = res;
                handler.sendMessage(mess);
            }else if(type == 19){
                Message mess = Message.obtain();
                mess.what = 19;
                mess.obj = res;
                handler.sendMessage(mess);
            }else if(type == 11){
                // On success the screen closes; the server message is toasted either way.
                JSONObject js = new JSONObject(res);
                String code = (js.get("code").toString());
                if (code.equals("1")) {
                    onBackPressed();
                }
                Message mess = Message.obtain();
                mess.what = 100;
                mess.obj = js.get("message").toString();
                handler.sendMessage(mess);
            }else if (type == 12) {
                Message mess = Message.obtain();
                mess.what = 12;
                mess.obj = res;
                handler.sendMessage(mess);
            }else if (type == 13) {
                // Here the message is toasted and the screen closed only on success; a failure
                // shows nothing.
                JSONObject js = new JSONObject(res);
                String code = js.get("code").toString();
                if (code.equals("1")) {
                    Message mess = Message.obtain();
                    mess.what = 100;
                    mess.obj = js.get("message").toString();
                    handler.sendMessage(mess);
                    onBackPressed();
                }
            }else if(type == 8||type == 15){
                Log.e("", "setTitle=====splist====== " + splist);
                Message mess = Message.obtain();
                mess.what = 8;
                mess.obj = res;
                handler.sendMessage(mess);
            }

        }
    }

    /**
     * Handler bound to the looper of the thread that built the activity. what 100 toasts, 6 opens
     * the result overlay, 8, 10, 12 and 19 fill the edit forms, 1 stores an upload result, 0 and 4
     * start image and video uploads, and the 2 and 3 progress messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    AssistantUtil.ShowToast2(CreadSTActivity.this, "" + msg.obj, 100);
                }
                break;
                case 6: {
                    // Code 1 uses the "ts" overlay, whose confirm leaves the screen; any other
                    // code uses "exts", which only hides the overlay.
                    if ((""+msg.arg1).equals("1")){
                        exitDialog("" + msg.obj, "ts");
                    }else{
                        exitDialog("" + msg.obj, "exts");
                    }
                }
                break;
                case 8: {
                    try {
                        // The detail field is a one-element JSON array in text form; cutting its
                        // first and last characters leaves the object, so [{"title":"a"}] becomes
                        // {"title":"a"}. This holds only for exactly one element.
                        JSONObject js = new JSONObject("" + msg.obj);
                        String detail0 = js.get("detail").toString();
                        String detail=detail0.substring(1, detail0.length()-1);
                        JSONObject jds = new JSONObject(detail);
                        String code = js.get("code").toString();
                        if(code.equals("1")){
                            ((EditText) Views.findViewById(R.id.stname)).setText(jds.get("title").toString());
                            myEditText.setText(Html.fromHtml(jds.get("content").toString()));
                            zjfile =jds.get("imgUrl").toString();
                            // The stored picture path stays in zjfile, so an unchanged picture is
                            // sent back as-is on save.
                            Picasso.with(CreadSTActivity.this).load(zjfile).into(stzj);
                        }
                    } catch (JSONException e) {
                    }
                }
                break;
                case 10: {
                    sethd("" + msg.obj);
                }
                break;
                case 19: {
                    editys("" + msg.obj);
                }
                break;
                // setst must run first: it creates the territory spinner that the territory reply
                // then fills.
                case 12: {
                    setst("" + msg.obj);
                    executeTask("", "", "GetOrganizationTerritoryListApi");
                }
                break;
                // Upload result: arg1 is UploadUtil's response code and obj the reply body. For
                // the slot named by imgflage the server path comes from detail's imgPath on
                // success and is cleared on any failure, so a failed upload makes validation ask
                // for the picture again.
                case 1: {
                    try {
                        if (imgflage.equals("logo")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    logofile = jsss.get("imgPath").toString();
                                } else {
                                    logofile = "";
                                }
                            } else {
                                logofile = "";
                            }

                        } else if (imgflage.equals("zj")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    zjfile = jsss.get("imgPath").toString();
                                } else {
                                    zjfile = "";
                                }
                            } else {
                                zjfile = "";
                            }
                        }  else if (imgflage.equals("sfzf")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    sfzffile = jsss.get("imgPath").toString();
                                } else {
                                    sfzffile = "";
                                }
                            } else {
                                sfzffile = "";
                            }

                        } else if (imgflage.equals("sfzz")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    sfzzfile = jsss.get("imgPath").toString();
                                } else {
                                    sfzzfile = "";
                                }
                            } else {
                                sfzzfile = "";
                            }

                        } else if (imgflage.equals("stxc")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    stxcfile = jsss.get("imgPath").toString();
                                } else {
                                    stxcfile = "";
                                }
                            } else {
                                stxcfile = "";
                            }

                        } else if (imgflage.equals("hdimg")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    hdfile = jsss.get("imgPath").toString();
                                } else {
                                    hdfile = "";
                                }
                            } else {
                                hdfile = "";
                            }
                        }else if (imgflage.equals("vedioimg")) {
                            // The thumbnail uploaded after a video fills hdfile, the same field a
                            // picked activity picture uses.
                            if (("" + msg.arg1).equals("1")) {
                            JSONObject js = new JSONObject("" + msg.obj);
                            String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                JSONObject jsss = new JSONObject(detaiss);
                                hdfile = jsss.get("imgPath").toString();
                                } else {
                                    hdfile = "";
                                }
                            } else {
                                hdfile = "";
                            }
                        }else if (imgflage.equals("inster")) {
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String detail = js.get("detail").toString();
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    insterimg = jsss.get("imgPath").toString();
                                    // The inserted picture is scaled to a fixed 200 by 200
                                    // thumbnail for display inside the editor.
                                    Bitmap reMa = resizeImage(insterbitmap, 200, 200);
                                    if (null != reMa) {
                                        // The span's text is an img tag holding the server path,
                                        // so the editor text carries HTML while the span shows the
                                        // bitmap in its place.
                                        String imgurl = "<img src='" + insterimg + "'/>";
                                        ImageSpan imgspan = new ImageSpan(CreadSTActivity.this, reMa);
                                        Log.e("imgurl", "imgurl=" + imgurl);
                                        SpannableString sp = new SpannableString(imgurl);
                                        sp.setSpan(imgspan, 0, imgurl.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        //将选择的图片追加到EditText中光标所在位置
                                        int index = myEditText.getSelectionStart(); //获取光标所在位置
                                        Editable edit_text = myEditText.getEditableText();
                                        // A cursor before the start or at the very end appends;
                                        // anywhere inside the text it inserts at the cursor.
                                        if (index < 0 || index >= edit_text.length()) {
                                            edit_text.append(sp);
                                        } else {
                                            edit_text.insert(index, sp);
                                        }
                                    } else {
                                        Toast.makeText(CreadSTActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    insterimg = "";
                                }
                            } else {
                                insterimg = "";
                            }
                        } else if (imgflage.equals("vedio")) {
                            // Video upload result: the server path comes from detail's path key,
                            // not imgPath.
                            if (("" + msg.arg1).equals("1")) {
                                JSONObject js = new JSONObject("" + msg.obj);
                                String code = js.get("code").toString();
                                if (code.equals("1")) {
                                    String detail = js.get("detail").toString();
                                    String detaiss = detail.substring(1, detail.length()-1);
                                    JSONObject jsss = new JSONObject(detaiss);
                                    vediourl = jsss.get("path").toString();
                                } else {
                                    vediourl = "";
                                }
                            }
                                // Runs whatever the video outcome, so every video upload is
                                // followed by uploading its thumbnail at picPath as the "vedioimg"
                                // slot.
                                imgflage = "vedioimg";
                                handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case 2: {
                    break;
                }
                // Posted after a picked video's thumbnail is saved; starts the video upload.
                case 4: {
                    Log.e("TO_UPLOAD_VEDIO", "4vidopath=" + vidopath + msg.what);
                    toUploadFile("vedio");
                    break;
                }
                case 3: {
                    break;
                }
                // Posted after picking, cropping or the video step; uploads the file at picPath.
                case 0: {
                    toUploadFile("img");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Action sheet choice: 0 opens the gallery, returning under request code 3 from API 19 on and
     * 0 below; 1 opens the camera; 2 picks a video, in activity creation only. Index 3 (cancel)
     * does nothing.
     */
    @Override
    public void onClick(int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(intent, 3);
                } else {
                    startActivityForResult(intent, 0);
                }
                break;
            case 1:
                openCamra();
                break;
            case 2:
                // Video is accepted only in activity creation; imgflage switches to "vedio" so the
                // upload reply is read for its path.
                if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")) {
                    imgflage = "vedio";
                    Intent intentr = new Intent();
                    intentr.setType("video/*");
                    intentr.setAction(Intent.ACTION_GET_CONTENT);
                    intentr.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intentr, 4);
                }
                break;
        }


    }


    //启动摄像头
    private void openCamra() {
        // From Android 10 the photo goes into a new MediaStore row instead of a file path, and the
        // camera app gets write access to that URI.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing starts when no camera app resolves or the row cannot be created.
            if (intent.resolveActivity(this.getPackageManager())!=null){
                imageUri =createImageUri();
                if (imageUri!=null){
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1);
                }
            }
        }else{
            // Below Android 10 the photo goes to pic.jpg under DCIM/Iplus; intent here is the
            // inherited field, not a local.
            imageUri = getOutputMediaFileUri();
            Log.e("photoFile", "photoFile===" + imageUri);
            intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //指定图片输出地址
            startActivityForResult(intent, 1);
        }
    }
    /**
     * Inserts an empty image row into external storage when it is mounted, otherwise into internal
     * storage, and returns its content URI for the camera to fill.
     */
    private Uri createImageUri(){
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)){
            return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new ContentValues());
        }else{
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,new ContentValues());
        }
    }

    private Uri getOutputMediaFileUri() {
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", getOutputMediaFile()) : Uri.fromFile(getOutputMediaFile());
    }
    /**
     * Builds DCIM/Iplus, creating it if needed, and returns the pic.jpg file only when isexitsPath
     * reports the path free; when the file already exists or the folder cannot be made, null is
     * returned.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile = null;
        String h=mediaStorageDir.getPath() + File.separator + "pic.jpg";
        try {
            if(true == isexitsPath(h)){
                mediaFile = new File(h);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mediaFile;
    }
    /**
     * Splits the path at backslashes, creates each missing prefix folder except the last segment,
     * sleeping 1.5 s after each creation, then returns true when the assembled path does not exist
     * and false when it does.
     */
    public boolean isexitsPath(String path) throws InterruptedException {

        String[] filePath = path.split("\\\\");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < filePath.length; i++) {
            sb.append(filePath[i]);
            sb.append("\\\\");
            File file = new File(sb.toString());
            if (filePath.length -1 == i) {
                continue;
            } else {
                if (!file.exists()) {
                    file.mkdir();//使用mkdir()方法
                    System.out.println("创建目录为："+ sb.toString());
                    Thread.sleep(1500);
                }
            }
        }
        File file = new File(sb.toString());

        if (file.exists()) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Shows the in-layout overlay ts_exitmain with a message and buttons whose actions depend on
     * type: "gpsts" asks to enable GPS, "dwts" retries locating, "ts" closes the screen on
     * confirm, "exts" only hides the overlay. The cancel button appears for every type other than
     * ts and exts.
     */
    private void exitDialog(String detail, String type) {
        ((LinearLayout)Views.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout)Views.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            // An empty click listener makes the overlay consume taps, so the form underneath
            // cannot be used while it shows.
            @Override
            public void onClick(View view) {
            }
        });
        if (type.equals("gpsts")||type.equals("dwts")||type.equals("ts")||type.equals("exts")) {
            ((TextView)Views.findViewById(R.id.tsmess)).setText(detail);
            ((TextView)Views.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
            ((TextView)Views.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
            ((TextView)Views.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("gpsts")) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 21);
                        // Remembers the GPS choice so openGPSSettings later opens settings
                        // directly instead of asking again.
                        editor.putString("GPSlbs", "gps");
                        editor.commit();
                        ((LinearLayout)Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    }else if (type.equals("dwts")) {
                        // Preferences are loaded again here because only the activity-creation
                        // mode loads them in initView, while the edit mode can also reach
                        // openGPSSettings through this prompt.
                        settings = getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE);
                        editor = settings.edit();
                        openGPSSettings();
                        ((LinearLayout)Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    }else if (type.equals("ts")) {
                        onBackPressed();
                    } else {
                        ((LinearLayout)Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    }
                }
            });
        }

        if (!type.equals("ts")&&!type.equals("exts")) {
            ((TextView)Views.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView)Views.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("gpsts")) {
                        locationInfo();
                        // Declining GPS locates without it and stores "weblbs", so later attempts
                        // skip this prompt.
                        editor.putString("GPSlbs", "weblbs");
                        editor.commit();
                    }
                    ((LinearLayout)Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Scales the bitmap to exactly w by h without keeping its aspect: 400 by 300 resized to 200 by
     * 200 uses factors 0.5 and about 0.667.
     */
    private Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }
    /**
     * Continues the picture, video and address flows by request code: 0 and 3 gallery, 1 camera, 2
     * inline crop data, 4 video, 6 crop output file, 21 address picker. Slots with a fixed aspect
     * (logo, promotion picture, activity picture, both ID card sides) go through corimg first; the
     * rest are saved directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("", "res====onActivityResult======" + method + "==+VolHeadImg.jpg+" + data);
        switch (requestCode) {
            // 如果是直接从相册获取
            case 0:
                Log.e("IMAGE_REQUEST_CODE", "0" + picPath);
                if (data != null) {
                    if (imgflage.equals("sfzz") || imgflage.equals("zj") || imgflage.equals("sfzf") || imgflage.equals("hdimg")||imgflage.equals("logo")) {
                        corimg(data.getData());
                    } else {
                        saveimg(data.getData());
                    }
                }
                break;
            // 如果是调用相机拍照时
            case 1:
                // Only the camera branch checks resultCode; the others act whenever data is
                // non-null.
                if (resultCode == RESULT_OK) {
                    if (imgflage.equals("sfzz") || imgflage.equals("zj") || imgflage.equals("hdimg") || imgflage.equals("sfzf")||imgflage.equals("logo")) {
                        corimg(imageUri);
                    } else {
                        saveimg(imageUri);
                    }
                } else {
                    Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
                }
                break;

            // 取得裁剪后的图片
            case 2:
                if (data != null) {
                    Log.e("RESULT_REQUEST_CODE", "2" + picPath + data.getData());
                    // 拿到剪切数据
                    getImageToView(data);
                }
                break;
            case 3:
                if (data != null) {
                    Log.e("SELECT_PIC_KITKAT", "3" + data.getData());
                    if (imgflage.equals("sfzz") || imgflage.equals("zj") || imgflage.equals("sfzf") || imgflage.equals("hdimg")||imgflage.equals("logo")) {
                        corimg(data.getData());
                    } else {
                        saveimg(data.getData());
                    }
                }
                break;
            case 4:
                if (data != null) {

                    Log.e("SELECT_VEDIO1", "4===++" + data.getData()
                            );
                    try {
                        Uri uris = geturi(this, data);
                        Log.e("SELECT_VEDIO1", "4=uri==++" + uris);
                        File file;
                        // A URI string starting with "file" becomes a File through java.net.URI;
                        // other URIs are resolved to a filesystem path by API level.
                        if (uris.toString().indexOf("file") == 0) {
                        file = new File(new URI(uris.toString()));
                        vidopath = file.getPath();
                        }else{
                            if (Build.VERSION.SDK_INT >=19){
                                vidopath = getRealPathFromUriAboveApi19(this,uris);
                            }else{
                                vidopath = getRealPathFromUriBelowAPI19(this,uris);
                            }
                                file = new File(vidopath);
                            Log.e("SELECT_VEDIO1", "4=file==++" + file);
                        }
                        if (file.exists()) {
                            // Videos over 100 MB (104,857,600 bytes) are refused with a toast.
                            if (file.length() > 100 * 1024 * 1024) {
                                Toast.makeText(this,"文件大于100M",Toast.LENGTH_SHORT).show();
                            } else {
                                // The thumbnail is saved as JPEG quality 80 into avatar.jpg, and
                                // picPath points at it for the image upload that follows the
                                // video.
                                Bitmap bitmap = createVideoThumbnail(file);

                                tempFile = new File(mDir.getPath(), "avatar.jpg");
                                if (null != bitmap) {
                                    try {
                                        BufferedOutputStream b = new BufferedOutputStream(new FileOutputStream(tempFile));
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
                                        b.flush();
                                        b.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                picPath = tempFile.getPath();
                                hdimg .setImageBitmap(bitmap);
                                // Starts the video upload; the thumbnail upload follows once the
                                // video reply arrives.
                                handler.sendEmptyMessage(4);
                            }
                        }

                    } catch (OutOfMemoryError e) {
                        Log.e("OutOfMemoryError", "422===" + vidopath + "++" + data.getData());
                    } catch (Exception e2) {
                        Log.e("Exception", "4=11==" + e2.getMessage() + e2.toString() + "++");
                    }
                }
                break;
            case 6:
                // Reads the cropped image from cropImageUri; picPath points at the same
                // avatar.jpg, which message 0 then uploads.
                Bitmap cropBitmap = PhotoUtils.getBitmapFromUri(cropImageUri,this);
                if (cropBitmap  != null) {
                    picPath = tempFile.getPath();
                    if (imgflage.equals("logo")) {
                        stlogo.setImageBitmap(cropBitmap );
                    } else if (imgflage.equals("sfzz")) {
                        sfzzm.setImageBitmap(cropBitmap );
                    } else if (imgflage.equals("sfzf")) {
                        sfzfm.setImageBitmap(cropBitmap );
                    } else if (imgflage.equals("zj")) {
                        stzj.setImageBitmap(cropBitmap );
                    } else if (imgflage.equals("stxc")) {
                        stxc.setImageBitmap(cropBitmap );
                    } else if (imgflage.equals("hdimg")) {
                        hdimg .setImageBitmap(cropBitmap );
                    }

                    handler.sendEmptyMessage(0);

                }
                break;
            case 21:
                // The address picker returns lat, lng and addressStr extras, which replace the
                // current location.
                if (data != null) {
                    Bundle data1 = data.getExtras();
                    signLatitude = data1.getString("lat").toString();
                    signLongitude = data1.getString("lng").toString();
                    addressStr= data1.getString("addressStr");
                    hdadress.setText(addressStr);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * A missing or file scheme uses the URI path; a content scheme reads the _data column; any
     * other scheme returns null.
     */
    private String getRealPathFromUriBelowAPI19(Context context,Uri uri){
        String filePath1 = null;
        String scheme = uri.getScheme();
        if (scheme==null){
            filePath1 = uri.getPath();
        }else if (ContentResolver.SCHEME_FILE.equals(scheme)){
            filePath1 = uri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals(scheme)){
            filePath1 = getDataColumn(context,uri,null,null);
        }
        return filePath1;
    }

    /**
     * Resolves a picked URI to a filesystem path. Media documents like "video:42" query the video
     * table for _ID 42; download documents append the numeric id to the public downloads URI;
     * external storage documents like "primary:Movies/a.mp4" become the storage root plus
     * "/Movies/a.mp4". Other cases return null.
     */
    private String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath=null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider
                String selection = MediaStore.Video.Media._ID + "=?";
                Uri contentUri= null;
                // 使用':'分割
                String[] ids = documentId.split(":");
                String type = ids[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if("audio".equals(type)){
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }else{
                    // Any media type other than image, video or audio gives null.
                    return null;
                }
                String[] selectionArgs = { ids[1] };

                filePath = getDataColumn(context,contentUri,selection,selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(context,contentUri,null,null);
            } else if (isExternalStorageDocument(uri)){
                String[] split = documentId.split(":");
                if (split.length>=2){
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        // Only the primary volume is mapped; any other volume leaves the path
                        // null.
                        filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                }
            }
        }else if ("content".equalsIgnoreCase(uri.getScheme())){
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context,uri,null,null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Queries the _data column and returns the first row's value; no cursor, no rows or any
     * exception give null, and the cursor is closed in every case.
     */
    private String getDataColumn(Context context,Uri uri,String selection,String[] selectionArgs){
        String filePath=null;
        String column = "_data";
        String[] projection = new String[]{column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,projection,selection,selectionArgs,null);
            if (cursor!= null && cursor.moveToFirst()){
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
        }catch (Exception e){
        }finally {
            if ( cursor != null ){
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * uri为 MediaProvides
     */
    private boolean isMediaDocument(Uri uri){
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * uri为 DownloadsProvides
     */
    private boolean isDownloadsDocument(Uri uri){
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * uri为 ExternalStorageProvider
     */
    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    /**
     * Reads only the image bounds, then asks PhotoUtils to crop to the slot's aspect at the
     * largest size that fits: height-bound when the image is wider than the target ratio,
     * width-bound otherwise. A 2000 by 1000 activity picture (ratio 2.0, above 5/3) crops to 1666
     * by 1000; a 1000 by 1000 one to 1000 by 600. The cropped file returns under request code 6.
     */
    private void corimg(Uri uri) {
        try {
            // Every crop writes to the same avatar.jpg in mDir, so only one picture can be in
            // progress at a time.
            tempFile = new File(mDir.getPath(), "avatar.jpg");
            cropImageUri = Uri.fromFile(tempFile);
            final InputStream input =getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the
            // stream is read once only for its size.
            opts.inJustDecodeBounds = true;
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(input, null, opts);
            input.close();
            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            double multiple = ((double) outWidth) / outHeight;
            if(imgflage.equals("hdimg")){
                if (multiple > 1.6666666666666667) {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 5, 3, 5 * outHeight / 3, outHeight, 6);
            } else {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 5, 3, outWidth, outWidth * 3 / 5, 6);
            }
        }else if(imgflage.equals("logo")){
                // The logo crops square at the shorter side.
                if (multiple > 1) {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 1, 1, outHeight, outHeight, 6);
            } else {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 1, 1, outWidth, outWidth, 6);
            }
        }else if(imgflage.equals("zj")){
            // Promotion pictures crop 4:3, so the threshold is 4/3.
            if (multiple > 1.3333333333333333) {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 4, 3, 4 * outHeight / 3, outHeight, 6);
            } else {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 4, 3, outWidth, outWidth * 3 / 4, 6);
            }
        }else {
            // Only the two ID card sides reach this branch; they crop 43:27, so the threshold is
            // 43/27.
            if (multiple > 1.5925925925925926) {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 43, 27, 43 * outHeight / 27, outHeight, 6);
            } else {
                PhotoUtils.cropImageUri(this, uri, cropImageUri, 43, 27, outWidth, outWidth * 27 / 43, 6);
            }
        }
        } catch (IOException ex) {
            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grabs the frame at 30,000 microseconds (0.03 s); any failure gives null. When the longer
     * side exceeds 480 the frame is scaled so that side becomes 512: 1920 by 1080 gives a factor
     * of about 0.267 and 512 by 288.
     */
    private Bitmap createVideoThumbnail(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(file.getPath());
            bitmap = retriever.getFrameAtTime(30000);
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        final int OUT_MAX_SIZE = 480;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int max = Math.max(w, h);

        if (max > OUT_MAX_SIZE) {
            float factor = 512.0F / max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(w * factor), Math.round(h * factor), true);
        }

        return bitmap;
    }


    /**
     * 隐藏虚拟键盘
     */
    private void hintKbTwo() {
        // Hides the soft keyboard for the focused view; nothing happens when no view has focus or
        // it has no window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private Uri geturi(Context context, android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    int _id = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(_id);
                }
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                        Log.i("urishi", uri.toString());
                    }
                }
            }
        }
        return uri;
    }

    // 根据URI取得文件路径
    private String getPath(Uri uri) {
        // Reads the _data column of the first row through the activity-managed cursor.
        String[] projection = {"_data"};

        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        return path;
    }


    /**
     * Handles crop results returned inline as a "data" bitmap: saves it as JPEG quality 100 to
     * avatar.jpg, shows it in the slot named by imgflage and posts message 0 to upload it.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap bl = null;
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            bl = bitmap;
            tempFile = new File(mDir.getPath(), "avatar.jpg");
            if (null != bitmap) {
                try {
                    BufferedOutputStream b = new BufferedOutputStream(new FileOutputStream(tempFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    b.flush();
                    b.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("getImageToView", "getImageToView=====bl=" + bl.getHeight() + "++" + bl.getWidth());
            picPath = tempFile.getPath();
            if (imgflage.equals("logo")) {
                stlogo.setImageBitmap(bl);
            } else if (imgflage.equals("sfzz")) {
                sfzzm.setImageBitmap(bl);
            } else if (imgflage.equals("zj")) {
                stzj.setImageBitmap(bl);
            } else if (imgflage.equals("hdimg")) {
                hdimg .setImageBitmap(bl);
            } else if (imgflage.equals("sfzf")) {
                sfzfm.setImageBitmap(bl);
            }

            handler.sendEmptyMessage(0);

        }
    }

    /**
     * Decodes the picked image in full, saves it as JPEG quality 80 to avatar.jpg and shows it in
     * its slot; for the insert-picture slot it keeps the bitmap in insterbitmap for the editor
     * span. It then posts message 0 to upload; an unreadable URI does nothing.
     */
    private void saveimg(Uri uri) {
        Log.e("saveimg", "saveimg===");
        Bitmap bl = null;
        ContentResolver cr = getContentResolver();
        Bitmap bitmap = null;
        try {
            InputStream in = cr.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException e) {
            }
            bl = bitmap;
            tempFile = new File(mDir.getPath(), "avatar.jpg");
            if (null != bitmap) {
                try {
                    BufferedOutputStream b = new BufferedOutputStream(new FileOutputStream(tempFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
                    b.flush();
                    b.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            picPath = tempFile.getPath();
            if (imgflage.equals("logo")) {
                stlogo.setImageBitmap(bl);
            } else if (imgflage.equals("sfzz")) {
                sfzzm.setImageBitmap(bl);
            } else if (imgflage.equals("sfzf")) {
                sfzfm.setImageBitmap(bl);
            } else if (imgflage.equals("zj")) {
                stzj.setImageBitmap(bl);
            } else if (imgflage.equals("stxc")) {
                stxc.setImageBitmap(bl);
            }else if (imgflage.equals("hdimg")) {
                hdimg .setImageBitmap(bl);
            }else if (imgflage.equals("inster")) {
                insterbitmap=bl;
            }
            handler.sendEmptyMessage(0);
        } catch (FileNotFoundException e) {
        }

    }
    /**
     * Fills the discussion edit form from a detail reply: picture, title, HTML content, start and
     * end times and the two radio pairs. A JSON error leaves the form as it was.
     */
    private void editys(String res) {
        try {
            JSONObject js = new JSONObject(res);
            if (js.get("code").toString().equals("1")) {
                String detail=js.get("detail").toString();
                String detail0=detail.substring(1, detail.length()-1);
                JSONObject js0 = new JSONObject(detail0);
                zjfile=js0.get("imgUrl").toString();
                if (!zjfile.equals("")) {// a discussion may be published without a picture, and Picasso refuses an empty path
                    Picasso.with(this).load(zjfile).into(stzj);
                }
                ((EditText) Views.findViewById(R.id.stname)).setText(js0.get("issue").toString());
                myEditText.setText(Html.fromHtml(js0 .get("content").toString()));
                hdbmjs.setText(js0.get("startTime").toString());
                hdjs.setText(js0.get("endTime").toString());
                // Any type other than the discussion label checks the opinion-collection button.
                if(js0.get("type").toString().equals("议事")){
                    ((RadioButton) Views.findViewById(R.id.typetrue)).setChecked(true);
                    ((RadioButton) Views.findViewById(R.id.typeflase)).setChecked(false);
                }else{
                    ((RadioButton) Views.findViewById(R.id.typetrue)).setChecked(false);
                    ((RadioButton) Views.findViewById(R.id.typeflase)).setChecked(true);
                }
                if(js0.get("isNeedLive").toString().equals("1")){
                    ((RadioButton) Views.findViewById(R.id.firsttrue)).setChecked(true);
                    ((RadioButton) Views.findViewById(R.id.firstflase)).setChecked(false);
                }else{
                    ((RadioButton) Views.findViewById(R.id.firsttrue)).setChecked(false);
                    ((RadioButton) Views.findViewById(R.id.firstflase)).setChecked(true);
                }
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Fills the organization edit form and creates the territory spinner titled with the saved
     * territory, so hdxzs already holds a value that passes validation if the user changes
     * nothing.
     */
    private void setst(String res) {
        try {
            JSONObject js = new JSONObject(res);
            if (js.get("code").toString().equals("1")) {
                String detail=js.get("detail").toString();
                String detail0=detail.substring(1, detail.length()-1);
                JSONObject js0 = new JSONObject(detail0);
                ((TextView) Views.findViewById(R.id.csr)).setText(js0.get("contactPeople").toString());
                ((TextView) Views.findViewById(R.id.stphone)).setText(js0.get("contactPhone").toString());
                logofile=js0.get("logo").toString();
                zjfile=js0.get("bgImgUrl").toString();

                Picasso.with(this).load(logofile).into(stlogo);
                Picasso.with(this).load(zjfile).into(stzj);
                ((EditText) Views.findViewById(R.id.stname)).setText(js0 .get("orgName").toString());
                myEditText.setText(Html.fromHtml(js0 .get("introduce").toString()));
                hdxzs = js0.get("orgTerritory").toString();
                stmd.setText(js0 .get("orgPurpose").toString());
                stadress.setText(js0.get("address").toString());
                cuspinnr = new com.drareto.Iplus.customAdapter.CustomSpinner(this, hdxzs, splist);
                hdxz.addView(cuspinnr);
                cuspinnr.setTitle(splist);
                cuspinnr.setOnMenuListener(new com.drareto.Iplus.customAdapter.CustomSpinner.OnMenuListener() {
                    @Override
                    public void OnMenuChecked() {
                        hdxz.setFocusable(true);
                        hdxz.setFocusableInTouchMode(true);
                        hdxz.requestFocus();
                        hdxz.requestFocusFromTouch();
                        hintKbTwo();
                    }
                });
                cuspinnr.setOnCustomItemCheckedListener(new com.drareto.Iplus.customAdapter.CustomSpinner.OnCustomItemCheckedListener() {
                    @Override
                    public void OnCustomItemChecked(int position) {
                        hdxzs = splist.get(position);
                    }
                });
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Fills the activity edit form from the detail reply and adds the category spinner titled with
     * the saved category. Series activities load their sessions into hdlist; other categories fill
     * the single-session fields, coordinates and address label.
     */
    private void sethd(String res) {
        try {
            JSONObject js = new JSONObject(res);
            if (js.get("code").toString().equals("1")) {
                String detail=js.get("detail").toString();
                String detail0=detail.substring(1, detail.length()-1);
                JSONObject js0 = new JSONObject(detail0);
                ((EditText) Views.findViewById(R.id.stname)).setText(js0.get("title").toString());
                ((EditText) Views.findViewById(R.id.keyname)).setText(js0.get("keyword").toString());
                ((TextView) Views.findViewById(R.id.ssst)).setText(js0 .get("orgName").toString());
                stphone.setText(js0.get("contactPhone").toString());
                ((TextView) Views.findViewById(R.id.stlxr)).setText(js0.get("contactPeople").toString());
                ((TextView) Views.findViewById(R.id.zjly)).setText(js0.get("property").toString()+":"+js0.get("cost").toString()+"元");
                hdtype = js0.get("category").toString();
                hdtypec = new CustomSpinner(this, js0.get("category").toString(), hdtypelist);
                hdfl.addView(hdtypec);
                hdtypec.setTitle(hdtypelist);
                hdtypec.setOnMenuListener(new CustomSpinner.OnMenuListener() {
                    @Override
                    public void OnMenuChecked() {
                        hdfl.setFocusable(true);
                        hdfl.setFocusableInTouchMode(true);
                        hdfl.requestFocus();
                        hdfl.requestFocusFromTouch();
                        hintKbTwo();
                    }
                });
                hdtypec.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
                    @Override
                    public void OnCustomItemChecked(int position) {
                        hdtype = hdtypelist.get(position);
                        if (position == 0) {
                            ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                            ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.GONE);
                            ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.GONE);
                            hdclear();
                            hdid = -1;
                        } else if (position == 1) {
                            ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                            ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.VISIBLE);
                            ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.VISIBLE);
                            hdclear();
                            hdid = -1;
                        } else if (position == 2) {
                            ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                            ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.GONE);
                            ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.GONE);
                            hdclear();
                            hdid = -1;
                        }
                    }
                });
                if(js0.get("category").toString().equals("系列化活动")){
                    ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
                    ((RelativeLayout) Views.findViewById(R.id.xl_rec)).setVisibility(View.VISIBLE);
                    ((LinearLayout) Views.findViewById(R.id.addl)).setVisibility(View.VISIBLE);
                    String xl= js0.get("subActivity").toString();
                    // subActivity is a JSON array, so it is wrapped as {"data":[...]} to be parsed
                    // as a JSONObject.
                    String xl0="{\"data\":"+xl+"}";
                    JSONObject jsxl = new JSONObject(xl0);
                    List<HDModel> hfs = ParseDataUtil.parseHdModel(jsxl);
                    hdlist.addAll(hfs);
                    hdapter.setList(hdlist);
                    hdapter.notifyDataSetChanged();
                }else {
                    peopleNum.setText(js0.get("peopleNum").toString());
                    // Volunteer liability text is loaded only when the volunteer count is not "0".
                    if(!js0.get("volunteersNum").toString().equals("0")){
                        String vliabilityMsg = js0.get("volLiabilityMsg").toString();
                        ((EditText) Views.findViewById(R.id.liabilityVolMsg)).setText(Html.fromHtml(vliabilityMsg));
                    }
                    hdks.setText(js0.get("activityStartTime").toString());
                    hdbmjs.setText(js0.get("recruitEndTime").toString());
                    hdjs.setText(js0.get("activityEndTime").toString());
                    timeLength.setText(js0.get("timeLength").toString());
                    signLatitude = js0.get("latitude").toString();
                    signLongitude = js0.get("longitude").toString();
                    hdadress.setText(js0.get("address").toString());
                }
                hdfile=js0.get("imgUrl").toString();
                Picasso.with(this).load(hdfile).into(hdimg );
                liabilityMsg.setText(Html.fromHtml(js0.get("liabilityMsg").toString()));
                volunteersNum.setText(Html.fromHtml(js0.get("volunteersNum").toString()));
                ((EditText) Views.findViewById(R.id.qdfw)).setText(js0.get("signScope").toString());
                myEditText.setText(Html.fromHtml(js0.get("content").toString()));
                // addressStr takes the activity's address for every category, not only the
                // single-session ones.
                addressStr= js0.get("address").toString();
                ((TextView) Views.findViewById(R.id.fwdx)).setText(js0.get("scope").toString());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Closes the upload dialog and posts message 1 with the response code and body; imgflage then
     * decides which field the result fills.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        progressDialog.dismiss();
        Message mess = Message.obtain();
        Log.e("", "res========responseCode==" + message + "==" + responseCode);
        mess.what = 1;
        mess.arg1 = responseCode;
        mess.obj = message;
        handler.sendMessage(mess);
    }

    /**
     * "img" sends picPath named pic.jpg and "vedio" sends vidopath named vedio.mp4, each to its
     * own upload endpoint with no extra form fields; this activity receives progress and
     * completion.
     */
    private void toUploadFile(String type) {
        progressDialog.setMessage("正在上传文件...");
        progressDialog.show();
        UploadUtil uploadUtil;
        if (type.equals("img")) {
            uploadUtil = UploadUtil.getInstance();
            uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
            HashMap<String, String> params = new HashMap<String, String>();
            uploadUtil.uploadFile(picPath, "pic.jpg",
                    "https://upload.example/api/appapisecure/DoWebuploaderImage", params);
        } else if (type.equals("vedio")) {
            uploadUtil = UploadUtil.getInstance();
            uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
            HashMap<String, String> params = new HashMap<String, String>();
            uploadUtil.uploadFile(vidopath, "vedio.mp4",
                    "https://upload.example/api/appapisecure/DoWebuploaderFile", params);
        }
    }

    /**
     * Progress and size messages (3 and 2) are posted, but the handler takes no action on them.
     */
    @Override
    public void onUploadProcess(int uploadSize) {
        Message mess = Message.obtain();
        mess.what = 3;
        mess.arg1 = uploadSize;
        handler.sendMessage(mess);
    }

    @Override
    public void initUpload(int fileSize) {
        Message mess = Message.obtain();
        mess.what = 2;
        mess.arg1 = fileSize;
        handler.sendMessage(mess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * "0" loads the session at position into the form, keeps position in hdid and shows the edit
     * button; "1" removes the session and hides the edit button.
     */
    @Override
    public void onItemClick(int position, String SorD) {
        if (SorD.equals("0")) {
            hdid = position;
            peopleNum.setText(hdlist.get(position).getNumber());
            volunteersNum.setText(hdlist.get(position).getVolnum() + "");
            timeLength.setText(hdlist.get(position).getTimeLeng());
            hdbmjs.setText(hdlist.get(position).getAppleTime());
            hdks.setText(hdlist.get(position).getStarTime());
            hdjs.setText(hdlist.get(position).getEndTime());
            addressStr = hdlist.get(position).getAdress();
            hdadress.setText(addressStr);
            signLatitude = hdlist.get(position).getLat();
            signLongitude = hdlist.get(position).getLog();
            ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.VISIBLE);
        } else if (SorD.equals("1")) {
            // The edit button is hidden because rows after the removed one shift position.
            hdlist.remove(position);
            hdapter.setList(hdlist);
            hdapter.notifyDataSetChanged();
            ((TextView) Views.findViewById(R.id.editmess)).setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the address button disabled on tap; xzdz is bound only in the two activity modes,
     * so the mode check keeps other modes from touching it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().getExtras().getString("method").equals("OrganizationActivityAddApi")||getIntent().getExtras().getString("method").equals("OrganizationActivityEditApi")){
            xzdz.setClickable(true);
        }
    }

    /**
     * Builds the loading dialog around an animated image; the back key cancels it but outside
     * touches do not.
     */
    private Dialog ShowMyDialog() {
        final Dialog mLoadDialog = new Dialog(this, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewLoading = inflater.inflate(R.layout.window_layout, null);
        ImageView img = (ImageView) viewLoading.findViewById(R.id.progressbar);
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        if (animationDrawable != null) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
        mLoadDialog.setContentView(viewLoading);
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setCancelable(true);// 可以用“返回键”取消

        return mLoadDialog;
    }

    /**
     * Dialog cancellation needs no action here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
