/*
 * Lists the user's messages in a pull-to-refresh list with paged loading, opens a message's
 * details on tap, and deletes a message after confirmation. GetMyMessagesListTask posts the smsID
 * cursor and appends each page to mList, the data behind MyMessagesAdapter. Pull-down sets smsID
 * to 0 so the result replaces the list, while pull-up continues from the last loaded message. Each
 * row's delete button opens a dialog whose confirm starts DeleteMessageTask, which removes that
 * message from mList only after the server reports success. onResume puts the list into its
 * refreshing state on every resume.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.MyMessage;
import com.android.bengbeng.net.data.MyMessagesParam;
import com.android.bengbeng.net.data.MyMessagesResult;
import com.android.bengbeng.view.MyButton;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyMessagesActivity extends BaseActivity {
	
	private LinearLayout mBack;
	private LinearLayout mRefresh;
	
	private PullToRefreshListView mListView;
	
	private MyMessagesAdapter adapter;
	
	/**
	 * Read by the adapter and the item click handler; changed only in the two tasks' onPostExecute
	 * methods, on the UI thread.
	 */
	private List<MyMessage> mList = new ArrayList<MyMessage>();
	// Paging cursor: ID of the last loaded message, 0 to load from the start
	public int smsID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessages);
		
		findViews();
		addClickListeners();
		initViews();
	}

	private void addClickListeners() {
		mRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.setRefreshing(true);
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The tapped message's smsID is passed to MyMsgDetailsActivity under the "smsID" extra.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions are shifted by one for the pull-to-refresh header
				intent.putExtra("smsID", mList.get(position-1).getSmsID());
				intent.setClass(MyMessagesActivity.this, MyMsgDetailsActivity.class);
				startActivity(intent);
			}
		});
		
	}

	private void initViews() {
		// Both directions stamp the current time on the header. Pull-down resets the cursor to 0;
		// pull-up keeps the ID of the last loaded message.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyMessagesActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				smsID = 0;
				new GetMyMessagesListTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyMessagesActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetMyMessagesListTask().execute();
			}
		});
		adapter = new MyMessagesAdapter();
		mListView.setAdapter(adapter);
		mListView.setRefreshing(true);
	}
	
	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back);
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
		mListView = (PullToRefreshListView) findViewById(R.id.list_mymessage);
	}
	
	private class GetMyMessagesListTask extends AsyncTask<Void, Void, MyMessagesResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh load turns both pull directions back on after an earlier load set
			// PULL_FROM_START.
			if (smsID == 0) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected MyMessagesResult doInBackground(Void... params) {
			// Background request built from the user ID, the session ID and the current smsID. A
			// null result becomes the check-internet toast.
			JSONAccessor accessor = new JSONAccessor(MyMessagesActivity.this, JSONAccessor.METHOD_POST);
			MyMessagesParam pram = new MyMessagesParam();
			pram.setUserID(BengbengApplication.mUserId);
			pram.setSessionid(BengbengApplication.mSessionId);
			pram.setSmsID(smsID);
			MyMessagesResult result = accessor.execute("https://api.example/user.php?act=sms", pram, MyMessagesResult.class); 
			return result;
		}

		@Override
		protected void onPostExecute(MyMessagesResult result) {
			mListView.onRefreshComplete();
			// Clearing at post time keeps old rows visible during a first-page load. smsID is only
			// advanced further down, so it is still 0 here for such a load.
			if (smsID == 0) {
				mList.clear();
			}			
			if (result != null) {
				// Error 1 is success, 0 only shows the message, and 2 shows it, opens
				// LoginActivity and calls clearActivityList. Any other value just ends the refresh
				// and rebuilds the rows.
				if (result.getError() == 1) {
					if (result.getList() != null && result.getList().size() > 0) {
						mList.addAll(result.getList());
						// The last message's smsID is the next cursor; e.g. if a page ends with
						// smsID 340, the next pull-up sends 340. An empty page leaves the cursor
						// as it was.
						int smsIDIndex = result.getList().size()-1;
						smsID = result.getList().get(smsIDIndex).getSmsID();
					}
					// isMore 0 disables pull-up until a load with smsID 0 restores BOTH.
					if (result.getIsMore() == 0) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else if (result.getError() == 0) {
					Toast.makeText(MyMessagesActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}else if (result.getError() == 2) {
					Toast.makeText(MyMessagesActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent=new Intent();
					intent.setClass(MyMessagesActivity.this, LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			}else {
				Toast.makeText(MyMessagesActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, whose initViews
		// already called setRefreshing.
		mListView.setRefreshing(true);
	}
	
	private class MyMessagesAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public MyMessage getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// New rows are inflated and their views are cached in a ViewHolder tag. Recycled rows
			// reuse that tag.
			if (convertView == null) {
				convertView=getLayoutInflater().inflate(R.layout.mymessages_item, null,false);
				viewHolder = new ViewHolder();
				viewHolder.sendNick = (TextView) convertView.findViewById(R.id.sendNick);
				viewHolder.smsTime = (TextView) convertView.findViewById(R.id.smsTime);
				viewHolder.smsContent = (TextView) convertView.findViewById(R.id.smsContent);
				viewHolder.smsState = (ImageView) convertView.findViewById(R.id.smsState);
				viewHolder.delete = (MyButton) convertView.findViewById(R.id.delete);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final MyMessage myMessage = mList.get(position);
			// Null fields are skipped, so a recycled row keeps the previous message's text for
			// that field.
			if (myMessage.getSendNick() != null) {
				viewHolder.sendNick.setText(myMessage.getSendNick());
			}
			if (myMessage.getSmsContent() != null) {
				viewHolder.smsContent.setText(myMessage.getSmsContent());
			}
			if (myMessage.getSmsTime() != null) {
				viewHolder.smsTime.setText(myMessage.getSmsTime());
			}
			// smsState 1 shows the indicator and 0 hides it. Any other value leaves whatever
			// visibility the recycled row already had.
			if (myMessage.getSmsState() == 1) {
				viewHolder.smsState.setVisibility(View.VISIBLE);
			}else if (myMessage.getSmsState() == 0) {
				viewHolder.smsState.setVisibility(View.GONE);
			}
			// Final copy so the anonymous listener can reach the button. The listener is replaced
			// on every bind, so it captures the message currently shown in this row.
			final MyButton button = viewHolder.delete;
			viewHolder.delete.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The selected state gives pressed feedback: it is set on down and cleared on
					// up or cancel. Releasing opens a confirmation dialog; confirming starts
					// DeleteMessageTask for the bound message, and the negative button only closes
					// the dialog.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						button.setSelected(true);
						break;

					case MotionEvent.ACTION_UP:
						button.setSelected(false);
						AlertDialog.Builder builder=new AlertDialog.Builder(MyMessagesActivity.this);
						builder.setTitle("你确定删除此条消息吗？");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new DeleteMessageTask(myMessage).execute();
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.create().show();
						break;
					case MotionEvent.ACTION_CANCEL:
						button.setSelected(false);
						break;
					default:
						break;
					}
					// Returning false leaves the event unconsumed, so the view's own touch
					// handling still runs after this listener.
					return false;
				}
			});
			return convertView;
		}
		
	}
	/**
	 * Reuses the list request's parameter type, with smsID set to the message to delete, and posts
	 * it to the smsdel action.
	 */
	private class DeleteMessageTask extends AsyncTask<Void, Void, BaseResult>{
		private MyMessage message;
		public DeleteMessageTask(MyMessage message) {
			this.message = message;
		}
		@SuppressWarnings("unchecked")
		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor=new JSONAccessor(MyMessagesActivity.this, JSONAccessor.METHOD_POST);
			MyMessagesParam param = new MyMessagesParam();
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setSmsID(message.getSmsID());
			BaseResult baseResult=accessor.execute("https://api.example/user.php?act=smsdel", param, BaseResult.class);
			return baseResult;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			// On error 1 the message is removed from mList through equals and the rows are
			// rebuilt. Error 0 shows the server message, and other values show it, open
			// LoginActivity and call clearActivityList. A null result shows a delete-failed
			// network prompt and leaves the list unchanged.
			if (result!=null) {
				if (result.getError()==1) {
					Toast.makeText(MyMessagesActivity.this, "删除成功", Toast.LENGTH_LONG).show();
					mList.remove(message);
					adapter.notifyDataSetChanged();
				}else if (result.getError()==0) {
					Toast.makeText(MyMessagesActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(MyMessagesActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent=new Intent();
					intent.setClass(MyMessagesActivity.this, LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			}else {
				Toast.makeText(MyMessagesActivity.this, "删除失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	private class ViewHolder{
		private TextView sendNick;
		private TextView smsTime;
		private TextView smsContent;
		private ImageView smsState;
		private MyButton delete;
	}
}
