package org.hornetq.api.core;

import java.util.concurrent.TimeUnit;

/**
 * One endpoint serves either side. openBroadcaster pairs with broadcast, openClient pairs with
 * receiveBroadcast, and close takes the flag for the side that was opened.
 */
public interface BroadcastEndpoint
{
   /**
    * Broadcast the data.
    *
    * @param data the data.
    */
   void broadcast(byte[] data) throws Exception;

   /**
    * Receive data from broadcast.
    *
    * @return the data received.
    */
   byte[] receiveBroadcast() throws Exception;

   /**
    * Receive data from broadcast, waiting at most the given time.
    *
    * @param time the maximum time to wait.
    * @param unit the time unit of the {@code time} argument.
    * @return the data received.
    */
   byte[] receiveBroadcast(long time, TimeUnit unit) throws Exception;

   /**
    * Open the endpoint for broadcasting.
    */
   void openBroadcaster() throws Exception;

   /**
    * Open the endpoint for receiving broadcast data.
    */
   void openClient() throws Exception;

   /**
    * Close the resources held by the endpoint.
    *
    * @param isBroadcast {@code true} for the broadcasting side, {@code false} for the receiving side.
    */
   void close(boolean isBroadcast) throws Exception;
}
