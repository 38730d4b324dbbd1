// Stand-in for Play services' Api descriptor: a bare token, plus the AnyClient type the first
// commit's signin/internal classes name.
package com.google.android.gms.common.api;

public final class Api {
    public interface AnyClient {}
}
