package sort;

import java.util.Comparator;

/**
 * Orders list positions for the album deletes: kinds 24 (photos) and 25 (videos) both put the
 * highest position first, so each removal leaves the positions still to come in place.
 */
public final class IndexComparator implements Comparator<Integer> {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return b.compareTo(a);
    }
}
