/*
 * Groups five callback interfaces, With0 through With4, each with one void doAction that takes
 * zero to four generically typed arguments, so callers can pass lambdas.
 */
package telvebex.model.system;

public interface IAction
{
    // region action define

    public interface With4<Arg1, Arg2, Arg3, Arg4>// 只有一个方法的接口用于定义委托
    {
        void doAction(Arg1 arg1, Arg2 arg2, Arg3 arg3, Arg4 arg4);
    }

    public interface With3<Arg1, Arg2, Arg3>// 只有一个方法的接口用于定义委托
    {
        void doAction(Arg1 arg1, Arg2 arg2, Arg3 arg3);
    }

    public interface With2<Arg1, Arg2>// 只有一个方法的接口用于定义委托
    {
        void doAction(Arg1 arg1, Arg2 arg2);
    }

    public interface With1<Arg>// 只有一个方法的接口用于定义委托
    {
        void doAction(Arg arg);
    }

    public interface With0// 只有一个方法的接口用于定义委托
    {
        void doAction();
    }

    // endregion
}
