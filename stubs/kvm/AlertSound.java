/*
 * KVM stand-in (not the real KVM): the handset's alert sounds, the native AlertType.playSound0.
 * The sound is the host's beep, and is reported on the console.
 */
package kvm;

public final class AlertSound {
    private static final String[] NAMES = {"INFO", "WARNING", "ERROR", "ALARM", "CONFIRMATION"};

    private AlertSound() {
    }

    /** Plays sound 1..5 (INFO .. CONFIRMATION); true when it was played. */
    public static boolean playSound0(int sound) {
        if (sound < 1 || sound > NAMES.length) {
            return false;
        }
        System.out.println("Alert sound: " + NAMES[sound - 1]);
        java.awt.Toolkit.getDefaultToolkit().beep();
        return true;
    }
}
