package Weather;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * FUT WEATHER MIDLET
 */
public class Weather_2 extends MIDlet implements CommandListener {

    private boolean midletPaused = false;
    private Command exitCommand;
    private Command okCommand;
    private Form form;
    private SplashScreen splashScreen;
    private Alert alert;
    private Gauge indicator;
    private Ticker ticker;
    private Image image6;
    private Image splashImage;
    private Image logoImage;

    /**
     * The Weather_2 constructor.
     */
    public Weather_2() {
    }

    /**
     * Initializes the application before it is started. Does nothing.
     */
    private void initialize() {
    }

    /**
     * Performs the action for the start of the MIDlet: shows the splash screen.
     */
    public void startMIDlet() {
        // A null alert makes switchDisplayable set the splash screen at once.
        switchDisplayable(null, getSplashScreen());
    }

    /**
     * Performs the action for resuming a paused MIDlet. Does nothing.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switches a current displayable in a display. The <code>display</code>
     * instance is taken from <code>getDisplay</code> method. This method is
     * used by all actions in the design for switching displayable.
     * @param alert the Alert which is temporarily set to the display;
     * if <code>null</code>, then <code>nextDisplayable</code> is set immediately
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Handles the commands of the alert, the form and the splash screen.
     * @param command the invoked command
     * @param displayable the displayable on which the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // The OPEN command is one shared instance on both the alert and the form, so the branch is
        // chosen by displayable first and only then by command identity.
        if (displayable == alert) {
            if (command == okCommand) {
                try {
                    platformRequest("http://www.weather-portal.example");
                } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
                }
                // Exit follows the browser request even when it throws, since the catch only logs
                // the failure.
                exitMIDlet();
            }
        } else if (displayable == form) {
            if (command == exitCommand) {
                exitMIDlet();
            } else if (command == okCommand) {
                try {
                    platformRequest("http://apps-site.example/papi.php");
                } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
                }
                exitMIDlet();
            }
        } else if (displayable == splashScreen) {
            if (command == SplashScreen.DISMISS_COMMAND) {
                // The alert is shown first, with the form queued as the next displayable; the
                // splash screen's DISMISS_COMMAND is the only way to reach it.
                switchDisplayable(getAlert(), getForm());
            }
        }
    }

    /**
     * @return the command instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            // Starts with no items; the form shows only its ticker and commands.
            form = new Form("FUT Weather", new Item[]{});
            form.setTicker(getTicker());
            form.addCommand(getExitCommand());
            form.addCommand(getOkCommand());
            form.setCommandListener(this);
        }
        return form;
    }

    /**Returns an initiliazed instance of ticker component.
     * @return the initialized component instance
     */
    public Ticker getTicker() {
        if (ticker == null) {
            ticker = new Ticker("NORTHWIND MEDIA PRODUCTION 2012");
        }
        return ticker;
    }

    /**
     * @return the command instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            // Created once and reused: commandAction compares commands with ==, so a second
            // instance would never match.
            okCommand = new Command("OPEN", Command.OK, 0);
        }
        return okCommand;
    }

    /**Returns an initiliazed instance of splashScreen component.
     * @return the initialized component instance
     */
    public SplashScreen getSplashScreen() {
        if (splashScreen == null) {
            // The splash screen is given the display so it can work with the current screen
            // itself.
            splashScreen = new SplashScreen(getDisplay());
            splashScreen.setTitle("PAPI");
            splashScreen.setCommandListener(this);
            // Full screen mode leaves the whole screen to the image.
            splashScreen.setFullScreenMode(true);
            splashScreen.setImage(getSplashImage());
        }
        return splashScreen;
    }

    /**Returns an initiliazed instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        if (alert == null) {
            alert = new Alert("FUT WEATHER", "Hello dear user and welcome to FUT WEATHER FORECAST. You would be redirected through your browser to FUT WEATHER online, please accept the pop up after selecting OPEN. Thank you.", getLogoImage(), AlertType.INFO);
            alert.addCommand(getOkCommand());
            alert.setCommandListener(this);
            try {
                alert.setIndicator(getIndicator());
            } catch (IllegalArgumentException e) {
                // MicroEmulator refuses every indicator gauge; the alert is then shown without it.
                e.printStackTrace();
            }
            // With FOREVER the alert never times out, so it stays until the user picks OPEN.
            alert.setTimeout(Alert.FOREVER);
        }
        return alert;
    }

    /**Returns an initiliazed instance of indicator component.
     * @return the initialized component instance
     */
    public Gauge getIndicator() {
        if (indicator == null) {
            // Non-interactive gauge with maximum 100 and value 50, so it shows as half full.
            indicator = new Gauge(null, false, 100, 50);
        }
        return indicator;
    }

    /**Returns an initiliazed instance of image6 component.
     * @return the initialized component instance
     */
    public Image getImage6() {
        if (image6 == null) {
            try {
                // On IOException the field stays null, so null is returned and the next call tries
                // the load again.
                image6 = Image.createImage("/Weather/Sholi Studios Logo Small.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image6;
    }

    /**Returns an initiliazed instance of splashImage component.
     * @return the initialized component instance
     */
    public Image getSplashImage() {
        if (splashImage == null) {
            try {
                // On IOException the field stays null, so the splash screen receives null and the
                // next call tries again.
                splashImage = Image.createImage("/Weather/Weather2.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return splashImage;
    }

    /**Returns an initiliazed instance of logoImage component.
     * @return the initialized component instance
     */
    public Image getLogoImage() {
        if (logoImage == null) {
            try {
                // On IOException the field stays null, so the alert gets a null image and the next
                // call tries again.
                logoImage = Image.createImage("/Weather/Sholi Studios Logo Small.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logoImage;
    }

    /**Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        // Display.getDisplay returns the same Display for this MIDlet on every call, so it is not
        // stored in a field.
        return Display.getDisplay(this);
    }

    /**Exits MIDlet.
     */
    public void exitMIDlet() {
        // Clears the current screen before the MIDlet reports itself destroyed.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**Called when MIDlet is started.
     * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() {
        // startApp runs both at first launch and after a pause; the flag keeps initialize and the
        // splash screen to the first launch.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        // Reset on both paths, so only a later pauseApp sets it again.
        midletPaused = false;
    }

    /**Called when MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }
}
