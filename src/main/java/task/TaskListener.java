package task;

/**
 * The work of a BackgroundTask: before, in the background, and after on the main thread.
 */
public interface TaskListener {
    void onPreExecute();

    void doInBackground();

    void onPostExecute();
}
