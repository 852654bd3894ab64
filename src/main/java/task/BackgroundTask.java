package task;

import android.os.AsyncTask;

/**
 * Runs a TaskListener's work off the main thread.
 */
public class BackgroundTask extends AsyncTask<Void, Void, Void> {
    private final TaskListener listener;

    public BackgroundTask(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        listener.doInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onPostExecute();
    }
}
