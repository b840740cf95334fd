/*
 * Listens on a TCP port and logs text from peers: run binds a server socket, then serves one
 * connection at a time, printing each line until the peer closes the stream, and goes back to
 * accept. An error on one connection is printed and the loop goes on; an error while binding or
 * accepting ends the thread.
 */
package mages.network.internet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

class InputThread extends Thread {

	private String name;
	private int inputPort;
	private ServerSocket socket;


	public InputThread(String name, int inputPort) {
		this.name = name;
		this.inputPort = inputPort;
	}


	@Override
	public void run() {
		try {
			
			socket = new ServerSocket();
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(inputPort));

			System.out.println(name + " is listening to " + inputPort);
			
			while (true) {
				Socket connectionSocket = socket.accept();

				System.out.println(name + " accepted a connection");
				try (connectionSocket) {
					BufferedReader inReader = new BufferedReader(new InputStreamReader(connectionSocket.getInputStream()));

					// isConnected stays true once the socket has connected, so it is the null
					// check below that ends this loop.
					while(connectionSocket.isConnected()) {
						String line = inReader.readLine();
						// the remote peer closed the stream
						if (line == null) {
							break;
						}
						System.out.println(name + " received: " + line);
					}
				} catch (IOException e) {
					System.out.println(name + " InputThread Exception: " + e.getMessage());
				}
				
			}
		} catch (Exception e) {
			System.out.println(name + " InputThread Exception: " + e.getMessage());
		}
	}

}
