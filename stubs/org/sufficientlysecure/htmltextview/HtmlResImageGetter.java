// Stand-in for HtmlResImageGetter of html-textview (org.sufficientlysecure:html-textview), which no
// registry serves: an <img src="name"> is the app's drawable of that name (none when there is no such
// drawable).
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

public class HtmlResImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlResImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
