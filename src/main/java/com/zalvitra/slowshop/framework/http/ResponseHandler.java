/*
 * Turns the outcome of a blocking HTTP call into callbacks on a chosen Looper thread, the main
 * thread by default. The worker thread calls the send methods, and each one posts a Message with a
 * type code. MessageHandler receives the message on the looper, and dispatchMessage maps the code
 * to onStart, onSuccess, onError, onFinish or onProgress. Callbacks therefore run in the order
 * their messages were posted.
 */
package com.zalvitra.slowshop.framework.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 
 * <p>子类必须实现的方法</p> 
 * {@link #onSuccess(byte[])}<br> 
 * {@link #onError(Throwable)}
 * <br><br>
 * <p>可选实现的方法</p>
 * {@link #onStart()} 发送请求之前调用<br>
 * {@link #onFinish()} 调用请求结束之后调用（不管是成功还是错误）<br>
 * {@link #onProgress(long, long)} 文件下载进度更新时调用
 *
 */
public abstract class ResponseHandler {

	/**
	 * Message type codes; each send method uses one, and dispatchMessage switches on them.
	 */
	private final static int SUCCESS_MESSAGE = 0;
	private final static int FAILURE_MESSAGE = 1;
	private final static int START_MESSAGE = 2;
	private final static int FINISH_MESSAGE = 3;
    private final static int PROGRESS_MESSAGE = 4;

	private Looper looper = null;
	private Handler handler;

	public ResponseHandler(Looper looper) {
		// A null looper falls back to the main looper, so the no-argument constructor delivers
		// callbacks on the main thread.
		this.looper = (looper == null ? Looper.getMainLooper() : looper);
		handler = new MessageHandler(this, this.looper);
	}

	public ResponseHandler() {
		this(null);
	}

	/**
	 * 请求响应成功回调
	 * @param body 返回响应内容
	 */
	public abstract void onSuccess(byte[] body);

	/**
	 * 请求响应失败回调
	 * @param e 发生的异常
	 */
	public abstract void onError(Throwable e);

	/**
	 * 开始请求前回调
	 */
	public void onStart() {
	}

    /**
     * 文件下载更新进度回调
     * @param bytesWritten 已下载
     * @param totalSize 总量
     */
    public void onProgress(long bytesWritten, long totalSize) {
    }

	/**
	 * 结束请求成功/失败后回调
	 */
	public void onFinish() {
	}

	/**
	 * Reads the whole body before checking the status. Only 200 counts as success; any other code
	 * posts a failure naming it, so 201 gives "responseCode is 201".
	 */
	void handleResponse(HttpURLConnection urlConnection) throws IOException {

		int status = urlConnection.getResponseCode();
        long totalSize = urlConnection.getContentLength();
		// If getInputStream throws, the IOException reaches the caller, which posts it as a
		// failure.
		InputStream input = urlConnection.getInputStream();
		byte[] body = readStream(input, totalSize);
        if (status == 200) {
            sendSuccess(body);
        } else {
        	 sendFailure( new Throwable("responseCode is " + status));
        }
    }

    protected void dispatchMessage(Message msg) {

        switch (msg.what) {
            case SUCCESS_MESSAGE:
                onSuccess((byte[])msg.obj);
                break;
            case FAILURE_MESSAGE:
                onError((Throwable)msg.obj);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case FINISH_MESSAGE:
                onFinish();
                break;
            case PROGRESS_MESSAGE:
                Object[] progress = (Object[])msg.obj;
                if(progress!= null && progress.length >= 2) {
                    // sendProgress boxes both longs into an Object array, so they are unboxed here
                    // as Long.
                    onProgress((Long)progress[0], (Long)progress[1]);
                }
                break;
        }
    }

    protected final void sendProgress(long bytesWritten, long totalSize) {

        handler.sendMessage(createMessage(PROGRESS_MESSAGE, new Object[] { bytesWritten, totalSize } ));
    }
    
    protected final void sendSuccess(byte[] response) {
    	
    	handler.sendMessage(createMessage(SUCCESS_MESSAGE, response));        
    }

    protected final void sendFailure(Throwable e) {

    	handler.sendMessage(createMessage(FAILURE_MESSAGE, e));
    }

    protected final void sendStart() {

    	handler.sendMessage(createMessage(START_MESSAGE, null));
    }

    protected final void sendFinish() {

    	handler.sendMessage(createMessage(FINISH_MESSAGE, null));
    }

    protected Message createMessage(int what, Object obj) {

        // Targeting the message at this handler routes sendMessage to MessageHandler, and from
        // there to dispatchMessage.
        return Message.obtain(handler, what, obj);
    }
    
    
    /**
     * stream写入byte[]
     */
    byte[] readStream(InputStream input, long totalSize) throws IOException {
    	
        // A null stream yields an empty array; otherwise the stream is read in 4 KB chunks until
        // it ends.
        if (input != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024*4];
            int len;
            while ((len = input.read(temp, 0, temp.length)) != -1) {
            	bos.write(temp, 0, len);
            }
            bos.flush();
            bos.close();
            return bos.toByteArray();
        } else {
            return new byte[0];
        }
    }

	/**
	 * A static nested class that holds its owner explicitly and forwards every message to it.
	 */
	private static class MessageHandler extends Handler {
		
		private final ResponseHandler owner;

		public MessageHandler(ResponseHandler owner, Looper looper) {

			super(looper);
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {

			owner.dispatchMessage(msg);
		}
	}
}
