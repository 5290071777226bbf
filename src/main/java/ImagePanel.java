/*
 * Paints a background image at its origin, sizes itself exactly to that image, and hosts Placeable
 * children, turning their press and release callbacks into status messages. The constructor waits
 * on a MediaTracker so that the image's width and height are known before layout asks for sizes.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MediaTracker;

class ImagePanel extends Container implements PlaceableListener {

    private Image background;

    private StatusListener logger;

    ImagePanel(Image backdrop, StatusListener logger) {
        background = backdrop;
        // Blocks until the image loads, so getWidth and getHeight return real sizes instead of -1;
        // an interrupt or other failure is only logged.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(background, 0);
        try {
            tracker.waitForID(0);
        } catch (Exception e) {
            Log.logException(e);
        }
        tracker.removeImage(background);
        this.logger = logger;
    }

    /**
     * Only labels starting with the decoded prefix produce a status message.
     */
    public void onReleased(Placeable component) {
        if (component.getLabel().startsWith(decode(""))) logger.showStatus2(decode(""));
    }

    public void paint(Graphics g) {
        if (!Button.suppressed) {
            if (background != null) {
                g.drawImage(background, 0, 0, this);
            }
        }
        super.paint(g);
    }

    public void onPressed(Placeable component) {
        String name = component.getLabel();
        logger.showStatus2(name);
    }

    /**
     * The placeable adds itself, so each kind decides how it joins the container.
     */
    void applyTo(Placeable placeable) {
        placeable.addTo(this);
    }

    /**
     * Preferred, minimum and maximum sizes are all the image size, so layouts neither stretch nor
     * shrink the panel.
     */
    public Dimension getPreferredSize() {
        return new Dimension(background.getWidth(this), background.getHeight(this));
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void removeNotify() {
        super.removeNotify();
        background = null;
    }

    /**
     * An existing GridBagLayout is kept unless the flag is set. Weights of 1 let the single cell
     * take all extra space, and SOUTHWEST pins the panel to that cell's lower-left corner.
     */
    void attachLayout(Container parent) {
        if (Button.suppressed || !(parent.getLayout() instanceof GridBagLayout)) parent.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.weightx = gbc.weighty = 1;
        parent.add(this, gbc);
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
        return new int[] { 0x56, 0x15, 0x37, 0x74, 0x54 };
    }

}
