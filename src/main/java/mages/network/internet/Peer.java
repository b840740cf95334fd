/*
 * Holds one peer's target address, ports and name, and starts an input thread on the input port
 * plus an output thread aimed at the target.
 */
package mages.network.internet;

public class Peer {

	public static final int WAIT_TIME = 1000;
	
	private String targetIpAddress;
	private int targetPort;
	private int inputPort;
	private int outputPort;
	
	private String name;

	public Peer(String targetIpAddress, int targetPort, int inputPort, int outputPort, String name) {
		this.targetIpAddress = targetIpAddress;
		this.targetPort = targetPort;
		this.inputPort = inputPort;
		this.outputPort = outputPort;
		this.name = name;
	}


	/**
	 * Returns right after starting both threads without waiting for them; each further call starts
	 * another pair.
	 */
	public void connect() {

		new InputThread(name, inputPort).start();
		new OutputThread(name, outputPort, targetPort, targetIpAddress).start();

	}

}
