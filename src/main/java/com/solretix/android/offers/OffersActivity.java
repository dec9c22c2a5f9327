/*
 * Hosts an offer wall. A full-screen web view loads a remote index page, and a second web view
 * inside a transparent dialog loads a remote item page. Both pages report back through the
 * JavaScript bridge method callBack, whose type field drives the flow: page changes, item display,
 * closing and ad clicks. An ad click either launches an installed package, starts an
 * ApkDownloadTask or posts a message code to OffersHandler. Ads are fetched by AdRequestTask and
 * returned through onAdResult, and loadAd pushes ad data and stored score values into the page.
 */
package com.solretix.android.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import com.solretix.android.common.ActionType;
import com.solretix.android.common.AdUtils;

/**
 * Implements four callback interfaces so that the web views, the JavaScript bridge and the
 * background tasks all report back to this one activity.
 */
public class OffersActivity extends Activity implements JsCameCall, OfferCallback,
        PageListener, ItemListener {

    RelativeLayout rootLayout;
    OfferWebView mainWebView;
    OfferWebView itemWebView;
    private ImageView loadingImage;
    private RotateAnimation loadingAnimation;
    /**
     * Read once when the views are first built and used to turn dp sizes into pixels. For example,
     * 40 dp at density 2.0 gives an 80-pixel spinner.
     */
    private float density = 1.0f;

    String itemData;
    /**
     * Static, so the last page reported by JavaScript outlives the activity instance. It is the
     * key under which the showids callback files the pending ad key.
     */
    static String currentPage;
    AdInfo currentAd;

    static Dialog loadingDialog;

    /**
     * Static and shared by every instance, and cleared on create and on every resume. It maps a
     * download key from onDownload to its AdInfo, and its raw type means values must be cast when
     * read.
     */
    static HashMap pageCache = new HashMap();

    Handler handler = new OffersHandler(this);
    private ViewGroup.LayoutParams fullLayoutParams = new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

    /**
     * Maps a page name to the ad key already fetched for it, so that loadAd can reuse the key
     * instead of requesting again.
     */
    HashMap shownIds = new HashMap();

    /**
     * Index sent with each ad request. onAdResult overwrites it with the index the task reports.
     */
    int adIndex;

    int loadState = 1;
    String extraData = "";

    /**
     * Ad data from the last successful request. loadAd uses it when shownIds has no entry for the
     * page, and the showids callback files it under currentPage and then clears it.
     */
    String currentAdKey;

    String currentKey;

    OfferDialog offerDialog = null;
    private RelativeLayout dialogRoot = null;
    private RelativeLayout itemContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Location tracking starts only when the network is up and the location library's listener
        // class loads. If Class.forName throws, locationClass stays null, so apps without that
        // library skip this step.
        Class locationClass = null;
        if (AppPrefs.isNetworkAvailable(this)) {
            try {
                locationClass = Class.forName("com.baidu.location.LocationChangedListener");

            } catch (Exception e) {
            }

            if (locationClass != null)
                LocationHelper.start(this);
        }

        // Must come before any setContentView call. onResume makes that call later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppPrefs.getParams(this, "delete");

        // Resets the shared cache and this instance's tracking, so a new wall starts with no
        // reused ads and ad index 0.
        pageCache.clear();
        shownIds.clear();
        adIndex = 0;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the shared location client and clears its static state so that the next
            // onCreate can start it again. Any exception here is swallowed.
            if (LocationHelper.client != null) {
                LocationHelper.client.stop();
                LocationHelper.client = null;
                LocationHelper.started = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onResume() {
        super.onResume();
        pageCache.clear();
        // Runs on every resume. With no network, the error layout replaces the content. Otherwise
        // an existing rootLayout is reattached and message 10000 is posted, the same code callBack
        // sends on a page change. createLoadingView does nothing once rootLayout exists, so the
        // views are built only on the first resume with a network.
        if (!AppPrefs.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            if (rootLayout != null) {
                setContentView(rootLayout);
                handler.sendEmptyMessage(10000);
            }
            createLoadingView();
        }
    }

    private void createLoadingView() {
        if (this.rootLayout == null) {
            this.density = getResources().getDisplayMetrics().density;
            this.rootLayout = new RelativeLayout(this);
            this.loadingImage = createLoadingImage();

            // Rotates about its own centre (0.5 of width and height) once every 1500 ms, repeating
            // indefinitely until hideLoading clears it.
            this.loadingAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                    0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);

            this.loadingAnimation.setDuration(1500);
            this.loadingAnimation.setInterpolator(new LinearInterpolator());
            this.loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);

            RelativeLayout.LayoutParams mainWebviewLP = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

            this.rootLayout.setLayoutParams(mainWebviewLP);
            // Order matters here: the web view is added first, so the spinner added later is drawn
            // above it.
            this.rootLayout.addView(createWebView());
            // Builds the item web view and its dialog. That view goes into the dialog, not into
            // rootLayout.
            createItemView();

            int dimension = (int) (this.density * 40.0F);
            RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(dimension,
                    dimension);

            imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.rootLayout.addView(this.loadingImage, imageLayout);

            // addView replaced the LinearLayout params with params generated by rootLayout, which
            // is why this cast to RelativeLayout params holds. The margin set next is 0 at any
            // density.
            RelativeLayout.LayoutParams webviewLayout = (RelativeLayout.LayoutParams) this.mainWebView
                    .getLayoutParams();

            webviewLayout.bottomMargin = (int) (0.0F * this.density);
            this.loadingImage.setVisibility(View.VISIBLE);
            this.loadingImage.startAnimation(this.loadingAnimation);
            setContentView(this.rootLayout);
        }
    }

    private ImageView createLoadingImage() {
        this.loadingImage = new ImageView(this);
        try {
            // If the asset is missing, the IOException is only logged and the image is left
            // without a background.
            this.loadingImage.setBackgroundDrawable(loadAssetDrawable("solretix_loading.png"));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Stays hidden until createLoadingView makes it visible and starts the animation.
        this.loadingImage.setVisibility(View.GONE);
        return this.loadingImage;
    }

    private OfferWebView createWebView() {
        this.mainWebView = new OfferWebView(this, this);
        this.mainWebView.setVisibility(View.VISIBLE);
        this.mainWebView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F));

        this.mainWebView.loadUrl(ServerConfig.serverUrl + "swadr/index.html", null);

        return this.mainWebView;
    }

    /**
     * Reads an image from the app's assets under winads/offers/. The stream is closed in finally
     * even if decoding fails, and a file that is not an image decodes to a null bitmap.
     */
    private BitmapDrawable loadAssetDrawable(String filename) throws IOException {
        String path = "winads/offers/" + filename;
        InputStream inputStream = getAssets().open(path);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return new BitmapDrawable(bitmap);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Nests the item web view in itemContainer, which sits inside dialogRoot, the dialog's
     * content. The dialog appears only through showItemUrl. Outside touches do not cancel it, and
     * its window background is transparent so the page's own transparency shows.
     */
    private OfferWebView createItemView() {
        itemWebView = new OfferWebView(this, this);
        itemWebView.setBackgroundColor(Color.TRANSPARENT);
        itemWebView.loadUrl(ServerConfig.serverUrl + "swadr/item.html");
        itemWebView.setLayoutParams(fullLayoutParams);

        itemContainer = new RelativeLayout(this);
        itemContainer.setLayoutParams(fullLayoutParams);
        itemContainer.addView(itemWebView);
        itemContainer.setBackgroundColor(Color.TRANSPARENT);

        dialogRoot = new RelativeLayout(this);
        dialogRoot.addView(itemContainer);

        offerDialog = new OfferDialog(this, android.R.style.Theme_NoTitleBar);
        offerDialog.setContainer(itemContainer);
        offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offerDialog.setCanceledOnTouchOutside(false);
        offerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        offerDialog.setContentView(dialogRoot);

        return itemWebView;
    }

    final void hideLoading() {
        // Clears the infinite animation before hiding the image, so the rotation does not keep
        // running on a hidden view.
        this.loadingImage.clearAnimation();
        this.loadingImage.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public void alert(String alert) {
        Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void callBack(String json) {
        String type = AdParser.getValue(json, "type");
        String data = AdParser.getValue(json, "data");
        // The page and pageItem types only store the data and post 10000 or 10001. The handler
        // does the view work on the main thread.
        if (type.equals("page")) {
            currentPage = data;
            handler.sendEmptyMessage(10000);
        } else if (type.equals("pageItem")) {
            itemData = data;
            handler.sendEmptyMessage(10001);
        } else if (type.equals("download")) {
            this.currentAd = AdParser.parseAdInfo(data, this);
            // Ads of type "2" skip the click report. For them, an activation is reported only
            // after the installed package launches.
            if (!"2".equals(this.currentAd.getAdType()))
                AdReporter.report(this, data, ActionType.CLICK.getCode(), this.currentAd,
                        this.handler);
            // Action 8 launches the installed package when the package manager has a launch intent
            // for it. If it has none, or starting throws, the APK is downloaded, unless a download
            // with the same key is already running, in which case 10005 is posted. Actions 1 and 7
            // only post 10004 or 7.
            if (this.currentAd.getAction() == 8) {
                boolean tryStart = false;
                Intent intent = this.getPackageManager()
                        .getLaunchIntentForPackage(this.currentAd.getPackageName());
                if (intent != null) {
                    try {
                        this.startActivity(intent);
                        if ("2".equals(this.currentAd.getAdType()))
                            AdReporter
                                    .report(this, data, ActionType.ACTIVATE.getCode(),
                                            this.currentAd, this.handler);
                        tryStart = true;
                    } catch (Exception e) {
                    }
                }
                if (!tryStart)
                    if (!ApkDownloadTask
                            .isDownloading(this.currentAd.getDownloadKey())) {
                        ApkDownloadTask downloadTask = new ApkDownloadTask(
                                this, this.currentAd);
                        downloadTask.setListener(this);
                        downloadTask.execute(currentAd.getDownloadUrl());
                    } else
                        this.handler.sendEmptyMessage(10005);
            } else if (this.currentAd.getAction() == 1) {
                this.handler.sendEmptyMessage(10004);
            } else if (this.currentAd.getAction() == 7) {
                this.handler.sendEmptyMessage(7);
            }
        } else if (type.equals("closed")) {
            // The page's close request ends the activity.
            finish();
        } else if (type.equals("loadingfinsh")) {
            handler.sendEmptyMessage(10002);
        } else if (type.equals("closedItem")) {
            handler.sendEmptyMessage(10003);
        } else if (type.equals("showids")) {
            // A show event is reported only when data2 is not already a key in shownIds. After
            // that, any pending currentAdKey is filed under currentPage and cleared, so the next
            // loadAd for that page reuses it.
            if (!shownIds.containsKey(AdParser.getValue(json, "data2"))) {
                AdInfo adInfo = new AdInfo();
                adInfo.setData(data);
                AdReporter.report(this, "",
                        ActionType.SHOW.getCode(), adInfo, handler);
            }
            if (currentAdKey != null) {
                shownIds.put(currentPage, currentAdKey);
            }
            currentAdKey = null;
        }
    }

    @JavascriptInterface
    public String getParm(String key) {
        // Always returns null to the page, whatever key is asked for.
        return null;
    }

    @Override
    public void onPageLoaded(String url) {
    }

    @Override
    public void loadMainUrl(String url) {
        mainWebView.loadUrl(url);
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onPageChanged(String page) {
    }

    /**
     * Reuses a stored ad when shownIds has one for the page or a key is pending. Otherwise it
     * starts an AdRequestTask, whose onAdResult sets currentAdKey so that a later call takes the
     * reuse branch.
     */
    void loadAd(String page) {
        try {
            // && binds tighter than ||, so this reads as (non-empty map that holds the page) or
            // (pending key). With a pending key but no map entry, get returns null and the next
            // step falls back to currentAdKey.
            if (shownIds.size() > 0 && shownIds.containsKey(page) || AdUtils.isNotEmpty(currentAdKey)) {
                page = (String) shownIds.get(page);
                if (AdUtils.isEmpty(page)) {
                    page = currentAdKey;
                }
                // Values are URL-encoded before they go inside the javascript: call, so quotes and
                // spaces in them are escaped and the string literal stays intact.
                page = URLEncoder.encode(page, "UTF-8");
                mainWebView.setVisibility(View.VISIBLE);

                String config = URLEncoder.encode(AppPrefs.getParams(this, null), "UTF-8");

                mainWebView.loadUrl("javascript:getad('" + page + "','" + config + "')");
                String allScore = AppPrefs.getValue(this, "allScore");
                String visibale = AppPrefs.getValue(this, "visibale");
                String unit = AppPrefs.getValue(this, "unit");
                HashMap hashMap = new HashMap();
                hashMap.clear();
                // The three stored values reach the page's rigthjf function as one JSON object
                // with the keys c, ret and unit.
                hashMap.put("c", allScore);
                hashMap.put("ret", visibale);
                hashMap.put("unit", unit);
                JSONObject score = new JSONObject(hashMap);
                mainWebView.loadUrl("javascript:rigthjf('"
                        + URLEncoder.encode(score.toString(), "UTF-8") + "')");
            } else {
                AdRequestTask task = new AdRequestTask(this, null, ServerConfig.serverUrl
                        + "adreq/a/r/swh5.action", adIndex);
                if (task != null) {
                    task.setListener(this);
                    task.execute();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdResult(String data, boolean pua, int index, String position) {
        // Any position other than "right" goes to the handler as message 10007, with the position
        // stored in the bundle under "error".
        if (!"right".equals(position)) {
            Bundle bundle = new Bundle();
            bundle.putString("error", position);
            Message message = new Message();
            message.setData(bundle);
            message.what = 10007;
            handler.sendMessage(message);
        } else {
            adIndex = index;
            // An index of -1 tells the page through forwardNoFun with the current page name.
            // currentAdKey is still set and 10000 still posted afterwards.
            if (index == -1) {
                this.mainWebView.loadUrl("javascript:forwardNoFun('" + currentPage + "')");
            }

            currentAdKey = data;
            handler.sendEmptyMessage(10000);
        }
    }

    @Override
    public void onDownload(String data, AdInfo adInfo) {
        // Records the download key, posts 10006, caches the AdInfo under that key and reports a
        // download action.
        currentKey = data;
        handler.sendEmptyMessage(10006);
        pageCache.put(data, adInfo);
        AdReporter.report(this, data, ActionType.DOWNLOAD.getCode(), adInfo,
                handler);
    }

    @Override
    public void onResult(boolean returnValue, String data) {
        extraData = data;
    }

    void showItemUrl(String data) {
        // Requires createItemView to have run first, because offerDialog is null until then.
        itemWebView.loadUrl("javascript:showUrl('" + data + "')");
        offerDialog.show();
    }

    void showNetworkError() {
        // Builds a layout with a centred message, a bottom-right button handled by
        // SettingsClickListener and a bottom-left button handled by BackClickListener, then
        // replaces the content with it. onResume rebuilds it on each resume without a network.
        RelativeLayout layout = new RelativeLayout(this);

        TextView textView = new TextView(this);
        textView.setText("\u4eb2~\u60a8\u7684\u7f51\u7edc\u672a\u8fde\u63a5\uff01");
        RelativeLayout.LayoutParams layoutTextView = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, layoutTextView);

        Button buttonSettings = new Button(this);
        buttonSettings.setOnClickListener(new SettingsClickListener(this));
        buttonSettings.setText("\u8bbe\u7f6e\u7f51\u7edc");

        RelativeLayout.LayoutParams layoutbtnsetting = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutbtnsetting.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutbtnsetting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(buttonSettings, layoutbtnsetting);

        Button btnBack = new Button(this);
        btnBack.setOnClickListener(new BackClickListener(this));
        btnBack.setText("\u8fd4\u56de");

        RelativeLayout.LayoutParams layoutbtnBack = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutbtnBack.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutbtnBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        layout.addView(btnBack, layoutbtnBack);

        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

}
