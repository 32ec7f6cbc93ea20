/*
 * Runs one screen for four account flows, chosen by the "method" intent extra: resetting a
 * forgotten password, editing a password, a social-worker password edit, and account cancellation
 * ("AccountLogout"). The user first asks for an SMS code, then submits the code, plus a new
 * password in every flow except cancellation. Each request is configured on the shared factory and
 * sent. Replies return through backResult, where a type code picks a JSON parser. The parser posts
 * a numbered message that handlerPassMsg handles: toasts, closing the screen, or starting and
 * stopping a 60-second resend countdown driven by a Timer.
 */
package com.drareto.Iplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能 找回密码
 */
public class AccountFindPassWord extends PreActivity implements
         View.OnClickListener,PersonCenterNewFactory.PersonCenterListener {
    /**
     * Built in initRecourse, so no request works before that runs. Method, params and request type
     * are set on this one factory just before each request's init(), so every request overwrites
     * the previous settings.
     */
    private PersonCenterNewFactory mFactory;
    /**
     * Set only when an SMS-code reply fails, from its "msg" field; shown by message 8.
     */
    private String mess;//返回的msg
    private EditText phone, verificationCode, newsPw;
    private CheckBox cb;
    private TextView showTimeContent;//显示时间的控件
    /**
     * Created and shown on submit; dismissed in backResult for reply types 12 and 13.
     */
    private Dialog progressDialog1 = null;
    /**
     * Compared in message 6 with the chang_password string to decide whether the user must log in
     * again.
     */
    private String   title;
    private View view;
    /**
     * A non-null timer means a countdown is running; onResume relies on this to keep the code
     * button disabled.
     */
    private Timer timer = null;
    private TimerTask task = null;
    //定时器记时60秒
    private int countIndex = 60 ;
    @Override
    protected View initView() {
        //为标题栏留出状态栏的高度
        view = getLayoutInflater().inflate(R.layout.find_pw, null);
        // getIdentifier returns 0 when the dimension does not exist, so the header margin is
        // applied only when a status bar height is found.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");//androidSDK有谷歌给你自己定义好的字段。

        if (resourceId > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The top margin equals the status bar height and pushes the header below the status
            // bar.
            lp.setMargins(
                    0,
                    getResources().getDimensionPixelSize(resourceId),
                    0, 0);
            RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.rahead);
            ll.setLayoutParams(lp);
        }
        
        // The launching intent must carry extras with both "title" and "method". Both are read
        // here and again in later methods without a null check.
        title=this.getIntent().getExtras().getString("title");
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(title);
        

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        phone = (EditText)view.findViewById(R.id.rgt_PhoneNum);
        // The edit and cancellation flows prefill the phone from stored "Phone". Cancellation also
        // hides the new-password row and shows the agreement checkbox.
        if (this.getIntent().getExtras().getString("method").equals("IPlusUserEditPassWord")) {
			phone.setText(mUtil.queryData(this, "Phone"));
		}
        else if(this.getIntent().getExtras().getString("method").equals("AccountLogout")){
        	phone.setText(mUtil.queryData(this, "Phone"));
			((LinearLayout)view.findViewById(R.id.rgt_PWl)).setVisibility(View.GONE);
			((LinearLayout)view.findViewById(R.id.xycheckl)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.xy)).setOnClickListener(this);
			// cb is assigned only in the AccountLogout flow, and onClick reads it only in that
			// flow.
			cb = (CheckBox)view.findViewById(R.id.xycheck);
		}
        newsPw = (EditText)view.findViewById(R.id.rgt_PW);
        verificationCode = (EditText)view.findViewById(R.id.rgt_vlidateNum);
       
        showTimeContent = (TextView) view.findViewById(R.id.validate);
        showTimeContent.setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((Button)view.findViewById(R.id.rgt_submit)).setOnClickListener(this);
        return view;
    }

    /**
     * 资源化初始化
     */
    @Override
    protected void initRecourse() {
        // Registering as the factory's listener is what routes every server reply to backResult.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mFactory.setmCenterListener(this);
    }


    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rgt_submit:// 提交
                // The request is sent only when the fields pass findingAndModifyPwVlidate.
                if (true == findingAndModifyPwVlidate()) {
                    executeFindPw();
                }
                break;
            case R.id.xy:
                ((TextView) view.findViewById(R.id.xy)).setClickable(false);
                AssistantUtil.Jump(this, "社区1+1账号注销协议", 2, "https://www.protocol.example/App/AppUseProtocols?id=24&isapp=1","","","1");
                break;
            case R.id.validate:// 验证码
            	// Cancellation sends a code only after the agreement box is ticked. The button
            	// stays clickable until message 4 disables it on success.
            	if (this.getIntent().getExtras().getString("method").equals("AccountLogout")) {
            		if (cb.isChecked()) {
            			executeVlidateCode();
					}
            		else{
            			AssistantUtil.ShowToast2(this.getApplication(), "请先查看《社区1+1账号注销协议》并同意。", 500);
            		}
				}
            	else if (checkVlidateCodeInfo()) {
            		((TextView) view.findViewById(R.id.validate)).setClickable(false);
            		executeVlidateCode();
				}
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 验证码
     */
    private void executeVlidateCode() {
        // The phone is checked again here because the cancellation path in onClick calls this
        // method without checking it first.
        if (true == checkVlidateCodeInfo()) {
            // 第一步，打包参数
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("phone", phone.getText().toString().trim()));
            // Each flow sends its own server tag. A method value outside these four sends no tag.
            if (this.getIntent().getExtras().getString("method").equals("IPlusUserForgetPassWord")) {
                params.add(new BasicNameValuePair("tag","app_resetPassWord"));
            }
            else if (this.getIntent().getExtras().getString("method").equals("IPlusUserEditPassWord")) {
                params.add(new BasicNameValuePair("tag", "app_editPassWord"));
            }
            else if (this.getIntent().getExtras().getString("method").equals("SocialWorkerEditPassWord")) {
                params.add(new BasicNameValuePair("tag", "SW_ResetPassword"));
            }
            else if (this.getIntent().getExtras().getString("method").equals("AccountLogout")) {
                params.add(new BasicNameValuePair("tag", "IPlusAppLogout"));
            }

            // 第二步，接口请求并传递参数
            PersonCenterNewFactory.SendVlidateCode sendVlidateCode = mFactory
                    .send();
            mFactory.setMethod("SendSMSCode");
            mFactory.setParams(params);
            //设置请求方式
            mFactory.setHQFS("GET");
            sendVlidateCode.init();
        }
    }

    /**
     * 找回密码，修改密码
     */
    private void executeFindPw() {
        // The dialog is shown before any request and stays up until backResult gets a type 12 or
        // 13 reply.
        progressDialog1 = ShowMyDialog1();
        progressDialog1.show();
        //第一步，获取输入
        String phoneS = phone.getText().toString().trim();
        String validateCodeS = verificationCode.getText().toString().trim();
        if (this.getIntent().getExtras().getString("method").equals("AccountLogout")) {
			PersonCenterNewFactory.ModifyAndATLOUT aATLOUT = mFactory.aATLOUT();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Cancellation takes the inherited Uid field, while the password-edit branch reads
			// "Uid" from stored data.
			String uid=Uid;
			params.add(new BasicNameValuePair("uid", uid));
			params.add(new BasicNameValuePair("code",validateCodeS));
			mFactory.setMethod("AccountLogout");
			mFactory.setParams(params);
			mFactory.setHQFS("POST");
			mFactory.setIPv("v1");
			aATLOUT.init();
			
		}
        else {
        	PersonCenterNewFactory.ModifyAndFindPassWord moidfyaAfindingPw = mFactory.moidfyintAndFindingPw();
        	String passWordS = newsPw.getText().toString().trim();
        	// 第二步，打包参数
        	List<NameValuePair> params = new ArrayList<NameValuePair>();
        	// Each password flow sends the code and the new password. The edit flow identifies the
        	// user by uid; the other two use the phone.
        	if (this.getIntent().getExtras().getString("method").equals("IPlusUserForgetPassWord")) {
        		params.add(new BasicNameValuePair("phone", phoneS));
        		params.add(new BasicNameValuePair("code",validateCodeS));
        		params.add(new BasicNameValuePair("newpassword", passWordS));
        		mFactory.setMethod("IPlusUserForgetPassWord");
        	}
        	else if (this.getIntent().getExtras().getString("method").equals("IPlusUserEditPassWord")) {
        		String uid=mUtil.queryData(AccountFindPassWord.this, "Uid");
        		params.add(new BasicNameValuePair("uid", uid));
        		params.add(new BasicNameValuePair("code",validateCodeS));
        		params.add(new BasicNameValuePair("newpassword", passWordS));
        		mFactory.setMethod("IPlusUserEditPassWord");
        	}
        	else if (this.getIntent().getExtras().getString("method").equals("SocialWorkerEditPassWord")) {

        		params.add(new BasicNameValuePair("phone", phoneS));
        		params.add(new BasicNameValuePair("code",validateCodeS));
        		params.add(new BasicNameValuePair("newpassword", passWordS));
        		mFactory.setMethod("SocialWorkerEditPassWord");
        	}
        	mFactory.setParams(params);
        	mFactory.setHQFS("POST");
        	moidfyaAfindingPw.init();
		}
       
    }

    /* (non-Javadoc)
     * @see com.drareto.Iplus.factory.PersonCenterNewFactory.PersonCenterListener#backResult(java.lang.String, int)
     */
    @Override
    public void backResult(String result, int type) throws JSONException,Exception {
        // Type 2 is an SMS-code reply, 12 a password reply and 13 a cancellation reply. The
        // parsers only post messages, so the UI changes happen in handlerPassMsg.
        if (2 == type) {
            vlidateCodeParseHandler(result);
        }
        else if(12 == type){
            findPwHandler(result);
            progressDialog1.dismiss();
        }
        else if(13 == type){

        	aATLOUTHandler(result);
            progressDialog1.dismiss();
        }

    }
    /**
     * 验证码
     * 参数：result;
     * @throws Exception
     */
    private void vlidateCodeParseHandler(String result) throws Exception {
        JSONObject jObject = new JSONObject(result);
        // optString returns "" when "code" is absent, so a missing code counts as failure. Success
        // (message 4) starts the countdown; failure (message 5) enables the button again. Both
        // branches call getString("message"), which throws if the key is absent.
        if ((jObject.optString("code")).equals("1")) {
            msg = mHandler.obtainMessage(4, 1, 1, jObject.getString("message"));
            mHandler.sendMessage(msg);
        }
        else {
            // The failure branch also needs a "msg" key, or getString throws before any message is
            // posted.
            mess = jObject.getString("msg");
            msg = mHandler.obtainMessage(5, 1, 1, jObject.getString("message"));
            mHandler.sendMessage(msg);
        }
    }
    
    /**
     * 新注销
     * 参数：result;
     * @throws Exception
     */
    private void aATLOUTHandler(String result) throws Exception {
        JSONObject jObject = new JSONObject(result);
        // Cancellation treats "200" as success, while the other replies use "1". Success posts
        // message 9 and failure posts the shared error toast, message 7.
        if ( (jObject.optString("code")).equals("200")) {
            msg = mHandler.obtainMessage(9, 1, 1, jObject.getString("message"));
            mHandler.sendMessage(msg);
        }
        else {
            msg = mHandler.obtainMessage(7, 1, 1, jObject.getString("message"));
            mHandler.sendMessage(msg);
        }
    }
    /**
     * 找回密码
     * 参数：result;
     * @throws Exception
     */
    private void findPwHandler(String result) throws Exception {
        JSONObject jObject = new JSONObject(result);
        // Success posts message 6, which may force a fresh login. Failure posts message 7, which
        // only shows the toast.
        if ((jObject.optString("code")).equals("1")) {
            msg = mHandler.obtainMessage(6, 1, 1, jObject.getString("message"));
            mHandler.sendMessage(msg);
        }
        else {
            msg = mHandler.obtainMessage(7, 1, 1, jObject.getString("message"));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 公共消息处理，如果每个请求是公用handler的情况下，增加消息处理即可，如果不是需要重写handler此方法在父类里面
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {
        // 1 is a countdown tick, 2 is countdown done, 3 starts the timer, 4 and 5 are code sent or
        // failed, 6 and 7 are the password result, 8 shows mess, and 9 is cancellation success.
        switch (what) {
            case 1:// 每过一秒发送一次消息到handler
                // 更新显示剩余时间
                showTimeContent.setText(countIndex+"s");
                break;
            case 2:// 计时器完成倒计时操作
                // stopTimer also resets countIndex to 60, so the next countdown starts from the
                // full value.
                stopTimer();
                showTimeContent.setText(R.string.ForgetPW_rugetvalidate);
                showTimeContent.setClickable(true);
                break;
            case 3:
                // A cancelled Timer cannot be scheduled again. stopTimer nulls it, so a new one is
                // created here after each finished countdown.
                if (timer == null) {
                    //每隔1秒运行一次
                    timer = new Timer();
                }
                // run() executes on the Timer's background thread. It changes no views; it only
                // posts tick or finish messages to mHandler.
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        if (countIndex == 0) {
                            message.what = 2;
                        }
                        else {
                            countIndex--;
                            message.what = 1;
                        }
                        mHandler.sendMessage(message);
                    }
                };

                if (timer != null && task != null)
                    timer.schedule(task, 0, 1000);
                break;
            case 4:
                AssistantUtil.ShowToast2(this, (String) obj, 100);
                // The code button stays disabled while counting; message 3 then starts the timer.
                showTimeContent.setClickable(false);
                msg = mHandler.obtainMessage(3, 1, 1, "");
                mHandler.sendMessage(msg);
                break;
            case 5:
                showTimeContent.setClickable(true);
                AssistantUtil.ShowToast2(this, (String) obj, 100);
                break;
            case 6:
            	AssistantUtil.ShowToast2(this, (String) obj, 100);
            	// Only after a password change whose title matches the string: open the login
            	// screen with target 1, close the home screen, and delete local data keyed by the
            	// stored "Id".
            	if (title.equals(getString(R.string.chang_password))) {//修改密码后需要重新登录
            		bundle.putInt("target", 1);
					openActivity(AccountLoginActivity.class, bundle);
					if (HomeFragActivity.instance!=null) {
						HomeFragActivity.instance.finish();
					}
            		mUtil.delete(this, mUtil.queryData(this, "Id"));//清除本地数据
				}
            	finish();
                break;
            case 7:
                AssistantUtil.ShowToast2(this, (String) obj, 100);
                break;
            case 8:
                AssistantUtil.ShowToast2(this, mess, 100);
                break;
            case 9:
                AssistantUtil.ShowToast2(this, (String) obj, 100);
                // After a successful cancellation, the home screen is closed and local data is
                // deleted. Unlike message 6, no login screen is opened.
                if (HomeFragActivity.instance!=null) {
                    HomeFragActivity.instance.finish();
                }
                mUtil.delete(this, mUtil.queryData(this, "Id"));//清除本地数据
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overridden to just finish this activity; the toolbar back icon also calls this method.
        finish();
    }

    /**
     * 关闭定时器
     */
    private void stopTimer(){
        // Both timer and task are cancelled and nulled, so a later message 3 builds fresh ones.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if (task !=null) {
            task.cancel();
            task = null;
        }
        countIndex = 60;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) view.findViewById(R.id.xy)).setClickable(true);
        // Re-enables the agreement link after returning from the agreement page. The code button
        // is re-enabled only when no countdown is running.
        if (timer == null) {
            ((TextView) view.findViewById(R.id.validate)).setClickable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 找回密码，修改密码验证方法
     *
     * @return
     */
    private boolean findingAndModifyPwVlidate() {
        // Cancellation has no password field, so only the phone and code are checked. These
        // lengths are untrimmed: a code of "12345" fails, and "123456" passes. The other flows
        // also need a password of at least 6 characters.
        if (this.getIntent().getExtras().getString("method").equals("AccountLogout")) {
    		if (phone.getText().toString().length() == 0) {
                AssistantUtil.ShowToast2(this, getString(R.string.phone_no_no), 500);
                return false;
            }
            if (verificationCode.getText().toString().length() == 0) {
                AssistantUtil.ShowToast2(this, "验证码不能为空", 500);
                return false;
            }
            if (verificationCode.getText().toString().length() != 6) {
                AssistantUtil.ShowToast2(this, "请输入6位数的验证码", 500);
                return false;
            }
    	}
        else {
        	 if (phone.getText().toString().length() == 0) {
                 AssistantUtil.ShowToast2(this, getString(R.string.phone_no_no), 500);
                 return false;
             }
             if (newsPw.getText().toString().length() == 0) {
                 AssistantUtil.ShowToast2(this, "密码不能为空", 500);
                 return false;
             }
             if (newsPw.getText().toString().length() < 6) {
                 AssistantUtil.ShowToast2(this, "至少输入六位的密码", 500);
                 return false;
             }
             if (verificationCode.getText().toString().length() == 0) {
                 AssistantUtil.ShowToast2(this, "验证码不能为空", 500);
                 return false;
             }
             if (verificationCode.getText().toString().length() != 6) {
                 AssistantUtil.ShowToast2(this, "请输入6位数的验证码", 500);
                 return false;
             }
		}
       
        return true;
    }

    /**
     * 验证码请求的基本合法性的判断
     *
     * @return
     */
    private boolean checkVlidateCodeInfo() {

        // The trimmed phone must be exactly 11 characters, but digits are not checked. For
        // example, " 1380013800 " trims to 10 characters and is rejected.
        String PhoneS = phone.getText().toString().trim();
        if (PhoneS.length() == 0) {
            AssistantUtil.ShowToast2(this, getString(R.string.phone_no_no), 500);
            return false;
        }
        if (PhoneS.length() != 11) {
            AssistantUtil.ShowToast2(this, "手机号码位数不正确", 500);
            return false;
        }
        return true;
    }

    /**
     * 等待提示框
     *
     * @return
     */
    private Dialog ShowMyDialog1() {
        // The back key can cancel the dialog, but a touch outside it cannot.
        final Dialog dialog = new Dialog(this, R.style.theme_dialog_alert);

        View view = LayoutInflater.from(this).inflate(
                R.layout.window_layout, null);
        ImageView progressbar = (ImageView) view
                .findViewById(R.id.progressbar);

        // The progressbar image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressbar.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }


        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so its task no longer posts ticks after the activity is
        // destroyed.
        stopTimer();
        super.onDestroy();
        System.gc();
    }


	//自动隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // On each touch-down, the keyboard is hidden when the focused view is an EditText and the
	    // touch falls outside it. The event is still dispatched normally either way.
	    if(ev.getAction() == MotionEvent.ACTION_DOWN){
	        //获取当前获得了焦点的控件
	        View view = getCurrentFocus();
	        if (isShouldHideKeyboard(view, ev)) {
	            //隐藏键盘的操作
	            hideKeyboard(view.getWindowToken());

	        }
	    }
	    return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断用户点击的位置是否是当前输入的控件，如果不是的话则隐藏键盘
	 *
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
	    if (v != null && (v instanceof EditText)) {
	        //获取EditText控件的位置信息
	        int[] l = {0,0};
	        // The field's window position is compared with the touch point. For example, a field
	        // at left 40, top 300, width 600 and height 120 keeps the keyboard for a touch at
	        // (100,350) and hides it for (100,500). Because the comparisons are strict, touches on
	        // the edges count as outside.
	        v.getLocationInWindow(l);
	        int left = l[0],
			    top = l[1],
			    bottom = top + v.getHeight(),
			    right = left + v.getWidth();
		    boolean isInEt =
				    event.getX() > left && event.getX() < right
						    && event.getY() > top && event.getY() < bottom;
	        //判断当前用户所点击的位置是否是为EditText
	        if (isInEt) {
	            //如果是，则不需要隐藏键盘
	            return false;
	        }else{
	            //如果不是，则需要隐藏键盘
	            return true;
	        }
	    }
	    //如果没有获取到焦点则默认不隐藏键盘
	    return false;
	}

	/**
	 * 隐藏软键盘的方法
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
	    // A null token, from a view no longer attached to a window, is skipped. HIDE_NOT_ALWAYS
	    // does not hide a keyboard that was shown forcibly.
	    if(token!=null){
	        //获取系统的输入服务
	        InputMethodManager manager = (InputMethodManager) getSystemService(
			    Context.INPUT_METHOD_SERVICE);
	        //隐藏软键盘
	        manager.hideSoftInputFromWindow(token,
			    InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}

}
