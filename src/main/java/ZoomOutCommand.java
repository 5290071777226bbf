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
        // Disabled at minimum zoom; execute repaints within 50 milliseconds without calling
        // refresh.
        return !owner.view.isAtMinZoom();
    }

    public void execute(){
        owner.view.zoomOut();

        owner.container.repaint(50);
    }
}
