import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/*
    The visible part of a tile, in view pixels: the tile's pixels times the zoom
*/
class Viewport {

    // the factor of one zoom step
    private static final double ZOOM_STEP = 1.1;

    private Dimension extent = new Dimension();

    private double zoom = 1, maxZoom = 1;

    private double offsetX, offsetY, originX, originY;

    Viewport(PanZoomController owner, Dimension size) {
        this(owner);
        resize(size);
    }

    Viewport(PanZoomController owner) {
    }

    /*
        Sets the extent, the size of one tile
    */
    void resize(Dimension d) {
        extent = new Dimension(d);
        update();
    }

    /*
        Sets how far zoomIn may go
    */
    void setZoom(double value) {
        maxZoom = value;
    }

    void zoomIn() {
        zoomTo(Math.min(zoom * ZOOM_STEP, maxZoom));
    }

    void zoomOut() {
        zoomTo(Math.max(zoom / ZOOM_STEP, 1));
    }

    // keeps the centre of the visible part where it is; update keeps it within bounds
    private void zoomTo(double value) {
        offsetX = (offsetX + extent.width / 2.0) * value / zoom - extent.width / 2.0;
        offsetY = (offsetY + extent.height / 2.0) * value / zoom - extent.height / 2.0;
        zoom = value;
    }

    boolean isAtMaxZoom() {
        return zoom >= maxZoom;
    }

    boolean isAtMinZoom() {
        return zoom <= 1;
    }

    /*
        Keeps the offset within [0, view size - extent]
    */
    void update() {
        offsetX = Math.max(0, Math.min(offsetX, extent.width * zoom - extent.width));
        offsetY = Math.max(0, Math.min(offsetY, extent.height * zoom - extent.height));
    }

    /*
        Remembers the offset that moveTo moves from
    */
    void markOrigin() {
        originX = offsetX;
        originY = offsetY;
    }

    /*
        Moves the offset from the origin by the given fractions of the extent
    */
    void moveTo(double fx, double fy) {
        offsetX = originX - fx * extent.width;
        offsetY = originY - fy * extent.height;
        update();
    }

    Dimension getViewSize() {
        return new Dimension((int) Math.round(extent.width * zoom), (int) Math.round(extent.height * zoom));
    }

    Dimension getExtent() {
        return new Dimension(extent);
    }

    Point getOffset() {
        return new Point((int) Math.round(offsetX), (int) Math.round(offsetY));
    }

    /*
        The visible part in the tile's own pixels
    */
    Rectangle getVisibleBounds() {
        return new Rectangle((int) Math.round(offsetX / zoom), (int) Math.round(offsetY / zoom),
                (int) Math.round(extent.width / zoom), (int) Math.round(extent.height / zoom));
    }

    void reset() {
        zoom = 1;
        offsetX = offsetY = 0;
    }
}
