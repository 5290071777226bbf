/*
    Enables the control panel to step back
*/
class StepBackCommand
  implements Command {

    final ControlPanel owner;

    StepBackCommand(ControlPanel panel){
        this.owner = panel;
    }

    public boolean isEnabled(){
        // Enabled only at owner state 0; execute repaints the display after stepping.
        return owner.getState() == 0;

    }
    public void execute(){
        owner.stepBack();

        owner.display.repaint ();
    }

}
