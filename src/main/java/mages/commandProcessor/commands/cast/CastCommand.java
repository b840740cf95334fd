package mages.commandProcessor.commands.cast;

import mages.world.World;

/**
 * CastCommands are commands that may be canceled if a Cast with
 * the same castId has already been casted by a player of the {@link World} the
 * command is executed on.
 */
public interface CastCommand
{

    /**
     * Returns the playerId of the player casting the cast.
     * 
     * @return the playerId of the player executing the command
     */
    public String getCastingPlayerID();

    /**
     * Executes this command on the given {@link World}.
     * 
     * @param w The world to execute the command on.
     */
    public void applyCommand(World w);

    /**
     * Checks whether there has already been a Cast put into the world after
     * this command.
     * 
     * @param w
     *            The {@link World} the command is executed upon.
     * @return True if the player of the cast has casted this cast before, false
     *         otherwise.
     */
    public boolean alreadyCasted(World w);
}
