package api.client;

import api.ApiDefinition;
import api.ApiResult;

import com.google.android.gms.common.api.internal.b_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Interface that defines the contract that a class must fulfill to be useful as a managed API
 * client.
 */
public interface ManagedClient {
  /**
   * Connects the managed client.
   */
  void connect();

  /**
   * True if the client is currently connected.
   */
  boolean isConnected();

  /**
   * Submits a call for delivery.
   */
  <A extends ApiDefinition.Client, T extends b_2<? extends ApiResult, A>> T enqueue(T t);

  /**
   * Closes the connection.
   */
  void disconnect();

  /**
   * Called when the host is stopped.
   */
  void onStop();

  /**
   * Dumps information about the Client for debugging.
   */
  void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

}
