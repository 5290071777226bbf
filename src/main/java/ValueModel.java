/**
 * BoundedValue implements this, clamping setValue to [min, max] and stepping by step.
 */
interface ValueModel {

    public void stepUp();
    public void setStep(int step);

    public int getStep();

    public void setMax(int max);
    public int getMax();

    public void setValue(int value);
    public void stepDown();

    public int getValue();

    /*
        Returns the min.
        @return int
    */
    public int getMin();

    /*
        Sets the min.
        @param min The min to set
    */
    public void setMin(int min);

}
