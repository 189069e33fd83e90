/*
 * Registers itself on the root view's layout observer as soon as it is constructed. On each global
 * layout it compares the window's visible frame with the root view's height. All listeners are
 * called once for each change between open and closed. A boolean remembers the last state, so
 * repeated layouts in the same state call no one.
 */
package com.selravex.quickb2b.helper.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes, from the height of the root view's
 * visible frame.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners can be added but not removed, and they are called in the order they were added.
     */
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Height of the root view that the window's visible frame does not cover, such as space
        // taken by the keyboard.
        int heightDiff = rootView.getRootView().getHeight() - visible.height();
        // 100 dp in pixels. At density 2.0 that is 200 px, so a 700 px difference counts as open
        // and a 50 px one as closed.
        int threshold = (int) (100 * rootView.getResources().getDisplayMetrics().density);
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
