/*
 * Handles broadcasts from a push SDK and taps on the notifications built here. Action 10001
 * carries a JSON payload that becomes a MyMessage and a notification, and action 10002 carries the
 * client id, which is stored in preferences. Tapping a notification sends
 * CUSTOM_MESSAGE_RECEIVER_ACTION back to this same receiver with the message text. The tap handler
 * stores the extras in the static dataBundle, cancels all notifications, and routes to the login,
 * main or doorbell screen. The route depends on foreground state, the isLogin preference and the
 * message text. The static fields dataBundle, openVideo and state are shared with other code, and
 * onNotificationClick opens SplashActivity when a tapped bundle was left unconsumed.
 */
package com.brivora.ethome.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.calbenor.bean.MyMessage;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.activitys.smart.DoorbellNoticeActivity;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.utils.GetGateWayIdUtil;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.user.LoginActivity;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class GTPushRecevier extends BroadcastReceiver {
    public static final String CUSTOM_MESSAGE_RECEIVER_ACTION = "com.brivora.ethome.custom.message.opened";
    public static Bundle dataBundle = null;
    /**
     * Does nothing unless a tap left dataBundle set; otherwise it starts SplashActivity with flags
     * that reuse an existing instance, then clears the bundle so one tap leads to at most one
     * launch.
     */
    public static void onNotificationClick(Context con) {
        if (dataBundle == null) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setClass(con, SplashActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        con.startActivity(mIntent);
        dataBundle = null;
    }
    /**
     * When false, tap handling skips pulling a device name out of the message text.
     */
    public static boolean openVideo = true ;

    /**
     * Values assigned in this class: 0 after a tap sends the user to login, 1 when a foreground
     * "logged in elsewhere" push opens login, and 2 when that push arrives in the background.
     */
    public static int state=0;
    public static void setState(int state) {
        GTPushRecevier.state = state;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Tap branch; the only extra it reads is "message", which showNotification puts into the
        // intent.
        if (CUSTOM_MESSAGE_RECEIVER_ACTION.equals(intent.getAction())){
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll clears every notification posted by the app, not just the tapped one.
            manager.cancelAll();
            Bundle b = intent.getExtras();
            dataBundle = b;
            // When no app task is found, dataBundle stays set for onNotificationClick to handle
            // later.
            if (isApplicationRunning(context)) {
                // Reads the "message" extra that showNotification puts in. If it is empty
                // the method returns early, and dataBundle stays set for onNotificationClick.
                String content = b.getString("message");

                Log.d("点击横幅推送消息","---" + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                // App not in front: a "logged in elsewhere" message forces login, a logged-in user
                // goes to MainActivity, and anyone else goes to LoginActivity.
                if (!GetGateWayIdUtil.isForeground(context)) {
                    if (context.getString(R.string.push_message_otherlogin).equals(content)) {
                        LogUtils.logD("其他地方登录");

                        Intent intent1 = new Intent(context, LoginActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        state = 0;
                    } else if (PreferencesUtils.getBoolean(context, "isLogin")) {
                        LogUtils.logD("登录状态进入主页");
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (openVideo) {
                            // The device name is read from the text inside the first parentheses,
                            // after the first "-". Example: "Ring HaiKang(cam-Door1)" gives
                            // afterBracket "cam-Door1)", inBracket "cam-Door1" and device "Door1".
                            // The text is expected to have a ")" after the "(".
                            if (content.contains("HaiKang")) {
                                String afterBracket = content.substring(content.indexOf("(")+1);
                                String inBracket = afterBracket.substring(0, afterBracket.indexOf(")"));
                                intent1.putExtra("device",inBracket.substring(inBracket.indexOf("-")+1));
                            }
                        }
                        context.startActivity(intent1);
                    } else {
                        LogUtils.logD("未登录状态进入主页");
                        Intent intent1 = new Intent(context, LoginActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                } else {
                    // App in front: only a logged-in user with a marker message is shown
                    // DoorbellNoticeActivity; every other tap opens nothing.
                    if (PreferencesUtils.getBoolean(context, "isLogin")) {
                        if (openVideo) {
                            if (content.contains("HaiKang")) {
                                String afterBracket = content.substring(content.indexOf("(")+1);
                                String inBracket = afterBracket.substring(0, afterBracket.indexOf(")"));
                                String headpic = inBracket.substring(inBracket.indexOf("-")+1);
                                context.startActivity(new Intent(context, DoorbellNoticeActivity.class).putExtra("device", headpic)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                }

                // Reached only when the running branch ran to the end, so the early return above
                // leaves the bundle for onNotificationClick.
                dataBundle = null;
            }
        }else{
            // Any action code other than 10001 or 10002 is ignored.
            int action = bundle.getInt("action");
            switch (action) {
                case 10001:
                    // 获取个推推送的透传数据
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");

                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // Bytes are decoded with the platform default charset.
                        String data = new String(payload);
                        LogUtils.logD("GTPushRecevier---推送json"+data);
                        String title = "";
                        String message = "";
                        String messageTypeId = "";
                        String messageDate = "";
                        String otherInfo = "";
                        String messageId = "";
                        long timestamp = 0;
                        MyMessage messagePojo = new MyMessage();
                        // If parsing fails every field keeps its empty default and timestamp stays
                        // 0, yet a notification is still built. "date" is read both as text and as
                        // a number, and optLong gives 0 when the value is not numeric.
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(
                                    data);
                            messageTypeId = jsonObject.optString(
                                    "messageTypeId");
                            messageId =  jsonObject.optString(
                                    "messageId");
                            title = jsonObject.optString("title");
                            message = jsonObject.optString("description");
                            messageDate = jsonObject.optString("date");
                            timestamp = jsonObject.optLong("date");
                            otherInfo = jsonObject.optString("otherInfo");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Without a logged-in user with a phone number, no notification is shown
                        // and nothing is posted.
                        if (ETApplication.getInstance().getUser_2() == null ||
                                ETApplication.getInstance().getUser_2().getPhoneNum() == null) {
                            return;
                        }
                        messagePojo.setPhoneNumber(ETApplication.getInstance().getUser_2().getPhoneNum());
                        messagePojo.setTitle(title);
                        messagePojo.setMessage(message);
                        messagePojo.setMessageTypeId(messageTypeId);
                        messagePojo.setTimestamp(timestamp);
                        messagePojo.setShowed(false);
                        messagePojo.setDetail("");
                        messagePojo.setMessageId(messageId);
                        messagePojo.setMessageDate(messageDate);
                        messagePojo.setIsSelected(false);
                        messagePojo.setOtherInfo(otherInfo);
                        // The notification is shown before the running check, so it appears even
                        // when no app task exists; the steps below run only when one does.
                        showNotification(messagePojo,context);
                        if (!isApplicationRunning(context)) {
                            return;
                        }
                        // A "logged in elsewhere" message clears the stored login: isLogin false,
                        // password removed, isFirstLoad true.
                        if (message.equals(context.getString(R.string.push_message_otherlogin))) {
                            PreferencesUtils.putBoolean(context,"isFirstLoad",true);

                            PreferencesUtils.putBoolean(context, "isLogin", false);

                            PreferencesUtils.putString(context,"password",null);

                        }
                        // A message containing both fixed substrings is treated as a revoked share
                        // and announced with a cancelShare event.
                        if ((message !=null) && message.contains("收回")&& message.contains("已被用户")){
                            LogUtils.logD("撤销共享消息");
                            EventBus.getDefault().post(new EventBusSwitch(true,"","cancelShare"));
                        }
                        // Subscribers receive the same MyMessage object that was shown.
                        EventBus.getDefault().post(messagePojo);
                        // In the background the forced logout is only recorded, as state 2 plus
                        // the nextToLogin preference, and no screen is opened.
                        if (!GetGateWayIdUtil.isForeground(context)) {
                            if (message.equals(context.getString(R.string.push_message_otherlogin))) {
                                state = 2;
                                PreferencesUtils.putBoolean(context,"nextToLogin",true);
                            }
                            return;
                        }
                        // isMain defaults to true, so login opens unless that preference was
                        // explicitly set false.
                        if (message.equals(context.getString(R.string.push_message_otherlogin)) && PreferencesUtils.getBoolean(context,"isMain",true)) {
                            state = 1;
                            Intent intent1 = new Intent(context, LoginActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    }
                    break;

                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
                    PreferencesUtils.putString(context,"clientid",cid);
                    EventBus.getDefault().post(new EventBusString(true,"baiDu"));

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Each call uses a random request code, so every PendingIntent is distinct and
     * FLAG_UPDATE_CURRENT does not overwrite the message extra of earlier notifications.
     */
    private void showNotification(MyMessage myMessage , Context mContext) {
        //消息监听
        Intent mIntent = new Intent(mContext, GTPushRecevier.class);
        mIntent.putExtra("message",myMessage.getMessage());
        mIntent.setAction(CUSTOM_MESSAGE_RECEIVER_ACTION);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(mContext, UUID.randomUUID().hashCode(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            //android 8.0
            String channelId = "ethome";
            String channelName = "推送消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            //当某个Channel处于开启状态，该Channel的通知提醒功能才可用。
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setShowBadge(true);
            // Creating a channel that already exists does not reset its settings, so the channel
            // is read back to see whether the user has blocked it. If blocked, a toast is shown
            // and the channel's settings screen is opened.
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ToastUtils.showLong(mContext, "您关闭了通知功能，请手动将通知打开");
                mContext.startActivity(intent);
            }
            mBuilder = new NotificationCompat.Builder(mContext, channelId);
        }else {
            //android 8.0以下
            mBuilder= new NotificationCompat.Builder(mContext)
                    .setTicker("ethome")
                    .setPriority(Notification.PRIORITY_MAX);//高优先级(HIGH和MAX)会以浮窗显示
        }
        mBuilder.setContentTitle(myMessage.getTitle());
        mBuilder.setContentText(myMessage.getMessage());
        mBuilder.setSmallIcon(R.mipmap.app_icon);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon));
        mBuilder.setContentIntent(mPendingIntent);

        String SchemeStr = "android.resource://" + mContext.getPackageName() + "/";
        Uri sound = null;
        // Type "02" and type "06" use bundled raw sounds via an android.resource URI built from
        // the package name and resource id; every other type uses the default sound.
        if ("02".equals(myMessage.getMessageTypeId())) {
            sound= Uri.parse(SchemeStr + R.raw.doorlock_unlock);
        }else if ("06".equals(myMessage.getMessageTypeId())){
            sound= Uri.parse(SchemeStr + R.raw.doorlock_ding);
        }else {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (sound!=null){
            mBuilder.setSound(sound);
        }

        Notification buildNotification = mBuilder.build();
        // Plain assignment replaces all flags set by the builder with auto-cancel alone.
        buildNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // Tag messageId with id 0 means a later push with the same messageId replaces the earlier
        // notification, while different messageIds stay side by side.
        notificationManager.notify(myMessage.getMessageId(),0, buildNotification);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context
     * @return
     */
    private boolean isApplicationRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);

        String packageName = context.getPackageName();

        // Returns true if any returned task's top activity belongs to this package, so having an
        // app task counts as running even when another app is on screen.
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.topActivity.getPackageName().equals(packageName))
                return true;
        }
        return false;
    }
}
