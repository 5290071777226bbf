/*
    Receives notifications about placeables
    being added or removed
*/
interface PlaceableListener {

    /*
        Notification that a placeable has been added.
    */
    public void onAdded(Placeable object);

    /*
        Notification that a placeable has been removed
    */
    public void onRemoved(Placeable object);

}
