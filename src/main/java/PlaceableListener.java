/*
    Receives notifications about placeables
    being pressed or released
*/
interface PlaceableListener {

    /*
        Notification that a placeable has been released.
    */
    public void onReleased(Placeable object);

    /*
        Notification that a placeable has been pressed
    */
    public void onPressed(Placeable object);

}
