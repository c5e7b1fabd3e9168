/**
 * Fills arrays of bytes, shorts, ints and longs, plus the command-line strings and a 3 by 3 int
 * matrix, copies each with System.arraycopy, then checks every copy element by element with a
 * comparison routine that reports through msg. Each routine walks both arrays from its start
 * offsets for numel elements and returns at the first mismatch. For String and Object arrays it
 * compares with !=, so it checks that the same references were copied rather than equal contents.
 */
public class ArrayCopyTest {
    final static boolean CHECK_ERROR_CONDITIONS = false;

    public static void msg(String message) {
	System.out.println(message);
    }

    public static void compare(String label, byte a[], int from_a, byte b[],
			int from_b, int numel)
    {

	// The pre-decrement turns numel into a countdown of elements left; with numel 3 the body runs
	// for 2, 1 and 0, and a zero or negative count skips the loop and reports OK.
	for (--numel; (numel >= 0); numel--) {
	    if (a[from_a] != b[from_b]) {
		msg(label + ": MISMATCH");
		msg("a[" + from_a + "] = " + a[from_a]);
		msg("b[" + from_b + "] = " + b[from_b]);
		return;
	    }
	    from_a++;
	    from_b++;
	}

	msg(label + " OK");
    }


    public static void compare(String label, short a[], int from_a, short b[],
			int from_b, int numel)
    {

	for (--numel; (numel >= 0); numel--) {
	    if (a[from_a] != b[from_b]) {
		msg(label + ": MISMATCH");
		msg("a[" + from_a + "] = " + a[from_a]);
		msg("b[" + from_b + "] = " + b[from_b]);
		return;
	    }
	    from_a++;
	    from_b++;
	}

	msg(label + " OK");
    }

    public static void compare(String label, int a[], int from_a, int b[],
			int from_b, int numel)
    {

	for (--numel; (numel >= 0); numel--) {
	    if (a[from_a] != b[from_b]) {
		msg(label + ": MISMATCH");
		msg("a[" + from_a + "] = " + a[from_a]);
		msg("b[" + from_b + "] = " + b[from_b]);
		return;
	    }
	    from_a++;
	    from_b++;
	}

	msg(label + " OK");
    }

    public static void comp(String label, long a[], int from_a, long b[],
			int from_b, int numel)
    {

	for (--numel; (numel >= 0); numel--) {
	    if (a[from_a] != b[from_b]) {
		msg(label + ": MISMATCH");
		// The cast to int prints only the low 32 bits of a long, so values beyond int range show
		// truncated in a mismatch report.
		msg("a[" + from_a + "] = " + (int)a[from_a]);
		msg("b[" + from_b + "] = " + (int)b[from_b]);
		return;
	    }
	    from_a++;
	    from_b++;
	}

	msg(label + " OK");
    }

    public static void compare(String label, String a[], int from_a,
			String b[], int from_b, int numel)
    {

	for (--numel; (numel >= 0); numel--) {
	    // System.arraycopy copies references, so each slot must hold the very same String object
	    // for != to find no mismatch.
	    if (a[from_a] != b[from_b]) {
		msg(label + ": MISMATCH");
		msg("a[" + from_a + "] = " + a[from_a]);
		msg("b[" + from_b + "] = " + b[from_b]);
		return;
	    }
	    from_a++;
	    from_b++;
	}

	msg(label + " OK");
    }

    public static void compare(String label, Object a[], int from_a,
			Object b[], int from_b, int numel)
    {

	for (--numel; (numel >= 0); numel--) {
	    if (a[from_a] != b[from_b]) {
		msg(label + ": MISMATCH");
		msg("a[" + from_a + "] = " + a[from_a]);
		msg("b[" + from_b + "] = " + b[from_b]);
		return;
	    }
	    from_a++;
	    from_b++;
	}

	msg(label + " OK");
    }

    public static void main(String[] args) {
	byte[] a = new byte[10];
	for(int i=0; i<a.length; ++i) {
	    a[i] = (byte)i;
	}

	byte[] b = new byte[10];
	System.arraycopy(a, 0, b, 0, a.length);

	compare("bytes", a, 0, b, 0, a.length);
	

	short[] c = new short[10];
	for(int i=0; i<c.length; ++i) {
	    c[i] = (short)i;
	}

	short[] d = new short[10];
	System.arraycopy(c, 0, d, 0, c.length);

	compare("shorts", c, 0, d, 0, c.length);
	

	int[] e = new int[10];
	for(int i=0; i<e.length; ++i) {
	    e[i] = (int)i;
	}

	int[] f = new int[10];
	System.arraycopy(e, 0, f, 0, e.length);

	compare("ints", e, 0, f, 0, e.length);
	

	long[] g = new long[10];
	for(long i=0; i<g.length; ++i) {
	    g[(int)i] = i;
	}

	long[] h= new long[10];
	System.arraycopy(g, 0, h, 0, g.length);

	comp("longs", g, 0, h, 0, g.length);
	

	// The copy is sized from args, so with no arguments both arrays are empty and the comparison
	// reports OK at once.
	String[] i = new String[args.length];
	System.arraycopy(args, 0, i, 0, args.length);

	compare("args", args, 0, i, 0, args.length);

	Object[] j = new Object[args.length];
	// Copying String elements into an Object array is allowed because every String is assignable
	// to Object.
	System.arraycopy(args, 0, j, 0, args.length);

	compare("args to obj", args, 0, j, 0, args.length);

	int[][] k = new int[3][3];
	int[][] m = new int[3][3];
	for(int r = 0; r < 3; ++r) {
	    for (int s = 0; s < 3; ++s) {
		// Each cell holds row times ten plus column, so row 2, column 1 holds 21.
		k[r][s] = r*10 + s;
	    }
	}

	// Only the three row references are copied, so each row of m becomes the same array as the
	// matching row of k, and every row comparison checks an array against itself.
	System.arraycopy(k, 0, m, 0, k.length);
	
	for(int r = 0; r < 3; ++r) {
	    compare("matrix row " + r, k[r], 0, m[r], 0, 3); 
	}
    }
}
