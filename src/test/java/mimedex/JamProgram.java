package mimedex;

import com.mimedex.hw.IBook;

/**
 * Device-side test program (run in the Emulator): the handset's application manager and the
 * edges of its services. args[0] is the URL of a folder holding demo.jad and demo.jar.
 */
public class JamProgram {

    public static void main(String[] args) throws Exception {
        String jad = IBook.httpJAMFileGet(args[0] + "/demo.jad");
        System.out.println("jad " + jad.substring(0, jad.indexOf('\n')));
        System.out.println("wrong size " + IBook.httpJARFileGet(args[0] + "/demo.jar", 1));
        System.out.println("missing " + IBook.httpJARFileGet(args[0] + "/none.jar", -1));
        System.out.println("count " + IBook.getCountOfJavaApps());
        int size = Integer.parseInt(args[1]);
        System.out.println("installed " + IBook.httpJARFileGet(args[0] + "/demo.jar", size));
        System.out.println("app " + IBook.getNameOfJavaApp(0) + " " + IBook.getSizeOfJavaApp(0) + " "
                           + IBook.getOldVerOfJavaApp(0) + " " + IBook.getNameOfJavaApp(1));
        IBook.StartKVM("demo");
        Thread.sleep(500);
        IBook.deleteJavaApp("demo");
        System.out.println("count " + IBook.getCountOfJavaApps());
        IBook.writeSUBID("sub7");
        IBook.setJamRunMode(2);
        System.out.println("subid " + IBook.readSUBID() + " mode " + IBook.getJamRunMode() + " url " + IBook.getJAMURLFromUP());
        System.out.println("pad " + IBook.writeScratchPad(new byte[8], 4090, 8) + " " + IBook.readScratchPad(4090, 8)
                           + " " + IBook.readScratchPad(4090, 6).length);
        IBook.Backlight(IBook.BACKLIGHT_ALWAYS_OFF);
        IBook.Backlight(3000);
        IBook.playBeep(200, 10);
    }
}
