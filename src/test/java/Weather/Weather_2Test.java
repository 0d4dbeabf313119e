package Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * Runs the MIDlet on MicroEmulator's headless phone, as the emulator starts it.
 */
public class Weather_2Test {

    private Weather_2 midlet;

    @Before
    public void startMIDlet() throws Exception {
        Headless.main(new String[]{"--usesystemclassloader", "Weather.Weather_2"});
        midlet = (Weather_2) MIDletBridge.getCurrentMIDlet();
        waitFor(SplashScreen.class);
    }

    /** Waits for the emulator's event thread to make a displayable of the given kind current. */
    private Displayable waitFor(Class kind) throws InterruptedException {
        for (int i = 0; i < 100 && !kind.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    @Test
    public void startShowsTheSplashScreen() throws Exception {
        SplashScreen splash = (SplashScreen) current();
        assertEquals("PAPI", splash.getTitle());
        assertNotNull(midlet.getImage7());
    }
}
