/*
 * A short KH application. Its menu, a List under a Ticker, leads through a GeneralListener to a
 * scrolling DataPresenter with text and an image, a notice that goes back by itself, a volume
 * Progress gauge, a login TextPair, a drawing Canvas that animates a GIF read by GifReader, and
 * three TimerService timers. What happens is told on the console with IO.println.
 *
 * Run: Emulator com.sun.kh.KH KHSample
 */
import com.sun.kh.Canvas;
import com.sun.kh.DataPresenter;
import com.sun.kh.Display;
import com.sun.kh.Event;
import com.sun.kh.GeneralListener;
import com.sun.kh.GifImageDescriptor;
import com.sun.kh.GifReader;
import com.sun.kh.Graphics;
import com.sun.kh.IO;
import com.sun.kh.Image;
import com.sun.kh.KHApp;
import com.sun.kh.List;
import com.sun.kh.Progress;
import com.sun.kh.Screen;
import com.sun.kh.Sequence;
import com.sun.kh.TextPair;
import com.sun.kh.Ticker;
import com.sun.kh.TimerClient;
import com.sun.kh.TimerService;

import java.io.IOException;
import java.io.InputStream;

/**
 * init builds every screen once and wires the listeners; the public (Event, Screen) methods below
 * are reached by their names given to GeneralListener.
 */
public class KHSample extends KHApp {
    private List menu;
    private Progress volume;
    private TextPair login;
    private DataPresenter timers;
    /**
     * readGif fills frames and delays with the same length and at least one entry, so frames[0]
     * and the modulo in Drawing always have a frame.
     */
    private Image[] frames;
    private int[] delays;

    public void init() {
        IO.println("KH sample started");
        // This must run before the Sequence below appends frames[0].
        readGif("/kh/sample.gif");

        menu = new List("KH Sample", new String[] {"Text and image", "Notice", "Volume", "Login",
                                                   "Drawing", "Timers"});
        menu.setTicker(new Ticker("Welcome to the KH sample application", 8));

        Sequence text = new Sequence(new String[] {"A DataPresenter shows a Sequence of text and images, ",
                "wrapped to the width of the screen.\n"});
        text.append(frames[0], Sequence.CENTER);
        text.append("Up and down scroll it line by line; the arrows below show where more is. "
                    + "한글도 줄을 바꿔 보여 줍니다. The right soft key goes back to the menu.");
        DataPresenter presenter = new DataPresenter("Text and image", text);

        DataPresenter notice = new DataPresenter("Notice", new Sequence(new String[] {
                "This notice goes back to the menu by itself after two seconds."}), 2000);

        volume = new Progress("Volume", 100, 0, 10, "left / right");
        volume.setValue(50);

        login = new TextPair("Login", "ID", null, "Password", new Character('*'));
        timers = new DataPresenter("Timers", new Sequence());

        // One listener serves both screens: soft key 1 on either returns to the menu.
        GeneralListener back = new GeneralListener();
        back.addEvent(Event.BUTTON, 1, menu);
        Screen[] screens = {presenter, timers};
        for (int i = 0; i < screens.length; i++) {
            screens[i].setSoft(1, "Back");
            screens[i].setListener(back);
        }
        volume.setSoft(1, "Back");
        GeneralListener done = new GeneralListener();
        // The volume screen reaches volumeSet instead, so the value is printed before the menu
        // comes back.
        done.addEvent(Event.BUTTON, 1, this, "volumeSet");
        volume.setListener(done);
        login.setSoft(1, "OK");
        GeneralListener ok = new GeneralListener();
        ok.addEvent(Event.BUTTON, 1, this, "loggedIn");
        login.setListener(ok);

        // Each SELECT index is a menu row in order: rows 0 to 3 open a screen, and rows 4 and 5
        // call draw and startTimers.
        GeneralListener nav = new GeneralListener();
        nav.addEvent(Event.SELECT, 0, presenter);
        nav.addEvent(Event.SELECT, 1, notice);
        nav.addEvent(Event.SELECT, 2, volume);
        nav.addEvent(Event.SELECT, 3, login);
        nav.addEvent(Event.SELECT, 4, this, "draw");
        nav.addEvent(Event.SELECT, 5, this, "startTimers");
        menu.setListener(nav);
        // This only queues the switch; the menu shows once the event thread handles it.
        Display.setCurrent(menu);
    }

    public void resumed() {
        IO.println("resumed");
    }

    public void cleanup() {
        IO.println("cleanup");
    }

    public void volumeSet(Event e, Screen s) {
        IO.println("volume " + volume.getValue());
        Display.setCurrent(menu);
    }

    public void loggedIn(Event e, Screen s) {
        IO.println("login " + login.getText(0) + " / " + login.getText(1));
        // After 1500 this notice returns to menu by itself.
        Display.setCurrent(new DataPresenter("Welcome", new Sequence(new String[] {"Hello, " + login.getText(0)}),
                                             1500, menu));
    }

    public void draw(Event e, Screen s) {
        Display.setCurrent(new Drawing());
    }

    /** Three timers, scheduled out of order; they go off in time order. */
    public void startTimers(Event e, Screen s) {
        // Empties the lines left by an earlier visit, so each visit lists only its own three
        // timers.
        timers.getContents().setSize(0);
        Display.setCurrent(timers);
        String[] names = {"third", "first", "second"};
        // The timers are scheduled in the order 900, 300, 600, but they fire in time order: first
        // at 300, second at 600, third at 900.
        int[] times = {900, 300, 600};
        for (int i = 0; i < names.length; i++) {
            // The anonymous client needs a final copy of the name, since i has changed by the time
            // it fires.
            final String name = names[i];
            TimerService.scheduleRelative(new TimerClient() {
                public void timerWentOff(long time) {
                    IO.println("timer " + name);
                    timers.getContents().append("timer " + name + "\n");
                }
            }, times[i]);
        }
    }

    private void readGif(String name) {
        InputStream in = null;
        try {
            in = getClass().getResourceAsStream(name);
            GifReader reader = new GifReader();
            // A nonzero header result goes to the catch, which falls back to a one-frame image.
            if (reader.readHeader(in, null) != 0) {
                throw new IOException("not a GIF");
            }
            // At most eight frames are kept; reading stops there even if the GIF has more.
            Image[] images = new Image[8];
            int[] times = new int[8];
            int n = 0;
            for (GifImageDescriptor d; n < images.length && (d = reader.readImage()) != null; n++) {
                images[n] = d.image;
                // GIF delays count hundredths of a second. The floor of 10 turns 0 or 5 into 100
                // ms, and 20 becomes 200 ms.
                times[n] = Math.max(10, d.delay) * 10;
            }
            // The arrays are trimmed to the n frames read, so their length gives the frame count.
            frames = new Image[n];
            delays = new int[n];
            System.arraycopy(images, 0, frames, 0, n);
            System.arraycopy(times, 0, delays, 0, n);
            in.close();
            IO.println("gif " + reader.getWidth() + "x" + reader.getHeight() + ", " + n + " frames");
        } catch (IOException ex) {
            IO.println("gif: " + ex);
            // A 1x1 frame with a 1000 ms delay stands in, so drawing and animation still work.
            frames = new Image[] {new Image(1, 1, new byte[1], new int[] {Graphics.BLACK}, -1)};
            delays = new int[] {1000};
        } finally {
            // Closes the stream when an exception skipped the close in the try.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /** Lines, rectangles, strings and images, and the GIF's frames in turn. */
    class Drawing extends Canvas implements TimerClient {
        /**
         * This is the index of the next frame to draw; it wraps around at frames.length.
         */
        private int frame = 0;

        public void show() {
            Graphics g = createGraphics();
            int w = Display.getWidth(), h = Display.getHeight();
            g.drawRect(0, 0, w, h, Graphics.WHITE, -1, null, true);
            g.drawString(w / 2, 2, Graphics.BLACK, -1, null, 12, "Canvas");
            for (int i = 0; i < 8; i++) {
                g.drawLine(4, 20 + i * 4, 60, 20 + i * 8, Graphics.rgbPixel(255 - i * 30, 0, i * 30));
            }
            g.drawRect(70, 20, 40, 30, Graphics.rgbPixel(0, 160, 0), -1, null, true);
            g.drawRect(116, 20, 40, 30, Graphics.BLACK, -1, null, false);
            g.drawRect(116, 20, 40, 30, Graphics.BLACK, -1, Graphics.BITMASK25, true);
            g.drawString(4, 90, Graphics.BLACK, -1, null, 4, "left");
            g.drawString(w - 4, 90, Graphics.WHITE, Graphics.DARK_GRAY, null, 8, "right");
            g.drawImage(70, 110, 0, frames[0], -1);
            g.dispose();
            // Soft key 0 is left blank and soft key 1 reads Back, but only the key test in LLE
            // acts on it.
            setSoft(0, null);
            setSoft(1, "Back");
            setScrollIndicators(0);
            // Delay 0 starts the animation on the next timer turn; each tick schedules the one
            // after it.
            TimerService.scheduleRelative(this, 0);
        }

        public void hide() {
            // Stops the ticking chain, so no frames are drawn after another screen has become
            // current.
            TimerService.unschedule(this);
        }

        public void LLE(int keycode, int action) {
            // Only this key code with action 0 leaves; every other key is ignored.
            if (keycode == 22 && action == 0) {
                Display.setCurrent(menu);
            }
        }

        public void timerWentOff(long time) {
            Graphics g = createGraphics();
            // Clears the 40x40 frame area first, so a smaller or transparent frame leaves no trace
            // of the last one.
            g.drawRect(4, 110, 40, 40, Graphics.LIGHT_GRAY, -1, null, true);
            g.drawImage(4, 110, 0, frames[frame], -1);
            g.dispose();
            // The wait is the delay of the frame just drawn, taken before the index moves on. For
            // example, frame 2 of 3 waits delays[2] and then wraps to 0.
            TimerService.scheduleRelative(this, delays[frame]);
            frame = (frame + 1) % frames.length;
        }
    }
}
