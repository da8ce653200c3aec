/*
 * Collects festival names in a HashSet, so a repeated name is kept once, and joins them in
 * toString.
 */
package app.calendar;

import java.util.HashSet;
import java.util.Set;

public class Festivals {
    public Set<String> names = new HashSet<>();

    public void addFestival(String festival) {
        names.add(festival);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Names are appended with no separator, in HashSet iteration order, which is unspecified.
        for (String name : names) {
            sb.append(name);
        }
        return "Festivals{" + sb.toString() + '}';
    }
}
