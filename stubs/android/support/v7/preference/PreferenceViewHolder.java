// Stands in for the support preference library's PreferenceViewHolder: a row's views.
package android.support.v7.preference;

import android.view.View;

public final class PreferenceViewHolder {
    final View row;

    PreferenceViewHolder(View row) {
        this.row = row;
    }

    public View findViewById(int id) {
        return row.findViewById(id);
    }
}
