import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.KeyEvent;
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
        ImageIO.write(new BufferedImage(40, 360, BufferedImage.TYPE_INT_RGB), "png", file);
        strip = file.toURI().toURL();
    }

    @AfterEach
    void close() {
        viewer.stop();
        frame.dispose();
    }

    void host(URL documentBase, String... parameters) throws InterruptedException {
        frame = new AppletHost(parameters) {
            public URL getDocumentBase() {
                return documentBase == null ? super.getDocumentBase() : documentBase;
            }

            public void showDocument(URL url, String target) {
                shown.add(url + " " + target);
            }

            public void showStatus(String status) {
                shown.add(status);
            }
        }.show(viewer, 200, 150);
        ViewerTest.waitFor(() -> viewer.viewerPanel != null || viewer.getComponentCount() > 0);
    }

    @Test
    void startLoadsTheStripAndPlaysIt() throws InterruptedException {
        host(null, "=" + strip);
        BoardPanel panel = viewer.viewerPanel;
        assertEquals(12, panel.tileCount);
        assertEquals(new Dimension(40, 30), panel.virtualSize);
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
        assertEquals(List.of(strip + " "), shown);
    }

    @Test
    void stopRemovesTheViewerAndItsAnimation() throws InterruptedException {
        host(null, "=" + strip);
        BoardPanel panel = viewer.viewerPanel;
        panel.setMode(10);
        viewer.stop();
        assertEquals(0, viewer.getComponentCount());
        int tile = panel.controller.currentIndex();
        Thread.sleep(300);
        assertEquals(tile, panel.controller.currentIndex());
    }
}
