package com.ol.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

/**
 * Asks for the stored unlock pattern. A match returns RESULT_OK; a wrong pattern is shown in red
 * and may be drawn again; cancel returns RESULT_CANCELED.
 */
public class UnlockPatternActivity extends Activity implements PatternView.OnPatternListener {
    static final String EXTRA_TITLE = "extra_unlock_title";
    static final String EXTRA_MESSAGE = "extra_unlock_message";

    private PatternView patternView;
    private TextView message;

    /** Opens the check for a result; title and message replace the default texts when given. */
    public static void start(Activity activity, int requestCode, String title, String message) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern_activity);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String text = getIntent().getStringExtra(EXTRA_MESSAGE);
        message = (TextView) findViewById(R.id.lock_pattern_message);
        message.setText(TextUtils.isEmpty(text) ? getString(R.string.lock_pattern_unlock) : text);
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
        if (pattern.equals(SettingsProvider.getPassword(this))) {
            setResult(RESULT_OK);
            finish();
        } else {
            message.setText(R.string.lock_pattern_wrong);
            patternView.setWrong(true);
        }
    }
}
