/*
 * Lists the products of one category in a three-column grid and opens a product's detail screen
 * when one is tapped. onCreate reads the category type and title from the launching intent and
 * binds an adapter to giftList. Each onResume starts a background POST carrying the session ID and
 * the type. On the main thread the result either refills giftList in place and notifies the
 * adapter, or shows a toast.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.ProductAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.ProductList;
import com.android.bengbeng.data.param.ProductCategoryParam;
import com.android.bengbeng.data.result.ProductCategoryResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends BaseActivity {

    private LinearLayout ll_back;
    private RecyclerView rv_product;
    private LinearLayout ll_no_more;
    private TextView tv_category_tit;
    /**
     * Category key from the intent extra, sent unchanged in each request; it is null if the extra
     * is absent.
     */
    private String type;
    private String title;
    /**
     * Backing list handed to the adapter at creation. It is only cleared and refilled, never
     * reassigned, so the adapter and the click handler index the same entries.
     */
    private List<ProductList> giftList = new ArrayList<>();
    private ProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        findViews();
        initViews();
        // These are set in onCreate, which runs before onResume, so the background request always
        // sees the type taken from this intent.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        productAdapter = new ProductAdapter(ProductCategoryActivity.this, giftList);
        // Three items per grid row.
        GridLayoutManager manager = new GridLayoutManager(ProductCategoryActivity.this, 3);
        rv_product.setLayoutManager(manager);
        rv_product.setAdapter(productAdapter);
        tv_category_tit.setText(title);
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_no_more = (LinearLayout) findViewById(R.id.ll_no_more);
        tv_category_tit = (TextView) findViewById(R.id.tv_category_tit);
        rv_product = (RecyclerView) findViewById(R.id.rv_product);

    }

    private void initViews() {

        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                ProductCategoryActivity.this.finish();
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
        // A fresh task starts on every resume, so returning from the detail screen reloads the
        // list.
        new GetProductCategoryTask().execute();
    }

    private class GetProductCategoryTask extends AsyncTask<Void, Void, ProductCategoryResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected ProductCategoryResult doInBackground(Void... params) {
            JSONAccessor jsonAccessor = new JSONAccessor(ProductCategoryActivity.this, JSONAccessor.METHOD_POST);

            ProductCategoryParam productCategoryParam = new ProductCategoryParam();
            productCategoryParam.setSessionid(BengBengApplication.mSessionId);
            productCategoryParam.setType(type);

            String url = "https://cellapi.example/2020/shop.php?act=more";
            // Runs off the main thread; a null result is treated below as a network failure.
            ProductCategoryResult productCategoryResult = jsonAccessor.execute(url, productCategoryParam, ProductCategoryResult.class);

            return productCategoryResult;
        }

        @Override
        protected void onPostExecute(ProductCategoryResult productCategoryResult) {
            super.onPostExecute(productCategoryResult);
            if (productCategoryResult != null) {
                // An error code of 1 is the success branch; any other code shows the server's
                // message.
                if (productCategoryResult.getError() == 1) {
                    // Cleared even when the response carries no list, so a null or empty list
                    // leaves the grid empty rather than showing stale entries.
                    giftList.clear();
                    if (productCategoryResult.getGiftList() != null && productCategoryResult.getGiftList().size() > 0) {
                        giftList.addAll(productCategoryResult.getGiftList());

                    }
                    productAdapter.notifyDataSetChanged();
                    // The listener is set again after every successful load. Its position indexes
                    // giftList, which matches the adapter after the notify above.
                    productAdapter.setOnItemClickLitener(new ProductAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(ProductCategoryActivity.this, ProductDetailActivity.class);
                            intent.putExtra("giftID", giftList.get(position).getGiftID());
                            startActivity(intent);
                        }
                    });

                } else {
                    Toast.makeText(ProductCategoryActivity.this, productCategoryResult.getMsg(), Toast.LENGTH_SHORT).show();
                }

            } else {
                // A null result shows a generic toast saying the network is poor and to try again
                // later.
                Toast.makeText(ProductCategoryActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
