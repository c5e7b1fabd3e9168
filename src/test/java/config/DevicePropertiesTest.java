/*
 * Checks DeviceProperties as a typed key-value store backed by a file. Values written through the
 * typed setProperty overloads are saved, reloaded into a fresh instance and read back through the
 * matching typed getters, and the raw saved text is inspected for the rectangle format. The other
 * tests pin down two things: lenient parsing of a boolean or colour given as plain text, and a
 * second defaults file that answers reads for keys the own file lacks without being written back
 * on save.
 */
package config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnera.tools.j2me.config.DeviceProperties;
import com.garnera.tools.j2me.config.PropertyNotFoundException;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DeviceProperties, the typed store the editor writes and the Emulator reads. */
class DevicePropertiesTest {
    /**
     * JUnit injects a fresh temporary directory for each test, so saved files never collide
     * between tests or runs.
     */
    @TempDir
    Path dir;

    @Test
    void typedValuesRoundTripAndMissingKeyIsReported() throws Exception {
        String file = dir.resolve("d.props").toString();
        // The writer and the reader are separate instances on the same path, so the asserts can
        // only pass if every value survived save and load rather than staying in memory.
        DeviceProperties out = new DeviceProperties(file);
        out.setProperty("i", -7);
        // 1L << 40 is 1099511627776, beyond int range, so this key checks that a long is not
        // narrowed to int on its way through the file.
        out.setProperty("l", 1L << 40);
        out.setProperty("c", new Color(255, 0, 255));
        out.setProperty("p", new Point(3, 4));
        out.setProperty("r", new Rectangle(1, 2, 30, 40));
        out.setProperty("b", true);
        out.setProperty("s", "name");
        out.save();

        // The reader calls load after construction, and every getter below depends on that call
        // having filled it from disk.
        DeviceProperties in = new DeviceProperties(file);
        in.load();
        assertEquals(-7, in.getIntegerProperty("i"));
        assertEquals(1L << 40, in.getLongProperty("l"));
        assertEquals(new Color(255, 0, 255), in.getColorProperty("c"));
        assertEquals(new Point(3, 4), in.getPointProperty("p"));
        assertEquals(new Rectangle(1, 2, 30, 40), in.getRectangleProperty("r"));
        assertTrue(in.getBooleanProperty("b"));
        assertEquals("name", in.getStringProperty("s"));
        // Reads the raw file to pin the text form of a rectangle: x, y, width and height joined by
        // commas with no spaces, here 1,2,30,40 once substring(2) cuts off the key prefix r=.
        assertEquals("1,2,30,40", Files.readAllLines(Path.of(file)).stream()
                .filter(l -> l.startsWith("r=")).findFirst().orElseThrow().substring(2));
        // A key never set must raise PropertyNotFoundException rather than return null; screensize
        // is one of the keys the emulator reads.
        assertThrows(PropertyNotFoundException.class, () -> in.getRectangleProperty("screensize"));
    }

    @Test
    void onlyTrueIsTrueAndAColourMustBeANumber() throws Exception {
        // The no-argument constructor gives a store with no filename; setProperty with plain
        // strings stores raw text that the typed getters must then parse.
        DeviceProperties p = new DeviceProperties();
        p.setProperty("b", "TRUE");
        p.setProperty("c", "red");
        // Parsing is case-sensitive: the text TRUE is expected to read as false.
        assertFalse(p.getBooleanProperty("b"));
        // A colour has to be stored as a number; text that does not parse is expected to give
        // null, not an exception.
        assertNull(p.getColorProperty("c"));
    }

    @Test
    void defaultsFileAnswersWhatTheFileLacksButIsNotSaved() throws Exception {
        File defaults = dir.resolve("defaults.props").toFile();
        // Two keys go into the defaults file; colordepth is then overridden in memory and heapsize
        // is left to the defaults.
        Files.writeString(defaults.toPath(), "heapsize=4096\ncolordepth=8\n");
        String file = dir.resolve("own.props").toString();
        DeviceProperties p = new DeviceProperties(file, defaults.getPath());
        p.setProperty("colordepth", 2);
        // heapsize 4096 comes from the defaults, while colordepth returns the set value 2 rather
        // than the default 8, so own values take precedence.
        assertEquals(4096, p.getIntegerProperty("heapsize"));
        assertEquals(2, p.getIntegerProperty("colordepth"));
        p.save();
        // Only the own keys reach the saved file; the defaulted heapsize must not be copied into
        // it.
        assertFalse(Files.readString(Path.of(file)).contains("heapsize"));
        // A defaults path that does not exist fails the constructor with IOException, so the
        // defaults file is read when the object is built.
        assertThrows(java.io.IOException.class, () -> new DeviceProperties(file, dir.resolve("none").toString()));
        // load on an instance without a filename is expected to fail with IOException instead of
        // doing nothing.
        assertThrows(java.io.IOException.class, () -> new DeviceProperties().load());
    }
}
