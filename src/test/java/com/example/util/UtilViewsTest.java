/*
 * Tests two view helpers. ItemOffsetDecoration must give each RecyclerView item the same offset on
 * all four sides, whether built from a pixel count or from a dimension resource. TouchyWebView
 * must ask its parent not to intercept touches once one begins.
 */
package com.example.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void itemOffsetDecorationSpacesEveryItemOnAllSides() {
        // A platform dimension, so the resource constructor has a known pixel value to match.
        int dimension = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        ItemOffsetDecoration[] decorations = {new ItemOffsetDecoration(7), new ItemOffsetDecoration(context, android.R.dimen.app_icon_size)};
        // Expected offsets, index for index with decorations: 7 pixels for the count, the resolved
        // size for the resource.
        int[] offsets = {7, dimension};
        for (int i = 0; i < decorations.length; i++) {
            RecyclerView list = new RecyclerView(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            list.setLayoutManager(layoutManager);
            list.addItemDecoration(decorations[i]);
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    // Two items, so the second one, checked below, shows the offsets also apply
                    // past the first item.
                    return 2;
                }
            });
            // An exact 400 by 400 measure and layout make the list create and place its children
            // without a window.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 400);

            // The layout manager reports the insets the decoration gave this child; all four must
            // equal the expected offset.
            View item = list.getChildAt(1);
            assertEquals(offsets[i], layoutManager.getLeftDecorationWidth(item));
            assertEquals(offsets[i], layoutManager.getTopDecorationHeight(item));
            assertEquals(offsets[i], layoutManager.getRightDecorationWidth(item));
            assertEquals(offsets[i], layoutManager.getBottomDecorationHeight(item));
        }
    }

    @Test
    public void touchyWebViewKeepsItsTouchesFromItsParent() {
        final boolean[] disallowed = {false};
        // The override records what the child asks for; the web view reaches it through its
        // parent.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                disallowed[0] = disallowIntercept;
                super.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        };
        TouchyWebView web = new TouchyWebView(context);
        parent.addView(web);

        // A single ACTION_DOWN is enough: the flag must be true straight after dispatch.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));

        assertTrue(disallowed[0]);
    }
}
