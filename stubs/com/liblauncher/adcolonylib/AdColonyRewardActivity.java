package com.liblauncher.adcolonylib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the rewarded-video library's player (outside code, replaced here). It holds no
 * videos, so it says so and closes: no video is watched and nothing is rewarded.
 */
public class AdColonyRewardActivity extends Activity {
    public static void start(Context context, String appId, String zoneId, String rewardKey) {
        Intent intent = new Intent(context, AdColonyRewardActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("zone_id", zoneId);
        intent.putExtra("reward_key", rewardKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "No video available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
