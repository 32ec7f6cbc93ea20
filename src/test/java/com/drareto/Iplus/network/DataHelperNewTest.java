/*
 * Drives the backend call helper against a local HTTP server so that each request it sends can be
 * inspected. setUp binds an HttpServer to a free loopback port and records every request as
 * "METHOD URI body". The server answers paths ending in /Broken with an empty 500 and every other
 * path with a fixed JSON reply, and setUp publishes the base URL through the iplus.server system
 * property. tearDown clears that property and stops the server. The tests check the URLs built for
 * GET and POST, the fallback body on an error status, and that two queries set up in turn on one
 * factory each go out with their own setup.
 */
package com.drareto.Iplus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drareto.Iplus.factory.PersonCenterNewFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A backend call as the pool runs it, sent to a local server named by the iplus.server property. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperNewTest {
    /**
     * The reply to every path not ending in /Broken. The GET test compares the helper's return
     * value with it verbatim, so the helper must hand back the body unchanged.
     */
    private static final String OK = "{\"code\":\"1\",\"message\":\"成功\",\"total\":1,\"detail\":[{\"id\":\"5\"}]}";
    private HttpServer server;
    /**
     * The handler runs on the server's threads while the assertions read on the test thread, hence
     * the synchronized list; index 0 is the first request received.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and setUp reads the real port back from
        // getAddress when it builds the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The whole body is read so that POST form data appears in the recorded line; a
                // GET has an empty body, so its recorded line ends in a space.
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body.toString("UTF-8"));
                // Only the path is tested, so a query string cannot hide the /Broken suffix.
                if (ex.getRequestURI().getPath().endsWith("/Broken")) {
                    // A length of -1 tells HttpExchange there is no response body.
                    ex.sendResponseHeaders(500, -1);
                } else {
                    byte[] out = OK.getBytes("UTF-8");
                    ex.sendResponseHeaders(200, out.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(out);
                    os.close();
                }
                ex.close();
            }
        });
        server.start();
        // The base ends in "/", and the asserted paths such as "/api/appapisecure/..." follow it
        // directly.
        System.setProperty("iplus.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the next test from reading the port of a server that
        // tearDown has just stopped.
        System.clearProperty("iplus.server");
        server.stop(0);
    }

    @Test
    public void getReachesTheSetServerWithTheAuthParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", "u1"));
        // With "GET" and " " as the last two arguments, the request goes to
        // /api/appapisecure/<method>. The caller's parameters come first in the query string,
        // followed by timeStamp and authCode.
        assertEquals(OK, DataHelperNew.ReqestDataFromNet("GetIPlusUserInfo", params, "GET", " "));
        String request = requests.get(0);
        assertTrue(request, request.startsWith("GET /api/appapisecure/GetIPlusUserInfo?uid=u1&timeStamp="));
        assertTrue(request, request.contains("&authCode="));
    }

    @Test
    public void anErrorStatusGivesTheFallbackBody() {
        // With "POST" and "v1", the path becomes /api/v1/IPlusApp/<method> and timeStamp travels
        // in the body rather than the URL, as the recorded line shows.
        String result = DataHelperNew.ReqestDataFromNet("Broken", new ArrayList<NameValuePair>(), "POST", "v1");
        // The 500 status does not reach the caller. The helper returns this fixed JSON instead,
        // with code 404 and an empty detail array.
        assertEquals("{\"code\":404,\"total\":0,\"message\":\"提交数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}", result);
        assertTrue(requests.get(0), requests.get(0).startsWith("POST /api/v1/IPlusApp/Broken timeStamp="));
    }

    /** two requests set up one after the other on a screen's one shared task: each goes out as set up and answers its own product */
    @Test
    public void requestsQueuedOnTheSharedTaskKeepTheirOwnSetupAndProduct() throws Exception {
        ThreadPoolManagerNew pool = new ThreadPoolManagerNew(0, 5);
        pool.start();
        // Both queries below share this one task data object and this one pool.
        PersonCenterNewFactory factory = new PersonCenterNewFactory(new ThreadPoolTaskDataNew(""), pool);
        final List<Integer> answered = Collections.synchronizedList(new ArrayList<Integer>());
        // The latch reaches zero only after both queries have answered.
        final CountDownLatch done = new CountDownLatch(2);
        factory.setmCenterListener((res, type) -> {
            answered.add(type);
            done.countDown();
        });
        factory.setHQFS("GET");
        factory.setMethod("GetJPushUsersSetting");
        factory.setParams(new ArrayList<NameValuePair>(Collections.singletonList(new BasicNameValuePair("uid", "u1"))));
        // The factory's method and params are overwritten before the first query runs. The first
        // request still carries uid=u1 and GetJPushUsersSetting, so init must capture the setup
        // current at the time it is called.
        factory.getJPushSetting().init();
        factory.setMethod("GetIPlusUserInfo");
        factory.setParams(new ArrayList<NameValuePair>(Collections.singletonList(new BasicNameValuePair("uid", "u2"))));
        factory.queryData().init();
        // Runs any messages the queries have posted to the main looper, so the listener can be
        // called under Robolectric.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        pool.stop();
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /api/appapisecure/GetJPushUsersSetting?uid=u1&"));
        assertTrue(requests.get(1), requests.get(1).startsWith("GET /api/appapisecure/GetIPlusUserInfo?uid=u2&"));
        // The listener receives 46 for the JPush-setting query and then 17 for the user-info
        // query, the same order as the requests.
        assertEquals(Arrays.asList(46, 17), answered);
    }
}
