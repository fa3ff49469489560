/*
 * Checks the app's Api requests against an HttpServer started for each test on a free local port,
 * with Constant.baseUrl pointed at it. The handler records each request as method, URI and body in
 * requests, and answers with the current version and HTTP status, which tests change between
 * calls. The observe helper adds an observer and pumps Robolectric's main looper until the
 * expected number of answers has arrived. Each test then reads requests and answers in order:
 * first what reaches the server, then how the cache modes mix stored and network answers.
 */
package com.galmedor.core.http;

import android.arch.lifecycle.Observer;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.cache.CacheMode;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.net.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests of the app's Api through the handle AppContext installs, against a recording server on
 * 127.0.0.1 that answers {"status":200,"data":{"v":version}} (or HTTP 500 when status is set).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLiveDataTest {
    private HttpServer server;
    /**
     * Synchronized because the handler adds entries from server threads while the test reads them
     * on its own thread.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile since the test thread writes version and status and the handler thread reads them.
     */
    private volatile int version = 1;
    private volatile int status = 200;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back with getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                // Reads the whole body for recording; a GET has none, which is why the expected
                // GET entry ends in a space.
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
                // The JSON always says status 200; an HTTP 500 fails only at the transport level.
                byte[] bytes = ("{\"status\":200,\"msg\":\"\",\"data\":{\"v\":" + version + "}}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        // Constant.baseUrl is static, so each test sets it before any request.
        Constant.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getThroughObserverAndSyncPostReachServerAsSent() throws Exception {
        List<HttpResp<JSONObject>> got = observe(Api.getUserList(3, 1, 2, 1), 1);
        assertEquals("GET /api/UserList?Region=3&SortBy=1&Gender=2&limit=20&skip=20 ", requests.get(0));
        assertTrue(got.get(0).success);
        assertEquals(1, Api.getDataObject(got.get(0)).getIntValue("v"));

        HttpResp<JSONObject> resp = Api.phoneLogin("13800000001", "1234").executeSync();
        String post = requests.get(1);
        // Only the part from the first brace is parsed, so key order in the sent JSON does not
        // matter.
        assertTrue(post, post.startsWith("POST /api/PhoneLogin {"));
        JSONObject sent = JSON.parseObject(post.substring(post.indexOf('{')));
        assertEquals("13800000001", sent.getString("Phone"));
        assertEquals("1234", sent.getString("code"));
        assertEquals(1, Api.getDataObject(resp).getIntValue("v"));

        new RequestLiveData<>(Constant.baseUrl + "/api/Form", JSONObject.class).setMethod("POST")
                .addFormParam("Contents", "a&b=c 约会").executeSync();
        // Form encoding: & becomes %26, = becomes %3D, a space becomes +, and each non-ASCII
        // character becomes its UTF-8 bytes, percent-encoded.
        assertEquals("POST /api/Form Contents=a%26b%3Dc+%E7%BA%A6%E4%BC%9A", requests.get(2));
    }

    @Test
    public void cacheNetworkAnswersFreshCacheAloneAndShowsStaleThenReplacesIt() throws Exception {
        observe(Api.getConfig(), 1);
        String stored = AppSetting.getInstance().getString("app_config", "");
        // The stored entry is a decimal timestamp, then '#', then the JSON answer.
        assertTrue(stored, stored.matches("\\d+#\\{.*\"v\":1.*"));
        assertEquals(1, Api.getDataObject(Api.getConfig().loadCache()).getIntValue("v"));

        version = 2;
        // The cache is still fresh, so the single answer comes from it with the old v 1, despite
        // the new version on the server.
        List<HttpResp<JSONObject>> fresh = observe(Api.getConfig(), 1);
        assertTrue(fresh.get(0).fromCache);
        assertEquals(1, Api.getDataObject(fresh.get(0)).getIntValue("v"));

        long old = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2);
        // Moving the timestamp two hours back while keeping the JSON after '#' makes the entry
        // stale, and a stale entry yields two answers: the stored one, then the network one.
        AppSetting.getInstance().putString("app_config", old + stored.substring(stored.indexOf('#')));
        List<HttpResp<JSONObject>> stale = observe(Api.getConfig(), 2);
        assertFalse(stale.get(0).fromCache);
        assertEquals(1, Api.getDataObject(stale.get(0)).getIntValue("v"));
        assertEquals(2, Api.getDataObject(stale.get(1)).getIntValue("v"));
        // Two requests in all: the first load and the stale refresh; the fresh-cache answer made
        // none.
        assertEquals(2, requests.size());
        assertTrue(AppSetting.getInstance().getString("app_config", "").contains("\"v\":2"));
    }

    @Test
    public void networkFailCacheFallsBackOnlyWhenThereIsACache() throws Exception {
        observe(failCache(), 1);
        status = 500;
        // The server now returns HTTP 500, yet the answer succeeds with the cached v 1.
        HttpResp<JSONObject> fallback = observe(failCache(), 1).get(0);
        assertTrue(fallback.success);
        assertEquals(1, Api.getDataObject(fallback).getIntValue("v"));

        AppSetting.getInstance().putString("fail_cache", "");
        // With nothing usable stored, the 500 surfaces as a failed answer.
        assertFalse(observe(failCache(), 1).get(0).success);
    }

    private static RequestLiveData<JSONObject> failCache() {
        return new RequestLiveData<>(Constant.baseUrl + "/api/GetAds", JSONObject.class)
                .setCache("fail_cache", TimeUnit.MINUTES.toMillis(10), CacheMode.NETWORK_FAIL_CACHE);
    }

    /** Adds an observer and runs the main looper until it got count answers. */
    private static List<HttpResp<JSONObject>> observe(RequestLiveData<JSONObject> request, int count)
            throws Exception {
        final List<HttpResp<JSONObject>> got = new ArrayList<>();
        request.addObserver(new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(HttpResp<JSONObject> resp) {
                got.add(resp);
            }
        });
        // Answers reach the observer through the main looper, so it is idled repeatedly within a
        // 10 second limit, while the short sleep gives server threads time to work.
        long end = System.currentTimeMillis() + 10000;
        while (got.size() < count) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return got;
    }
}
