// Stand-in for org.myklos.library.TouchListView (a drag-to-reorder ListView library, not on Maven
// Central): only the members the app calls. A row is dragged by its grabber view, named in the
// layout by the `grabber` attribute; on release the DropListener gets the old and new positions.
package org.myklos.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TouchListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int grabberId;
    private int dragFrom = INVALID_POSITION;
    private View dragView;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("grabber".equals(attrs.getAttributeName(i)))
                grabberId = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && grabberId != 0) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            View grabber = row == null ? null : row.findViewById(grabberId);
            if (grabber != null && ev.getX() >= row.getLeft() + grabber.getLeft()
                    && ev.getX() < row.getLeft() + grabber.getRight()) {
                dragFrom = position;
                dragView = row;
                dragView.setAlpha(0.5f);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION)
            return super.onTouchEvent(ev);
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Scrolls while the finger stays near the top or bottom edge.
                int edge = getHeight() / 8;
                if (y < edge)
                    smoothScrollBy(-edge, 50);
                else if (y > getHeight() - edge)
                    smoothScrollBy(edge, 50);
                break;
            case MotionEvent.ACTION_UP:
                int to = pointToPosition((int) ev.getX(), y);
                if (to == INVALID_POSITION)
                    to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                endDrag();
                if (dropListener != null && to != INVALID_POSITION && to != dragFrom)
                    dropListener.drop(dragFrom, to);
                dragFrom = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                dragFrom = INVALID_POSITION;
                break;
        }
        return true;
    }

    private void endDrag() {
        if (dragView != null)
            dragView.setAlpha(1f);
        dragView = null;
    }
}
