// Stand-in for the games service: nothing can sign in, so no score is ever sent.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();

    public static class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        }
    }
}
