/*
 * Runs ModelViewer in an AppletHost window of 200 by 150 and checks it end to end: loading and
 * playing a 12-tile strip, the error screen, link keys, stopping, and the control bar with its
 * slider. Each test writes a fresh strip image, then calls host, which waits until the viewer has
 * either a viewer panel or some component. The tests then drive the viewer with key and mouse
 * events. The host subclass records showDocument and showStatus calls in shown instead of printing
 * them, so assertions can read what the browser was asked to do.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppletHostTest {

    @TempDir
    Path dir;

    URL strip;

    // what the host was asked to show: documents and status lines
    List<String> shown = new ArrayList<>();

    ModelViewer viewer = new ModelViewer();

    Frame frame;

    @BeforeEach
    void writeStrip() throws Exception {
        File file = dir.resolve("strip.png").toFile();
        // A 40 by 360 image; cut into 12 tiles it gives the 40 by 30 tiles the start test expects,
        // as 360 / 12 = 30.
        ImageIO.write(new BufferedImage(40, 360, BufferedImage.TYPE_INT_RGB), "png", file);
        strip = file.toURI().toURL();
    }

    @AfterEach
    void close() {
        viewer.stop();
        // frame is set only by host, so each test must call host before this runs.
        frame.dispose();
    }

    void host(URL documentBase, String... parameters) throws InterruptedException {
        frame = new AppletHost(parameters) {
            public URL getDocumentBase() {
                // A null documentBase keeps AppletHost's own, the working directory.
                return documentBase == null ? super.getDocumentBase() : documentBase;
            }

            public void showDocument(URL url, String target) {
                shown.add(url + " " + target);
            }

            public void showStatus(String status) {
                shown.add(status);
            }
        }.show(viewer, 200, 150);
        // Either condition ends the wait: viewerPanel for a loaded strip, any component for the
        // error screen's label.
        ViewerTest.waitFor(() -> viewer.viewerPanel != null || viewer.getComponentCount() > 0);
    }

    @Test
    void startLoadsTheStripAndPlaysIt() throws InterruptedException {
        // The constructor splits "=" + strip at its first '=', so the strip URL becomes the value
        // of a parameter with an empty name.
        host(null, "=" + strip);
        BoardPanel panel = viewer.viewerPanel;
        assertEquals(12, panel.tileCount);
        assertEquals(new Dimension(40, 30), panel.virtualSize);
        // Reaching tile 1 shows that start also set the animation running, not only loaded the
        // strip.
        ViewerTest.waitFor(() -> panel.controller.currentIndex() == 1);
    }

    @Test
    void noParameterShowsTheErrorScreen() throws InterruptedException {
        host(null);
        assertTrue(viewer.getComponent(0) instanceof Label);
        assertNull(viewer.viewerPanel);
    }

    @Test
    void linkKeyAsksTheHostToShowTheUrl() throws InterruptedException {
        host(null, "=" + strip);
        viewer.viewerPanel.processKeyEvent(new KeyEvent(viewer.viewerPanel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        // Entries are url + " " + target, so this one records the strip URL with an empty target.
        assertEquals(List.of(strip + " "), shown);
    }

    @Test
    void stopRemovesTheViewerAndItsAnimation() throws InterruptedException {
        host(null, "=" + strip);
        BoardPanel panel = viewer.viewerPanel;
        panel.setSpeed(10);
        viewer.stop();
        assertEquals(0, viewer.getComponentCount());
        int tile = panel.controller.currentIndex();
        Thread.sleep(300);
        // At speed 10 each tick moves one tile, so an unchanged tile after 300 ms shows the
        // animation thread ended with stop.
        assertEquals(tile, panel.controller.currentIndex());
    }

    @Test
    void controlBarHasTheLayoutsButtonsAndSlider() throws InterruptedException {
        // Here the strip comes in as the document base, and the parameter "=" has an empty name
        // and an empty value.
        host(strip, "=");
        ViewerTest.waitFor(() -> viewer.viewerPanel.getComponentCount() > 0);
        ImagePanel bar = (ImagePanel) viewer.viewerPanel.getComponent(0);
        Object[][] rects = new LayoutData().getRectTable();
        for (int i = 0; i < rects.length; i++) assertEquals(rects[i][0], bar.getComponent(i).getBounds());
        assertEquals(new Rectangle(70, 3, 25, 16), viewer.slider.getBounds());
        shown.clear();
        ViewerTest.mouse(bar.getComponent(0), MouseEvent.MOUSE_PRESSED, 5, InputEvent.BUTTON1_DOWN_MASK);
        // The lone empty string can come only from showStatus, since every showDocument entry
        // contains a space.
        assertEquals(List.of(""), shown);
    }

    @Test
    void sliderSetsTheSpeedUnderTheMouse() throws InterruptedException {
        host(strip, "=");
        ViewerTest.waitFor(() -> viewer.viewerPanel.getComponentCount() > 0);
        ControlPanel controller = viewer.viewerPanel.controller;
        ViewerTest.mouse(viewer.slider, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals(0, controller.getSpeed());
        ViewerTest.mouse(viewer.slider, MouseEvent.MOUSE_PRESSED, 24, InputEvent.BUTTON1_DOWN_MASK);
        // The slider is 25 pixels wide: x 1 gives 0, x 24 gives 10, and x 12, near its middle,
        // gives 5 below.
        assertEquals(10, controller.getSpeed());
        ViewerTest.mouse(viewer.slider, MouseEvent.MOUSE_DRAGGED, 12, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals(5, controller.getSpeed());
    }

    @Test
    void sliderKeepsToALayoutsNonzeroMinimum() throws InterruptedException {
        viewer.model.setExtras(new Object[] { new int[] { 10, 20, 15 }, new Rectangle(70, 3, 25, 16) });
        host(strip, "=");
        ViewerTest.waitFor(() -> viewer.viewerPanel.getComponentCount() > 0);
        ViewerTest.mouse(viewer.slider, MouseEvent.MOUSE_DRAGGED, 12, InputEvent.BUTTON1_DOWN_MASK);
        // With these extras the same drag to x 12 gives 15 instead of the 5 seen with the default
        // layout, and valueToX maps 15 back to 12.
        assertEquals(15, viewer.viewerPanel.controller.getSpeed());
        assertEquals(12, viewer.slider.valueToX(15));
    }
}
