/*
 * Stand-in for the SplashScreen of the NetBeans MIDP components library, which no package
 * registry serves. It holds only the members that Weather_2 uses: it paints its image in the
 * middle of the screen, and a key or pointer press sends DISMISS_COMMAND to its command listener.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full screen that shows one image until the user presses a key or the screen.
 */
public class SplashScreen extends Canvas {

    /**
     * The command sent to the command listener when the splash screen is dismissed.
     */
    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);

    private CommandListener commandListener;
    private Image image;

    /**
     * Creates a splash screen with no image.
     * @param display the display the splash screen is shown on
     */
    public SplashScreen(Display display) {
    }

    /**
     * Sets the listener that receives DISMISS_COMMAND.
     * @param listener the command listener
     */
    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        commandListener = listener;
    }

    /**
     * Sets the image painted in the middle of the screen.
     * @param image the image, or <code>null</code> for none
     */
    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    protected void keyPressed(int keyCode) {
        dismiss();
    }

    protected void pointerPressed(int x, int y) {
        dismiss();
    }

    private void dismiss() {
        if (commandListener != null) {
            commandListener.commandAction(DISMISS_COMMAND, this);
        }
    }
}
