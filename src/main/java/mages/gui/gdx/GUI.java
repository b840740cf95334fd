package mages.gui.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

import javax.swing.JOptionPane;

import logger.Logger;

import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.State;
import mages.gui.gdx.states.WindowProperties;
import mages.settings.GameSettings;
import mages.sound.MagesSoundManager;
import mages.sound.background.MagesBackgroundMusicDJ;
import mages.util.Vector;

import resources.ResourceManager;

public class GUI implements ApplicationListener{

	private WindowProperties windowProperties;
	
	private static GUI gui;
	private State currentState;

	private Handover startHandover;

	public static GUI getGUI(){
		if(gui == null) Logger.log.e("GUI","The GUI was never initialized! The constructor must be called once before getGUI() can be used.");
		return gui;
	}
	
	/**
	 * Creates a new GUI for this application. The most recently created instance is the one {@link #getGUI() returned}. Any call to {@link #getGUI()} prior to instantiation
	 * will return null. <br>
	 * The {@link State start state} has not been created yet, use it only for setup (settings, layout, etc.)
	 * @param startState the {@link State start state} that will be displayed
	 */
	public GUI(State startState, Handover sHandover){
		gui = this;
		if(startState == null){
			Logger.log.e("GUI","Start state not possible because state is null");
			return;
		}
		currentState = startState;
		startHandover = sHandover;
	}
	
	public void resetWindowProperties(){
		int width = Gdx.graphics.getDisplayMode().width;
		int height = Gdx.graphics.getDisplayMode().height;
		boolean fullscreen = GameSettings.getInstance().fullscreen;

		if(fullscreen) Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		else Gdx.graphics.setWindowedMode(width, height);
		if(windowProperties == null ) windowProperties = new WindowProperties(width, height, 0, 0, width, height);
		else{
			windowProperties.setWorldViewHeight(height);
			windowProperties.setWorldViewWidth(width);
			windowProperties.setDisplayHeight(height);
			windowProperties.setDisplayWidth(width);
			windowProperties.setWorldViewX(0);
			windowProperties.setWorldViewY(0);
		}
	}

	public void moveToState(State state, Handover handover){
		try{
			if(state == null){
				Logger.log.e("GUI","Move to state not possible because state is null");
				return;
			}
		
			//clear buffer and remove old content
			ResourceManager.clearBuffer();
			
			//dispose the old state
			currentState.dispose();
	
			//reset window properties, just in case anything changed
			resetWindowProperties();
	
			//move on
			currentState = state;
			currentState.create(windowProperties, handover);
		}catch(Exception e){
			endGameOnException(e);
		}
	}
	
	@Override
	public void create(){
		try{
			resetWindowProperties();
			//initial sound manager update at the very start of the game
			MagesSoundManager.getInstance().update(Vector.NULL());

			currentState.create(windowProperties, startHandover);
		}catch(Exception e){
			endGameOnException(e);
		}
	}

	@Override
	public void resize(int width, int height){
		try{
			windowProperties.setDisplayHeight(height);
			windowProperties.setDisplayWidth(width);
			currentState.resize(width, height);
		}catch(Exception e){
			endGameOnException(e);
		}
	}

	@Override
	public void render(){
		try{
			GdxUtils.setThreadWithGlContext();
			currentState.render();
			//the background music is updated after the state has been rendered
			MagesBackgroundMusicDJ.getInstance().update();
		}catch(Exception e){
			endGameOnException(e);
		}
	}

	@Override
	public void pause(){
	}

	@Override
	public void resume(){
	}

	@Override
	public void dispose(){
		currentState.dispose();
	}
	
	public State getCurrentState(){
		return currentState;
	}
	
	public void endGameOnException(Exception exception){
		
		exception.printStackTrace();
		Gdx.app.exit();
		JOptionPane.showMessageDialog(null, "A horrifying bug appeared out of the vortex: "+exception.getMessage());
		System.exit(-1);
	}
}
