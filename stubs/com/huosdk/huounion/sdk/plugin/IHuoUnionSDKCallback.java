/*
 * Stand-in for the HuoUnion SDK (not rebuilt here): the callbacks through which the SDK answers.
 */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    void onInitResult(int code, String message);

    void onLoginSuccess(UserToken token);

    void onLoginFail(int code, String message);

    void onPaySuccess();

    void onPayFail(int code, String msg);

    void onExitGameResult(int code);

    void onLogoutFinished(int enable);

    void submitRoleEventResult(int code, String msg);
}
