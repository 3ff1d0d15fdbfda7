/*
 * One page of the games pager: a non-expanding list of recent games, filled through onGames. On
 * resume it registers with the activity's async games listener, which passes it the recent list.
 * Tapping a row asks the activity to show that game's result. Pull-to-refresh requests games from
 * the API; this class hides the refresh indicator only in onGames.
 */
package games;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.torvivex.stadtlandfluss.R;

import game.Game;

import gameapi.Api;

import java.util.List;

import list.BaseExpandableAdapter;

import main.ListFragment;
import main.MainActivity;

import profile.UserAction;

public class RecentGamesFragment extends ListFragment implements GamesFragment.GameListener {

  private GameExpandableAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Built before the view exists so adapter() can hand it to the base list as soon as the view
    // is set up.
    adapter = new GameExpandableAdapter(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // listView comes from the base class and is ready only after super.onViewCreated has run.
    listView.setAllowExpand(false);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i("Item", "Clicked");
        final Game g = (Game) adapterView.getItemAtPosition(position);
        ((UserAction) getActivity()).onShowResult(g);
      }
    });

  }

  @Override
  public void onResume() {
    super.onResume();

    ((MainActivity) getActivity()).getAsyncGamesListener().setRecentGamesListener(this);
  }

  @Override
  public BaseExpandableAdapter<?, ?, ?> adapter() {
    return adapter;
  }

  @Override
  public String emptyText() {
    // The start_game string is inserted into no_games_running as its format argument.
    return getActivity().getString(R.string.no_games_running, getActivity().getString(R.string.start_game));
  }

  @Override
  public void onGames(List<Game> games) {
    adapter.set(games);
    hideRefresh();
  }

  @Override
  public void onRefresh() {
    // The reply is not handled here; the list changes only when onGames is called.
    Api.instance().getAsyncGames(null);
  }

  @Override
  public float animDelay() {
    return 0.3f;
  }

  @Override
  public int animRes() {
    return R.anim.table_row_appear;
  }

  @Override
  public int[] refreshColors() {
    return null;
  }

  @Override
  public int viewRes() {
    return R.layout.frag_list;
  }

}
