import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class SliderMouseHandler
 implements MouseListener, MouseMotionListener{

    private SliderView view;
    private ValueModel model;

    /*
        Construct a mouse adapter for the slider view

        @param view a view containing a slider
    */
    SliderMouseHandler(SliderView view){
        this.view = view;
        // The model is read once, so this handler keeps updating the model the view had at
        // construction.
        model = view.getModel();
    }


    /*
     MouseListener implementation
     */

    public void mouseClicked(MouseEvent ev){}

    /*
        Mouse-pressed sets the value
    */
    public void mousePressed(MouseEvent ev){

        applyPosition(ev.getPoint().x);

    }

    public void mouseEntered(MouseEvent ev){}

    public void mouseExited(MouseEvent ev){}

    public void mouseReleased(MouseEvent ev){}



    /*
     Mouse Motion Listener implementation
    */

    /*
       Dragging sets the value
    */
    public void mouseDragged(MouseEvent ev){
        applyPosition(ev.getPoint().x);
    }

    public void mouseMoved(MouseEvent ev){}

    /*
        Convert an x position to a value and apply it to the model

        @param x x position
    */
    private void applyPosition(int x){
        // setValue clamps whatever this returns to the model's range.
        int pos = view.xToValue(x);

          model.setValue(pos);

          // Repaint and notify after setting the value so both see the clamped value.
          view.repaint();
          view.notifyListener();
    }


}
