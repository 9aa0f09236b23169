/*
 * Paints the fast-scroll letter bar, and a large letter overlay, on top of a
 * FastScrollRecyclerView's rows. All geometry comes from the list's public fields on every frame:
 * the bar's x, top, width, row height, the letters and the touched letter. While the overlay is on
 * and a letter is chosen, the list is dimmed and that letter is drawn large in the centre. In the
 * bar, that letter is drawn white and bold with a bullet, and every other letter is drawn grey.
 */
package bridelor.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import valromex.sadhucharit.shreesadhucharit.R;

public class FastScrollDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used only to read the overlay text size dimension.
     */
    private Context context;

    public FastScrollDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // This cast means the decoration may only be added to a FastScrollRecyclerView; on any
        // other RecyclerView it throws ClassCastException.
        FastScrollRecyclerView fastscrollrecyclerView = ((FastScrollRecyclerView) parent);
        float scrollbarWidth = fastscrollrecyclerView.scrollbarWidth;
        float scrollbarX = fastscrollrecyclerView.scrollbarX;
        float rowHeight = fastscrollrecyclerView.rowHeight;
        float scrollbarTop = fastscrollrecyclerView.scrollbarTop;
        String[] sectionLetters = fastscrollrecyclerView.sectionLetters;
        String currentLetter = fastscrollrecyclerView.currentLetter;
        boolean overLayVisible = fastscrollrecyclerView.overlayVisible;
        // Moves the bullet a third of a row below the letter's baseline. For example, 18dp rows at
        // density 2 are 36px tall, which gives a 12px shift.
        final float CIRCLE_CENTER_Y_OFFSET = rowHeight / 3.0f;
        // if the overlay is visible then we need to draw the current letter in the middle of the screen
        if (currentLetter != null & overLayVisible && (!currentLetter.equals(""))) {
            // dim the list behind the letter
            Paint dimPaint = new Paint();
            dimPaint.setColor(Color.BLACK);
            // Alpha 100 of 255 lays about 40% black over the whole list.
            dimPaint.setAlpha(100);
            c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), dimPaint);
            // draw the letter

            float fontSize = context.getResources().getDimension(R.dimen.fast_scroll_overlay_text_size);
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(fontSize);
            textPaint.setAntiAlias(true);
            textPaint.setFakeBoldText(true);
            textPaint.setStyle(Paint.Style.FILL);
            // draw in the middle
            int xPos = (c.getWidth() - (int) fontSize) / 2;
            // Horizontal centring treats the glyph as about fontSize wide. Ascent is negative, so
            // subtracting the mean of descent and ascent moves the baseline until the text's
            // middle sits at the canvas centre.
            int yPos = (int) ((c.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
            c.drawText(currentLetter.toUpperCase(), xPos, yPos, textPaint);


        }

        // draw all of the letters on the right

        Paint letterPaint = new Paint();
        letterPaint.setAntiAlias(true);
        letterPaint.setStyle(Paint.Style.FILL);
        // Letter i's baseline is (i+1) rows below scrollbarTop plus the top padding, so each
        // letter sits at the bottom of its own row. With rowHeight 36 and scrollbarTop 100, letter
        // 2 lands 208px below the padding. Letters are compared upper-cased, so a lower-case key
        // still lights up.
        for (int i = 0; i < sectionLetters.length; i++) {
            // if it is the current active letter, draw a bullet point

            if (currentLetter != null & overLayVisible && !currentLetter.equals("") && currentLetter != null && sectionLetters[i].toUpperCase().equals(currentLetter.toUpperCase())) {
                letterPaint.setColor(Color.WHITE);
                letterPaint.setAlpha(255);
                letterPaint.setFakeBoldText(true);
                letterPaint.setTextSize(scrollbarWidth / 2f);
                // The text size is half the bar width, and x is scrollbarX plus half of that size.
                c.drawText(sectionLetters[i].toUpperCase(), letterPaint.getTextSize() / 2f + scrollbarX,
                        parent.getPaddingTop() + scrollbarTop + ((1 + i) * rowHeight), letterPaint);
                // The bullet is drawn at the full bar width, a third of its size to the left of
                // scrollbarX.
                letterPaint.setTextSize(scrollbarWidth);
                c.drawText("•", scrollbarX - letterPaint.getTextSize() / 3f, parent.getPaddingTop() + scrollbarTop +
                        ((1 + i) * rowHeight) + CIRCLE_CENTER_Y_OFFSET, letterPaint);

            } else {
                letterPaint.setColor(Color.LTGRAY);
                letterPaint.setAlpha(200);
                letterPaint.setFakeBoldText(false);
                letterPaint.setTextSize(scrollbarWidth / 2f);
                c.drawText(sectionLetters[i].toUpperCase(), letterPaint.getTextSize() / 2f + scrollbarX,
                        parent.getPaddingTop() + scrollbarTop + ((1 + i) * rowHeight), letterPaint);
            }


        }


    }


}
