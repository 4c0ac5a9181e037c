/*
 * Abstract base for IAction.With2<A, B> that adds nothing over that interface.
 */
package telvebex.model.system;

public abstract class ActionWith2<A, B> implements IAction.With2<A, B>
{
}
