package com.ol.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpTest {
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    private ResponseCallback collect(final CountDownLatch latch) {
        return new ResponseCallback() {
            @Override
            public void onResult(String s) {
                answers.add(s);
                latch.countDown();
            }
        };
    }

    @Test
    public void getAndPostReachTheStatsServerAndAFailedGetIsRetriedOnce() throws Exception {
        LoopbackServer.start();
        Context context = RuntimeEnvironment.getApplication();

        CountDownLatch ok = new CountDownLatch(1);
        AsyncHttp.sendRequest(2, null, context, collect(ok), new URL("http://stats.example.com/report?event=open"), false, 0, true);
        assertTrue(ok.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("success"), answers);

        answers.clear();
        CountDownLatch retried = new CountDownLatch(2);
        AsyncHttp.sendRequest(2, null, context, collect(retried), new URL("http://stats.example.com/report"), false, 0, true);
        assertTrue(retried.await(10, TimeUnit.SECONDS));
        assertEquals(2, answers.size());
        assertEquals("missing event", answers.get(0));

        answers.clear();
        CountDownLatch posted = new CountDownLatch(1);
        Bundle form = new Bundle();
        form.putString("event", "install");
        AsyncHttp.post("http://stats.example.com/report", form, collect(posted));
        assertTrue(posted.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("success"), answers);
    }
}
