// Stand-in for the Play Games API entry points (not served; a sign-in service): unlocks and scores
// are written to the Android log; the intents open nothing but name what they would show.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import signin.SignInClient;

public final class Games {
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }

    public static final class Achievements {
        public void unlock(SignInClient client, String achievementId) {
            Log.i("PlayGames", "unlock achievement " + achievementId);
        }

        public Intent getAchievementsIntent(SignInClient client) {
            return new Intent("signin.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        public Intent getAllLeaderboardsIntent(SignInClient client) {
            return new Intent("signin.SHOW_LEADERBOARDS");
        }

        public void submitScore(SignInClient client, String leaderboardId, long score) {
            Log.i("PlayGames", "submit score " + score + " to " + leaderboardId);
        }
    }
}
