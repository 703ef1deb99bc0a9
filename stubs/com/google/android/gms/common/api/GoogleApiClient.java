// Stand-in for the sign-in client: no account can sign in here, so it never connects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    /**
     * Always false, because connect() does nothing here and no callback is ever called, unlike the
     * real client, which connects and then calls onConnected.
     */
    public boolean isConnected() {
        return false;
    }
}
