/*
 * Something that can be triggered, reporting the schedule that governs it.
 */
package mages.world.triggerable;

public interface Triggerable {

    public TriggerPriority getTriggerPriority();

    public void trigger();

}
