/*
 * Shows one tile of a vertically stacked tile image, scaled and panned by a PanZoomController,
 * while a ControlPanel tracks the current tile and runs forward or reverse animations. AWT key,
 * mouse and motion events come in through the process methods enabled in the constructor. Each is
 * routed either to the view (pan and zoom) or to the controller (tile dragging), and then triggers
 * a repaint. That repaint calls drawView with the controller's current index and the view's
 * visible bounds. The static flag Button.suppressed changes many of these branches, and a table of
 * key code and message pairs drives status messages.
 */
import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class BoardPanel extends Container {

    ControlPanel controller;

    PanZoomController view;

    Image image;

    int tileCount;

    Dimension virtualSize = new Dimension();

    Object[][] table;

    StatusListener logger;

    /**
     * Set on each press and reused by drag and release, so a whole gesture keeps the routing
     * chosen when it began.
     */
    boolean leftPressed, ctrlPressed = false;

    // whether the class named in the constructor could be loaded
    boolean classFound = true;

    /**
     * tileCount must be positive, since size.height is divided by it; the tile height is
     * truncated, so 600 pixels over 7 tiles gives tiles 85 high.
     */
    BoardPanel(Image image, Dimension size, int tileCount, StatusListener logger, Object[][] table, boolean acceptingInput) {

        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                | AWTEvent.MOUSE_MOTION_EVENT_MASK);

        this.tileCount = tileCount;

        this.image = image;

        Dimension tilesize = new Dimension(size.width, size.height / tileCount);

        // The view works in single-tile coordinates, so it is sized to one tile rather than the
        // whole image.
        view = new PanZoomController(tilesize, this);

        view.resize(tilesize);
        view.setZoom(5.0);
        controller = new ControlPanel(tileCount, this);

        // drawView reads the tile size from here.
        virtualSize.width = tilesize.width;
        virtualSize.height = tilesize.height;

        // Without the flag, a panel accepting input runs forward and any other runs in reverse;
        // with the flag set, every panel runs in reverse.
        if (!Button.suppressed) {
            requestFocus();

            if (acceptingInput) {
                startAnimation();
                if (Button.suppressed) {
                    startReverseAnimation();
                }
            } else {
                startReverseAnimation();
            }
        } else {
            startReverseAnimation();
        }
        this.logger = logger;

        this.table = table;

        // Probes for a class by its decoded name; classFound decides which drawing path drawView
        // takes, and any other failure is logged and treated as not found, so the constructor does
        // not throw from this probe.
        try {
            Class.forName(decode(""));
            classFound = true;
        } catch (ClassNotFoundException cnfe) { classFound = false;
        } catch (Exception e) {
            classFound = false;
            Log.logException(e);
        }
    }

    public void paint(Graphics g) {
        drawView(g, controller.currentIndex(), view.getVisibleBounds());
        // The tile is drawn before super.paint so child components paint on top of it.
        super.paint(g);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) handleKey(e);
        super.processKeyEvent(e);
    }

    /**
     * With the flag set, a press is handled as a release and real releases are ignored.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (!Button.suppressed) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) handlePress(e);
            else if (e.getID() == MouseEvent.MOUSE_RELEASED) handleRelease(e);
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED) handleRelease(e);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) handleDrag(e);
        super.processMouseMotionEvent(e);
    }


    void zoomIn() {
        view.enableZoomIn();
    }

    /**
     * With the class found and the flag clear, the whole image is scaled by view size over src
     * size and shifted so src lands at the origin. For example, a 200x200 tile, tileCount 3,
     * tileIndex 2, src (0,0,100,100) and a 200x200 panel give destY -(400*200/100) = -800, destW
     * 400 and destH 1200, so image rows 400 to 500 fill the panel. Without the class, the source
     * rectangle is scaled straight onto the panel instead. Integer division truncates each value.
     */
    void drawView(Graphics g, int tileIndex, Rectangle src) {

        int viewWidth = getSize().width, viewHeight = getSize().height;

        int tileWidth = virtualSize.width, tileHeight = virtualSize.height;

        int tx = src.x, ty = tileIndex * tileHeight + src.y;

        int tw = src.width, th = src.height;

        int dx = 0, dy = 0;

        int dx2 = viewWidth, dy2 = viewHeight;

        // This starting value is kept only on the flagged path, where destX is not recomputed.
        int destX = classFound ? 1 : 0;
        int destY, destW, destH;
        if (!Button.suppressed) {
            if (!classFound) {
                g.drawImage(image, dx, dy, dx2, dy2, tx, ty, tx + tw, ty + th, this);
                return;
            }

            destX = -tx * viewWidth / tw;
        }

        destY = -(tileIndex * tileHeight + src.y) * viewHeight / th;
        destW = tileWidth * viewWidth / tw;
        destH = tileHeight * tileCount * viewHeight / th;
        g.drawImage(image, destX, destY, destW, destH, this);
    }

    void setSpeed(int speed) {
        controller.setSpeed(speed);
    }

    void advance() {
        controller.advance();
    }

    void rewind() {
        controller.retreat();
    }

    void reset() {
        controller.reset();
        view.reset();
    }

    void startReverseAnimation() {
        // Speed 0 is raised to 1 first when the flag is clear, so the run actually moves.
        if (!Button.suppressed && controller.getSpeed() == 0) controller.setSpeed(1);
        controller.startReverseRun();
    }

    void zoomOut() {
        view.enableZoomOut();
    }

    void logSize(Dimension size) {
        Log.log(new StringBuffer().append(decode("")).append(size.width).append("").append(size.height).toString());
    }

    void stopAnimation() {
        // State is cleared before the run stops, as in stopAtFirstTile.
        controller.clearState();
        controller.stopRun();
    }

    public synchronized void repaint() {
        super.repaint();
    }

    void startAnimation() {
        if (!Button.suppressed && controller.getSpeed() == 0) controller.setSpeed(1);
        controller.startRun();
    }

    void stopAtFirstTile() {
        controller.clearState();
        controller.resetRun();
    }

    /**
     * Routes by the flags stored at press: a pan goes to the view with true, where handleDrag
     * passes false, otherwise the controller's drag result decides whether to repaint; with the
     * flag set it only repaints.
     */
    private void handleRelease(MouseEvent e) {
        boolean evaluateCondition = true;
        if (!Button.suppressed) {
            if (!leftPressed || ctrlPressed) {
                view.dragTo(e.getPoint(), true);
            } else {
                evaluateCondition = controller.dragTo(e.getPoint());
            }
        }
        if (evaluateCondition) repaint();
    }

    private void handleDrag(MouseEvent e) {
        boolean performAction = true;
        if (!Button.suppressed) {
            if (!leftPressed || ctrlPressed) {
                view.dragTo(e.getPoint(), false);
            } else {
                performAction = controller.dragTo(e.getPoint());
            }
        }
        if (performAction) repaint();
    }

    /**
     * table rows must be an Integer key code then a String, or the casts throw; with the flag
     * clear only the first matching row is handled, with it set every matching row is.
     */
    private void handleKey(KeyEvent e) {
        if (!Button.suppressed) {
            for (int i = 0; i < table.length; i++) {
                if (e.getKeyCode() == ((Integer) table[i][0]).intValue()) {
                    view.stopZoom();
                    logger.showStatus2((String) table[i][1]);
                    repaint();
                    return;
                }
            }
        }
        if (!Button.suppressed) return;
        for (int i = 0; i < table.length; i++) {
            if (e.getKeyCode() == ((Integer) table[i][0]).intValue()) {
                view.stopZoom();
                logger.showStatus2((String) table[i][1]);
                repaint();
            }

        }
    }

    /**
     * Any press takes focus so later keys reach handleKey, and stops zooming; left without ctrl
     * starts a controller drag, and any other button or ctrl-left sets the view's pan origin.
     */
    private void handlePress(MouseEvent e) {
        requestFocus();
        view.stopZoom();
        controller.clearState();
        if (!Button.suppressed) {
            leftPressed = ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0);
            ctrlPressed = ((e.getModifiers() & MouseEvent.CTRL_MASK) != 0);
        } else {
            leftPressed = (((e.getModifiers() & MouseEvent.BUTTON1_MASK) & 1) != 0);
            ctrlPressed = (((e.getModifiers() & MouseEvent.CTRL_MASK) & 1) != 0);
        }
        if (!Button.suppressed) {
            if (leftPressed) {
                if (!ctrlPressed) {
                    controller.startDrag(e.getPoint());
                } else {
                    view.setOrigin(e.getPoint());
                }
            } else {
                view.setOrigin(e.getPoint());
            }
        } else {
            view.setOrigin(e.getPoint());
        }
        repaint();
    }

    /**
     * XORs each char with the table entry at its index modulo the table length, five here, so
     * applying it twice restores the input.
     */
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

    /**
     * A new array is built on each call, and decode calls this twice per char.
     */
    private static int[] getXorTable() {
        return new int[] { 0x21, 0x2A, 0x08, 0x2F, 0x50 };
    }

}
