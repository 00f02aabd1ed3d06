// Stands in for the support library's Fragment (obfuscated as h): the framework's Fragment.
package android.support.v4.app;

import android.app.Fragment;

public class h extends Fragment {
}
