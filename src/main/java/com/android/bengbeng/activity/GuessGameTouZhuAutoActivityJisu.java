/*
 * Screen for setting up and switching on or off automatic guessing in the "js" game. Each time it
 * resumes, GuessGameCompileTask fetches the user's modes, bean balance and current auto state. It
 * then fills the spinner and the mode list, and locks or unlocks the inputs to match. touZhuStart
 * sends the form through GuessGameAutoTouzhu and starts a fresh fetch, so the screen is redrawn
 * from the server's answer. The mCancle field carries the running state between the two tasks: the
 * fetch sets it, a successful submit flips it, and it decides whether the submit asks to cancel.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.MyListview;
import com.android.bengbeng.net.data.GuessGameAutoParam;
import com.android.bengbeng.net.data.GuessGameAutoTouzhuResult;
import com.android.bengbeng.net.data.MyMoShi;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessGameTouZhuAutoActivityJisu extends Activity {

    private LinearLayout backLay;
    private LinearLayout menuLay;
    private Button btn_ok;
    private Button btnDou;
    private EditText edNum;
    private EditText edMax;
    private EditText edMin;
    private LinearLayout layoutSted;
    private Spinner spinner;
    /**
     * Display names of the modes, rebuilt on every successful fetch in the same order as
     * modelList, so index i is spinner position i.
     */
    private String[] mName;
    /**
     * Mode IDs indexed like the spinner; the item-selected listener copies mId[position] into mid.
     */
    private long[] mId;
    private long[] tbLossId;
    private long[] tbWinId;
    public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
    private LuckAutoListAdapter g_adapter;
    private MyListview listview_mods;
    private TextView txtView1;
    private ArrayAdapter<String> adapter;
    /**
     * ID of the mode picked in the spinner, sent as tbID by the submit task; it stays 0 until the
     * spinner reports a selection.
     */
    private long mid;
    private long wid;
    private long lid;
    /**
     * Bean balance from the last successful fetch, shown with thousands separators in txtView1.
     */
    private long numD;
    /**
     * True while the server reports auto guessing as running; the submit task turns this into a
     * cancel request, and a successful submit inverts it.
     */
    private boolean mCancle;
    /**
     * Spinner labels; cleared and refilled on each successful fetch, and backs the spinner's
     * ArrayAdapter.
     */
    private List<String> list = new ArrayList<String>();
    private RelativeLayout rl_auto;
    private RelativeLayout rl_begin;
    private RelativeLayout rl_end;
    private EditText et_beginq;
    private EditText et_endq;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_touzhuauto);
        find();
        init();
    }

    private void find() {
        layoutSted = (LinearLayout) findViewById(R.id.lay_model_sta_end);
        backLay = (LinearLayout) findViewById(R.id.back_layout);
        menuLay = (LinearLayout) findViewById(R.id.menu_layout);
        edNum = (EditText) findViewById(R.id.auto_qinum);
        edMax = (EditText) findViewById(R.id.max_zhi);
        edMin = (EditText) findViewById(R.id.min_zhi);
        spinner = (Spinner) findViewById(R.id.spaa);
        txtView1 = (TextView) findViewById(R.id.txt_autodouyue);
        btn_ok = (Button) findViewById(R.id.ok_auto);
        btnDou = (Button) findViewById(R.id.btn_exchange);
        listview_mods = (MyListview) findViewById(R.id.listview_mods);
        rl_begin = (RelativeLayout) findViewById(R.id.rl_begin);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        rl_auto = (RelativeLayout) findViewById(R.id.rl_auto);
        et_beginq = (EditText) findViewById(R.id.et_beginq);
        et_endq = (EditText) findViewById(R.id.et_endq);
    }

    /**
     * Fills the default of 3000 rounds into an empty field, then refetches every time the screen
     * returns to the foreground. Changes made in the mode detail screen therefore show up on
     * return.
     */
    protected void onResume() {
        super.onResume();
        if (edNum.getText().toString().equals("") || edNum.getText().toString().equals(null)) {
            edNum.setText("3000");
        }
        new GuessGameCompileTask().execute();
    }

    private void init() {

        // 返回
        backLay.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        btnDou.setBackgroundResource(R.drawable.round_guess_jisu);
        btn_ok.setBackgroundResource(R.drawable.round_guess_jisu);
        // Opens the bean exchange screen, passing the user's G value kept in the application.
        btnDou.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(GuessGameTouZhuAutoActivityJisu.this, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);
            }
        });

        // The menu button opens the drop-down navigation popup anchored to itself.
        menuLay.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                poPupWindowCreate(v, GuessGameTouZhuAutoActivityJisu.this);
            }
        });
    }

    /**
     * 自动投注开始
     * 
     * @param v
     */
    public void touZhuStart(View v) {
        new GuessGameAutoTouzhu().execute();
        new GuessGameCompileTask().execute();
    }

    /**
     * Rows come straight from the activity's modelList rather than the ArrayAdapter's own storage,
     * so getCount must read modelList.size(), and the list only changes when modelList does.
     */
    public class LuckAutoListAdapter extends ArrayAdapter<Object> {
        int mTextViewResourceID = 0;
        private Context mContext;

        public LuckAutoListAdapter(Context context, int textViewResourceID) {
            super(context, textViewResourceID);
            this.mTextViewResourceID = textViewResourceID;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Returns the boxed position, not a MyMoShi; the click listener below indexes modelList
         * with the position itself.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView mname = null;
            TextView mwin = null;
            TextView mlose = null;
            ImageView img = null;
            if (convertView == null) {
                // Inflated with a null parent, so layout params from the row's root element are
                // not applied.
                convertView = LayoutInflater.from(this.mContext).inflate(mTextViewResourceID, null);
                mname = (TextView) convertView.findViewById(R.id.moshi_name);
                mwin = (TextView) convertView.findViewById(R.id.moshi_win);
                mlose = (TextView) convertView.findViewById(R.id.moshi_lose);
                img = (ImageView) convertView.findViewById(R.id.moshi_img);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                // recycled rows carry no holder, so look the views up again
                mname = (TextView) convertView.findViewById(R.id.moshi_name);
                mwin = (TextView) convertView.findViewById(R.id.moshi_win);
                mlose = (TextView) convertView.findViewById(R.id.moshi_lose);
                img = (ImageView) convertView.findViewById(R.id.moshi_img);
            }
            // Concatenating with "" converts each value to a String; a null name would display as
            // the text "null".
            mname.setText("" + modelList.get(position).getModelName());
            mwin.setText("" + modelList.get(position).getWinName());
            mlose.setText("" + modelList.get(position).getLoseName());
            // Every row shows the same arrow image.
            img.setImageResource(R.drawable.arrow_c);

            return convertView;
        }

        class ViewHolder {
            TextView mname;
            TextView mwin;
            TextView mlose;
        }
    }

    /**
     * 获取自动投注模式列表及豆豆余额
     */
    private class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> {

        @Override
        protected MyMoShiResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(GuessGameTouZhuAutoActivityJisu.this, JSONAccessor.METHOD_POST);
            MineParam mParam = new MineParam();
            mParam.setSessionid(BengBengApplication.mSessionId);
            mParam.setUserID(BengBengApplication.mUserId);
            
            String link = "https://api.example/game_api.php?act=auto&game=js";
            MyMoShiResult result = accessor.execute(link, mParam, MyMoShiResult.class);
            return result;
        }

        /**
         * Runs on the UI thread. error == 1 means success: the form is rebuilt and both adapters
         * are replaced. Any other code shows the server message, and a null result is treated as a
         * network failure.
         */
        protected void onPostExecute(MyMoShiResult result) {
            super.onPostExecute(result);
            if (null != result) {
                if (result.getError() == 1) {
                    // list is always cleared, but modelList is replaced only when the server sends
                    // a non-empty list. An empty list therefore leaves the previous models in
                    // place, and the loop below rebuilds the spinner from them.
                    list.clear();
                    if (result.getArrModelList() != null && result.getArrModelList().size() > 0) {
                        modelList.clear();
                        modelList.addAll(result.getArrModelList());
                    }
                    numD = result.getDoudou();
                    txtView1.setText(CommonUtils.displayWithComma("" + numD));
                    mName = new String[modelList.size()];
                    mId = new long[modelList.size()];
                    // select_model is 1-based: a value of 3 selects spinner index 2. A value of 0
                    // gives -1, which the range check further down skips, leaving the spinner at
                    // its default position.
                    int size = result.getSelect_model() - 1;
                    // A running auto session locks the amount and round fields and shows its
                    // configured range. In that state the begin/end round rows replace the auto
                    // row and the button reads stop.
                    if (result.getIsauto().equals("true")) {
                        edNum.setEnabled(false);
                        edMax.setEnabled(false);
                        edMin.setEnabled(false);
                        edMax.setText(""+result.getDoudoumax());
                        edMin.setText(""+result.getDoudoumin());
                        // The round count is shown as endq minus beginq, e.g. beginq 1000 and endq
                        // 4000 give 3000.
                        edNum.setText(""+(result.getEndq() - result.getBeginq()));
                        mCancle = true;
                        et_beginq.setText(""+result.getBeginq());
                        et_endq.setText(""+result.getEndq());
                        et_beginq.setEnabled(false);
                        et_endq.setEnabled(false);
                        rl_begin.setVisibility(View.VISIBLE);
                        rl_end.setVisibility(View.VISIBLE);
                        rl_auto.setVisibility(View.GONE);
                        btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);//停止自动
                        btn_ok.setText("停止猜猜");
                    } else {
                        edNum.setEnabled(true);
                        edMax.setEnabled(true);
                        edMin.setEnabled(true);
                        mCancle = false;
                        et_beginq.setText("");
                        et_endq.setText("");
                        rl_begin.setVisibility(View.GONE);
                        rl_end.setVisibility(View.GONE);
                        rl_auto.setVisibility(View.VISIBLE);
                        btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);//开始自动
                        btn_ok.setText("开始猜猜");
                    }
                    // Fills mName, list and mId in one pass so that spinner position, label and ID
                    // stay aligned.
                    for (int i = 0; i < modelList.size(); i++) {
                        mName[i] = modelList.get(i).getModelName();
                        list.add(modelList.get(i).getModelName());
                        mId[i] = modelList.get(i).getID();
                    }

                    adapter = new ArrayAdapter<String>(GuessGameTouZhuAutoActivityJisu.this,
                            android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);

                    // The listener is set after the adapter; selection changes, including
                    // setSelection below, update mid through mId.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            mid = mId[position];
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // Guards against a server selection outside the current mode list, which would
                    // otherwise throw when the listener reads mId.
                    if (size >= 0 && size < mId.length) {
                        spinner.setSelection(size, true);
                    }

                    // A new adapter is built on every fetch. The height helper runs after
                    // setAdapter because it measures the adapter's rows to size the list.
                    g_adapter = new LuckAutoListAdapter(GuessGameTouZhuAutoActivityJisu.this, R.layout.autoplay_item);
                    g_adapter.notifyDataSetChanged();
                    listview_mods.setAdapter(g_adapter);
                    MyListview.setListViewHeightBasedOnChildren(listview_mods);
                    listview_mods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        // Passes the clicked mode's ID and its win and loss mode IDs. The whole
                        // modelList is handed to the application for the detail screen before it
                        // starts.
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("moid", modelList.get(p).getID());
                            intent.putExtra("winid", modelList.get(p).getWinModel());
                            intent.putExtra("loseid", modelList.get(p).getLossModel());
                            intent.setClass(GuessGameTouZhuAutoActivityJisu.this, LuckAutoPlayJisuDetail.class);
                            BengBengApplication.setMoshi(modelList);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A non-success code shows the server's message and leaves the form as it was.
                    Toast.makeText(GuessGameTouZhuAutoActivityJisu.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result from the accessor is reported as a connectivity problem.
                Toast.makeText(GuessGameTouZhuAutoActivityJisu.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * 自动投注设置（开始或停止）
     */
    private class GuessGameAutoTouzhu extends AsyncTask<Void, Void, GuessGameAutoTouzhuResult> {
        /**
         * Text is copied in onPreExecute because that runs on the UI thread, while doInBackground
         * runs on a worker thread and must not read views.
         */
        private String numText;
        private String maxText;
        private String minText;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            numText = edNum.getText().toString();
            maxText = edMax.getText().toString();
            minText = edMin.getText().toString();
        }

        @Override
        protected GuessGameAutoTouzhuResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(GuessGameTouZhuAutoActivityJisu.this, JSONAccessor.METHOD_POST);
            GuessGameAutoParam mParam = new GuessGameAutoParam();
            mParam.setSessionid(BengBengApplication.mSessionId);
            // The cancel flag is set only when auto is running; otherwise the parameter keeps its
            // default.
            if(mCancle) mParam.setCancel(true);
            // Blank fields fall back to defaults: 3000 rounds, and "0" for the max and min bean
            // amounts.
            if (numText.equals("") || numText.equals(null)) {
                mParam.setSetNO("3000");
            } else {
                mParam.setSetNO(numText);

            }
            if (maxText.equals("") || maxText.equals(null)) {
                mParam.setTbMaxG("0");
            } else {
                mParam.setTbMaxG(maxText);
            }

            if (minText.equals("") || minText.equals(null)) {
                mParam.setTbMinG("0");
            } else {
                mParam.setTbMinG(minText);
            }
            // Sends the spinner's mode as tbID; wid and lid are sent as tbWin and tbLoss.
            mParam.setTbID(mid);
            mParam.setTbWin(wid);
            mParam.setTbLoss(lid);
            String link = "https://api.example/game_api.php?act=autoset&game=js";
            GuessGameAutoTouzhuResult result = accessor.execute(link, mParam,
                    GuessGameAutoTouzhuResult.class);
            return result;
        }

        /**
         * On success mCancle flips to match the new server state (e.g. running becomes stopped).
         * The server message is shown whether or not the call succeeded.
         */
        protected void onPostExecute(GuessGameAutoTouzhuResult result) {
            super.onPostExecute(result);
            if (null != result) {
                if (result.getError() == 1) {
                    if(mCancle){
                        mCancle = false;
                    }else{
                        mCancle = true;
                    }
                    Toast.makeText(GuessGameTouZhuAutoActivityJisu.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GuessGameTouZhuAutoActivityJisu.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GuessGameTouZhuAutoActivityJisu.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * Builds the focusable drop-down menu each time the menu button is tapped. Every entry opens
     * another screen, closes the popup and finishes this activity, so back navigation does not
     * return here.
     */
    private void poPupWindowCreate(View view, final Context mContext) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.popupwindow06_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older platform versions a PopupWindow only
        // dismisses on an outside touch or back press when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView imgPop = (ImageView) popupView.findViewById(R.id.img_pop);
        TextView ghelp2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView ghelp3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView ghelp4 = (TextView) popupView.findViewById(R.id.ghelp_4);
        TextView ghelp5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView ghelp6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView ghelp7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        ghelp2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameRecomdActivityJisu.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        ghelp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameCompileActivityJisu.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        // Relaunches this same screen with the bean count from the application as "dounum"; the
        // current instance finishes, so only the new one stays.
        ghelp4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameTouZhuAutoActivityJisu.class);
                intent.putExtra("dounum", BengBengApplication.noNum + "");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameHelpActivityJisu.class);
                // The help screen receives its title text, "游戏说明" (game description) here and
                // "走势图" (trend chart) for the next entry.
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        ghelp7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, GuessGameHelpActivityJisu.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
        // Touches the menu items do not consume reach this listener and dismiss the popup.
        // Returning false leaves the event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Shows the menu below the anchor, shifted 80 pixels to the left.
        popupWindow.showAsDropDown(view, -80, 0);
    }
}
