import java.awt.Container;
import java.awt.Rectangle;

/*
    This interface describes a named object that
    can be added to a container.
*/
interface Placeable {


    /**
     * addTo places this object in the given AWT container; getBounds reports its Rectangle.
     */
    public void addTo(Container container);

    /*
     Wrap the given listener for this placeable.
    */
    public PlaceableListener wrap(PlaceableListener listener);


    public Rectangle getBounds();

    /*
        Get a name for this object.
        @return the name
    */
    public String getLabel();

}
