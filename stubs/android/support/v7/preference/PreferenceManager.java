// Stands in for the support preference library's PreferenceManager: it inflates preference XML
// and gives the app's default SharedPreferences.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

public final class PreferenceManager {
    /** The screen bound now. */
    public PreferenceScreen preferenceScreen;
    private final Context context;

    PreferenceManager(Context context) {
        this.context = context;
    }

    /** Inflates the XML into a PreferenceScreen; a name without a package is a class of this one. */
    public PreferenceScreen inflateFromResource(int xmlRes) {
        PreferenceScreen screen = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Preference preference = (Preference) Class.forName(name.contains(".") ? name : "android.support.v7.preference." + name)
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                    if (screen == null) {
                        screen = (PreferenceScreen) preference;
                    } else {
                        // Nesting is flattened: every element after the root joins the screen's
                        // list in document order, where the support class builds nested groups.
                        screen.preferences.add(preference);
                    }
                }
            }
        } catch (Exception e) {
            throw new InflateException("Cannot inflate preferences", e);
        }
        return screen;
    }

    /** The default SharedPreferences. */
    public SharedPreferences getSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
