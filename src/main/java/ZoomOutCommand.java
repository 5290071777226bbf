/*
    Zooms the view out
*/
class ZoomOutCommand
 implements Command {

    final PanZoomController owner;

    ZoomOutCommand(PanZoomController panel){
        this.owner = panel;
    }

    public boolean isEnabled(){
        // Disabled at minimum zoom; execute refreshes and repaints within 50 milliseconds.
        return !owner.view.isAtMinZoom();
    }

    public void execute(){
        owner.view.zoomOut();
        owner.refresh(owner.view);

        owner.container.repaint(50);
    }
}
