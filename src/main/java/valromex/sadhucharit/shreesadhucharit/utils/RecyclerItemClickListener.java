/*
 * Reports single taps on a RecyclerView's rows as callbacks that carry the tapped child view and
 * its adapter position. Each intercepted touch over a row goes to a gesture detector, and the
 * callback fires when that detector reports the lift of a single tap. The listener never claims
 * the touch stream, so scrolling and the rows' own handlers still get every event.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a row of the RecyclerView it is added to, with the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickCallback callback;
    private GestureDetector gestureDetector;

    public interface OnItemClickCallback {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickCallback callback) {
        this.callback = callback;
        // onSingleTapUp returning true is what makes gestureDetector.onTouchEvent report true when
        // a tap lifts.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // A touch on empty space gives a null child and short-circuits, so such events never reach
        // the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1), and it is passed on
            // unchanged.
            callback.onItemClick(child, view.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
