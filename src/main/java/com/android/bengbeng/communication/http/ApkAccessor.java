/*
 * Extends the download accessor so that when a download fails, the parent's handling runs first
 * and then a short toast reports the failure. The toast is skipped when mToastError is false. It
 * is shown through the inherited handler and context.
 */
package com.android.bengbeng.communication.http;

import android.content.Context;
import android.widget.Toast;

import com.android.bengbeng.R;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * APK文件下载Accessor
 *
 */
public class ApkAccessor extends DownloadAccessor {

	/**
	 * 是否提示异常错误
	 */
	private boolean mToastError = true;
	
	/**
	 * 構造函数
	 */
	public ApkAccessor(Context context){
		super(context);
	}
	
	@Override
	protected void onException(Exception e){
		super.onException(e);
		
		// With toasts turned off, only the parent's exception handling takes effect.
		if(!mToastError){
			return;
		}
		
		// 异常错误时，提示异常信息
		final int msgId;
		// Socket, interrupted I/O, unknown host and unknown service exceptions get the network
		// error text; every other exception, such as an IOException from disk, gets the fatal
		// error text.
		if(e instanceof SocketException
				|| e instanceof InterruptedIOException
				|| e instanceof UnknownHostException
				|| e instanceof UnknownServiceException){
			msgId = R.string.NET_ERROR;
		} else {
			msgId = R.string.err_fatal;
		}
		
		// The message id is final so the posted Runnable can capture it. The toast is created by
		// the inherited handler's thread rather than by the thread that caught the exception.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(mContext, msgId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public boolean isToastError() {
		return mToastError;
	}

	public void setToastError(boolean mToastError) {
		this.mToastError = mToastError;
	}
	
}
