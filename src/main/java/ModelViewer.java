/*
 * Loads an image named by an applet parameter on a background thread, showing a progress bar in
 * paint() while the bytes arrive. It then reads a serialized LayoutData and builds a BoardPanel
 * from the image, optionally framed in a clickable preview ImagePanel with buttons and a speed
 * slider. init() reads parameters and sets the layout; start() launches run() on a new thread when
 * a model URL is known, otherwise it shows an error; stop() halts the panel's command objects and
 * drops every image so a later run can rebuild. Each resource is looked up relative to the
 * document base first, then as a class resource. handleCommand and showStatus2 map incoming
 * command strings onto BoardPanel actions.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Runnable is used for the loader: start() passes this object to a new Thread, so run() executes
 * off the event thread while paint() reads the progress fields it writes.
 */
public final class ModelViewer extends Applet implements StatusListener, Runnable {

    /**
     * Default tile size, also the fallback when the tile-size parameter is missing or not an
     * integer.
     */
    private final int gap = 12;

    private static final String emptyKeyA = "";

    private static final String emptyKeyB = "";

    private static final String emptyKeyC = "";

    private static final String emptyKeyD = "";

    private static final String emptyKeyE = "";

    private static final String emptyKeyF = "";

    /**
     * Static resource name of the serialized layout; readParameters may replace it, and run()
     * overwrites it with a fallback name when fetching fails.
     */
    private static String modelParam = decodeString("");

    /**
     * Appended to a URL prefix in showStatus2; when null that action does nothing.
     */
    private static String hostParam;

    /**
     * Image to load; start() only spawns the loader when this was set by a parameter.
     */
    private String modelUrl;

    private String imageUrl = decodeString("");

    private String sliderImageUrl = decodeString("");

    private int tileSize = gap;

    /**
     * When true, createViewer wraps the board in a preview ImagePanel with clickable areas and a
     * slider.
     */
    private boolean showPreview = false;

    private String backgroundUrl = decodeString("");

    /**
     * paint() draws the loading screen only while this is true; showError clears it so the error
     * label shows instead.
     */
    private boolean backgroundSet = false;

    /**
     * Set by run() once the image size is known, which ends the loading screen.
     */
    private boolean modelLoaded = false;

    /**
     * Passed to BoardPanel; a parameter can clear it.
     */
    private boolean interactive = true;

    /**
     * Percentage 0 to 100 used as the filled share of the bar; written by the loader thread and
     * read by paint().
     */
    int progress = 0;

    /**
     * paint() draws the bar only while this is positive; loadModel sets it from the HTTP length or
     * to 2 for resource loads.
     */
    int contentLength = 0;

    /**
     * -1 means paint() derives the value from the applet size the first time it draws the bar.
     */
    int barX = -1;

    int barY = -1;

    int barWidth = -1;

    int barHeight = 10;

    Color barColor = Color.blue;

    Color backgroundColor = Color.white;

    /**
     * Filled by readState in run(); createViewer reads its key table, rect table and extras.
     */
    LayoutData model = new LayoutData();

    private Image sourceImage;

    private Image backBuffer;

    private Image backgroundImage;

    /**
     * Stay -1 until run() polls the loaded image for its size.
     */
    private int imageWidth = -1;

    private int imageHeight = -1;

    BoardPanel viewerPanel;

    SliderView slider;

    /**
     * Because createViewer returns early while viewerPanel is set, nulling it here lets the next
     * start() build a fresh panel. Teardown failures are logged, and the panel reference is
     * cleared regardless.
     */
    public void stop() {
        sourceImage = null;
        backBuffer = null;
        backgroundImage = null;
        try {
            if (viewerPanel != null) {
                viewerPanel.controller.commands.stop();
                viewerPanel.view.commands.stop();
                viewerPanel.image = null;
                remove(viewerPanel);
            }
        } catch (Exception e) {
            Log.log(decodeString(""));
            Log.logException(e);
        }
        viewerPanel = null;
        System.gc();
        Log.logMemoryUsage(decodeString(""));
    }

    /**
     * Flips the shared static Button.suppressed flag when SliderView.suppressed is true; most
     * painting and loading branches in this class check that flag first.
     */
    public ModelViewer() {
        super();
        if (SliderView.suppressed) {
            Button.suppressed = !Button.suppressed;
        }
    }

    /**
     * While a background was configured and the image is still loading, draws the loading screen
     * and returns without super.paint, so child components are not drawn yet. With defaults on a
     * 400x300 applet the bar sits at x 100, y 225, is 200 wide, and at progress 40 fills 80 pixels
     * of height 10.
     */
    public void paint(Graphics g) {
        if (!Button.suppressed) {
            if (backgroundSet) {
                if (!modelLoaded) {
                    int width = getSize().width;
                    int height = getSize().height;
                    if (!Button.suppressed) {
                        if (backgroundColor != null) {
                            setBackground(backgroundColor);
                            g.clearRect(0, 0, width, height);
                        }
                    }
                    if (!Button.suppressed) {
                        // A non-negative width and height mean the image has decoded enough to be
                        // centered; for example, a 100x50 image in 400x300 is drawn at (150, 125).
                        if (backgroundImage != null) if (backgroundImage.getHeight(this) > -1) if (backgroundImage.getWidth(this) > -1) g.drawImage(backgroundImage, (width - backgroundImage.getWidth(null)) / 2, (height - backgroundImage.getHeight(null)) / 2, this);
                    }
                    if ((!Button.suppressed) ? (contentLength > 0) : true) {
                        // The -1 defaults are replaced only once, so later resizes keep the first
                        // computed bar geometry.
                        if ((!Button.suppressed) ? (barX == -1) : false) barX = width / 4;
                        if ((!Button.suppressed) ? (barY == -1) : false) barY = height * 3 / 4;
                        if ((!Button.suppressed) ? (barWidth == -1) : false) barWidth = width / 2;
                        g.setColor(barColor);
                        g.fillRect(barX, barY, barWidth * progress / 100, barHeight);
                    }
                    if (!Button.suppressed) return;
                }
            }
        }
        super.paint(g);
    }

    // Reads the whole stream in chunks, updating the progress bar when the length is known.
    byte[] readStream(InputStream is, int expectedLength) {
        int bytesRead = 0;
        int totalRead = 0;
        // A known length is read in roughly ten chunks: 1000 expected bytes give 101-byte chunks,
        // and after 909 bytes the buffer grows to 1010 to fit the tenth chunk. An unknown length
        // uses 50000-byte chunks and grows the buffer by one chunk each pass.
        int chunkSize = expectedLength <= 0 ? 50000 : expectedLength / 10 + 1;
        byte[] buffer = new byte[expectedLength <= 0 ? 50000 : expectedLength];
        try {
            while (bytesRead != -1) {
                int chunkRead = 0;
                if (buffer.length < totalRead + chunkSize) {
                    byte[] newBuffer = new byte[totalRead + chunkSize];
                    System.arraycopy(buffer, 0, newBuffer, 0, totalRead);
                    buffer = newBuffer;
                }
                while (chunkRead < chunkSize) {
                    bytesRead = is.read(buffer, totalRead, chunkSize - chunkRead);
                    if (bytesRead == -1) break;
                    chunkRead += bytesRead;
                    totalRead += bytesRead;
                    if (expectedLength > 0) {
                        // Downloading fills only 80% of the bar with rounding; loadModel sets 100
                        // after decoding. Halfway through 1000 bytes gives (400 + 5) / 10 = 40,
                        // and the complete read gives 80.
                        progress = (int) ((800L * totalRead / expectedLength + 5) / 10);
                        if (progress > 100) progress = 100;
                        repaint();
                    }
                }
            }
            // The buffer is returned as is only when it was filled exactly; otherwise a trimmed
            // copy is returned, and an empty stream yields a zero-length array. Any read exception
            // makes the method return null.
            if (buffer.length <= totalRead) {
                return buffer;
            }
            byte[] newBuffer = new byte[totalRead];
            System.arraycopy(buffer, 0, newBuffer, 0, totalRead);
            return newBuffer;
        } catch (Exception e) {
            return null;
        }
    }

    private void initLayout() {
        setLayout(new BorderLayout());
    }

    /**
     * Blocks the calling thread until the toolkit finishes decoding, and returns null on
     * interruption or on any load error the tracker reports.
     */
    Image decodeImage(byte[] bytes) {
        Image im = Toolkit.getDefaultToolkit().createImage(bytes);
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(im, 0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
            return null;
        }
        return tracker.isErrorAny() ? null : im;
    }

    /**
     * Builds the board once, sized to the loaded image. With preview on, the preview and slider
     * images each get one retry under a fallback name, and a missing image only skips its part.
     * Each rect-table row becomes a Button on the preview, and the board is attached last so the
     * preview frames it.
     */
    void createViewer(int width, int height) {
        if (viewerPanel != null) return;
        viewerPanel = new BoardPanel(sourceImage, new Dimension(width, height), tileSize, this, model.getKeyTable(), interactive);
        if (viewerPanel == null) Log.log(decodeString(""));
        add(viewerPanel);
        viewerPanel.logSize(getSize());
        if (showPreview) {
            Log.log(decodeString(""));
            Image previewImage = loadImage(imageUrl);
            if (previewImage == null) {
                Log.log(decodeString("") + imageUrl + decodeString(""));
                imageUrl = decodeString("");
                previewImage = loadImage(imageUrl);
            }
            if (previewImage == null) {
                Log.log(decodeString("") + imageUrl + decodeString(""));
                Log.log(decodeString(""));
            } else {
                Log.log(decodeString("") + imageUrl + decodeString(""));
                // poll the image size, building the panel anyway after 100 tries
                int nloop = 100;
                while (nloop > 0) {
                    int imageLoadWidth = previewImage.getWidth(this);
                    int imageLoadHeight = previewImage.getHeight(this);
                    if (imageLoadWidth > 0 && imageLoadHeight > 0) break;
                    --nloop;
                }
                ImagePanel clickableImagePanel = new ImagePanel(previewImage, this);
                Object[][] rectTable = model.getRectTable();
                // Each row holds a Rectangle at index 0 and a String at index 1.
                for (int i = 0; i < rectTable.length; i++) {
                    Button clickableAreaHandler = new Button((Rectangle) rectTable[i][0], (String) rectTable[i][1]);
                    clickableAreaHandler.wrap(clickableImagePanel);
                    clickableImagePanel.applyTo(clickableAreaHandler);
                }
                Log.log(decodeString(""));
                Image sliderImage = loadImage(sliderImageUrl);
                if (sliderImage == null) {
                    Log.log(decodeString("") + imageUrl + decodeString(""));
                    sliderImageUrl = decodeString("");
                    sliderImage = loadImage(sliderImageUrl);
                }
                if (sliderImage == null) {
                    Log.log(decodeString("") + imageUrl + decodeString(""));
                    Log.log(decodeString(""));
                } else {
                    Log.log(decodeString("") + imageUrl + decodeString(""));
                    slider = new SliderView(viewerPanel.controller.getSpeedModel(), sliderImage);
                    Object[] extras = model.getExtras();
                    // extras[0] is an int array of minimum, maximum and initial speed, and
                    // extras[1] is the slider's bounds on the preview.
                    int[] sliderParams = (int[]) extras[0];
                    Rectangle sliderBounds = (Rectangle) extras[1];
                    slider.getModel().setMin(sliderParams[0]);
                    slider.getModel().setMax(sliderParams[1]);
                    viewerPanel.controller.setSpeed(sliderParams[2]);
                    // The slider is set from the controller's current speed after setSpeed, so
                    // both start from the value the controller holds.
                    slider.getModel().setValue(viewerPanel.controller.getSpeed());
                    slider.wrap(clickableImagePanel);
                    slider.setBounds(sliderBounds);
                    clickableImagePanel.add(slider);
                }
                clickableImagePanel.attachLayout(viewerPanel);
            }
        }
        viewerPanel.requestFocus();
    }

    /**
     * Tries fetchBytes first (document base, then class resource) and decodes those bytes.
     * Otherwise it falls back to Applet.getImage and waits for it, treating a non-positive width
     * or any exception as failure. Returns null while Button.suppressed is set.
     */
    public Image loadImage(String name) {
        if (!Button.suppressed) {
            byte[] bytes = fetchBytes(name);
            if (bytes != null) return decodeImage(bytes);
            try {
                URL url = new URL(getDocumentBase(), name);
                Image im = getImage(url);
                MediaTracker tracker = new MediaTracker(this);
                tracker.addImage(im, 0);
                tracker.waitForAll();
                if ((!Button.suppressed) ? (im == null) : false) return null;
                if (!Button.suppressed) if (im.getWidth(null) <= 0) return null;
                return im;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Paints into an off-screen buffer and copies it in one draw, so the clearRect in paint() does
     * not flicker on screen. The buffer is created at the first update and keeps that size.
     */
    public void update(Graphics g) {
        if (!Button.suppressed) if (backBuffer == null) {
            backBuffer = createImage(getSize().width, getSize().height);
        }
        // The buffer's Graphics is disposed in finally so it is released even if paint throws.
        Graphics dbg = backBuffer.getGraphics();
        try {
            paint(dbg);
            g.drawImage(backBuffer, 0, 0, this);
        } finally {
            dbg.dispose();
        }
    }

    /**
     * Returns true only when the command triggered a panel action, and repaints in that case. The
     * first two matched commands are accepted but return false like unknown ones. The action
     * branches dereference viewerPanel unchecked, so they need createViewer to have run.
     */
    public boolean handleCommand(String command) {
        boolean repainted = true;
        if (command.equals(decodeString(""))) {
            repainted = false;
        } else if (command.equals(decodeString(""))) {
            repainted = false;
        } else if (command.equals(decodeString(""))) {
            viewerPanel.reset();
            viewerPanel.startAnimation();
        } else if (command.equals(decodeString(""))) {
            viewerPanel.rewind();
        } else if (command.equals(decodeString(""))) {
            viewerPanel.advance();
        } else if (command.equals(decodeString(""))) {
            viewerPanel.startAnimation();
        } else if (command.equals(decodeString(""))) {
            viewerPanel.startReverseAnimation();
        } else if (command.equals(decodeString(""))) {
            viewerPanel.zoomOut();
        } else if (command.equals(decodeString(""))) {
            viewerPanel.zoomIn();
        } else repainted = false;
        if (repainted) repaint();
        return repainted;
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int width, int height) {
        return super.imageUpdate(img, flags, x, y, width, height);
    }

    /**
     * Clearing backgroundSet makes paint() fall through to super.paint, which draws the centered
     * label over the red background.
     */
    void showError(String message) {
        backgroundSet = false;
        removeAll();
        setBackground(Color.red);
        add(new Label(message, Label.CENTER), 0);
        validate();
        showStatus(message);
        repaint();
    }

    /**
     * Tries a cached URL connection relative to the document base, then a resource of a class
     * looked up by name. Both reads pass length 0, so no progress updates occur. Any exception
     * falls through to the next source, and null means both failed.
     */
    byte[] fetchBytes(String name) {
        InputStream is = null;
        byte[] bytes = null;
        try {
            URL url = new URL(getDocumentBase(), name);
            URLConnection conn = url.openConnection();
            conn.setUseCaches(true);
            is = conn.getInputStream();
            if (!Button.suppressed) if (is != null) {
                bytes = readStream(is, 0);
                is.close();
            }
            if ((!Button.suppressed) ? bytes != null : false) return bytes;
        } catch (Exception e) {
        }
        try {
            Class thisClass = Class.forName(decodeString(""));
            is = thisClass.getResourceAsStream(name);
            if (!Button.suppressed) if (is != null) {
                bytes = readStream(is, 0);
                is.close();
            }
            if ((!Button.suppressed) ? bytes == null : false) return null; else return bytes;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each call spawns a new loader thread; stop() must clear viewerPanel for the new run to build
     * a panel.
     */
    public void start() {
        Log.logMemoryUsage(decodeString(""));
        if ((!Button.suppressed) ? modelUrl != null : false) {
            (new Thread(this)).start();
        } else showError(decodeString(""));
    }

    /**
     * Every parameter is optional, and a missing one keeps its field's default. The background
     * image is loaded synchronously here, with one retry under a fallback name, and
     * update(getGraphics()) paints the loading screen immediately.
     */
    public void readParameters() {
        String value = getParameter(decodeString(""));
        if (value != null) {
            if (value.equalsIgnoreCase(decodeString(""))) {
                Log.enable();
            } else Log.disable();
        }
        value = getParameter(decodeString(""));
        if (value != null) modelParam = value;
        hostParam = getParameter(decodeString(""));
        value = getParameter(decodeString(""));
        if (value != null) modelUrl = value;
        value = getParameter(decodeString(""));
        if (value != null) imageUrl = value;
        value = getParameter(decodeString(""));
        if (value != null) sliderImageUrl = value;
        // An unparseable tile size is logged and replaced by the default rather than aborting
        // initialization.
        if (getParameter(decodeString("")) != null) {
            try {
                tileSize = Integer.parseInt(getParameter(decodeString("")));
            } catch (NumberFormatException e) {
                tileSize = gap;
                Log.log(decodeString(""));
            }
        } else tileSize = gap;
        value = getParameter(decodeString(""));
        if (value != null) showPreview = value.equalsIgnoreCase(decodeString(""));
        else showPreview = false;
        value = getParameter(decodeString(""));
        if (value != null) if (value.equalsIgnoreCase(decodeString(""))) {
            interactive = false;
            Log.log(decodeString(""));
        }
        value = getParameter(decodeString(""));
        if (value != null) {
            // One recognized value is replaced by a fixed resource name before loading.
            if (value.equalsIgnoreCase(decodeString(""))) value = decodeString("");
            backgroundUrl = value;
            backgroundSet = true;
            backgroundImage = loadImage(backgroundUrl);
            if (backgroundImage == null) {
                Log.log(decodeString("") + value + decodeString(""));
                value = decodeString("");
                backgroundUrl = value;
                backgroundSet = true;
                backgroundImage = loadImage(backgroundUrl);
            }
            if (backgroundImage != null) {
                backgroundImage.getHeight(this);
                if (backgroundImage.getHeight(this) != -1) Log.log(decodeString("") + value + decodeString(""));
                repaint();
                update(getGraphics());
            } else {
                Log.log(decodeString("") + value + decodeString(""));
            }
        }
        try {
            // parse into locals so a bad value leaves all bar settings unchanged
            Color newBackgroundColor = backgroundColor;
            Color newBarColor = barColor;
            int newBarX = barX;
            int newBarY = barY;
            int newBarWidth = barWidth;
            int newBarHeight = barHeight;
            String setting = getParameter(decodeString(""));
            // Colors are hex RGB: for example, "00ff00" parses to 0x00FF00, which is green.
            if (setting != null) newBackgroundColor = new Color(Integer.parseInt(setting, 16));
            setting = getParameter(decodeString(""));
            if (setting != null) newBarColor = new Color(Integer.parseInt(setting, 16));
            setting = getParameter(decodeString(""));
            if (setting != null) newBarX = Integer.parseInt(setting);
            setting = getParameter(decodeString(""));
            if (setting != null) newBarY = Integer.parseInt(setting);
            setting = getParameter(decodeString(""));
            if (setting != null) newBarWidth = Integer.parseInt(setting);
            setting = getParameter(decodeString(""));
            if (setting != null) newBarHeight = Integer.parseInt(setting);
            backgroundColor = newBackgroundColor;
            barColor = newBarColor;
            barX = newBarX;
            barY = newBarY;
            barWidth = newBarWidth;
            barHeight = newBarHeight;
        } catch (NumberFormatException e) {
            Log.log(decodeString("") + e.getMessage());
        }
    }

    /**
     * Runs on the thread from start(): it loads the image, waits for its size, reads the layout
     * and builds the viewer. A failed layout read is only logged, and the viewer is still built
     * with whatever the model holds.
     */
    public void run() {
        Log.log(decodeString(""));
        sourceImage = loadModel(modelUrl);
        Log.log(decodeString("") + modelUrl);
        if (sourceImage != null) {
            // wait for the image size, polling a few times
            int nloop = 10;
            // The pre-decrement from 10 allows nine polls, each followed by a 200 ms sleep on
            // failure, so the wait lasts at most about 1.8 seconds.
            while (--nloop > 0) {
                imageWidth = sourceImage.getWidth(null);
                imageHeight = sourceImage.getHeight(null);
                if (imageWidth > 0 && imageHeight > 0) break;
                try {
                    Thread.sleep(200);
                } catch (Exception ie) {
                    Log.logException(ie);
                    showError(decodeString("") + sourceImage + decodeString(""));
                    return;
                }
            }
            // Only a width still at -1 is treated as failure here.
            if (imageWidth == -1) {
                showError(decodeString("") + sourceImage + decodeString(""));
                return;
            }
            // Set before the layout read so paint() stops drawing the loading screen once the
            // image is available.
            modelLoaded = true;
            try {
                InputStream modelStream;
                byte[] modelData = fetchBytes(modelParam);
                if (modelData != null) modelStream = new ByteArrayInputStream(modelData);
                else {
                    Log.log(decodeString("") + modelParam + decodeString(""));
                    // When the fetch fails, the name is replaced by a fixed fallback, which is
                    // then read as a resource of this class.
                    modelParam = decodeString("");
                    modelStream = this.getClass().getResourceAsStream(modelParam);
                }
                if (modelStream != null) {
                    try {
                        // The stream is closed in finally even when deserialization throws; the
                        // outer catch then logs the failure.
                        model.readState(new ObjectInputStream(modelStream));
                    } finally {
                        modelStream.close();
                    }
                } else {
                    Log.log(decodeString("") + modelParam + decodeString(""));
                }
            } catch (Exception e) {
                Log.log(decodeString("") + modelParam + decodeString(""));
            }
            createViewer(imageWidth, imageHeight);
            // validate lays out the panel that createViewer just added.
            validate();
            return;
        }
        showError(decodeString("") + modelUrl + decodeString(""));
    }

    /**
     * setBackground runs after readParameters because it uses the color that method may parse.
     */
    public void init() {
        readParameters();
        initLayout();
        doLayout();
        setBackground(backgroundColor);
    }

    /**
     * Prefers a URL whose content length is known, so the bar advances from 0 to 80 during the
     * download. A missing or unknown length switches to the class resource with a fixed bar at 80.
     * If that throws, it falls back to loadImage with no bar.
     */
    Image loadModel(String name) {
        byte[] bytes = null;
        contentLength = 0;
        progress = 0;
        try {
            URL url = new URL(getDocumentBase(), name);
            URLConnection conn = url.openConnection();
            conn.setUseCaches(true);
            // getContentLength returns -1 when the server gives no length, which the next branch
            // folds into 0.
            contentLength = conn.getContentLength();
            if (contentLength > 0) {
                InputStream is = conn.getInputStream();
                bytes = readStream(is, contentLength);
                is.close();
            } else contentLength = 0;
        } catch (Exception e) {
            contentLength = 0;
        }
        if (contentLength == 0) {
            try {
                // a non-zero length makes paint() show the progress bar
                contentLength = 2;
                repaint();
                InputStream is = Class.forName(decodeString("")).getResourceAsStream(name);
                bytes = readStream(is, 0);
                is.close();
                progress = 80;
                repaint();
            } catch (Exception e) {
                contentLength = 0;
                progress = 0;
                return loadImage(name);
            }
        }
        // bytes is null when readStream failed on either source.
        if (bytes == null) return null;
        Image im = decodeImage(bytes);
        // Decoding is the last step, so the bar reaches 100 only here.
        progress = 100;
        repaint();
        return im;
    }

    /**
     * Dispatches control strings from the UI to the panel. Each action runs in its own try block,
     * so a failure is logged and the other controls keep working. The first branch opens a
     * document whose URL is a prefix plus hostParam.
     */
    public void showStatus2(String control) {
        if (control.equals(decodeString("")) || control.equals(decodeString(""))) {
            try {
                if (hostParam != null) this.getAppletContext().showDocument(new URL(decodeString("") + hostParam), decodeString(""));
            } catch (Exception e) {
                Log.logException(e);
                this.getAppletContext().showStatus(decodeString(""));
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                viewerPanel.stopAnimation();
                viewerPanel.repaint();
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                viewerPanel.stopAtFirstTile();
                viewerPanel.repaint();
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                viewerPanel.startAnimation();
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                viewerPanel.startReverseAnimation();
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                // slider stays null when no slider image loaded; the resulting exception is only
                // logged.
                viewerPanel.setSpeed(slider.getModel().getValue());
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                viewerPanel.zoomOut();
                viewerPanel.repaint();
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                viewerPanel.zoomIn();
                viewerPanel.repaint();
            } catch (Exception e) {
                Log.logException(e);
            }
            return;
        }
        if (control.equals(decodeString(""))) {
            try {
                // Refreshes the panel's view with its own current view object and then redraws.
                viewerPanel.view.refresh(viewerPanel.view.view);
                viewerPanel.repaint();
            } catch (Exception e) {
                Log.logException(e);
            }
        }
    }

    // XOR-decodes an obfuscated string with a repeating five-character key.
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int len = chars.length;
        int i = 0;
        char key;
        while (i < len) {
            switch (i % 5) {
                case 0:
                    key = 'z';
                    break;
                case 1:
                    key = 'b';
                    break;
                case 2:
                    key = 'k';
                    break;
                case 3:
                    key = 'u';
                    break;
                default:
                    key = '@';
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
