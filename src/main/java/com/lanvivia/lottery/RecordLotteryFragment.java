/*
 * Shows the user's lottery order records as a paged pull-up list, with a win, no-win or
 * not-yet-drawn state per row. onCreateView and onLoadMore each start an AsyncTaskUtil request to
 * the order query endpoint for page pageNum of pageSize rows, cancelling any request still
 * running. The result comes back through onConnectedSucced or onConnectedFailed. A successful page
 * is posted to the Handler, which appends it to totalList and creates or refreshes RecordAdapter.
 * RecordAdapter reads totalList directly, and pageNum only advances when a full page arrives.
 */
package com.lanvivia.lottery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;
import com.lanvivia.lottery.util.AsyncTaskUtil;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.lottery.view.RecordView;
import com.lanvivia.lottery.view.SurfaceBaseView;
import com.lanvivia.lottery.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordLotteryFragment extends Fragment implements XListView.IXListViewListener, ConnectionInterFace, AdapterView.OnItemClickListener {
	private XListView recordList = null;
	private RecordView recordView = null;
	BitmapDrawable iconBg = null;
	RecordAdapter recordAdapter = null;
	/**
	 * Holds every page fetched so far, since load-more appends here instead of replacing.
	 * RecordAdapter is given this same list object.
	 */
	ArrayList<ResultBean> totalList = new ArrayList<ResultBean>();
	/**
	 * The next page to request, starting at 1; it is incremented only after a page of at least
	 * pageSize rows.
	 */
	int pageNum = 1;
	private static final int pageSize = 10;
	private BitmapDrawable happy = null;
	private BitmapDrawable sad = null;
	private AsyncTaskUtil asyncTaskUtil = null;
	private Context context = null;

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the fragment. Its
	 * handleMessage therefore moves each received page onto that thread before the list and
	 * adapter are touched.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			try {
				switch (msg.what) {
				case 0:
					if(totalList == null){
						totalList = new ArrayList<ResultBean>();
					}
					
					if(totalList != null){
						totalList.addAll((List<ResultBean>)msg.obj);
					}
					//获取交易记录信息
					if(recordAdapter == null || recordList.getAdapter() == null){
						recordAdapter = new RecordAdapter(context, totalList);
						recordList.setAdapter(recordAdapter);
					}else{
						notifyDataChanged();
					}
					//上拉监听
					recordList.setXListViewListener(RecordLotteryFragment.this);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};

	/**
	 * 通知更改数据
	 */
	public void notifyDataChanged() {
		if(recordAdapter != null)
			recordAdapter.notifyDataSetChanged();
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();	
		SharedPreferences sp = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		SurfaceBaseView.setThemeColor(sp.getInt("theme", 3));
		recordView = new RecordView(context);
		// Theme value 5 selects the red face icons; every other value uses the white ones.
		if(RecordView.themeColor != 5){
			happy = recordView.getAssertResource("/com/lanvivia/lottery/asset/face_white_happy.png").get();
			sad = recordView.getAssertResource("/com/lanvivia/lottery/asset/face_white_sad.png").get();
		}else{			
			happy = recordView.getAssertResource("/com/lanvivia/lottery/asset/face_red_happy.png").get();
			sad = recordView.getAssertResource("/com/lanvivia/lottery/asset/face_red_sad.png").get();
		}
		iconBg = recordView.getAssertResource("/com/lanvivia/lottery/asset/ico_double.png").get();
		// The list and the other views in this class are looked up by fixed numeric ids on the
		// RecordView rather than from a layout resource.
		recordList = (XListView) recordView.findViewById(30008);
		recordList.setHorizontalFadingEdgeEnabled(false);
		recordList.setFadingEdgeLength(0);
		recordList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		recordList.setCacheColorHint(Color.TRANSPARENT);
		recordList.setDivider(null);
		
		Map<String, String> map = HttpUtil.generateMaps(context);
		map.put("userPhone", Utils.getPhoneNum(context));
		map.put("pageNo", String.valueOf(pageNum));
		map.put("pageSize", String.valueOf(pageSize));
		// Cancelling a running task first keeps at most one request in flight. Without it, two
		// answers for the same page could both be appended to totalList.
		if(asyncTaskUtil != null && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING){
			asyncTaskUtil.cancel(true);
		}
		asyncTaskUtil = new AsyncTaskUtil(context, HttpUtil.generateMD5Token(map),
							HttpUtil.generateParameter(map), HttpUtil.urlHeader
								+ "/orderqry.do", true, true, this);
		asyncTaskUtil.execute();
		
		recordList.setOnItemClickListener(this);
		return recordView;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the adapter over the already loaded totalList instead of refetching, and only
		// when there is data to show.
		if (recordAdapter != null && totalList != null && !totalList.isEmpty()) {
			recordList = (XListView) recordView
					.findViewById(30008);
			recordList.setHorizontalFadingEdgeEnabled(false);
			recordList.setFadingEdgeLength(0);
			recordList.setSelector(new ColorDrawable(Color.TRANSPARENT));
			recordList.setCacheColorHint(Color.TRANSPARENT);
			recordList.setDivider(null);
			recordAdapter = new RecordAdapter(context, totalList);
			recordList.setAdapter(recordAdapter);
			recordList.setXListViewListener(this);
			recordList.setOnItemClickListener(this);
		}
	}

	@Override
	public void onLoadMore() {
		//上拉加载不清除之前的list
		Map<String, String> map = HttpUtil.generateMaps(context);
		map.put("userPhone", Utils.getPhoneNum(context));
		map.put("pageNo", String.valueOf(pageNum));
		map.put("pageSize", String.valueOf(pageSize));
		if(asyncTaskUtil != null && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING){
			asyncTaskUtil.cancel(true);
		}
		asyncTaskUtil = new AsyncTaskUtil(context, HttpUtil.generateMD5Token(map),
				HttpUtil.generateParameter(map), HttpUtil.urlHeader
					+ "/orderqry.do", false, true, this);
		asyncTaskUtil.execute();
	}

	@Override
	public void onConnectedSucced(String json, String code, String msgContent,
			List<ResultBean> results) {
		// Integer.valueOf throws NumberFormatException if code is not numeric. Only code 401 is
		// treated as data; any other code shows msgContent and the empty view.
		switch (Integer.valueOf(code)) {
		case 401://交易记录
			if (results != null && !results.isEmpty()) {
				Message message = new Message();
				message.obj = results;
				handler.sendMessage(message);
				recordList.stopLoadMore();
				// With pageSize 10, a reply of 10 rows moves pageNum from 1 to 2. A reply of 7
				// rows means the last page, so pull-up loading is switched off.
				if(results.size() >= pageSize){
					//翻到下一页
					pageNum++;
				}else{
					//全量显示
					Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
					recordList.setPullLoadEnable(false);
				}
			}else{
				Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
				recordList.setPullLoadEnable(false);
			}	
			// Because && binds tighter than ||, this reads as totalList null, or (totalList empty
			// and results empty). The empty view is shown only when nothing has been loaded and
			// nothing came back.
			if(totalList == null || totalList.isEmpty() && (results == null || results.isEmpty())){
				recordView.findViewById(30023).setVisibility(View.VISIBLE);
			}
			break;
		default://其他
			((FragmentActivity)context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(context, msgContent, Toast.LENGTH_SHORT).show();
					recordView.findViewById(30023).setVisibility(View.VISIBLE);
				}				
			});			
			break;
		}

	}

	@Override
	public void onConnectedFailed(String json, String msgCode, String msg) {
		// The load-more footer is stopped for every failure code, even ones the switch below
		// ignores.
		recordList.stopLoadMore();
		((FragmentActivity)context).runOnUiThread(new Runnable(){
			@Override
			public void run() {		
				switch(Integer.valueOf(msgCode)){
				// For 997 and 998 rows already on screen are kept. The empty view appears only if
				// nothing was ever loaded.
				case 997:
					if(totalList == null || totalList.isEmpty())
						recordView.findViewById(30023).setVisibility(View.VISIBLE);
					break;
				case 998:
					if(totalList == null || totalList.isEmpty())
						recordView.findViewById(30023).setVisibility(View.VISIBLE);
					break;
				// Code 402 also shows the server message as a toast. Codes not listed here only
				// stop the load-more footer.
				case 402:{
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					if(totalList == null || totalList.isEmpty())
						recordView.findViewById(30023).setVisibility(View.VISIBLE);
				}
					break;
				}
			}			
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ResultBean resultBean = (ResultBean) parent.getItemAtPosition(position);
		// Only rows in the adapter's third branch, whose state is neither of these two strings,
		// open LotteryWebView. Tapping other rows does nothing.
		if(!resultBean.getPrizeState().equals("未开奖") && !resultBean.getPrizeState()
				.equals("已开奖")){
			Intent lotteryStartIntent = new Intent();
			lotteryStartIntent.putExtra("adviewurl", "http://3g.lottery.example/w3g/");
			lotteryStartIntent.setClass(context, LotteryWebView.class);
			startActivity(lotteryStartIntent);
		}
	}
	
	class RecordAdapter extends BaseAdapter {
		private Context context = null;
		private List<ResultBean> lotteryList = null;

		public RecordAdapter(Context context, List<ResultBean> lotteryList) {
			this.context = context;
			this.lotteryList = lotteryList;
		}

		@Override
		public int getCount() {
			return lotteryList.size();
		}

		@Override
		public Object getItem(int position) {
			return lotteryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the ViewHolder pattern: a new row is built through recordView.withExpiryIcon and
		 * its child views are cached in the tag, while recycled rows reuse the cached holder.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			ResultBean resultBean = lotteryList.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = recordView.withExpiryIcon(context, resultBean.getUserPhone());
				viewHolder.expiryIcon = (ImageView) convertView.findViewById(30022);
				viewHolder.typeIcon = (ImageView) convertView.findViewById(30006);
				viewHolder.typeName = (TextView) convertView.findViewById(30007);
				viewHolder.obtainDate = (TextView) convertView.findViewById(30001);			
				// Binds the seven number fields to consecutive ids, 30011 for i = 0 through 30017
				// for i = 6.
				for(int i = 0; i < viewHolder.numTexts.length; i++){
					viewHolder.numTexts[i] = (TextView) convertView.findViewById(30011 + i);
				}				
				viewHolder.resultIssue = (TextView) convertView.findViewById(30003);
				viewHolder.resultNum = (TextView) convertView.findViewById(30004);
				viewHolder.price = (TextView) convertView.findViewById(30005);
				viewHolder.resultIcon = (ImageView) convertView.findViewById(30009);
				viewHolder.resultIconLayout = (LinearLayout) convertView.findViewById(30010);
				convertView.setTag(viewHolder);				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();				
			}
			// Reset on every bind because a recycled row may still show the icon from a winning
			// row.
			viewHolder.expiryIcon.setVisibility(View.INVISIBLE);
			// The bet code array must have at least seven entries, one per numTexts field, or the
			// loop below throws.
			String[] array = resultBean.getBetCodeArray();
			for(int i = 0; i < viewHolder.numTexts.length; i++){
				viewHolder.numTexts[i].setText(array[i].trim());
			}
			
			viewHolder.typeIcon.setBackgroundDrawable(iconBg);
			viewHolder.typeName.setText(resultBean.getLotName());
			viewHolder.obtainDate.setText("兑换时间:"+resultBean.getOrderTime());
			viewHolder.resultIssue.setText("第" + resultBean.getBatchCode() + "期");
			// The formatted draw number is shown only when the raw win code is exactly 15
			// characters long. Otherwise the text is cleared.
			if(resultBean.getWinCode().length() == 15){
				viewHolder.resultNum.setText("开奖号:" + resultBean.getWinCodeforRecord());
			} else {
				viewHolder.resultNum.setText("");
			}
			// Each branch sets resultIconLayout visibility itself (VISIBLE here and in the next
			// branch, GONE for wins). This keeps recycled rows from carrying the previous row's
			// layout state.
			if (resultBean.getPrizeState().equals("已开奖")) {
				//未中奖
				viewHolder.resultIconLayout.setVisibility(View.VISIBLE);
				viewHolder.resultIcon.setBackgroundDrawable(sad);
				viewHolder.price.setText("再接再厉");
				viewHolder.resultNum.setVisibility(View.VISIBLE);
				viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			} else if (resultBean.getPrizeState().equals(
					"未开奖")) {
				//未开奖
				viewHolder.resultIconLayout.setVisibility(View.VISIBLE);
					// When an open date is present it replaces the draw-number text set above.
					if(resultBean.getOpenDate() != null){
						viewHolder.resultNum.setText("开奖日期："+resultBean.getOpenDate());
					}
				viewHolder.resultIcon.setBackgroundDrawable(happy);
				viewHolder.price.setText("暂未开奖");		
				viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			} else {
				//中奖
				viewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				viewHolder.resultIconLayout.setVisibility(View.GONE);	
				viewHolder.resultNum.setVisibility(View.VISIBLE);
				viewHolder.expiryIcon.setVisibility(View.VISIBLE);
				viewHolder.expiryIcon.setBackgroundDrawable(recordView.getAssertResource("/com/lanvivia/lottery/asset/lj_icon.png").get());
				// This default is shown when the order prize is null or empty.
				String priceFen = "0人民币";
				if(resultBean.getOrderPrize() != null && !resultBean.getOrderPrize().equals("")){
					// The prize value is divided by 100 and a trailing ".0" is dropped. For
					// example, "1500" gives 15.0, then "15", then "15元人民币", while "1550" gives
					// "15.5元人民币".
					priceFen = Double.valueOf(resultBean.getOrderPrize()) / 100 + "";
					if(priceFen.endsWith(".0")){
						priceFen = priceFen.substring(0, priceFen.length() - 2);
					}
					priceFen = priceFen + "元人民币";
				}
				
				// The first line of the price text is the raw prize state string of the winning
				// row.
				viewHolder.price.setText(resultBean.getPrizeState() + "\n" + priceFen);
							}

			return convertView;
		}

		/**
		 * Caches one row's child views so getView avoids repeated findViewById calls. numTexts has
		 * exactly seven slots, matching the number loop in getView.
		 */
		class ViewHolder {
			private LinearLayout resultIconLayout = null;
			private ImageView typeIcon = null;
			private ImageView resultIcon = null;
			private ImageView expiryIcon = null;
			private TextView typeName = null;
			private TextView obtainDate = null;
			private TextView resultIssue = null;
			private TextView resultNum = null;
			private TextView price = null;
			private TextView[] numTexts = new TextView[7];
		}

	}

}
