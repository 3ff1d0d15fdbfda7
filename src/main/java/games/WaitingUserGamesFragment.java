/*
 * One page of the games pager: a non-expanding list of games waiting on the user, filled through
 * onGames. Each resume registers it with the activity's async games listener for that list. Unlike
 * the other two pages, tapping a row asks the activity to start the chosen game. Refresh calls the
 * API, and this class hides the indicator only in onGames.
 */
package games;

import android.os.Bundle;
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

public class WaitingUserGamesFragment extends ListFragment implements GamesFragment.GameListener {

  private GameExpandableAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created before the view so adapter() can supply it when the base class sets up the list.
    adapter = new GameExpandableAdapter(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Depends on listView, which the base class prepares in super.onViewCreated.
    listView.setAllowExpand(false);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Game g = (Game) adapterView.getItemAtPosition(position);

        ((UserAction) getActivity()).onStart(g);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    ((MainActivity) getActivity()).getAsyncGamesListener().setWaitingUserGamesListener(this);
  }

  @Override
  public BaseExpandableAdapter<?, ?, ?> adapter() {
    return adapter;
  }

  @Override
  public String emptyText() {
    return getActivity().getString(R.string.no_games_running, getActivity().getString(R.string.start_game));
  }

  @Override
  public void onGames(List<Game> games) {
    adapter.set(games);
    hideRefresh();
  }

  @Override
  public void onRefresh() {
    // Sends the request only; this page updates when onGames is called.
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
