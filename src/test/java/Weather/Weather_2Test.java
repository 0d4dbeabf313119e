/*
 * These tests drive the Weather_2 MIDlet through MicroEmulator's headless launcher. Each test
 * starts a fresh instance and waits for the splash screen. It then sends key presses and commands
 * through the display access object, and checks what is shown and whether the emulator has moved
 * off the MIDlet. A static listener gathers the text of every emulator message into a shared list,
 * which is cleared before each test, so a URL request can be checked against the whole list. The
 * waitUntil helper polls with a time limit, while settle drains the event queue for cases where
 * nothing changes to poll for.
 */
package Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * Runs the MIDlet on MicroEmulator's headless phone, as the emulator starts it.
 */
public class Weather_2Test {

    /** What MicroEmulator reports through its messages, a platform request among them. */
    private static final List<String> messages = new Vector<String>();

    static {
        // Registered once when the class loads and shared by every test. The list is a Vector, so
        // adds from emulator threads and reads from the test thread are synchronized.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
    }

    private Weather_2 midlet;
    private MIDletAccess access;
    private DisplayAccess display;

    @Before
    public void startMIDlet() throws Exception {
        messages.clear();
        // The system class loader is used so the instance the emulator creates is of the same
        // Weather_2 class the cast below names.
        Headless.main(new String[]{"--usesystemclassloader", "Weather.Weather_2"});
        midlet = (Weather_2) MIDletBridge.getCurrentMIDlet();
        access = MIDletBridge.getMIDletAccess(midlet);
        display = access.getDisplayAccess();
        waitUntil(() -> current() instanceof SplashScreen);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks at most 100 times, sleeping 50 ms between checks, so about five seconds. On
        // timeout it returns quietly and the caller's assertion reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** Lets the emulator's event thread handle what is queued, and what that queues in turn. */
    private void settle() throws InterruptedException {
        // Each callSerially runnable runs after the events queued before it. A second and third
        // round also cover events that those handlers queued in turn, for example a setCurrent
        // made inside a command handler.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(done::countDown);
            // Has no timeout, so it blocks if the event thread stops.
            done.await();
        }
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private Alert pressKeyOnSplash() throws InterruptedException {
        display.keyPressed(Canvas.KEY_NUM5);
        waitUntil(() -> current() instanceof Alert);
        return (Alert) current();
    }

    private void assertRequestedThenDestroyed(String url) throws InterruptedException {
        // Waits for both conditions, because the request message and the MIDlet change can arrive
        // in either order.
        waitUntil(() -> !messages.isEmpty() && MIDletBridge.getCurrentMIDlet() != midlet);
        // For a one-element list, toString gives the text in brackets, so this check also proves
        // exactly one message arrived.
        assertEquals("[MIDlet requests that the device handle the following URL: " + url + "]",
                messages.toString());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void startShowsTheSplashScreen() {
        SplashScreen splash = (SplashScreen) current();
        assertEquals("PAPI", splash.getTitle());
        assertNotNull(midlet.getSplashImage());
    }

    @Test
    public void keyOnTheSplashScreenShowsTheWelcomeAlert() throws Exception {
        Alert alert = pressKeyOnSplash();
        assertEquals("FUT WEATHER", alert.getTitle());
        assertNotNull(alert.getImage());
        assertTrue(alert.getString().startsWith("Hello dear user"));
        assertEquals(Alert.FOREVER, alert.getTimeout());
    }

    @Test
    public void openOnTheAlertRequestsThePortalAndExits() throws Exception {
        display.commandAction(midlet.getOkCommand(), pressKeyOnSplash());
        assertRequestedThenDestroyed("http://www.weather-portal.example");
    }

    @Test
    public void exitOnTheFormExitsWithNoRequest() throws Exception {
        pressKeyOnSplash();
        display.commandAction(midlet.getExitCommand(), midlet.getForm());
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        // The exit path must post no URL request at all.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void openOnTheFormRequestsPapiAndExits() throws Exception {
        pressKeyOnSplash();
        display.commandAction(midlet.getOkCommand(), midlet.getForm());
        assertRequestedThenDestroyed("http://apps-site.example/papi.php");
    }

    @Test
    public void commandOnAnotherDisplayableChangesNothing() throws Exception {
        Alert alert = pressKeyOnSplash();
        // Sends the exit command with the alert as source, not the form, and expects it to be
        // ignored.
        display.commandAction(midlet.getExitCommand(), alert);
        // Nothing observable changes here, so there is nothing to poll for and the queue is
        // drained instead.
        settle();
        assertSame(alert, current());
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void pauseThenStartResumesWithoutTheSplashScreen() throws Exception {
        Alert alert = pressKeyOnSplash();
        access.pauseApp();
        // A second startApp after a pause must keep the current screen and not show the splash
        // again.
        access.startApp();
        settle();
        assertSame(alert, current());
    }
}
