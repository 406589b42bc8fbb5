/*
 * Hosts the app's sections in one ViewPager. The adapter builds each section fragment by position
 * on demand, and the page count and titles both come from the same string array. Any position past
 * 3 falls to the default and gets a TweetsFragment, so the tabs and fragments match only while
 * that array lists five sections in the switch's order.
 */
package garlatia.futbol.activites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import garlatia.futbol.R;
import garlatia.futbol.fragments.MatchesFragment;
import garlatia.futbol.fragments.TableFragment;
import garlatia.futbol.fragments.TeamsFragment;
import garlatia.futbol.fragments.TopScorrerFragment;
import garlatia.futbol.fragments.TweetsFragment;

/**
 * The launcher: one tab per section, switched by a tap on its title or a swipe.
 */
public class MainActivity extends AppCompatActivity implements MatchesFragment.OnListFragmentInteractionListener {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The support fragment manager is needed because the sections are support fragments;
        // FragmentPagerAdapter keeps each fragment it makes in that manager, so getItem runs again
        // for a position only when no kept fragment exists.
        viewPager.setAdapter(new SectionsAdapter(getSupportFragmentManager()));
    }

    /**
     * The sections in the order of R.array.sections.
     */
    private class SectionsAdapter extends FragmentPagerAdapter {

        SectionsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is matches, 1 standings, 2 teams and 3 top scorers; 4 and any higher index
         * get the tweets section, which is built with its constructor.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MatchesFragment.newInstance();
                case 1:
                    return TableFragment.newInstance();
                case 2:
                    return TeamsFragment.newInstance();
                case 3:
                    return TopScorrerFragment.newInstance();
                default:
                    return new TweetsFragment();
            }
        }

        /**
         * Reads the array on every call, so with five titles the pager has positions 0 to 4.
         */
        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.sections).length;
        }

        /**
         * Indexes the same array, so the position must be below getCount; position 1, for example,
         * gives the second title, which LauncherTest expects to be Standings.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.sections)[position];
        }
    }
}
