/*
 * Checks three small parts on their own. LayoutData's tables and extras must survive a writeState
 * then readState round trip through Java serialization. Log must write to its file only between
 * enable and disable. BoundedValue must clamp setValue and refuse steps that would leave its
 * range.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartsTest {

    @Test
    void layoutDataReadsBackWhatItWrote() throws Exception {
        LayoutData written = new LayoutData();
        written.setKeyTable(new Object[][] { { 65, "a" } });
        written.setRectTable(new Object[][] { { new Rectangle(1, 2, 3, 4), "b" } });
        written.setExtras(new Object[] { new int[] { 1, 9, 4 }, new Rectangle(5, 6, 7, 8) });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            written.writeState(out);
        }
        LayoutData read = new LayoutData();
        // A fresh LayoutData reads the bytes, so any match can come only from the stream.
        read.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertArrayEquals(written.getKeyTable(), read.getKeyTable());
        assertArrayEquals(written.getRectTable(), read.getRectTable());
        // assertArrayEquals compares nested arrays deeply, so the int array inside the extras is
        // checked by content.
        assertArrayEquals(written.getExtras(), read.getExtras());
    }

    @Test
    void logWritesToItsFileOnlyWhileEnabled(@TempDir Path dir) throws Exception {
        // The standard streams are saved and put back in finally, so whatever Log.redirectOutput
        // does to them does not outlast this test.
        PrintStream out = System.out, err = System.err;
        Path file = dir.resolve("log.txt");
        try {
            Log.enable();
            Log.redirectOutput(file.toString());
            Log.log("shown");
            Log.disable();
            Log.log("hidden");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Only the line logged while enabled may reach the file; the one after disable must not.
        assertEquals("shown" + System.lineSeparator(), Files.readString(file));
    }

    @Test
    void boundedValueClampsAndStepsOnlyWithinRange() {
        BoundedValue value = new BoundedValue();
        value.setValue(-1);
        assertEquals(0, value.getValue());
        value.setValue(101);
        assertEquals(100, value.getValue());
        value.setValue(98);
        value.stepUp();
        // A step up from 98 is refused rather than clamped to 100, and the step down to 93 shows a
        // step of 5.
        assertEquals(98, value.getValue());
        value.stepDown();
        assertEquals(93, value.getValue());
        value.setValue(3);
        value.stepDown();
        // From 3 a step of 5 would reach -2, so it is refused as well and the value stays 3.
        assertEquals(3, value.getValue());
    }
}
