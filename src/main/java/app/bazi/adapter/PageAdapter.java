/*
 * Supplies a FragmentPagerAdapter with a list of dialog fragments and optional page titles. The
 * fragment list is made non-null in both constructors. Titles are used only when their count
 * matches the fragment count.
 */
package app.bazi.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.common.base.BaseDialogFragment;

public class PageAdapter extends FragmentPagerAdapter {


    public ArrayList<BaseDialogFragment> fragments;
    public ArrayList<String > titles;

    public PageAdapter(FragmentManager fm, ArrayList<BaseDialogFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (fragments==null)
            this.fragments = new ArrayList <>();
    }

    public PageAdapter(FragmentManager fm, ArrayList<BaseDialogFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments==null)
            this.fragments = new ArrayList <>();
        this.titles =  titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // E.g. three fragments with two titles fall back to the superclass title instead of
        // indexing past the end of the list.
        if (titles ==null || titles.size()!=fragments.size())
            return super.getPageTitle(position);
        return titles.get(position);
    }
}
