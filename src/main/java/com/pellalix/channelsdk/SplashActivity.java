/*
 * Gate screen that shows a privacy consent dialog the first time the app starts and opens the
 * player activity only after consent. Acceptance is stored in SharedPreferences, so later launches
 * go straight to the player. Declining ends the process. The dialog text has clickable agreement
 * and policy titles, each of which opens a web page in GameWebActivity.
 */
package com.pellalix.channelsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pellalix.channelsdk.ui.GameWebActivity;
import com.pellalix.channelsdk.ui.QMUITouchableSpan;
import com.pellalix.channelsdk.ui.UserAgreementDialog;
import com.pellalix.channelsdk.util.ResourceUtils;
import com.pellalix.unity.NirvanaPlayerActivity;

public class SplashActivity extends Activity {

    /**
     * Puts a clickable span on every occurrence of each of the two bracketed titles. Colours are
     * looked up by resource name at build time.
     */
    private SpannableString generateSp(String text) {
        SpannableString sp = new SpannableString(text);
        String tmp = "《用户协议》";
        int start = 0;
        while (true) {
            int index = text.indexOf(tmp, start);
            if (index > -1) {
                // Moving start past the match means each occurrence is handled once and the loop
                // ends. A title at index 40, which is 6 characters long, gets a span from 40 to
                // 46.
                start = index + tmp.length();
                sp.setSpan(new QMUITouchableSpan(getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")), getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")), getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_white")), getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue"))) {
                    @Override
                    public void onSpanClick(View widget) {
                        // The target page is passed through a static field that is set just before
                        // the web activity starts.
                        GameWebActivity.sUrl = "https://game-portal.example/yszc/20.html";
                        startActivity(new Intent(SplashActivity.this, GameWebActivity.class));
                    }

                }, index, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        tmp = "《隐私政策》";
        start = 0;
        while (true) {
            int index = text.indexOf(tmp, start);
            if (index > -1) {
                start = index + tmp.length();
                sp.setSpan(new QMUITouchableSpan(getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")), getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")), getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_white")), getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_white"))) {
                    @Override
                    public void onSpanClick(View widget) {
                        GameWebActivity.sUrl = "https://game-portal.example/yszc/19.html";
                        startActivity(new Intent(SplashActivity.this, GameWebActivity.class));
                    }


                }, index, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        return sp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content is set, so this comes right
        // after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //This will hide the notification bar at the top
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The preference file and its boolean key share one name. The key is missing until the
        // user agrees, and the default false shows the dialog.
        final SharedPreferences preferences = getSharedPreferences("yyUserAgreementResult", Context.MODE_PRIVATE);
        if (preferences.getBoolean("yyUserAgreementResult", false)) {
            startMain();
            return;
        }
        final UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this);
        userAgreementDialog.setTip("用户隐私政策提示");
        userAgreementDialog.setTipContent(generateSp("为了更好地为您提供与游戏相关的服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可以通过阅读《用户协议》和《隐私政策》了解我们收集、使用、存储、分享个人信息的情况，以及对您个人隐私的保护措施。\n如您同意，请点击下方按钮【同意并继续】接受我们的服务。"));
        userAgreementDialog.setLeftButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAgreementDialog.dismiss();
                finish();
                // Declining finishes the activity and also ends the process, so the player
                // activity never starts.
                System.exit(0);
            }
        });
        userAgreementDialog.setRightButton("同意并继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAgreementDialog.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("yyUserAgreementResult", true);
                // apply writes in the background, so startMain does not wait for the write to
                // finish.
                editor.apply();
                startMain();
            }
        });
        userAgreementDialog.show();
    }

    public void startMain() {
        startActivity(new Intent(this, NirvanaPlayerActivity.class));
        // Finishing here keeps the splash screen off the back stack, so Back from the player does
        // not return to it.
        finish();
    }
}
