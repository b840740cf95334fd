/*
 * Sets up and runs one match screen. create takes a lobby from the handover or builds one, then
 * builds the world, the local player, physics, the camera, the sprite batch, the UI layers and
 * widgets, and the input listeners. The lobby, world, guiModel and widgets list are shared by all
 * later steps. Each render call advances game time, applies queued lobby commands, steps physics,
 * and then draws the ground layer, the world drawables, the underground layer and the widgets, in
 * that order. dispose removes the two lobby handlers that create registered, and
 * tutorialStateChanged turns menu items on and off as the tutorial advances.
 */
package mages.gui.gdx.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import little.sound.SoundType;

import logger.Logger;

import mages.debug.ui.DebugMouseMenuItem;
import mages.debug.ui.GeneralStatusWidget;
import mages.graphics.shaders.ShaderLibrary;
import mages.gui.ForceListener;
import mages.gui.GUIModel;
import mages.gui.IngameKeyboardListener;
import mages.gui.LeaveGameListener;
import mages.gui.ObjectHoverListener;
import mages.gui.WallListener;
import mages.gui.WorldViewTriggerable;
import mages.gui.gdx.ConcentrationBar;
import mages.gui.gdx.GUI;
import mages.gui.gdx.ManaBar;
import mages.gui.gdx.PickArcaneMenuItem;
import mages.gui.gdx.PickEarthMenuItem;
import mages.gui.gdx.PickFireMenuItem;
import mages.gui.mouseMenu.ChannelMouseMenu;
import mages.gui.mouseMenu.HoldMouseMenu;
import mages.gui.mouseMenu.MageMoveMenuItem;
import mages.gui.mouseMenu.MouseMenu;
import mages.gui.mouseMenu.ProjectileMenuItem;
import mages.gui.mouseMenu.TotemMenuItem;
import mages.gui.mouseMenu.WallMenuItem;
import mages.gui.network.GameStateUINetworkHandler;
import mages.gui.ug.UGCastRange;
import mages.gui.ug.UGHighlight;
import mages.gui.ug.UGLayer;
import mages.gui.widget.FocusHandler;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.SelectedObjectWidget;
import mages.gui.widget.UiCountdownWidget;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.MenuItem;
import mages.gui.widget.elements.UiMenu;
import mages.manaenvironment.ManaEnvVisu;
import mages.maps.MapInformation;
import mages.network.Lobby;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.physics.Physics;
import mages.player.GamePlayer;
import mages.settings.GameSettings;
import mages.sound.MagesSoundManager;
import mages.sound.background.MagesBackgroundMusicDJ;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.Vector;
import mages.world.Drawable;
import mages.world.MapLoader;
import mages.world.World;
import mages.world.gametimer.GameTimer;
import mages.world.gametimer.GameTimerNetworkHandler;
import mages.world.solid.InteractiveEnviromentObject;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.ObjectType;

import namegenerator.NameGenerator;

import resources.ResourceManager;

/**
 * Lifecycle methods come from State: create builds everything, render runs once per frame, resize
 * updates the model's display size, and dispose tears down.
 */
public class GameState implements State {
	public static final boolean DEBUG=false;
	
	/**
	 * Keys for Handover parameters that create and initializeWorld read. HOST_PARAM is read with
	 * getAsBool in create, initializeNetwork and initializeWorld.
	 */
	public static final String HOST_PARAM = "host";
	public static final String MAP_INFORMATION_PARAM = "mapInfo";
	public static final String LOBBY_PARAM = "lobby";
	public static final String TUTORIAL_PART1_ACTIVE_PARAM = "tutorialPart1";
	public static final String TUTORIAL_PART2_ACTIVE_PARAM = "tutorialPart2";
	public static final String PLAYER_TO_COLOR = "playerToColor";
	public static final String MY_PLAYER_COLOR = "myPlayerColor";
	public static final String INITIALIZE_BARRIER = "iniBarrier";
	
	/**
	 * Either taken from the handover or created by initializeNetwork. Every barrier, command and
	 * network handler goes through it.
	 */
	private Lobby lobby; // For handling commands
	private World world;
	private GameTimer timer = new GameTimer();
	/**
	 * Derived from timer when the field is set up, so the timer.update call in render is what
	 * gives physics its per-frame delta.
	 */
	private GameTimer.GameTimeDeltaTimer physicsDeltaTimer = timer.getDeltaTimer();
	private GUIModel guiModel;
	private Physics physics;
	private	UGLayer ugLayer, groundLayer;
	private GamePlayer me;
	private Handover handover;
	private NetworkHandler gameTimerNetworkHandler, uiHandler;
	private MagesInputProcessor magesInputProcessor;
	private ObjectHoverListener hoverListener;
	private OrthographicCamera cam;
	private SpriteBatch batch;
	/**
	 * Not final because initializeWorld scales both by 0.77 in tutorial mode before guiModel is
	 * built: 1560 becomes 1201 and 838 becomes 645.
	 */
	private int WORLD_VIEW_WIDTH=1560, WORLD_VIEW_HEIGHT=838;
	private final int WORLD_VIEW_X_START=0, WORLD_VIEW_Y_START=0;
	private InputMultiplexer inputMultiplexer;
	private ManaEnvVisu environmentVisu;
	/**
	 * List order is the draw order in render. Only widgets present when initializeWorld registers
	 * mouse listeners receive mouse input; later additions such as the countdown and tutorial
	 * labels are drawn only.
	 */
	private List<UiWidget> widgets = new LinkedList<UiWidget>();
	private UiMenu uiMenu;
	// References to MouseMenuItemS for disabling them
	MageMoveMenuItem menuMoveItem;
	ProjectileMenuItem menuProjectileItem;
	TotemMenuItem menuTotemItem;
	DebugMouseMenuItem menuDebugItem;
	ChannelMouseMenu menuChannelItem;
	HoldMouseMenu menuHoldStartItem;
	HoldMouseMenu menuHoldEndItem;
	WallMenuItem menuWallItem;
	
	/**
	 * Set in initializeWorld only when the loaded map ID equals the river map ID exactly.
	 */
	private boolean playRiverBackgroundSound = false;

	@Override
	public void create(WindowProperties p, Handover handover) {
		// Stored first because initializeNetwork writes the new lobby into this.handover.
		this.handover = handover;
		
		// Without a lobby parameter, a lobby is created here. If that fails, the state switches to
		// the main menu and returns with world still null, which dispose checks for.
		if(!handover.hasParameter(LOBBY_PARAM)){
			boolean success = initializeNetwork(handover);
			if(!success){
				GUI.getGUI().moveToState(new MainMenuState(), Handover.create());
				return;
			}
		}else{
			lobby = (Lobby) handover.getParameter(LOBBY_PARAM);
		}

		
		// Registered on the lobby for the JOINED state, and unregistered again in dispose.
		gameTimerNetworkHandler = new GameTimerNetworkHandler(timer);
		lobby.registerHandler(NetworkPlayer.PlayerState.JOINED,
				gameTimerNetworkHandler);
		initializeWorld(p, handover);

		// Only the host passes the lobby to the countdown widget; clients pass null.
		boolean host = handover.getAsBool(HOST_PARAM);
		
		// Add countdown widget
		ScreenPosition countdownScreenPos = new ScreenPosition(0.5f, 0.5f);
		countdownScreenPos.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		UiCountdownWidget countdownWidget = new UiCountdownWidget(
				countdownScreenPos, guiModel, host ? world.getLobby() : null);
		widgets.add(countdownWidget);
		// The countdown is both drawn as a widget and triggered by the world.
		world.addTriggerableObject(countdownWidget);
	}

	private boolean initializeNetwork(Handover handover) {
		// The host starts a server, and a client connects instead; either one uses a freshly
		// generated player name.
		boolean host = handover.getAsBool(HOST_PARAM);

		String playerName = NameGenerator.generateName().get();
		lobby = Lobby.createLobby(playerName, host);
		
		try {
			if (host) {
				// Start server
				lobby.startServer(null);
			} else {
				// Connect
				lobby.connectNext();
			}
		} catch (IOException e) {
			// Any IOException makes this return false, and create then leaves for the main menu.
			e.printStackTrace();
			Logger.log.e("GameLobbyState", "Could not connect to host going back to main menu");
			return false;
		}
		// Saved so code that later calls getHandover sees the same lobby.
		this.handover.putParameter(LOBBY_PARAM, lobby);
		return true;
	}

	private void initializeWorld(WindowProperties p, Handover handover) {
		boolean host = handover.getAsBool(HOST_PARAM);
		/*!*************************************************************************
		 *** TUTORIAL MODE CHECK ***
		 *##########################################################################
		 */
		TutorialMode tutorial = TutorialMode.getInstance();
		// A missing key counts as false. If both parts are set, part 1 wins and the tutorial
		// starts at START.
		boolean tutorialPart1 = handover.hasParameter(TUTORIAL_PART1_ACTIVE_PARAM) ? handover
				.getAsBool(TUTORIAL_PART1_ACTIVE_PARAM) : false;
		boolean tutorialPart2 = handover.hasParameter(TUTORIAL_PART2_ACTIVE_PARAM) ? handover
				.getAsBool(TUTORIAL_PART2_ACTIVE_PARAM) : false;
		if (tutorialPart1 || tutorialPart2) {
			tutorial.setActive(true);
			if (tutorialPart1) {
				tutorial.setState(TutorialState.START);
			} else {
				tutorial.setState(TutorialState.FIGHT_PART2);
			}
		} else {
			tutorial.setActive(false);
		}

		// Without map information, an empty World is built directly on the lobby.
		MapInformation mapInfo = null;
		if (handover.hasParameter(MAP_INFORMATION_PARAM)) {
			mapInfo = (MapInformation) handover.getParameter(MAP_INFORMATION_PARAM);
		}

		if (mapInfo != null) {
			MapLoader wl = new MapLoader(lobby.getExtendedLobby());
			wl.setBlockCommandsWhileLoading(true);
			world = wl.loadId(mapInfo.ID);
			// The river background sound depends on an exact ID match and is started further
			// below.
			if(mapInfo.ID.equals("maps[]a_river.map"))
			{
				playRiverBackgroundSound = true;
			}
		} else {
			world = new World(lobby);
		}
		
		world.setTimer(timer);
		
		// Falls back to DARK_GRAY when the handover carries no colour for this player.
		Color myColor = Color.DARK_GRAY;
		if(handover.hasParameter(MY_PLAYER_COLOR)){
			myColor = (Color) handover.getParameter(MY_PLAYER_COLOR);
		}
		
		me = new GamePlayer(lobby.getMe(), myColor);
		me.setWorld(world);
		
		// This reads the static flag, which depends on the setActive call above having already
		// run.
		if (TutorialMode.isTutorialActive()) {
			WORLD_VIEW_WIDTH *= 0.77;
			WORLD_VIEW_HEIGHT *= 0.77;
		}

		guiModel = new GUIModel(world, me, ugLayer, groundLayer, WORLD_VIEW_WIDTH, WORLD_VIEW_HEIGHT,
				WORLD_VIEW_X_START, WORLD_VIEW_Y_START, p.getDisplayWidth(),
				p.getDisplayHeight());

		// The singleton must be initialised with guiModel before it is registered here and before
		// setCameraToPosition is used for the host.
		WorldViewTriggerable.initWorldViewTriggerable(guiModel);
		world.addTriggerableObject(WorldViewTriggerable.getInstance());

		
		
		// Called after the world, timer and view triggerable exist and before any player is added
		// or joined.
		lobby.barrier("WorldPrepared");

		/*!*************************************************************************
		 *** ADD PLAYERS ***
		 *##########################################################################
		 */
		
		if(!host){
			// A client only adds its own player. The host joins itself and every other lobby
			// player, then sends its own synchronize command.
			world.addPlayer(me);
		}
		
		if (host) {
			/*!*************************************************************************
			 *** INITIAL POSITIONING ***
			 *##########################################################################
			 */

			world.joinPlayer(me);
			// Centres the view on the host's mage right after it joins.
			WorldViewTriggerable.getInstance().setCameraToPosition(me.getMage().getPosition());

			// Add test players as bots

			for (int i = 0; i < 0; i++) {
				GamePlayer bot = new GamePlayer(null, Color.DARK_GRAY);
				bot.setColor(Color.DARK_GRAY);
				bot.setId("AI0" + i);
				bot.setBot(true);
				world.joinPlayer(bot);
			}
			
			// Colours come from the handover map, keyed by player ID; a player missing from the
			// map gets DARK_GRAY.
			Map<String, Color> playerIdToColor = getPlayerColors();
			for (NetworkPlayer player : lobby.getOtherPlayers()) {
				Color playerColor = playerIdToColor.get(player.getId());
				playerColor=playerColor==null?Color.DARK_GRAY:playerColor;
				world.joinPlayer(new GamePlayer(player, playerColor));
			}

			// End conditions start only when more than one player is alive, so a lone host does
			// not start them. In the tutorial, addTutorialEnemy starts them later.
			if(world.getAlivePlayers().size()>1){
				world.startGameEndConditions();
			}

			/*!*************************************************************************
			 *** SYNCHRONIZE ***
			 *##########################################################################
			 */

			// Send your position to everyone
			lobby.sendCommand(me.getSynchronizeCommand());
		}

		// Physics
		if (host) {
			// The host uses the default Physics constructor. Clients run only the MOVEMENT,
			// TRIGGER and CONCENTRATION_MANAGE jobs.
			physics = new Physics(world);
		} else {
			physics = new Physics(world, Physics.Job.MOVEMENT,
					Physics.Job.TRIGGER, Physics.Job.CONCENTRATION_MANAGE);
		}

		
		// camera
		cam = new OrthographicCamera(guiModel.getWorldViewWidth(),
				guiModel.getWorldViewHeight());
		// The camera starts at the model's view position, and render keeps it aligned every frame.
		cam.position.set(guiModel.getWorldViewX(),
				guiModel.getWorldViewY(), 0);
		
		// Batch
		batch = new SpriteBatch(1000, ShaderLibrary.getInstance().fireShader.getShaderProgram());
		// Blending is turned on once for the batch that every layer and widget draws with.
		batch.enableBlending();
		
		// Effect sounds still playing are stopped before the river effect, itself an EFFECT sound,
		// is started.
		MagesSoundManager.getInstance().stopAllSounds(SoundType.EFFECT);

		MagesBackgroundMusicDJ.getInstance().setStyleGame();
		
		// If we are at the river map, start the river sound
		if(playRiverBackgroundSound)
		{
			MagesSoundManager.getInstance().playSound(
                    ResourceManager.loadMusic("sounds[]effects[]RiverWithBirds.mp3"),
                    SoundType.EFFECT, true);
		}
		
		/*!*************************************************************************
		 *** USER INTERFACE ***
		 *##########################################################################
		 */
		// underground Layer (instantiated before listeners)
		
		ugLayer = new UGLayer();

		// Highlight
		UGHighlight ugHighlight = new UGHighlight(world, me);
		// The highlight is shared with hoverListener, which is created below.
		ugLayer.addElement(ugHighlight);

		// Add UI menu for choosing spawn elements
		ScreenPosition uiMenuPosition = new ScreenPosition(0.5f, 0f);
		uiMenuPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.TOP);
		uiMenu = new UiMenu(uiMenuPosition, guiModel);
		// Fire is always offered. Earth is held back at tutorial START and added when the ELEMENTS
		// state is reached.
		this.addUiMenuItem(ObjectType.FIRE);
		
		if(!tutorial.isActive() || tutorial.getCurrentState() != TutorialState.START)
		{
			this.addUiMenuItem(ObjectType.EARTH);
		}

		widgets.add(uiMenu);
		
		// render calls check on this listener with the mouse world coordinates whenever no mouse
		// button is held.
		hoverListener = new ObjectHoverListener(world, guiModel, ugHighlight);
		
		//Concentration bar
		ScreenPosition concentrationBarPosition = new ScreenPosition(0.97f, 0.5f);
		concentrationBarPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		// The concentration bar takes hoverListener and the local player, unlike the mana bar.
		UiWidget concentrationBarWidget = new ConcentrationBar(concentrationBarPosition, guiModel, 600, 50, hoverListener, me);
		concentrationBarWidget.setBlockAllClicks(true);
		concentrationBarWidget.setBorderSize(3);
		concentrationBarWidget.setPadding(5);
		widgets.add(concentrationBarWidget);
		
		//Mana bar
		ScreenPosition manaBarPosition = new ScreenPosition(0.91f, 0.5f);
		manaBarPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		UiWidget manaBarWidget = new ManaBar(manaBarPosition, guiModel, 600, 25);
		manaBarWidget.setBlockAllClicks(true);
		manaBarWidget.setBorderSize(3);
		manaBarWidget.setPadding(5);
		widgets.add(manaBarWidget);

		// selected object widget
		ScreenPosition selectedObjectWidgetPosition = new ScreenPosition(0.05f, 0.95f);
		selectedObjectWidgetPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.BOTTOM);
		UiWidget selectedObjectWidget = new SelectedObjectWidget(selectedObjectWidgetPosition, 100, guiModel);
		widgets.add(selectedObjectWidget);
		
		// Debug widget, hidden by default

		ScreenPosition debugWidgetPosition = new ScreenPosition(1f, 1f);
		debugWidgetPosition.setAlignment(ScreenPosition.Alignment.RIGHT, ScreenPosition.Alignment.BOTTOM);
		// Hidden by default. It is passed to DebugMouseMenuItem, which is only put in the menu in
		// debug mode.
		UiWidget debugWidget = new UiWidget(debugWidgetPosition, guiModel);
		debugWidget.setBlockAllClicks(true);
		debugWidget.setBorderSize(3);
		debugWidget.setPadding(5);
		debugWidget.setVisible(false);
		widgets.add(debugWidget);
		
		ScreenPosition statusWidgetPosition = new ScreenPosition(0, 0);
		UiWidget statusWidget = new GeneralStatusWidget(statusWidgetPosition, guiModel, lobby, timer);
		widgets.add(statusWidget);
		
		magesInputProcessor = new MagesInputProcessor(guiModel);
		magesInputProcessor.addKeyboardListener(FocusHandler.getKeyboardFocusListener());
		magesInputProcessor.addMouseListener(FocusHandler.getMouseFocusListener());
		// Widgets receive mouse input
		for (UiWidget w : widgets) {
			magesInputProcessor.addMouseListener(w);
		}
		magesInputProcessor.addMouseListener(FocusHandler.getUpdateFocusListener());
		
		magesInputProcessor.addKeyboardListener(uiMenu);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(magesInputProcessor);
		// The multiplexer, holding the single MagesInputProcessor, becomes the Gdx input processor
		// for this state.
		Gdx.input.setInputProcessor(inputMultiplexer);


				// Mouse Menu
				MouseMenu mouseMenu = new MouseMenu(world, guiModel);
				ugLayer.addElement(mouseMenu);
				magesInputProcessor.addMouseListener(mouseMenu);


		LeaveGameListener.initInstance(lobby);
		magesInputProcessor.addKeyboardListener(LeaveGameListener.getInstance());
		IngameKeyboardListener igkListener = new IngameKeyboardListener(guiModel);
		magesInputProcessor.addKeyboardListener(igkListener);
		

				// All items are created here, whether or not they are added to the menu, so
				// tutorialStateChanged can call them without null checks.
				this.menuMoveItem = new MageMoveMenuItem(guiModel);
				this.menuProjectileItem = new ProjectileMenuItem(guiModel);
				this.menuTotemItem = new TotemMenuItem(guiModel);
				this.menuDebugItem = new DebugMouseMenuItem(guiModel, debugWidget);
				this.menuChannelItem = new ChannelMouseMenu(guiModel);
				this.menuHoldStartItem = HoldMouseMenu.generateHoldStartItem(guiModel);
				this.menuHoldEndItem = HoldMouseMenu.generateHoldEndItem(guiModel);

				mouseMenu.addInnerMenuItem(menuMoveItem);
				mouseMenu.addInnerMenuItem(menuProjectileItem);
				// The debug item joins the inner menu only when GameSettings reports debug mode.
				if(GameSettings.getInstance().isInDebugMode()){
					mouseMenu.addInnerMenuItem(menuDebugItem);
				}
				mouseMenu.addInnerMenuItem(menuChannelItem);
				mouseMenu.addInnerMenuItem(menuHoldStartItem);
				mouseMenu.addInnerMenuItem(menuHoldEndItem);

				WallListener wallListener = new WallListener(guiModel, ugLayer);
				magesInputProcessor.addMouseListener(wallListener);

				// add wall menu item to menu after wall listener to avoid nullpointer
				this.menuWallItem = new WallMenuItem(guiModel, wallListener);
				// WallMenuItem needs wallListener, so it must be built after the listener.
				mouseMenu.addOuterMenuItem(menuWallItem);

				// ForceListener
				ForceListener forceListener = new ForceListener(guiModel, ugLayer);
				magesInputProcessor.addMouseListener(forceListener);
		

		//Cast Range underground layer
		groundLayer = new UGLayer();
		// The cast-range element is drawn in the ground layer and also receives mouse events.
		UGCastRange ugCastRange = new UGCastRange(new Vector(0, 0), me, 0, 1);
		groundLayer.addElement(ugCastRange);
		magesInputProcessor.addMouseListener(ugCastRange);
		//add Mana environment visual
		environmentVisu = new ManaEnvVisu(world.getManaEnvironment(), cam);
		// The mana environment visual takes the camera, and the ground layer draws it before the
		// world drawables.
		groundLayer.addElement(environmentVisu);
		
		// Done after all menu item fields are assigned, since tutorialStateChanged reads them.
		tutorial.setGameState(this);
		
		// Listener for UI Network events
		// GameStateUINetworkHandler
		uiHandler = new GameStateUINetworkHandler(ugLayer, groundLayer, widgets, magesInputProcessor, me, guiModel,lobby);
		lobby.registerHandler(NetworkPlayer.PlayerState.JOINED, uiHandler);
	}
	
	/**
	 * Adds a UI Menu item of the given type to the game's UI Menu
	 */
	protected void addUiMenuItem(ObjectType type) {
		// Hotkeys are '1' for fire, '2' for earth and '3' for arcane. Any other type is only
		// logged, and no item is added.
		switch (type) {
		case FIRE:
			MenuItem pfmi = new PickFireMenuItem(guiModel);
			pfmi.setHotKey('1');
			uiMenu.addMenuItem(pfmi);
			break;
		case EARTH:
			MenuItem pemi = new PickEarthMenuItem(guiModel);
			pemi.setHotKey('2');
			uiMenu.addMenuItem(pemi);
			break;
		case ARCANE:
			MenuItem pami = new PickArcaneMenuItem(guiModel);
			pami.setHotKey('3');
			uiMenu.addMenuItem(pami);
			break;
		default:
			Logger.log.e("AddUiMenuItem","ObjectType not supported");
		}
	}

	@Override
	public void render() {
		// Order matters: time is updated first, then queued network commands are applied, then
		// physics steps by the seconds since the last step.
		timer.update(); // update Game time
		lobby.applyCommandQueue();
		physics.doPhysicsStep(physicsDeltaTimer.getDeltaSek());
		
		// Hover detection is skipped while either the left or right button is held.
		if (!magesInputProcessor.isMouseDown(MagesInputProcessor.LEFT_MOUSE) && !magesInputProcessor.isMouseDown(MagesInputProcessor.RIGHT_MOUSE)) {
			hoverListener.check(magesInputProcessor.getWorldCoordinates());
		}
		
		// The model is validated before its view coordinates are read for the camera and sound.
		guiModel.validateModel();
		
		// Update camera
		cam.translate(guiModel.getWorldViewX()-cam.position.x,
				guiModel.getWorldViewY()-cam.position.y, 0);

		// Clear screen black
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Recomputes cam.combined, which the batch uses as its projection a few lines below.
		cam.update();
		magesInputProcessor.update();
		// Sound is updated with the current view centre.
		MagesSoundManager.getInstance().update(new Vector(guiModel.getWorldViewX(), guiModel.getWorldViewY()));

		batch.setProjectionMatrix(cam.combined); // set batch to cam view

		// Render drawables
		batch.begin();
		// Update ground layer
		groundLayer.update();
		// Update underground layer
		ugLayer.update();
		// Layers are updated before drawing. Widgets are drawn last in the same batch, so they
		// appear above world objects.
		groundLayer.draw(batch);
		for (Drawable d : world.getDrawables()) {
			d.drawIt(batch);
		}
		ugLayer.draw(batch);
		

		// draw widgets
		for (UiWidget w : widgets) {
			w.draw(batch);
		}

		batch.end();
		
		// Runs after batch.end, once per frame.
		ShaderLibrary.getInstance().update();
	}

	@Override
	public void resize(int width, int height) {
		// Only the model's display size changes; the camera's viewport size stays as it was
		// created.
		guiModel.setDisplayHeight(height);
		guiModel.setDisplayWidth(width);
	}

	@Override
	public void dispose() {
		if(world == null) // no network: create went back to the main menu before building anything
			return;
		// Both handlers registered during create are removed before the world is cleaned up.
		lobby.unregisterHandler(gameTimerNetworkHandler);
		lobby.unregisterHandler(uiHandler);
		world.cleanup();
	}
	
	public Handover getHandover(){
		return handover;
	}

	/**
	 * The handover value is cast unchecked. Without one, an empty map is returned, so every lookup
	 * yields null and the caller uses DARK_GRAY.
	 */
	protected Map<String, Color> getPlayerColors() {
		if(handover.hasParameter(PLAYER_TO_COLOR)){
			return (Map<String, Color>) handover.getParameter(PLAYER_TO_COLOR);
		}else{
			return new HashMap<String, Color>();
		}
	}

	/**
	 * START disables seven menu items, adds the feedback label and sets the mage's manipulation
	 * attributes to true. Later states re-enable items one step at a time, and the FIGHT states
	 * add the enemy and set the attributes to false.
	 */
	public void tutorialStateChanged(TutorialMode tutorial, TutorialState newState) {
		if(newState == TutorialState.START)
		{
			menuMoveItem.disable();
			menuProjectileItem.disable();
			menuTotemItem.disable();
			menuChannelItem.disable();
			menuHoldStartItem.disable();
			menuHoldEndItem.disable();
			menuWallItem.disable();
			
			addTutorialFeedbackLabel();
			
			me.getMage().setManipulationAttributes(true);
		} else if(newState == TutorialState.WALK)
		{
			menuMoveItem.enable();
		} 
		else if(newState == TutorialState.SUMMON_PROJECTILE)
		{
			menuProjectileItem.enable();
		}
		else if(newState == TutorialState.CHANNEL)
		{
			menuChannelItem.enable();
		}
		else if(newState == TutorialState.RELEASE)
		{
			menuHoldStartItem.enable();
			menuHoldEndItem.enable();
		}
		else if (newState == TutorialState.DESTROY_CRYSTAL1)
		{
			// Places a crystal at (300,-100) with an empty attribute array.
			InteractiveEnviromentObject crystal = new InteractiveEnviromentObject(
					new Vector(300, -100), "graphicEntities[]cristal.txt", new ManipulationAttribute[] {});
			
			world.addObject(crystal);
		}
		else if(newState == TutorialState.ELEMENTS)
		{
			// Counterpart to the earth item held back at START during initializeWorld.
			this.addUiMenuItem(ObjectType.EARTH);
		}
		else if(newState == TutorialState.WALL1)
		{
			menuWallItem.enable();
		}
		else if(newState == TutorialState.FIGHT)
		{
			addTutorialEnemy();
			
			me.getMage().setManipulationAttributes(false);
		}
		else if(newState == TutorialState.FIGHT_PART2)
		{
			addTutorialFeedbackLabel();
			addTutorialEnemy();
			
			me.getMage().setManipulationAttributes(false);
		}
	}

	public void addTutorialFeedbackLabel() {
		// The label is centred horizontally at 20% of screen height. It is drawn, but it is not a
		// mouse listener.
		ScreenPosition tutorialWidgetPosition = new ScreenPosition(0.5f, 0.2f);
		tutorialWidgetPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.TOP);
		UiWidget tutorialWidget = new UiWidget(tutorialWidgetPosition, guiModel);
		tutorialWidget.setCenterElement(TutorialMode.getInstance().getUserFeedbackLabel());
		widgets.add(tutorialWidget);
	}

	public void addTutorialEnemy() {
		// The bot is built with DARK_GRAY and then recoloured GRAY. End conditions are started
		// right after, whatever the alive count.
		GamePlayer bot = new GamePlayer(null, Color.DARK_GRAY);
		bot.setColor(Color.GRAY);
		bot.setId("AI-Teacher");
		bot.setBot(true);
		world.joinPlayer(bot);
		
		world.startGameEndConditions();
	}
}
