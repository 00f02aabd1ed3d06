// Stands in for the support preference library's Preference, rebuilt on the framework's views: a row
// of the settings list whose value is kept in the app's default SharedPreferences.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
    // In ascending order, as obtainStyledAttributes needs.
    private static final int[] ATTRIBUTES = {android.R.attr.layout, android.R.attr.title,
            android.R.attr.key, android.R.attr.summary, android.R.attr.defaultValue};
    public String key;
    /** Visible, true unless set. */
    public boolean visible = true;
    /** Told that visible changed. */
    public OnPreferenceChangeInternalListener listener;
    /** Called on each click, after onClick(). */
    public OnPreferenceClickListener onClickListener;
    final SharedPreferences preferences;
    final CharSequence title;
    final String defaultValue;
    private final int layout;
    private CharSequence summary;
    boolean enabled = true;
    PreferenceFragmentCompat fragment;
    PreferenceViewHolder holder;

    public Preference(Context context, AttributeSet attrs) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // Only these five attributes are read; others such as enabled or dependency are ignored
        // here, unlike the support class.
        TypedArray values = context.obtainStyledAttributes(attrs, ATTRIBUTES);
        layout = values.getResourceId(0, 0);
        title = values.getText(1);
        key = values.getString(2);
        summary = values.getText(3);
        defaultValue = values.getString(4);
        values.recycle();
    }

    public void setSummary(CharSequence summary) {
        // Rebinds even when the summary is unchanged; the support class notifies only on a change.
        this.summary = summary;
        changed();
    }

    public void setEnabled(boolean enabled) {
        // Always rebinds, where the support class acts only when the state changes and also
        // updates dependents.
        this.enabled = enabled;
        changed();
    }

    /** The click's own action. */
    protected void onClick() {
    }

    /** Binds the row's views. */
    public void onBindViewHolder(PreferenceViewHolder holder) {
        ((TextView) holder.findViewById(android.R.id.title)).setText(title);
        TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
        if (summaryView != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }
        setEnabled(holder.row, enabled);
    }

    /** The widget at the end of a plain row, none here. */
    protected View widget(Context context) {
        return null;
    }

    final void changed() {
        if (holder != null) {
            onBindViewHolder(holder);
        }
    }

    final void click() {
        if (enabled) {
            onClick();
            // The listener's result is ignored and nothing else runs, where the support class
            // stops on true and otherwise passes the click to the fragment.
            if (onClickListener != null) {
                onClickListener.onPreferenceClick(this);
            }
        }
    }

    /** The row: the preference's own layout, else a title and a summary before the widget. */
    final View row(ViewGroup parent) {
        Context context = parent.getContext();
        if (layout != 0) {
            return LayoutInflater.from(context).inflate(layout, parent, false);
        }
        LinearLayout row = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, android.R.id.title, android.R.style.TextAppearance_Material_Subhead));
        texts.addView(text(context, android.R.id.summary, android.R.style.TextAppearance_Material_Body1));
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View widget = widget(context);
        if (widget != null) {
            widget.setId(android.R.id.checkbox);
            widget.setClickable(false);
            widget.setFocusable(false);
            row.addView(widget);
        }
        return row;
    }

    private static TextView text(Context context, int id, int appearance) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setTextAppearance(appearance);
        return text;
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setEnabled(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface OnPreferenceChangeInternalListener {
        void onPreferenceVisibilityChange(Preference preference);
    }
}
