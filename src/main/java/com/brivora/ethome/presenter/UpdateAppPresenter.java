/*
 * Runs the in-app update flow. getAppVersion fetches the server's version string and, if it is
 * newer than the installed version, getVersionInfo fetches the release notes and show displays a
 * prompt. Confirming the prompt calls downApk, which downloads the APK into the external cache
 * directory behind a horizontal progress dialog. installAPk then checks the package name and
 * signatures against this app and hands the file to the system installer. The fields version and
 * apkUrl carry state from getAppVersion to getVersionInfo, and isDown decides whether a finished
 * download may be installed. Each branch that gives up posts an EventBusString carrying
 * "cancleUpdate", and progress and success post it with an extra tag.
 */
package com.brivora.ethome.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.KeyEvent;

import com.brivora.ethome.R;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.UpdateVersionInfoDialog;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.VersionInfo;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.FileUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.FileCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelVersionInfoCallBack;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdateAppPresenter {
    private Context context;
    /**
     * Created anew on each downApk call; disMissDialog closes it without cancelling the download.
     */
    private ProgressDialog pDialog;
    private FragmentManager supportFragmentManager;
    private UpdateVersionInfoDialog updateVersionInfoDialog;
    /**
     * True from the start of a download until it is cancelled with the back key, rejected by the
     * signature check, or handed to the installer; installAPk does nothing while it is false.
     */
    private boolean isDown = false;
    /**
     * Filled by getAppVersion's callback and read by getVersionInfo's callback, so calling
     * getVersionInfo on its own shows the dialog with empty version and URL.
     */
    private String version = "";
    private String apkUrl = "";


    public  UpdateAppPresenter(Context context, FragmentManager fragmentManager){

        this.context=context;
        this.supportFragmentManager = fragmentManager;
    }


    public void getAppVersion(){
        ETHttpUtils.basePost(ETConstant.get_android_soft_version).execute(new ModelStringCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<String> result) {
                if (result.isProcessResult()){
                    String thisVersion = ETStrUtils.getVersionName(context);
                    String idUpdate =result.getResultMap().getContent();
                    if (idUpdate!=null){
                        String[] updateArr = idUpdate.split("&");
                        apkUrl = updateArr[1].substring(updateArr[1].indexOf("=")+1,updateArr[1].length());
                        version = updateArr[0].replace("version=","");
                       // Versions compare part by part between dots, numerically where both parts are
                       // digits. For example, "2.10.0" > "2.9.0" triggers the update prompt. Every
                       // path that shows no dialog posts "cancleUpdate".
                       if (ETStrUtils.compareVersion(version, thisVersion)>0){
                           // Only a server version that compares strictly greater moves on to
                           // fetching release notes; an equal or lower one ends the flow.
                           getVersionInfo();
                       }else {
                           EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                       }
                    }else  {
                        EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                    }
                }else {
                    // The server answered but reported failure: the message is logged and the flow
                    // ends like any other cancel.
                    LogUtils.logD(result.getErrorMsg());
                    EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
            }
        });
    }


    /**
     * Posts the fixed parameter type=3 and, on success, passes the returned info text to show
     * together with the version and URL stored by getAppVersion.
     */
    public void getVersionInfo(){
        HashMap<String ,String> params = new HashMap<>();
        params.put("type",String.valueOf(3));
        ((PostRequest) ETHttpUtils.basePost(ETConstant.get_android_v_info).setParams(params)). execute(new ModelVersionInfoCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<VersionInfo> result) {
                if (result.isProcessResult()){
                    VersionInfo versionInfo = result.getResultMap().getContent();
                    show(context,version,apkUrl,versionInfo.getInfo());
                }else {
                    LogUtils.logD(result.getErrorMsg());
                    EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
            }
        });
    }


    /**
     * Builds HTML from info split on "#": a "更新内容:" header, then each item on its own line,
     * indented with five non-breaking spaces. Html.fromHtml turns the breaks into newlines, so
     * "Fix crash#Faster" becomes a header line followed by two indented lines. A null info gives
     * an empty body.
     */
    public void show(final Context context, final String version,  final String apkUrl, String info) {
        StringBuffer stringBuffer = new StringBuffer();

        if (info!=null){
            String[] contents = info.split("#");
            int count = contents.length;
            if (contents!=null&&count>0){
                stringBuffer.append("<br />");
                stringBuffer.append("更新内容:");
                for (int i=0;i<count;i++){
                    stringBuffer.append("<br />");
                   stringBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    stringBuffer.append(contents[i]);
                }

            }

        }
        updateVersionInfoDialog = UpdateVersionInfoDialog.newInstance("检测到新版本（"+version+"）",String.valueOf(Html.fromHtml(stringBuffer.toString())));
        // Next starts the download; Cancel also records a postponement time; the back key only
        // posts the cancel event and records nothing.
        updateVersionInfoDialog.setTipClickListener(new UpdateVersionInfoDialog.TipOnlickListener() {
            @Override
            public void onNext() {
                updateVersionInfoDialog.dismiss();
                downApk(apkUrl,context,version);
            }

            @Override
            public void onCancel() {
                updateVersionInfoDialog.dismiss();
                EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                setCancleUpdateTime(context);
            }

            @Override
            public void onKeyBack () {
                updateVersionInfoDialog.dismiss();
                EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
            }
        });

        updateVersionInfoDialog.show(supportFragmentManager,"");

    }


    /**
     * Stores the moment 86,400,000 ms (24 hours) from now in two forms: as a "yyyy-MM-dd" date
     * under "cancleUpdateTime" and as epoch milliseconds under "cancleUpdateTime1".
     */
    private void setCancleUpdateTime(Context context) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        PreferencesUtils.putString(context,"cancleUpdateTime",f.format(System.currentTimeMillis()+86400000));
        PreferencesUtils.putString(context,"cancleUpdateTime1",String.valueOf(System.currentTimeMillis()+86400000));

    }

    /*下載apk*/
    private void downApk(final String appUrl, final Context context, String serverVerName) {
        // On API 26 and above without install permission, shows a toast and opens this app's
        // unknown-sources settings page. The download below starts anyway, without waiting for the
        // user's choice.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                ToastUtils.showLong(context,"安装应用需要打开未知来源权限，请到设置中开启权限");
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                context.startActivity(intent);
            }
        }

        pDialog=new ProgressDialog(context);
        pDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.po_seekbar));
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(R.string.dialog_tips);
        pDialog.setMessage(context.getString(R.string.is_apk_dowloading));
        pDialog.setIndeterminate(false);
        /*返回键取消下载*/
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // The back key clears isDown, cancels the HTTP calls tagged with the APK URL and posts
            // the cancel event. Returning true consumes the key, so the dialog's own back handling
            // does not run.
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i==KeyEvent.KEYCODE_BACK){
                    isDown=false;
                    ETHttpUtils.getInstance().cancelCallWithTag(appUrl);
                    EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                    return true;

                }
                return false;
            }
        });
        // A maximum of 100 matches the percentage computed in onProgress.
        pDialog.setProgress(0);
        pDialog.setMax(100);
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);//禁止点击对话框外
        isDown=true;
        File cacheDir = FileUtils.getExternalCacheDir(context);
        // The file is named after the server version, for example "ethome-2.1.0.apk"; any file
        // left from an earlier attempt is deleted first.
        File file= new File(cacheDir,"/ethome-"+serverVerName+".apk");
        if (file.exists()){
            file.delete();
        }
        ETHttpUtils.getInstance().download(appUrl, file, new FileCallBack() {
            @Override
            public void onDownFail(Call call, IOException e) {
                // The cancel event is posted only if the progress dialog was still showing; the
                // toast appears in every case.
                if (pDialog!=null&&pDialog.isShowing()){
                    pDialog.dismiss();
                    EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
                }

                ToastUtils.showShort(context,"下载已停止");

            }
            @Override
            public void onProgress(Call call, Response response,long currentSize, long totalSize) {
                if (pDialog!=null&&pDialog.isShowing()){
                    // Percent uses long arithmetic before the int cast: 3,000,000 of 12,000,000
                    // bytes gives 300,000,000 / 12,000,000 = 25.
                    pDialog.setProgress((int) (((currentSize * 100) / totalSize)));
                }
                // Posted on every progress callback, tagged "onProgress" so subscribers can tell
                // it apart from a real cancel.
                EventBus.getDefault().post(new EventBusString(true,"cancleUpdate","onProgress"));

            }

            @Override
            public void onDownSuccess(File file, Response response) {
                if (pDialog!=null&&pDialog.isShowing()){
                    pDialog.dismiss();
                }
                EventBus.getDefault().post(new EventBusString(true,"cancleUpdate","onDownSuccess"));
                // installAPk rechecks isDown, so a download that completes after a back-key cancel
                // is not installed.
                installAPk(file,context);
            }
        });

    }


    /*安装应用*/
    private void installAPk(File file, Context context) {
        if (!isDown){
            return;
        }

        // A file whose package name or signatures do not match this app is deleted, and the flow
        // ends as a cancel.
        if (!isSignedLikeThisApp(file, context)) {
            file.delete();
            isDown=false;
            EventBus.getDefault().post(new EventBusString(true,"cancleUpdate"));
            ToastUtils.showShort(context,"下载已停止");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            // Starts "chmod 644" on the file without waiting for it to finish; a failure to start
            // the process is ignored.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException ioe) {
            // ignore
        }
        //兼容android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.brivora.ethome.fileprovider", file);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        isDown=false;
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has a signature array equal, element by element and in order, to the
     * installed app's. A lookup failure for the installed package returns false.
     */
    private boolean isSignedLikeThisApp(File file, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Only closes the progress dialog; it neither cancels the download nor posts any event.
     */
    public void disMissDialog(){
        if (pDialog!=null&&pDialog.isShowing()){
            pDialog.dismiss();
        }
    }
}
