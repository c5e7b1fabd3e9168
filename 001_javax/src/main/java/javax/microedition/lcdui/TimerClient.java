package javax.microedition.lcdui;

import java.util.TimerTask;

/**
 * Task for TimerSchedule that repaints the Ticker; the text advances as the
 * Ticker paints.
 *
 */
class TimerClient extends TimerTask {

   private final Ticker ticker;

   /**
    * Sole constructor for the task.
    * @param ticker Ticker owning this task
    */
   TimerClient(Ticker ticker) {
      this.ticker = ticker;
   }

   /**
    * Alert our parent Screen to repaint only the area of the Ticker.
    */
   public void run() {
      if (ticker.parent != null)
         ticker.parent.repaint(0, 0, ticker.width + 2, ticker.height);
   }

}
