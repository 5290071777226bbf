/*
 * Holds configuration tables, built with defaults or read from an object stream. These are key
 * codes paired with strings, rectangles paired with strings, and an extras array. readState and
 * writeState use the same three-object order, which must stay in step for saved data to load.
 */
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class LayoutData {

    private Object[][] keyTable;

    private Object[][] rectTable;

    private Object[] extras;

    /**
     * Casts throw ClassCastException if the stream holds other types, and fields read before a
     * failure stay replaced.
     */
    void readState(ObjectInputStream in) throws Exception {
        keyTable = (Object[][])in.readObject();
        rectTable = (Object[][])in.readObject();
        extras = (Object[])in.readObject();
    }

    LayoutData() {
        // Each row is an Integer key code then a String, the row shape BoardPanel.handleKey reads.
        keyTable = new Object[][] { { new Integer(KeyEvent.VK_LEFT), decode("") },
                        { new Integer(KeyEvent.VK_RIGHT), decode("") },
                        { new Integer(KeyEvent.VK_A), decode("") },
                        { new Integer(KeyEvent.VK_Z), decode("") } };
        
        // Each row is a Rectangle then a String label.
        rectTable = new Object[][] { { new Rectangle(1, 1, 17, 17), decode("") },
                         { new Rectangle(17, 1, 17, 17), decode("") },
                         { new Rectangle(33, 1, 17, 17), decode("") },
                         { new Rectangle(50, 1, 17, 17), decode("") },
                         { new Rectangle(96, 1, 68, 17), decode("") } };
        // The extras hold an int[3] and a Rectangle; getExtras returns this array itself, so
        // callers share it.
        extras = new Object[] { new int[] { 0, 10, 5 }, new Rectangle(70, 3, 25, 16) };
        // Each construction with the Button flag set flips SliderView's flag, so two such
        // constructions restore it.
        if (Button.suppressed) SliderView.suppressed = !SliderView.suppressed;
    }

    Object[] getExtras() {
        return extras;
    }

    void setExtras(Object[] extras) {
        this.extras = extras;
    }

    void writeState(ObjectOutputStream out) throws Exception {
        out.writeObject(keyTable);
        out.writeObject(rectTable);
        out.writeObject(extras);
    }

    Object[][] getKeyTable() {
        return keyTable;
    }

    Object[][] getRectTable() {
        return rectTable;
    }

    void setKeyTable(Object[][] keyTable) {
        this.keyTable = keyTable;
    }

    void setRectTable(Object[][] rectTable) {
        this.rectTable = rectTable;
    }

    private static String decode(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int i = 0;
        if (chars.length <= 1) {
            while (i < chars.length) {
                char c = chars[i];
                c ^= getXorTable()[i % getXorTable().length];
                chars[i] = c;
                i++;
            }
        } else {
            while (i < chars.length) {
                char c = chars[i];
                c ^= getXorTable()[i % getXorTable().length];
                chars[i] = c;
                i++;
            }
        }
        return new String(chars);
    }

    private static int[] getXorTable() {
        return new int[] { 0x56, 0x29, 0x6E, 0x64, 0x29 };
    }

}
