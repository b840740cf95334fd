package mages.world.gametimer;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mages.balancing.BalanceParameters;
import mages.commandProcessor.timer.StartGameTimerCommand;
import mages.commandProcessor.timer.StopGameTimerCommand;
import mages.commandProcessor.timer.SyncGameTimerCommand;
import mages.network.NetworkCommand;

/**
 * This class keeps the game time and executes scheduled timed events when it is updated.
 * An offset between game time and real time is compensated softly, not immediately,
 * by letting the game time pass slightly faster or slower.
 */
public class GameTimer {
	
	/**
	 * Maximal fraction by which the offset may speed up or slow down the passing of game time.
	 */
	public final static float		MAXIMAL_SPEED_VARIATION = 0.80f;
	
	/**
	 * Factor for faster or slower flows of time
	 */
	public final static float		GAMETIME_FACTOR			= BalanceParameters.GAMETIME_FACTOR;
	
	/**
	 * Global time of the game
	 */
	private long gameTime;
	
	/**
	 * Last time the gameTimer was updated (according to the system clock)
	 */
	private long lastUpdated;
	
	/**
	 * When the time is updated, scheduled timedEvents  are executed
	 */
	private PriorityQueue<TimedEvent> gameTimeEvents;
	
	/**
	 * Offset between GameTime and RealTime
	 */
	private long offset;
	
	/**
	 * Game timer is usually running, but sometime might be stopped (beginning)
	 */
	private boolean running;
	
	private final Lock updateLock;
	
	public GameTimer(){
		this.gameTime = 0;
		this.lastUpdated = 0;
		this.gameTimeEvents = new PriorityQueue<TimedEvent>(20, new Comparator<TimedEvent>() {
			@Override
			public int compare(TimedEvent o1, TimedEvent o2) {
				if(o1 == null) return 1;
				if(o2 == null) return -1;
				return (int)(o1.getExecutionTime() - o2.getExecutionTime());
			};
		});
		this.offset = 0;
		this.running = false;
		this.updateLock = new ReentrantLock();
	}
	
	
	/* **************************** */
	/* **      Calculation       ** */
	/* **************************** */
	
	/**
	 * Updates the current game time.
	 * @return The new time.
	 */
	public long update(){
		final long currentTime = System.currentTimeMillis();
		if(this.isPaused()) return this.gameTime;
		long timestepElapsedTime = 0; //how much real time we already elapsed this tick
		
		do{

			//Calculate delta (real) time since last update
			float appliedOffset = 0;
			long maxElapsedTime = currentTime - this.lastUpdated;
			//compensate for game modes, which work faster or slower
			maxElapsedTime = (long) (maxElapsedTime * GAMETIME_FACTOR);
			//subtract the time already passed for events executed during this update
			maxElapsedTime -= timestepElapsedTime;
			
			if(offset != 0){
				appliedOffset = Math.max(Math.min(       offset, MAXIMAL_SPEED_VARIATION*maxElapsedTime), -1*MAXIMAL_SPEED_VARIATION*maxElapsedTime);
				maxElapsedTime += appliedOffset;
			}
			final long maxGameTime = this.gameTime + maxElapsedTime;
			boolean applyRemainingTime = false;
			
			//delivering timed Events with the maximal permitted time (considering delta (real) time and the timeOffset)
			TimedEvent firstEvent = this.gameTimeEvents.peek();
			
			if(firstEvent == null){
				applyRemainingTime = true;
				
			}else{
				long exTime = firstEvent.getExecutionTime();
				
				if(exTime < this.gameTime){ // event was due sometime in the past
					updateLock.lock();
					this.gameTimeEvents.remove();
					updateLock.unlock();
					firstEvent.execute(this.gameTime -exTime);
					
				}else if( exTime <= maxGameTime){ //very soon
					//MAYBE execute another event
					long deltaTime = exTime-this.gameTime;
					
					//The time will not be passed at the same rate as in reality. 
					//Rather part of the offset is consumed while advancing to the event time
					final long maxDeltaAppliedOffset = (long)((deltaTime/(1+MAXIMAL_SPEED_VARIATION))*MAXIMAL_SPEED_VARIATION);
					long deltaOffset = Math.max(Math.min(this.offset, maxDeltaAppliedOffset), -1L*maxDeltaAppliedOffset);
					
					updateLock.lock();
					this.gameTime += deltaTime;
					this.offset -= deltaOffset;
					timestepElapsedTime += deltaTime - deltaOffset;
					this.gameTimeEvents.remove();
					updateLock.unlock();
					firstEvent.execute(0);
					
				}else{ //events order is correct. Just the update is over.
					applyRemainingTime = true;
				}
			}
			
			if (applyRemainingTime) {
				updateLock.lock();
				this.gameTime += maxElapsedTime;
				this.offset -= appliedOffset;
				updateLock.unlock();
				break;
			}
		}while(true);
		
		updateLock.lock();
		this.lastUpdated = currentTime;
		updateLock.unlock();
		return this.gameTime;
	}
	
	/**
	 * Timed events will be executed when the timer is updated.
	 * @param timedEvent
	 */
	public void scheduleTimedEvent(TimedEvent timedEvent){
		this.gameTimeEvents.add(timedEvent);
	}
	
	
	
	/* **************************** */
	/* **   Manual Calculation   ** */
	/* **************************** */
	/**
	 * Stops the timer.
	 * @return The current game time.
	 */
	public long stop(){
		this.update();
		updateLock.lock();
		this.running = false;
		updateLock.unlock();
		
		sendCommand(new StopGameTimerCommand(this.gameTime));
		
		return this.gameTime;
	}
	
	/**
	 * Adds an offset onto the timer. This will compensate softly, not immediately.
	 * @param deltaOffset Offset in milliseconds.
	 */
	public void addOffset(long deltaOffset){
		updateLock.lock();
		this.offset += deltaOffset;
		updateLock.unlock();
	}
	
	/**
	 * Starts the timer.
	 * @return The current game time.
	 */
	public long start(){
		updateLock.lock();
		this.lastUpdated = System.currentTimeMillis();
		this.running = true;
		updateLock.unlock();
		
		sendCommand(new StartGameTimerCommand());

		return this.gameTime;
	}
	
	/**
	 * Toggles the timer.
	 * @return Wheteher the timer is running now or not.
	 */
	public boolean toggle(){
		if(this.running){
			this.stop();
		}else{
			this.start();
		}
		
		return this.running;
	}

	/**
	 * Restarts the timer.
	 * @return The last game time.
	 */
	public long restart(){
		long lastTime = this.reset();
		this.start();
		return lastTime;
	}
	
	/**
	 * Resets the timer.
	 * @return The last game time.
	 */
	public long reset(){
		long lastTime = this.stop();
		this.setTime(0);
		return lastTime;
	}
	
	/**
	 * Returns the current game time, but does not calculate anything
	 * @return The current game time.
	 */
	public long getTime(){
		return this.gameTime;
	}
	
	/**
	 * Sets the time to a specific point and removes any offset.
	 * @param time Target time.
	 * @return The current game time.
	 */
	public long setTime(long time){		
		updateLock.lock();
		
		this.lastUpdated = System.currentTimeMillis();
		this.gameTime = time;
		this.offset = 0;
		
		updateLock.unlock();
		
		sendCommand(new SyncGameTimerCommand(time, true));
		
		return this.gameTime;
	}
	
	/**
	 * Sets the time to a specific point softly.
	 * The difference to the target time becomes the new offset, which is compensated gradually.
	 * @param time Target time.
	 * @return The current game time.
	 */
	public long setTimeSoft(long time){
		updateLock.lock();
		
		this.offset = time - this.gameTime;
		
		updateLock.unlock();

		sendCommand(SyncGameTimerCommand.create(this));
		
		return this.gameTime;
	}
	
	/**
	 * Returns the current offsets.
	 * @return Offset in millisesconds.
	 */
	public long getTimeOffset(){
		return this.offset;
	}
	
	/**
	 * Returns a special delta timer for this GameTimer.
	 * @return A special delta timer for this GameTimer.
	 */
	public GameTimeDeltaTimer getDeltaTimer(){
		return new GameTimeDeltaTimer();
	}
	
	/**
	 * Returns whether the game is currently paused or not.
	 * @return Whether the game is currently paused or not.
	 */
	public boolean isPaused(){
		return !this.running;
	}
	
	/**
	 * Returns whether the game is currently running or not. 
	 * @return Whether the game is currently running or not.
	 */
	public boolean isRunning(){
		return this.running;
	}

	
	/* **************************** */
	/* **         Timer          ** */
	/* **************************** */
	public class GameTimeDeltaTimer{
		private long lastGameTime;
		private final boolean exact;
		
		public GameTimeDeltaTimer(){
			this(false);
		}
		
		public GameTimeDeltaTimer(boolean exact){
			this.lastGameTime = GameTimer.this.update();
			this.exact = exact;
		}
		
		public long getDelta(){
			long currentGameTime;
			if(this.exact){
				currentGameTime = GameTimer.this.update();
			}else{
				currentGameTime = GameTimer.this.getTime();
			}
			long delta = currentGameTime - this.lastGameTime;
			this.lastGameTime = currentGameTime;
			return delta;
		}
		
		/**
		 * Returns the delta time in seconds (float).
		 * @return The delta time in seconds (float).
		 */
		public float getDeltaSek(){
			return getDelta() / 1000f;
		}
		
		/**
		 * Returns whether this is an exact timer or not.
		 * An exact timer actively updates the gameTimer, a rough timer does not.
		 * @return Whether this is an exact timer or not.
		 */
		public boolean isExact(){
			return this.exact;
		}
	}
	
	
	/* **************************** */
	/* **      Networkstuff      ** */
	/* **************************** */
	private void sendCommand(NetworkCommand cmd){
		// currently nothing is sent from here
	}

}
