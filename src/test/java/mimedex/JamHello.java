package mimedex;

/** Device-side test program: the main class of the application that JamProgram installs and starts. */
public class JamHello {

    public static void main(String[] args) {
        System.out.println("hello from demo");
    }
}
