/*
 * FrameLayout whose reported margins can only grow: each read of its layout params raises the top
 * and bottom margins back to the largest values seen so far.
 */
package com.ol.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SettingContentView extends FrameLayout {
    public SettingContentView(Context context) {
        super(context);
    }
    public SettingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SettingContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Largest margins seen so far; margins are never allowed to shrink below them
    int savedTopMargin = 0;
    int savedBottomMargin = 0;
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.LayoutParams lp = super.getLayoutParams();
        // The params object is changed in place, so any holder of it, the parent's layout pass
        // included, sees the raised value. Example: a top margin of 72 is read once and later set
        // to 0; the next read restores 72. Params without margins pass through unchanged.
        if (lp instanceof MarginLayoutParams){
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            if(mlp.topMargin < savedTopMargin){
                mlp.topMargin = savedTopMargin;
            }else{
                savedTopMargin = mlp.topMargin;
            }
            if(mlp.bottomMargin < savedBottomMargin){
                mlp.bottomMargin = savedBottomMargin;
            }else{
                savedBottomMargin = mlp.bottomMargin;
            }
        }
        return super.getLayoutParams();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
