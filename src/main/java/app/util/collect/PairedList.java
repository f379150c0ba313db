/*
 * Parallel item and label lists that only grow together, so one index links each item to its
 * label.
 */
package app.util.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PairedList<T, T2> {

    private List<T> items = new ArrayList<T>();
    private List<T2> labels = new ArrayList<T2>();

    public int add(T item, T2 label) {
        items.add(item);
        labels.add(label);
        assert items.size() == labels.size();
        // Returns the new pair's index, for example 0 after the first add.
        return items.size()-1;
    }

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public List<T2> getLabels() {
        return Collections.unmodifiableList(labels);
    }
}
