/*
  Specifies the generic signatures of commands
 */
interface Command {

    /**
     * isEnabled reports whether execute currently applies; execute performs the action.
     */
    public boolean isEnabled();
    public void execute();
}
