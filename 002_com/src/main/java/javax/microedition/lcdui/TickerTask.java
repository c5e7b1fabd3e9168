package javax.microedition.lcdui;

import java.util.TimerTask;

/**
 * Task for TimerSchedule that updates position of Ticker text 
 *
 */
class TickerTask extends TimerTask {

   private final Ticker ticker;

   /**
    * Sole constructor for the task.
    * @param ticker Ticker owning this task
    */
   TickerTask(Ticker ticker) {
      this.ticker = ticker;
   }

   /**
    * Task to advance the position or index of the ticker.
    */
   public void run() {
      // Advance the ticker text
      ticker.updatePos();
      // Alert our parent Screen to repaint only the area of the Ticker.
      if (ticker.parent != null)
         ticker.parent.repaint(0, 1, ImplLWT.screenWidth, ticker.getHeight()-2);
   }

}
