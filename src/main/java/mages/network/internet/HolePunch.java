/*
 * Entry point that builds a Peer from five command-line arguments (target address, target port,
 * input port, output port, name) and starts its connection.
 */
package mages.network.internet;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class HolePunch {

	public static void main(String[] args) throws IOException, InterruptedException, ExecutionException {
		new Peer(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), args[4]).connect();
	}

}
