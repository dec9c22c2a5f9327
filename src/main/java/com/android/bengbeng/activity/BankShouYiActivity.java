/*
 * Shows a paged list of bank earnings records for one period, chosen by the "type" intent extra,
 * fetched from the server with pull-to-refresh. onCreate sets the title from the type, attaches
 * ShouYiAdapter to the shared list field and puts the list into its refreshing state. The refresh
 * listener sets page and index and then launches SaveMoneyShouYiTask. That task posts session,
 * page and type, then on the UI thread either replaces (index 0) or extends (index 1) the list and
 * tells the adapter. The type string is used both for the title and as the day parameter of the
 * request.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BankShouYi;
import com.android.bengbeng.net.data.BankShouYiParam;
import com.android.bengbeng.net.data.BankShouYiResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BankShouYiActivity extends Activity{

	private PullToRefreshListView mList;
	private TextView txtTitle;
	private TextView txtG;
	private String type;
	private LinearLayout layout;
	/**
	 * Load mode flag read by SaveMoneyShouYiTask: 0 means a pull-down refresh that clears the list
	 * and re-enables both pull directions, 1 means appending the next page.
	 */
	private int index=1;
	private int page=1;//当前显示第几页的数据
	private ShouYiAdapter adapter;
	private List<BankShouYi> list=new ArrayList<BankShouYi>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_month_list);
		findView();
		type=getIntent().getStringExtra("type");
		// Only "1", "7", "30" and "0" set a title; any other value, or a missing extra, leaves the
		// title from the layout.
		if(type!=null&&!type.equals(""))
		{
			if(type.equals(1+""))
			{
				txtTitle.setText("昨日收益");
			}else if(type.equals(7+""))
			{
				txtTitle.setText("返一周收益");
			}else if(type.equals(30+""))
			{
				txtTitle.setText("返一月收益");
			}else if(type.equals(0+""))
			{
				txtTitle.setText("累计收益");
			}
		}
		init();
		setOnClick();
	}
	private void findView() {
		txtTitle=(TextView)findViewById(R.id.shouti_title);
		layout=(LinearLayout)findViewById(R.id.back_layout);
		txtG=(TextView)findViewById(R.id.txt_g);
		mList=(PullToRefreshListView)findViewById(R.id.list_svaemoney_month);
	}
	private void init() {
		adapter=new ShouYiAdapter();
		mList.setAdapter(adapter);
		// Only puts the list into its refreshing state; fetches are started from the refresh
		// listener set in setOnClick.
		mList.setRefreshing(true);
	}
	private void setOnClick()
	{
		layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label=DateUtils.formatDateTime(BankShouYiActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down goes back to page 1 with index 0, so the task clears old rows before
				// adding the first page.
				page=1;
				index=0;
				new SaveMoneyShouYiTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label=DateUtils.formatDateTime(BankShouYiActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				index=1;
				// Pull-up asks for the following page, e.g. after pages 1 and 2 are shown this
				// requests page 3, and index 1 keeps the existing rows.
				page++;
				new SaveMoneyShouYiTask().execute();
			}
			
		});
	}
	private class ShouYiAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null)
			{
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.bank_list_item, null);
				holder.txtType=(TextView)convertView.findViewById(R.id.type_name);
				holder.txtDate=(TextView)convertView.findViewById(R.id.smoney_time);
				holder.txtGet=(TextView)convertView.findViewById(R.id.get_shouyi);
				holder.txtSum=(TextView)convertView.findViewById(R.id.userg_sum);
				holder.layout=(LinearLayout)convertView.findViewById(R.id.linbankdetail);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Rows with no bank type, type "1" or no bank name get the plain earnings suffix; all
			// others are labelled as fixed-deposit earnings. The bank name is wrapped in an orange
			// font tag rendered through Html.fromHtml.
			if(list.get(position).getBankType()==null||list.get(position).getBankType().equals("1")||
					list.get(position).getBankName()==null)
			{
				holder.txtType.setText(Html.fromHtml("<font color='#FE6700'>"+
						list.get(position).getBankName()+"</font>收益"));
			}else{
				holder.txtType.setText(Html.fromHtml("<font color='#FE6700'>"+
						list.get(position).getBankName()+"</font>定存收益"));
			}
			if(list.get(position).getcDate()!=null)
			{
				holder.txtDate.setText(list.get(position).getcDate());
			}
			holder.txtSum.setText(CommonUtils.displayWithComma(list.get(position).getUserG()+""));
			// The earned amount gets a leading plus, e.g. a logG of 50 displays "+50".
			holder.txtGet.setText("+"+list.get(position).getLogG());
			return convertView;
		}
		private class ViewHolder
		{
			private TextView txtType;//定存类型 
			private TextView txtDate;//收益日期
			private TextView txtGet;//收益豆子数
			private TextView txtSum;//定存总金额
			private LinearLayout layout;
		}
	}
	private class SaveMoneyShouYiTask extends AsyncTask<Void, Void, BankShouYiResult>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Restores both pull directions on refresh, since an earlier last page may have
			// limited the list to pull-from-start.
			if(index==0)
			{
				mList.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		@Override
		protected BankShouYiResult doInBackground(Void... params) {
			JSONAccessor accessor=new JSONAccessor(BankShouYiActivity.this, JSONAccessor.METHOD_POST);
			BankShouYiParam param=new BankShouYiParam();
			param.setSessionid(""+BengbengApplication.mSessionId);
			param.setPager(page);
			param.setDay(type);
			BankShouYiResult result=accessor.execute("https://cellapi.service.example/bank.php?act=shouyi", param, BankShouYiResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BankShouYiResult result) {
			super.onPostExecute(result);
			mList.onRefreshComplete();
			// The list is cleared only here, after the response arrives, so old rows stay visible
			// while a refresh loads; the clear happens whatever the outcome of the request.
			if(index==0)
			{
				list.clear();
			}
			if(result!=null)
			{
				// Any non-zero error code is handled as a successful response; zero shows the
				// server message in a toast.
				if(result.getError()!=0)
				{
					if(result.getList()!=null&&result.getList().size()>0)
					{
						list.addAll(result.getList());
						txtG.setVisibility(View.GONE);
					}else
					{
						// An empty page shows the txtG view only when no rows remain, e.g. after a
						// refresh that returned nothing.
						txtG.setVisibility(list.isEmpty()?View.VISIBLE:View.GONE);
					}
					// isMore of 0 marks the last page, so pull-up is turned off until the next
					// pull-down refresh restores both modes.
					if(result.getIsMore()==0)
					{
						mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					Toast.makeText(BankShouYiActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(BankShouYiActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// Runs on every outcome because the list may have been cleared above even when nothing
			// was added.
			adapter.notifyDataSetChanged();
		}
		
	}
}
