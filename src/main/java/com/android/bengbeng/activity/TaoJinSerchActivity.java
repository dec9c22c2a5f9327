/*
 * Search screen for game offers: each onResume loads hot-keyword tags, and every change to
 * non-empty search text sends a keyword query whose reply fills a success list or an error list.
 * Tapping a tag or a list row opens GameDetailsActivity with that item's adid. The adapters are
 * built once in onCreate around successList and errorList, and each reply refills those same lists
 * with clear and addAll, then calls notifyDataSetChanged. Each keystroke starts a new request, and
 * replies are applied in the order they arrive.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.GameErrorAdapter;
import com.android.bengbeng.adapter.GameSuccessAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.TjErrorList;
import com.android.bengbeng.data.list.TjHostList;
import com.android.bengbeng.data.list.TjSuccessList;
import com.android.bengbeng.data.param.TaoJinSerchParam;
import com.android.bengbeng.data.result.TaoJinSerchResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 功能：淘金搜索页面
 */

public class TaoJinSerchActivity extends BaseActivity{

    /**
     * ll_no_keywords (tags) and ll_has_keywords (results) switch on whether the search box is
     * empty; ll_success and ll_error are switched by GetSerchDoTask.
     */
    private LinearLayout ll_no_keywords,ll_has_keywords,ll_success,ll_error;
    private TagFlowLayout tfl_hotlist;
    private RecyclerView rv_success,rv_error;
    private TextView tv_cancel;
    private EditText edt_keywords;

    //热门搜索关键词
    private List<TjHostList> hostList = new ArrayList<>();

    /**
     * Built in onCreate around successList; the search task refreshes that same list object and
     * then notifies this adapter.
     */
    private GameSuccessAdapter gameSuccessAdapter;
    private List<TjSuccessList> successList = new ArrayList<>();

    /**
     * Built around errorList and refreshed the same way as the success adapter.
     */
    private GameErrorAdapter gameErrorAdapter;
    private List<TjErrorList> errorList = new ArrayList<>();

    /**
     * Titles of hostList in the same order, so a tag's position also indexes hostList when looking
     * up its adid.
     */
    private List<String> hotString = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taojin_serch);
        findViews();
        initViews();
        // The adapters are created after findViews because they are attached to rv_success and
        // rv_error.
        gameSuccessAdapter = new GameSuccessAdapter(this, successList);
        rv_success.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_success.setAdapter(gameSuccessAdapter);
        gameErrorAdapter = new GameErrorAdapter(this, errorList);
        rv_error.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_error.setAdapter(gameErrorAdapter);
    }

    private void findViews() {
        ll_no_keywords=(LinearLayout) findViewById(R.id.ll_no_keywords);
        ll_has_keywords=(LinearLayout) findViewById(R.id.ll_has_keywords);
        ll_success=(LinearLayout) findViewById(R.id.ll_success);
        ll_error=(LinearLayout) findViewById(R.id.ll_error);

        tfl_hotlist=(TagFlowLayout) findViewById(R.id.tfl_hotlist);
        rv_success=(RecyclerView) findViewById(R.id.rv_success);
        rv_error=(RecyclerView) findViewById(R.id.rv_error);
        tv_cancel=(TextView) findViewById(R.id.tv_cancel);

        edt_keywords=(EditText) findViewById(R.id.edt_keywords);

    }

    private void initViews() {
        //取消
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        //搜索框
        edt_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the results panel and starts a new query for every change.
                // Empty text shows the tag panel without a request and leaves the old result lists
                // as they were.
                if (!edt_keywords.getText().toString().equals("")){
                    //文字处理
                    ll_no_keywords.setVisibility(View.GONE);
                    ll_has_keywords.setVisibility(View.VISIBLE);

                    //关键字查询
                    new GetSerchDoTask().execute();

                }else {
                    //无搜索文字
                    ll_no_keywords.setVisibility(View.VISIBLE);
                    ll_has_keywords.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on every resume, including when the user comes back from GameDetailsActivity, so the
     * tags are reloaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        //页面打底数据请求
        new GetSerchIndexTask().execute();
    }

    /*
    ***************************************************************************************************************
                                            获取页面打底数据
     */
private class GetSerchIndexTask extends AsyncTask<Void, Void, TaoJinSerchResult> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaoJinSerchResult doInBackground(Void... params) {

        JSONAccessor accessor = new JSONAccessor(TaoJinSerchActivity.this,
                JSONAccessor.METHOD_POST);
        TaoJinSerchParam param = new TaoJinSerchParam();
        param.setSessionid(BengBengApplication.mSessionId);
        // Sends whatever the search box holds when the task runs; the tag request does not depend
        // on the user having typed anything.
        param.setKeyword(edt_keywords.getText().toString());

        TaoJinSerchResult result = accessor.execute("https://cellapi.service.example/2020/game.php?act=search", param, TaoJinSerchResult.class);

        return result;
    }

    @Override
    protected void onPostExecute(final TaoJinSerchResult result) {
        super.onPostExecute(result);
        if (result != null) {
            // getError() == 1 is the success flag; any other value shows the server's msg.
            if (result.getError() == 1) {

                //热门列表
                hostList.clear();
                hotString.clear();
                if (result.getHostList() != null && result.getHostList().size() > 0) {
                    hostList.addAll(result.getHostList());
                    for (int i = 0;i < hostList.size();i ++){
                        hotString.add(hostList.get(i).getTitle());
                    }
                }
                tfl_hotlist.setAdapter(new TagAdapter<String>(hotString) {
                    @Override
                    public View getView(FlowLayout parent, int position, String string) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tfl_serch,
                                tfl_hotlist, false);
                        tv.setText(string);
                        return tv;
                    }
                });
                //单击标签
                tfl_hotlist.setOnTagClickListener((view, position, parent) -> {
                    Intent intent = new Intent();
                    intent.putExtra("adid",hostList.get(position).getAdID()+"");
                    intent.setClass(TaoJinSerchActivity.this,GameDetailsActivity.class);
                    startActivity(intent);
                    return true;
                });
                //选择标签
               tfl_hotlist.setOnSelectListener((Set<Integer> selectPosSet) -> setTitle("choose:" + selectPosSet.toString()));

            } else {
                Toast.makeText(TaoJinSerchActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(TaoJinSerchActivity.this,
                    "当前网络不给力，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}

    /*
    ***************************************************************************************************************
                                            根据关键词请求搜索查询结果
     */
private class GetSerchDoTask extends AsyncTask<Void, Void, TaoJinSerchResult> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaoJinSerchResult doInBackground(Void... params) {

        JSONAccessor accessor = new JSONAccessor(TaoJinSerchActivity.this,
                JSONAccessor.METHOD_POST);
        TaoJinSerchParam param = new TaoJinSerchParam();
        param.setSessionid(BengBengApplication.mSessionId);
        // Sends the text present when the task runs, which can be newer than the keystroke that
        // started it.
        param.setKeyword(edt_keywords.getText().toString());

        TaoJinSerchResult result = accessor.execute("https://cellapi.service.example/2020/game.php?act=searchDo", param, TaoJinSerchResult.class);

        return result;
    }

    @Override
    protected void onPostExecute(final TaoJinSerchResult result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result.getError() == 1) {

                // If the success list is non-empty, the success panel shows; a non-empty error
                // list then switches to the error panel. So both non-empty shows errors, and both
                // empty keeps whichever panel was already visible.
                successList.clear();
                if (result.getSuccessList() != null && result.getSuccessList().size() > 0) {
                    successList.addAll(result.getSuccessList());
                    ll_success.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);
                }
                gameSuccessAdapter.notifyDataSetChanged();
                // The listener is set again on every reply and reads successList at click time, so
                // the positions match the latest data.
                gameSuccessAdapter.setOnItemClickLitener(new GameSuccessAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("adid",successList.get(position).getAdID()+"");
                        intent.setClass(TaoJinSerchActivity.this,GameDetailsActivity.class);
                        startActivity(intent);
                    }
                });

                errorList.clear();
                if (result.getErrorList() != null && result.getErrorList().size() > 0){
                    errorList.addAll(result.getErrorList());
                    ll_success.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }

                gameErrorAdapter.notifyDataSetChanged();
                // Same as the success list: adid is read from errorList at click time, and the
                // listener is replaced on each reply.
                gameErrorAdapter.setOnItemClickLitener(new GameErrorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("adid",errorList.get(position).getAdID()+"");
                        intent.setClass(TaoJinSerchActivity.this,GameDetailsActivity.class);
                        startActivity(intent);
                    }
                });

            } else {
                Toast.makeText(TaoJinSerchActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(TaoJinSerchActivity.this,
                    "当前网络不给力，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}


}
