/*
 * Shows the user's exchange balance, a rotating five-row window of recent cash-out log entries,
 * and tiles that open the withdrawal and exchange screens. After a login check, onInitView binds
 * the views, starts a polling thread, launches the task that fetches the recharge link, and builds
 * the UI handler. onResume fetches the balance and log list into mList. Every two seconds the
 * polling thread posts to the handler, which redraws the next five entries from startIndex, or
 * resets it to 0 once it reaches 19. onPause stops the thread and cancels the fetch, and sets
 * refreshFlag so the next onResume restarts both.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.DuiHuanIndexResult;
import com.android.bengbeng.net.data.DuiHuanQbResult;
import com.android.bengbeng.net.data.DuiHuanTiXianLog;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络兑换
 */
public class CashFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private MenuActivity mMainActivity;
	private int index = 0;
	private int startIndex = 0;//用于识别下开始哪一个————1-19
	private LinearLayout layout;
	private Handler handler;
	/**
	 * Set to 1 when the poll thread has been stopped or the views were never bound, so that
	 * onResume restarts polling and rebuilds the handler.
	 */
	private int refreshFlag = 0;
	/**
	 * Loop condition of the poll thread; onPause clears it, and onResume sets it again before
	 * starting a new thread.
	 */
	private boolean running = true;
	private Thread pollThread;
	private DuiHuanIndexTask mIndexTask;
	/**
	 * Log entries from the last successful index fetch, replaced as a whole; the handler reads it
	 * on every tick.
	 */
	private List<DuiHuanTiXianLog> mList = new ArrayList<DuiHuanTiXianLog>();
	private TextView duihuan_yue;
	private LinearLayout duihuan_tixian;// 支付宝提现
	private LinearLayout duihuan_doudou;// 兑换豆豆
	private LinearLayout weixin_tixian;// 微信提现
	private LinearLayout duihuan_liuliang;// 兑换流量
	private LinearLayout duihuan_huafei;// 兑换话费
	private LinearLayout duihuan_gengduo;// 更多

	public static final int REQUEST_WEIXINTX = 3;//微信提现
	public static final int REQUEST_ZFBTX = 4;//支付宝提现

	@Override
	public void onAttach(Activity activity) {
		// The host must be a MenuActivity, or this cast throws ClassCastException.
		mMainActivity = (MenuActivity) getActivity();
		super.onAttach(activity);
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		view = inflater
				.inflate(R.layout.duihuan_layout, container, false);
		// 判断是否登录
		if (MenuActivity.mApplication.checkLogin(mMainActivity, "还木有登录，请先登录~")) {
		} else {
			return view;
		}
		findView(view);
		setListener();
		// The handler is assigned only here, after the thread has started; this works because the
		// thread sleeps two seconds before its first use of handler.
		doCash();
		return view;
	}

	// 验证手机号
	public boolean isMobileNO(String mobiles) {
		// Matches eleven digits: 13, 14, 16, 17 or 18 followed by any digit, or 15 followed by any
		// digit but 4, then eight digits. For example, "13812345678" matches and "15412345678"
		// does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(16[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	private void findView(View view) {
		duihuan_yue = (TextView) view.findViewById(R.id.duihuan_yue);
		duihuan_tixian = (LinearLayout) view.findViewById(R.id.duihuan_tixian);
		duihuan_doudou = (LinearLayout) view.findViewById(R.id.duihuan_doudou);
		weixin_tixian = (LinearLayout) view.findViewById(R.id.weixin_tixian);
		duihuan_liuliang = (LinearLayout) view
				.findViewById(R.id.duihuan_liuliang);
		duihuan_huafei = (LinearLayout) view.findViewById(R.id.duihuan_huafei);
		duihuan_gengduo = (LinearLayout) view
				.findViewById(R.id.duihuan_gengduo);
		layout = (LinearLayout) view.findViewById(R.id.lay_newcash);
	}

	private void setListener() {
		pollThread = new Thread() {// 每隔两秒自动更新list现金记录
			@Override
			public void run() {
				while (running) {
					try {
						Thread.sleep(2000);
						Message msg = Message.obtain();
						// At startIndex 19 or more, the handler is told to wrap around to 0;
						// otherwise it draws the next page.
						if (startIndex >= 19) {
							msg.what = 19;
						} else {
							msg.what = 18;
						}
						handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		};
		pollThread.start();

		duihuan_tixian.setOnClickListener(this);
		duihuan_doudou.setOnClickListener(this);
		weixin_tixian.setOnClickListener(this);
		duihuan_liuliang.setOnClickListener(this);
		duihuan_huafei.setOnClickListener(this);
		duihuan_gengduo.setOnClickListener(this);
		// Fills urlJb for the phone-credit tile; until this task returns, urlJb is null.
		new getqUrlTask().execute();
	}

	@Override
	public void onResume() {
		mMainActivity.setTopTitle("兑换");
		super.onResume();
		// A user id of -1 means no one is logged in.
		if (BengbengApplication.mUserId != -1) {
			// A null duihuan_yue means onInitView returned early, so the views are bound now and
			// polling is marked to start.
			if (duihuan_yue == null) {
				findView(view);
				refreshFlag = 1;
			}
			// Runs on every resume, so the balance and log list are refreshed each time the
			// fragment returns.
			mIndexTask = new DuiHuanIndexTask();
			mIndexTask.execute();
			if (refreshFlag == 1) {
				refreshFlag = 0;
				running =true;
				setListener();
				doCash();
			}
		} else {
			CommonUtils.showMessage(mMainActivity, "还木有登录，请先登录~",
					100);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pollThread != null) {
			running = false;
			pollThread.interrupt();
			pollThread = null;
			// Only set when a thread existed, so a fragment that was never polling is not
			// restarted here.
			refreshFlag = 1;
		}
		if (mIndexTask != null) {
			mIndexTask.cancel(true);
			mIndexTask = null;
		}
	}

	private void doCash() {

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 18) {
					// Clears the rows and draws up to five entries, from startIndex to
					// startIndex+4, skipping indexes past the end of mList.
					layout.removeAllViews();
					index = startIndex;
					for (; index < startIndex + 5; index++) {
						if (index < mList.size()) {
							final View v = getLayoutInflater().inflate(
									R.layout.duihuan_lay_item, null);
							layout.addView(v);
							TextView txt_duihuan_name = (TextView) v
									.findViewById(R.id.txt_duihuan_name);
							TextView txt_duihuan_miaosu = (TextView) v
									.findViewById(R.id.txt_duihuan_miaosu);
							TextView txt_duihuan_time = (TextView) v
									.findViewById(R.id.txt_duihuan_time);
							txt_duihuan_name.setText(mList.get(index).getLogDes());
							txt_duihuan_miaosu.setText(mList.get(index).getLogG());
							txt_duihuan_time.setText(mList.get(index).getLogTime());
						}
					}
					// The loop always leaves index at startIndex+5. Trace after a fetch with at
					// least five entries, which leaves startIndex at 4: the ticks draw 4-8, 9-13
					// and 14-18, which ends at index 19. At 19 the next tick resets to 0 and then
					// draws 0-4. If startIndex is 15, index ends at 20 and startIndex becomes 19.
					if (index == 20) {
						startIndex = index - 1;
					}
					else {
						startIndex = index;
					}
				} else {
					// The wrap tick only resets startIndex and leaves the rows on screen unchanged
					// until the next tick.
					startIndex = 0;
				}

			};
		};
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		Bundle bd = new Bundle();
		switch (v.getId()) {
		case R.id.weixin_tixian:
			it = new Intent(mMainActivity, WeiXinTxActivity.class);
			Bundle bd1 = new Bundle();
			// Passes the displayed balance text, not a number, as the "tx" extra.
			bd1.putString("tx", duihuan_yue.getText().toString().trim());
			it.putExtras(bd1);
			startActivityForResult(it, REQUEST_WEIXINTX);
			break;
			
		case R.id.duihuan_tixian: 
			it = new Intent(mMainActivity, ZfbActivity.class);
			bd.putString("tx",
					duihuan_yue.getText().toString().trim());
			it.putExtras(bd);
			startActivityForResult(it, REQUEST_ZFBTX);
			break;
		case R.id.duihuan_doudou: // 豆豆兑换现金
			it.setClass(mMainActivity, DuiHuanDoudouActivity.class);
			startActivity(it);
			break;

		case R.id.duihuan_liuliang:// 兑换流量
			it.putExtra("tx", duihuan_yue.getText().toString().trim());
			it.setClass(mMainActivity, DuiHuanLlActivity.class);
			startActivity(it);
			break;
		case R.id.duihuan_huafei:// 兑换话费
			// Null if the link task has not finished or has failed.
			it.putExtra("jb", urlJb);
			it.setClass(mMainActivity, DuiHuanQwebActivity.class);
			it.putExtra("title", "话费充值");
			startActivity(it);
			break;
		case R.id.duihuan_gengduo:// 更多
			final View popView = getLayoutInflater().inflate(
					R.layout.duihuan_message_dialog, null);
			final PopupWindow popupWindow = new PopupWindow(popView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			Button btn_goto = (Button)popView.findViewById(R.id.btn_goto);
			ImageView iv_exit_message = (ImageView)popView.findViewById(R.id.iv_exit_message);
			popupWindow.setOutsideTouchable(true);
			// Together with setOutsideTouchable, this lets a touch outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			WindowManager.LayoutParams params = getActivity().getWindow()  
					.getAttributes();  
					// Dims the whole activity window while the popup shows; the dismiss listener
					// below sets alpha back to 1.
					params.alpha = 0.7f;  
					getActivity().getWindow().setAttributes(params); 
			popupWindow.showAtLocation(getActivity().getWindow()  
					.getDecorView(), Gravity.CENTER, 0, 0); 
			// Any touch on the decor view closes the popup; returning false lets the touch carry
			// on to normal dispatch.
			getActivity().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {  
			   public boolean onTouch(View v, MotionEvent event) {  
				   if (popupWindow != null && popupWindow.isShowing()) {  
					   popupWindow.dismiss();  
					   }  
				    return false;  
			   }              
			});  
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
				    public void onDismiss() {  
						WindowManager.LayoutParams params = getActivity().getWindow()  
						.getAttributes();  
						params.alpha = 1f;  
						getActivity().getWindow().setAttributes(params); 
				    }     
			});   
			iv_exit_message.setOnClickListener(new View.OnClickListener() { 
				    @Override
					public void onClick(View v) {  
						popupWindow.dismiss();  
				    }    
			});  
			btn_goto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					   Intent intent = new Intent();        
					   intent.setAction(Intent.ACTION_VIEW);    
					   // Opens the link through ACTION_VIEW in whatever app handles it, then
					   // closes the popup.
					   Uri content_url = Uri.parse("http://app.example");   
					   intent.setData(content_url);
					   startActivity(intent);
					   popupWindow.dismiss(); 
					   }  
			});
			break;
		default:
			break;
		}
	}

	// 现金兑换
	private class DuiHuanIndexTask extends
	AsyncTask<Void, Void, DuiHuanIndexResult> {

		@Override
		protected DuiHuanIndexResult doInBackground(Void... arg0) {
			// Posts only the session id to the index action; a null result is shown as a
			// connection problem.
			JSONAccessor accessor = new JSONAccessor(mMainActivity,
					JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			return accessor.execute("https://cellapi.app.example/exchg.php?act=index", param,
					DuiHuanIndexResult.class);
		}

		@Override
		protected void onPostExecute(DuiHuanIndexResult result) {

			super.onPostExecute(result);
			if (result != null) {
				// An error value of 1 means success here; any other value shows the server
				// message.
				if (result.getError() == 1) {
					// The balance string is parsed and divided with integer division, so "125000"
					// shows as 12; text that is not numeric throws NumberFormatException.
					int yue = Integer.parseInt(result.getUserJ())/10000;
					duihuan_yue.setText(yue + "");
					// A null or empty list leaves the previous entries and rows on screen.
					if (null != result.getList()
							&& result.getList().size() > 0) {
						mList.clear();
						layout.removeAllViews();
						mList.addAll(result.getList());
						for (index = 0; index < 5 && index < mList.size(); index++) {
							final View v1 = getLayoutInflater().inflate(
									R.layout.duihuan_lay_item, null);
							layout.addView(v1);
							TextView txt_duihuan_name = (TextView) v1
									.findViewById(R.id.txt_duihuan_name);
							TextView txt_duihuan_miaosu = (TextView) v1
									.findViewById(R.id.txt_duihuan_miaosu);
							TextView txt_duihuan_time = (TextView) v1
									.findViewById(R.id.txt_duihuan_time);
							txt_duihuan_name.setText(mList.get(index).getLogDes());
							txt_duihuan_miaosu.setText(mList.get(index).getLogG());
							txt_duihuan_time.setText(mList.get(index).getLogTime());
							// Leaves startIndex at the last row drawn: 4 with five or more
							// entries, or 2 with three. The handler's next page starts at that
							// row.
							startIndex = index;
						}
					}
				} else {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	private String urlJb;
	private class getqUrlTask extends
	AsyncTask<Void, Void, DuiHuanQbResult> {

		@Override
		protected DuiHuanQbResult doInBackground(Void... arg0) {
			// Posts the session id to the qb action; on success, only the url_jb field is kept.
			JSONAccessor accessor = new JSONAccessor(mMainActivity,
					JSONAccessor.METHOD_POST);
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			return accessor.execute("https://cellapi.app.example/exchg.php?act=qb", param,
					DuiHuanQbResult.class);
		}

		@Override
		protected void onPostExecute(DuiHuanQbResult result) {

			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
					urlJb = result.getUrl_jb();
				} else {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ZFBTX:
			switch (resultCode) {
			default:
				break;
			}
			break;
		case REQUEST_WEIXINTX:
			switch (resultCode) {
			default:
				break;
			}
			break;
		default:
			break;
		}

	}
}
