/**
 * A single abstract method, so a lambda or method reference can implement it.
 */
interface StatusListener {
    /*
        display a status message
        @param m the message
    */
    void showStatus2(String m);
}
