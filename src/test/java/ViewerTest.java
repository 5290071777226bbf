/*
 * Drives a BoardPanel directly, without an applet, over a black 12-tile strip of 40 by 30 tiles:
 * animation, dragging, zooming, panning and keys. Commands the panel sends are collected in sent.
 * The two repeater threads of its controller and view are stopped after each test. Timing rests on
 * polling: waitFor retries for about 3 s, and assertHolds sleeps 300 ms before checking that the
 * tile did not move.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ViewerTest {

    List<String> sent = new ArrayList<>();

    // a 12-tile strip of 40 x 30 tiles, shown at the tile's size
    BoardPanel panel = new BoardPanel(new BufferedImage(40, 360, BufferedImage.TYPE_INT_RGB), new Dimension(40, 360), 12,
            sent::add, new LayoutData().getKeyTable(), true);

    @AfterEach
    void stopThreads() {
        panel.controller.commands.stop();
        panel.view.commands.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 tries 10 ms apart give about 3 s; the final check fails the test if the condition
        // never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    int tile() {
        return panel.controller.currentIndex();
    }

    void assertHolds(int tile) throws InterruptedException {
        // 300 ms is six ticks of the controller's 50 ms repeater, enough for a running animation
        // to move.
        Thread.sleep(300);
        assertEquals(tile, tile());
    }

    static void mouse(Component c, int id, int x, int modifiers) {
        // Every event is at y 10 with button 1 and one click; only the id, x and the modifiers
        // vary.
        c.dispatchEvent(new MouseEvent(c, id, 0, modifiers, x, 10, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void animationPlaysPausesStopsAndSteps() throws InterruptedException {
        waitFor(() -> tile() == 1);
        panel.startReverseAnimation();
        waitFor(() -> tile() == 0);
        // Running backwards from tile 0 wraps to 11, as retreat adds tileCount before taking the
        // remainder: (0 + 12 - 1) % 12 = 11.
        waitFor(() -> tile() == 11);
        panel.stopAnimation();
        assertHolds(tile());
        panel.advance();
        panel.advance();
        panel.stopAtFirstTile();
        assertHolds(0);
        panel.rewind();
        // rewind steps back from 0 to 11, and the advance below wraps it forward to 0.
        assertEquals(11, tile());
        panel.advance();
        assertEquals(0, tile());
        panel.startAnimation();
        panel.setSpeed(0);
        // At speed 0 each tick adds nothing to the count, which never reaches 10, so the tile
        // stays.
        assertHolds(0);
    }

    @Test
    void dragTurnsTheObjectAndPausesTheAnimation() throws InterruptedException {
        panel.setSize(120, 30);
        mouse(panel, MouseEvent.MOUSE_PRESSED, 50, InputEvent.BUTTON1_DOWN_MASK);
        int start = tile();
        // At width 120, a tile step in ControlPanel.dragTo is 120 / 12 = 10 pixels: 50 to 75 moves
        // 25 / 10 = 2 tiles and leaves the mark at 70, then 70 to 60 gives -10 / 10 = -1, one tile
        // back.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 75, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals((start + 2) % 12, tile());
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 60, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals((start + 1) % 12, tile());
        mouse(panel, MouseEvent.MOUSE_RELEASED, 60, 0);
        // After release the tile stays put, so the drag left the animation paused.
        assertHolds((start + 1) % 12);
    }

    @Test
    void zoomGoesInToTheLimitAndBackOut() throws InterruptedException {
        panel.zoomIn();
        waitFor(() -> panel.view.view.isAtMaxZoom());
        // 8 by 6 out of 40 by 30 means a zoom of 5; zooming about the centre gives an offset of 20
        // * 5 - 20 = 80 by 15 * 5 - 15 = 60, which is 16 by 12 in tile pixels.
        assertEquals(new Rectangle(16, 12, 8, 6), panel.view.getVisibleBounds());
        panel.zoomOut();
        waitFor(() -> panel.view.view.isAtMinZoom());
        assertEquals(new Rectangle(0, 0, 40, 30), panel.view.getVisibleBounds());
        panel.zoomIn();
        waitFor(() -> panel.view.getVisibleBounds().width < 40);
        panel.view.stopZoom();
        Rectangle zoomed = panel.view.getVisibleBounds();
        Thread.sleep(300);
        // stopZoom ends the zoom partway, and the bounds then no longer change.
        assertEquals(zoomed, panel.view.getVisibleBounds());
    }

    @Test
    void ctrlDragPansWithinTheTile() throws InterruptedException {
        panel.setSize(40, 30);
        panel.zoomIn();
        waitFor(() -> panel.view.view.isAtMaxZoom());
        int ctrlDrag = InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
        mouse(panel, MouseEvent.MOUSE_PRESSED, 20, ctrlDrag);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 10, ctrlDrag);
        // At zoom 5 the offset starts at 80; dragging 10 pixels left adds 10, so the visible x is
        // 90 / 5 = 18.
        assertEquals(18, panel.view.getVisibleBounds().x);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 1000, ctrlDrag);
        assertEquals(0, panel.view.getVisibleBounds().x);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, -1000, ctrlDrag);
        // Far drags are clamped by Viewport.update to offsets 0 and 40 * 5 - 40 = 160, that is x 0
        // and 160 / 5 = 32.
        assertEquals(32, panel.view.getVisibleBounds().x);
        // zooming out from the edge keeps the view within the tile
        panel.zoomOut();
        waitFor(() -> panel.view.view.isAtMinZoom());
        assertEquals(new Rectangle(0, 0, 40, 30), panel.view.getVisibleBounds());
    }

    @Test
    void keysOfTheTableSendTheirCommand() {
        panel.processKeyEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b'));
        // 'b' sends nothing with the default key table, while the left arrow below sends an empty
        // string.
        assertEquals(List.of(), sent);
        panel.processKeyEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
        assertEquals(List.of(""), sent);
    }
}
