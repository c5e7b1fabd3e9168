package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;

/**
 * The options menu of a screen with more than two commands: lists the
 * commands that have no soft key, shown in front of the screen. Selecting one
 * closes the menu and fires the command on the screen's listener.
 */
class MenuList extends List implements CommandListener {
    private static final Command SELECT = new Command(Toolkit.MIDP_RES.CMD_OK, Command.OK, 1);
    private static final Command BACK = new Command(Toolkit.MIDP_RES.CMD_BACK, Command.BACK, 2);
    private final Displayable owner;
    private Command[] cmds = new Command[4];

    MenuList(Displayable owner) {
        super(Toolkit.MIDP_RES.CMD_MENU, Choice.IMPLICIT);
        this.owner = owner;
        addCommand(SELECT);
        addCommand(BACK);
        setCommandListener(this);
    }

    void append(Command cmd) {
        int i = append(cmd.getLabel(), cmd.getImage());
        if (i >= cmds.length) {
            Command[] t = new Command[i + 4];
            System.arraycopy(cmds, 0, t, 0, cmds.length);
            cmds = t;
        }
        cmds[i] = cmd;
    }

    public void commandAction(Command c, Displayable d) {
        owner.hideMenu();
        int i = getSelectedIndex();
        if (c != BACK && i >= 0 && owner.comListener != null) {
            owner.comListener.commandAction(cmds[i], owner);
        }
    }
}
