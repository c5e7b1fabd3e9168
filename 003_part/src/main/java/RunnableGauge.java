/*
 * A non-interactive gauge from 0 to 30 that steps itself up and down by one every half second on a
 * thread started in its constructor.
 */
import javax.microedition.lcdui.Gauge;

class RunnableGauge extends Gauge implements Runnable {
    private int step;
    public RunnableGauge(final GaugeTest gaugeTest) {
        super("Runnable Gauge", false,30,0);
        step = 1;
        Thread thread = new Thread(this);
        thread.start();
    }

    public void run() {
        while (true) {
            int value = getValue() + step;
            // 29+1 gives 30 and flips step to -1, so one full sweep takes 60 steps, or 30 seconds.
            if (value >= 30) {
                step = -1;
            } else if (value <= 0) {
                step = 1;
            }
            setValue(value);
            try {
                Thread.currentThread().sleep(500);
            } catch (InterruptedException err) {
            }
        }
    }
}
