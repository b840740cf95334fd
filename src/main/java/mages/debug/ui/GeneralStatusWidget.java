package mages.debug.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.concurrent.TimeUnit;

import mages.commandProcessor.TimerCommand;
import mages.commandProcessor.timer.StartGameTimerCommand;
import mages.commandProcessor.timer.StopGameTimerCommand;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.layouts.VerticalLayout;
import mages.network.Lobby;
import mages.util.Vector;
import mages.world.gametimer.GameTimer;

/**
 * A small widget visible all times, that displays some general information such as FPS and Ping.
 */
public class GeneralStatusWidget extends UiWidget {

	private Lobby lobby;
	private final GameTimer gtimer;
	private UiLabel fpsLabel, pingLabel, gameTimeLabel;
	
	private long lastUpdated = 0, updateIntervalMs = 40;
	
	/**
	 * Creates a GeneralStatusWidget that displays game time, FPS and Ping.
	 * @param position	The position of the label as {@link ScreenPosition}.
	 * @param windowProperties	Current {@link WindowProperties}.
	 * @param lobby	{@link Lobby} of this game.
	 * @param timer	{@link GameTimer} of this game.
	 */
	public GeneralStatusWidget(ScreenPosition position, WindowProperties windowProperties, final Lobby lobby, final GameTimer timer) {
		super(position, windowProperties);

		setBackgroundColor(Color.CLEAR);
		
		VerticalLayout layout = new VerticalLayout();
		this.fpsLabel = new UiLabel();
		this.pingLabel = new UiLabel();
		this.gameTimeLabel = new UiLabel();
		
		layout.addElement(gameTimeLabel);
		layout.addElement(fpsLabel);
		layout.addElement(pingLabel);
		this.gtimer = timer;
		this.lobby = lobby;
		setCenterElement(layout);
		
		update();
		
		gameTimeLabel.addClickListener(new ClickListener() {
			
			@Override
			public boolean onClick(UiElement element, Vector position) {
				TimerCommand command;
				if(gtimer.isRunning())
					command = new StopGameTimerCommand(timer.getTime());
				else
					command = new StartGameTimerCommand();
				lobby.sendCommand(command);
				return true;
			}
		});
	}

	@Override
	public void draw(SpriteBatch surface) {
		if(System.currentTimeMillis() - lastUpdated > updateIntervalMs)
			update();
		
		super.draw(surface);
	}
	
	/**
	 * Updates game time, ping and fps.
	 */
	private void update() {
		lastUpdated = System.currentTimeMillis();
		long time = gtimer.getTime();
		gameTimeLabel.setText(String.format("GameTime: %02d:%02d", TimeUnit.MILLISECONDS.toMinutes(time) %
			    TimeUnit.HOURS.toMinutes(1),TimeUnit.MILLISECONDS.toSeconds(time) %
			    TimeUnit.MINUTES.toSeconds(1)));
		
		int fps = Gdx.graphics.getFramesPerSecond();
		fpsLabel.setText("FPS: " + fps);
		
		if(lobby != null && lobby.getPing() != -1) {
			int ping = lobby.getPing();
			pingLabel.setText("Ping: " + ping);
		}
	}
	
}
