/*
    Zooms the view in
*/
class ZoomInCommand
  implements Command {

    final PanZoomController owner;

    ZoomInCommand(PanZoomController panel){
        this.owner = panel;
    }

    public boolean isEnabled(){
        // Disabled once the controller's viewport reports maximum zoom.
        return !owner.view.isAtMaxZoom();
    }

    public void execute(){
        owner.view.zoomIn();
        // Updates the viewport through the controller before the repaint, which is requested
        // within 50 milliseconds.
        owner.refresh(owner.view);


        owner.container.repaint(50);
    }
}
