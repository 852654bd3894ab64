/*
 * Pairs a display label with an int value; toString returns the label, so list adapters display
 * it.
 */
package app.ui;

public class LabeledValue {
    public LabeledValue(String label, Integer value) {
        this.label = label;
        this.value = value;
    }

    public final int value;
    public final String label;

    @Override
    public String toString() {
        return this.label;
    }
}
