/*
 * Lets a test answer a modal option dialog. Calling later starts a polling thread before the test
 * opens the dialog, and message waits for that thread and returns the dialog's text. Every 50 ms
 * for up to 10 seconds, the thread scans the showing JDialogs for a JOptionPane holding a button
 * with exactly the given label, records the message, and clicks the button.
 */
package config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers the next option dialog the editor shows by pressing the named button; keeps its message. */
final class Answer {
    /**
     * Hands the message from the polling thread to whoever calls message.
     */
    private final AtomicReference<String> message = new AtomicReference<>();
    private final Thread thread;

    private Answer(String button) {
        thread = new Thread(() -> {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class, null) : null;
                    JButton b = pane == null ? null : find(pane, JButton.class, button);
                    if (b != null) {
                        message.set(String.valueOf(pane.getMessage()));
                        // The click is queued on the event dispatch thread, and the poller returns
                        // without waiting for it.
                        SwingUtilities.invokeLater(b::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        thread.start();
    }

    static Answer later(String button) {
        return new Answer(button);
    }

    String message() throws InterruptedException {
        // Waits at most 10 seconds; if no dialog matched, the result is null.
        thread.join(10000);
        return message.get();
    }

    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // The cast to JButton runs only when text is given, so a label may be passed only when
            // searching for buttons.
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            // Searches depth-first, so the first match in component order wins.
            T t = child instanceof Container ? find((Container) child, type, text) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
