/*
 * Connects from a fixed local port to a target address, then sends a newline-terminated greeting
 * once a second, so a line-reading listener such as InputThread prints one line per message. A
 * failure while binding, connecting or writing is printed to stderr, closes the socket and ends
 * the thread.
 */
package mages.network.internet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

class OutputThread extends Thread {

	private String name;
	private int outputPort;
	private int targetPort;
	private String targetIpAddress;

	private Socket socket;


	public OutputThread(String name, int outputPort, int targetPort, String targetIpAddress) {
		this.name = name;
		this.outputPort = outputPort;
		this.targetPort = targetPort;
		this.targetIpAddress = targetIpAddress;
	}

	@Override
	public void run() {
		socket = new Socket();

		try {
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(outputPort));

			System.out.println(name + " is bound to local output port " + outputPort);

			socket.connect(new InetSocketAddress(targetIpAddress, targetPort)); // throws IOException

			System.out.println(name + " is connected to " + targetIpAddress + ":" + targetPort);

		} catch (IOException e) {
			System.err.println(name + " OutputThread Exception: " + e.getMessage());
			try {
				socket.close();
			} catch (IOException closeException) {
			}
			return;
		}

		while (true) {
			try {

				// writeBytes sends only the low byte of each char, so only Latin-1 text arrives
				// intact.
				DataOutputStream dataOut = new DataOutputStream(socket.getOutputStream());
				dataOut.writeBytes("Hello, my name is " + name + "\n");

				System.out.println(name + " wrote message.");

			} catch (Exception e) {
				System.err.println(name + " OutputThread Exception: " + e.getMessage());
				try {
					socket.close();
				} catch (IOException closeException) {
				}
				return;
			}

			try {
				// Interrupts are swallowed, so only a failed write ends this loop.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}

	}

}
