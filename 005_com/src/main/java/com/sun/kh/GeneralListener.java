/*
 * Maps events to actions kept in two tables of pairs. One table is for command events (kind 1),
 * indexed by the event modifier, and the other is for list selections (kind 0), indexed by the
 * selected row. Each slot holds a target plus either a method name or a Screen. addEvent fills
 * slots. action looks a slot up and either calls the named method natively with the event and
 * screen, or switches to the Screen through Display.setCurrent.
 */
package com.sun.kh;

public class GeneralListener implements Listener {

    /**
     * Flattened pairs: slot n uses index 2n for the target and 2n+1 for the method name or Screen.
     */
    private Object [] buttons = null;
    private Object [] selects = null;
    
    // kind 1 is a command (soft button) event, kind 0 a list selection event
    public void addEvent(int kind, int modifier, Screen next) {
        if (kind == 1) {
            // Target and action are both the screen, so action finds a non-String and displays it.
            addButton(kind, modifier, next, next);
        } else if (kind == 0) {
            addSelect(kind, modifier, next, next);
        } else {
            throw new IllegalArgumentException("Wrong event type");
        }
    }

    public void addEvent(int kind, int modifier, Object o, String method_name) {
        // The method name is checked when it is registered, so a bad name fails here rather than
        // when the event arrives.
        if (!verifyMethod(o, method_name)) {
            throw new IllegalArgumentException("No method "+method_name+" on object "+o);
        }
        if (kind == 1) {
            addButton(kind, modifier, o, method_name);
        } else if (kind == 0) {
            addSelect(kind, modifier, o, method_name);
        } else {
            throw new IllegalArgumentException("Wrong event type");
        }
    }

    private void addButton(int kind, int modifier, Object o, Object s) {
        int state = modifier << 1;
        if (buttons == null) {
            // Sized once to two entries per soft button, so the modifier must be below
            // Display.getSoftCount().
            buttons = new Object[Display.getSoftCount()*2];
        }
        buttons[state] = o;
        buttons[state+1] = s;
    }

    private void addSelect(int kind, int modifier, Object o, Object s) {
        // For example, modifier 3 gives state 6, so the pair goes into entries 6 and 7.
        int state = modifier << 1;
        if (selects == null) {
            // Grows to exactly fit the highest slot registered so far, copying earlier entries
            // across.
            selects = new Object[state+2];
        } else if (selects.length < state+2) {
            Object [] b = selects;
            selects = new Object[state+2];
            System.arraycopy(b, 0, selects, 0, b.length);
        }
        selects[state]  = o;
        selects[state+1]= s;
    }

    public void action(Event e, Screen s) {
        int state = 0;
        Object [] objects = null;
        if (e.getKind() == 1) {
            state = e.getModifier() << 1;
            objects = buttons;
        } else if (e.getKind() == 0) {
            // For selection events the screen must be a List; its selected row picks the slot.
            state = ((List)s).getSelectedIndex() << 1;
            objects = selects;
        }
        // Unknown event kinds and unregistered slots return without doing anything.
        if (objects == null || objects.length < state+2) {
            /*
             * No data configured in the Listener
             */
            return;
        }
        if (objects[state] == null || objects[state+1] == null) {
            return;
        }
        if (objects[state+1] instanceof String) {
            callMethod(objects[state], (String)objects[state+1], e, s);
        } else {
            Display.setCurrent((Screen)objects[state+1]);
        }
    }

    private static native boolean verifyMethod(Object object, String method);

    private static native void callMethod(Object object, String method,
                                          Event e, Screen current);
}
