/*
 * Opens a full-screen activity with a translucent status bar, inflates activity_tvplay and reads
 * the "url" string extra from its launching intent.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public class TvPlay extends AppCompatActivity {

    NetworkHelper networkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkHelper = new NetworkHelper(TvPlay.this);
        networkHelper.setTranslucentStatusBar(getWindow());
        // Passing the same value as the mask changes only the fullscreen bit and leaves other
        // window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tvplay);

        Intent i = getIntent();
        String vurl = i.getStringExtra("url");

    }
}
