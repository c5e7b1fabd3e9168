/*
 * A short device program for the Mimedex handset: it calls each IBook service and prints what it
 * gives. It writes its argument (default "hello") to the scratch pad and reads it back, printing
 * the flash space before and after, and lists the installed Java applications.
 *
 * Run: Emulator IBookSample [text]
 */
import com.mimedex.hw.IBook;

public class IBookSample {

    public static void main(String[] args) {
        IBook.placeCall("0123456789");
        IBook.playBeep(IBook.SND_BASE_SOL, 200);
        IBook.Backlight(IBook.BACKLIGHT_ALWAYS_ON);
        IBook.Vibrator(500);
        System.out.println("phone " + IBook.getPhoneNumber() + " esn " + IBook.getPhoneESN()
                           + " nid " + IBook.getNID() + " sid " + IBook.getSID());
        System.out.println("base " + IBook.getBASEID() + " at " + IBook.getBASELAT() + ", " + IBook.getBASELONG());

        byte[] text = (args.length > 0 ? args[0] : "hello").getBytes();
        System.out.println("used " + IBook.getUsedSpace() + " free " + IBook.getFreeSpace());
        long written = IBook.writeScratchPad(text, 100, text.length);
        byte[] back = IBook.readScratchPad(100, text.length);
        System.out.println("scratch pad: wrote " + written + ", read " + (back == null ? null : "\"" + new String(back) + "\""));
        System.out.println("used " + IBook.getUsedSpace() + " free " + IBook.getFreeSpace()
                           + " continuous " + IBook.getContinuousFreeSpace());

        int n = IBook.getCountOfJavaApps();
        System.out.println(n + " applications");
        for (int i = 0; i < n; i++) {
            System.out.println("  " + IBook.getNameOfJavaApp(i) + " " + IBook.getSizeOfJavaApp(i) + " bytes, version "
                               + IBook.getOldVerOfJavaApp(i));
        }
    }
}
