/*
 * Keeps the fast scroller's selected range in step with the visible part of a RecyclerView list.
 * On each scroll that is not a fling, it takes the titles of the first and last visible
 * BubbleTextView children. It turns them into section names through the owner's sectionIndexer or,
 * when there is none, through LabelResolver, and passes both names to fastScroller.selectRange.
 */
package com.welrovan.folder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

final class FastScrollListener extends RecyclerView.OnScrollListener {
        final HomeScreenView owner;
        FastScrollListener(HomeScreenView HomeScreenView) {
            owner = HomeScreenView;
        }
        
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Does nothing unless the owner's list has children and a fast scroller, and it skips
            // flings, so the range updates only on slower scrolls.
            if (owner.recyclerView != null && owner.recyclerView.getChildCount() > 0
                    && owner.fastScroller != null) {
                boolean flipinging = owner.recyclerView.isFlinging();
                if (!flipinging) {
                    try {
                        // 标题
                        View first = recyclerView.getChildAt(0);
                        // A first child whose bottom edge lies above 20 px counts as scrolled
                        // away, so the child at index columnCount is used instead; past the last
                        // child getChildAt gives null, and the title becomes "".
                        if (first.getY() + first.getMeasuredHeight() < 20) {
                            first = recyclerView.getChildAt(owner.columnCount);
                        }
                        String firstStr = first instanceof BubbleTextView ? (String) ((AppItemTag) ((BubbleTextView) first).getTag()).title : "";
                        // 末尾
                        View second = recyclerView.getChildAt(recyclerView
                                .getChildCount() - 1);
                        String SecondStr = second instanceof BubbleTextView ? (String) ((AppItemTag) ((BubbleTextView) second).getTag()).title : "";
                        if (owner.sectionIndexer != null) {
                            firstStr = owner.sectionIndexer.getSectionName(firstStr);
                            SecondStr = owner.sectionIndexer
                                    .getSectionName(SecondStr);
                        }
                        else {
                            firstStr = com.ol.launcher.util.LabelResolver.getInstance().getSectionName(firstStr);
                            SecondStr = com.ol.launcher.util.LabelResolver.getInstance().getSectionName(SecondStr);
                            // The "a" fallbacks apply only in the LabelResolver branch. An empty
                            // first section becomes "a", and so does one whose first char is not
                            // below the last one's; for example, "M" and "C" give the range "a" to
                            // "C".
                            if (TextUtils.isEmpty(firstStr)) {
                                firstStr = "a";
                            }                               
                            else if(!TextUtils.isEmpty(SecondStr)){
                                if(firstStr.charAt(0) >= SecondStr.charAt(0)){
                                    firstStr = "a";
                                }
                            }
                        }
                        owner.fastScroller.selectRange(firstStr,SecondStr, false);
                         
                    } catch (Exception e) {
                        // Any exception, such as a failed cast of a tag or title, is logged, and
                        // this scroll update is skipped.
                        e.printStackTrace();
                    }

                }
            }
        }

    }
