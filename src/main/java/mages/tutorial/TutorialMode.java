/*
 * Tracks progress through the linear tutorial defined by TutorialState and keeps a feedback label
 * showing the current step's explanation text. One lazily created instance is shared through
 * static helpers. Each state change updates the label and, while the tutorial is active and a game
 * state is attached, notifies that game state. Call setActive(true) before setGameState so the
 * attached game state receives the current step immediately.
 */
package mages.tutorial;

import little.sound.SoundType;

import mages.gui.gdx.states.GameState;
import mages.gui.widget.elements.UiLabel;
import mages.sound.MagesSoundManager;

import resources.ResourceManager;

public class TutorialMode {
	protected static TutorialMode instance = null;
	
	boolean isActive = false;
	TutorialState currentState = TutorialState.START;
	GameState gameState = null;
	/**
	 * Starts with the START explanation, which matches the initial currentState.
	 */
	UiLabel userFeedbackLabel = new UiLabel(ResourceManager.loadString(currentState.explanationId));
	
	
	public static TutorialMode getInstance()
	{
		if(instance == null)
		{
			instance = new TutorialMode();
		}
		return instance;
	}
	
	public static boolean isTutorialActive()
	{
		return getInstance().isActive();
	}
	
	public static TutorialState getCurrentTutorialState()
	{
		return getInstance().getCurrentState();
	}
	
	public static void nextTutorialState()
	{
		getInstance().nextState();
	}
	
	protected TutorialMode()
	{
		
	}
	
	public void setActive(boolean active)
	{
		isActive = active;
	}
	public boolean isActive()
	{
		return isActive;
	}
	
	public void setGameState(GameState gameState)
	{
		this.gameState = gameState;
		if(isActive)
		{
			gameState.tutorialStateChanged(this, currentState);
		}
	}
	
	public UiLabel getUserFeedbackLabel()
	{
		return userFeedbackLabel;
	}
	
	
	
	public TutorialState getCurrentState()
	{
		return currentState;
	}
	
	public void nextState()
	{
		// At the end of the chain, such as FIGHT, advancing does nothing and plays no sound.
		if(currentState.nextState == null)
		{
			return;
		}
		setState(currentState.nextState);
		MagesSoundManager.getInstance().playSound(ResourceManager.loadMusic("sounds[]effects[]sampleUserBellAtDaitokujiTempleKyoto.mp3"), SoundType.EFFECT, false);
	}
	
	public void setState(TutorialState state)
	{
		currentState = state;
		userFeedbackLabel.setText(ResourceManager.loadString(currentState.explanationId));
		if(isActive && gameState != null)
		{
			gameState.tutorialStateChanged(this, currentState);
		}
	}
}
