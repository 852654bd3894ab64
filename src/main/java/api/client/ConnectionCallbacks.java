package api.client;

import android.os.Bundle;

import common.ConnectionStatus;

/**
 * Callbacks for client connection events.
 */
public interface ConnectionCallbacks {

  /**
   * Called when the client is connected.
   *
   * @param connectionHint  A bundle of data passed along with the connection.
   */
  void onConnected(Bundle connectionHint);

  /**
   * Called when the connection is suspended.
   *
   * @param cause Reason for the suspension.
   */
  void onConnectionSuspended(int cause, boolean remote);

  /**
   * Called when there was an error connecting the client.
   *
   * @param connectionResult describes the error.
   */
  void onConnectionFailed(ConnectionStatus connectionResult);
}
