/*
 * Base pager adapter for the main menu; subclasses supply the page count and fragments, and each
 * page title is just its position as text, so page 2 is titled "2".
 */
package main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class MainMenuAdapter extends FragmentStatePagerAdapter {
    public MainMenuAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Fragment getItem(int position);
}
