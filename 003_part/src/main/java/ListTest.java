/*
 * Builds three lists with the same three entries and icons, one each of exclusive, implicit and
 * multiple choice, and lets the user move between them. Every list carries the same four commands
 * and this MIDlet as listener, so commandAction chooses the list to show by which command arrived,
 * whatever screen it came from.
 */
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class ListTest extends MIDlet implements CommandListener {

    private Display display = Display.getDisplay(this);
    private List[] lists;
    private Command exclusive, implicit, multiple;
    private Command exit = new Command("Exit", Command.EXIT, 0);
    
    public ListTest() {
        exclusive = new Command("Exclusive", Command.SCREEN, 1);
        implicit = new Command("Implicit", Command.SCREEN, 1);
        multiple = new Command("Multiple", Command.SCREEN, 1);
    }
    
    public void startApp() {
        
        // If the icon fails to load, icons stays null and the lists are built without images.
        Image[] icons = null;
        try {
            Image icon = Image.createImage("/Icon.png");
            icons = new Image[] { icon, icon, icon };
        } catch(IOException ioe) { }
        
        String items[] = {"첫번째 항목", "두번째 항목", "세번째 항목"};
        int listTypes[] = {Choice.EXCLUSIVE, Choice.IMPLICIT, Choice.MULTIPLE};
        
        // lists has one slot per entry and listTypes is read with the same index, so items and
        // listTypes must stay the same length.
        lists = new List[items.length];
        
        for(int i=0; i < items.length; i++) {
            // The title shows the numeric value of the choice type, not its name.
            lists[i] = new List("Test: " + listTypes[i], listTypes[i], items, icons);
            
            lists[i].addCommand(exit);
            lists[i].addCommand(exclusive);
            lists[i].addCommand(implicit);
            lists[i].addCommand(multiple);

            lists[i].setCommandListener(this);
        }
        
        display.setCurrent(lists[0]);
        
    }

    public void pauseApp() { }

    public void destroyApp(boolean unconditional) { }

    public void commandAction(Command cmd, Displayable d ) {

        if(cmd == exit) {
            destroyApp(false);
            notifyDestroyed();
        } else if(cmd == exclusive) {
            display.setCurrent(lists[0]);
        } else if(cmd == implicit) {
            display.setCurrent(lists[1]);
        } else if(cmd == multiple) {
            display.setCurrent(lists[2]);
        }
    }
}
