// Stand-in for the obfuscated Play Games API entry points (not served): j is the achievements
// client, m the leaderboards client. Unlocks and scores are written to the Android log; the
// intents open nothing but name what they would show.
package r2;

import android.content.Intent;
import android.util.Log;

import signin.SignInClient;

public final class b_2 {
    public static final Achievements j = new Achievements();
    public static final Leaderboards m = new Leaderboards();

    private b_2() {
    }

    public static final class Achievements {
        /** Unlocks an achievement. */
        public void a(SignInClient client, String achievementId) {
            Log.i("PlayGames", "unlock achievement " + achievementId);
        }

        /** The intent that shows the achievements. */
        public Intent b(SignInClient client) {
            return new Intent("signin.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        /** The intent that shows all leaderboards. */
        public Intent a(SignInClient client) {
            return new Intent("signin.SHOW_LEADERBOARDS");
        }

        /** Submits a score to a leaderboard. */
        public void b(SignInClient client, String leaderboardId, long score) {
            Log.i("PlayGames", "submit score " + score + " to " + leaderboardId);
        }
    }
}
