/*
 * Shows the confirmation screen for the bet held in the LotteryBean passed as the "recptBean"
 * argument, after rewriting its numbers into zero-padded, comma-separated form. Buttons and fields
 * come from ConfirmView by fixed numeric ids, and every click lands in onClick. Confirming posts
 * orderbet.do directly when a phone number is already stored. Otherwise it posts smsbind.do with
 * the phone and SMS code, and a 205 reply saves the phone and then posts orderbet.do, whose 301
 * reply refreshes the score and pops back past "SelectView". A 201 reply to getValidataCode.do
 * starts a 60-second countdown, and a running AsyncTaskUtil is dismissed and cancelled before each
 * new request.
 */
package com.lanvivia.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.bean.LotteryBean;
import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;
import com.lanvivia.lottery.util.AsyncTaskUtil;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.lottery.view.ConfirmView;
import com.lanvivia.lottery.view.IntroduceView;
import com.lanvivia.lottery.view.SurfaceBaseView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConnectionInterFace so that each AsyncTaskUtil created here reports its reply back
 * through onConnectedSucced or onConnectedFailed.
 */
public class ConfirmSelectionFragment extends Fragment implements View.OnClickListener, ConnectionInterFace {

    private Button getIdCodeBtn = null;
    private Button OkBtn = null;
    private Button cancelBtn = null;
    private EditText phoneNum = null;
    private EditText idNum = null;
    private ImageView checkBox = null;
    private TextView checkBoxText = null;
    private TextView noticesIntent = null;

    private LotteryBean recptBean = null;
    /**
     * State of the agreement checkbox; it starts true, is saved under "isCheck", and both confirm
     * paths in onClick require it.
     */
    private boolean isAgree = true;

    private ConfirmView confirmView = null;
    private AsyncTaskUtil asyncTaskUtil = null;
    /**
     * Seconds left in the get-code countdown; the handler's runnable decrements it and resets it
     * to 60 when it reaches 0.
     */
    int count = 60;
    private Context context = null;

    /**
     * Text typed into the phone and code fields, mirrored by text watchers so initViews can
     * restore it after onConfigurationChanged rebuilds the views; null means nothing was typed
     * yet, and onDestroy clears both.
     */
    private String tempPhone = null;
    private String tempValidcode = null;

    /**
     * this method disableListeners
     * @param context current context
     */
    private void disableListener(Context context){
        // Any exception is swallowed, including a failed cast when the context is not a
        // FragmentActivity, so the screen still opens. Only the sensor listener is dropped here,
        // and the select fragment's visible flag is left as it is.
        try{
            Fragment selectFragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag("SelectView");
            if(selectFragment instanceof SelectLotteryFragment){
                ((SelectLotteryFragment)selectFragment).unregisterSensorListener();
            }
        }catch(Exception e){
            //ignore the error
        }
    }

    /**
     * this method set the listeners
     * @param context tht current context
     */
    private void setListener(Context context){
        // Called from onDestroy to re-register the sensor listener of the fragment tagged
        // "SelectView" and mark it visible again; errors are ignored as in disableListener.
        try{
            Fragment selectFragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag("SelectView");
            if(selectFragment instanceof SelectLotteryFragment){
                ((SelectLotteryFragment)selectFragment).setSensorListener();
                ((SelectLotteryFragment)selectFragment).setSelectFragmentIsvisible(true);
            }
        }catch(Exception e){
            //ignore the error
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The select screen's sensor listener stays unregistered while this screen is shown and is
        // restored in onDestroy.
        disableListener(context);
        SharedPreferences prefs = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.commit();
        // The theme color from the "dev" preferences, default 3, is set before ConfirmView is
        // constructed below.
        SurfaceBaseView.setThemeColor(prefs.getInt("theme", 3));

        if(savedInstanceState != null){
            // The checkbox state survives recreation through onSaveInstanceState, and a fresh
            // screen starts checked.
            isAgree = savedInstanceState.getBoolean("isCheck" , true);
        }else{
            isAgree = true;
        }

        // The arguments must hold a LotteryBean under "recptBean"; a missing bundle or entry makes
        // the calls below throw.
        recptBean = (LotteryBean) getArguments().getSerializable("recptBean");

        // Pads each single-digit number, and each single-digit side of an "a:b" pair, to two
        // digits, so "3,12,5:7" becomes "03,12,05:07". For "5:7" the first check gives "05:7", and
        // the second joins "05:", "0" and "7". The fixed indices 3 and 4 rely on the left side
        // already having two digits.
        String[] nums = recptBean.getLotteryNum().split(",");
        String numStr = "";
        for(int i = 0 ; i < nums.length ; i ++){
            if(nums[i].length() == 1){
                nums[i] = "0" + nums[i];
            }
            if(nums[i].contains(":")){
                if(nums[i].split(":")[0].length() == 1){
                    nums[i] = "0" + nums[i] ;
                }
                if(nums[i].split(":")[1].length() == 1){
                    nums[i] = nums[i].substring(0 , 3) + "0" + nums[i].substring(3 , 4);
                }
            }
            numStr += nums[i] + ",";
        }

        // Continuing the example, ":" becomes "|" and the trailing comma is cut, so "03,12,05|07"
        // is stored back into the bean that ConfirmView and the bet code read.
        numStr = numStr.replace(":", "|");
        recptBean.setLotteryNum(numStr.substring(0 , numStr.length() -1 ));
        //build confirm info view with theme color
        confirmView = new ConfirmView(context, recptBean);

        initViews();
        return confirmView;
    }

    /**
     * Looks up the controls by the ids ConfirmView assigns and routes their clicks to onClick. It
     * runs again after every rebuild of the view, so the fields always point at the current
     * widgets.
     */
    private void initViews() {
        getIdCodeBtn = (Button) confirmView.findViewById(40001);
        OkBtn = (Button) confirmView.findViewById(40002);
        cancelBtn = (Button) confirmView.findViewById(40003);
        phoneNum = (EditText) confirmView.findViewById(40004);
        idNum = (EditText) confirmView.findViewById(40005);
        checkBox = (ImageView) confirmView.findViewById(40006);
        checkBoxText = (TextView) confirmView.findViewById(40009);
        noticesIntent = (TextView) confirmView.findViewById(40007);
        final ImageView delIcon = (ImageView) confirmView.findViewById(40008);

        delIcon.setOnClickListener(this);

        phoneNum.setTextColor(Color.BLACK);
        idNum.setTextColor(Color.BLACK);
        noticesIntent.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        idNum.setOnClickListener(this);
        getIdCodeBtn.setOnClickListener(this);
        OkBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        checkBoxText.setOnClickListener(this);

        OkBtn.setEnabled(true);

        phoneNum.setHint("请输入手机号");
        if(phoneNum != null && idNum != null){

            // A null tempPhone means nothing was typed yet, so the stored phone number is
            // prefilled. An empty string, set when the clear icon was used, keeps the field empty
            // instead.
            if(tempPhone == null){
                if(Utils.getPhoneNum(context) != null && !Utils.getPhoneNum(context).equals("")) {
                    phoneNum.setText(Utils.getPhoneNum(context));
                    delIcon.setVisibility(View.VISIBLE);
                }
            }else{
                phoneNum.setText(tempPhone);
                delIcon.setVisibility(View.VISIBLE);
            }

            if(tempValidcode != null){
                idNum.setText(tempValidcode);
            }
            // The phone field takes at most 11 characters and digits only, matching the 11-digit
            // check in onClick.
            phoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            phoneNum.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return new char[] {'1' ,'2' ,'3' ,'4' ,'5' ,'6' ,'7' ,'8' ,'9' ,'0'};
                }
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
            // Keeps the clear icon visible only while the field has text, and mirrors the text
            // into tempPhone. The watcher is added after the setText calls above, so those calls
            // do not fire it.
            phoneNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.length() != 0){
                        delIcon.setVisibility(View.VISIBLE);
                    }else{
                        delIcon.setVisibility(View.GONE);
                    }
                    tempPhone = s.toString();
                }
            });
            idNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tempValidcode = s.toString();
                }
            });
            // The code is limited to 6 characters, the exact length that onClick requires.
            idNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            //限定单行
            phoneNum.setSingleLine(true) ;
            idNum.setSingleLine(true) ;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The container with id 40010 holds ConfirmView's info view, and its children are rebuilt
        // for the new configuration.
        LinearLayout v = (LinearLayout) getView().findViewById(40010);
        //1.移除所有子view
        v.removeAllViews();
        //2.重新设置background的大小
        //此处需要重新调整background的尺寸
        confirmView.initSizeWithOutBg(context);

        //重新加载自己的view
        LinearLayout.LayoutParams layoutParent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParent.gravity = Gravity.CENTER_HORIZONTAL;
        // A new info view is added here, so initViews must run after this line to rebind the
        // fields and listeners to the new widgets; the checkbox image is then reapplied from
        // isAgree.
        v.addView(confirmView.concfirmInfoView(context, recptBean), layoutParent);

        initViews();
        confirmView.changeCheckStatus(isAgree);
    }

    /**
     * Dispatches on the fixed ids that ConfirmView assigns.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case 40001:
                // The phone must be 11 characters and match a 1, then 3, 5 or 8, then nine digits:
                // "13812345678" passes and "12812345678" fails.
                if((phoneNum.getText() != null && phoneNum.getText().toString().length() == 11) && Utils.filterByRegular(phoneNum.getText().toString(), "^[1][358]\\d{9}")){
                    Map<String , String> maps = HttpUtil.generateMaps(context);
                    maps.put("userPhone", phoneNum.getText().toString());
                    if(asyncTaskUtil != null && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING){
                        asyncTaskUtil.dismissDialog();
                        asyncTaskUtil.cancel(true);
                    }
                    asyncTaskUtil = new AsyncTaskUtil(context,HttpUtil.generateMD5Token(maps),HttpUtil.generateParameter(maps),HttpUtil.urlHeader+"/getValidataCode.do",true , false , this);
                    asyncTaskUtil.execute();
                    //启动线程
                }else {
                    Toast.makeText(context,"请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case 40002:
                // The bet code is the normalized number string with "|" turned into "~" and a
                // trailing "^", so "03,12,05|07" is sent as "03,12,05~07^".
                Map<String , String> maps = HttpUtil.generateMaps(context);
                String temp = recptBean.getLotteryNum().replace("|", "~");
                temp += "^";
                maps.put("betCode", temp);
                // With a stored phone the order is sent directly, and the OK button stays disabled
                // until a reply arrives. If the box is unchecked, nothing happens and no message
                // is shown.
                if(Utils.getPhoneNum(context) != null && !Utils.getPhoneNum(context).equals("")){
                  if(isAgree){
                      //get total from server and display the reminder
                      OkBtn.setEnabled(false);

                      if(asyncTaskUtil != null && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING){
                          asyncTaskUtil.dismissDialog();
                          asyncTaskUtil.cancel(true);
                      }
                      asyncTaskUtil = new AsyncTaskUtil(context,HttpUtil.generateMD5Token(maps),HttpUtil.generateParameter(maps),HttpUtil.urlHeader+"/orderbet.do",true , false ,this);
                      asyncTaskUtil.execute();
                  }
                }else if(isAgree && (phoneNum.getText() != null && phoneNum.getText().toString().length() == 11) && (idNum.getText() != null && idNum.getText().length() == 6) && Utils.filterByRegular(phoneNum.getText().toString(), "^[1][358]\\d{9}")){
                    maps.put("userPhone", phoneNum.getText().toString());
                    maps.put("validataCode", idNum.getText().toString());

                    if(asyncTaskUtil != null && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING){
                        asyncTaskUtil.dismissDialog();
                        asyncTaskUtil.cancel(true);
                    }
                    asyncTaskUtil = new AsyncTaskUtil(context,HttpUtil.generateMD5Token(maps),HttpUtil.generateParameter(maps),HttpUtil.urlHeader+"/smsbind.do",true , false , this);
                    asyncTaskUtil.execute();
                }else{
                    // Because && binds tighter than ||, the phone message shows when the text is
                    // shorter than 11 characters or fails the pattern. When every field is valid
                    // but the box is unchecked, none of the three messages fires.
                    if(phoneNum.getText() != null && (phoneNum.getText().toString().length() < 11) || (! Utils.filterByRegular(phoneNum.getText().toString(),"^[1][358]\\d{9}"))){
                        Toast.makeText(context,"请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    }else if(idNum.getText() != null && idNum.getText().length() == 0){
                        Toast.makeText(context,"请填写验证码", Toast.LENGTH_SHORT).show();
                    }else if(idNum.getText() != null && idNum.getText().length() < 6){
                        Toast.makeText(context,"请填写正确验证码", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case 40003:
                //ConfirmView backs to SelectLotteryFragment
                FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                // Pops this screen off the back stack, returning to the previous screen.
                fragmentManager.popBackStack();
                break;
            case 40007:
                //switch intent to Introduce
                IntroduceFragment introduceFragment = new IntroduceFragment();
                Bundle args = new Bundle();
                args.putInt("type", IntroduceView.BUYNOTICE);
                introduceFragment.setArguments(args);
                // Opens the purchase-notice IntroduceFragment under the tag "Introduce".
                SuperFragment.addFragment(context, introduceFragment, "Introduce", FragmentTransaction.TRANSIT_FRAGMENT_OPEN, true);
                break;
            case 40006:
            case 40009:
                //change check status
                isAgree = isAgree ? false : true;
                confirmView.changeCheckStatus(isAgree);
                break;
            case 40008:
                //清空电话号码
                if(phoneNum != null){
                    phoneNum.setText("");
                }
                // Set to an empty string rather than null, so initViews after a rebuild does not
                // refill the stored phone.
                tempPhone = "";
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the checkbox image, because isAgree may have been restored from saved state.
        if(confirmView != null){
            confirmView.changeCheckStatus(isAgree);
        }
    }

    /**
     * msgCode must be numeric, because Integer.valueOf throws on anything else. The OK button is
     * re-enabled on every reply.
     */
    @Override
    public void onConnectedSucced(String json , String msgCode, final String msg , List<ResultBean> list) {
        Utils.logInfo("onConnectedSucced" + msgCode  + "  " + msg);
        OkBtn.setEnabled(true);
        switch (Integer.valueOf(msgCode))
        {
            case 301 :
                //提醒用户下注成功
                try {
                    // The reply's "qty" field, or null when it is absent, is kept in Utils.total
                    // before the score is refreshed.
                    Utils.total = new JSONObject(json).optString("qty", null);

                    ((FragmentActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try{
                    FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                    //update the main view ui
                    fragmentManager.findFragmentByTag("MainView");
                    ((LotteryMainActivity)getActivity()).updateCurrentScore();
                    // The first pop removes this screen. The second pops entries down to and
                    // including the one named "SelectView", returning to the screen below it.
                    fragmentManager.popBackStack();
                    fragmentManager.popBackStack("SelectView",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case 201:
                // A 201 means the SMS code was sent, and message 1 starts the 60-second countdown
                // on the get-code button.
                Message messages = new Message();
                messages.what = 1;
                handler.sendMessage(messages);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                break;
            case 205:
                // The message shows only if a phone was already stored before the save below.
                if(Utils.getPhoneNum(context) != null && !Utils.getPhoneNum(context).equals("")){
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                //save phone
                Utils.putPhoneNum(context, phoneNum.getText().toString());

                Map<String , String> maps  = HttpUtil.generateMaps(context);
                String temp = recptBean.getLotteryNum().replace("|", "~");
                temp += "^";
                maps.put("betCode", temp);
                maps.put("userPhone", phoneNum.getText().toString());

                if(asyncTaskUtil != null && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING){
                    asyncTaskUtil.dismissDialog();
                    asyncTaskUtil.cancel(true);
                }
                asyncTaskUtil = new AsyncTaskUtil(context,HttpUtil.generateMD5Token(maps),HttpUtil.generateParameter(maps),HttpUtil.urlHeader+"/orderbet.do",true , false ,this);
                asyncTaskUtil.execute();
                break;
            default :
                ((FragmentActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }

    }

    @Override
    public void onConnectedFailed(String json , final String msgCode, final String msg) {
        Utils.logInfo("onConnectedFailed" + msgCode  + "  " + msg);
        // Re-enabled so the user can retry after a failed request.
        OkBtn.setEnabled(true);
        ((FragmentActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch(Integer.valueOf(msgCode))
                {
                    // A 203 re-enables ConfirmView's buttons through setBtnEnable and shows the
                    // message, while 997 and 998 stay silent.
                    case 203 :
                        confirmView.setBtnEnable(confirmView);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        break;
                    case 997 :
                    case 998 :
                        break;
                    default :
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    /**
     * The handler runs on the looper of the thread that constructs the fragment. Message 1
     * disables the get-code button and posts a runnable once a second: count drops from 60 to 59
     * after the first second and shows "59秒". When count reaches 0 it is reset to 60, and the
     * button is re-enabled with "重新获取".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    getIdCodeBtn.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            count --;
                            if (count == 0) {
                                count = 60;
                                getIdCodeBtn.setText("重新获取");
                                getIdCodeBtn.setEnabled(true);
                                return;
                            }else{
                                getIdCodeBtn.setText(count + "秒");
                                getIdCodeBtn.setEnabled(false);
                                handler.postDelayed(this ,1000);
                            }
                        }
                    },1000);
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown runnables so they cannot touch the button after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // Restores the select screen's sensor listener that onCreateView removed, and clears the
        // typed text so a new screen starts from the stored phone.
        setListener(context);
        tempPhone = null;
        tempValidcode = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as "isCheck" in onCreateView.
        outState.putBoolean("isCheck", isAgree);
    }
}
