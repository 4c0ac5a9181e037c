/*
 * Wraps single-fragment add, hide and show operations, each in its own transaction that is
 * committed at once; a null fragment makes any of them a no-op.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransactions
{
    public static void addFragmentToActivity( FragmentManager fragmentManager ,
                                              Fragment fragment , int frameId )
    {
        if ( fragment == null )return ;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds into the container whose view id is frameId, with no tag; commit schedules the
        // transaction rather than running it immediately.
        transaction.add( frameId , fragment );
        transaction.commit();
    }

    public static void hideFragmentToActivity( FragmentManager fragmentManager ,
                                               Fragment fragment)
    {
        if ( fragment == null )
        {
            return ;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // hide and show leave the fragment added and only toggle its view's visibility.
        transaction.hide(fragment);
        transaction.commit();
    }

    public static void showFragmentToActivity( FragmentManager fragmentManager , Fragment fragment)
    {
        if ( fragment == null )
        {
            return ;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }
}
