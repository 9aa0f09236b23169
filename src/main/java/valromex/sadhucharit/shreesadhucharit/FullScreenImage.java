/*
 * Loads activity_full_screen_image in onCreate, takes a Bitmap from the starting Intent's extras
 * and sets it on the full_image view.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the Bitmap passed under "imagebitmap" full screen.
 */
public class FullScreenImage extends AppCompatActivity {
    ImageView fullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        fullImage = (ImageView) findViewById(R.id.full_image);
        // If the extra is absent, image is null and the view is given no bitmap.
        Bitmap image = getIntent().getParcelableExtra("imagebitmap");
        fullImage.setImageBitmap(image);
    }
}
