/*
 * Displays the widget help screen by inflating its layout; it has no other logic.
 */
package style_7.lightanalogclocklw_7pro;

import android.app.Activity;
import android.os.Bundle;

import com.velnelin.lightanalogclocklw_7.R;

public class WidgetHelp extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_help);
    }
}
