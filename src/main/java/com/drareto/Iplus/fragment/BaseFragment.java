/*
 * Gives fragments shared setup and a lazy-loading hook. onAttach reads login data from stored
 * preferences, creates and starts a per-fragment ThreadPoolManagerNew with a ThreadPoolTaskDataNew
 * for subclasses, loads an animation, finds the activity's TabHost and records screen metrics;
 * onDetach stops the pool. lazyLoad is called from onCreateView after isPrepared is set, and again
 * from setUserVisibleHint each time the fragment becomes visible, so subclasses use isPrepared and
 * isVisible to decide whether to load, while initView supplies the layout.
 */
package com.drareto.Iplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.drareto.Iplus.R;
import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;
import com.drareto.Iplus.niorgai.StatusBarCompat;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;

import org.json.JSONException;

public abstract class BaseFragment extends Fragment {
	protected ParseDataUtil mDataUtil;
	public SharedPreferences settings = null;
	public SharedPreferences.Editor editor = null;
	public Intent intent = null;
	public Bundle bundle = null;
	public String method = "";
	public String tempDepId = "";
	public String loginState;
	public String Uid;
	public String cookieValue = "";
	public ThreadPoolTaskDataNew mTaskDatanew;
	public ThreadPoolManagerNew poolManagernew;
	public AssistantUtil mUtil = null;
	public Animation operatingAnim;
	public TabHost mTabHost = null;
	public int densityDpi;
	public float density;
	public int screenWidth;
	public int screenHeight;

	/**
	 * Mirrors the latest user-visible hint and is set before onVisible or onInvisible runs, so
	 * both hooks can read it.
	 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back from the superclass, so it reflects the value just stored.
		if (getUserVisibleHint()) {
			isVisible = true;
			try {
				// NotFoundException and JSONException from a subclass's lazyLoad are printed and
				// swallowed, so a failed load never stops the hint change.
				onVisible();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			isVisible = false;
			onInvisible();
		}
	}
	
	protected  void onVisible() throws JSONException{
		lazyLoad();
	}

   protected void onInvisible(){}

	/**
	 * False until onCreateView runs; a visible-hint call that arrives earlier still reaches
	 * lazyLoad, which can check this flag to skip loading before the view exists.
	 */
	protected boolean isPrepared;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mTaskDatanew = new ThreadPoolTaskDataNew("");
		// Created per fragment, started at the end of onAttach and stopped in onDetach.
		poolManagernew = new ThreadPoolManagerNew(0, 5);
		bundle = new Bundle();
		mUtil = AssistantUtil.getInstance();
		mDataUtil = ParseDataUtil.getInstance();
		// Mode 0 is Context.MODE_PRIVATE.
		settings = getActivity().getSharedPreferences("iplus_Users_info", 0);
		editor = settings.edit();
		loginState = AssistantUtil.queryData(getActivity(), "LoginStatus");
		AssistantUtil.getInstance();
		// A logged-in user ("1") takes the department from stored login data; anyone else falls
		// back to the "tempDepId" preference, or "" if none was saved.
		if ("1".equals(AssistantUtil.queryData(getActivity(), "LoginStatus"))) {

			tempDepId = AssistantUtil.queryData(getActivity(), "DeptId");

		} else {

			tempDepId = settings.getString("tempDepId", "");
		}

		Uid = AssistantUtil.queryData(getActivity(), "Uid");
		// Keeps loginState non-null so later string comparisons on it need no null check.
		if (loginState == null) {
			loginState = "";

		}
		operatingAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.adv_al);
		// Null when the host activity's layout has no view with android.R.id.tabhost.
		mTabHost = (TabHost) getActivity().findViewById(android.R.id.tabhost);
		poolManagernew.start();
		getPixelDisplayMetricsII();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		StatusBarCompat.translucentStatusBar(getActivity(), true);
		try {
			isPrepared = true;
			// lazyLoad runs before initView, so on first creation the data request starts before
			// the view is built.
			lazyLoad();
			return initView();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when lazyLoad or initView threw one of the caught exceptions; the fragment
		// then has no view.
		return null;
	}

	protected abstract void lazyLoad() throws JSONException;

	protected abstract View initView() throws JSONException;

	private float xdpi;
	private float ydpi;

	/**
	 * Must run while attached, since it dereferences getActivity(); fills the public screen size
	 * in pixels and the density fields from the default display.
	 */
	public void getPixelDisplayMetricsII() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		densityDpi = dm.densityDpi;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Stops the pool started in onAttach so it is not left running after the fragment
		// detaches.
		if (poolManagernew != null)
			poolManagernew.stop();
	}
}
