// Stands in for a Play services class that the binder base names in a field and never uses.
package com.google.android.gms.internal.d;

public class d {
}
