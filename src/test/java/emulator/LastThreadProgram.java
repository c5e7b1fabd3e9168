package emulator;

/** A device program whose main ends before the thread it started. */
class LastThreadProgram {
    public static void main(String[] args) throws Exception {
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            System.out.println("worker done");
        }).start();
        System.out.println("main done");
    }
}
