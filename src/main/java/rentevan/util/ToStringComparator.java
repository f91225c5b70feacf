package rentevan.util;

import java.util.Comparator;

/**
 * Compares the output of the toString() method of the specified objects.
 * This is convenient when used with the Collections.sort() method
 * to sort something internally by relying on the toString() method's output.
 *
 */
public class ToStringComparator<T> implements Comparator<T> {
	
    @Override
	public int compare(T t1, T t2) {
		// A null argument throws NullPointerException; ordering is the case-sensitive
		// lexicographic order of String.compareTo.
		return t1.toString().compareTo(t2.toString());
	}
	
}
