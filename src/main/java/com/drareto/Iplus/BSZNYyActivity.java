/*
 * Screen for booking a time slot for the item whose id, type and title come from the launching
 * intent's extras. initView builds the layout and picks a default date and half-day slot.
 * initRecourse starts the inherited thread pool, creates the list factory and registers one
 * callback that routes each response by its request type. Every date or slot change re-runs the
 * CheckAppointNum query, and its reply fills the message text. The book button confirms through an
 * in-layout overlay and then sends PostWorkAppointApi; a successful reply shows a last prompt
 * whose confirm button closes the screen.
 */
package com.drareto.Iplus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drareto.Iplus.customAdapter.CustomRightSpinner;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南预约
 */

public class BSZNYyActivity extends PreActivity implements View.OnClickListener {

    /**
     * Root of the inflated layout, set in initView; the click handlers, the overlay prompt and the
     * response callback all find their widgets through it.
     */
    private View view;

    private ListViewFactoryN mFactory;
    /**
     * Object returned by mFactory.createList(); executeTask configures mFactory and then calls
     * init() on this object to start the request.
     */
    private ListViewFactoryN.PublicServiceNew mListViewFactory;
    private List<NameValuePair> params;
    /**
     * The two selectable half-day slots, in the order given to the spinner; a checked position
     * from the spinner indexes into this list.
     */
    private ArrayList yytimelist;
    private LinearLayout yytimel;
    private CustomRightSpinner yytimeC;
    /**
     * Chosen time slot, sent as useTime in both requests and passed to the spinner when it is
     * built.
     */
    private String data = "";
    /**
     * Chosen date in year-month-day form with zero-padded month and day, sent as useDate in both
     * requests.
     */
    private String years;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.bsznyy_detail, null);
        ((TextView) view.findViewById(R.id.toolbar_title)).setText("预约");
        ((TextView) view.findViewById(R.id.type)).setText(getIntent().getExtras().getString("type"));
        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(getIntent().getExtras().getString("title")));

        yytimel = (LinearLayout) view.findViewById(R.id.yytimel);

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added before padding: index 2 gives "03" and
        // index 10 gives "11".
        String months = (c.get(Calendar.MONTH) + 1) < 10 ? ("0" + (c.get(Calendar.MONTH) + 1)) : ("" + (c.get(Calendar.MONTH) + 1));
        String days = c.get(Calendar.DATE) < 10 ? ("0" + c.get(Calendar.DATE)) : ("" + c.get(Calendar.DATE));
        years = (c.get(Calendar.YEAR) + "-" + months + "-" + days);

        // The default slot follows the current hour: before 12 gives today's morning slot, 12 to
        // 16 gives today's afternoon slot, and 17 or later moves to the next day's morning slot.
        if (c.get(Calendar.HOUR_OF_DAY) < 12) {
            data = "9:00~12:00";
        } else if (c.get(Calendar.HOUR_OF_DAY) < 17) {
            data = "13:00~17:00";
        } else {
            // 已过当天办理时间，默认预约次日上午
            c.add(Calendar.DAY_OF_MONTH, 1);
            // c has been advanced a day, so month and year are recomputed as well; on the last day
            // of a month the add rolls the month over, and in the last month also the year.
            String months1 = (c.get(Calendar.MONTH) + 1) < 10 ? ("0" + (c.get(Calendar.MONTH) + 1)) : ("" + (c.get(Calendar.MONTH) + 1));
            String days1 = c.get(Calendar.DATE) < 10 ? ("0" + c.get(Calendar.DATE)) : ("" + c.get(Calendar.DATE));
            years = (c.get(Calendar.YEAR) + "-" + months1 + "-" + days1);
            data = "9:00~12:00";
        }

        ((TextView) view.findViewById(R.id.yydata)).setText(years);

        ((TextView) view.findViewById(R.id.yydata)).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.login)).setOnClickListener(this);

        yytimelist = new ArrayList();
        yytimelist.add("9:00~12:00");
        yytimelist.add("13:00~17:00");

        // The spinner is built with the default slot held in data along with the full slot list,
        // so data must be set before this line.
        yytimeC = new CustomRightSpinner(this, data, yytimelist);
        yytimel.addView(yytimeC);
        yytimeC.setTitle(yytimelist);

        yytimeC.setOnCustomItemCheckedListener(new CustomRightSpinner.OnCustomItemCheckedListener() {
            @Override
            public void OnCustomItemChecked(int ps) {
                // Stores the chosen slot and re-queries for the current date and slot; the
                // CheckAppointNum branch of the callback shows the reply.
                data = yytimelist.get(ps).toString();
                executeTask("1", "10", "CheckAppointNum");
            }
        });

        // getIdentifier returns 0 when the dimension is missing, and the header then keeps its
        // layout; otherwise a top margin equal to the status bar height keeps it below the
        // translucent status bar set up in the base class.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(params);
        }

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        return view;
    }

    @Override
    protected void initRecourse() {
        // Called from the base class's onCreate after initView, so view and the inherited pool
        // already exist when this runs.
        AssistantUtil.AddActivityList(BSZNYyActivity.this);
        poolManagernew.start();
        mFactory = new ListViewFactoryN(mTaskDatanew, poolManagernew);
        mListViewFactory = mFactory.createList();
        // The first availability query uses the default date and slot chosen in initView.
        executeTask("1", "10", "CheckAppointNum");
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {

            @Override
            public void backResult(String res, int fromWhere, String type) throws JSONException, Exception {
                Log.e("", "res====77======" + type + "==++" + res);
                JSONObject object1 = null;
                if (type.equals("CheckAppointNum")) {
                    object1 = new JSONObject(res);
                    if (object1.optString("code").toString().equals("1")) {
                        ((TextView) view.findViewById(R.id.mess)).setText(object1.optString("message").toString());
                    }
                } else if (type.equals("PostWorkAppointApi")) {
                    object1 = new JSONObject(res);
                    if (object1.optString("code").toString().equals("1")) {
                        // The "ts" prompt shows only a confirm button, and that button finishes
                        // the activity.
                        exitDialog(object1.optString("message").toString(), "ts");
                    } else {
                        AssistantUtil.ShowToast2(BSZNYyActivity.this, object1.optString("message").toString(), 100);
                    }
                }
            }
        });
    }

    /**
     * Builds the parameters for the given request type, stores method, parameters and HTTP verb on
     * mFactory, then starts the request. years and data are read at call time, so each request
     * carries the latest selection. Both types send id, useDate and useTime; the booking also
     * sends Uid and uses POST instead of GET. mFactory must already exist, so this may only run
     * after initRecourse.
     */
    private void executeTask(String pageIndex, String pageSize, String type) {

        params = new ArrayList<NameValuePair>();

        if (type.equals("CheckAppointNum")) {
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("useDate", years));
            params.add(new BasicNameValuePair("useTime", data));
            mFactory.setMethod(type);
            mFactory.setParams(params);
            mFactory.setHQFS("GET");
        } else if (type.equals("PostWorkAppointApi")) {
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("useDate", years));
            params.add(new BasicNameValuePair("useTime", data));
            params.add(new BasicNameValuePair("uid",Uid));
            mFactory.setMethod(type);
            mFactory.setParams(params);
            mFactory.setHQFS("POST");
        }
        mListViewFactory.init();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.yydata:
                locationFailDialog();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.boot:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + getIntent().getExtras().getString("phone")));
                startActivity(intent);
                break;
            //预约
            case R.id.login:
                // When the stored department id equals this constant and the user id differs from
                // the other constant, mUtil.qhDialog is shown instead of the booking prompt.
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                    mUtil.qhDialog(this);
                } else {
                    // The "yy" prompt shows confirm and cancel buttons; confirming sends
                    // PostWorkAppointApi with the current years and data.
                    exitDialog("预约" + years + " " + data + "的" + getIntent().getExtras().getString("title") + "?", "yy");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a date-only picker that starts at today; years is written only when the user
     * confirms.
     */
    private void locationFailDialog() {
        View dlgView = LayoutInflater.from(this).inflate(R.layout.pdactivity, null);
        TimePicker timePicker = (TimePicker) dlgView.findViewById(R.id.id_timePicker);
        timePicker.setVisibility(View.GONE);
        DatePicker datePicker = (DatePicker) dlgView.findViewById(R.id.id_datePicker);
        // activity中使用Calendar来获取当前的年份、月份、第几天
        Calendar c = Calendar.getInstance();

        String months = (c.get(Calendar.MONTH) + 1) < 10 ? ("0" + (c.get(Calendar.MONTH) + 1)) : ("" + (c.get(Calendar.MONTH) + 1));
        String days = c.get(Calendar.DATE) < 10 ? ("0" + c.get(Calendar.DATE)) : ("" + c.get(Calendar.DATE));
        // A one-element array lets the anonymous listener update the pending date, which a plain
        // final local could not; it starts at today in the same zero-padded form.
        final String[] picked = {(c.get(Calendar.YEAR) + "-" + months + "-" + days)};

        // DatePicker months are zero-based like Calendar.MONTH, so the value is passed unchanged
        // here, and the listener adds one before padding.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                String months = (month + 1) < 10 ? ("0" + (month + 1)) : ("" + (month + 1));
                String days = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                picked[0] = (year + "-" + months + "-" + days);
                Log.e("years", "years===+++++" + months + days + years);
            }
        });
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setCancelable(false);
        ab.setTitle("选择时间")
                .setView(dlgView)
                .setPositiveButton(
                        getString(R.string.sure),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                // Commits the picked date, shows it, and re-runs the availability
                                // check for that date with the current slot.
                                years = picked[0];
                                ((TextView) view.findViewById(R.id.yydata)).setText(years);
                                executeTask("1", "10", "CheckAppointNum");
                                dialog.cancel();
                            }
                        })
                .setNeutralButton(getString(R.string.cancel),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * Shows a prompt as an overlay inside the layout rather than as a system dialog. Type "yy"
     * shows confirm and cancel, where confirm hides the overlay and sends the booking. Type "ts"
     * shows only confirm, which finishes the activity. Any other type shows the message with no
     * buttons, so the overlay stays up.
     */
    private void exitDialog(String mess, final String type) {
        Log.e("", "res====exitDialog()======" + type + mess);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        // 拦截遮罩层点击
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(mess);
        if (type.equals("yy") || type.equals("ts")) {
            ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    // The type captured when the prompt opened decides the action; each call to
                    // exitDialog replaces this listener.
                    if (type.equals("yy"))
                        executeTask(" ", " ", "PostWorkAppointApi");
                    else
                        finish();
                }
            });

        } else {
            ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.GONE);
        }

        if (type.equals("yy")) {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        } else
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.GONE);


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
        // Finishes directly instead of calling super, after dropping the view reference; the base
        // class's onDestroy then stops the thread pool.
        if (view != null) {
            view = null;
        }
        System.gc();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
