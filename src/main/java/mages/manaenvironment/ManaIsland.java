/*
 * Holds a fixed amount of mana and, when triggered once per second, spreads it into the mana
 * environment around a fixed grid cell through a distance-based filter sized by `size`. The
 * constructor resolves the graphic, the filter and the grid cell once, and `trigger` reuses them
 * on every call. `draw` stretches the graphic to cover `size` cells, computing that scale on first
 * use. The synchronize command carries the object id, size, position, mana and graphic id.
 */
package mages.manaenvironment;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.commandProcessor.commands.sync.Sync_ManaIslandCommand;
import mages.graphics.loader.GraphicEntity;
import mages.network.NetworkCommand;
import mages.util.Vector;
import mages.world.CauseOfDeath;
import mages.world.WorldObject;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

import resources.ResourceManager;

public class ManaIsland extends WorldObject implements Triggerable
{

	private ManaFilter addFilter;
	private ManaEnvironment env;
	private int centerX, centerY;
	private int size;
	private float scalingFactor;

	float mana;
	GraphicEntity graphic;
	String graphicID;

	public ManaIsland(ManaEnvironment env, int size, Vector pos, float mana, String graphicID)
	{
		super(pos);
		this.env = env;
		this.size = size;
		// The filter depends only on `size`, so it is built once here and reused by every
		// `trigger` call.
		this.addFilter = ManaFilterFactory.euclideanFilterMatrix(this.size);
		this.mana = mana;
		this.graphicID = graphicID;
		graphic = ResourceManager.loadGraphicEntity(graphicID);
		// -1 means the scale has not been computed yet; `draw` replaces it on first use.
		scalingFactor = -1;
		// The center cell is fixed here, so `trigger` always adds mana at the position given to
		// the constructor.
		int[] gridPos = env.calculateGridPosition(pos);

		centerX = gridPos[0];
		centerY = gridPos[1];
	}

	@Override
	public TriggerPriority getTriggerPriority()
	{
		return TriggerPriority.EVERY_SECOND;
	}

	@Override
	public void trigger()
	{
		this.addFilter.addMana(this.env, this.centerX, this.centerY, this.mana);
	}

	@Override
	public int getLayer()
	{
		return 0;
	}

	@Override
	public boolean applyDeath(CauseOfDeath cause)
	{
		return false;
	}

	@Override
	public boolean containsPoint(Vector point)
	{
		return false;
	}

	@Override
	public NetworkCommand getSynchronizeCommand()
	{
		return new Sync_ManaIslandCommand(this.getObjectId(), this.size, this.getPosition(), mana, graphicID);
	}

	@Override
	protected void draw(SpriteBatch surface)
	{
		// scaling is computed lazily on first draw
		if (scalingFactor == -1)
		{
			// Example: cell size 16, size 4 and graphic scaling size 32 give 16 * 4 / 32 = 2, so
			// the graphic spans four cells.
			scalingFactor = env.getCellSize() * size / graphic.getScalingSize();
		}
		graphic.draw(surface, getPosition().getX(), getPosition().getY(), 1, scalingFactor);
	}

}
