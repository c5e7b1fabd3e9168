/*
 * Draws a greeting and an Exit button on a KJava Spotlet, then ends the program when a pen tap
 * lands on that button.
 */
import com.sun.kjava.Button;
import com.sun.kjava.Graphics;
import com.sun.kjava.Spotlet;

public class CLDCHelloWorld extends Spotlet {
  Graphics g = Graphics.getGraphics();
  Button exitButton = new Button("Exit", 139, 145);

  public CLDCHelloWorld() {
    paint();
  }

  private void paint() {
    Graphics.clearScreen();
    Graphics.drawString("CLDC Hello World", 30, 80);
     exitButton.paint();
  }

  /**
   * Taps outside the button are ignored.
   */
  public void penDown(int x, int y) {
    if (exitButton.pressed(x, y))
       System.exit(1);
  }

  public static void main(String args[]) {
    (new CLDCHelloWorld()).register(0);
  }
}
