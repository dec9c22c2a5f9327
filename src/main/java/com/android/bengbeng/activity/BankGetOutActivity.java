/*
 * Lists the user's bank entries and lets the user withdraw from them. On create, SaveMoneyOutTask
 * loads the entries into the shared list that the adapter reads. Each row's withdraw button goes
 * one of two ways. For entry types above 1 it posts the entry ID through OutToDoTask and shows a
 * success dialog. For other types it opens an amount dialog, and OutToOkInfoTask posts that amount
 * and then reloads the whole list. A row click writes id, outg, index or money first, and the task
 * or dialog it starts reads them afterwards.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BankGetOutInfoParam;
import com.android.bengbeng.net.data.BankGetOutInfoResult;
import com.android.bengbeng.net.data.BankOut;
import com.android.bengbeng.net.data.BankOutParam;
import com.android.bengbeng.net.data.BankOutResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class BankGetOutActivity extends Activity{
	private ProgressDialog dialog;
	private AlertDialog alertDialog;
	private AlertDialog alertDialog1;
	private SaveMoneyAdapter adapter;
	private ListView mList;
	/**
	 * The adapter reads this list directly, so each add, remove or clear must be followed by
	 * notifyDataSetChanged on the adapter.
	 */
	private List<BankOut> list = new ArrayList<BankOut>();
	/**
	 * ID of the entry picked for a type above 1, set by the row click just before OutToDoTask
	 * reads it.
	 */
	private int id = 0;
	/**
	 * Amount being withdrawn: either an entry's full total or the number typed in the amount
	 * dialog. It is shown in the success dialog and reset to 0 when that dialog closes.
	 */
	private int outg = 0;
	/**
	 * Position of the last clicked row; the success dialog removes the entry at this position.
	 */
	private int index;
	private LinearLayout lay_1;
	private LinearLayout lay_2;
	private LinearLayout layout;
	/**
	 * Total offered in the amount dialog, the sum of getTotalG() and getBankG() for the clicked
	 * row.
	 */
	private int money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_getout);
		findView();
		// Runs after findView because onPostExecute needs mList, lay_1 and lay_2 to be bound.
		new SaveMoneyOutTask().execute();
	}
	private void findView(){
		mList = (ListView)findViewById(R.id.getout_list);
		lay_1 = (LinearLayout)findViewById(R.id.lay_none);
		lay_2 = (LinearLayout)findViewById(R.id.lay_hav);
		layout = (LinearLayout)findViewById(R.id.back_layout);
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Builds the amount dialog for entries of type 1 or lower, showing money as the available
	 * total.
	 */
	private void  showOk(){
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setView(LayoutInflater.from(BankGetOutActivity.this).inflate(R.layout.bank_ok_dialog, null));
		alertDialog.show();
		// The layout is set on the dialog window after show(), and the views below are found
		// through that window rather than through the activity.
		alertDialog.getWindow().setContentView(R.layout.bank_ok_dialog);
		alertDialog.setCanceledOnTouchOutside(false);
		TextView txtTitle = (TextView)alertDialog.getWindow().findViewById(R.id.bank_dialog_mon);
		txtTitle.setText(CommonUtils.displayWithComma(""+money)+"豆豆");
		final TextView btnOk = (Button)alertDialog.getWindow().findViewById(R.id.save_dialog_ok);
		TextView btnDel = (Button)alertDialog.getWindow().findViewById(R.id.save_dialog_del);
		final EditText txtMon =(EditText)alertDialog.getWindow().findViewById(R.id.bank_etxt);//取出金额
		txtMon.setFocusable(true);
		// Keeps the soft keyboard open while the dialog is shown, so the amount can be typed at
		// once.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		txtMon.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field is refilled with 10000 and the cursor is moved to its end, so
				// deleting every digit leaves "10000" rather than an empty field.
				if(txtMon.getText().toString().equals("")){
					txtMon.setText("10000");
					txtMon.setSelection(txtMon.getText().length());
				}
				// A positive integer gives the bank_ok background. Zero, a negative number or text
				// that does not parse as an int (for example "99999999999", which is past the int
				// range) gives bank_ok2.
				try{
					btnOk.setBackgroundResource(Integer.parseInt(""+txtMon.getText())>0 ? R.drawable.bank_ok : R.drawable.bank_ok2);
				}catch(NumberFormatException e){
					btnOk.setBackgroundResource(R.drawable.bank_ok2);
				}
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
    			try{
    			// A nonzero integer is stored in outg, OutToOkInfoTask is started and the dialog
    			// is closed. An empty field, a zero or a parse failure each show a message and
    			// leave the dialog open.
    			if(!txtMon.getText().toString().equals("") && Integer.parseInt(""+txtMon.getText())!=0){
    				outg = Integer.parseInt("" + txtMon.getText().toString());
    				new OutToOkInfoTask().execute();
    				alertDialog.dismiss();
    			}else if(txtMon.getText().toString().equals("")){
    				CommonUtils.showMessage(BankGetOutActivity.this, "请输入取出金额！", Toast.LENGTH_SHORT);
    			}else{
    				CommonUtils.showMessage(BankGetOutActivity.this, "您输入的金额不能小于10000！", Toast.LENGTH_SHORT);
    			}
    			}catch(NumberFormatException e){
    				CommonUtils.showMessage(BankGetOutActivity.this, "请输入取出金额！", Toast.LENGTH_SHORT);
    			}
    		}
		});
		btnDel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
	/**
	 * Success dialog showing outg. Its button also resets outg, removes the row at index and
	 * refreshes the list.
	 */
	private void showOkc(){
		alertDialog1 = new AlertDialog.Builder(this).create();
		alertDialog1.show();
		alertDialog1.getWindow().setContentView(R.layout.bank_dialog);
		TextView txtTitle = (TextView)alertDialog1.getWindow().findViewById(R.id.save_dialog_title);
		TextView txtMon = (TextView)alertDialog1.getWindow().findViewById(R.id.save_dialog_mon);
		txtTitle.setText("转出成功!");
		txtMon.setText(""+outg);
		TextView btnOk = (Button)alertDialog1.getWindow().findViewById(R.id.save_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog1.dismiss();
				outg = 0;
				list.remove(index);
				adapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Fetches the withdrawable entries while a cancelable progress dialog is shown, then fills the
	 * list or shows the empty layout.
	 */
	public class SaveMoneyOutTask extends AsyncTask<Void, Void, BankOutResult>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(BankGetOutActivity.this);
			dialog.setMessage("请稍等。。。");
			dialog.setCancelable(true);
			dialog.show();
		}
		@Override
		protected BankOutResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(BankGetOutActivity.this,JSONAccessor.METHOD_POST);
			String url = "https://cellapi.example/bank.php?act=out";
			// Posts with no parameter object; the accessor parses the reply into BankOutResult and
			// returns null when the request fails.
			return accessor.execute(url, null, BankOutResult.class);
		}
		@Override
		protected void onPostExecute(BankOutResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(result !=null){
				// A nonzero getError() takes the data branch here; zero shows the server's message
				// instead.
				if(result.getError() != 0){
					if(result.getList().size() > 0){
						lay_2.setVisibility(View.VISIBLE);
						// addAll appends to whatever is already there, so a reload only starts
						// from an empty list if the caller clears it first, as OutToOkInfoTask
						// does. A new adapter is set on each load.
						list.addAll(result.getList());
						adapter = new SaveMoneyAdapter(BankGetOutActivity.this);
						mList.setAdapter(adapter);
					}else{
						lay_1.setVisibility(View.VISIBLE);
						lay_2.setVisibility(View.GONE);
					}
				}else{
					Toast.makeText(BankGetOutActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(BankGetOutActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	private class SaveMoneyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private SaveMoneyAdapter(Context pContext){
			mInflater = LayoutInflater.from(pContext);
		}
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHilder viewHilder;
			// A new row inflates the layout and caches its views in a holder tag, while a recycled
			// row reuses the holder stored in its tag.
			if(null == convertView){
				viewHilder = new ViewHilder();
				convertView = mInflater.inflate(R.layout.bank_out_item, null);
				viewHilder.imgTp = (ImageView)convertView.findViewById(R.id.img_type);
				viewHilder.txtOut=(TextView)convertView.findViewById(R.id.out_money);
				viewHilder.txtGet=(TextView)convertView.findViewById(R.id.get_money);
				viewHilder.btn1=(Button)convertView.findViewById(R.id.btn_getout);
				viewHilder.btn3=(Button)convertView.findViewById(R.id.get_ggk);
				viewHilder.btn2=(Button)convertView.findViewById(R.id.btn_guess);
				convertView.setTag(viewHilder);
			}else{
				viewHilder = (ViewHilder)convertView.getTag();
			}
			BankOut moneyOut = list.get(position);
			// Type 1 shows the huo icon; every other type shows ding.
			if(moneyOut.getBankType() == 1){
				viewHilder.imgTp.setImageResource(R.drawable.huo);
			}else{
				viewHilder.imgTp.setImageResource(R.drawable.ding);
			}
			viewHilder.txtGet.setText(CommonUtils.displayWithComma(""+moneyOut.getTotalG()));
			viewHilder.txtOut.setText(CommonUtils.displayWithComma(""+moneyOut.getBankG()));
			// Listeners are set again on every bind because a recycled row would otherwise keep
			// the position of the row it showed before.
			viewHilder.btn1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					index = position;
					// For a type above 1 the whole entry is withdrawn directly; for example TotalG
					// 500 and BankG 20000 give outg 20500 and OutToDoTask posts the ID. Otherwise
					// the same sum goes into money and the amount dialog opens.
					if(list.get(position).getBankType() > 1){
						id  = list.get(position).getID();
						outg = list.get(position).getTotalG() + list.get(position).getBankG();
						new OutToDoTask().execute();
					}else{
						money = list.get(index).getTotalG() + list.get(index).getBankG();
						showOk();
					}
				}
			});
			viewHilder.btn2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens MenuActivity on the guess module. The static GuessFragment.type_pe is
					// set to 1 before the start, and this screen is closed afterwards.
					Intent intent = new Intent();
					intent.putExtra("module", R.id.module_guess);
					intent.setClass(BankGetOutActivity.this, MenuActivity.class);
					GuessFragment.type_pe =1;
					startActivity(intent);
					finish();
				}
			});
			viewHilder.btn3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("module", R.id.module_guess);
					intent.setClass(BankGetOutActivity.this, MenuActivity.class);
					// Same target as the other button, but with type_pe set to 4.
					GuessFragment.type_pe =4;
					startActivity(intent);
					finish();
				}
			});
			return convertView;
		}
		
		class ViewHilder{
			private ImageView imgTp;
			private TextView txtGet;
			private TextView txtOut;
			private Button btn1;
			private Button btn2;
			private Button btn3;
			
		}
		
	}
	/**
	 * Posts the chosen entry's ID to the outdo action. A nonzero error code opens the success
	 * dialog, which removes the row locally without reloading the list.
	 */
	private class OutToDoTask extends AsyncTask<Void, Void, BankGetOutInfoResult>{
		
		@Override
		protected BankGetOutInfoResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(BankGetOutActivity.this,JSONAccessor.METHOD_POST);
			String url = "https://cellapi.example/bank.php?act=outdo";
			BankOutParam param = new BankOutParam();
			param.setID(id);
			return accessor.execute(url, param, BankGetOutInfoResult.class);
		}
		@Override
		protected void onPostExecute(BankGetOutInfoResult result) {
			super.onPostExecute(result);
			if(result !=null){
				if(result.getError() != 0){
					showOkc();
				}else{
					Toast.makeText(BankGetOutActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(BankGetOutActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Posts the typed amount to the outinfo action. Any non-null reply is shown as a message and
	 * triggers a full reload.
	 */
	private class OutToOkInfoTask extends AsyncTask<Void, Void, BankGetOutInfoResult>{
		
		@Override
		protected BankGetOutInfoResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(BankGetOutActivity.this,JSONAccessor.METHOD_POST);
			String url = "https://cellapi.example/bank.php?act=outinfo";
			BankGetOutInfoParam param = new BankGetOutInfoParam();
			param.setOutG(outg);
			return accessor.execute(url, param, BankGetOutInfoResult.class);
		}
		@Override
		protected void onPostExecute(BankGetOutInfoResult result) {
			super.onPostExecute(result);
			if(result !=null){
				// Clears the list before the reload, because SaveMoneyOutTask appends; notifying
				// the adapter stops the view from showing stale rows while the reload runs.
				list.clear();
				adapter.notifyDataSetChanged();
				CommonUtils.showMessage(BankGetOutActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
				new SaveMoneyOutTask().execute();
			}else{
				Toast.makeText(BankGetOutActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
