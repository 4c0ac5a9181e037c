/*
 * Abstract base for IAction.With0 that adds nothing, leaving that interface's members to
 * subclasses.
 */
package telvebex.model.system;

public abstract class Action implements IAction.With0
{
}
