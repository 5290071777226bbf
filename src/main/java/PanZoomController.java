import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Provides basic panning and zooming facilities for a container.
 */
class PanZoomController {


    void resize(Dimension d) {
        view.resize(d);
    }

    /*
        Reset the view to its initial state
    */
    void reset() {
        view.reset();
    }

    /**
     * Creates a controller for the given view size and container.
     */
    public PanZoomController(Dimension d, Container c) {
        super();
        view = new Viewport(this, d);
        commands = CommandStack.create(100,null);
        
        this.container = c;

    }


    /**
     * Drag the view relative to the position where the mouse button was pressed.
     * 
     * @param p a point at the present position of the mouse
     * @return true if the drag was executed
     */
    boolean dragTo(Point p, boolean commit) {
        // Clamp first so the movement check and the new position both use the adjusted point.
        clampPoint(p);

        // Movement is tested against lastPoint, but the view moves by the total offset from
        // anchor.
        int x = p.x - lastPoint.x;
        int y = p.y - lastPoint.y;
        //check if the mouse has moved at all
        if (x != 0 | y != 0) {
                Dimension d =  container.getSize();
           
                double vx =  p.x - anchor.x;
                double vy = p.y - anchor.y;

                if(commit){
                // The move is a fraction of the container size: anchor x 100, mouse x 150 and
                // width 500 give 0.1. With doubles, a zero size yields infinity or NaN rather than
                // an exception.
                view.moveTo(vx/d.width, vy/d.height);
                container.repaint();
                
                }
                else{
                    view.moveTo(vx/d.width, vy/d.height);
                    container.repaint();
                    
                }

                // Updated only on movement, so a repeated identical point returns false.
                lastPoint.setLocation(p);
                return true;
        }
        return false;
    }


    /**
     * Performs the required updates
     * @param c
     */
    void refresh(Viewport c) {


        c.update();


    }



    /**
     * Sets the origin and resets the delta
     * @param point
     */
    
    void setOrigin (Point point) {
        // anchor and lastPoint start equal, so the first drag measures from this point.
        anchor.setLocation(point);
        lastPoint.setLocation(point);

        view.markOrigin();
    }

    CommandStack commands;
    
    void enableZoomIn(){
        
        commands.setCommand(new ZoomInCommand(this));
    }
    
    void enableZoomOut(){
        
        commands.setCommand(new ZoomOutCommand(this));
    }
    
    void stopZoom(){
        commands.setCommand(null);
    }
     /**
      * Sets the zoom level that zooming in stops at
      * @param value the zoom level
      */
     void setZoom(double value){
         view.setZoom(value);
         
     }
     
    Viewport view;

    /**
     * Where the user last placed the mouse to begin a drag
     */
    Point anchor = new Point();

    /**
     * Where the user last placed the mouse to continue dragging
     */
    
    Point lastPoint = new Point();


    Point startPoint = new Point();

    private Viewport overview = new Viewport(this);

	Container container;

	Dimension getViewSize() {
		return view.getViewSize();
	}

	Point getOffset() {
		return view.getOffset();	
    }

	Rectangle getVisibleBounds() {
		return view.getVisibleBounds();		
	}

	

    /**
     * Accepts any viewport
     * @param c
     * @return boolean
     */
    private boolean accepts(Viewport c) {
        return true;
    }
    
    /**
     * Adjusts the point so that the drag keeps the view
     * within its bounds.
     * @param p a point in the drag sequence
     */
    void clampPoint(Point p) {
        // Deltas are lastPoint minus p, the reverse of the sign used in dragTo.
        int x = lastPoint.x - p.x;
        int y = lastPoint.y - p.y;

        //check if the mouse has moved at all
        if (x != 0 | y != 0) {
            Dimension extent = view.getExtent();
            Dimension bounds = view.getViewSize();
            Point panel = view.getOffset();

            // Caps the pull so the offset stops at 0: offset 30, lastPoint 200, mouse 250 becomes
            // 230.
            if (panel.x + x <= 0) {
                p.x = lastPoint.x + panel.x;
            }

            if (panel.y + y <= 0) {
                p.y = lastPoint.y + panel.y;
            }

            // Far edge: room is size minus offset minus extent, so 1000, 700 and 250 cap the delta
            // at 50. These checks run last and override the near-edge ones.
            if (bounds.width - panel.x - extent.width - x <= 0) {
                p.x = lastPoint.x - (bounds.width - panel.x - extent.width);
            }

            if (bounds.height - panel.y - extent.height - y <= 0) {
                p.y = lastPoint.y - (bounds.height - panel.y - extent.height);
            }
        }
    }
    
    
   
}
