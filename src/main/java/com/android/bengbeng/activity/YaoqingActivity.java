/*
 * Runs the invite-friends page. On the first resume a background task posts the session id, fills
 * the earnings and invitee-count labels, and adds one row per invited user. The same response sets
 * url (card image), shaerUrl (link) and shareTxt (title), which every share path reads, so sharing
 * does nothing until that task succeeds. The share button opens a bottom popup with QQ, Qzone,
 * WeChat chat and WeChat timeline entries, and the scan button opens a popup with the card image
 * and the user's invite code; both popups dim the window and restore full opacity on dismiss.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.MMAlert;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.YaoQing;
import com.android.bengbeng.net.data.YaoqingRecomdResult;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.FileUtils;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.http.JSONAccessor;
import com.daoshun.lib.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * 描述：邀请好友的页面 
 */
public class YaoqingActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Container that YaoqingIndexTask fills with one inflated row for each entry in mList.
	 */
	private LinearLayout mLayout;
	/**
	 * Invitee records from the latest successful response; cleared before refilling, so it holds
	 * only that response's list.
	 */
	private List<YaoQing> mList = new ArrayList<YaoQing>();
	private LinearLayout yaoqing_saoma,yaoqing_fenxiang;
	/**
	 * url, shaerUrl and shareTxt stay null until YaoqingIndexTask succeeds; the share methods test
	 * shaerUrl and return early while it is null.
	 */
	private String url,shaerUrl,shareTxt,shareDescription="点击即可领取现金";
	private ImageView yaoqing_Iv_back;
	/**
	 * Kept after creation so onResume starts the fetch only once per activity instance.
	 */
	private YaoqingIndexTask yaoqing;
	private TextView mine_money,mine_doudou,txtOtName;
	private CacheImageLoader mCacheImageLoader;
	private MenuActivity menuActivity;
	private PopupWindow popupwindow;
	private IWXAPI api ;
	/**
	 * WeChat target scene, set by the popup's chat or timeline entry just before shareWenxin reads
	 * it.
	 */
	private int scene;
	private LinearLayout layOther;
	private TextView txtNo;
	/**
	 * This activity, used by MyTask to decode the resource and to show its failure toast.
	 */
	private Activity ac;
	
	private String iName,sUrl;
	
	private String xUrlwx;
	/** QQ空间分享代码  **/
	IUiListener ShareListener = new IUiListener() {
		 
		@Override
		public void onCancel() {
			CommonUtils.showMessage(YaoqingActivity.this, "onCancel:test ", 200) ; 
		}
 
		@Override
		public void onError(UiError e) {
			// Includes the SDK's errorMessage so the user sees why the share failed.
			CommonUtils.showMessage(YaoqingActivity.this, "onError: " + e.errorMessage, 200)  ; 
		}
 
		@Override
		public void onComplete(Object response) {
			CommonUtils.showMessage(YaoqingActivity.this, "onComplete: " + response.toString(), 200)  ;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaoqing_layout);
		// The WeChat API object is created and registered here, before any share request is built.
		api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		ac = this;
		// findView must run before share(), because share() attaches its listener to
		// yaoqing_saoma, which findView assigns.
		findView();
		share();		
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Later resumes skip this block and keep the page as already filled.
		if(yaoqing==null){
			yaoqing = new YaoqingIndexTask();
			yaoqing.execute();
		}
	}
	private void findView() 
	{
		yaoqing_Iv_back = (ImageView) findViewById(R.id.yaoqing_Iv_back);
		yaoqing_fenxiang = (LinearLayout) findViewById(R.id.yaoqing_fenxiang);
		mine_money = (TextView) findViewById(R.id.mine_money);
		mine_doudou = (TextView) findViewById(R.id.mine_doudou);
		txtOtName = (TextView)findViewById(R.id.other_name);
		yaoqing_saoma = (LinearLayout) findViewById(R.id.yaoqing_saoma);
		layOther = (LinearLayout) findViewById(R.id.yao_other);
		txtNo = (TextView)findViewById(R.id.txtnone);
		yaoqing_Iv_back.setOnClickListener(this);
		yaoqing_fenxiang.setOnClickListener(this);
		mLayout = (LinearLayout) findViewById(R.id.list_new_yao);
	}
	@Override
	public void onClick(View v) 
	{
		// Only the back and share views use this listener; the scan view gets its own listener in
		// share().
		switch(v.getId())
		{
		case R.id.yaoqing_Iv_back:
			this.finish();
			break;
		case R.id.yaoqing_fenxiang:
			popWindows();
			break;
		}
	}
	private void popWindows()
	{
		// A new popup is inflated on every tap of the share button.
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.pupwindow_layout, null);
		popupwindow = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(android.graphics.Color.WHITE);
	    	popupwindow.setBackgroundDrawable(dw);
		popupwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupwindow.setOutsideTouchable(true);
		// This empty BitmapDrawable replaces the white ColorDrawable set above as the popup
		// background.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager.LayoutParams params = getWindow().getAttributes();  
		// Dims the whole window to 70% opacity while the popup is shown; the dismiss listener sets
		// it back to 1.
		params .alpha=0.7f;  
		getWindow().setAttributes(params);  
		
		popupwindow.showAtLocation((View) findViewById(R.id.yaoqing_fenxiang), Gravity.BOTTOM, 0, 0);
		
		LinearLayout one = (LinearLayout) view.findViewById(R.id.linearlayout_pop1);
		LinearLayout two = (LinearLayout) view.findViewById(R.id.linearlayout_pop2);
		LinearLayout three = (LinearLayout) view.findViewById(R.id.linearlayout_pop3);
		LinearLayout four = (LinearLayout) view.findViewById(R.id.linearlayout_pop4);
		LinearLayout layout = (LinearLayout) view. findViewById(R.id.linearlayout_pop5);
		
		// Any touch on the activity's decor view dismisses the popup; returning false leaves the
		// touch unconsumed.
		this.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
				return false;
			}
		});
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss() 
			{
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		one.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    			shareQQ();
	    		}
	    	});
		two.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    			shareQzone();
	    		}
	    	});
		three.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    			// The scene must be set before shareWenxin, which chooses the chat or timeline
	    			// path from it.
	    			scene =  SendMessageToWX.Req.WXSceneSession;
				shareWenxin();
	    		}
		});
		four.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    			scene =  SendMessageToWX.Req.WXSceneTimeline;
				 shareWenxin();
	    		}
		});
		// A PopupWindow keeps one dismiss listener, so this one replaces the listener set above;
		// both restore full opacity.
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		
	}
	/**
	 * Sets the activity window's opacity: 0.5 behind the card popup, 1 to restore it.
	 */
	private void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha; 
		this.getWindow().setAttributes(lp);
	}
	/**
	 * Builds a webpage message with the link, the title and a fixed description, plus a thumbnail
	 * from a drawable that MMAlert.bmpToByteArray converts. It then sends a text intent for the
	 * chat scene, or hands off to MyTask for any other scene.
	 */
	public void shareWenxin() {
		if (shaerUrl == null) {
			return;
		}
	    
	    	WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shaerUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTxt;
		msg.description = "点击即可领取现金";
		
		Intent intent = getIntent();
		iName = intent.getStringExtra("sName");
		iName = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis();
        sUrl = intent.getStringExtra("sUrl");
        
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mine_xiazai_03);
		msg.thumbData = MMAlert.bmpToByteArray(bitmap, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		if(scene == SendMessageToWX.Req.WXSceneSession){
			try {
				YaoqingActivity.shareToWeiXinFriend(YaoqingActivity.this, msg.title+msg.description+shaerUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// MyTask parses this string as a resource id, writes that drawable to a JPEG on
			// external storage, then shares the file to the timeline.
			new MyTask().execute("2130837508");
		}
	}
	/**
	 * Sends the title, an empty summary, the card image address and the link to QQ.
	 */
	private void shareQQ()
	{
		if (shaerUrl == null) {
			return;
		}
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTxt);
		params.putString("summary", "");
		params.putString("imageUrl", url);
		params.putString("appName", null);
		params.putString("targetUrl", shaerUrl);
		doShareToQQ(params);
	}
	/**
	 * Qzone takes its images as a list under "imageUrl", so the single card URL is wrapped in an
	 * ArrayList.
	 */
	private void shareQzone()
	{
		if (shaerUrl == null) {
			return;
		}
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTxt);
		params.putString("summary", "");
		params.putString("targetUrl", shaerUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(url);
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params);
	}
	/**
	 * The share call is posted to the main handler. When MenuActivity.mTencent is null, nothing is
	 * shared and ShareListener never fires.
	 */
	private void doShareToQzone(final Bundle params) 
	{
		// QZone分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (null != MenuActivity.mTencent) 
				{
					MenuActivity.mTencent.shareToQzone(YaoqingActivity.this, params, ShareListener);
				}
			}
		});

	}
	private void doShareToQQ(final Bundle params) 
	{
		// QQ分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() 
		{
			@Override
			public void run()
			{
				if (null != MenuActivity.mTencent) 
				{
					MenuActivity.mTencent.shareToQQ(YaoqingActivity.this, params, ShareListener);
				}
			}
		});
	}
	
	/**
	 * Makes a transaction id from the type and the current time in milliseconds, e.g. "webpage" at
	 * 12345 gives "webpage12345"; a null type gives just "12345".
	 */
	private String buildTransaction(final String type)
	{
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	 /**
	  * Attaches the scan button's handler. Each tap builds a new popup showing the invite code and
	  * loads the card image from url without blocking.
	  */
	 private void share()
	    {
		 
	    	
	    	yaoqing_saoma.setOnClickListener(new View.OnClickListener() 
	    	{
			@Override
			public void onClick(View v) 
			{
				
				View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
	        		final PopupWindow popupWindow = new PopupWindow(view,
				        		LinearLayout.LayoutParams.WRAP_CONTENT,
				        		LinearLayout.LayoutParams.WRAP_CONTENT, true);
				    final ImageView img1 = (ImageView) view.findViewById(R.id.share_cardimg);
				    final TextView txt1  = (TextView)view.findViewById(R.id.share_cardId);
				    // The invite code shown is BengbengApplication.mUserId.
				    txt1.setText("我的邀请码:" + BengbengApplication.mUserId);
				    img1.setBackgroundDrawable(null);
				    // The image is a square half the display width, e.g. a width of 1080 gives 540
				    // by 540.
				    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Settings.DISPLAY_WIDTH/2, Settings.DISPLAY_WIDTH/2);
				    img1.setLayoutParams(lp);
				    popupWindow.setFocusable(true);
				    ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
				    popupWindow.setBackgroundDrawable(dw);
				    backgroundAlpha(0.5f);
				    mCacheImageLoader = new CacheImageLoader(YaoqingActivity.this);
				    // When the loaded bitmap is non-null it becomes the background after
				    // BitmapUtils.roundCorner; a null bitmap leaves the image blank.
				    mCacheImageLoader.loadImage(url, img1, new ImageLoader.OnLoadListener() {
					@Override
					public void onLoad(Bitmap bitmap, View targetView) {
						if (bitmap != null) {
							((ImageView) targetView).setBackgroundDrawable(new BitmapDrawable(BitmapUtils.roundCorner(bitmap, 1)));
						}
					}
					});
					// Any touch inside the popup's content closes it and restores the window's
					// opacity.
					view.setOnTouchListener(new View.OnTouchListener()
					{
						
					@Override
					public boolean onTouch(View view, MotionEvent event) 
						{
						if(popupWindow != null && popupWindow.isShowing())
						{
							popupWindow.dismiss();
							backgroundAlpha(1f);
							}
							return false;
						}
					});
					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
					{
						@Override
						public void onDismiss() 
						{
							popupWindow.dismiss();
							backgroundAlpha(1f);
						}
					});
					popupWindow.setAnimationStyle(R.style.AnimPopwindow);
					// Gravity.BOTTOM with a y offset of 450 places the popup 450 pixels above the
					// bottom of the screen.
					popupWindow.showAtLocation(v,Gravity.BOTTOM, 0, 450);
	    		}
	    	});
	    }
	
	/**
	 * Starts WeChat's share activity directly with ACTION_SEND and the text as EXTRA_TEXT. Any
	 * failure from startActivity is thrown to the caller.
	 */
	public static void shareToWeiXinFriend(Activity context,String description) throws Exception{
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, description);
		context.startActivity(intent);
	}
	/**
	 * Sends a file URI as EXTRA_STREAM and the text under the "Kdescription" extra to WeChat's
	 * timeline share screen.
	 */
	public static void shareToWeiXinFriendGroup(Context context,File file,String description) throws Exception{
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra("Kdescription", description);
		context.startActivity(intent);
	}
	
	/**
	 * Same as the static variant but takes a URI string from MyTask and builds the text from
	 * shareTxt, the fixed description and shaerUrl.
	 */
	public void shareToWeiXinFriendGroup(String path){
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
		intent.putExtra("Kdescription", shareTxt+"点击即可领取现金"+shaerUrl);
		startActivity(intent);
	}
	 
	 /**
	  * Turns a drawable resource into a JPEG file in the background, then shares that file to the
	  * WeChat timeline on the UI thread.
	  */
	 public class MyTask extends AsyncTask<String, Void, String>{
			@Override
			protected String doInBackground(String... params) {
				String path = null;
				try {
					// The single argument must be a decimal resource id string.
					int resId = Integer.valueOf(params[0].toString());
					Bitmap bitmap = BitmapFactory.decodeResource(ac.getResources(), resId);
					if(bitmap != null){
						// The base path is the external storage root plus the current time in
						// milliseconds; chooseUniqueFilename is given ".jpg" as the extension.
						String fileName = FileUtils.chooseUniqueFilename(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis(), ".jpg");
						File newfile = new File(fileName);
						OutputStream out = null;
						try {
							out = new BufferedOutputStream(new FileOutputStream(newfile));
							// Written as JPEG at quality 90. The bitmap is recycled afterwards
							// because only the file is used from here on.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				            out.flush();
				            out.close();
				            bitmap.recycle();
				            // The path is set only after the write succeeds, so an I/O failure or
				            // OutOfMemoryError returns null and onPostExecute shows the retry
				            // toast.
				            path = newfile.getPath();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
				            e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (OutOfMemoryError e){
					
				}

				return path;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(result != null){
					try {
						shareToWeiXinFriendGroup("file://" + result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(ac, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	
	
	/**
	 * Loads the invite summary and invitee list and fills the page, showing a cancelable progress
	 * dialog while the request runs.
	 */
	private class YaoqingIndexTask extends AsyncTask<Void, Void, YaoqingRecomdResult>
	{

		private Dialog mProgressDialog;
		@Override
		protected void onPreExecute() 
		{
			mProgressDialog = new MyDialog(YaoqingActivity.this); 
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected YaoqingRecomdResult doInBackground(Void... arg0) 
		{
			// Posts only the session id to the recommendation endpoint and maps the JSON reply to
			// YaoqingRecomdResult.
			JSONAccessor accessor = new JSONAccessor(menuActivity, JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			final String url = "https://cellapi.example/recom.php?act=index";
			YaoqingRecomdResult result = accessor.execute(url, param, YaoqingRecomdResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(YaoqingRecomdResult result)
		{
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// A null result means the request failed and shows the check-internet toast. A
			// non-null result whose error is not 1 leaves the page unchanged.
			if(result != null)
			{
				if(mList.size() > 0)
				{
					mList.clear();
				}
				if(result.getError() == 1)
				{
					mProgressDialog.dismiss();
					mine_money.setText(result.getSumRecomG()+"元");
					// When both counts are numeric, left-to-right evaluation adds them before the
					// unit is appended, e.g. 3 and 2 give "5人".
					mine_doudou.setText(result.getRecomCount()+result.getRecomCount_2()+"人");
					// The other description is shown only when otherState is 1.
					if(result.getOtherState() ==1){
						txtOtName.setText(result.getOtherDes());
					}
					if(result.getList()!=null&&result.getList().size()>0){
						mList.addAll(result.getList());
					}else{
						// An empty or missing list shows the "none" label instead of rows.
						txtNo.setVisibility(View.VISIBLE);
					}
					/** 二维码图片地址  **/
					url = result.getCardUrl();
					/** 微信分享链接  **/
					shaerUrl  =  result.getRecomUrl();
					shareTxt = result.getRecomTxt();
					// Inflates one row per invitee, showing the user ID and the amount gained.
					for(int i= 0;i<mList.size();i++)
					{
						View view = getLayoutInflater().inflate(R.layout.myyaoqing_list_item, null);
						mLayout.addView(view);
						TextView txtID = (TextView)view.findViewById(R.id.useryid);
						TextView txtGet =(TextView)view.findViewById(R.id.yaoqing_money);
						txtID.setText(mList.get(i).getUserID());
						txtGet.setText(""+mList.get(i).getGainG());
					}
				}
			}
			else
			{
				Toast.makeText(YaoqingActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}

		
	}

}
