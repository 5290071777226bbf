/**
 * Steps the owning control panel forward and repaints its display; enabled only while the panel's
 * state is 0.
 */
class StepForwardCommand
 implements Command {

    final ControlPanel owner;

    StepForwardCommand(ControlPanel panel){
        this.owner = panel;
    }

    public boolean isEnabled(){
        return owner.getState() == 0;
    }
    public void execute(){
        owner.stepForward();

        owner.display.repaint ();
    }

}
