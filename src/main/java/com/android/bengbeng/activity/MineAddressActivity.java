/*
 * Lists the signed-in user's saved addresses and lets the user add, edit, delete or make one the
 * default. Each onResume starts GetAddressTask, which posts the session ID and, on success,
 * refills addressList and rebuilds the RecyclerView adapter with its row callbacks. Delete and
 * default clicks store the row's ID in the ID field, then start DelAddressTask or
 * CheckDefaultTask. Each task copies that ID, posts it, and on success runs GetAddressTask again
 * to redraw the list. When the activity is opened with the extra check equal to "check", tapping a
 * row returns that row's ID to the caller through setResult.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.AddressAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.AddressList;
import com.android.bengbeng.data.param.AddrParam;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.AddressResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址
 */
public class MineAddressActivity extends BaseActivity {
    private LinearLayout ll_back;//返回箭头
    private TextView tv_add_addr;//添加地址
    private RecyclerView rv_addr;//地址列表
    private AddressAdapter addressAdapter;//地址适配器
    /**
     * Cleared and refilled in place by GetAddressTask before being handed to a new AddressAdapter;
     * the edit callback reads its rows by position.
     */
    private List<AddressList> addressList = new ArrayList<>();//地址集合
    /**
     * Target address ID for DelAddressTask and CheckDefaultTask. It is set on the UI thread before
     * each task starts and copied by the task when it is created.
     */
    private String ID = "";//id
    /**
     * Holds the check extra, or null when the caller sent none; only the exact value "check" turns
     * a row tap into a selection that ends the activity.
     */
    private String check = "";//是否检查

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_addr);
        findViews();
        initViews();
        // Read after the click listeners are set, which is fine because check is only consulted
        // inside row callbacks, and those exist only after a list has loaded.
        check = getIntent().getStringExtra("check");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so an address added or edited in
        // AddressActivity shows up when the user comes back here.
        new GetAddressTask().execute();
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        tv_add_addr = findViewById(R.id.tv_add_addr);
        rv_addr = findViewById(R.id.rv_addr);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        tv_add_addr.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MineAddressActivity.this, AddressActivity.class);
                // Uses the same extra key as the edit path, which passes the row's real ID, but
                // here the value is "0".
                intent.putExtra("modifyID", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取地址
     */
    private class GetAddressTask extends AsyncTask<Void, Void, AddressResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddressResult doInBackground(Void... params) {
            // Runs on a worker thread and sends only the session ID; onPostExecute treats a null
            // return as a network failure.
            JSONAccessor accessor = new JSONAccessor(MineAddressActivity.this, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            param.setSessionid(BengBengApplication.mSessionId);

            return accessor.execute("https://api.mall.example/2020/user/userAddress.php?act=index", param, AddressResult.class);
        }

        @Override
        protected void onPostExecute(AddressResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // An error code of 1 is the success case; any other code shows the server's
                // message and leaves the current list and adapter untouched.
                if (result.getError() == 1) {

                    // Cleared first so a reload replaces the rows rather than appending to them; a
                    // null or empty list from the server leaves it empty and no rows are shown.
                    addressList.clear();
                    //添加adapter数据
                    if (result.getAddressList() != null && result.getAddressList().size() > 0) {
                        addressList.addAll(result.getAddressList());
                    }
                    // A fresh adapter and layout manager are made on every successful load, and
                    // the row callbacks below capture this particular result.
                    addressAdapter = new AddressAdapter(MineAddressActivity.this, addressList);
                    rv_addr.setLayoutManager(new LinearLayoutManager(MineAddressActivity.this, LinearLayoutManager.VERTICAL, false));
                    rv_addr.setAdapter(addressAdapter);

                    addressAdapter.setOnItemClickLitener(new AddressAdapter.OnItemClickListener() {

                        @Override
                        public void onItem(View view, int position) {
                            // equals is called on the constant, so a null check extra just skips;
                            // outside selection mode a plain row tap does nothing.
                            if ("check".equals(check)) {
                                Intent intent = new Intent();
                                intent.putExtra("ID", result.getAddressList().get(position).getID() + "");
                                // The caller receives the chosen row's ID under the key ID
                                // together with RESULT_OK.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onItemUpdate(View view, int position) {
                            // Copies every field of the tapped row into extras so AddressActivity
                            // starts from the stored values, keyed by the row's existing ID.
                            Intent intent = new Intent();
                            intent.setClass(MineAddressActivity.this, AddressActivity.class);
                            intent.putExtra("modifyID", addressList.get(position).getID());
                            Log.e("tag", "modifyID1=" + addressList.get(position).getID());
                            intent.putExtra("userDefault", addressList.get(position).getIsDefault());
                            intent.putExtra("provinceID", addressList.get(position).getProvince());
                            intent.putExtra("cityID", addressList.get(position).getCity());
                            intent.putExtra("areaID", addressList.get(position).getDistrict());
                            intent.putExtra("address", addressList.get(position).getAddress());
                            intent.putExtra("addressDes", addressList.get(position).getAddressDes());
                            intent.putExtra("cell", addressList.get(position).getCell());
                            intent.putExtra("nick", addressList.get(position).getName());
                            startActivity(intent);
                        }

                        @Override
                        public void onItemDel(View view, int position) {
                            // Stored in the field, from which DelAddressTask copies it when it
                            // is created.
                            ID = result.getAddressList().get(position).getID();
                            new DelAddressTask().execute();
                        }

                        @Override
                        public void onItemCheck(View view, int position) {
                            // Same hand-off as delete: the ID field must be set before the task is
                            // built, because the task copies it when constructed.
                            ID = result.getAddressList().get(position).getID();
                            new CheckDefaultTask().execute();
                        }

                    });
                } else {
                    Toast.makeText(MineAddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MineAddressActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 删除地址
     */
    private class DelAddressTask extends AsyncTask<Void, Void, AddressResult> {
        /**
         * This initializer runs when the task is constructed on the UI thread, so a later click
         * that overwrites ID cannot change which address this request deletes.
         */
        private final String taskID = ID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddressResult doInBackground(Void... params) {
            // Deletes the address whose ID was held in the ID field when this task was created.
            JSONAccessor accessor = new JSONAccessor(MineAddressActivity.this, JSONAccessor.METHOD_POST);
            AddrParam param = new AddrParam();
            param.setSessionid(BengBengApplication.mSessionId);
            Log.e("tag", "modifyID=" + taskID);
            param.setID(taskID);

            return accessor.execute("https://api.mall.example/2020/user/userAddress.php?act=del", param, AddressResult.class);
        }

        @Override
        protected void onPostExecute(AddressResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // On success the whole list is fetched again instead of removing the row
                    // locally, so positions and the adapter stay in step with the server's data.
                    new GetAddressTask().execute();
                } else {
                    Toast.makeText(MineAddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MineAddressActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 选中默认
     */
    private class CheckDefaultTask extends AsyncTask<Void, Void, AddressResult> {
        /**
         * Copied at construction for the same reason as in DelAddressTask.
         */
        private final String taskID = ID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddressResult doInBackground(Void... params) {
            // Marks the address held in the ID field when this task was created as the default.
            JSONAccessor accessor = new JSONAccessor(MineAddressActivity.this, JSONAccessor.METHOD_POST);
            AddrParam param = new AddrParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setID(taskID);

            return accessor.execute("https://api.mall.example/2020/user/userAddress.php?act=default", param, AddressResult.class);
        }

        @Override
        protected void onPostExecute(AddressResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Refetching brings back every row, so every default flag shown afterwards
                    // comes from the server's state after the change.
                    new GetAddressTask().execute();
                } else {
                    Toast.makeText(MineAddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MineAddressActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
