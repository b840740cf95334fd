/*
 * Runs one networked game session: it keeps the local player and the other players, turns incoming
 * JSON text into commands, queues them, and applies them on the thread that calls
 * applyCommandQueue. Network threads call handleIncomingCommand, which goes through
 * objectToCommand, parseToJson and parseJsonToCommand before queueing; applyCommandQueue later
 * hands each command to the handlers registered for its origin player's state bit. Outgoing
 * commands must pass checkCommandShouldBeSend over the registered handlers first, and replies are
 * matched to waiting response handlers by command id. Barriers poll the shared barrierStatus map,
 * which handlers update through ExtendedLobby while the waiting loop drains the queue.
 */
package mages.network;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.gui.gdx.GdxUtils;
import mages.network.commands.BarrierContinueCommand;
import mages.network.commands.BarrierNotifyCommand;
import mages.util.IdGenerator;

import org.reflections.Reflections;

public class Lobby {
  /**
   * Shared by every Lobby and filled once by initCmdFacts; null means the factories have not been
   * looked up yet.
   */
  private static List<CommandFactory> cmdFacts = null;
  /**
   * Keyed by a single-bit state byte. A handler registered for several states appears once under
   * each bit, and LinkedListMultimap keeps registration order, so handleCommand calls handlers in
   * that order.
   */
  private Multimap<Byte, NetworkHandler> handlers;
  /**
   * Holds each registered handler once, whatever its states; outgoing checks iterate this set,
   * whose order is unspecified.
   */
  private Set<NetworkHandler> uniqueHandler;
  /**
   * Synchronized because network threads add to it while applyCommandQueue drains it.
   */
  private List<NetworkCommand> commandQueue;
  private final NetworkPlayer me;
  private Map<String, NetworkPlayer> otherPlayers;
  private Network network;
  /**
   * Counts per barrier id: on the host, how many notifications arrived; on a client, any value
   * above zero means continue. Each finished wait resets the id to 0.
   */
  private Map<String, Integer> barrierStatus;
  private LobbySettings settings;

  /**
   * Handlers waiting for a reply, keyed by the id of the command they answer; capped at 40 by the
   * subclass below.
   */
  private LinkedHashMap<String, NetworkResponseHandler> responseHandlers;
  /**
   * Replies that arrived before any handler was waiting, kept for popResponse; also capped at 40.
   */
  private LinkedHashMap<String, NetworkCommand> responses;

  /**
   * private lobby constructor, can be only created with the static create function
   * @param me the local player
   */
  private Lobby(NetworkPlayer me) {
    // Falls back to a lazy lookup so a Lobby works even if initCmdFacts was not called first.
    if (cmdFacts == null) {
      Logger.log.d("Lobby", "the command factories were determined on the first instantiation of a Lobby Object " +
                            "maybe" +
                            "you should call the static init method on game load!");
      initCmdFacts();
    }
    handlers = LinkedListMultimap.create();
    uniqueHandler = new HashSet<>();
    commandQueue = Collections.synchronizedList(new LinkedList<NetworkCommand>());
    otherPlayers = new HashMap<>();
    // Network gets its own ExtendedLobby view so it can parse and dispatch through this lobby's
    // private methods.
    network = new Network(new ExtendedLobby());
    barrierStatus = Collections.synchronizedMap(new HashMap<String, Integer>());
    settings = null;
    responseHandlers = new LinkedHashMap<String, NetworkResponseHandler>() {

      private final static int maxSize = 40;

      @Override
      protected boolean removeEldestEntry(Map.Entry<String, NetworkResponseHandler> eldest) {
        // On the 41st put, the oldest handler is removed by hand and told canceled(); returning
        // false stops LinkedHashMap from removing a second entry.
        if (size() > maxSize) {
          remove(eldest.getKey());
          eldest.getValue().canceled();
        }
        return false;
      }
    };
    responses = new LinkedHashMap<String, NetworkCommand>() {
      private final static int maxSize = 40;

      @Override
      protected boolean removeEldestEntry(Map.Entry<String, NetworkCommand> eldest) {
        // Unlike responseHandlers, this map drops its oldest entry itself by returning true, after
        // logging what was lost.
        if (size() > maxSize) {
          Logger.log.w("LOBBY RESPONSE", "The following response was never handled and now got deleted: " +
                                         eldest.getValue().toString());
          return true;
        }
        else {
          return false;
        }
      }
    };
    // Ids of commands already received, used to drop duplicates; synchronized because parsing runs
    // on network threads.
    ids = Collections.synchronizedSet(new HashSet<String>());

    this.me = me;
    me.setLobby(this);
    // Bits 0 to 6 are set, so both built-in handlers are registered under the seven keys 1, 2, 4
    // and so on up to 64.
    byte allStates = (byte) 0b01111111;
    registerHandler(allStates, new BaseHandler(new ExtendedLobby()));
    registerHandler(allStates, new LobbyHandler(new ExtendedLobby()));
  }

  public NetworkPlayer getMe() {
    return me;
  }

  public Collection<NetworkHandler> getHandlers() {
    return uniqueHandler;
  }

  /**
   * Every set bit x of playerState adds h under key 1<<x; for example 0b00000101 registers h under
   * keys 1 and 4. Bit 7 gives the byte key -128.
   */
  public void registerHandler(byte playerState, NetworkHandler h) {
    for (int x = 0; x < 8; x++) {
      if (((playerState >> x) & 1) != 0) {
        handlers.put((byte) (1 << x), h);
      }
    }
    uniqueHandler.add(h);
  }

  /**
   * Removes h from every state key and returns how many entries went, so a handler registered with
   * 0b11 returns 2.
   */
  public int unregisterHandler(NetworkHandler h) {
    int removeCount = 0;
    uniqueHandler.remove(h);
    final Iterator<NetworkHandler> allHandlers = handlers.values().iterator();
    while (allHandlers.hasNext()) {
      if (h.equals(allHandlers.next())) {
        allHandlers.remove();
        removeCount++;
      }
    }
    return removeCount;
  }

  /**
   * create a new game
   * @param settings the settings file for the game
   * @return true once the server was started
   */
  public boolean startServer(LobbySettings settings) throws IOException {
    // Settings are stored only after the server started; if startServer throws, the previous
    // settings stay.
    network.startServer();
    this.settings = settings;
    return true;
  }

  /**
   * close/leave game
   */
  public void close() {
    network.closeConnections();
  }

  public void connectToAddress(String ipAddress) throws IOException {
    network.connectToAddress(ipAddress);
  }

  public void connectNext() throws IOException {
    network.connectNextServer();
  }

  public Collection<NetworkPlayer> getOtherPlayers() {
    return otherPlayers.values();
  }

  public void addPlayer(NetworkPlayer p) {
    otherPlayers.put(p.getId(), p);
  }

  /**
   * Removing one's own id is logged as an error, but the remove call still runs.
   */
  public void removePlayer(String id) {
    if (Objects.equals(me.getId(), id)) {
      Logger.log.e("Lobby", "tried to remove myself from lobby");
    }
    otherPlayers.remove(id);
  }

  public NetworkPlayer getPlayerForId(String id) {
    // The local player is checked first, so its id is never looked up in otherPlayers.
    if (me.getId().equals(id)) {
      return me;
    } else {
      return otherPlayers.get(id);
    }
  }

  public NetworkPlayer getPlayerForUsername(String username) {
    if (me.getNickname().equals(username)) {
      return me;
    }
    // Linear scan; the first player with a matching nickname wins, and null is returned when none
    // matches.
    for (NetworkPlayer player : otherPlayers.values()) {
      if (player.getNickname().equals(username)) {
        return player;
      }
    }
    return null;
  }

  public LobbySettings getLobbySettings() {
    return settings;
  }

  /**
   * sends the given command if the domain can currently be send
   * @param command the command to send
   * @return true if the command can and will be send
   */
  public boolean sendCommand(NetworkCommand command) {
    return sendCommand(command, null);
  }

  /**
   * sends the given command if the domain can currently be send and will handle the callback with the given
   * responseHandler
   * @param command the command to send
   * @param responseHandler the responseHandler to call for the callback
   * @return true if the command can and will be send
   */
  public boolean sendCommand(NetworkCommand command, NetworkResponseHandler responseHandler) {
    // A null command is refused before any handler is asked.
    if (command == null) {
      return false;
    }
    if (checkCommandShouldBeSend(command)) {
      Logger.log.d("LOBBY", "Send command " + command.toString());
      // The handler is stored only once the command is approved, and before sending, so a fast
      // reply already finds it.
      if (responseHandler != null) {
        responseHandlers.put(command.getCommandId(), responseHandler);
      }
      network.sendCommand(command);
      return true;
    }
    return false;
  }

  /**
   * sends the given response to the given command
   * @param command the command to which the response should be send
   * @param response the command which describes the response
   * @return true because response commands can be send in any situation
   */
  public boolean sendResponse(NetworkCommand command, NetworkCommand response) {
    return sendResponse(command, response, null);
  }

  public void registerResponseHandler(String cmdId, NetworkResponseHandler handler) {
    responseHandlers.put(cmdId, handler);
  }

  public boolean sendResponse(NetworkCommand command, NetworkCommand response, NetworkResponseHandler responseHandler) {
    // The reply is wrapped with the id of the command it answers and goes only to the origin
    // player's connection, skipping the handler check. A handler given here is keyed by the
    // reply's own id, so an answer to the reply can be routed.
    NetworkResponse responseWrapper = new NetworkResponse(response, command.getCommandId());
    network.sendCommand(responseWrapper, command.getOriginPlayer().getConnection());
    if (responseHandler != null) {
      responseHandlers.put(response.getCommandId(), responseHandler);
    }
    return true;
  }

  protected void handleResponse(String respondsToId, NetworkCommand response) {
    // A waiting handler is removed before it is called, so each handler fires at most once.
    // Otherwise the reply is buffered, and a later reply with the same id replaces it.
    if (responseHandlers.containsKey(respondsToId)) {
      NetworkResponseHandler h = responseHandlers.get(respondsToId);
      responseHandlers.remove(respondsToId);
      h.onResponse(respondsToId, response);
    } else {
      responses.put(respondsToId, response);
    }
  }

  /**
   * internal function to remove a response from the response buffer
   * @param respondsToId the id for which the response is searched
   * @return the response
   */
  public NetworkCommand popResponse(String respondsToId) {
    // Each buffered reply is returned once; null means nothing is buffered for that id.
    if (responses.containsKey(respondsToId)) {
      NetworkCommand h = responses.get(respondsToId);
      responses.remove(respondsToId);
      return h;
    } else {
      return null;
    }
  }

  private void handleCommand(NetworkCommand command, byte playerState) {
    boolean handled = false;
    // Every handler for the state is called, even after one has handled the command; the handled
    // flag tells later handlers that an earlier one took it.
    for (NetworkHandler h : handlers.get(playerState)) {
      if (h.handleIncomingCommand(command, me.isHost(), handled)) {
        handled = true;
      }
    }

    if (!handled) {
      Logger.log.e("LOBBY", "Incoming command " + command.getDomain().toString() + " not handled. Content: " + command.toString());
    } else {
      Logger.log.i("LOBBY", "Incoming command " + command.getDomain().toString() + " handled");
    }
  }

  /**
   * sends outgoing commands to all handlers, which decide if they will accept the command
   *
   * @param command the command which the user wants to send (and can be modified in the process)
   *
   * @return true if the command can and will be send.
   */
  private boolean checkCommandShouldBeSend(NetworkCommand command) {
    // Any SKIP_INSTANTLY vetoes at once. Otherwise the command is sent only if at least one
    // handler returned SEND, so with no handlers or no SEND the result is false. Handlers may
    // modify the command while deciding.
    boolean send = false;
    for (NetworkHandler h : uniqueHandler) {
      SendOutgoingResult result = h.sendOutgoingCommand(command, me.isHost());
      if (result == SendOutgoingResult.SKIP_INSTANTLY) {
        send = false;
        break;
      }
      if (result == SendOutgoingResult.SEND) {
        send = true;
      }
    }

    return send;
  }

  /**
   * handler for commands coming from the network
   *
   * @param content should contain a json object which will be deserialized into a command
   * @param player the player the command came from
   */
  public void handleIncomingCommand(Object content, NetworkPlayer player) {
    // Parsing happens on the caller's thread, but applying waits for applyCommandQueue; commands
    // that fail to parse are dropped.
    NetworkCommand cmd = objectToCommand(content, player);
    if (cmd == null) {
      return;
    }
    commandQueue.add(cmd);
  }

  /**
   * handler for command from the user
   *
   * @param cmd the command comming from the user
   */
  public void handleIncomingCommand(NetworkCommand cmd) {
    // User commands use the same queue and are dispatched by their origin player's state, so the
    // origin player must be set.
    commandQueue.add(cmd);
  }

  private JsonObject parseToJson(Object content) {
    // Only String messages are parsed; anything else is logged and yields null.
    if (!(content instanceof String)) {
      Logger.log.e("Lobby", "Network message " + content.toString() + " is not a String");
      return null;
    }
    String jsonString = (String) content;
    JsonObject json = null;
    try {
      // Valid JSON that is not an object, such as an array, fails the cast and also yields null.
      json = (JsonObject) new JsonParser().parse(jsonString);
    } catch (JsonSyntaxException e) {
      Logger.log.e("Lobby", "given json is not valid ... " + jsonString);
    } catch (ClassCastException e) {
      Logger.log.e("Lobby", "given json is not a jsonObject ... " + jsonString);
    }

    return json;
  }

  private Set<String> ids;

  /**
   * Reads id, then checks duplicates, then domain, then optional params, and finally lets the
   * factories build the command; any failure returns null.
   */
  private NetworkCommand parseJsonToCommand(JsonObject json, boolean ignoreDoubleCheck) {
    String cmdId = null;
    try {
      cmdId = json.get("id").getAsString();
    } catch (Exception e) {
      Logger.log.e("Lobby", "network json doesn't contain a valid command id [" + e.getMessage() + "]: " + json.toString());
      return null;
    }
    // Ids starting with "X-" are exempt from duplicate filtering. The id is recorded before the
    // domain and params are checked, so even a malformed command marks its id as seen.
    if (!ignoreDoubleCheck && ids.contains(cmdId) && !cmdId.startsWith("X-")) {
      Logger.log.i("Lobby", "received command a second time: " + cmdId);
      return null;
    }
    ids.add(cmdId);
    Logger.log.d("LOBBY", "Received Command: " + json);

    CommandDomain domain = null;
    try {
      domain = CommandDomain.valueOf(json.get("domain").getAsString());
    } catch (Exception e) {
      Logger.log.e("Lobby", "network json doesn't contain a valid domain tag [" + e.getMessage() + "]: " + json.toString());
      return null;
    }

    JsonObject params = null;
    try {
      // A missing or non-object param is only warned about; params stays null and is passed to the
      // factories as is.
      params = json.get("param").getAsJsonObject();
    } catch (Exception e) {
      Logger.log.w("Lobby", "network json doesn't contain a parameter jsonobject (this could be okay?) [" + e.getMessage() + "]: " + json.toString());
    }

    NetworkCommand cmd = null;
    boolean someoneCan = false;
    // Every factory that claims the domain is tried and cmd keeps the last result, while an
    // exception from any of them returns null at once.
    for (CommandFactory cf : cmdFacts) {
      if (cf.canUnparseCommand(domain)) {
        someoneCan = true;
        try {
          cmd = (NetworkCommand) cf.unparseCommand(domain, params);
        } catch (ClassCastException e) {
          Logger.log.e("Lobby", "given command is no NetworkCommand [" + e.getMessage() + "]: " + json);
          return null;
        } catch (CommandUnparseException e) {
          Logger.log.e("Lobby", e.getMessage() + ": " + json);
          return null;
        } catch (Exception e) {
          Logger.log.e("Lobby", e.getMessage() + ": " + json);
          return null;
        }
      }
    }

    if (cmd == null) {
      if (someoneCan) {
        Logger.log.e("Lobby", "given command could not be parsed (but somebody said he can parse it): " + json);
      } else {
        Logger.log.e("Lobby", "given command could not be parsed (nobody said he can parse it): " + json);
      }
    } else {
      // The id from the JSON replaces the command's own, so duplicate checks and responses use the
      // sender's id.
      cmd.setCommandId(cmdId);
    }

    return cmd;
  }

  /**
   * initializes the static Fact field in Lobby to quicken up the command parsing
   */
  public static void initCmdFacts() {
    // A second call is logged and ignored, so factories are looked up once per process.
    if (cmdFacts != null) {
      Logger.log.w("Lobby", "InitCmdFacts was called twice");
      return;
    }
    Logger.log.i("Lobby.initCmdFacts", "initializing Factories");
    cmdFacts = new LinkedList<>();
    // Scans the mages package for concrete CommandFactory subtypes and needs an accessible
    // no-argument constructor; factories that fail to construct are logged and skipped.
    Reflections reflections = new Reflections("mages");
    Set<Class<? extends CommandFactory>> subTypes = reflections.getSubTypesOf(CommandFactory.class);
    for (Class<? extends CommandFactory> subType : subTypes) {
      if (Modifier.isAbstract(subType.getModifiers())) {
        continue;
      }
      Logger.log.i("Lobby.initCmdFacts", "found Factory: " + subType.toString());
      try {
        CommandFactory fact = subType.newInstance();
        cmdFacts.add(fact);
      } catch (InstantiationException | IllegalAccessException e) {
        Logger.log.e("Loby.initCmdFacts", "Factory " + subType.toString() + " could not be initialized");
      }
    }
  }

  /**
   * Handlers registered for the player's new state bit are told the player entered it.
   */
  void playerChangesState(NetworkPlayer p) {
    for (NetworkHandler n : handlers.get(p.getState())) {
      n.userEntersState(network, p, p.getState(), getMe().isHost());
    }
  }

  public void applyCommandQueue() {
    List<NetworkCommand> commandStack;
    // the network threads add to the queue meanwhile: take and empty it at once, or a command added between is lost
    synchronized (commandQueue) {
      commandStack = new LinkedList<>(commandQueue);
      commandQueue.clear();
    }
    // Dispatch uses the origin player's state at apply time, not when the command arrived.
    for (NetworkCommand cmd : commandStack) {
      handleCommand(cmd, cmd.getOriginPlayer().getState());
    }
  }

  private NetworkCommand objectToCommand(Object content, NetworkPlayer player) {
    return objectToCommand(content, player, false);
  }

  private NetworkCommand objectToCommand(Object content, NetworkPlayer player, boolean ignoreDoubleCheck) {
    JsonObject json;
    // An already parsed JsonObject is used directly; anything else must be a JSON String.
    if (content instanceof JsonObject) {
      json = (JsonObject) content;
    } else {
      json = parseToJson(content);
    }
    if (json == null) {
      return null;
    }

    NetworkCommand cmd = parseJsonToCommand(json, ignoreDoubleCheck);

    if (cmd == null) {
      return null;
    }

    // With a null player the command keeps whatever origin the factory gave it.
    if (player != null) {
      cmd.setOriginPlayer(player);
    }

    return cmd;
  }

  /**
   * Each call builds a fresh view; the views hold no state of their own beyond the enclosing
   * lobby.
   */
  public ExtendedLobby getExtendedLobby() {
    return new ExtendedLobby();
  }

  public class ExtendedLobby {
    public NetworkCommand parseJsonToCommand(JsonObject json, NetworkPlayer player, boolean ignoreDoubleCheck) {
      return Lobby.this.objectToCommand(json, player, ignoreDoubleCheck);
    }

    public NetworkCommand parseJsonToCommand(JsonObject json, NetworkPlayer player) {
      return Lobby.this.objectToCommand(json, player);
    }

    public void handleCommand(NetworkCommand command, byte state) {
      Lobby.this.handleCommand(command, state);
    }

    public Lobby getLobby() {
      return Lobby.this;
    }

    public boolean checkCommandShouldBeSend(NetworkCommand command) {
      return Lobby.this.checkCommandShouldBeSend(command);
    }

    public void notifyBarrier(String id) {
      // The first notification for an id starts from 0, so after three notifications the count is
      // 3.
      if (!barrierStatus.containsKey(id)) {
        barrierStatus.put(id, 0);
      }
      int currentStatus = barrierStatus.get(id);
      currentStatus++;
      barrierStatus.put(id, currentStatus);
    }

    public void continueBarrier(String id) {
      // Any positive value releases clientBarrierWait.
      barrierStatus.put(id, 42);
    }
  }

  public void barrierSingle(String id, NetworkPlayer player) {
    // The host waits for one notification and then releases only that player; a client notifies
    // and waits.
    if (getMe().isHost()) {
      hostBarrierWait(id, 1);
      network.sendCommand(new BarrierContinueCommand(id), player);
    } else {
      clientBarrierWait(id);
    }
  }

  public void barrier(String id) {
    if (getMe().isHost()) {
      // The host waits for as many notifications as there are other players, so with three others
      // it waits for a count of at least 3. The continue command goes through sendCommand, so
      // handlers can still veto it.
      hostBarrierWait(id, getOtherPlayers().size());
      sendCommand(new BarrierContinueCommand(id));
    } else {
      clientBarrierWait(id);
    }
  }

  private void hostBarrierWait(String id, int hostWaitCount) {
    // With no other players the host does not wait and only resets the count.
    if (hostWaitCount != 0) {
      while (!((barrierStatus.containsKey(id)) && (barrierStatus.get(id) >= hostWaitCount))) {
        // Notifications arrive as queued commands, so a thread holding the GL context must drain
        // the queue itself or the count never rises. The loop polls every 10 ms, and an interrupt
        // is printed without ending the wait.
        if (GdxUtils.hasThreadGlContext()) {
          applyCommandQueue();
        }
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    // Resetting to 0 lets the same barrier id be used again.
    barrierStatus.put(id, 0);
  }

  private void clientBarrierWait(String id) {
    // The host counts this notification; the client then polls until a continue arrives, draining
    // the queue on the GL thread.
    sendCommand(new BarrierNotifyCommand(id));
    while (!((barrierStatus.containsKey(id)) && (barrierStatus.get(id) > 0))) {
      if (GdxUtils.hasThreadGlContext()) {
        applyCommandQueue();
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    barrierStatus.put(id, 0);
  }

  public static Lobby createLobby(String nickname, boolean host) {
    NetworkPlayer me = new NetworkPlayer(null, null);
    me.setNickname(nickname);
    me.setHost(host);
    // Only the host gets an id here, and it also becomes the IdGenerator user prefix; a client's
    // id stays unset.
    if (host) {
      String id = IdGenerator.generateId("player", false);
      me.setId(id);
      IdGenerator.setUserPrefix(id);
    }
    return new Lobby(me);
  }

  public int getPing() {
    return network.getPing();
  }
}
