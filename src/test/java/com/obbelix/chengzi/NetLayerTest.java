/*
 * Runs CommonOkHttpClient and NetUtils against a local MockWebServer that is started before each
 * test and shut down after it. Each test queues canned responses, sends a request with a recording
 * listener, then blocks in await. await keeps running the Robolectric main looper until the
 * listener marks itself done. takeRequest then reads back what the server received, so method,
 * query, headers and body can be checked next to what the listener got. Rec records both download
 * and upload callbacks; Res records the NetUtils callback.
 */
package com.obbelix.chengzi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obbelix.chengzi.base.net.HttpResult;
import com.obbelix.chengzi.base.net.clients.CommonOkHttpClient;
import com.obbelix.chengzi.base.net.exceptions.NetWorkException;
import com.obbelix.chengzi.base.net.listeners.DownloadFileListener;
import com.obbelix.chengzi.base.net.listeners.UploadFileListener;
import com.obbelix.chengzi.base.net.requests.RequestParams;
import com.obbelix.chengzi.base.net.responses.DisposeDataHandle;
import com.obbelix.chengzi.util.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 网络层：CommonOkHttpClient 与 NetUtils 对本机 MockWebServer 的请求
 */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
    /**
     * A new server per test, so responses queued in one test never reach another.
     */
    private MockWebServer server;

    /**
     * Target type for JSON parsing; the keys name and age map onto these package-private fields.
     * UtilsTest reuses it for the Gson checks.
     */
    public static class Bean {
        String name;
        int age;
    }

    // 记录回调；进度只应在主线程上到达
    static class Rec implements DownloadFileListener, UploadFileListener {
        /**
         * Thread-safe lists and volatile fields, because callbacks may be written on a network
         * thread while the test thread reads them between looper runs.
         */
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final List<long[]> sizes = new CopyOnWriteArrayList<>();
        /**
         * done is what await polls; offMain only ever turns on, so a single progress call off the
         * main looper stays recorded.
         */
        volatile boolean done, offMain;
        volatile Object ok, fail;
        volatile String json;

        public void onFailure(Object reasonObj) { fail = reasonObj; done = true; }
        public void onSuccess(Object responseObj, String res_json) { ok = responseObj; json = res_json; done = true; }
        /**
         * Each progress call records whether it ran on the main looper before storing the percent.
         */
        public void onProgress(int p) { offMain |= Looper.myLooper() != Looper.getMainLooper(); progress.add(p); }
        /**
         * Each pair is stored as {current, total}; this callback does not check its thread.
         */
        public void onSizeProgress(long currentSize, long responseSize) { sizes.add(new long[]{currentSize, responseSize}); }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls at most 1000 times with a 10 ms sleep, about ten seconds in all. Each round runs the
     * main looper so callbacks posted there are delivered. NetLayerTest and UtilsTest both use it.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last looper run delivers anything posted after the final check; the assert then
        // fails with "no callback" if the listener never finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no callback", done.getAsBoolean());
    }

    /**
     * Builds params whose URL points at the given path on this test's server.
     */
    private RequestParams params(String path) {
        RequestParams p = new RequestParams();
        p.setUrl(server.url(path).toString());
        return p;
    }

    @Test
    public void getSendsQueryAndHeadersAndKeepsToken() throws Exception {
        // The response carries an access_token header, which the test later expects to find saved
        // in preferences.
        server.enqueue(new MockResponse().setBody("{\"name\":\"tom\",\"age\":3}").addHeader("access_token", "tk1"));
        RequestParams p = params("/user?v=2");
        p.addParams("id", 7);
        // A value containing &, = and #, which must be percent-encoded so it comes back whole and
        // does not break the query.
        p.addParams("q", "a&b=c#d");
        p.addHeaders("X-App", "chengzi");
        Rec rec = new Rec();
        // Passing Bean.class makes the handle parse the body into a Bean, which arrives as the
        // success object.
        CommonOkHttpClient.getInstance().get(p, new DisposeDataHandle(Bean.class, rec));
        await(() -> rec.done);
        // takeRequest blocks until the server has recorded the request.
        RecordedRequest r = server.takeRequest();
        assertEquals("GET", r.getMethod());
        assertEquals("7", r.getRequestUrl().queryParameter("id"));
        // 参数值编码进地址已有的查询串
        assertEquals("a&b=c#d", r.getRequestUrl().queryParameter("q"));
        assertEquals("2", r.getRequestUrl().queryParameter("v"));
        assertEquals("chengzi", r.getHeader("X-App"));
        assertEquals("tom", ((Bean) rec.ok).name);
        // The client is expected to copy the access_token response header into the chengzi_config
        // preferences.
        assertEquals("tk1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("chengzi_config", Context.MODE_PRIVATE).getString("access_token", null));
    }

    @Test
    public void postFormAndJson() throws Exception {
        // Responses are served in queue order: the first to the form post, the second to the JSON
        // post.
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"好\"}"));
        RequestParams p = params("/form");
        p.addParams("name", "tom");
        Rec form = new Rec();
        // With a null class the success object is not parsed, and the raw body "ok" is passed as
        // the json string.
        CommonOkHttpClient.getInstance().postForm(p, new DisposeDataHandle(null, form));
        await(() -> form.done);
        RecordedRequest r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        // Form parameters are sent URL-encoded in the body.
        assertEquals("name=tom", r.getBody().readUtf8());
        assertEquals("ok", form.json);

        p = params("/json");
        p.addParams("id", 1);
        Rec json = new Rec();
        CommonOkHttpClient.getInstance().postJson(p, new DisposeDataHandle(HttpResult.class, json));
        await(() -> json.done);
        r = server.takeRequest();
        assertTrue(r.getHeader("Content-Type").startsWith("application/json"));
        // The same kind of params become a JSON object; the int 1 stays a number, not a string.
        assertEquals("{\"id\":1}", r.getBody().readUtf8());
        // The non-ASCII msg checks that the body is decoded as UTF-8 before parsing into
        // HttpResult.
        assertEquals("好", ((HttpResult) json.ok).getMsg());
    }

    @Test
    public void downloadReportsProgressAndSizes() throws Exception {
        // 10000 zero bytes, enough for several progress steps.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[10000])));
        // The dl subdirectory is not created here, so the download has to create it.
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/dl/a.bin";
        Rec rec = new Rec();
        CommonOkHttpClient.getInstance().downloadFile(params("/a.bin"),
                new DisposeDataHandle.Builder().mCommonResponseListener(rec).filePath(path).build());
        await(() -> rec.done);
        // The success object is the written File, with the full 10000 bytes at the requested path.
        assertEquals(10000, ((File) rec.ok).length());
        assertEquals(path, ((File) rec.ok).getPath());
        assertEquals(100, (int) rec.progress.get(rec.progress.size() - 1));
        long[] first = rec.sizes.get(0), last = rec.sizes.get(rec.sizes.size() - 1);
        // 先当前大小，后总大小
        assertTrue(first[0] < first[1]);
        assertArrayEquals(new long[]{10000, 10000}, last);
        // Every progress percent was delivered on the main looper.
        assertFalse(rec.offMain);
    }

    @Test
    public void uploadReportsProgress() throws Exception {
        // 30000 bytes of file content makes the upload long enough to report progress more than
        // once.
        server.enqueue(new MockResponse().setBody("{}"));
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "up.bin");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[30000]);
        }
        RequestParams p = params("/up");
        p.addFileParams("file", f);
        // A String passed to addFileParams is sent as a plain form field beside the file part.
        p.addFileParams("kind", "avatar");
        Rec rec = new Rec();
        CommonOkHttpClient.getInstance().uploadFileProgress(p, new DisposeDataHandle(null, rec));
        await(() -> rec.done);
        RecordedRequest r = server.takeRequest();
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = r.getBody().readUtf8();
        assertTrue(body.contains("filename=\"up.bin\"") && body.contains("avatar"));
        // Larger than the file alone, because multipart boundaries and part headers are added
        // around the 30000 bytes.
        assertTrue(r.getBodySize() > 30000);
        assertTrue(rec.progress.size() > 1);
        assertEquals(100, (int) rec.progress.get(rec.progress.size() - 1));
        assertFalse(rec.offMain);
        assertEquals("{}", rec.json);
    }

    @Test
    public void failuresReachListener() throws Exception {
        // Starting and then shutting down a server yields a URL whose port has no listener, so the
        // connection is refused.
        MockWebServer gone = new MockWebServer();
        gone.start();
        String url = gone.url("/x").toString();
        gone.shutdown();
        RequestParams p = new RequestParams();
        p.setUrl(url);
        Rec refused = new Rec();
        CommonOkHttpClient.getInstance().get(p, new DisposeDataHandle(null, refused));
        await(() -> refused.done);
        // A refused connection is expected to arrive as a NetWorkException with code 3.
        assertEquals(3, ((NetWorkException) refused.fail).getCode());

        Rec dl = new Rec();
        // Reuses the same unreachable params, so the download also fails before any file is
        // written.
        CommonOkHttpClient.getInstance().downloadFile(p, new DisposeDataHandle.Builder()
                .mCommonResponseListener(dl).filePath(RuntimeEnvironment.getApplication().getFilesDir() + "/b").build());
        await(() -> dl.done);
        assertTrue(dl.fail instanceof NetWorkException);

        // 错误状态：不写文件，报失败
        server.enqueue(new MockResponse().setResponseCode(404).setBody("nope"));
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/c.bin";
        Rec notFound = new Rec();
        CommonOkHttpClient.getInstance().downloadFile(params("/c.bin"), new DisposeDataHandle.Builder()
                .mCommonResponseListener(notFound).filePath(path).build());
        await(() -> notFound.done);
        assertTrue(notFound.fail instanceof NetWorkException);
        // A 404 must leave no file at the target path.
        assertFalse(new File(path).exists());

        // 没有地址或地址不合法：请求建不起来，直接报失败
        for (String bad : new String[]{null, "not a url"}) {
            Rec rec = new Rec();
            // Reuses p: only the URL changes to null or an unparseable string.
            p.setUrl(bad);
            CommonOkHttpClient.getInstance().postJson(p, new DisposeDataHandle(null, rec));
            // Checked without await, so the failure must be reported during the postJson call
            // itself, with a message naming RequestParams.
            assertTrue(rec.fail.toString().contains("RequestParams"));
        }
    }

    /**
     * Records the NetUtils callback; onFail gets the code, the message and the raw json.
     */
    static class Res implements NetUtils.HttpResponse {
        volatile boolean done;
        volatile Object obj;
        volatile int code;
        volatile String msg, json;

        public void onSuccess(Object responseObj, String json) { obj = responseObj; this.json = json; done = true; }
        public void onFail(int code, String msg, String json) { this.code = code; this.msg = msg; this.json = json; done = true; }
    }

    /**
     * Queues one body per call, so each request gets its own response. POST sends empty params and
     * GET sends null params; both parse into Bean.
     */
    private Res netUtils(boolean post, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        Res res = new Res();
        String url = server.url("/api").toString();
        if (post) {
            NetUtils.postRequest(url, new RequestParams(), Bean.class, res);
        } else {
            NetUtils.getRequest(url, null, Bean.class, res);
        }
        await(() -> res.done);
        return res;
    }

    @Test
    public void netUtilsEnvelope() throws Exception {
        for (boolean post : new boolean[]{false, true}) {
            // An envelope with code 200 yields the data object as a Bean, and the json string is
            // only the data part, not the whole envelope.
            Res ok = netUtils(post, "{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"tom\",\"age\":3}}");
            assertEquals(3, ((Bean) ok.obj).age);
            assertEquals("{\"name\":\"tom\",\"age\":3}", ok.json);

            // A code other than 200 goes to onFail with the envelope's code and msg.
            Res busy = netUtils(post, "{\"code\":500,\"msg\":\"忙\"}");
            assertEquals(500, busy.code);
            assertEquals("忙", busy.msg);

            // A body that cannot be parsed gives code -1 with the raw body passed as json.
            Res bad = netUtils(post, "<html>");
            assertEquals(-1, bad.code);
            assertEquals("<html>", bad.json);
        }
    }
}
