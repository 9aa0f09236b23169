/*
 * Offers only the three View constructors and passes each straight to the parent. The two-argument
 * one is the constructor layout inflation calls, so the view can be declared in XML.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round photo view; de.hdodenhof's CircleImageView does the work.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
