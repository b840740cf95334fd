package mages.gui.actions;

/**
 * Placeholder for the hold action; it has no behaviour yet.
 */
public class HoldAction {
}
