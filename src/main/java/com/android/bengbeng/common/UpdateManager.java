/*
 * Shows a dialog offering a new app version and runs the APK download and install from it.
 * checkUpdate first calls getKjUpdate to build the dialog and cache its views, then fills in the
 * version and notes and wires every button. Download state survives between runs in two places: a
 * "click" flag in SpUtils, and an "update" marker in dataLog.txt. The marker is written when a
 * download starts and removed when it succeeds, so a later checkUpdate that finds it resumes at
 * once. A separate path through mHandler and installApk installs the file at saveName.
 */
package com.android.bengbeng.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.bengbeng.R;
import com.android.bengbeng.data.result.GetVersionResult;
import com.android.bengbeng.okhttp.download.FileDownloadUtils;
import com.android.bengbeng.okhttp.multibreak.DownloadTask;
import com.android.bengbeng.okhttp.multibreak.IMultiDownloadCallback;
import com.android.bengbeng.utils.FileUtils;
import com.android.bengbeng.utils.LoadApkUtil;
import com.android.bengbeng.utils.SpUtils;

import java.io.File;

public class UpdateManager {
    /**
     * Message codes for mHandler: DOWN_UPDATE redraws the bar from the progress field, and
     * DOWN_OVER installs the APK.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    /**
     * Folder under the external storage root; it ends with a separator so that saveName can append
     * a bare file name.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "com.android.youzhuan" + "/update/";

    /**
     * Full APK path that installApk checks and hands to the installer.
     */
    private static final String saveName = savePath + "updateYz.apk";

    /**
     * Assigned from the result in checkUpdate, but only when the result carries a non-null
     * message.
     */
    private String apkUrl = "";

    /**
     * Used to build the dialog, read and write SpUtils values, resolve the FileProvider URI and
     * start activities.
     */
    private Context context;

    /**
     * Filled by getKjUpdate: text1 to text5 take up to five comma-separated release notes, and
     * versions shows the version label.
     */
    private TextView text1, text2, text3, text4, text5, versions;

    private boolean interFlag = false;

    /**
     * Replaced by each getKjUpdate call; every listener and callback looks its views up through
     * this field, so they act on the newest dialog.
     */
    private AlertDialog alertDialog;

    private ProgressBar progressBar;

    /**
     * Percentage that the DOWN_UPDATE message copies into the bar and label.
     */
    private int progress;

    /**
     * Set to true when cancel or close is tapped, so callers can tell that the user dismissed the
     * dialog; this class never resets it to false.
     */
    public boolean isdissmiss = false;

    /**
     * Only stores the context; no view exists until getKjUpdate runs.
     */
    public UpdateManager(Context context) {
        super();
        this.context = context;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate(final GetVersionResult result) {

        // Must come first, because every view field and alertDialog used below stays null until
        // this call.
        getKjUpdate();


        versions.setText("V" + result.getVersioncode());
        // A qz of 1 hides both cancel and close, so the dialog can only be left by updating; any
        // other value shows both.
        if (result.getQz() == 1) {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            alertDialog.getWindow().findViewById(R.id.iv_close).setVisibility(View.GONE);

        } else {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
            alertDialog.getWindow().findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }

        // The message is split on commas and part i goes to the i-th text view, e.g. "Fix
        // login,Faster sync" fills text1 and text2. A sixth part or later has no case and is
        // dropped, and views for absent parts keep their layout visibility.
        if (result.getMessage() != null) {
            String[] strings = result.getMessage().split(",");

            apkUrl = result.getApkurl();

            for (int i = 0; i < strings.length; i++) {
                switch (i) {
                    case 0:
                        text1.setVisibility(View.VISIBLE);
                        text1.setText(strings[i]);
                        break;
                    case 1:
                        text2.setVisibility(View.VISIBLE);
                        text2.setText(strings[i]);
                        break;
                    case 2:
                        text3.setVisibility(View.VISIBLE);
                        text3.setText(strings[i]);
                        break;
                    case 3:
                        text4.setVisibility(View.VISIBLE);
                        text4.setText(strings[i]);
                        break;
                    case 4:
                        text5.setVisibility(View.VISIBLE);
                        text5.setText(strings[i]);
                        break;
                }
            }
        }
        // An "update" marker in dataLog.txt means an earlier download started and never reached
        // onSuccess, which strips the marker. Without it the update button is shown. With it the
        // progress row is shown and the download restarts straight away.
        String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt"));
        Log.e("error", "fileContentLog= " + fileContentLog);
        if (!fileContentLog.contains("update")) {
            alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.VISIBLE);
            alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.GONE);
        } else {
            alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.GONE);
            alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.VISIBLE);

            // onStart writes the marker once and sets "click" to true, so a tap on the progress
            // row now pauses. onFailure fakes a tap on that row; if "click" is still true, that
            // tap cancels the download and shows the continue label.
            FileDownloadUtils.updateFileByMethod4(result.getApkurl(), "updateYz.apk", new IMultiDownloadCallback() {
                @Override
                public void onStart(DownloadTask mTask) {
                    Log.e("下载2 - onStart", mTask.getDownloadURL());
                    String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt"));
                    if (!fileContentLog.contains("update")) {
                        FileUtils.writeLogData("update");
                    }
                    SpUtils.putBoolean(context, "click", true);

                }

                @Override
                public void onFailure(DownloadTask mTask, Exception e) {
                    alertDialog.getWindow().findViewById(R.id.ll_downloading).performClick();
                }

                @Override
                public void onSuccess(File file) {
                    // The contains guard writes the data.txt marker only once. replace removes
                    // every "update" occurrence from the log text, which is then written back to
                    // dataLog.txt so the next checkUpdate does not resume. Finally the update
                    // button returns and the file under AppSettings.APK_SAVE is installed.
                    String fileContent = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/data.txt"));
                    if (!fileContent.contains("update")) {
                        FileUtils.writeData("update");
                    }
                    String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt")).replace("update", "");
                    Log.e("error", "fileContentLog2= " + fileContentLog);

                    FileUtils.modifyFile(AppSettings.CREATEFILE_PATH + "/dataLog.txt", fileContentLog, false);
                    Log.e("error", "fileContentLog3= " + FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt")));
                    alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.VISIBLE);
                    alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.GONE);
                    LoadApkUtil.installFile(context, AppSettings.APK_SAVE, "updateYz.apk");
                }

                @Override
                public void onProgress(long currentBytes, long totalBytes, String rate) {
                    ((TextView) alertDialog.getWindow().findViewById(R.id.textpro)).setText(rate);
                    // Expects a whole-number percentage such as "42%"; stripping the sign leaves
                    // "42", which becomes the bar value.
                    progressBar.setProgress(Integer.valueOf(rate.replace("%", "")));
                }
            });
        }


        // The progress row is a pause/resume toggle keyed on "click". When it is false, the flag
        // is set to true and the download restarts. When it is true, the label changes to "继续下载"
        // (continue download) and the download is cancelled.
        alertDialog.getWindow().findViewById(R.id.ll_downloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean flag = SpUtils.getBoolean(context, "click");
                if (!flag) {
                    SpUtils.putBoolean(context, "click", true);
                    alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.GONE);
                    alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.VISIBLE);

                    // Same callbacks as the resume path above, so resuming also re-marks the log
                    // and reinstalls on success.
                    FileDownloadUtils.updateFileByMethod4(result.getApkurl(), "updateYz.apk", new IMultiDownloadCallback() {
                        @Override
                        public void onStart(DownloadTask mTask) {
                            Log.e("下载2 - onStart", mTask.getDownloadURL());
                            String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt"));
                            if (!fileContentLog.contains("update")) {
                                FileUtils.writeLogData("update");
                            }
                            SpUtils.putBoolean(context, "click", true);

                        }

                        @Override
                        public void onFailure(DownloadTask mTask, Exception e) {
                            alertDialog.getWindow().findViewById(R.id.ll_downloading).performClick();
                        }

                        @Override
                        public void onSuccess(File file) {
                            String fileContent = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/data.txt"));
                            if (!fileContent.contains("update")) {
                                FileUtils.writeData("update");
                            }
                            String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt")).replace("update", "");
                            Log.e("error", "fileContentLog2= " + fileContentLog);

                            FileUtils.modifyFile(AppSettings.CREATEFILE_PATH + "/dataLog.txt", fileContentLog, false);
                            Log.e("error", "fileContentLog3= " + FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt")));
                            alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.VISIBLE);
                            alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.GONE);
                            LoadApkUtil.installFile(context, AppSettings.APK_SAVE, "updateYz.apk");
                        }

                        @Override
                        public void onProgress(long currentBytes, long totalBytes, String rate) {
                            ((TextView) alertDialog.getWindow().findViewById(R.id.textpro)).setText(rate);
                            progressBar.setProgress(Integer.valueOf(rate.replace("%", "")));
                        }
                    });

                } else {
                    ((TextView) alertDialog.getWindow().findViewById(R.id.textpro)).setText("继续下载");

                    // Storing false before cancelling makes the next tap on the row take the
                    // resume branch.
                    SpUtils.putBoolean(context, "click", false);
                    FileDownloadUtils.cancelUpdateDownloadMethod4(result.getApkurl());
                }
            }
        });


        // Starts a first download. "click" is set to true before starting so that an early tap on
        // the progress row pauses it; this onStart, unlike the others, leaves the flag alone.
        alertDialog.getWindow().findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.GONE);
                alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.VISIBLE);
                Log.e("error", "result.getApkurl()=" + result.getApkurl());
                SpUtils.putBoolean(context, "click", true);
                FileDownloadUtils.updateFileByMethod4(result.getApkurl(), "updateYz.apk", new IMultiDownloadCallback() {
                    @Override
                    public void onStart(DownloadTask mTask) {
                        Log.e("下载2 - onStart", mTask.getDownloadURL());
                        String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt"));
                        if (!fileContentLog.contains("update")) {
                            FileUtils.writeLogData("update");
                        }
                    }

                    @Override
                    public void onFailure(DownloadTask mTask, Exception e) {
                        alertDialog.getWindow().findViewById(R.id.ll_downloading).performClick();
                    }

                    @Override
                    public void onSuccess(File file) {
                        String fileContent = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/data.txt"));
                        if (!fileContent.contains("update")) {
                            FileUtils.writeData("update");
                        }
                        String fileContentLog = FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt")).replace("update", "");
                        Log.e("error", "fileContentLog2= " + fileContentLog);

                        FileUtils.modifyFile(AppSettings.CREATEFILE_PATH + "/dataLog.txt", fileContentLog, false);
                        Log.e("error", "fileContentLog3= " + FileUtils.getFileContent(new File(AppSettings.CREATEFILE_PATH + "/dataLog.txt")));
                        alertDialog.getWindow().findViewById(R.id.tv_update).setVisibility(View.VISIBLE);
                        alertDialog.getWindow().findViewById(R.id.ll_downloading).setVisibility(View.GONE);
                        LoadApkUtil.installFile(context, AppSettings.APK_SAVE, "updateYz.apk");
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes, String rate) {
                        ((TextView) alertDialog.getWindow().findViewById(R.id.textpro)).setText(rate);
                        progressBar.setProgress(Integer.valueOf(rate.replace("%", "")));
                    }
                });
            }
        });


        // Sets "click" to true, cancels any running download and dismisses. The dataLog.txt marker
        // is left as it is, so a download that already started resumes on the next checkUpdate.
        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isdissmiss = true;
                SpUtils.putBoolean(context, "click", true);
                FileDownloadUtils.cancelUpdateDownloadMethod4(result.getApkurl());
                alertDialog.dismiss();
            }
        });

        // Behaves exactly like cancel, for the close icon.
        alertDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isdissmiss = true;
                SpUtils.putBoolean(context, "click", true);
                FileDownloadUtils.cancelUpdateDownloadMethod4(result.getApkurl());
                alertDialog.dismiss();

            }
        });


    }

    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs this
     * object. DOWN_OVER installs the APK and then ends the process with System.exit(0). Returning
     * false leaves the message to Handler's own handleMessage as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    progressBar.setProgress(progress);
                    ((TextView) alertDialog.getWindow().findViewById(R.id.textpro)).setText(progress + "%");
                    break;
                case DOWN_OVER:
                    installApk();
                    System.exit(0);
                    break;
            }
            return false;
        }
    });

    /**
     * Each call builds a fresh dialog. It can't be dismissed by back or an outside touch, so only
     * the buttons close it. show() runs before setContentView so that AlertDialog's own layout is
     * already installed and then replaced by update_dialog. The empty drawable swaps out the
     * default frame, and the lookups then cache views from update_dialog.
     */
    public void getKjUpdate() {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        alertDialog.getWindow().setContentView(R.layout.update_dialog);

        text1 = ((TextView) alertDialog.getWindow().findViewById(R.id.txt_1));
        text2 = ((TextView) alertDialog.getWindow().findViewById(R.id.txt_2));
        text3 = ((TextView) alertDialog.getWindow().findViewById(R.id.txt_3));
        text4 = ((TextView) alertDialog.getWindow().findViewById(R.id.txt_4));
        text5 = ((TextView) alertDialog.getWindow().findViewById(R.id.txt_5));
        versions = ((TextView) alertDialog.getWindow().findViewById(R.id.tv_version));
        progressBar = (ProgressBar) alertDialog.getWindow().findViewById(R.id.pro_update);

    }


    /**
     * 安装APK
     */
    private void installApk() {
        // Returns silently, starting nothing, when no file exists at saveName.
        File apkFile = new File(saveName);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // On Android 8.0 and later, lacking the unknown-sources permission opens its settings
        // page, and the installer intent below is still started right after without waiting for
        // the user.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                startInstallPermissionSettingActivity(context);
            }
        }
        // Android 7.0 and later needs a content URI from FileProvider whose authority matches a
        // provider declared in the manifest, plus a read grant so that the installer can open the
        // file. Older versions take a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.android.youzhuan.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system page where the user allows this package to install apps.
     * FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an Activity.
     */
    private static void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
