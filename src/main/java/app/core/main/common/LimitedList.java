package app.core.main.common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List that holds at most maxSize elements: adding past the limit drops the oldest (first)
 * elements. Used for the search history.
 */
public class LimitedList<E> extends ArrayList<E> {

    private final int maxSize;

    public LimitedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        trim();
        return added;
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        trim();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean added = super.addAll(c);
        trim();
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean added = super.addAll(index, c);
        trim();
        return added;
    }

    private void trim() {
        if (maxSize <= 0) {
            return;
        }
        while (size() > maxSize) {
            remove(0);
        }
    }
}
