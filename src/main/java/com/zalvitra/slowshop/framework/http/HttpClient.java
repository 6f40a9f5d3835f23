/*
 * Performs blocking HTTP requests with HttpURLConnection and reports the outcome through a
 * ResponseHandler. openConnection applies timeouts, the redirect policy, default headers and an
 * optional server override. request writes a form-encoded body for POST and postJson writes a JSON
 * body; both then pass the connection to the handler to read. Each request signals start, then
 * success or failure, then finish from a finally block. These calls run on the calling thread, and
 * AsyncHttpClient moves them to worker threads.
 */
package com.zalvitra.slowshop.framework.http;

import com.zalvitra.slowshop.framework.utils.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpClient {

    /**联接超时时间*/
    private int connectTimeout = 30*1000;
    /**读取超时时间*/
    private int readTimeout = 30*1000;
    private boolean followRedirects = true;
    private Map<String, String> defaultHeaders;

    public HttpClient() {

        // A synchronized, insertion-ordered map, so headers are sent in the order they were set
        // and can be changed from several threads.
        defaultHeaders = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        setUserAgent("com.zalvitra.slowshop");
    }


    /**
     * 设置UA
     * @param userAgent UA字符串
     */
    public void setUserAgent(String userAgent) {

        defaultHeaders.put("User-Agent", userAgent);
    }

    /**
     * 创建HttpConnection对象
     * @param url URL
     * @param method 请求类型
     * @return HttpConnection对象
     * @throws IOException 异常
     */
    private HttpURLConnection openConnection(String url, HttpMethod method) throws IOException {

        HttpURLConnection urlConnection;
        URL u = new URL(url);
        // 设置了 slowshop.server (如 http://127.0.0.1:8090) 时请求发往该服务器，保留路径和参数
        String server = System.getProperty("slowshop.server");
        // getFile keeps the path and query, so a request for /shop/list?page=2 on any host goes to
        // the override server with /shop/list?page=2 appended. The scheme, host and port of the
        // requested URL are dropped.
        if (server != null && server.length() > 0) {
            u = new URL(server + u.getFile());
        }
        // HTTPS使用系统默认的证书与主机名校验
        urlConnection = (HttpURLConnection) u.openConnection();
        urlConnection.setConnectTimeout(connectTimeout);
        urlConnection.setReadTimeout(readTimeout);
        // Caching is off, and redirects follow the followRedirects field, which is true by default
        // here.
        urlConnection.setUseCaches(false);
        urlConnection.setInstanceFollowRedirects(followRedirects);
        urlConnection.setRequestMethod(method.toString());
        urlConnection.setDoInput(true);
        // set all the default headers
        for (Map.Entry<String, String> entry : defaultHeaders.entrySet()) {
        	urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        return urlConnection;
    }

    /**
     * 处理请求参数键值对
     * @param url 请求URL
     * @param params 请求参数键值对
     * @return 编码处理后的请求参数
     */
    private byte[] encodeParams(String url, Map<String, String> params) {

        // Null params give an empty body.
        if(params == null) {
            params = new TreeMap<String, String>();
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                // Entries are joined with &, and a null value becomes an empty value; for example,
                // a=1 2 and b=null encode to a=1+2&b=.
                sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            LogUtils.info("请求地址：" + url + "?" + sb.toString());
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("encoding not supported: UTF-8", ex);
        }
    }


    /**
     * 发送GET请求(application/x-www-form-urlencoded)
     *
     * @param url 请求URL
     * @param handler 回调函数
     */
    public void get(String url, ResponseHandler handler) {

        request(url, HttpMethod.GET, null, handler);
    }
    /**
     * 发送POST请求(application/x-www-form-urlencoded)
     *
     * @param url 请求URL
     * @param params 请求参数
     * @param handler 回调函数
     */
    public void post(String url, Map<String, String> params, ResponseHandler handler) {

        request(url, HttpMethod.POST, params, handler);
    }
    
    /**
     * 发起请求
     * @param url 请求URL
     * @param method 请求类型
     * @param params 请求参数
     * @param handler 回调函数
     */
    public void request(String url,HttpMethod method,Map<String, String> params, ResponseHandler handler) {

        HttpURLConnection conn = null;
        try {
            conn = openConnection(url, method);
            // onStart is posted only after the connection is opened, so a malformed URL reports
            // failure and finish without start.
            handler.sendStart();
            if (method == HttpMethod.POST) {
                byte[] content = encodeParams(url, params);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setRequestProperty("Content-Length", Long.toString(content.length));
                // Fixed-length streaming sends the body without buffering it and needs exactly
                // content.length bytes to be written.
                conn.setFixedLengthStreamingMode(content.length);
                conn.setDoOutput(true);
                OutputStream output = conn.getOutputStream();
                output.write(content);
                output.flush();
                output.close();
            }
            // handleResponse reads the body and posts success or failure; any IOException it
            // throws falls into the catch below.
            handler.handleResponse(conn);
        } catch (IOException e) {
            handler.sendFailure(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            handler.sendFinish();
        }
    }

    /**
     * 发送POST请求(application/json)
     * @param apiUrl 请求URL
     * @param obj json参数
     * @param handler 回调函数
     */
    public void postJson(String apiUrl, String obj, ResponseHandler handler) {

        HttpURLConnection connection = null;
        try {
            connection = openConnection(apiUrl, HttpMethod.POST);
            handler.sendStart();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type","application/json");
            connection.setRequestProperty("Accept","application/json");
            connection.setRequestMethod("POST");
            // Connects explicitly before the body is written.
            connection.connect();
            byte[] body = obj.getBytes("UTF-8");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body);
            outputStream.close();
            // The response is handled the same way as in request.
            handler.handleResponse(connection);
        } catch (IOException e) {
            handler.sendFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            handler.sendFinish();
        }
    }
}
