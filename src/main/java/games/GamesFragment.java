/*
 * Shows the user's games in three swipeable pages under a row of tabs, and passes game lists from
 * the activity on to those pages. onCreate builds the three list fragments once, and the pager
 * adapter hands out those same instances by position. A page change moves the tab and a tab change
 * moves the page, so the two stay in step. Once resumed, the fragment registers itself with
 * MainActivity. onAsyncGames then refreshes the tab counts and forwards each list to whichever
 * page listener has registered. The random-start button is disabled on tap and stays so until
 * enableStartButton is called.
 */
package games;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.StateViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.torvivex.stadtlandfluss.R;

import game.Game;

import java.util.ArrayList;
import java.util.List;

import main.GameApiDispatcher;
import main.MainActivity;

import profile.UserAction;

public class GamesFragment extends Fragment implements GameApiDispatcher.GameApiAsyncGamesListener {

  /**
   * Receives one category of games; the three list fragments implement it and register through the
   * setters below.
   */
  public interface GameListener {
    void onGames(List<Game> list);
  }

  private RecentGamesFragment recentGamesFragment;
  private WaitingOpponentGamesFragment waitingOpponentGamesFragment;
  private WaitingUserGamesFragment waitingUserGamesFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here rather than in getItem, so the adapter and onAsyncGames refer to the same page
    // objects for the fragment's life.
    recentGamesFragment = new RecentGamesFragment();
    waitingOpponentGamesFragment = new WaitingOpponentGamesFragment();
    waitingUserGamesFragment = new WaitingUserGamesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frag_games, container, false);

    tabHost = rootView.findViewById(android.R.id.tabhost);
    // setup must run before any addTab call below.
    tabHost.setup();

    pager = rootView.findViewById(R.id.pager);
    // With three pages, a limit of 3 keeps every page alive instead of recreating pages that
    // scroll out of range.
    pager.setOffscreenPageLimit(3);
    pager.setPagingEnabled(true);
    pager.setScrollVelocity(1);
    pager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
      }
    });

    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
      @Override
      public void onTabChanged(String tabId) {
        // Tab ids are the index strings made in the loop below, so the id "2" maps back to page 2.
        pager.setCurrentItem(Integer.valueOf(tabId));
      }
    });

    // Tabs get blank content views; the visible content comes from the pager.
    TabHost.TabContentFactory emptyFactory = new TabHost.TabContentFactory() {
      @Override
      public View createTabContent(String tag) {
        return new View(GamesFragment.this.getActivity());
      }

    };
    // Falls back to the context's resources when no activity is attached.
    final Resources res = getActivity() == null ? getContext().getResources() : getActivity().getResources();
    String[] tabs = res.getStringArray(R.array.tab_list);
    TabTitle tabItem;
    for (int i = 0; i < tabs.length; i++) {
      tabItem = new TabTitle(getActivity(), tabs[i]);

      // Each tab's id is its position as a string, which onTabChanged parses back into a page
      // index.
      tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(tabItem).setContent(emptyFactory));
    }

    // With all lists null every count is 0, so the tabs start with bare titles.
    updateTabs(null, null, null);

    btnStartRandom = rootView.findViewById(R.id.btnStartRandom);
    btnStartRandom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Disabled first so a second tap cannot request another random game before the activity
        // responds.
        disableStartButton();
        ((UserAction) getActivity()).onStartRandom();
      }
    });

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    ((MainActivity) getActivity()).setAsyncGamesListener(this);
  }

  private TabHost tabHost;
  private StateViewPager pager;

  private Button btnStartRandom;

  private GameListener recentGamesListener, waitingOpponentListener, waitingUserListener;

  public static final GamesFragment instance() {
    return new GamesFragment();
  }

  private class TabTitle extends RelativeLayout {

    private String title;
    private TextView textView;

    private int count = -1;

    public TabTitle(Context context, String title) {
      super(context);
      this.title = title;

      init();
    }

    public void count(int count) {
      if (count == this.count)
        return;

      // A positive count is appended in parentheses, e.g. title "A" with count 3 gives "A(3)"; a
      // count of zero gives just "A".
      textView.setText(title + (count > 0 ? "(" + count + ")" : ""));
    }

    private void init() {
      LayoutInflater layoutInflater = LayoutInflater.from(getContext());
      // Inflates tab_layout into this view itself, and that layout must contain the tab_text view
      // looked up below.
      layoutInflater.inflate(R.layout.tab_layout, this);

      setBackgroundResource(R.drawable.tab_selector_background);

      textView = findViewById(R.id.tab_text);
      textView.setText(title);
    }

  }

  private void updateTabs(List<Game> recentGames, List<Game> waitingUserGames, List<Game> waitingOpponentGames) {
    // Lists are stored in page order (recent, waiting opponent, waiting user), which differs from
    // the parameter order, so index i matches tab i.
    final ArrayList<List<Game>> tabGames = new ArrayList<List<Game>>();
    tabGames.add(recentGames);
    tabGames.add(waitingOpponentGames);
    tabGames.add(waitingUserGames);

    TabTitle tab;
    int count;
    // Only three lists exist, so the tab_list array must not have more than three entries or
    // get(i) goes out of range.
    int tabCount = tabHost.getTabWidget().getTabCount();
    for (int i = 0; i < tabCount; i++) {
      // The cast holds because every tab indicator is a TabTitle added in onCreateView.
      tab = (TabTitle) tabHost.getTabWidget().getChildAt(i);
      final List<Game> games = tabGames.get(i);
      count = games == null ? 0 : games.size();
      // The first tab never shows a count, whatever the size of its list.
      if (i == 0)
        count = 0;
      tab.count(count);
    }
  }

  private class TabPagerAdapter extends FragmentStatePagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Positions 0 to 2 match the tab order and the list order in updateTabs; getCount is 3, so
      // the pager does not reach the default branch.
      switch (position) {
        case 0:
          return recentGamesFragment;
        case 1:
          return waitingOpponentGamesFragment;
        case 2:
          return waitingUserGamesFragment;
        default:
          return new RecentGamesFragment();
      }

    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles are numbered from one, e.g. position 0 gives "OBJECT 1".
      return "OBJECT " + (position + 1);
    }

    @Override
    public int getCount() {
      return 3;
    }

  }

  @Override
  public void setRecentGamesListener(GameListener recentGamesListener) {
    // A null listener is allowed; onAsyncGames skips it.
    this.recentGamesListener = recentGamesListener;
  }

  @Override
  public void setWaitingOpponentGamesListener(GameListener waitingOpponentListener) {
    this.waitingOpponentListener = waitingOpponentListener;
  }

  @Override
  public void setWaitingUserGamesListener(GameListener waitingUserListener) {
    this.waitingUserListener = waitingUserListener;
  }

  @Override
  public void enableStartButton() {
    // Both flags are set together so the button's look follows whether it can be clicked.
    btnStartRandom.setEnabled(true);
    btnStartRandom.setActivated(true);
  }

  @Override
  public void disableStartButton() {
    btnStartRandom.setEnabled(false);
    btnStartRandom.setActivated(false);
  }

  @Override
  public void onAsyncGames(List<Game> recentGames, List<Game> waitingUserGames, List<Game> waitingOpponentGames) {
    // Counts update even when no page has registered yet; each list then goes to its page only if
    // that page's listener is set.
    updateTabs(recentGames, waitingUserGames, waitingOpponentGames);
    if (recentGamesListener != null)
      recentGamesListener.onGames(recentGames);
    if (waitingOpponentListener != null)
      waitingOpponentListener.onGames(waitingOpponentGames);
    if (waitingUserListener != null)
      waitingUserListener.onGames(waitingUserGames);
  }
}
