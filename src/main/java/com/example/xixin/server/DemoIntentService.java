/*
 * Receives push SDK callbacks and turns pass-through payloads into app actions.
 * onReceiveMessageData acknowledges the message, then parses the same JSON payload into six bean
 * types independently. Each parsed object is then tested on its own fields: account actions start
 * activities, approve and apply beans are stored in BaseApplication statics with a GrantQrEvent,
 * and upload and NB codes become EventBus events. The client id is saved to prefs. Command
 * results, notification arrivals and clicks are only logged.
 */
package com.example.xixin.server;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.xixin.BaseApplication;
import com.example.xixin.activity.AssistVerifyActivity;
import com.example.xixin.activity.CancleAuthActivity;
import com.example.xixin.activity.VerifyCompleteActivty;
import com.example.xixin.activity.uploadfile.UploadSealFile;
import com.example.xixin.baen.AccountTypeBean;
import com.example.xixin.baen.ApplyBean;
import com.example.xixin.baen.ApproveBean;
import com.example.xixin.baen.GrantQrEvent;
import com.example.xixin.baen.NBData;
import com.example.xixin.baen.NotifyPaySuccessEvent;
import com.example.xixin.baen.UpdateEndSealEvent;
import com.example.xixin.baen.UpdateNBCountEvent;
import com.example.xixin.baen.UploadBean;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.PrefUtil;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import org.greenrobot.eventbus.EventBus;

public class DemoIntentService extends GTIntentService {

    /**
     * Single log tag shared by every callback in this service.
     */
    private static final String TAG = "GetuiSdkDemo";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // result only reports whether the SDK accepted the feedback call for this task and message
        // id; payload handling goes ahead either way.
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> appid = " + appid
                + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid
                + "" + pkg
                + "\ncid = " + cid);

        // A null payload only logs. BaseApplication.approveBean and applyBean then keep whatever
        // earlier messages left in them.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // new String(payload) uses the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            // Every parse gets the same text. Gson fills only the fields present and leaves the
            // rest at defaults, so one payload can yield non-null objects of several types. The
            // type, code and action checks below decide which branch actually acts. Malformed JSON
            // throws, the exception is swallowed, and the variable stays null.
            ApproveBean data_approve = null;
            try {
                data_approve = new Gson().fromJson(data, ApproveBean.class);
            } catch (Exception e) {
            }
            UploadBean data_upload = null;
            try {
                data_upload = new Gson().fromJson(data, UploadBean.class);
            } catch (Exception e) {
            }
            NBData data_nb = null;
            try {
                data_nb = new Gson().fromJson(data, NBData.class);
            } catch (Exception e) {
            }
            AccountTypeBean data_account = null;
            try{
                data_account = new Gson().fromJson(data, AccountTypeBean.class);
            }catch (Exception e){

            }
            // Action "1" opens VerifyCompleteActivty only while AssistVerifyActivity is on the
            // app's activity stack. Action "2" opens CancleAuthActivity only when an equipment
            // code is stored and the payload phone equals the session's user name.
            if(data_account!=null){
                BaseApplication application = (BaseApplication) getApplication();
                if (TextUtils.equals(data_account.accountActionType, "1")
                        && application.getActivityStack().containsActivity(AssistVerifyActivity.class)) {
                    Intent intent = new Intent(context, VerifyCompleteActivty.class);
                    intent.putExtra("account", data_account);
                    // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                    // service context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (TextUtils.equals(data_account.accountActionType, "2")) {
                if(PrefUtil.getEquipmentCode(context)!=null){
                    if(TextUtils.equals(data_account.phone, UserSession.getInstance(context).getUserName())){
                        Intent intent = new Intent(context, CancleAuthActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }

            }
            }
            // Every parsed message overwrites approveBean: it is set only when type is 1 and
            // cleared otherwise. A later unrelated push therefore clears a previously stored one.
            if (data_approve != null) {
                if (data_approve.getType() == 1) {
                    BaseApplication.approveBean = data_approve;
                    EventBus.getDefault().post(new GrantQrEvent());
                } else {
                    BaseApplication.approveBean = null;
                }
            } else {
                BaseApplication.approveBean = null;
            }
            ApplyBean applyBean = null;
            try {
                applyBean = new Gson().fromJson(data, ApplyBean.class);
            } catch (Exception e) {

            }
            // Same overwrite rule for applyBean, with type 2. Both branches post the same
            // GrantQrEvent, so subscribers must look at which static is set.
            if (applyBean != null) {
                if (applyBean.getType() == 2) {
                    BaseApplication.applyBean = applyBean;
                    EventBus.getDefault().post(new GrantQrEvent());
                } else {
                    BaseApplication.applyBean = null;
                }
            } else {
                BaseApplication.applyBean = null;
            }
            if (data_upload != null) {

                // Code "5" posts UpdateEndSealEvent and opens UploadSealFile with the applyId, but
                // only when BaseApplication.enabled is true. Otherwise the applyId is stored
                // through PrefUtil.setUploadFilePath for later use.
                if ("5".equals(data_upload.getCode())) {
                    if (BaseApplication.enabled) {
                        EventBus.getDefault().post(new UpdateEndSealEvent());
                        Intent intent = new Intent(getBaseContext(), UploadSealFile.class);
                        intent.putExtra("applyId", data_upload.getApplyId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent);
                    } else {
                        PrefUtil.setUploadFilePath(getBaseContext(), data_upload.getApplyId());
                    }

                } else if ("".equals(data_upload.getCode())) {
                    EventBus.getDefault().post(new UpdateEndSealEvent());
                }
            }
            if (data_nb != null) {

                // Code "119" posts the residue count turned into a string by concatenation; for a
                // count of 3 the event carries "3". Code "10" posts NotifyPaySuccessEvent with the
                // total amount. Any other code is ignored.
                if ("119".equals(data_nb.getCode())) {
                    EventBus.getDefault().post(new UpdateNBCountEvent("" + data_nb.getResidueCount()));

                } else if ("10".equals(data_nb.getCode())) {
                    EventBus.getDefault().post(new NotifyPaySuccessEvent("",data_nb.getTotalAmount()));

                }
            }
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // A null client id is skipped, so the last saved id remains in prefs.
        if (clientid != null) {
            PrefUtil.saveClientId(context, clientid);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // Only actions 10009 and 10006 get further handling; every other command result is just
        // logged above.
        if (action == 10009) { // 设置标签结果
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) { // 第三方回执结果
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Notification arrivals only log their fields; no app state changes here.
        Log.d(TAG, "onNotificationMessageArrived -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "" + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "" + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "";
        // Integer.valueOf throws for a null or non-numeric code. Codes with no case, and several
        // listed ones, leave text as the empty string.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "";
                break;

            case 20004:
                text = "";
                break;

            case 20005:
                text = "";
                break;

            case 20006:
                text = "";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "";
                break;

            default:
                break;
        }

        // The outcome of a tag-setting command is only logged; nothing is retried or stored.
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        // Only collects the feedback command's fields for the single log line below; no other
        // state is read or changed.
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }


}
