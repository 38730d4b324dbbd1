// Stand-in for Play services' Result: the type API calls answer with.
package com.google.android.gms.common.api;

public interface Result {}
