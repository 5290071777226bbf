import java.awt.Point;

/*
    Animates a strip of tiles: the tile shown, the speed and the drag
*/
class ControlPanel {

    final BoardPanel display;

    final CommandStack commands = CommandStack.create(50, null);

    private final int tileCount;

    // the speed: each tick counts it up, and every 10 counted move one tile
    private final ValueModel speed = SliderView.createModel();

    private int index, count, state, lastX;

    ControlPanel(int tileCount, BoardPanel display) {
        this.tileCount = tileCount;
        this.display = display;
    }

    int currentIndex() {
        return index;
    }

    void advance() {
        index = (index + 1) % tileCount;
    }

    void retreat() {
        index = (index + tileCount - 1) % tileCount;
    }

    void setSpeed(int value) {
        speed.setValue(value);
    }

    int getSpeed() {
        return speed.getValue();
    }

    /*
        Hands over the speed's model, so a slider can share it
    */
    ValueModel getSpeedModel() {
        return speed;
    }

    void stepForward() {
        for (count += getSpeed(); count >= 10; count -= 10) advance();
    }

    void stepBack() {
        for (count += getSpeed(); count >= 10; count -= 10) retreat();
    }

    void startRun() {
        clearState();
        commands.setCommand(new StepForwardCommand(this));
    }

    void startReverseRun() {
        clearState();
        commands.setCommand(new StepBackCommand(this));
    }

    void stopRun() {
        commands.setCommand(null);
    }

    void resetRun() {
        stopRun();
        index = 0;
    }

    void reset() {
        index = count = state = 0;
    }

    int getState() {
        return state;
    }

    void clearState() {
        state = 0;
    }

    /*
        A press on the object: the drag pauses the animation
    */
    void startDrag(Point p) {
        state = 1;
        lastX = p.x;
    }

    /*
        Moves one tile for each step the mouse has gone along x since the last move
        @return whether the tile changed
    */
    boolean dragTo(Point p) {
        int step = Math.max(1, display.getSize().width / tileCount);
        int moved = (p.x - lastX) / step;
        lastX += moved * step;
        for (int i = 0; i < moved; i++) advance();
        for (int i = 0; i > moved; i--) retreat();
        return moved != 0;
    }
}
