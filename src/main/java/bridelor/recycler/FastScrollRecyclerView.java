package bridelor.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * RecyclerView with a letter index bar on the right. The adapter must implement LetterIndexed.
 * FastScrollDecoration does the drawing and reads the public fields set here.
 */
public class FastScrollRecyclerView extends RecyclerView {

    /**
     * Width of the right side scroll letter bar in DP
     */
    public static int SCROLLBAR_WIDTH_DP = 25;
    /**
     * Height of each letter in the scroller bar in DP
     */
    public static int ROW_HEIGHT_DP = 18;

    /**
     * These dimensions are in pixels once computeLayout has converted them from DP.
     */
    public float scrollbarWidth;
    public float scrollbarX;
    public float rowHeight;
    public String[] sectionLetters;
    public float scrollbarTop;
    // used with moving events
    public String currentLetter;
    private boolean layoutReady = false;
    // set to true to show the overlay "cloud" with the current letter
    public boolean overlayVisible = false;
    // Handler for running delayed tasks on the UI thread
    private Handler hideHandler;
    private Context context;

    public FastScrollRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Does all of the initial measurements and setup
     */
    private void computeLayout() {

        // get letters which are to be shown in the fast scroller
        Set<String> sectionLetterSet = ((LetterIndexed) getAdapter()).getIndexMap().keySet();
        ArrayList<String> sectionLetterList = new ArrayList<>(sectionLetterSet);
        // Natural String order puts digits before upper-case letters and upper-case before
        // lower-case. The bar shows letters in that order.
        Collections.sort(sectionLetterList);
        sectionLetters = new String[sectionLetterList.size()];
        int index = 0;
        for (String letter : sectionLetterList) {
            sectionLetters[index++] = letter;


        }
        // pre-compute some dimensions
        scrollbarWidth = SCROLLBAR_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        // At density 2.0 the 18 dp rows are 36 px and the 25 dp bar is 50 px.
        rowHeight = ROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density;

        float totalLetterHeight = sectionLetters.length * rowHeight;
        // calculate x,y's for drawing the scrollbar along with letters and indicator cloud
        scrollbarX = getWidth() - getPaddingRight() - (float) (scrollbarWidth * 1.2);
        // The letter column is centred vertically. With 26 letters at 36 px the column is 936 px,
        // so in a 1920 px view the top is 492.
        scrollbarTop = (float) ((getHeight() - totalLetterHeight) / 2.0);

        // set layout ready, indicating it is now safe to execute the onDraw method of the decorator
        layoutReady = true;
    }

    @Override
    public void onDraw(Canvas c) {
        // Layout is computed on every draw, when width and height are known, so a later size or
        // index map change is picked up.
        computeLayout();
        super.onDraw(c);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch on the letter column goes to the bar rather than to the clickable row under it.
        if (layoutReady && event.getX() >= scrollbarX - scrollbarWidth && event.getY() >= scrollbarTop
                && event.getY() <= scrollbarTop + rowHeight * sectionLetters.length) return true;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int scrollPosition = 0;
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                // Touches left of the bar area, or above or below the letter column, go to normal
                // list scrolling.
                if (x < (scrollbarX - scrollbarWidth)) {
                    return super.onTouchEvent(event);
                } else if (y < scrollbarTop || y > scrollbarTop + rowHeight * sectionLetters.length) {
                    return super.onTouchEvent(event);
                } else {
                    int letterIndex = (int) Math.floor((y - getPaddingTop() - scrollbarTop) / rowHeight);
                    // The row index is clamped into the letter range so edge touches pick the
                    // first or last letter.
                    if (letterIndex < 0) {
                        letterIndex = 0;
                    }
                    if (letterIndex >= sectionLetters.length)
                        letterIndex = sectionLetters.length - 1;

                    currentLetter = sectionLetters[letterIndex];
                    overlayVisible = true;
                    // A hide still pending from an earlier release must not end this touch.
                    if (hideHandler != null) hideHandler.removeMessages(0);
                    // A letter missing from the map leaves the scroll target at position 0.
                    if (((LetterIndexed) getAdapter()).getIndexMap().containsKey(currentLetter.toUpperCase()))
                        scrollPosition = ((LetterIndexed) getAdapter()).getIndexMap().get(currentLetter.toUpperCase());
                    break;

                }

            case (MotionEvent.ACTION_MOVE):


                // Once a drag has started on the bar (overlay visible), moves anywhere keep
                // driving the index, even off the bar.
                if (!(overlayVisible)) {
                    if (x < scrollbarX - scrollbarWidth || y < scrollbarTop || y > scrollbarTop + rowHeight * sectionLetters.length) {
                        return super.onTouchEvent(event);
                    }
                }

                int letterIndex = (int) Math.floor((y - getPaddingTop() - scrollbarTop) / rowHeight);
                if (letterIndex < 0) {
                    letterIndex = 0;
                }

                if (letterIndex >= sectionLetters.length)
                    letterIndex = sectionLetters.length - 1;
                currentLetter = sectionLetters[letterIndex];
                overlayVisible = true;
                if (((LetterIndexed) getAdapter()).getIndexMap().containsKey(currentLetter.toUpperCase()))
                    scrollPosition = ((LetterIndexed) getAdapter()).getIndexMap().get(currentLetter.toUpperCase());
                break;


            case (MotionEvent.ACTION_UP):
            case (MotionEvent.ACTION_CANCEL):
                // start self-destruct sequence for overlay letter
                hideHandler = new HideOverlayHandler();
                // The overlay is cleared 100 ms after release by HideOverlayHandler.
                hideHandler.sendEmptyMessageDelayed(0, 100);

                // A cancel always reaches the list too, so that its scroll state is reset.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || x < scrollbarX - scrollbarWidth || y < scrollbarTop || y > scrollbarTop + rowHeight * sectionLetters.length) {
                    return super.onTouchEvent(event);
                }
                return true;


            default:
                // Other actions are consumed without scrolling.
                return true;


        }
        // Only down and move events on the bar reach this point. invalidate redraws the decoration
        // with the new current letter.
        scrollToPosition(scrollPosition);
        invalidate();
        return true;
    }


    /**
     * Handler class to hide the overlay character "cloud" when the user is done scrolling with it
     */
    private class HideOverlayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the Looper of the thread that created the handler, the one delivering touch
            // events. That is why the view can be invalidated directly.
            overlayVisible = false;
            FastScrollRecyclerView.this.invalidate();
        }

    }


}
