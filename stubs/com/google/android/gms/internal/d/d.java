// Stands in for a Play services class that BaseStub names in a field and never uses.
package com.google.android.gms.internal.d;

public class d {
}
