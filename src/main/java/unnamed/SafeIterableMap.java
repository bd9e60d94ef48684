package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked map whose iterators are notified of removed entries, so the map can be
 * modified while it is being iterated.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * head is the eldest entry and tail the newest. Both are null exactly when the map is empty.
     */
    private Node<K, V> head;

    private Node<K, V> tail;


    // iterators to notify on removal, held weakly
    private WeakHashMap<RemoveListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    private int size = 0;

    /**
     * Entries are immutable and compare equal by key and value, not by identity.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> next;
        Node<K, V> previous;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node c = (Node) obj;
            return key.equals(c.key) && value.equals(c.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

    }

    /**
     * Visits nodes from next up to and including end. When end is removed, the iterator moves end
     * back one step so it never points at an unlinked node.
     */
    abstract static class ListIterator<K, V> implements Iterator<Map.Entry<K, V>>,
            RemoveListener<K, V> {

        Node<K, V> next;
        Node<K, V> end;

        ListIterator(Node<K, V> next, Node<K, V> end) {
            this.end = end;
            this.next = next;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = next;
            next = computeNext();
            return result;
        }

        private Node<K, V> computeNext() {
            // A null end means the walk was cut short by removals, so iteration stops.
            if (next == end || end == null) {
                return null;
            }
            return forward(next);
        }

        @Override
        public void onEntryRemoved(@NonNull Node<K, V> entry) {
            // This is the last remaining node of the walk. Clearing both fields ends the
            // iteration.
            if (end == entry && entry == next) {
                next = null;
                end = null;
            }

            // Example: A, B, C ascending with next=B and end=C. Removing C sets end to B, so B is
            // still returned and then the walk stops.
            if (end == entry) {
                end = backward(end);
            }

            // Example: next=B and end=C. Removing B moves next to C through B's links, which are
            // still intact at this point.
            if (next == entry) {
                next = computeNext();
            }
        }

        abstract Node<K, V> forward(Node<K, V> entry);

        abstract Node<K, V> backward(Node<K, V> entry);
    }

    /**
     * Linear scan from head, so lookups cost O(size).
     */
    protected Node<K, V> get(K k) {
        Node<K, V> currentNode = head;
        while (currentNode != null) {
            if (currentNode.key.equals(k)) {
                break;
            }
            currentNode = currentNode.next;
        }
        return currentNode;
    }

    /**
     * If the specified key is not already associated with a value, associates it with the given
     * value. Returns an existing value associated with the specified key, or null if there was no
     * mapping for the key.
     *
     * @param key key with which the specified value is to be associated
     * @param v   value to be associated with the specified key
     * @return the value already associated with the specified key, or <tt>null</tt>
     * if there was no mapping for the key.
     */
    public V put(@NonNull K key, @NonNull V v) {
        // An existing mapping is never replaced. The old value is returned and v is dropped.
        Node<K, V> entry = get(key);
        if (entry != null) {
            return entry.value;
        }
        addNode(key, v);
        return null;
    }

    protected Node<K, V> addNode(@NonNull K key, @NonNull V v) {
        Node<K, V> newNode = new Node<>(key, v);
        size++;
        if (tail == null) {
            head = newNode;
            tail = head;
            return newNode;
        }

        tail.next = newNode;
        newNode.previous = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * Removes the mapping for a key from this map if it is present.
     * <p>
     * <p>Returns the value to which this map previously associated the key,
     * or {@code null} if the map contained no mapping for the key.
     * <p>
     * <p>The map will not contain a mapping for the specified key once the
     * call returns.
     *
     * @param key key whose mapping is to be removed from the map
     * @return the previous value associated with {@code key}, or
     * {@code null} if there was no mapping for {@code key}.
     */
    public V remove(@NonNull K key) {
        Node<K, V> entry = get(key);
        if (entry == null) {
            return null;
        }
        size--;
        // Listeners must run before the node is unlinked, because they step over it using its
        // previous and next links.
        if (!iterators.isEmpty()) {
            for (RemoveListener<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(entry);
            }
        }

        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            head = entry.next;
        }

        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            tail = entry.previous;
        }

        // Cleared links stop a removed node from leading an iterator back into the list.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    /**
     * Returns the number of elements in the map.
     *
     * @return the number of elements in this map.
     */
    public int size() {
        return size;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // end is fixed at the current tail, so entries added after this call are not visited.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * @return an iterator with additions.
     */
    public IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        if (size() != map.size()) {
            return false;
        }
        // Order matters. Two maps with the same entries in different insertion order are not
        // equal.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    static class AscendingIterator<K, V> extends ListIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forward(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        Node<K, V> backward(Node<K, V> entry) {
            return entry.previous;
        }
    }

    static class DescendingIterator<K, V> extends ListIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forward(Node<K, V> entry) {
            return entry.previous;
        }

        @Override
        Node<K, V> backward(Node<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Reads head and current.next live, so entries appended during iteration are also returned.
     */
    public class IteratorWithAdditions implements Iterator, RemoveListener<K, V> {
        // true until the first element is returned, and again when the current
        // element is removed and had no previous element
        private boolean beforeStart = true;
        private Node<K, V> current;

        private IteratorWithAdditions() {
        }

        @Override
        public void onEntryRemoved(@NonNull Node<K, V> entry) {
            // Stepping back to the predecessor lets the next call continue from the removed node's
            // successor. If there was no predecessor, iteration restarts from head.
            if (entry == current) {
                current = current.previous;
                beforeStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;

        }
    }

    interface RemoveListener<K, V> {
        void onEntryRemoved(@NonNull Node<K, V> entry);
    }
}
