/*
 * Shows one question's category and a field for the answer, inside a host that implements
 * GameAction. The question index comes from the fragment arguments, and onActivated uses it to
 * look up the question through the host and reset the answer. The keyboard is shown again 100 ms
 * after the user dismisses it, so it keeps reopening while the view exists.
 */
package games;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.torvivex.stadtlandfluss.R;

import views.PreImeEditText;

public class QuestionFragment extends Fragment implements FragmentChangeListener {

  /**
   * Key of the int argument holding the question index that onCreate reads.
   */
  public static final String ARGUMENT_QUESTION = "argument_question";

  private int question;
  private GameAction gameAction;

  private PreImeEditText etAnswer;
  private TextView tvQuestion;

  @Override
  public void onStart() {
    super.onStart();

    // Runs after onCreateView, so etAnswer already exists here.
    clear();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host context must implement GameAction, or this cast throws.
    gameAction = (GameAction) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    gameAction = null;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public String answer() {
    // Returns an empty string rather than null when the field has no text.
    if (etAnswer.getText() == null)
      return "";
    return etAnswer.getText().toString();
  }

  public void clear() {
    etAnswer.setText("");
  }

  public void showKeyboard(Context context) {
    if (context == null)
      return;

    // Focus is taken first so the soft input opens for this field.
    etAnswer.requestFocus();
    InputMethodManager keyboard = (InputMethodManager)
        context.getSystemService(Context.INPUT_METHOD_SERVICE);

    keyboard.showSoftInput(etAnswer, InputMethodManager.SHOW_FORCED);
  }

  public void hideKeyboard(Context context) {
    if (context == null)
      return;

    InputMethodManager keyboard = (InputMethodManager) context
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    keyboard.hideSoftInputFromWindow(etAnswer.getWindowToken(), 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments must be set before creation; a missing key reads as index 0.
    question = getArguments().getInt(ARGUMENT_QUESTION);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frag_question, container, false);

    tvQuestion = rootView.findViewById(R.id.tvQuestion);

    etAnswer = rootView.findViewById(R.id.etAnswer);
    // Re-open the keyboard shortly after the user dismisses it
    etAnswer.setKeyboardDismissListener(new PreImeEditText.KeyboardDismissListener() {
      @Override
      public void onKeyboardDismissed(String text) {
        // The short delay lets the dismissal finish before the keyboard is shown again;
        // showKeyboard returns early if the fragment has lost its activity by then.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            showKeyboard(getActivity());
          }
        }, 100);
      }

      @Override
      public boolean getKeyboardStatus() {
        return false;
      }

    });

    return rootView;
  }

  @Override
  public void onActivated() {
    // Relies on gameAction, so this works only while the fragment is attached.
    tvQuestion.setText(gameAction.question(question).getCategoryLocalized());
    etAnswer.setText("");
  }

  @Override
  public void onDeactivated() {

  }

}
