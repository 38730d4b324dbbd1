// Stand-in for Play services' GoogleApiClient: there is no service to connect to, so connect()
// does nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public void connect() {}

    public static final class Builder {
        public Builder(Context context) {}

        public Builder addApi(Api api, Object options) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
