class BoundedValue
    implements ValueModel {
    private int min;

    /**
     * Bounds are set before the value because setValue clamps against the current min and max.
     */
    BoundedValue() {
        setMin(0);
        setMax(100);
        setStep(5);
        setValue(0);
    }

    /**
     * Returns the min.
     * @return int
     */
    public int getMin() {
        return min;
    }

    /**
     * Sets the min.
     * @param min The min to set
     */
    public void setMin(int min) {
        // Changing min or max does not re-clamp the current value.
        this.min = min;
    }

    /**
     * Increases the value by the step size, unless that would exceed the max.
     * @see ValueModel#stepUp()
     */
    public void stepUp() {
        // Steps only when the whole step fits: at value 98, step 5 and max 100, the value stays
        // 98.
        if (value + step <= max) {
            setValue(value + step);
        }
    }

    private int step;
    private int max;
    private int value;

    /**
     * Returns the step
     * @return int
     */
    public int getStep() {
        return step;
    }

    /**
     * Sets the step
     * @param step The step to set
     */
    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Sets the max
     * @param max The max to set
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Returns the max.
     * @return int
     */
    public int getMax() {
        return max;
    }

    /**
     * Reduces the value by the step size, unless that would go below the min.
     */
    public void stepDown() {
        // As in stepUp, a step that would pass min is skipped rather than clamped.
        if (value-step >= min) {
            setValue(value - step);
        }
    }

    /**
     * Returns the value.
     * @return int
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the value. This is clamped to
     * the range [min, max]
     * @param v The value to set
     */
    public void setValue(int v) {
        /* sanitise the input */
        if (v < min) {
            // min is checked first, so if min exceeds max the value becomes min.
            value = min;
            return;
        }

        if (v > max) {
            value = max;
            return;
        }

        value = v;
    }

}
