package debugagent;

import static org.junit.jupiter.api.Assertions.*;

import com.garnera.tools.j2me.debugagent.table.LineNumberTable;
import com.garnera.tools.j2me.debugagent.table.LocalVarTable;
import com.garnera.tools.j2me.debugagent.table.StepTable;
import com.garnera.tools.j2me.debugagent.table.linenumbertable.ClassFileException;
import com.garnera.tools.j2me.debugagent.table.linenumbertable.JavaClass;
import java.io.ByteArrayInputStream;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The class-file parser fills the debug agent's step, line-number and local-variable tables. */
class JavaClassTest {

    /** Parsed below; compiled by the build with debug info. Methods: 0 &lt;init&gt;, 1 add, 2 text. */
    static class Sample {
        static int add(int a, int b) {
            int c = a + b;
            return c;
        }

        static String text(int a) {
            return "a=" + a; // invokedynamic: the pool holds the newer constant kinds
        }
    }

    @Test
    void fillsTablesFromRealClassFile() throws Exception {
        StepTable.clearTables();
        LineNumberTable.clearTables();
        LocalVarTable.clearTables();
        String cls = "debugagent/JavaClassTest$Sample";
        new JavaClass(getClass().getResourceAsStream("/" + cls + ".class"), 7);

        // add: "int c = a + b" starts at pc 0, "return c" at pc 4 on the next line
        List<?> steps = StepTable.getTable();
        int first = steps.indexOf("0," + cls + ",add(II)I");
        assertTrue(first >= 0, steps.toString());
        assertEquals("4," + cls + ",add(II)I", steps.get(first + 1));

        String[] row0 = LineNumberTable.get("7,1,0").split(",");
        String[] row4 = LineNumberTable.get("7,1,4").split(",");
        assertEquals("4", row0[1]);
        assertEquals("0", row4[1]);
        assertEquals(Integer.parseInt(row0[0]) + 1, Integer.parseInt(row4[0]));

        assertEquals("a,I,0,6", LocalVarTable.get("0" + cls + "add(II)I"));
        assertEquals("c,I,4,2", LocalVarTable.get("2" + cls + "add(II)I"));
        assertEquals("a,I,0,", LocalVarTable.get("0" + cls + "text(I)Ljava/lang/String;").substring(0, 6));
    }

    @Test
    void rejectsNonClassFile() {
        assertThrows(ClassFileException.class, () -> new JavaClass(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 0, 0, 0, 0})));
    }
}
