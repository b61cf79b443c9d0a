/*
 * Worker-thread job that performs one GET request with caching disabled and 10-second connect and
 * read timeouts. It reads the whole body as UTF-8 and passes it to the callback on the same worker
 * thread. Any exception during the request leaves the result null, and the streams and connection
 * are released either way.
 */
package com.ol.async;

import android.content.Context;

import com.ol.launcher.util.IoUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpRequestTask implements Runnable {
    final Context context;
    final ResponseCallback callback;
    final boolean useCache;
    final URL url;
    final int requestType;
    final int retryTimes;
    final Map params;
    final boolean retryOnFail;

    public HttpRequestTask(int requestType,Map params,Context context, ResponseCallback callback,URL url, boolean useCache, int retryTimes, boolean retryOnFail) {
        this.requestType = requestType;
         this.context = context;
         this.callback = callback;
         this.url = url;
         this.useCache = useCache;
        this.retryTimes = retryTimes;
         this.retryOnFail = retryOnFail;
        this.params = params;
    }





    @Override
    public final void run() {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        InputStream is = null;
        String result = null;
        try{
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        //禁止缓存
        urlConnection.addRequestProperty("Cache-Control","no-cache,max-age=0");
        urlConnection.addRequestProperty("Pragma", "no-cache");
        urlConnection.setRequestMethod("GET");//请求方式为get
        urlConnection.connect();
        is = urlConnection.getInputStream();
        StringBuffer buffer = new StringBuffer();
        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String tmpStr;
        // readLine drops line breaks, so a body "a\nb" is delivered as "ab".
        while((tmpStr = reader.readLine()) != null) {
            buffer.append(tmpStr);
        }
        result = new String(buffer);
    }catch(Exception e) {
    }
    finally {
        //关闭流并断开连接
        IoUtil.closeSilently(is);
        IoUtil.closeSilently(reader);
        if(urlConnection != null) {
            urlConnection.disconnect();
        }
    }
        // A null body, or one without the text "success", is retried once when allowed. The retry
        // is queued with retrying switched off, so at most two attempts run; retryTimes is
        // forwarded unchanged.
        if ((result == null || !result.contains("success")) && retryOnFail ) {
            AsyncHttp.sendRequest(requestType, params, context, callback, url, useCache, retryTimes, false);
        }
        // This attempt's result is still delivered, so a retried request reaches the callback once
        // per attempt. Exceptions thrown by the callback are swallowed.
        try{
        if (callback != null) {
            callback.onResult(result);
        }
        }catch(Exception ex){
        }
    }
}
