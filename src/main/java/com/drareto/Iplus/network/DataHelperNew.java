/*
 * Sends requests through the shared HttpClientNewAction singleton and turns the reply into one
 * string. ReqestDataFromNet stamps each request with the current Unix time in seconds and an
 * authCode built from two uppercase-hex MD5 passes, adds both to the caller's parameter list, then
 * reads the response stream line by line. When no stream comes back or reading fails, it returns a
 * fixed JSON body with code 404 and an empty detail array. Uploads skip the stamping and go
 * through uploadImg with a fixed base address.
 */
package com.drareto.Iplus.network;

import android.text.TextUtils;

import com.drareto.Iplus.logic.HttpClientNewAction;
import com.drareto.Iplus.util.AssistantUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataHelperNew {

	/**
	 * Static, so all callers share it; each request reassigns it to the singleton before use.
	 */
	private static HttpClientNewAction mClientAction;

	/*
	 * 从网络请求数据
	 */
	public static String ReqestDataFromNet(String url,
			List<NameValuePair> params, String hqfs, String IPv) {

		// authCode = MD5(MD5(timeStamp + salt) without its last 8 chars + suffix)
		String timeStamp = getTime();
		String authCode = timeStamp + "YOUR_AUTH_SALT";
		authCode = md5(authCode);
		// The MD5 result is 32 hex characters; dropping the last 8 keeps the first 24 before the
		// suffix is appended and the result is hashed again.
		authCode = authCode.substring(0, authCode.length() - 8);
		authCode += "YOUR_AUTH_SUFFIX";
		authCode = md5(authCode);

		// Appends to the caller's list in place, so reusing one list for a second call would send
		// the earlier timeStamp and authCode as well.
		params.add(new BasicNameValuePair("timeStamp", timeStamp));
		params.add(new BasicNameValuePair("authCode", authCode));

		mClientAction = HttpClientNewAction.getInstance();

		InputStream is = mClientAction.initHttpClientAction(params, url, hqfs,
				IPv);
		if (null != is) {
			BufferedReader reader;

			try {
				reader = new BufferedReader(new InputStreamReader(is));
				StringBuffer buffer = new StringBuffer();
				String line = null;
				// readLine strips line breaks, so a reply spread over several lines is joined with
				// no separator.
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}

				return buffer.toString();
			} catch (IOException e) {
				e.printStackTrace();
				return "{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
			} finally {
				// Runs after the return value is built, so the stream is closed on both the
				// success path and the IOException path.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else {
			return "{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
		}

	}

	public static String ReqestUploadingDataFromNet(String url,
			Map<String, String> params, Map<String, File> files, String hqfs) {
		mClientAction = HttpClientNewAction.getInstance();

		// The url argument is a path appended to the fixed base, and the combined string goes
		// through AssistantUtil.serverUrl before the upload.
		return mClientAction.uploadImg(
				AssistantUtil.serverUrl("https://www.appserver.example/api/appapisecure/" + url), params,
				files);

	}

	public static String getTime() {
		// Whole seconds since the epoch; for example, 1700000000123 ms becomes "1700000000".
		long t = System.currentTimeMillis() / 1000;
		return String.valueOf(t);
	}

	/**
	 * MD5 加密
	 */
	public static String md5(String string) {
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(string.getBytes());
			String result = "";
			for (byte b : bytes) {
				// Masking with 0xff turns a negative byte into 0–255, so -1 gives "ff" rather than
				// "ffffffff"; one-digit results such as "5" get a leading zero, so each byte adds
				// exactly two characters.
				String temp = Integer.toHexString(b & 0xff);
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				result += temp;
			}
			return result.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Empty input and a missing MD5 algorithm both give an empty string instead of a hash.
		return "";
	}

	public static String getPostUrl(String url) {
		return url;
	}
}
