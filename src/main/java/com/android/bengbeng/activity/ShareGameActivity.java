/*
 * Shows one shareable item and lets the user share it to WeChat or QQ Zone. onCreate reads the
 * item id, image file names, gain and per-channel flags from the launching intent. It hides any
 * share button whose flag is 0 and starts GetShareDetailTask. When the server answers with error
 * code 1, the task fills the title, count and total gain, loads the preview image and the content
 * page, and stores url and img, which both share handlers read later. Until that answer arrives
 * img stays null, so the QQ Zone button does nothing.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.common.MMAlert;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.ShareDetailResult;
import com.android.bengbeng.net.data.ShareGameParam;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.http.JSONAccessor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class ShareGameActivity extends BaseActivity{
	
	private TextView txtsTitle;
	private TextView txtsOneGet;
	private TextView txtsNum;
	private TextView txtsSumGet;
	private Button pengbutton,qqbutton;
	private WebView webView;
	private String iName,iBigName;
	/**
	 * Share id read from the "sid" extra, 0 when absent, and sent to the server by
	 * GetShareDetailTask.
	 */
	private int id;
    private IWXAPI api;
	/**
	 * url and img are set only by a successful detail response; title becomes the QQ Zone summary.
	 */
	private String img,url,shareurl,title;
	private ImageView sImg;
	// 0.表示分享给朋友、1.表示分享到朋友圈
	private int scene = 1;
	private int shareType=1;
	private LinearLayout back;
	private CacheImageLoader mCacheImageLoader;
	/**
	 * A value of 0, which is also the default when the extra is missing, hides the matching share
	 * button and leaves it without a click listener.
	 */
	private int qqShareFlag,wxShareFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_topeng_layout);
		id=getIntent().getIntExtra("sid", 0);
		iName=getIntent().getStringExtra("sName");			
		iBigName=getIntent().getStringExtra("sBigName");	
		qqShareFlag=getIntent().getIntExtra("shareQQ", 0);
		wxShareFlag=getIntent().getIntExtra("shareWX", 0);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
		
		txtsTitle = (TextView) findViewById(R.id.share_title);
		txtsOneGet  = (TextView) findViewById(R.id.share_enum);
		txtsNum  = (TextView) findViewById(R.id.share_num);
		txtsSumGet  = (TextView) findViewById(R.id.share_make_money);
		pengbutton = (Button) findViewById(R.id.share_peng);
		qqbutton = (Button) findViewById(R.id.share_qq);
		back=(LinearLayout) findViewById(R.id.back_layout);
		sImg=(ImageView) findViewById(R.id.share_image);

		webView = (WebView) findViewById(R.id.share_url);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same WebView and returning true keeps navigation inside
				// the page instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		// The gain is appended as a float, so 0.5f shows as "0.5元" and a missing extra shows
		// "0.0元".
		txtsOneGet.setText(getIntent().getFloatExtra("sGain", 0f)+"元");
		// Runs the detail request off the main thread; its result fills the views and the url and
		// img fields.
		new GetShareDetailTask().execute();
		
		if(wxShareFlag==0){
			pengbutton.setVisibility(View.GONE);
		}else{
			pengbutton.setVisibility(View.VISIBLE);
			pengbutton.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					 WXWebpageObject webpage = new WXWebpageObject();
				        webpage.webpageUrl =url;
				       WXMediaMessage msg = new WXMediaMessage(webpage);
				        msg.title=txtsTitle.getText().toString().trim();
				        msg.description="点击即可领取现金";
					    Bitmap thumb = BitmapFactory.decodeFile(Settings.PIC_PATH  + "/" + iName);
					    msg.thumbData = MMAlert.bmpToByteArray(thumb, true);
					     
					    SendMessageToWX.Req req = new SendMessageToWX.Req();
					    req.transaction = buildTransaction("webpage");
					    req.message = msg;
					    // The text sent to WeChat joins the title, the fixed description and the
					    // "sUrlwx" extra with no separator, so title T and extra U give
					    // T点击即可领取现金U.
					    String sUrlwx=getIntent().getStringExtra("sUrlwx");
					     // scene is set to 1 and not changed in the shown code, so the timeline
					     // branch is the one taken.
					     if(scene==0){
					    	 try {
									// Any failure to start WeChat is caught and only printed, such
									// as ActivityNotFoundException when the component cannot be
									// resolved.
									shareToWeiXinFriend(ShareGameActivity.this,msg.title+msg.description+sUrlwx);
								} catch (Exception e) {
									e.printStackTrace();
								}
					    }else{
					    	try {
					    		 Log.e("iName", iBigName+"--->");
								// The timeline share sends the large image file named by iBigName
								// under Settings.PIC_PATH as the stream.
								shareToWeiXinFriendGroup(ShareGameActivity.this,new File(Settings.PIC_PATH+"/"+iBigName),msg.title+msg.description+sUrlwx);
								} catch (Exception e) {
								e.printStackTrace();
							}	

						// The activity closes only after the timeline branch, whether or not the
						// share intent started.
						finish();
					}
					    
				}
			});
		}
				
		if(qqShareFlag==0){
			qqbutton.setVisibility(View.GONE);
		}else{
			qqbutton.setVisibility(View.VISIBLE);
			qqbutton.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					  // img is null until GetShareDetailTask succeeds, so taps before then, or
					  // after a failed request, are ignored.
					  if (img == null) {
						  return;
					  }
					  final Bundle params = new Bundle();
					  // The bundle carries the page title as title, the server's title field as
					  // summary, the share url as target and a one-element list holding img.
					  params.putInt("req_type", shareType);
					  params.putString("title", txtsTitle.getText().toString().trim());
					  params.putString("summary",title);
					  params.putString("targetUrl",url);
					  ArrayList<String> imageUrls = new ArrayList<String>();
					  imageUrls.add(img.toString());
					  params.putStringArrayList("imageUrl", imageUrls);
					 
					  doShareToQzone(params);					
				}
			});
		}
	
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();				
			}
		});	
	}

	
	/**
	 * Posts the share call to ThreadManager's main handler; if MenuActivity.mTencent has not been
	 * set, the post still runs but nothing is shared and no message is shown.
	 */
	@SuppressLint("HandlerLeak")
	private void doShareToQzone(final Bundle params) {
		
		ThreadManager.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if (null != MenuActivity.mTencent) {
					MenuActivity.mTencent.shareToQzone(ShareGameActivity.this, params, qZoneShareListener);
				}
			}
		});
	}
	
		
	//支持腾讯分享后的回调
	IUiListener qZoneShareListener = new IUiListener() {
		// Each callback only shows the outcome text to the user; no state in this activity changes
		// after a QQ Zone share.
		@Override
		public void onCancel() {
			CommonUtils.showMessage(ShareGameActivity.this, "onCancel:" + "test ", 200);
		}

		@Override
		public void onError(UiError e) {
			CommonUtils.showMessage(ShareGameActivity.this, "onError: " + e.errorMessage, 200);
		}

		@Override
		public void onComplete(Object response) {
			CommonUtils.showMessage(ShareGameActivity.this, "onComplete: " + response.toString(), 200);
		}
	};
		
	/**
	 * Builds a unique transaction tag from the type followed by the current time in milliseconds,
	 * so "webpage" gives "webpage" plus digits; a null type gives only the digits.
	 */
	private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	
    public static void shareToWeiXinFriend(Activity context, String description) throws Exception {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI");   // 分享到微信好友
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, description);
		context.startActivity(intent);
	}
    
    public static void shareToWeiXinFriendGroup(Context context, File file, String description) throws Exception {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");// 分享到微信朋友圈
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra("Kdescription", description);
		context.startActivity(intent);
	}

	
	private class GetShareDetailTask extends AsyncTask<Void, Void, ShareDetailResult> {
		
		/**
		 * Posts the share id and the current session id to the shareinfo endpoint and returns the
		 * parsed result; a null result is reported in onPostExecute as a connection problem.
		 */
		@Override
		protected ShareDetailResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(ShareGameActivity.this, JSONAccessor.METHOD_POST);
			ShareGameParam appParam = new ShareGameParam();
			appParam.setShareID(id);
			appParam.setSessionid(BengbengApplication.mSessionId);
		    ShareDetailResult result = accessor.execute("https://api.app.example/gain.php?act=shareinfo", appParam, ShareDetailResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(ShareDetailResult result) {
			super.onPostExecute(result);
			
			// Error code 1 means success; any other code shows the server's message, and a null
			// result shows the check-internet prompt.
			if(result!=null){
				if(result.getError() == 1){
					txtsTitle.setText(result.getShareTitle());
					txtsNum.setText(result.getShareNum()+"");
					title=result.getTitle();
					txtsSumGet.setText(result.getMyG()+"元");
					// Sizes the preview image to a square one sixth of the screen width, so a 1080
					// px wide display gives 180 × 180 px.
					android.widget.LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams
											(Settings.DISPLAY_WIDTH/6,Settings.DISPLAY_WIDTH/6);
					sImg.setLayoutParams(lp);
					mCacheImageLoader = new CacheImageLoader(ShareGameActivity.this);
					mCacheImageLoader.loadImage(result.getShareImg(),sImg,new ImageLoader.OnLoadListener() {					
						@Override
						public void onLoad(Bitmap bitmap, View targetView) {
							// A failed load leaves the image view with whatever it showed before.
							if(bitmap!=null){
								((ImageView) targetView).setImageBitmap(bitmap);
							}
						}
					});	
					webView.loadUrl(AppSettings.toServer(result.getShareContentUrl()));		
					// These assignments enable the share handlers: url becomes the link for both
					// channels and img the QQ Zone image.
					url=result.getShareUrl();
					img=result.getShareImg();
					
				} else {
					Toast.makeText(ShareGameActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else{
				Toast.makeText(ShareGameActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	
}
