/*
 * Slider that maps a ValueModel's value to a horizontal pixel position and back. It draws a knob
 * image centred at that position or, without an image, a blue outline and vertical line. Mouse and
 * motion events go to a SliderMouseHandler built over this slider, and the listener is set through
 * wrap.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class SliderView extends Component implements Placeable {

    /**
     * Pixels kept free at each end, so the usable track width is the bounds width minus 10.
     */
    private int margin = 5;

    private ValueModel model;

    private Image image;

    PlaceableListener listener;

    public static boolean suppressed;

    ValueModel getModel() {
        return model;
    }

    static ValueModel createModel() {
        return new BoundedValue();
    }

    SliderView(ValueModel model, Image image) {
        this.model = model;
        this.image = image;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        SliderMouseHandler handler = new SliderMouseHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    public void paint(Graphics g) {
        drawTrack(g);
    }

    /**
     * Bounds wider than twice the margin are needed, or the division by view.width fails. With
     * width 110 (track 100) and range 0 to 10, x = 50 gives ((46)*10 + 50) / 100 = 5, the same
     * value valueToX maps to 55.
     */
    int xToValue(int x) {
        Rectangle view = new Rectangle(getBounds());
        view.x += margin;
        view.width -= margin + margin;
        int range = model.getMax() - model.getMin();
        // rounded to the nearest value
        return model.getMin() + ((x - margin + 1) * range + view.width / 2) / view.width;
    }

    /**
     * listener must be set through wrap before this is called.
     */
    void notifyListener() {
        listener.onPressed(this);
    }

    /**
     * A fixed label, for listeners that tell placeables apart by label.
     */
    public String getLabel() {
        return decode("");
    }

    /**
     * Needs max greater than min. With track width 100 and range 0 to 10, value 5 maps to 5*100/10
     * + 5 = 55.
     */
    int valueToX(int value) {
        Rectangle r = new Rectangle(getBounds());
        r.x += margin;
        r.width -= margin + margin;
        return (value - model.getMin()) * r.width / (model.getMax() - model.getMin()) + margin;
    }

    public PlaceableListener wrap(PlaceableListener l) {
        PlaceableListener old = listener;
        listener = l;
        return old;
    }

    public void removeNotify() {
        super.removeNotify();
        image = null;
    }

    /**
     * The knob is centred on trackPos with a one-pixel shift; with the flag clear the first block
     * draws and the second returns early, and with it set only the second draws, and only when an
     * image exists.
     */
    private void drawTrack(Graphics g) {
        int trackPos = valueToX(model.getValue());
        if (!Button.suppressed) {
            if (image != null) {
                g.drawImage(image, trackPos - image.getWidth(this) / 2 + 1, 0, this);
            } else {
                g.setColor(Color.blue);
                g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
                g.drawLine(trackPos, 0, trackPos, getSize().height);
            }
        }
        if (!Button.suppressed || image == null) return;
        g.drawImage(image, trackPos - image.getWidth(this) / 2 + 1, 0, this);
    }

    public void addTo(Container parent) {
        parent.add(this);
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
        return new int[] { 0x4B, 0x06, 0x4C, 0x73, 0x49 };
    }

}
