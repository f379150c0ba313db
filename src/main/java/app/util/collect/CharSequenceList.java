/*
 * PairedList with text labels, exported as an array sized to the item count.
 */
package app.util.collect;

public class CharSequenceList<T> extends PairedList<T, CharSequence> {

    public CharSequence[] toLabelArray() {
        CharSequence[] result = new CharSequence[size()];
        getLabels().toArray(result);
        return result;
    }
}
