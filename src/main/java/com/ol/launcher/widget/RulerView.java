/*
 * Vertical index strip for jumping through a list by letter. It draws an alphabet chosen by
 * locale, optionally headed by a history icon, and reports the slot under the finger to a
 * RulerListener. Letters spread out to fill the height when they fit and scroll with the drag when
 * they do not; setLetters and onSizeChanged share that spacing rule. selectRange marks a span that
 * is drawn at full alpha, and on release or cancel the listener receives the cancel string instead
 * of a letter.
 */
package com.ol.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

import java.util.Locale;

public class RulerView extends View {
    /**
     * Passed to onLetterSelected to signal that no letter is selected any more.
     */
    private static final String RULER_CANCEL_STRING = "cancel_ruler";
    private Bitmap historyIcon;

    private Paint paint;

    private float scrollOffset = 0.f;

    private float touchPosition = 0.f;
    private float downY = 0.f;
    private float lastY = 0.f;

    private RulerListener listener;

    private float fontSize;
    private String letters;
    private float viewHeight;
    /**
     * Total drawn height of all slots; once spacing is applied it equals viewHeight, so the strip
     * scrolls only when letters overflow.
     */
    private float contentLength;
    private float itemSpacing = 0.f;
    private PorterDuffColorFilter pressedFilter;
    int baseColor = 0;
    private PorterDuffColorFilter normalFilter;
    /**
     * Inclusive highlighted slot range; -1 for both means nothing is highlighted.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    int highlightColor = 0;

    /**
     * Static, so it applies to every ruler: when true, a touch-driven selectRange highlights only
     * the start slot.
     */
    public static boolean snapEnabled = true;

    public RulerView(Context context) {
        super(context);
        initResources(context);
        initLetters();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
        initLetters();
    }

    private final void initResources(Context context) {
        historyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);

        paint = new Paint();
        paint.setAntiAlias(true);
        highlightColor = context.getResources().getColor(R.color.color_ruler);
        baseColor = AppSettings.getRulerColor(context);

        // A black color resource counts as unset and is replaced with the user's ruler color.
        if (highlightColor == Color.BLACK) {
            highlightColor = baseColor;
        }
        // The history icon is tinted with SRC_IN: the primary color when highlighted, otherwise
        // the ruler color at alpha 100, matching the dimmed letters.
        pressedFilter = new PorterDuffColorFilter(
                getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        normalFilter = new PorterDuffColorFilter(
                Color.argb(100, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor)), PorterDuff.Mode.SRC_IN);

        paint.setColor(baseColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAlpha(100);
    }

    private void initLetters() {
        String currentLang = Locale.getDefault().getLanguage();
        // The alphabet follows the device language at construction, and "@" and "#" always lead
        // it.
        if (currentLang.equals(Locale.KOREA.getLanguage())) {
            letters = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (currentLang.equals("ru")) {
            letters = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }

        fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        // This first length has no spacing; the size pass recomputes it once the height is known.
        contentLength = letters.length() * fontSize;
        paint.setTextSize(fontSize);
    }

    public final void setOnRulerListener(RulerListener l) {
        listener = l;
    }

    public final void setLetters(String l) {
        letters = l;
        paint.setAlpha(100);
        startIndex = -1;
        endIndex = -1;

        // With history on, every letter sits one slot lower, and both selectRange and the touch
        // mapping use these shifted indices.
        StringBuilder sb = new StringBuilder();

        // "1" marks the recent-history icon slot at the top of the ruler
        if (AppSettings.isRulerHistoryEnabled(getContext())) {
            sb.append("1");
        }

        StringBuilder myLetters = sb.append(letters);
        letters = new String(myLetters);

        // Before layout the height is 0, so viewHeight goes negative and spacing stays 0 until
        // onSizeChanged recomputes it. Example: 28 slots of 16 px in 560 px give 448 px of
        // content, 112 / 28 = 4 px extra each, so a 20 px pitch.
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentLength = letters.length() * fontSize;
        if (contentLength < viewHeight && letters.length() > 0) {
            itemSpacing = (viewHeight - contentLength) / letters.length();
            contentLength = viewHeight;
        } else {
            itemSpacing = 0.0f;
        }
        invalidate();
    }

    public final void selectRange(String start, String end, boolean touch) {
        // Lookups are upper-cased, so a lower-case letter still matches. An unknown letter maps to
        // slot 0, and a start after the end restarts the span at 0. A redraw happens only when the
        // raw indices differ from the stored ones.
        int tempStart = letters.indexOf(start.toUpperCase());
        int tempEnd = letters.indexOf(end.toUpperCase());

        if (tempStart != startIndex || tempEnd != endIndex) {
            startIndex = tempStart == -1 ? 0 : tempStart;
            endIndex = tempEnd == -1 ? 0 : tempEnd;

            if (startIndex > endIndex) {
                startIndex = 0;
            }
            if (snapEnabled && touch) {
                endIndex = startIndex;
            }
            invalidate();
        }
    }

    public final int[] getSize() {
        return new int[]{this.getWidth(), (int) touchPosition};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = (float) (getWidth() / 2);

        float top = (float) getPaddingTop();
        float right = (float) getWidth();
        float bottom = (float) (this.getHeight() - getPaddingBottom());
        canvas.save();
        canvas.clipRect(0, top, right, bottom);
        canvas.translate(0, scrollOffset);
        float x = (float) this.getWidth();
        float y = (float) this.getPaddingTop();

        // ascent is negative, so the first baseline sits one ascent below the top padding, and the
        // icon is centered on that baseline.
        float offsetY = y + (-paint.ascent());
        float historyOffsetX = ((int) x - historyIcon.getWidth()) / 2;
        for (int index = 0; index < letters.length(); ++index) {
            String c = letters.substring(index, index + 1);

            if (TextUtils.equals(c, "1")) {
                if (index >= startIndex && index <= endIndex) {
                    paint.setColorFilter(pressedFilter);
                    paint.setAlpha(255);
                    canvas.drawBitmap(historyIcon, historyOffsetX, offsetY - historyIcon.getHeight() / 2, paint);
                    // Color, alpha and filter are restored after a highlighted slot so the slots
                    // after it draw dimmed.
                    paint.setColor(baseColor);
                    paint.setAlpha(100);
                    paint.setColorFilter(null);
                } else {
                    paint.setColorFilter(normalFilter);
                    canvas.drawBitmap(historyIcon, historyOffsetX, offsetY - historyIcon.getHeight() / 2, paint);
                    paint.setColorFilter(null);
                }

                // The history slot advances by fontSize like the letters, keeping the pitch uniform.
                offsetY += itemSpacing + fontSize;
            } else {

                if (index >= startIndex && index <= endIndex) {
                    paint.setColor(highlightColor);
                    paint.setAlpha(255);
                    canvas.drawText(c, centerX, offsetY, paint);
                    paint.setColor(baseColor);
                    paint.setAlpha(100);
                } else {
                    canvas.drawText(c, centerX, offsetY, paint);
                }
                offsetY += itemSpacing + fontSize;
            }
        }

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same spacing rule as setLetters, now with the real height.
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentLength = letters.length() * fontSize;
        if (contentLength < viewHeight && letters.length() > 0) {
            itemSpacing = (viewHeight - contentLength) / letters.length();
            contentLength = viewHeight;
        } else {
            itemSpacing = 0.0f;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler ignores the touch but still consumes it.
        if (this.isEnabled()) {
            this.invalidate();
            float y;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    lastY = event.getY();
                    this.setPressed(true);
                    // A ruler that has faded to invisible becomes opaque when touched.
                    if (this.getAlpha() == 0.0f) {
                        this.setAlpha(1f);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastY = event.getY();
                    this.setPressed(true);
                    break;
                // Release and cancel return before the slot lookup, so no letter is reported for
                // the final position.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.setPressed(false);
                    if (listener != null) {
                        listener.onRulerReleased();
                        listener.onLetterSelected(RULER_CANCEL_STRING);
                    }
                    return true;
                // Any other action, including secondary-pointer actions because getAction is not
                // masked, resets the drag and reports cancel.
                default:
                    downY = 0.0f;
                    lastY = 0.0f;
                    this.setPressed(false);
                    if (listener != null) {
                        listener.onLetterSelected(RULER_CANCEL_STRING);
                    }
                    return true;
            }

            y = lastY - downY;
            // The drag distance since ACTION_DOWN moves the content, clamped between viewHeight -
            // contentLength and 0; when the letters fit, that range is just 0 and nothing scrolls.
            scrollOffset -= y;

            if (scrollOffset > 0) {
                scrollOffset = 0;
            } else if (scrollOffset < viewHeight - contentLength) {
                scrollOffset = viewHeight - contentLength;
            }

            // The finger is clamped to the visible band, then shifted into content coordinates by
            // the scroll. Example: paddingTop 5, y 105, no scroll and a 20 px pitch give slot 5.
            touchPosition = event.getY() - getPaddingTop();
            if (touchPosition <= 0) {
                touchPosition = 0;
            } else if (touchPosition >= viewHeight) {
                touchPosition = viewHeight;
            }
            touchPosition -= scrollOffset;

            int letterIndex = (int) (touchPosition / (fontSize + itemSpacing));

            if (letterIndex < 0) {
                letterIndex = 0;
            } else if (letterIndex >= letters.length()) {
                letterIndex = letters.length() - 1;
            }

            // The index is already clamped, so this test only catches an empty letter string,
            // which reports "".
            if (listener != null) {
                listener.onLetterSelected(letterIndex >= 0 && letterIndex + 1 <= letters.length() ?
                        letters.substring(letterIndex, letterIndex + 1) : "");
            }
        }
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }
}
