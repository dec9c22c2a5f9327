/*
 * Shows the signed-in user's account page. Each time the fragment resumes, it either sends the
 * user to LoginActivity (when BengbengApplication.mUserId is -1) or runs GetMineResultTask. That
 * task posts the session and user id and, on error code 1, fills in the name, balances, avatar and
 * VIP badge, then copies the values into static fields on BengbengApplication. Taps on rows and
 * balance blocks open other screens, the super-VIP icon runs SuperVSupplyTask, which reloads the
 * page on success, and the logout button clears stored credentials. Both tasks read error codes
 * the same way: 1 is success, 0 shows the message, 2 shows the message and returns to login.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.MineParam;
import com.android.bengbeng.net.data.MineResult;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.http.JSONAccessor;
import com.daoshun.lib.util.BitmapUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity, set in onAttach; used as the Context for dialogs, preferences, intents and
	 * both network tasks.
	 */
	private MenuActivity mMainActivity;

	private FragmentManager fragmentManager;
	private View view;
	private SharedPreferences mSharedPreferences;
	private TextView TV_name;
	private ImageView mine_photo;
	private TextView mine_id;
	private TextView mine_money;
	/**
	 * Null until the first successful load, so tapping the name or mine_rey4 before then passes a
	 * null "tx" extra.
	 */
	private String txValue;// 可提现余额（元），MyInfoActivity 交给提现页
	private TextView mine_doudou;
	private TextView mine_liuliang;
	private TextView mFinish;
	private TextView yn_finish;
	private ImageView svip;
	private ImageView supV_supply;
	private RelativeLayout mine_rey1;
	private RelativeLayout mine_rey2;
	private RelativeLayout mine_rey3;
	private RelativeLayout mine_rey4;
	private Button LL_tuic;
	private LinearLayout LL_yue;
	private LinearLayout LL_doudou;
	private LinearLayout LL_liuliang;

	/**
	 * Replaced on every resume, because an AsyncTask instance can be executed only once.
	 */
	private GetMineResultTask mGetMineResultTask;

	/**
	 * Created anew inside each successful load rather than once per fragment.
	 */
	private CacheImageLoader mCacheImageLoader;

	@Override
	public void onAttach(Activity activity) {
		// The cast requires the host to be a MenuActivity, otherwise it throws ClassCastException.
		mMainActivity = (MenuActivity) getActivity();
		super.onAttach(activity);
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.mine_layout, container, false);
		// Opens the "NO_PIC" preferences; the logout handler later reassigns this field to the
		// "bengbeng" file.
		mSharedPreferences = mMainActivity.getSharedPreferences("NO_PIC",
				Activity.MODE_PRIVATE);
		// findViews must run before addListener, because addListener dereferences every view it
		// looks up.
		findViews(view);
		addListener();
		String mUsername = mine_doudou.getText().toString().trim();
		return view;
	}

	/**
	 * 获取控件
	 * 
	 * @param v
	 */
	private void findViews(View v) {
		TV_name = (TextView) v.findViewById(R.id.TV_name);
		mine_id = (TextView) v.findViewById(R.id.mine_id);
		mine_money = (TextView) v.findViewById(R.id.mine_money);
		mine_doudou = (TextView) v.findViewById(R.id.mine_doudou);
		mine_liuliang = (TextView) v.findViewById(R.id.mine_liuliang);
		mFinish = (TextView) v.findViewById(R.id.is_finish);
		yn_finish = (TextView) v.findViewById(R.id.yn_finish);
		supV_supply = (ImageView) v.findViewById(R.id.supV_supply);
		svip = (ImageView) v.findViewById(R.id.svip);
		mine_photo = (ImageView) v.findViewById(R.id.mine_photo);
		mine_rey1 = (RelativeLayout) v.findViewById(R.id.mine_rey1);
		mine_rey2 = (RelativeLayout) v.findViewById(R.id.mine_rey2);
		mine_rey3 = (RelativeLayout) v.findViewById(R.id.mine_rey3);
		mine_rey4 = (RelativeLayout) v.findViewById(R.id.mine_rey4);
		LL_tuic = (Button) v.findViewById(R.id.TV_tuic);
		LL_yue = (LinearLayout) v.findViewById(R.id.LL_yue);
		LL_doudou = (LinearLayout) v.findViewById(R.id.LL_doudou);
		LL_liuliang = (LinearLayout) v.findViewById(R.id.LL_liuliang);
	}

	/**
	 * 监听器事件处理
	 */
	private void addListener() {
		// Shows the static user id as it is when the view is built, so a logged-out user sees
		// "-1".
		mine_id.setText(BengbengApplication.mUserId + "");
		TV_name.setOnClickListener(this);
		svip.setOnClickListener(this);
		mine_rey1.setOnClickListener(this);
		mine_rey2.setOnClickListener(this);
		mine_rey3.setOnClickListener(this);
		mine_rey4.setOnClickListener(this);
		LL_tuic.setOnClickListener(this);
		LL_doudou.setOnClickListener(this);
		LL_yue.setOnClickListener(this);
		LL_liuliang.setOnClickListener(this);
		supV_supply.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMainActivity.setTopTitle("我");

		// -1 is the logged-out marker: no request is sent, and the user is sent to login. Because
		// this runs on every resume, coming back from login triggers the load.
		if (BengbengApplication.mUserId != -1) {
			mGetMineResultTask = new GetMineResultTask();
			mGetMineResultTask.execute();
		} else {
			Toast.makeText(mMainActivity, "还木有登录，请先登录~", Toast.LENGTH_SHORT)
					.show();
			Intent i = new Intent();
			i.setClass(mMainActivity, LoginActivity.class);
			startActivity(i);
		}
	}

	@Override
	public void onClick(View arg0) {
		// A single Intent serves every case; the super-VIP case never uses it.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.LL_yue:
			intent.setClass(mMainActivity, MyJinbRecomdActivity.class);
			// The "type" extra is the only thing that tells the target screen which entry point
			// opened it.
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.TV_name:
			intent.setClass(mMainActivity, MyInfoActivity.class);
			// Forwards the withdrawable amount derived in onPostExecute.
			intent.putExtra("tx", txValue);
			startActivity(intent);
			break;
		case R.id.supV_supply:
			// Does not navigate; the request runs in the background, and on success the page
			// reloads itself.
			new SuperVSupplyTask().execute();
			break;
		case R.id.LL_doudou:
			intent.setClass(mMainActivity, MyLLjiluActivity.class);
			// MyLLjiluActivity is opened from two places that differ only in this extra: 3 here
			// and 4 for mine_rey3.
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.LL_liuliang:
			intent.setClass(mMainActivity, MyLiuLiangCzActivity.class);
			// Passes the static traffic value that the last successful load wrote.
			intent.putExtra("LL", BengbengApplication.mUserL);
			startActivity(intent);
			break;
		case R.id.mine_rey1:
			intent.setClass(mMainActivity, YaoqingActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rey2:
			intent.setClass(mMainActivity, MyCashActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rey3:
			intent.setClass(mMainActivity, MyLLjiluActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.mine_rey4:
			intent.setClass(mMainActivity, MyInfoActivity.class);
			intent.putExtra("tx", txValue);
			startActivity(intent);
			break;
		case R.id.TV_tuic:

			AlertDialog.Builder builder = new AlertDialog.Builder(mMainActivity);
			builder.setTitle("确定退出当前账号？");

			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The login screen is started before the activity list is cleared,
							// then the stored credentials are blanked.
							Intent i = new Intent();
							i.setClass(mMainActivity, LoginActivity.class);
							startActivity(i);
							MenuActivity.mApplication.clearActivityList();

							// 清除保存的密码、会话和自动登录标记
							String password = "";
							boolean isbykey = false;
							// Reassigns the shared field to the "bengbeng" file, replacing the
							// "NO_PIC" instance opened in onInitView.
							mSharedPreferences = mMainActivity
									.getSharedPreferences("bengbeng",
											Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = mSharedPreferences.edit();
							editor.putString("password", password);
							editor.putString("session", "");
							editor.putBoolean("isbykey", isbykey);
							// commit writes synchronously, so the empty password and session and
							// the cleared auto-login flag are on disk when the handler returns.
							editor.commit();
						}
					});

			// Does nothing beyond the dialog's default dismissal.
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.create().show();
			break;
		}
	}

	/**
	 * Loads the account summary behind a progress dialog and applies it to the views on the UI
	 * thread.
	 */
	private class GetMineResultTask extends
			AsyncTask<Void, Void, MineResult> {

		private Dialog mProgressDialog;
		JSONAccessor accessor;

		{
			// Built in an instance initializer, so the accessor is created when the task is
			// constructed on the UI thread, before execute.
			accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(mMainActivity);
			// The user can dismiss the dialog with back; the request still finishes, and
			// onPostExecute dismisses it again.
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected MineResult doInBackground(Void... params) {

			MineParam param = new MineParam();
			// Reads the static session and user id at the moment the background work runs.
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			Log.e("HOME", param + "");
			// onPostExecute treats a null result as a connectivity failure.
			MineResult result = accessor.execute(
					"https://api.sample.example/user.php?act=index", param,
					MineResult.class);
			Log.e("HOME", result + "");
			return result;
		}

		@Override
		protected void onPostExecute(final MineResult result) {
			// Dismissed first so that every branch below, including the null case, closes the
			// dialog.
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					view.setVisibility(View.VISIBLE);
					// Clears the old avatar and badge before loading. The listeners draw the
					// rounded bitmap as the view's background, and a null bitmap leaves the view
					// untouched.
					mine_photo.setImageBitmap(null);
					svip.setImageBitmap(null);
					mCacheImageLoader = new CacheImageLoader(mMainActivity);
					mCacheImageLoader.loadImage(result.getPhoto_url(),
							mine_photo, new ImageLoader.OnLoadListener() {

								@Override
								public void onLoad(Bitmap bitmap,
										View targetView) {
									if (bitmap != null) {
										((ImageView) targetView)
												.setBackgroundDrawable(new BitmapDrawable(
														BitmapUtils
																.roundCorner(
																		bitmap,
																		20)));
									}
								}
							});

					mCacheImageLoader.loadImage(result.getVip_url(), svip,
							new ImageLoader.OnLoadListener() {

								@Override
								public void onLoad(Bitmap bitmap,
										View targetView) {
									if (bitmap != null) {
										((ImageView) targetView)
												.setBackgroundDrawable(new BitmapDrawable(
														BitmapUtils
																.roundCorner(
																		bitmap,
																		20)));
									}
								}
							});

					// A level of zero or below hides the super-VIP icon: 0 gives GONE, 3 gives
					// VISIBLE.
					if (result.getsVipLv() <= 0) {
						supV_supply.setVisibility(View.GONE);
					} else {
						supV_supply.setVisibility(View.VISIBLE);
					}

					TV_name.setText(result.getUserNick());

					mine_money.setText(result.getUserJ());
					// Integer division by 10000 drops any remainder: "250000" gives "25" and
					// "9999" gives "0". A value that is not an integer string, such as "12.5" or
					// null, makes parseInt throw NumberFormatException.
					txValue = Integer.parseInt(result.getUserJ()) / 10000 + "";
					mine_doudou.setText(result.getUserGE());
					mine_liuliang.setText(result.getUserNet());
					BengbengApplication.mUserL = result.getUserNet();
					Log.e("Bengbeng", result.getUserJ());

					// The flag is stored globally for other screens; 0 shows both unfinished
					// markers, and any other value hides them.
					BengbengApplication.isFinish = result.getIsFinsh();

					if (result.getIsFinsh() == 0) {
						mFinish.setVisibility(View.VISIBLE);
						yn_finish
								.setVisibility(android.view.View.VISIBLE);
					} else {
						mFinish.setVisibility(android.view.View.GONE);
						yn_finish
								.setVisibility(android.view.View.GONE);
					}
					// Copies the fresh values into static fields so other screens read the same
					// numbers without refetching.
					BengbengApplication.mUsername = result.getUserNick();
					BengbengApplication.mUserG = result.getUserJ();
					BengbengApplication.mUsreD = result.getUserGE();
					BengbengApplication.mUserL = result.getUserNet();
				} else if (result.getError() == 0) {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else if (result.getError() == 2) {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent();
					i.setClass(mMainActivity, LoginActivity.class);
					startActivity(i);
					MenuActivity.mApplication.clearActivityList();
				}

			} else {
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Requests the super-VIP upgrade with only the user id and no session or progress dialog. On
	 * error code 1 it starts a new GetMineResultTask so the page shows the updated state.
	 */
	private class SuperVSupplyTask extends
			AsyncTask<Void, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(Void... arg0) {
			JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
			MineParam param = new MineParam();
			param.setUserID(BengbengApplication.mUserId);
			BaseResult result = accessor.execute(
					"https://api.sample.example/user.php?act=getsvip", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			if (result != null) {
				if (result.getError() == 1) {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					// A fresh task instance is needed because each AsyncTask runs once.
					new GetMineResultTask().execute();
				} else if (result.getError() == 0) {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else if (result.getError() == 2) {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent();
					i.setClass(mMainActivity, LoginActivity.class);
					startActivity(i);
					MenuActivity.mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
