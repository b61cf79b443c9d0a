package com.ol.launcher.locker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

/**
 * Sets the unlock pattern: the user draws it (four dots or more), then draws it again to confirm.
 * The confirmed pattern is stored and the screen returns RESULT_OK.
 */
public class ChooseLockPattern extends Activity implements PatternView.OnPatternListener {
    static final int MIN_CELLS = 4;

    private PatternView patternView;
    private TextView message;
    private String firstPattern;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new android.content.Intent(activity, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern_activity);
        message = (TextView) findViewById(R.id.lock_pattern_message);
        message.setText(R.string.lock_pattern_draw);
        patternView = (PatternView) findViewById(R.id.lock_pattern_view);
        patternView.setOnPatternListener(this);
        findViewById(R.id.lock_pattern_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onPatternDetected(String pattern) {
        if (firstPattern == null) {
            if (pattern.length() < MIN_CELLS) {
                message.setText(R.string.lock_pattern_too_short);
                patternView.setWrong(true);
                return;
            }
            firstPattern = pattern;
            message.setText(R.string.lock_pattern_confirm);
            patternView.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            SettingsProvider.AppSettings.setHideAppsPattern(this, pattern);
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            message.setText(R.string.lock_pattern_mismatch);
            patternView.setWrong(true);
        }
    }
}
