package config;

import javax.microedition.lcdui.ImplLWT;

/** Device program: prints the screen and capabilities the device file gives, then the first key pressed. */
public class ScreenKeyProgram {
    public static void main(String[] args) {
        System.out.println("screen " + ImplLWT.screenWidth + "x" + ImplLWT.screenHeight
                + " caps " + Integer.toHexString(ImplLWT.getDeviceCaps0())
                + " input " + Integer.toHexString(ImplLWT.getInputCaps0()));
        int[] event = new int[3];
        for (int i = 0; i < 200; i++) {
            if (ImplLWT.getEvent0(event, 100) && event[0] == 0) {
                System.out.println("key " + event[1]);
                return;
            }
        }
        System.out.println("no key");
    }
}
