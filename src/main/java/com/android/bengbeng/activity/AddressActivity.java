/*
 * Lets the user add a new address or edit an existing one. It fills the form from intent extras,
 * picks province, city and district in a bottom dialog, and posts the form to the add_update
 * endpoint. The picker runs a loop: each CheckAddrTask sends the current provinceID and cityID to
 * chgArea. Which lists come back decides the level shown, and each row click stores an id and
 * starts another CheckAddrTask. The three id fields are shared by the picker, the dismiss handler
 * and the save check. Saving is allowed only once all three ids are positive.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.AreaAdapter;
import com.android.bengbeng.adapter.CityAdapter;
import com.android.bengbeng.adapter.ProvinceAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.AddrCity;
import com.android.bengbeng.data.list.AddrDistrict;
import com.android.bengbeng.data.list.AddrProvince;
import com.android.bengbeng.data.param.AddrParam;
import com.android.bengbeng.data.result.AddressResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    private TextView tv_title, tv_save_addr, tv_addr, tv_cancel, tv_province, tv_city, tv_area;
    private LinearLayout ll_back;
    private RelativeLayout rl_check_addr;
    private EditText edt_name, edt_phone_num;
    private RecyclerView rv_addr;
    private EditText edt_addr_detail;
    /**
     * These lists are cleared and refilled on every successful chgArea response. The row click
     * handlers look up the picked entry in them by adapter position, so the lists must still hold
     * the same rows when a click arrives.
     */
    private List<AddrProvince> provinceList = new ArrayList<>();
    private List<AddrCity> cityList = new ArrayList<>();
    private List<AddrDistrict> areaList = new ArrayList<>();
    /**
     * Names of the picked levels, used for the dialog's tab labels and joined into the address
     * line. They start empty and are never reset, so a reopened picker shows the last names until
     * a response overwrites them.
     */
    private String province = "", city = "", area = "";
    /**
     * -1 means no choice at that level. The positions remember the row clicked at each level.
     * provincePosition is reused by the later city and district clicks to look up the province
     * again.
     */
    private int provinceID = -1, cityID = -1, areaID = -1, provincePosition, cityPosition, areaPosition, modify;
    private int userDefault;//用户默认地址
    /**
     * modifyID "0" means a new address; any other value is sent to the server as the record to
     * update. Both fields are overwritten from the intent in onCreate.
     */
    private String modifyID = "0", nick = "";
    private AlertDialog alertDialog;
    private View v_line_province, v_line_city, v_line_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        modifyID = getIntent().getStringExtra("modifyID");
        nick = getIntent().getStringExtra("nick");
        // Defaults to -1 when the extra is absent. SaveAddressTask only sends the default flag
        // when the value is 0 or more.
        userDefault = getIntent().getIntExtra("userDefault", -1);

        // Opened without ids, the screen keeps all three at -1. Save is then refused until a full
        // province, city and district pick is made.
        provinceID = getIntent().getIntExtra("provinceID", -1);
        cityID = getIntent().getIntExtra("cityID", -1);
        areaID = getIntent().getIntExtra("areaID", -1);
        findViews();
        initViews();
        // The visible address line is taken as given from the intent. It is not rebuilt from the
        // ids until a district is picked.
        tv_addr.setText(getIntent().getStringExtra("address"));
        edt_phone_num.setText(getIntent().getStringExtra("cell"));
        edt_addr_detail.setText(getIntent().getStringExtra("addressDes"));
        // Guarded because getStringExtra returns null for an absent extra, and setText would
        // otherwise receive null.
        if (nick != null) {
            edt_name.setText("" + nick);
        }
        if (modifyID.equals("0")) {
            tv_title.setText("添加地址");
        } else {
            tv_title.setText("修改地址");
        }
    }

    /**
     * Binds only the main form views. The picker's views live in the dialog and are looked up
     * again each time it opens.
     */
    private void findViews() {
        tv_title = findViewById(R.id.tv_title);
        ll_back = findViewById(R.id.ll_back);
        tv_save_addr = findViewById(R.id.tv_save_addr);
        tv_addr = findViewById(R.id.tv_addr);
        rl_check_addr = findViewById(R.id.rl_check_addr);
        edt_name = findViewById(R.id.edt_name);
        edt_phone_num = findViewById(R.id.edt_phone_num);
        edt_addr_detail = findViewById(R.id.edt_addr_detail);
    }

    /**
     * Wires the back, picker and save actions. It must run after findViews, since every listener
     * target comes from there.
     */
    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        rl_check_addr.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Opening the picker clears all three ids, so the first chgArea request asks from
                // the top level. Closing the dialog without a full pick restores the ids the
                // screen had before it was opened.
                final int oldProvinceID = provinceID;
                final int oldCityID = cityID;
                final int oldAreaID = areaID;
                provinceID = -1;
                cityID = -1;
                areaID = -1;
                // A new dialog is built on each open and stored in the field. The district click
                // and the cancel button always dismiss the latest one.
                alertDialog = new AlertDialog.Builder(AddressActivity.this).create();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The district click sets areaID before it calls dismiss, so a finished
                        // pick keeps its new ids. Example: the ids were 11/22/33 and the user
                        // picks province 5, then closes. The ids are then 5/-1/-1, areaID is not
                        // positive, and 11/22/33 are restored.
                        if (areaID <= 0) {
                            provinceID = oldProvinceID;
                            cityID = oldCityID;
                            areaID = oldAreaID;
                        }
                    }
                });
                alertDialog.show();
                //这儿是控制dialog的大小,要设置在setContentView的前面,不然dialog的大小就和布局宽高一样了
                WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                //外层的Window，window是指当前手机的实际显示区域，WindowManager是找的手机活动页面的区域大小，alertDialog的布局是相对于手机活动页面的大小
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);

                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The window's flags are replaced as a whole, leaving only FLAG_DIM_BEHIND. With
                // dimAmount 0.7 the screen behind the bottom sheet is darkened.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParams.dimAmount = 0.7f;
                window.setAttributes(layoutParams);
                alertDialog.getWindow().setAttributes(layoutParams);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                //在show之后指定layout布局
                alertDialog.getWindow().setContentView(R.layout.dialog_choose_city);
                // These fields point at the current dialog's views. Every CheckAddrTask response
                // writes to whichever dialog was opened last.
                rv_addr = alertDialog.getWindow().findViewById(R.id.rv_addr);
                tv_province = alertDialog.getWindow().findViewById(R.id.tv_province);
                tv_city = alertDialog.getWindow().findViewById(R.id.tv_city);
                tv_area = alertDialog.getWindow().findViewById(R.id.tv_area);

                v_line_province = alertDialog.getWindow().findViewById(R.id.v_line_province);
                v_line_city = alertDialog.getWindow().findViewById(R.id.v_line_city);
                v_line_area = alertDialog.getWindow().findViewById(R.id.v_line_area);
                tv_cancel = alertDialog.getWindow().findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                // With provinceID and cityID both -1, the first request starts from the top level.
                // The shape of the response picks the level shown.
                new CheckAddrTask().execute();
            }
        });

        tv_save_addr.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The checks run in order: name, full address, phone, then detail. The first empty
                // one shows its toast and stops. Only emptiness is checked, and phone format is
                // not.
                if (edt_name.getText().toString().equals("")) {
                    Toast.makeText(AddressActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (provinceID <= 0 || cityID <= 0 || areaID <= 0) {
                    Toast.makeText(AddressActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                } else if (edt_phone_num.getText().toString().equals("")) {
                    Toast.makeText(AddressActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else if (edt_addr_detail.getText().toString().equals("")) {
                    Toast.makeText(AddressActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    new SaveAddressTask().execute();
                }
            }
        });
    }

    /**
     * 修改/新建地址
     */
    private class SaveAddressTask extends AsyncTask<Void, Void, AddressResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds the add_update request from the form. The EditText values are read here at send
         * time, not when save was tapped.
         */
        protected AddressResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(AddressActivity.this, JSONAccessor.METHOD_POST);
            AddrParam param = new AddrParam();
            param.setSessionid(BengBengApplication.mSessionId);
            // For a new address no modifyID is set at all, which is how the request differs from
            // an update.
            if (!modifyID.equals("0")) {
                param.setModifyID(modifyID);
            }
            Log.e("tag", "modifyID2=" + modify);
            param.setUserName(edt_name.getText().toString());
            param.setUserProNow(provinceID);
            param.setUserCityNow(cityID);
            param.setUserDistrictNow(areaID);
            param.setUserAddress(edt_addr_detail.getText().toString());
            param.setUserCell(edt_phone_num.getText().toString());
            if (userDefault >= 0) {
                param.setUserDefault(userDefault);
            }
            AddressResult result = accessor.execute("https://api.example/2020/user/userAddress.php?act=add_update", param, AddressResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(AddressResult result) {
            super.onPostExecute(result);
            // A null result, with no parsed response, is reported as a network problem and keeps
            // the form open.
            if (result != null) {
                // Only error code 1 closes the screen after showing the server message. Any other
                // code shows the message and leaves the form as it was.
                if (result.getError() == 1) {
                    Toast.makeText(AddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddressActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 获取省市区地址数据
     */
    private class CheckAddrTask extends AsyncTask<Void, Void, AddressResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected AddressResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(AddressActivity.this, JSONAccessor.METHOD_POST);
            AddrParam param = new AddrParam();
            param.setSessionid(BengBengApplication.mSessionId);
            // Only the province and city ids are sent, as -1 when unset. Example: 5 and -1 asks
            // for province 5's cities, and 5 and 8 asks for city 8's districts.
            param.setProvinceID(provinceID);
            param.setCityID(cityID);
            AddressResult result = accessor.execute("https://api.example/2020/user/userAddress.php?act=chgArea", param, AddressResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(AddressResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Each list is cleared even when the response omits it. A level missing from
                    // the reply then counts as empty in the branch tests below.
                    provinceList.clear();
                    if (result.getProvince() != null && result.getProvince().size() > 0) {
                        provinceList.addAll(result.getProvince());
                    }
                    cityList.clear();
                    if (result.getCity() != null && result.getCity().size() > 0) {
                        cityList.addAll(result.getCity());
                    }
                    areaList.clear();
                    if (result.getDistrict() != null && result.getDistrict().size() > 0) {
                        areaList.addAll(result.getDistrict());
                    }
                    // The labels are first reset to the stored names. The branch chosen below then
                    // overrides the label of the level being shown.
                    tv_province.setText(province);
                    tv_city.setText(city);
                    tv_area.setText(area);

                    // The branch is chosen by list sizes. Provinces only shows provinces.
                    // Provinces and cities with no districts shows cities. Provinces, cities and
                    // districts shows districts. If the province list is empty, no branch runs and
                    // the old adapter stays.
                    if (provinceList != null && provinceList.size() > 0 && cityList.size() == 0 && areaList.size() == 0) {
                        v_line_province.setVisibility(View.VISIBLE);
                        v_line_city.setVisibility(View.GONE);
                        v_line_area.setVisibility(View.GONE);
                        // The first province name is only a preview. provinceID stays -1 until a
                        // row is actually clicked.
                        tv_province.setText(provinceList.get(0).getName());
                        tv_city.setText("请选择");
                        tv_area.setText("请选择");
                        ProvinceAdapter provinceAdapter = new ProvinceAdapter(AddressActivity.this, provinceList);
                        rv_addr.setLayoutManager(new LinearLayoutManager(AddressActivity.this, LinearLayoutManager.VERTICAL, false));
                        rv_addr.setAdapter(provinceAdapter);
                        provinceAdapter.setOnItemClickLitener(new ProvinceAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The position is kept so later clicks can find the same province
                                // in provinceList. That list is refilled with each response.
                                provincePosition = position;
                                province = provinceList.get(provincePosition).getName() + "";
                                tv_province.setText(province);
                                provinceID = provinceList.get(provincePosition).getProvinceID();
                                new CheckAddrTask().execute();
                            }
                        });
                    } else if (provinceList != null && provinceList.size() > 0 && cityList.size() > 0 && areaList.size() == 0) {
                        v_line_province.setVisibility(View.GONE);
                        v_line_city.setVisibility(View.VISIBLE);
                        v_line_area.setVisibility(View.GONE);
                        tv_city.setText(cityList.get(0).getName());
                        tv_area.setText("请选择");
                        CityAdapter cityAdapter = new CityAdapter(AddressActivity.this, cityList);
                        rv_addr.setLayoutManager(new LinearLayoutManager(AddressActivity.this, LinearLayoutManager.VERTICAL, false));
                        cityAdapter.setOnItemClickLitener(new CityAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                cityPosition = position;
                                // Province name and id are looked up again at the saved index, in
                                // provinceList as refilled by the latest response. This sets the
                                // header and the id to match the city being chosen.
                                province = provinceList.get(provincePosition).getName() + "";
                                tv_province.setText(province);
                                provinceID = provinceList.get(provincePosition).getProvinceID();

                                city = cityList.get(cityPosition).getName() + "";
                                tv_city.setText(city);
                                cityID = cityList.get(cityPosition).getCityID();
                                new CheckAddrTask().execute();
                            }
                        });
                        rv_addr.setAdapter(cityAdapter);
                    } else if (provinceList != null && provinceList.size() > 0 && cityList.size() > 0) {
                        v_line_province.setVisibility(View.GONE);
                        v_line_city.setVisibility(View.GONE);
                        v_line_area.setVisibility(View.VISIBLE);
                        tv_area.setText(areaList.get(0).getName());
                        AreaAdapter areaAdapter = new AreaAdapter(AddressActivity.this, areaList);
                        rv_addr.setLayoutManager(new LinearLayoutManager(AddressActivity.this, LinearLayoutManager.VERTICAL, false));
                        areaAdapter.setOnItemClickLitener(new AreaAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                areaPosition = position;
                                // All three ids are set together only on the final district pick.
                                // Until then at least one stays -1; closing early restores the
                                // previous ids.
                                provinceID = provinceList.get(provincePosition).getProvinceID();
                                cityID = cityList.get(cityPosition).getCityID();
                                areaID = areaList.get(areaPosition).getDistrictID();
                                // The address line joins the three names with spaces. For example
                                // "A", "B" and "C" become "A B C". The old street detail is
                                // cleared because it belonged to the previous district.
                                area = areaList.get(areaPosition).getName() + "";
                                tv_area.setText(area);
                                tv_addr.setText(province + " " + city + " " + area);
                                edt_addr_detail.setText("");
                                // Dismissing fires the dismiss listener. areaID is positive by
                                // now, so the new ids are kept.
                                alertDialog.dismiss();
                            }
                        });
                        rv_addr.setAdapter(areaAdapter);
                    }

                    // Both tab listeners are attached again after every successful response.
                    // Tapping the province tab clears all three ids and asks again from the top
                    // level.
                    tv_province.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            provinceID = -1;
                            cityID = -1;
                            areaID = -1;
                            new CheckAddrTask().execute();
                        }
                    });

                    tv_city.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            // The city tab only works once a province id is set. It clears the
                            // city and district and asks again with just the province id, which
                            // brings back that province's city list.
                            if (provinceID > 0) {
                                cityID = -1;
                                areaID = -1;
                                new CheckAddrTask().execute();

                            }
                        }
                    });
                } else {
                    // The lists are only cleared on success. On a non-1 error code the previous
                    // lists and adapter stay on screen beside the server's message.
                    Toast.makeText(AddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddressActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Adds nothing to the base class's resume. The form is filled once in onCreate, so coming back
     * to the screen keeps what the user typed.
     */
    @Override
    public void onResume() {
        super.onResume();

    }


}
