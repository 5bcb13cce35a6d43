/*
 * Shows the ticking preview of ClockActivity with no title bar and the status bar hidden.
 */
package style_7.lightanalogclocklw_7pro;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import clock.common.ClockActivity;

import com.velnelin.lightanalogclocklw_7.R;

/**
 * The ticking clock alone, full screen.
 */
public class AppFullScreen extends ClockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and the layout must be in place
        // before super.onCreate looks up R.id.clock.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen);
        super.onCreate(savedInstanceState);
    }
}
