package style_7.lightanalogclocklw_7pro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startsWithTheClockOnScreen() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(main.viewClock.isShown());
        assertTrue(main.viewClock.getWidth() > 0);
        System.out.println("size " + main.viewClock.getWidth() + "x" + main.viewClock.getHeight());
    }
}
