package debugagent;

/** A device program for the debug tests (compiled with debug info); the tests stop in it by line. */
public class DebugMain {
    static int total = 5;
    static String label = "sum";
    int field = 7;
    String text = "hello";
    int[] values = {1, 2, 3};

    public static void main(String[] args) {
        DebugMain m = new DebugMain();
        String s = "abc";
        int r = m.work(3);
        System.out.println("result " + r + " " + m.field + " " + total + " " + m.values[1] + " " + s);
    }

    int work(int n) {
        int x = n * 2;
        x = x + field;
        x = x + add(x, 1);
        return x;
    }

    static int add(int a, int b) {
        int c = a + b;
        return c;
    }
}
