/*
 * A clickable component with a hand cursor, placed at a fixed rectangle, that reports mouse
 * presses and releases to a single PlaceableListener, passing itself. Its static suppressed flag
 * is read across the program; here it makes a press report as a release.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class Button extends Component implements Placeable {

    private java.awt.Rectangle bounds;

    public static boolean suppressed;

    PlaceableListener listener;

    private String label;

    private Button() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * getBounds returns this same rectangle, not the component's live bounds.
     */
    Button(Rectangle r, String label) {
        this();
        bounds = r;
        setBounds(r);
        this.label = label;
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * listener must be set through wrap before mouse events arrive, since it is used without a
     * null check.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (!suppressed) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) listener.onPressed(this);
            else if (e.getID() == MouseEvent.MOUSE_RELEASED) listener.onReleased(this);
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED) listener.onReleased(this);
        super.processMouseEvent(e);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Swaps in the new listener and returns the previous one, so a caller can chain to it or
     * restore it later.
     */
    public PlaceableListener wrap(PlaceableListener l) {
        PlaceableListener old = listener;
        listener = l;
        return old;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void addTo(Container parent) {
        parent.add(this);
    }
}
