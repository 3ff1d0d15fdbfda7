/*
 * Runs one timed round of questions on a pager whose pages are question fragments. onAttach
 * registers this fragment with the host activity as its game-data listener and keeps the activity
 * as the GameAction. When game data arrives, onGameStart gives the pager one page per question and
 * starts a 60-second round. startGame plays an animation chain: the letter zooms in, the layouts
 * slide in and a 3-2-1 countdown runs, and only then do the buttons unlock and the progress timer
 * start. Each submit or skip reports to GameAction, which picks the next page; a negative index,
 * or the timer running out, leads to endGame, which plays the exit animation and then calls
 * onFinish.
 */
package games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.StateViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.torvivex.stadtlandfluss.R;

import main.GameApiDispatcher;
import main.MainActivity;
import main.SoundManager;

import views.AnimatedProgressBar;
import views.LayoutAnimator;

public class GameFragment extends Fragment
        implements GameApiDispatcher.GameApiGameDataListener {

    private Button          btnSkip;
    private Button          btnSubmit;
    private TextView        tvCountDown;
    private LinearLayout    llButtons;
    private RelativeLayout  rlProgress;
    private RelativeLayout  rlQuestion;
    private StateViewPager  pager;
    private TextView        tvGameOver;
    private TextView        tvLetter;
    private TextView        tvFindwords;
    private AnimatedProgressBar pb;
    private LayoutAnimator      animatorButtons;
    private LayoutAnimator      animatorLetter;
    private LayoutAnimator      animatorFindwords;
    private LayoutAnimator      animatorQuestion;
    private LayoutAnimator      animatorCountdown;
    private LayoutAnimator      animatorProgress;
    private LayoutAnimator      animatorGameOver;
    private LayoutAnimator      animatorPager;

    /**
     * Screen positions of the letter and the question box. diff is the offset between them, and
     * the letter moves by it at the end of the intro.
     */
    private int[]           locStart = new int[2];
    private int[]           locEnd = new int[2];
    private int[]           diff;

    /**
     * The host activity. It is null before onAttach and after onDetach, which is why the click
     * handlers and finish callbacks check it.
     */
    private GameAction      gameActionListener;
    /**
     * Index of the question now shown. It is passed to GameAction.next to get the following one
     * and may end up negative once the round is over.
     */
    private int             current;
    /**
     * progressTimer is the round clock and countDownTimer the 3-2-1 countdown. Both are kept in
     * fields so stopTimer and onDetach can cancel them.
     */
    private CountDownTimer  progressTimer;
    private CountDownTimer  countDownTimer;

    public static final GameFragment instance() {
        return new GameFragment();
    }

    // --------------------------------------------
	/* Event data receiver */
    // --------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.frag_game, container, false);

        llButtons = v.findViewById(R.id.llButtons);
        rlProgress = v.findViewById(R.id.rlProgress);
        rlQuestion = v.findViewById(R.id.rlQuestion);
        tvGameOver = v.findViewById(R.id.tvGameOver);
        pager = v.findViewById(R.id.pagerQuestion);
        pager.setOffscreenPageLimit(0);
        pager.setPagingEnabled(false);
        tvCountDown = v.findViewById(R.id.tvCountdown);
        tvFindwords = v.findViewById(R.id.tvFindWords);
        tvLetter = v.findViewById(R.id.tvLetter);
        animatorButtons = new LayoutAnimator(llButtons);
        animatorProgress = new LayoutAnimator(rlProgress);
        animatorQuestion = new LayoutAnimator(rlQuestion);
        animatorGameOver = new LayoutAnimator(tvGameOver);
        animatorPager = new LayoutAnimator(pager);
        animatorCountdown = new LayoutAnimator(tvCountDown);
        animatorLetter = new LayoutAnimator(tvLetter);
        animatorFindwords = new LayoutAnimator(tvFindwords);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSkip = v.findViewById(R.id.btnSkip);
        pb = v.findViewById(R.id.progress);
        // Runs once, after the first layout pass, and removes itself so it does not fire on every
        // later layout. Before layout the letter has no real screen position.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvLetter.getLocationOnScreen(locStart);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameActionListener != null) {
                    int index = pager.getCurrentItem();
                    // FragmentStatePagerAdapter.instantiateItem returns the fragment the pager
                    // already holds for that position, or builds one through getItem. That is how
                    // this code reaches the current QuestionFragment without keeping its own
                    // reference.
                    QuestionFragment fragment = (QuestionFragment) pager.getAdapter().instantiateItem(pager, index);
                    String answer = fragment.answer();
                    // The answer is reported before next(), so GameAction has it when it picks the
                    // following index.
                    gameActionListener.onSubmit(index, answer);
                    next();
                }
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameActionListener != null) {
                    int index = pager.getCurrentItem();
                    gameActionListener.onSkip(index);
                    next();
                }
            }
        });

        return v;
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must be a MainActivity that also implements GameAction; any other host
        // fails these casts with a ClassCastException.
        super.onAttach(context);
        ((MainActivity) context).setGameDataListener(this);
        gameActionListener = (GameAction) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        gameActionListener = null;
        // Neither timer may tick on a detached fragment.
        if (countDownTimer != null) countDownTimer.cancel();
        stopTimer();
    }

    @Override
    public void onGameStart() {
        Log.e("Game", "Start");
        FragmentManager fm = getChildFragmentManager();
        // The adapter is built here rather than in onCreateView, so its page count comes from
        // GameAction once the game data has arrived.
        pager.setAdapter(new QuestionPagerAdapter(fm, gameActionListener));
        startGame(60);
    }

    // --------------------------------------------
	/* Game action */
    // --------------------------------------------
    private void next() {
        // A negative index from GameAction means no questions are left, and the round ends through
        // the exit animation.
        int index = gameActionListener.next(current);
        current = index;
        if (index >= 0) {
            next(index);
        } else {
            finish();
        }
    }

    /**
     * Calls onDeactivated on the page being left before switching and onActivated on the new page
     * after it. On the first call from startGame, both the old and the new position are 0, so page
     * 0 gets onDeactivated and then onActivated.
     */
    private void next(final int index) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        Fragment instance = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        if (instance != null && instance instanceof FragmentChangeListener) {
            ((FragmentChangeListener) instance).onDeactivated();
        }
        pager.setCurrentItem(index, true);
        adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        instance = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        if (instance != null && instance instanceof FragmentChangeListener) {
            ((FragmentChangeListener) instance).onActivated();
        }
    }

    /**
     * onFinish runs only once the exit animation has ended.
     */
    private void finish() {
        endGame(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (gameActionListener != null) {
                    gameActionListener.onFinish();
                }
            }
        });
    }

    /**
     * notifyDataSetChanged makes the pager read the question count for this round. The buttons
     * stay disabled until the intro chain ends, so no answer can be given while it plays. letter()
     * must not return null, because toUpperCase is called on it.
     */
    public void startGame(final int gameTimeInSecs) {
        pager.getAdapter().notifyDataSetChanged();
        current = 0;
        next(current);
        btnSkip.setEnabled(false);
        btnSubmit.setEnabled(false);
        tvLetter.setText(gameActionListener.letter().toUpperCase());

        // The 1000 ms is the length of each animation step. The caller's listener, which shows the
        // keyboard and starts the round clock, runs only after the pager has faded in at the very
        // end of the chain.
        startGameAnim(1000, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btnSkip.setEnabled(true);
                btnSubmit.setEnabled(true);
                FragmentStatePagerAdapter adapter = ((FragmentStatePagerAdapter) pager.getAdapter());
                QuestionFragment qf = (QuestionFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
                qf.showKeyboard(getContext());
                startTimer(gameTimeInSecs);
            }
        });
    }

    // --------------------------------------------
	/* Animations */
    // --------------------------------------------
    private void startGameAnim(int animDuration, final AnimatorListenerAdapter listener) {
        // Translation and scale are reset before measuring, because getLocationOnScreen includes
        // them, and the letter still carries the previous round's move and scale. Without the
        // reset, diff would be measured from the wrong start.
        pb.setProgress(0);
        tvLetter.setTranslationX(0.0f);
        tvLetter.setTranslationY(0.0f);
        rlQuestion.setTranslationX(0.0f);
        rlQuestion.setTranslationY(0.0f);
        tvLetter.setScaleX(1.0f);
        tvLetter.setScaleY(1.0f);
        tvLetter.getLocationOnScreen(locStart);
        rlQuestion.getLocationOnScreen(locEnd);
        diff = new int[]{
                locEnd[0] - locStart[0],
                locEnd[1] - locStart[1]
        };
        AnimatorSet set = new AnimatorSet();
        // First stage: the zero-duration fades hide the pager, game-over text, question box,
        // buttons and progress area at once. At the same time, the find-words text fades in while
        // moving down by its height, and the letter fades in and grows to three times its size.
        set.playTogether(
                animatorPager.fade(0, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f),
                animatorGameOver.fade(0, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f),
                animatorQuestion.fade(0, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f),
                animatorButtons.fade(0, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f),
                animatorProgress.fade(0, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f),
                animatorFindwords.fade(animDuration, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f, 1.0f),
                animatorFindwords.move(animDuration, 0, null,
                        new AccelerateDecelerateInterpolator(), new int[]{0, 0}, new int[]{0, tvFindwords.getHeight()}),
                animatorLetter.fade(animDuration, 0, null,
                        new AccelerateDecelerateInterpolator(), 0.0f, 1.0f),
                animatorLetter.scale(animDuration, 0, null,
                        new AccelerateDecelerateInterpolator(), 1.0f, 3.0f)
        );
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet box = new AnimatorSet();
                // Second stage: the question box slides in from the left by its own width, the
                // buttons and progress area bounce up from below their heights, and the find-words
                // text fades back out. The letter shrinks back to normal size while moving by diff
                // onto the question box.
                box.playTogether(
                        animatorPager.fade(0, 0, null,
                                new AccelerateDecelerateInterpolator(), 0.0f),
                        animatorGameOver.fade(0, 0, null,
                                new AccelerateDecelerateInterpolator(), 0.0f),
                        animatorQuestion.move(animDuration, 0, null,
                                new AccelerateDecelerateInterpolator(), new int[]{-rlQuestion.getWidth(), 0}, new int[]{0, 0}),
                        animatorQuestion.fade(animDuration, 0, null,
                                new AccelerateDecelerateInterpolator(), 0.0f, 1.0f),
                        animatorButtons.move(animDuration, 100, null,
                                new BounceInterpolator(), new int[]{0, llButtons.getHeight()}, new int[]{0, 0}),
                        animatorButtons.fade(animDuration, 100, null,
                                new AccelerateDecelerateInterpolator(), 0.0f, 1.0f),
                        animatorProgress.move(animDuration, 200, null,
                                new BounceInterpolator(), new int[]{0, rlProgress.getHeight()}, new int[]{0, 0}),
                        animatorProgress.fade(animDuration, 200, null,
                                new AccelerateDecelerateInterpolator(), 0.0f, 1.0f),
                        animatorFindwords.fade(animDuration, 0, null,
                                new AccelerateDecelerateInterpolator(), 1.0f, 0.0f),
                        animatorFindwords.move(animDuration, 0, null,
                                new AccelerateDecelerateInterpolator(), new int[]{0, tvFindwords.getHeight()}, new int[]{0, 0}),
                        animatorLetter.scale(animDuration, 0, null,
                                new AccelerateDecelerateInterpolator(), 3.0f, 1.0f),
                        animatorLetter.move(animDuration, 0, null,
                                new AccelerateDecelerateInterpolator(), new int[] { 0, 0 }, new int[] { diff[0], diff[1] })
                );
                box.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Third stage: a countdown from 3. When it finishes, the pager fades in,
                        // and the caller's listener runs only after that fade ends.
                        showCountDown(animDuration, 3, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animatorPager.fade(animDuration, 0, new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (listener != null) listener.onAnimationEnd(animation);
                                    }
                                }, new AccelerateDecelerateInterpolator(), 0.0f, 1.0f).start();
                            }
                        });
                        // The bar is filled to 100 over 3000 ms, alongside the 3-second countdown,
                        // so it is full when the round clock starts counting down from 100.
                        pb.setMax(100);
                        pb.animateToProgress(100, 3000);
                    }
                });
                box.start();
            }
        });
        set.start();
    }

    /**
     * The exit runs the intro in reverse. The question box slides out to the left, the buttons and
     * progress area drop by their heights, the letter fades out, and the game-over text fades in
     * while growing to twice its size. The listener is attached to the whole set, so it runs after
     * the last member ends.
     */
    private void endGameAnim(int animDuration, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
            animatorGameOver.fade(animDuration, 0, null, new AccelerateDecelerateInterpolator(), 0.0f, 1.0f),
            animatorGameOver.scale(animDuration, 0, null, new BounceInterpolator(), 1.0f, 2.0f),
            animatorQuestion.move(animDuration, 0, null, new AccelerateDecelerateInterpolator(), new int[]{0, 0}, new int[]{-rlQuestion.getWidth(), 0}),
            animatorQuestion.fade(animDuration, 0, null, new AccelerateDecelerateInterpolator(), 1.0f, 0.0f),
            animatorButtons.move(animDuration, 200, null, new BounceInterpolator(), new int[]{0, 0}, new int[]{0, llButtons.getHeight()}),
            animatorButtons.fade(animDuration, 200, null, new AccelerateDecelerateInterpolator(), 1.0f, 0.0f),
            animatorProgress.move(animDuration, 100, null, new BounceInterpolator(), new int[]{0, 0}, new int[]{0, rlProgress.getHeight()}),
            animatorProgress.fade(animDuration, 100, null, new AccelerateDecelerateInterpolator(), 1.0f, 0.0f),
            animatorLetter.fade(animDuration, 0, null, new AccelerateDecelerateInterpolator(), 1.0f, 0.0f)
        );
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * listener must not be null, because onFinish calls it without a check. It also receives a
     * null Animator, so it must not rely on that argument.
     */
    private void showCountDown(final int animDuration, final int secs, final AnimatorListenerAdapter listener) {
        tvCountDown.setText(String.valueOf(secs));
        animatorCountdown.fade(animDuration, 0, null,
                            new AccelerateDecelerateInterpolator(), 0.0f, 1.0f).start();
        // The extra 100 ms keeps each remaining time just above a whole second, so the ticks come
        // at about 3100, 2100 and 1100 ms and show 3, 2 and 1. Ticks landing slightly late on an
        // exact 3000 would show one less.
        countDownTimer = new CountDownTimer(secs * 1000 + 100, 1000) {
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText(String.valueOf(millisUntilFinished/1000));
                animatorCountdown.scale(300, 0, null,
                        new BounceInterpolator(), 2.0f, 1.5f).start();
            }

            public void onFinish() {
                listener.onAnimationEnd(null);
                animatorCountdown.fade(animDuration, 0, null,
                        new AccelerateDecelerateInterpolator(), 1.0f, 0.0f).start();
            }
        }.start();
    }

    /**
     * The field is not cleared after cancelling, so stopTimer may cancel the same timer again;
     * cancelling an already stopped CountDownTimer has no effect.
     */
    private void stopTimer() {
        if (progressTimer != null)progressTimer.cancel();
    }

    private void startTimer(final int duration) {
        stopTimer();
        // One tick per second, with the bar showing the percentage of time left. For a 60-second
        // round with 30000 ms left: 100 * 30000 / 60000 = 50. The multiplication is done in long
        // because millisUntilFinished is a long.
        progressTimer = new CountDownTimer(duration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int progress = (int) (((100*millisUntilFinished) / (duration * 1000)));
                pb.animateToProgress(progress, 300);
                // In the last three seconds, each tick plays the time-out sound, and onFinish
                // plays it once more.
                if (millisUntilFinished < 3000) {
                    SoundManager.instance().play(getActivity(), R.raw.time_out);
                }
            }
            public void onFinish() {
                pb.animateToProgress(0, 300);
                SoundManager.instance().play(getActivity(), R.raw.time_out);
                endGame(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gameActionListener != null) {
                            gameActionListener.onFinish();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * stopTimer comes first so the clock cannot reach its own onFinish and start a second exit
     * while this one plays. The buttons are disabled so no submit or skip reaches GameAction after
     * the round has ended.
     */
    public void endGame(final AnimatorListenerAdapter listener) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        QuestionFragment qf = (QuestionFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        qf.hideKeyboard(getContext());
        stopTimer();
        btnSkip.setEnabled(false);
        btnSubmit.setEnabled(false);
        endGameAnim(1000, listener);
    }

    /**
     * One page per question, counted by GameAction.count(). Each page gets only its position as an
     * argument. Titles are numbered from 1, so position 0 is "OBJECT 1".
     */
    private class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        private GameAction  gameAction;

        public QuestionPagerAdapter(FragmentManager fragmentManager, GameAction gameAction) {
            super(fragmentManager);
            this.gameAction = gameAction;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment questionFragment = new QuestionFragment();
            Bundle args = new Bundle();
            args.putInt(QuestionFragment.ARGUMENT_QUESTION, position); // Our object is just an integer :-P
            questionFragment.setArguments(args);
            return questionFragment;
        }

        @Override
        public int getCount() {
            return gameAction.count();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "OBJECT " + (position + 1);
        }
    }
}
