/*
 * Runs one simulation step over a World by calling a configurable set of units for collision
 * detection, collision application, movement, triggers, player concentration and bot handling. The
 * constructor turns the requested Job values into flags and then creates only the units those
 * flags enable, so a disabled job's unit stays null. Each doPhysicsStep first refreshes the
 * world's object changes, then runs the enabled jobs in a fixed order. Collision application
 * consumes the collisions that detection found in the same step.
 */
package mages.physics;

import java.util.List;

import little.collision.Collision;
import little.collision.CollisionDetectionUnit;

import logger.Logger;

import mages.world.World;
import mages.world.gametimer.GameTimer;
import mages.world.solid.SolidObject;

public class Physics {

	public enum Job {COLLISION_DETECTION, COLLISION_APPLICATION, MOVEMENT, TRIGGER, CONCENTRATION_MANAGE, HANDLE_BOTS}
	

	/**
	 * Bot handling has no unit here; when enabled, the step calls the world's own bot handler.
	 */
	private boolean doHandleBots = false;
	private boolean doCollisionDetection = false;	
	private boolean doCollisionApplication = false;
	private boolean doMovement = false;
	private boolean doTrigger = false;
	private boolean doConcentrationManagement = false;
	
	private CollisionDetectionUnit collisionDetectionUnit;
	private CollisionApplicationUnit collisionApplicationUnit;
	private MovementUnit movementUnit;
	private TriggerUnit triggerUnit;
	private ConcentrationManagementUnit concentrationManagementUnit;
	
	
	private World world;
	

	/**
	 * The flags must be set before initUnits runs, because units are created only for jobs whose
	 * flag is already true.
	 */
	public Physics(World world, Job... jobs) {
		this.world = world;
		setJobs(jobs);
		
		initUnits(world.getTimer());
	}
	
	// the default constructor for a physic engine
	public Physics(World world) {
		this(world, Job.COLLISION_DETECTION, 
					Job.COLLISION_APPLICATION, 
					Job.MOVEMENT, 
					Job.TRIGGER,
					Job.CONCENTRATION_MANAGE,
					Job.HANDLE_BOTS);
	}
	
	
	/**
	 * Do one physics step.
	 */
	public void doPhysicsStep(float deltaTime) {
		// Scales the incoming delta by 100 before every unit sees it, e.g. 0.016 becomes 1.6.
		deltaTime *= 100;
		world.updateObjectChanges();

		if (doCollisionDetection) {
			// Here the Collision Detection happens
			List<SolidObject> objects = (List<SolidObject>) world.getPhysicObj();
			// The collision list exists only inside this branch, which is why application is
			// nested here and never runs without detection.
			List<Collision> collisions = collisionDetectionUnit.detectCollisions(objects, deltaTime);

			if (doCollisionApplication) {
				collisionApplicationUnit.applyCollisions(collisions);

			}
		}

		// Movement runs after collisions were applied, on the same world object collection.
		if (doMovement)
			movementUnit.moveAll(world.getPhysicObj(), deltaTime);

		if (doTrigger)
			triggerUnit.triggerAll(world);
		if(doConcentrationManagement)
			concentrationManagementUnit.update(world);
		if(doHandleBots)
			world.getBotHandler().update();

	}
	
	/**
	 * Duplicate jobs are harmless, and any job left out keeps its flag false.
	 */
	private void setJobs(Job... jobs) {

		if (containsJob(jobs, Job.COLLISION_DETECTION))
			doCollisionDetection = true;
		
		if (containsJob(jobs, Job.COLLISION_APPLICATION)) {
			// Detection is checked first, so listing detection later in the array still counts.
			if (!doCollisionDetection)
				Logger.log.e("Physics Initilatisation", "Collision application is activated without collision detection. Has no effect.");
			// The flag is still set, but application never runs because doPhysicsStep nests it
			// under detection.
			doCollisionApplication = true;
		}
		
		if (containsJob(jobs, Job.MOVEMENT))
			doMovement = true;
		
		if (containsJob(jobs, Job.TRIGGER))
			doTrigger = true;

		if (containsJob(jobs, Job.CONCENTRATION_MANAGE))
			doConcentrationManagement = true;
		
		if(containsJob(jobs, Job.HANDLE_BOTS))
			doHandleBots = true;
	}
	
	
	private void initUnits(GameTimer timer) {
		
		if (doCollisionDetection)
			collisionDetectionUnit = new CollisionDetectionUnit();
		if (doCollisionApplication)
			collisionApplicationUnit = new CollisionApplicationUnit(world);
		if (doMovement)
			movementUnit = new MovementUnit();
		if (doTrigger)
			triggerUnit = new TriggerUnit(world, timer);
		if (doConcentrationManagement) {
			concentrationManagementUnit = new ConcentrationManagementUnit();
		}
	}
	
	
	/**
	 * Linear scan; an empty array yields false, and a null entry throws NullPointerException at
	 * equals.
	 */
	private boolean containsJob(Job[] allJobs, Job theJob) {
		
		for (Job aJob : allJobs) {
			if (aJob.equals(theJob))
				return true;
		}
		
		return false;
	}

	public boolean isDoCollisionDetection() {
		return doCollisionDetection;
	}

	public boolean isDoCollisionApplication() {
		return doCollisionApplication;
	}

	public boolean isDoMovement() {
		return doMovement;
	}

	public boolean isDoTrigger() {
		return doTrigger;
	}
	
	/**
	 * Returns null when the TRIGGER job was not requested; the same holds for the other unit
	 * getters.
	 */
	public TriggerUnit getTriggerUnit() {
		return triggerUnit;
	}

	public CollisionDetectionUnit getCollisionDetectionUnit() {
		return collisionDetectionUnit;
	}

	public CollisionApplicationUnit getCollisionApplicationUnit() {
		return collisionApplicationUnit;
	}

	public MovementUnit getMovementUnit() {
		return movementUnit;
	}
	
	public World getWorld() {
		return world;
	}

}
