// Stands in for the support preference library's row holder (obfuscated as l).
package android.support.v7.preference;

import android.view.View;

public final class l {
    final View row;

    l(View row) {
        this.row = row;
    }

    /** Finds a view in the row. */
    public View a(int id) {
        return row.findViewById(id);
    }
}
