/*
 * Runs a four-page setup guide that also shows a terms notice. onFinishInflate binds the logo, the
 * go button, the terms texts and the four guide pages. It then checks one radio button on each
 * choice page to match the stored drawer settings, and makes the words "Terms" and "Privacy" in
 * the detail text into coloured, underlined span ranges. Last, it gives every button, toast image
 * and selection row its own listener object, each built with this view. The package-private fields
 * (guides, radios, drawer strings, sliding menu, hidden view) are visible to those same-package
 * listeners. Every view field stays null until inflation finishes, and slidingMenu stays null
 * until setSlidingMenu is called.
 */
package com.welrovan.folder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.search.view.RippleView;
import com.welrovan.ol.R;
import com.welrovan.sidebar.util.SidebarUtil;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.slidingmenu.lib.SlidingMenu;

public class LauncherLoadingTermsView extends RelativeLayout {
    /**
     * Copied once from AppSettings during onFinishInflate and compared with "Circle", "Dark" and
     * "Horizontal" to pick the initial radio on pages four, three and two; later setting changes
     * are not reread here.
     */
    String drawerAnimation;
    String drawerColor;
    String drawerStyle;
    private View firstBottom;
    private View firstGuideContainer;
    View firstGuide;
    private Button firstJumpButton;
    private Button firstNextButton;
    private LinearLayout fourthLeftSelect;
    RadioButton fourthLeftRadio;
    private LinearLayout fourthRightSelect;
    RadioButton fourthRightRadio;
    private View fourthBottom;
    View fourthGuide;
    private Button fourthNextButton;
    private Button fourthLastButton;
    /**
     * Holds only the most recent view passed to hideView; a second call replaces the reference.
     */
    View hiddenView;
    private LinearLayout thirdLeftSelect;
    RadioButton thirdLeftRadio;
    private LinearLayout thirdRightSelect;
    RadioButton thirdRightRadio;
    private View thirdBottom;
    View thirdGuide;
    private Button thirdNextButton;
    private Button thirdLastButton;
    private LinearLayout secondLeftSelect;
    RadioButton secondLeftRadio;
    private LinearLayout secondRightSelect;
    RadioButton secondRightRadio;
    private View secondBottom;
    View secondGuide;
    private Button secondNextButton;
    private Button secondLastButton;
    private ImageView animationToast;
    private ImageView colorToast;
    private ImageView styleToast;
    private RippleView goButton;
    private TextView detailView;
    private View logo;
    /**
     * Only assigned through setSlidingMenu; nothing in this class reads it, so it is kept for the
     * listeners.
     */
    SlidingMenu slidingMenu;
    private TextView summaryView;
    private TextView titleView;

    /**
     * Only the XML-inflation constructor exists, so this view must be created from a layout, and
     * its child views are looked up in onFinishInflate rather than here.
     */
    public LauncherLoadingTermsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Keeps the view so it can be referenced later. The view also stops taking layout space.
     */
    public final void hideView(View view) {
        this.hiddenView = view;
        view.setVisibility(View.GONE);
    }

    public final void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    @Override
    protected void onAttachedToWindow() {
        // Adds no behaviour beyond the superclass.
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Top-level views are looked up from this layout; the per-page children below are looked
        // up inside their own guide view, so those ids only need to be unique within each page.
        this.logo = findViewById(R.id.terms_logo);
        this.goButton = (RippleView) findViewById(R.id.terms_go);
        // The go button is drawn at 90% of its laid-out size in both axes; the scale is set once
        // and not changed again in this class.
        this.goButton.setScaleX(0.9f);
        this.goButton.setScaleY(0.9f);
        this.titleView = (TextView) findViewById(R.id.terms_title);
        this.detailView = (TextView) findViewById(R.id.terms_detail);
        this.summaryView = (TextView) findViewById(R.id.terms_summary);
        this.firstGuideContainer = findViewById(R.id.first_guide);
        this.firstGuide = findViewById(R.id.the_first_guide);
        this.secondGuide = findViewById(R.id.the_second_guide);
        this.thirdGuide = findViewById(R.id.the_third_guide);
        this.fourthGuide = findViewById(R.id.the_fourth_guide);
        // The guide views must already be bound, because every page child is searched for inside
        // its page and a missing page would throw here.
        this.fourthLeftSelect = (LinearLayout) this.fourthGuide.findViewById(R.id.fourth_left_select);
        this.fourthRightSelect = (LinearLayout) this.fourthGuide.findViewById(R.id.fourth_right_select);
        this.thirdLeftSelect = (LinearLayout) this.thirdGuide.findViewById(R.id.third_left_select);
        this.thirdRightSelect = (LinearLayout) this.thirdGuide.findViewById(R.id.third_right_select);
        this.secondLeftSelect = (LinearLayout) this.secondGuide.findViewById(R.id.second_left_select);
        this.secondRightSelect = (LinearLayout) this.secondGuide.findViewById(R.id.second_right_select);
        this.firstBottom = this.firstGuide.findViewById(R.id.first_bottom);
        this.secondBottom = this.secondGuide.findViewById(R.id.second_bottom);
        this.thirdBottom = this.thirdGuide.findViewById(R.id.third_bottom);
        this.fourthBottom = this.fourthGuide.findViewById(R.id.fourth_bottom);
        // Each toast image belongs to one choice page: style to page two, colour to page three and
        // animation to page four.
        this.styleToast = (ImageView) this.secondGuide.findViewById(R.id.drawer_style_toast);
        this.colorToast = (ImageView) this.thirdGuide.findViewById(R.id.drawer_color_toast);
        this.animationToast = (ImageView) this.fourthGuide.findViewById(R.id.drawer_animation_toast);
        // With the sidebar disabled, each page's bottom strip stays visible but is given zero
        // height. setLayoutParams is called again after the height is changed so the view requests
        // a new layout; changing the params object alone would not.
        if (!SidebarUtil.isEnabled(getContext())) {
            ViewGroup.LayoutParams layoutParams = this.firstBottom.getLayoutParams();
            layoutParams.height = 0;
            this.firstBottom.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.secondBottom.getLayoutParams();
            layoutParams2.height = 0;
            this.secondBottom.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = this.thirdBottom.getLayoutParams();
            layoutParams3.height = 0;
            this.thirdBottom.setLayoutParams(layoutParams3);
            ViewGroup.LayoutParams layoutParams4 = this.fourthBottom.getLayoutParams();
            layoutParams4.height = 0;
            this.fourthBottom.setLayoutParams(layoutParams4);
        }
        this.firstJumpButton = (Button) this.firstGuide.findViewById(R.id.the_first_jump);
        this.firstNextButton = (Button) this.firstGuide.findViewById(R.id.the_first_next);
        this.secondLastButton = (Button) this.secondGuide.findViewById(R.id.the_second_last);
        this.secondNextButton = (Button) this.secondGuide.findViewById(R.id.the_second_next);
        this.thirdLastButton = (Button) this.thirdGuide.findViewById(R.id.the_third_last);
        this.thirdNextButton = (Button) this.thirdGuide.findViewById(R.id.the_third_next);
        this.fourthLastButton = (Button) this.fourthGuide.findViewById(R.id.the_fourth_last);
        this.fourthNextButton = (Button) this.fourthGuide.findViewById(R.id.the_fourth_next);
        this.secondLeftRadio = (RadioButton) this.secondGuide.findViewById(R.id.second_left);
        this.secondRightRadio = (RadioButton) this.secondGuide.findViewById(R.id.second_right);
        this.thirdLeftRadio = (RadioButton) this.thirdGuide.findViewById(R.id.third_left);
        this.thirdRightRadio = (RadioButton) this.thirdGuide.findViewById(R.id.third_right);
        this.fourthLeftRadio = (RadioButton) this.fourthGuide.findViewById(R.id.fourth_left);
        this.fourthRightRadio = (RadioButton) this.fourthGuide.findViewById(R.id.fourth_right);
        this.drawerStyle = AppSettings.getDrawerStyle(getContext());
        this.drawerColor = AppSettings.getDrawerColor(getContext());
        this.drawerAnimation = AppSettings.getDrawerAnimation(getContext());
        // TextUtils.equals accepts null, so an unset style falls into the else branch. For
        // example, null or "Vertical" checks the left radio and only "Horizontal" checks the right
        // one.
        if (TextUtils.equals(this.drawerStyle, "Horizontal")) {
            // Both radios are set explicitly, so exactly one per page ends up checked whatever the
            // layout declared.
            this.secondRightRadio.setChecked(true);
            this.secondLeftRadio.setChecked(false);
        } else {
            this.secondRightRadio.setChecked(false);
            this.secondLeftRadio.setChecked(true);
        }
        // On page three the right radio stands for "Dark"; any other value, including null, checks
        // the left one.
        if (TextUtils.equals(this.drawerColor, "Dark")) {
            this.thirdRightRadio.setChecked(true);
            this.thirdLeftRadio.setChecked(false);
        } else {
            this.thirdLeftRadio.setChecked(true);
            this.thirdRightRadio.setChecked(false);
        }
        // On page four the right radio stands for "Circle"; anything else checks the left one.
        if (TextUtils.equals(this.drawerAnimation, "Circle")) {
            this.fourthRightRadio.setChecked(true);
            this.fourthLeftRadio.setChecked(false);
        } else {
            this.fourthRightRadio.setChecked(false);
            this.fourthLeftRadio.setChecked(true);
        }
        this.goButton.setOnRippleCompleteListener(new GoRippleListener(this));
        // The resource text must contain "Terms" and "Privacy". indexOf finds the first
        // occurrence, and a missing word gives -1, which setSpan rejects with an exception. For
        // example, in "Read Terms and Privacy" the Terms span covers 5 to 10 and the Privacy span
        // covers 15 to 22.
        String string = getContext().getResources().getString(R.string.native_show);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int indexOf = string.indexOf("Terms");
        // Text inserted at either edge does not join the span.
        spannableStringBuilder.setSpan(new TermsSpanListener(this), indexOf, "Terms".length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour and underline spans cover the same range as the listener span, so the
        // tappable word is also the one that looks different.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-2130706433), indexOf, "Terms".length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), indexOf, "Terms".length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int indexOf2 = string.indexOf("Privacy");
        spannableStringBuilder.setSpan(new PrivacySpanListener(this), indexOf2, "Privacy".length() + indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-2130706433), indexOf2, "Privacy".length() + indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), indexOf2, "Privacy".length() + indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView pass taps to clickable spans in its text; without
        // it, tapping the span ranges has no effect.
        this.detailView.setMovementMethod(LinkMovementMethod.getInstance());
        this.detailView.setText(spannableStringBuilder);
        // Page one has "jump" and "next"; pages two to four have "last" and "next". Each listener
        // receives this view to move between the pages.
        this.firstJumpButton.setOnClickListener(new FirstJumpListener(this));
        this.firstNextButton.setOnClickListener(new FirstNextListener(this));
        this.secondLastButton.setOnClickListener(new SecondLastListener(this));
        this.secondNextButton.setOnClickListener(new SecondNextListener(this));
        this.thirdLastButton.setOnClickListener(new ThirdLastListener(this));
        this.thirdNextButton.setOnClickListener(new ThirdNextListener(this));
        this.fourthLastButton.setOnClickListener(new FourthLastListener(this));
        this.fourthNextButton.setOnClickListener(new FourthNextListener(this));
        // The toast images take taps of their own, separate from the radio rows.
        this.styleToast.setOnClickListener(new StyleToastListener(this));
        this.colorToast.setOnClickListener(new ColorToastListener(this));
        this.animationToast.setOnClickListener(new AnimationToastListener(this));
        // The whole row layout takes the click rather than only its radio button, so a tap
        // anywhere on the row is handled by that row's listener.
        this.fourthLeftSelect.setOnClickListener(new FourthLeftListener(this));
        this.fourthRightSelect.setOnClickListener(new FourthRightListener(this));
        this.thirdLeftSelect.setOnClickListener(new ThirdLeftListener(this));
        this.thirdRightSelect.setOnClickListener(new ThirdRightListener(this));
        this.secondLeftSelect.setOnClickListener(new SecondLeftListener(this));
        this.secondRightSelect.setOnClickListener(new SecondRightListener(this));
    }
}
