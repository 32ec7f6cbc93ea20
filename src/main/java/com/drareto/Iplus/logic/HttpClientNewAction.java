/*
 * Sends form-encoded GET and POST requests and multipart uploads over HttpURLConnection, reached
 * through one lazily created instance. initHttpClientAction picks a base path from a short key,
 * passes it through AssistantUtil.serverUrl and appends the endpoint. It returns either the
 * response body as a stream or a stream over a fixed JSON error text, so callers parse one format
 * on success and on failure. uploadImg writes a multipart/form-data body by hand and returns the
 * whole reply as a string, with the same JSON text on failure. The class also keeps a static
 * HttpResponse holder and a helper that builds an Apache HttpPost with keep-alive and gzip
 * headers.
 */
package com.drareto.Iplus.logic;

import android.util.Log;

import com.drareto.Iplus.util.AssistantUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;

public class HttpClientNewAction {

  private static final String TAG = "===HttpClientNewAction===";
  /**
   * Static, so one value is shared by every caller in the process; it changes only through
   * setHttpPesponse.
   */
  private static HttpResponse httpPesponse;
  public static HttpResponse getHttpPesponse() {
    return httpPesponse;
  }
  public static void setHttpPesponse(HttpResponse httpPesponse) {
    HttpClientNewAction.httpPesponse = httpPesponse;
  }

  private static HttpClientNewAction instance;

  /**
   * 获取HttpClientNewAction实例
   * @return
   */
  public static HttpClientNewAction getInstance(){
    // The first check skips locking once the instance exists; the second, inside the lock, stops
    // two threads that both saw null from each creating an instance.
    if(instance==null){
      synchronized(HttpClientNewAction.class){
        if(instance==null){
          instance = new HttpClientNewAction();
        }
      }
    }
    return instance;
  }

  /**
   * inputstream param
   * @param nvps  参数
   * @param baseurl  网址
   * @param GoP  post或者get
   * @param url  接口类型，决定基础地址
   * @return
   */
  public InputStream initHttpClientAction(List<NameValuePair> nvps,
      String baseurl, String GoP,String url) {

    InputStream inputStream=null;
    String host;

    // Keys are compared exactly: "v1", "v2" and "api" select their own paths and any other key
    // falls to the last path; a null key throws NullPointerException before any request.
    if (url.equals("v1")) {
      host = "https://api.community-app.example/api/v1/IPlusApp/";
    } else if (url.equals("v2")){
      host = "https://api.community-app.example/Api/V1/Adv/";
    } else if (url.equals("api")){
      host = "https://api.community-app.example/";
    } else {
      host = "https://api.community-app.example/api/appapisecure/";
    }
    host = AssistantUtil.serverUrl(host);
    /**
     * get httpurlconnection提交方式
     */
    if (GoP.equals("GET")) {

      try {
        // Parameters become a form-encoded query string; for example a=1 and b="x y" give
        // a=1&b=x+y after the "?", and an empty list leaves the URL ending in "?".
        String param = URLEncodedUtils.format(nvps, "UTF-8");
        URL pathUrl = new URL(host+baseurl + "?" + param);
        Log.e("url",url+"POSTURL->" + pathUrl);
        HttpURLConnection conn = (HttpURLConnection) pathUrl.openConnection();
        conn.setRequestMethod("GET");
        // Only a read timeout is set, 3000 ms here against 50000 ms for POST; neither branch sets
        // a connect timeout.
        conn.setReadTimeout(3000);
        int code = conn.getResponseCode();
        // Only status 200 counts as success; any other status yields the JSON error text, whose
        // code is 404 whatever the real status was.
        if (code == 200) {
          inputStream = conn.getInputStream();
        } else {
          String str = "{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
          inputStream = AssistantUtil.String2InputStream(str);
        }
      } catch (Exception e) {
        e.printStackTrace();
        String str = "{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
        inputStream = AssistantUtil.String2InputStream(str);
      }
    }

    /**
     * post httpurlconnection提交方式
     */
    else if (GoP.equals("POST")) {
      try {

        URL postUrl = new URL(host+baseurl);
        Log.e("url",url+"POSTURL->" + postUrl);
        HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
        connection.setRequestMethod("POST");
        connection.setReadTimeout(50000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String param = URLEncodedUtils.format(nvps, "UTF-8");
        // The character count serves as Content-Length because form encoding percent-encodes every
        // non-ASCII character, leaving ASCII text whose byte count written below matches it.
        connection.setRequestProperty("Content-Length", String.valueOf(param.length()));
        connection.setDoOutput(true);
        connection.getOutputStream().write(param.getBytes());
        int code = connection.getResponseCode();//getResponseCode()调用此方法就不必再使用conn.connect();，并且它是同步方法
        if (code == 200) {
          inputStream = connection.getInputStream();
        } else {
          String str = "{\"code\":404,\"total\":0,\"message\":\"提交数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
          inputStream = AssistantUtil.String2InputStream(str);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // An exception here carries a different message from a non-200 reply, so the message text
        // is the only way a caller can tell the two apart.
        String str = "{\"code\":404,\"total\":0,\"message\":\"链接超时，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
        inputStream = AssistantUtil.String2InputStream(str);
      }
    }
    return inputStream;
  }

  private static HttpPost getHttpPost(String baseurl) {
    HttpPost httpost = new HttpPost(baseurl);
    httpost.setHeader("Connection", "Keep-Alive");
    httpost.addHeader("Accept-Encoding", "gzip");
    return httpost;
  }
  /**
   * 上传图片
   *
   * @param url    图接口地址
   * @param params 上传参数
   * @param files  上传的图片文件
   * @return
   */
  public String uploadImg(String url,Map<String, String> params,Map<String, File> files){
    Log.i(TAG, "POSTURL->" + url);
    HttpURLConnection conn = null;
    InputStream inputStream = null;
    DataOutputStream outStream = null;
    StringBuilder builder = null;
    // Default result, returned if neither the success path nor the catch block replaces it.
    String strr="{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
    try {
      // A fresh random boundary per call makes it unlikely to occur inside file bytes, where it
      // would cut a part short.
      String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
      String PREFIX = "--";
      String LINE_END = "\r\n";
      String CONTENT_TYPE = "multipart/form-data"; // 内容类型
      Log.e("===HttpClientNewAction===", "ImggetName:url=" + url);
      URL uri = new URL(url);
      conn = (HttpURLConnection) uri.openConnection();

      conn.setReadTimeout(30000); // 读取超时时间
      conn.setDoInput(true); // 允许输入
      conn.setDoOutput(true); // 允许输出
      conn.setUseCaches(false); // 不允许使用缓存
      conn.setRequestMethod("POST");
      conn.setRequestProperty("connection", "keep-alive");
      conn.setRequestProperty("Charsert", "UTF-8");
      conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

      outStream = new DataOutputStream(conn.getOutputStream());
      // 发送文本参数
      if (params != null)
        for (Map.Entry<String, String> param : params.entrySet()) {
          StringBuilder sb = new StringBuilder();
          sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
          sb.append("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END);
          sb.append("Content-Type: text/plain; charset=UTF-8" + LINE_END);
          sb.append(LINE_END);
          sb.append(param.getValue());
          sb.append(LINE_END);
          outStream.write(sb.toString().getBytes("UTF-8"));
        }
      // 发送文件数据
      if (files != null)
        for (Map.Entry<String, File> file : files.entrySet()) {
          // Both the field name and the filename come from the File's own name; the map key is not
          // written into the body.
          String fileString = "Content-Disposition: form-data; name=\"" + file.getValue().getName() + "\"; filename=\""
              + file.getValue().getName() + "\"" + LINE_END;
          StringBuilder sb1 = new StringBuilder();
          sb1.append(PREFIX);
          sb1.append(BOUNDARY);
          sb1.append(LINE_END);
          sb1.append(fileString);
          sb1.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END);
          sb1.append(LINE_END);
          outStream.write(sb1.toString().getBytes());
          Log.e(TAG, "ImggetName:" + file.getValue().getName());
          InputStream is = new FileInputStream(file.getValue());
          try {
            // The file is copied in 1024-byte chunks, and its stream is closed in finally even if
            // a write to the connection fails.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
              outStream.write(buffer, 0, len);
            }
          } finally {
            is.close();
          }
          outStream.write(LINE_END.getBytes());
        }
      // The closing boundary, with "--" before and after it, tells the server the multipart body
      // is complete.
      byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
      outStream.write(end_data);
      outStream.flush();

      int responseCode = conn.getResponseCode(); // 调用此方法就不必再使用conn.connect()方法
      // getInputStream is called before the status check; for error statuses HttpURLConnection
      // throws here, so those cases reach the catch block and the else branch only sees other
      // non-200 codes.
      inputStream = conn.getInputStream();
      builder = new StringBuilder();
      if (responseCode == 200) {
        conn.getResponseMessage();
        System.out.println(conn.getResponseMessage());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int msg = 0;
        // Bytes are collected first and decoded as UTF-8 once at the end, so multi-byte characters
        // are never split between reads.
        while ((msg = inputStream.read()) != -1) {
          bytes.write(msg);
        }
        builder.append(bytes.toString("UTF-8"));
        strr = builder.toString();
      } else {
        strr ="{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
      }
      outStream.close();
      conn.disconnect(); // 断开连接
    }catch (Exception e){
      e.printStackTrace();
      strr="{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}";
    } finally {
      // These run on every path, including after an exception, and each close is guarded so one
      // failure does not stop the rest.
      try { if (outStream != null) outStream.close(); } catch (Exception ignored) { }
      try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) { }
      if (conn != null) conn.disconnect();
    }
    return strr;
  }

}
