/*
 * Shows a fixed greeting in an editable TextBox with one Exit command, and quits when that command
 * is chosen. The Display and Command are created once in the constructor and reused by startApp
 * and commandAction.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class EzPlusHelloWorld extends MIDlet implements CommandListener {

    private Command exitCommand; // exit command
    private Display display;     // reference to display object
    
    public EzPlusHelloWorld() {
        display = Display.getDisplay(this);
        exitCommand = new Command("Exit", Command.SCREEN, 2);
    }
    
    public void startApp() {
        Displayable displayable =
          new TextBox("KDDI EzPlus", "Hello World! ", 256, TextField.ANY);
        displayable.addCommand(exitCommand); // add command
        displayable.setCommandListener(this);
        display.setCurrent(displayable);      // display it
    }
        
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
    }
    
    public void commandAction(Command c, Displayable s) {
        if (c == exitCommand) {
	   // notifyDestroyed does not itself call destroyApp, so the cleanup hook is invoked here
	   // first.
	   destroyApp(false);
           notifyDestroyed();
        } 
    }
    
}
