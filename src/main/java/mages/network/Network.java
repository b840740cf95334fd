/*
 * Wraps KryoNet as a server, a client or both, for the lobby. Commands are serialized to JSON
 * strings and sent over TCP. Incoming non-framework messages go to the lobby along with the
 * NetworkPlayer for their connection. The server lazily creates that player in knownClients on a
 * connection's first message and drops it on disconnect. A client connects by address or by LAN
 * discovery, then runs a chained handshake: request a unique ID, then on the reply send its own
 * information and request to join, passing the join response to the extended lobby.
 */
package mages.network;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.esotericsoftware.minlog.Log;
import com.google.common.net.InetAddresses;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.BufferOverflowException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logger.Logger;

import mages.network.commands.NetworkRequestJoin;
import mages.network.commands.NetworkRequestUniqueId;
import mages.network.commands.NetworkRespondUniqueId;
import mages.network.commands.NetworkStrangerInformation;

public class Network extends Listener {

    private Server server;
    private Client client;

    private Lobby lobby;
    private Lobby.ExtendedLobby el;

    /**
     * Stays -1 until the first application message arrives.
     */
    private int ping = -1; // in ms
    private long lastPingUpdate = 0;

    /**
     * Keyed by KryoNet connection ID; a concurrent map lets the network thread add and remove
     * entries while sendCommand iterates the values from another thread.
     */
    private Map<Integer, NetworkPlayer> knownClients = new ConcurrentHashMap<Integer, NetworkPlayer>();


    public static final String PARAMETER_TAG = "param";
    public static final String DOMAIN_TAG = "domain";
    public static final String COMMAND_ID = "id";

    public Network(Lobby.ExtendedLobby el) {
        this.lobby = el.getLobby();
        this.el = el;
    }

    public void closeConnections(){
        if(server != null) {
            server.close();
        }
        if(client != null) {
            client.close();
        }
    }

    public void startServer() throws IOException {

        // 2 << 15 is a 65536-byte write buffer and 2 << 12 an 8192-byte object buffer; a
        // serialized message that does not fit causes the BufferOverflowException caught when
        // sending.
        server = new Server(2 << 15, 2 << 12);

        server.start();
        kryoAddRequests(server.getKryo());

        // TCP on 54555, UDP on 54777; the UDP port is also the one clients probe in discoverHost.
        server.bind(54555, 54777);

        server.addListener(this);
    }

    @Override
    public void disconnected(Connection connection) {
        super.disconnected(connection);

        // Once removed, a later message with the same ID would create a fresh NetworkPlayer.
        unregisterClient(connection.getID());
    }

    @Override
    public void received(Connection connection, Object content){
        super.received(connection, content);

        if (!(content instanceof FrameworkMessage)) {
            // The player is created and announced to the lobby before its first message is
            // handled, so the command handlers always find an origin player.
            if(!knownClients.containsKey(connection.getID())) {
                NetworkPlayer p = new NetworkPlayer(connection, lobby);
                knownClients.put(connection.getID(), p);
                lobby.playerChangesState(p);
            }
            lobby.handleIncomingCommand(content, knownClients.get(connection.getID()));
            // Stores the last measured round trip, then asks for a new measurement, subject to the
            // throttle.
            ping = connection.getReturnTripTime();
            updatePing(connection);
        }
        else if (content instanceof FrameworkMessage.KeepAlive) {
            updatePing(connection);
        }
    }

    public void unregisterClient(int id) {
        knownClients.remove(id);
    }

    public void connectToAddress(final String ipAddress) throws IOException {
        // Parses only a literal IPv4 or IPv6 address without any DNS lookup; a hostname throws
        // IllegalArgumentException.
        final InetAddress address = InetAddresses.forString(ipAddress);
        connectToServer(address);
    }

    // only works in the same local network
    public void connectNextServer() throws IOException{

        // A previous client is stopped so that two update threads do not run at once.
        if(client != null){
            client.stop();
        }
        client = new Client(2 << 15, 2 << 12);
        new Thread(client).start();
        kryoAddRequests(client.getKryo());

        // Broadcasts on UDP 54777 and waits up to 5000 ms; on null the client is discarded, so a
        // later connectToServer builds a new one.
        InetAddress address = client.discoverHost(54777, 5000);

        if(address == null){
            client.stop();
            client = null;
            throw new IOException("Could not find a host.");
        } else {
            connectToServer(address);
        }
    }

    private void updatePing(Connection con) {
        // With messages at 1000, 1010 and 1020 ms, measurements run at 1000 and 1020 but not at
        // 1010, which is only 10 ms after the last.
        if(System.currentTimeMillis()-lastPingUpdate > 16){ // do it at most once a frame
            lastPingUpdate = System.currentTimeMillis();
            con.updateReturnTripTime();
        }
    }

    public void connectToServer(InetAddress host) throws IOException {

        // Reuses the client already started by connectNextServer, if there is one.
        if(client == null){
            client = new Client(2 << 15, 2 << 12);
            new Thread(client).start();
            kryoAddRequests(client.getKryo());
        }

        client.addListener(this);

        // Blocks for up to 5000 ms and throws IOException if the connection fails.
        client.connect(5000, host, 54555, 54777);

        NetworkCommand cmd = new NetworkRequestUniqueId();

        // The handler is registered before the request is sent, so the reply cannot arrive
        // unhandled.
        lobby.registerResponseHandler(cmd.getCommandId(), new NetworkResponseHandlerAdapter() {
            @Override
            public void onResponse(String origId, NetworkCommand response) {
                NetworkRespondUniqueId re = (NetworkRespondUniqueId)response;
                re.applyCommand();

                Network.this.sendCommand(new NetworkStrangerInformation(Network.this.lobby.getMe()));

                NetworkCommand requestJoin = new NetworkRequestJoin();
                Network.this.lobby.registerResponseHandler(requestJoin.getCommandId(), new NetworkResponseHandlerAdapter() {

                    @Override
                    public void onResponse(String origId, NetworkCommand response) {
                        // The join reply is forwarded with its sender's current state.
                        Network.this.el.handleCommand(response, response.getOriginPlayer().getState());
                    }

                });

                Network.this.sendCommand(requestJoin);
            }
        });

        sendCommand(cmd);

        updatePing(client);
    }


    /* sending commands synchronized, it's possible that lobby and battle send at the same time
     */
    public synchronized void sendCommand(NetworkCommand command){
        // Serializing with toJSON() fixes the command id, so it matches the id that response
        // handlers were registered under.
        String message = command.toJSON().toString();

        if(client != null){
            client.sendTCP(message);
        }

        if(server != null){
            for(NetworkPlayer pl : knownClients.values()){
                // Only JOINED players receive broadcasts; players still in the handshake are
                // reached through responses or the Connection overload.
                if(pl.getState() != NetworkPlayer.PlayerState.JOINED){
                    continue;
                }
                Connection con = pl.getConnection();
                sendCommand(command, con);
            }
        }
    }

    public void sendCommand(NetworkCommand command, Connection con){
        final String message = command.toJSON().toString();
        try{
            con.sendTCP(message);
        } catch(BufferOverflowException e){
            Logger.log.e("Network", "ERROR: BufferOverflow at "+message);
        }
    }

    public void sendCommand(NetworkCommand command, NetworkPlayer player){
        sendCommand(command, player.getConnection());
    }

    private void kryoAddRequests(Kryo kryo){
        // Enables minlog debug output globally each time a Kryo instance is set up.
        Log.DEBUG();

        // Commands travel only as JSON strings, so String is the one class registered; server and
        // client must register the same classes in the same order.
        kryo.register(String.class);
    }

    public int getPing() {
        return ping;
    }
}
