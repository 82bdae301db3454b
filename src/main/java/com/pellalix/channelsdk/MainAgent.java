/*
 * Adapts the host's channel interface (ChannelAgent) to the HuoUnion SDK: the host's login,
 * logout, pay, role-report and exit requests become SDK calls on the UI thread, and SDK results
 * come back through the callback registered in onCreate as trigger*Event calls. Role and order
 * data arrive as JSON strings and are parsed here. Failed parsing only prints a stack trace, so
 * nothing is sent to the SDK. The activity lifecycle events forwarded below must reach the SDK for
 * it to work, and init in onCreate has to run before any other SDK call.
 */
package com.pellalix.channelsdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.ConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {
    private final String TAG = "MainAgent";
    /**
     * Static, and only ever set to true, so once debug is turned on, logging stays on for the rest
     * of the process.
     */
    public static Boolean is_debug = false;

    @Override
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }
    @Override
    public void initialize() {
        // Only the exact text "true" turns on debug logging. The initialized event is fired as a
        // success either way, because the SDK itself is set up in onCreate.
        String debug = ConfigHelper.getConfig("channel_sdk_debug");
        if(debug.equals("true")) {
            is_debug = true;
        }
        triggerInitializedEvent(true);
    }
    @Override
    public void login(String params) {
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HuoUnionUser.getInstance().login();
            }
        });
    }
    @Override
    public void logout(String params) {
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HuoUnionUser.getInstance().logout();
            }
        });
    }
    @Override
    public void pay(String serverId, String orderId, String productId, double money) {
        try {
            // The serverId argument holds a JSON object of role and product fields, not a plain
            // server id. A missing key, or a RoleLevel, Ratio or Diamond that is not an integer,
            // throws, and the catch below then drops the order.
            JSONObject jsonObject = new JSONObject(serverId);
            String strRoleID = jsonObject.getString("RoleID");
            String strRoleLevel = jsonObject.getString("RoleLevel");
            String strRoleName = jsonObject.getString("RoleName");
            String strZoneID = jsonObject.getString("ZoneID");
            String strZoneName = jsonObject.getString("ZoneName");
            String strGuildName = jsonObject.getString("GuildName");
            String strVip = jsonObject.getString("VIP");
            String strProductName = jsonObject.getString("ProductName");
            String strProductDesc = jsonObject.getString("ProductDesc");
            String strRatio = jsonObject.getString("Ratio");
            String strUserId = jsonObject.getString("UserID");
            String strDiamond = jsonObject.getString("Diamond");

            final Integer role_level = Integer.parseInt(strRoleLevel);
            final Integer ratio = Integer.parseInt(strRatio);
            final Integer diamond = Integer.parseInt(strDiamond);
            // The cast cuts off the fraction, so money 6.99 gives price 6 and product id "6",
            // while the product price keeps the full 6.99.
            final Integer price = (int) money;

            Order order = new Order();
            order.setCpOrderId(orderId);
            order.setCurrency("CNY");
            order.setProductPrice((float) money);
            order.setProductName(strProductName);
            // The host's order id is sent both as the CP order id and as the extra field.
            order.setExt(orderId);
            order.setProductCnt(1);
            order.setIsStandard(2);
            order.setProductDesc(strProductDesc);
            order.setProductId("" + price);

            // The order is built on the calling thread, but the SDK pay screen must be opened on
            // the UI thread.
            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HuoUnionPay.getInstance().pay(order);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void reportEnterZone(String roleJson) {

    }
    @Override
    public void reportCreateRole(String roleJson) {
        // The event codes are "2" for role creation, "1" for role login and "3" for level-up. They
        // are passed to the SDK as the role event type.
        submitExtraData("2", roleJson);
    }
    @Override
    public void reportLoginRole(String roleJson) {
        submitExtraData("1", roleJson);
    }
    @Override
    public void reportLevelUp(String roleJson) {
        submitExtraData("3", roleJson);
    }

    /**
     * Logs under tag "sdk" only when channel_sdk_debug was "true" at initialize.
     */
    public void logs(String message) {
        if(is_debug) {
            Log.i("sdk", message);
        }
    }

    public void submitExtraData(String type, String roleJson) {
        logs("type : " + type + " userInfo : " + roleJson);

        try {
            // Every key below must be present, and RoleLevel, VIP and CreateTime must parse as
            // numbers. Otherwise the exception is caught and no role event is submitted.
            JSONObject jsonObject = new JSONObject(roleJson);
            String strDiamond = jsonObject.getString("Diamond");
            String strRoleID = jsonObject.getString("RoleID");
            String strRoleLevel = jsonObject.getString("RoleLevel");
            String strRoleName = jsonObject.getString("RoleName");
            String strZoneID = jsonObject.getString("ZoneID");
            String strZoneName = jsonObject.getString("ZoneName");
            String strGuildName = jsonObject.getString("GuildName");
            String strVip = jsonObject.getString("VIP");
            String strCreateTime = jsonObject.getString("CreateTime");
            String strRoleCapability = jsonObject.getString("roleCapability");

            if(strGuildName.equals("")) {
                strGuildName = "plus";
            }

            final Integer level =  Integer.parseInt(strRoleLevel);
            final Integer vip =Integer.parseInt(strVip);
            final Long createTime = Long.parseLong(strCreateTime);

            HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
            userInfo.setEvent(type);
            userInfo.setServerId(strZoneID);
            userInfo.setServerName(strZoneName);
            // Online time is in whole seconds, so 12345678 ms becomes 12345.
            userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
            userInfo.setRoleId(strRoleID);
            userInfo.setRoleName(strRoleName);
            userInfo.setRoleLevel(level);
            userInfo.setRoleVip(vip);

            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HuoUnionUser.getInstance().submitRoleEvent(userInfo);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the single callback through which every SDK result reaches the host.
        HuoUnionHelper.getInstance().init(ActivityManager.getActivity(),
                new IHuoUnionSDKCallback() {

                    @Override
                    public void onInitResult(int code, String message) {
                        Log.i("MainAgent", "onInitResult code is " + code + " msg is " + message);
                    if(code==1){
                        Log.i("MainAgent","初始化成功");
                    }
                    }
                    @Override
                    public void onLoginSuccess(UserToken token) {
                        Log.i("MainAgent", "登录成功");
                        try {
                            // The host receives login as the JSON {"token": ..., "mem_id": ...}.
                            // If building it fails, no login event is fired, but the float button
                            // is still shown.
                            JSONObject json = new JSONObject();
                            json.put("token",token.cp_user_token);
                            json.put("mem_id",token.cp_mem_id);
                            triggerLoginEvent(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //登陆成功，显示浮点
                        HuoUnionUser.getInstance().showFloatButton();
                    }
                    @Override
                    public void onLoginFail(int code ,String message) {
                        Log.i("MainAgent", "onLoginResult code is " + code + " msg is " + message);
                    }
                    @Override
                    public void onPaySuccess() {
                    }

                    @Override
                    public void onPayFail(int code, String msg) {
                    }

                    @Override
                    public void onExitGameResult(int code) {
                        Log.i("MainAgent","onExistResult is "+code);
                        // Code -1 hands exit to the host through triggerExitEvent. Code 0 leaves
                        // the game running. Code 1 finishes the activity and ends the process at
                        // once. Other codes do nothing.
                        switch (code) {
                            case -1:
                                triggerExitEvent();
                                break;

                            case 0://取消退出
                                break;

                            case 1:
                                ActivityManager.getActivity().finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                                break;
                        }

                    }

                    @Override
                    public void onLogoutFinished(int enable) {
                        Log.i("MainAgent", "登出成功");
                        // The host is told of logout first, and then the float button shown at
                        // login is hidden.
                        triggerLogoutEvent();
                    //登出成功，关闭悬浮球
                    HuoUnionUser.getInstance().hideFloatButton();

                    }

                    @Override
                    public void submitRoleEventResult(int code, String msg) {
                        Log.i("MainAgent", "submitRoleEventResult code=" + code + "  msg=" + msg);
                    }

                }, true);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls the superclass first and then the SDK. The forwarders below call the SDK first and
        // then the superclass.
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        HuoUnionHelper.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the activity directly. The SDK exit flow runs
        // instead, and its outcome arrives in onExitGameResult.
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    public void onExit() {
        // Host exit requests may come from a non-UI thread, so they are posted to the UI thread,
        // unlike onBackPressed, which already runs there.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HuoUnionHelper.getInstance().exitGame();
            }
        });
    }
}
