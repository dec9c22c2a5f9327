/*
 * Loads the list of activities from the server each time the screen resumes and shows them in a
 * vertical list. A successful response replaces actList completely and re-attaches an item click
 * listener that opens LimitWebActivity with the item's link and title, but only for items whose
 * state is 1. Failures show either the server's message or a generic network toast.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.ActiveAdapter;
import com.android.bengbeng.data.list.ActiveList;
import com.android.bengbeng.data.result.ActiveResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ActiveCenterActivity extends BaseActivity {

    private ActiveAdapter activeAdapter;

    private LinearLayout ll_back;
    private RecyclerView rv_active;
    private List<ActiveList> actList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_center_layout);
        findViews();
        initViews();
        activeAdapter = new ActiveAdapter(ActiveCenterActivity.this, actList);
        rv_active.setLayoutManager(new LinearLayoutManager(ActiveCenterActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_active.setAdapter(activeAdapter);
    }

    private void findViews() {
        rv_active = findViewById(R.id.rv_active);
        ll_back = findViewById(R.id.ll_back);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever the user returns, for example from
        // the web page opened by a click.
        new GetActiveTask().execute();
    }

    private class GetActiveTask extends AsyncTask<Void, Void, ActiveResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ActiveResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(ActiveCenterActivity.this, JSONAccessor.METHOD_POST);
            // Unlike the record screens, no parameter object is built; null is passed in its
            // place.
            ActiveResult result = accessor.execute("https://cellapi.example/2020/activities.php?act=index", null, ActiveResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(ActiveResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // The whole list is replaced on each success, since this screen has no paging.
                    actList.clear();
                    if (result.getActList() != null && result.getActList().size() > 0) {
                        actList.addAll(result.getActList());
                    }
                    activeAdapter.notifyDataSetChanged();
                    // The listener is set again on each successful load; it reads actList at click
                    // time, so positions match the rows just loaded.
                    activeAdapter.setOnItemClickLitener(new ActiveAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Items in any state other than 1 ignore the click.
                            if (actList.get(position).getActState() == 1) {
                                Intent intent = new Intent();
                                intent.setClass(ActiveCenterActivity.this, LimitWebActivity.class);
                                intent.putExtra("url", actList.get(position).getLink());
                                intent.putExtra("title", actList.get(position).getTitle());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    Toast.makeText(ActiveCenterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ActiveCenterActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
