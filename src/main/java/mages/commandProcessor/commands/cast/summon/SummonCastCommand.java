package mages.commandProcessor.commands.cast.summon;

/**
 * Marker interface for commands that summon objects.
 * 
 * Definition of summonCasts:
 * * {@link SummonProjectileCommand}
 * * {@link SummonTotemCommand}
 * * {@link SummonBubbleCommand}
 */
public interface SummonCastCommand
{
}
