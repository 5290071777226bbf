/*
    Repeats a command on a thread of its own
*/
class CommandStack implements Runnable {

    private final int delay;

    private volatile Command command;

    private volatile boolean running = true;

    private Thread thread;

    private CommandStack(int delay, Command command) {
        this.delay = delay;
        this.command = command;
    }

    /*
        Starts a repeater that executes the command, when it is enabled,
        every delay milliseconds
        @param command the command to start with, or null for none
    */
    static CommandStack create(int delay, Command command) {
        CommandStack stack = new CommandStack(delay, command);
        stack.thread = new Thread(stack);
        stack.thread.setDaemon(true);
        stack.thread.start();
        return stack;
    }

    /*
        Sets the command to repeat from now on, or null for none
    */
    void setCommand(Command command) {
        this.command = command;
    }

    /*
        Ends the thread
    */
    void stop() {
        running = false;
        thread.interrupt();
    }

    public void run() {
        while (running) {
            Command c = command;
            if (c != null && c.isEnabled()) c.execute();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
