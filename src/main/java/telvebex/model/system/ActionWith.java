/*
 * Abstract base for IAction.With1<T> that adds nothing over that interface.
 */
package telvebex.model.system;

public abstract class ActionWith<T> implements IAction.With1<T>
{
}
