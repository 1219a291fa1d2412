/*
 * Runs a card-guessing game in which the player taps one of 2, 3 or 7 coloured, numbered
 * containers and a randomly drawn container is then revealed on the card image. onCreateView reads
 * GlobalSettings, which sets the sounds, shirt and latency. It then inflates the layout for the
 * game type, applies any saved colours and wires the views. Each tap goes through the shared click
 * listener, which updates the counters, the right and wrong series adapters and the coefficient
 * texts, then locks the containers for the latency period. onResume starts a GameSession keyed by
 * its start time, and onPause stores that session in Realm using values read back from the
 * on-screen texts.
 */
package com.velrira.sysor.intuition.fragmets;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.adapters.RightAnswersAdapter;
import com.velrira.sysor.intuition.adapters.WrongAnswersAdapter;
import com.velrira.sysor.intuition.models.ColorContainerSetting;
import com.velrira.sysor.intuition.models.ColorSettings2;
import com.velrira.sysor.intuition.models.ColorSettings3;
import com.velrira.sysor.intuition.models.ColorSettings7;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.models.RightSeries;
import com.velrira.sysor.intuition.models.WrongSeries;
import com.velrira.sysor.intuition.utils.App;
import com.velrira.sysor.intuition.utils.Timer;
import com.velrira.sysor.intuition.views.ColorTextView;

import io.realm.RealmObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each instance plays one game type, taken from its "game_type" argument; most branches below test
 * currGameType against the three constants.
 */
public class GameFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Game type keys passed to newInstance; each one picks a layout, a ColorSettings table and the
     * set of containers in play.
     */
    public static final String GAME_TYPE_2 = "game_type_2";
    public static final String GAME_TYPE_3 = "game_type_3";
    public static final String GAME_TYPE_7 = "game_type_7";

    private ConstraintLayout gameHintContainer;
    private ImageView cardImage;
    private TextView cardNumber;
    private TextView cardCount;
    private TextView rightCount;
    private TextView intuitPercent;
    private TextView coefRight;
    private TextView coefWrong;
    private RecyclerView rvRight;
    private RecyclerView rvWrong;
    private Button tableButton;
    private Button graphsButton;
    private ColorTextView tv1;
    private ColorTextView tv2;
    private ColorTextView tv3;
    private ColorTextView tv4;
    private ColorTextView tv5;
    private ColorTextView tv6;
    private ColorTextView tv7;

    private ColorTextView tv1BlindMode;
    private ColorTextView tv2BlindMode;
    private LinearLayout blindModeContainer;

    /**
     * Cards played and right guesses in the current game. Wrong guesses are not counted here;
     * setStatsInGameSession derives them as all minus right.
     */
    private int currCardCount;
    private int currRightCount;

    private WrongAnswersAdapter wrongAnswersAdapter;
    private RightAnswersAdapter rightAnswersAdapter;

    private String shirtType;
    private String answerType;
    /**
     * Lock time after each tap, in seconds; the click listener multiplies it by 1000, so 1.5 gives
     * a 1500 ms delay.
     */
    private double latency;

    private String currGameType;
    private Timer timer;
    /**
     * Tell which kind of run the last answer belonged to. At most one is true, and both are false
     * before the first answer of a view.
     */
    private boolean isRightSeries;
    private boolean isWrongSeries;
    /**
     * Null until the first onResume after a view is created; its start time is the key of its
     * saved Realm row.
     */
    private GameSession gameSession;

    private SoundPool soundPool;
    /**
     * Sound ids from soundPool: index 0 is the right-answer sound and index 1 the wrong-answer
     * sound, matching the playSounds calls.
     */
    private int[] sounds;
    private GlobalSettings globalSettings;
    private Vibrator vibrator;
    /**
     * True while the extra blind-mode pair of containers is shown (game type 2 only).
     */
    private boolean blindMode = false;


    /**
     * Factory that stores the game type under "game_type"; onCreateView reads that key back to
     * choose the layout.
     */
    public static GameFragment newInstance(String gameType) {
        GameFragment fragment = new GameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_type", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the game screen. Settings must be loaded before the views, because setShirtImage in
     * initViews reads shirtType. currGameType must also be set before initViewWithSettings, which
     * branches on it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The timer is given the activity's action bar; onResume starts it and onPause stops it.
        timer = new Timer(((MainActivity) getActivity()).getSupportActionBar());
        isRightSeries = false;
        isWrongSeries = false;
        // A new view starts a new game: onResume makes its session, and initViews its series
        // lists.
        gameSession = null;
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Loads globalSettings, shirtType, answerType and latency, and builds the sound pool, all
        // before any view uses them.
        initGlobalSettings();

        if (getArguments() != null && getArguments().containsKey("game_type")) {
            currGameType = getArguments().getString("game_type");
        }

        // Inflates the layout for the game type and colours its containers; initViews then binds
        // the shared widgets from that same view.
        View view = initViewWithSettings();
        initViews(view);

        view.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    /**
     * Only the branch matching currGameType runs. If no ColorSettings row exists, the containers
     * keep their layout text and colours.
     */
    private View initViewWithSettings() {
        View view = null;

        if (currGameType.equals(GAME_TYPE_2)) {
            view = View.inflate(getActivity(), R.layout.game_2_fragment, null);
            initColorContainers(view, currGameType);

            ColorSettings2 colorSettings2 = App.getRealm().where(ColorSettings2.class).findFirst();
            if (colorSettings2 != null) {
                setColorsFromColorSettings(colorSettings2, currGameType);
            }
        }
        if (currGameType.equals(GAME_TYPE_3)) {
            view = View.inflate(getActivity(), R.layout.game_3_fragment, null);
            initColorContainers(view, currGameType);

            ColorSettings3 colorSettings3 = App.getRealm().where(ColorSettings3.class).findFirst();
            if (colorSettings3 != null) {
                setColorsFromColorSettings(colorSettings3, currGameType);
            }
        }

        if (currGameType.equals(GAME_TYPE_7)) {
            view = View.inflate(getActivity(), R.layout.game_7_fragment, null);
            initColorContainers(view, currGameType);

            ColorSettings7 colorSettings7 = App.getRealm().where(ColorSettings7.class).findFirst();
            if (colorSettings7 != null) {
                setColorsFromColorSettings(colorSettings7, currGameType);
            }
        }
        return view;
    }

    /**
     * Resume either starts a game or continues it, depending on whether gameSession already
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume of a view starts a fresh GameSession and resets both counters; later
        // ones go on with the same game. The start time set here is also the key used to find the
        // saved row in insertOrUpdateGameSessionToRealm.
        if (gameSession == null) {
            currCardCount = 0;
            currRightCount = 0;
            gameSession = new GameSession();

            gameSession.setStartTime(System.currentTimeMillis());
        }
        timer.start();
    }

    /**
     * Leaving the screen stops the timer, writes the session and hides the hint and eye icons that
     * initViews showed. It also removes any graphs or stats panel that is open on top.
     */
    @Override
    public void onPause() {
        super.onPause();

        timer.stop();
        insertOrUpdateGameSessionToRealm();
        ((MainActivity) getActivity()).getHintIcon().setVisibility(View.GONE);
        ((MainActivity) getActivity()).getEyeIcon().setVisibility(View.GONE);
        clearOffGraphsOrDetailStats();
    }

    /**
     * The sound pool is released only here, so it lives for the whole fragment instance even when
     * the view is rebuilt.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
        sounds = null;
    }

    /**
     * One listener is shared by every container of the layout, including the two blind-mode copies
     * in game type 2. Each tap draws a random card, scores it, and locks all containers until the
     * latency delay has passed.
     */
    private void initColorContainers(@NonNull View view, String gameType) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card count goes up before scoring, so the percentage below never divides by
                // zero.
                cardCount.setText(String.valueOf(++currCardCount));

                ColorTextView currentClickedContainer = (ColorTextView) v;
                ColorTextView selectedContainer = makeRandomAnswer();

                cardImage.setImageDrawable(new ColorDrawable(selectedContainer.getColor()));
                cardNumber.setText(selectedContainer.getText().toString());

                // A guess is right when the tapped container has the same colour and text as the
                // drawn one. So a blind-mode copy, which takes tv1's or tv2's text and colour,
                // scores as the original it copies.
                if (currentClickedContainer.getColor().intValue() == selectedContainer.getColor().intValue()
                        && currentClickedContainer.getText().equals(selectedContainer.getText())) {

                    if (globalSettings.isUseSounds()) playSounds(0);
                    rightVibrate();
                    updateRightInfo();

                } else {
                    if (globalSettings.isUseSounds()) playSounds(1);
                    wrongVibrate();
                    updateWrongInfo();
                }

                // The cast truncates the result. For example, 2 right out of 3 cards gives 66.66…,
                // which is shown as "66%". setStatsInGameSession later strips the "%" to parse it.
                String percent = String.valueOf((int) (((double) currRightCount / currCardCount) * 100)) + "%";
                intuitPercent.setText(percent);

                // Disables every container and puts a translucent white overlay on it, so no
                // second tap can be scored while the card is revealed.
                ArrayList<ColorTextView> array = containersToArray(currGameType);
                for (ColorTextView itemView : array) {
                    itemView.setClickable(false);
                    itemView.setForeground(new ColorDrawable(getResources().getColor(R.color.whiteTrans)));
                }
                if (currGameType.equals(GameFragment.GAME_TYPE_2)) {
                    Drawable trans = new ColorDrawable(getResources().getColor(R.color.whiteTrans));
                    tv1BlindMode.setClickable(false);
                    tv1BlindMode.setForeground(trans);
                    tv2BlindMode.setClickable(false);
                    tv2BlindMode.setForeground(trans);
                }

                // Both delayed tasks run on the thread that created the Handler (the UI thread
                // here). The reveal always lasts 500 ms, whatever the latency is.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 500 ms the revealed card is turned back to its shirt image and its
                        // number is cleared, unless the game has been left and its resources are
                        // gone.
                        if (!isAdded()) return;
                        setShirtImage(cardImage);
                        cardNumber.setText("");
                    }
                }, 500);

                // Unlocks the containers after latency seconds; for example, a latency of 0.25
                // gives (int) 250 ms. A latency shorter than 500 ms re-enables taps while the
                // drawn card is still shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The unlock is queued as one more message on the same handler, so it runs
                        // on a later pass of the message loop rather than inside the delayed task.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ColorTextView> array = containersToArray(currGameType);
                                for (ColorTextView itemView : array) {
                                    itemView.setClickable(true);
                                    itemView.setForeground(null);
                                }

                                if (currGameType.equals(GameFragment.GAME_TYPE_2)) {
                                    tv1BlindMode.setClickable(true);
                                    tv1BlindMode.setForeground(null);
                                    tv2BlindMode.setClickable(true);
                                    tv2BlindMode.setForeground(null);
                                }

                            }
                        });
                    }
                }, (int) (latency * 1000));
            }
        };

        // Finds and wires only the containers that exist in the layout for this game type; the
        // others stay null.
        if (gameType.equals(GAME_TYPE_2)) {
            blindModeContainer = view.findViewById(R.id.ll_blind_mode_container);
            tv1 = view.findViewById(R.id.tv_color_1);
            tv2 = view.findViewById(R.id.tv_color_2);
            tv1BlindMode = view.findViewById(R.id.tv_color_1_blind_mode);
            tv2BlindMode = view.findViewById(R.id.tv_color_2_blind_mode);
            tv1.setOnClickListener(onClickListener);
            tv2.setOnClickListener(onClickListener);
            tv1BlindMode.setOnClickListener(onClickListener);
            tv2BlindMode.setOnClickListener(onClickListener);
        }
        if (gameType.equals(GAME_TYPE_3)) {
            tv1 = view.findViewById(R.id.tv_color_1);
            tv2 = view.findViewById(R.id.tv_color_2);
            tv3 = view.findViewById(R.id.tv_color_3);
            tv1.setOnClickListener(onClickListener);
            tv2.setOnClickListener(onClickListener);
            tv3.setOnClickListener(onClickListener);
        }

        if (gameType.equals(GAME_TYPE_7)) {
            tv1 = view.findViewById(R.id.tv_color_1);
            tv2 = view.findViewById(R.id.tv_color_2);
            tv3 = view.findViewById(R.id.tv_color_3);
            tv4 = view.findViewById(R.id.tv_color_4);
            tv5 = view.findViewById(R.id.tv_color_5);
            tv6 = view.findViewById(R.id.tv_color_6);
            tv7 = view.findViewById(R.id.tv_color_7);
            tv1.setOnClickListener(onClickListener);
            tv2.setOnClickListener(onClickListener);
            tv3.setOnClickListener(onClickListener);
            tv4.setOnClickListener(onClickListener);
            tv5.setOnClickListener(onClickListener);
            tv6.setOnClickListener(onClickListener);
            tv7.setOnClickListener(onClickListener);
        }
    }

    /**
     * Binds the shared widgets and shows the action bar's hint icon. The eye icon is shown only
     * for game type 2, the only layout with a blind-mode container.
     */
    private void initViews(View view) {
        gameHintContainer = view.findViewById(R.id.cl_game_hint);

        ((MainActivity) getActivity()).getHintIcon().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getHintIcon().setOnClickListener(this);

        if (currGameType.equals(GAME_TYPE_2)) {
            ((MainActivity) getActivity()).getEyeIcon().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getEyeIcon().setOnClickListener(this);
        }

        tableButton = view.findViewById(R.id.btn_tab);
        graphsButton = view.findViewById(R.id.btn_schedule);
        tableButton.setOnClickListener(this);
        graphsButton.setOnClickListener(this);

        cardImage = view.findViewById(R.id.imv_card);
        cardNumber = view.findViewById(R.id.tv_card_number);
        cardCount = view.findViewById(R.id.tv_card_count);
        rightCount = view.findViewById(R.id.tv_right_count);
        intuitPercent = view.findViewById(R.id.tv_intuit_count);
        coefRight = view.findViewById(R.id.tv_coef_right);
        coefWrong = view.findViewById(R.id.tv_coef_wrong);

        rvRight = view.findViewById(R.id.rv_right_answers);
        rvWrong = view.findViewById(R.id.rv_wrong_answers);

        // Each view gets new adapters, so its game starts with empty series lists.
        rightAnswersAdapter = new RightAnswersAdapter();
        wrongAnswersAdapter = new WrongAnswersAdapter();

        setShirtImage(cardImage);

        // Stacking from the end keeps the newest series at the bottom, and the update methods
        // scroll to that last item after each answer.
        LinearLayoutManager llm1 = new LinearLayoutManager(App.getAppContext());
        llm1.setStackFromEnd(true);
        LinearLayoutManager llm2 = new LinearLayoutManager(App.getAppContext());
        llm2.setStackFromEnd(true);

        rvRight.setLayoutManager(llm1);
        rvWrong.setLayoutManager(llm2);

        rvRight.setAdapter(rightAnswersAdapter);
        rvWrong.setAdapter(wrongAnswersAdapter);
    }

    /**
     * Reads the first GlobalSettings row; the method calls that follow assume it exists.
     */
    private void initGlobalSettings() {
        globalSettings = App.getRealm().where(GlobalSettings.class).findFirst();
        shirtType = globalSettings.getShirtType();
        answerType = globalSettings.getAnswerType();
        latency = globalSettings.getLatency();
        makeSoundPool();
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }

    /**
     * Builds a new list on each call, in tv1…tvN order. For game type 2 it holds only tv1 and tv2,
     * never the blind-mode copies, so those are never drawn. An unknown type gives an empty list.
     */
    private ArrayList<ColorTextView> containersToArray(String gameType) {
        ArrayList<ColorTextView> list = new ArrayList<>();

        if (gameType.equals(GAME_TYPE_2)) {
            list.add(tv1);
            list.add(tv2);
        }
        if (gameType.equals(GAME_TYPE_3)) {
            list.add(tv1);
            list.add(tv2);
            list.add(tv3);
        }
        if (gameType.equals(GAME_TYPE_7)) {
            list.add(tv1);
            list.add(tv2);
            list.add(tv3);
            list.add(tv4);
            list.add(tv5);
            list.add(tv6);
            list.add(tv7);
        }
        return list;
    }

    /**
     * Each saved setting is matched to a container by view id, and the first match takes its
     * number, colour and tinted background. Containers with no matching setting keep their layout
     * values.
     */
    private void setColorsFromColorSettings(RealmObject realmObject, String gameType) {
        ArrayList<ColorTextView> array = containersToArray(gameType);

        if (realmObject instanceof ColorSettings2) {
           List<ColorContainerSetting> list = ((ColorSettings2) realmObject).getColorSettingsList();
           for (ColorContainerSetting colorContainer : list){
               for (ColorTextView containerView : array) {
                   if (colorContainer.getViewId() == containerView.getId()) {
                       containerView.setText(colorContainer.getNumber());
                       containerView.setColor(colorContainer.getColor());
                       // The rounded background is tinted by adding the saved colour with
                       // PorterDuff ADD.
                       Drawable dr = getResources().getDrawable(R.drawable.bg_round_corners);
                       dr.setColorFilter(colorContainer.getColor(), PorterDuff.Mode.ADD);
                       containerView.setBackground(dr);
                       break;
                   }
               }
           }
        }

        if (realmObject instanceof ColorSettings3) {
            List<ColorContainerSetting> list = ((ColorSettings3) realmObject).getColorSettingsList();
            for (ColorContainerSetting colorContainer : list) {
                for (ColorTextView containerView : array) {
                    if (colorContainer.getViewId() == containerView.getId()) {
                        containerView.setText(colorContainer.getNumber());
                        containerView.setColor(colorContainer.getColor());
                        Drawable dr = getResources().getDrawable(R.drawable.bg_round_corners);
                        dr.setColorFilter(colorContainer.getColor(), PorterDuff.Mode.ADD);
                        containerView.setBackground(dr);
                        break;
                    }
                }
            }
        }

        if (realmObject instanceof ColorSettings7) {
            List<ColorContainerSetting> list = ((ColorSettings7) realmObject).getColorSettingsList();
            for (ColorContainerSetting colorContainer : list) {
                for (ColorTextView containerView : array) {
                    if (colorContainer.getViewId() == containerView.getId()) {
                        containerView.setText(colorContainer.getNumber());
                        containerView.setColor(colorContainer.getColor());
                        Drawable dr = getResources().getDrawable(R.drawable.bg_round_corners);
                        dr.setColorFilter(colorContainer.getColor(), PorterDuff.Mode.ADD);
                        containerView.setBackground(dr);
                        break;
                    }
                }
            }
        }

        // The blind-mode views are found only in game type 2. They copy tv1 and tv2 after those
        // have been coloured, and take the very same background Drawable objects.
        if (tv1BlindMode != null && tv2BlindMode != null) {
            tv1BlindMode.setText(tv1.getText().toString());
            tv1BlindMode.setColor(tv1.getColor());
            tv1BlindMode.setBackground(tv1.getBackground());
            tv2BlindMode.setText(tv2.getText().toString());
            tv2BlindMode.setColor(tv2.getColor());
            tv2BlindMode.setBackground(tv2.getBackground());
        }
    }

    /**
     * A right answer either starts a new right run or lengthens the current one, then recomputes
     * the average right-run length.
     */
    private void updateRightInfo() {
        int sumRightAnswers = 0;

        // The first right answer after a wrong one closes the open wrong run by stamping its end
        // time. It then opens a new run with a count of 1 and flips both series flags.
        if (!isRightSeries) {
            rightCount.setText(String.valueOf(++currRightCount));

            if (wrongAnswersAdapter.getList().size() > 0) {
                wrongAnswersAdapter.getList().get(wrongAnswersAdapter.getList().size() - 1)
                        .setEndTime(System.currentTimeMillis());
            }
            RightSeries rightSeries = new RightSeries();
            rightSeries.setCountAnswers(1);
            rightSeries.setStartTime(System.currentTimeMillis());

            rightAnswersAdapter.getList().add(rightSeries);

            rightAnswersAdapter.notifyDataSetChanged();
            rvRight.smoothScrollToPosition(rightAnswersAdapter.getItemCount() - 1);

            isRightSeries = true;
            isWrongSeries = false;
        } else {
            rightCount.setText(String.valueOf(++currRightCount));

            // Inside a right run, only the last RightSeries is lengthened; no new list item is
            // added.
            rightAnswersAdapter.getList().get(rightAnswersAdapter.getList().size() - 1).setCountAnswers(
                    rightAnswersAdapter.getList().get(rightAnswersAdapter.getList().size() - 1).getCountAnswers() + 1);

            rightAnswersAdapter.notifyDataSetChanged();
            rvRight.smoothScrollToPosition(rightAnswersAdapter.getItemCount() - 1);
        }

        for (RightSeries rightSeries : rightAnswersAdapter.getList()) {
            sumRightAnswers += rightSeries.getCountAnswers();
        }
        // Average length of the right runs. For example, runs of 3, 1 and 2 give 6 / 3 = 2, and
        // runs of 2 and 1 give 1.5. "#.##" keeps at most two decimals and may use the locale's
        // comma.
        String coef = new DecimalFormat("#.##").format((double) sumRightAnswers / rightAnswersAdapter.getList().size());
        coefRight.setText(coef);
    }

    /**
     * Mirror of updateRightInfo for wrong runs, except that no wrong counter is kept here.
     */
    private void updateWrongInfo() {
        int sumWrongAnswers = 0;

        // The first wrong answer after a right one closes the open right run and starts a
        // WrongSeries with a count of 1.
        if (!isWrongSeries) {
            if (rightAnswersAdapter.getList().size() > 0) {
                rightAnswersAdapter.getList().get(rightAnswersAdapter.getList().size() - 1)
                        .setEndTime(System.currentTimeMillis());
            }

            WrongSeries wrongSeries = new WrongSeries();
            wrongSeries.setCountAnswers(1);
            wrongSeries.setStartTime(System.currentTimeMillis());

            wrongAnswersAdapter.getList().add(wrongSeries);

            wrongAnswersAdapter.notifyDataSetChanged();
            rvWrong.smoothScrollToPosition(wrongAnswersAdapter.getItemCount() - 1);

            isWrongSeries = true;
            isRightSeries = false;
        } else {
            wrongAnswersAdapter.getList().get(wrongAnswersAdapter.getList().size() - 1).setCountAnswers(
                    wrongAnswersAdapter.getList().get(wrongAnswersAdapter.getList().size() - 1).getCountAnswers() + 1);

            wrongAnswersAdapter.notifyDataSetChanged();
            rvWrong.smoothScrollToPosition(wrongAnswersAdapter.getItemCount() - 1);
        }

        for (WrongSeries wrongSeries : wrongAnswersAdapter.getList()) {
            // The sum of the wrong-run lengths gives the average wrong-run length shown in
            // coefWrong.
            sumWrongAnswers += wrongSeries.getCountAnswers();
        }
        // Same averaging as for right runs. For example, wrong runs of 1 and 2 give "1.5".
        String coef = new DecimalFormat("#.##").format((double) sumWrongAnswers / wrongAnswersAdapter.getList().size());
        coefWrong.setText(coef);
    }

    /**
     * Looks up the stored session by its start time, so repeated pauses within one game update a
     * single row rather than adding new ones.
     */
    private void insertOrUpdateGameSessionToRealm() {
        GameSession obj = App.getRealm().where(GameSession.class)
                .equalTo("startTime", gameSession.getStartTime()).findFirst();
        // The found object is a Realm-managed row, so its fields are changed inside a write
        // transaction.
        if (obj != null) {
            App.getRealm().beginTransaction();
            setStatsInGameSession(obj);
            // A session with no series, meaning no answer was given, is not written.
            if (rightAnswersAdapter.getList().size() > 0 || wrongAnswersAdapter.getList().size() > 0) {
                App.getRealm().insertOrUpdate(obj);
            }
            App.getRealm().commitTransaction();
        } else {
            // With no stored row, the unmanaged gameSession is filled in and inserted, again only
            // if at least one answer was given.
            setStatsInGameSession(gameSession);
            if (rightAnswersAdapter.getList().size() > 0 || wrongAnswersAdapter.getList().size() > 0) {
                App.getRealm().beginTransaction();
                App.getRealm().insertOrUpdate(gameSession);
                App.getRealm().commitTransaction();
            }
        }
    }

    /**
     * Picks each container of the current game type with equal chance, using a new Random on each
     * tap. An empty list would make nextInt throw an IllegalArgumentException.
     */
    private ColorTextView makeRandomAnswer() {
        ArrayList<ColorTextView> list = containersToArray(currGameType);
        Random rand = new Random();
        return list.get(rand.nextInt(list.size()));
    }

    /**
     * Stamps the current time on whichever run is still open. Because this runs every time stats
     * are gathered, a later save moves that end time forward.
     */
    private void setEndSeriesTime() {
        if (isRightSeries && rightAnswersAdapter.getList().size() > 0) {
            rightAnswersAdapter.getList().get(rightAnswersAdapter.getList().size() - 1).setEndTime(System.currentTimeMillis());
        }
        if (isWrongSeries && wrongAnswersAdapter.getList().size() > 0) {
            wrongAnswersAdapter.getList().get(wrongAnswersAdapter.getList().size() - 1).setEndTime(System.currentTimeMillis());
        }
    }

    /**
     * Fills a session from the visible counters rather than from the fields. The card, right and
     * percent texts are parsed as integers, and wrong cards are their difference; for example, 10
     * cards with 6 right gives 4 wrong.
     */
    private void setStatsInGameSession(GameSession obj) {
        setEndSeriesTime();

        obj.setEndTime(System.currentTimeMillis());
        obj.setGameType(currGameType);
        obj.setAllCardCount(Integer.parseInt(cardCount.getText().toString()));
        obj.setRightCardCount(Integer.parseInt(rightCount.getText().toString()));
        // Relies on the all-card and right-card counts set just above.
        obj.setWrongCardCount(obj.getAllCardCount() - obj.getRightCardCount());
        obj.setIntuitionPercent(Integer.parseInt(intuitPercent.getText().toString().replace("%", "")));
        obj.setRightSeriesList(rightAnswersAdapter.getList());
        obj.setWrongSeriesList(wrongAnswersAdapter.getList());
        // A DecimalFormat text such as "1,5" from a comma locale is turned into "1.5" before
        // parseDouble.
        obj.setCoefRight(Double.parseDouble((coefRight.getText().toString()).replace(",", ".")));
        obj.setCoefWrong(Double.parseDouble((coefWrong.getText().toString()).replace(",", ".")));
    }

    /**
     * Shows the card back chosen in settings. The girl image is loaded through Glide with its disk
     * cache turned off; a shirt type matching none of the cases leaves the image as it was.
     */
    private void setShirtImage(ImageView imageView) {
        switch (shirtType) {
            case GlobalSettings.SHIRT_TYPE_TREE:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.card_def));
                break;
            case GlobalSettings.SHIRT_TYPE_GIRL:
                Glide.with(App.getAppContext()).load(R.drawable.rot_girl).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                break;
            case GlobalSettings.SHIRT_TYPE_LOGO:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo_card));
                break;
        }
    }

    /**
     * Removes the newest fragment only if it is a GraphsFragment or DetailStatsFragment, so
     * pausing the game also closes an open stats panel.
     */
    private void clearOffGraphsOrDetailStats() {
        if (getFragmentManager().getFragments().size() > 0) {
            if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1).getClass().equals(GraphsFragment.class)
                    || getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1).getClass().equals(DetailStatsFragment.class)) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1)).commit();
            }
        }
    }

    /**
     * Builds a one-stream game sound pool and loads the right and wrong sounds from the asset
     * paths stored in GlobalSettings.
     */
    private void makeSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        SoundPool.Builder builder = new SoundPool.Builder();
        // With a single stream, a new sound cannot overlap the one before it.
        builder.setMaxStreams(1);
        builder.setAudioAttributes(audioAttributes);

        soundPool = builder.build();
        sounds = new int[2];

        try {
            AssetFileDescriptor rightSound = getResources().getAssets().openFd(globalSettings.getRightSound());
            sounds[0] = soundPool.load(rightSound, 1);
            rightSound.close();
            AssetFileDescriptor wrongSound = getResources().getAssets().openFd(globalSettings.getWrongSound());
            sounds[1] = soundPool.load(wrongSound, 1);
            wrongSound.close();
        } catch (IOException e) {
            // If an asset cannot be opened, the error is only printed and the remaining entries of
            // sounds stay 0.
            e.printStackTrace();
        }
    }

    /**
     * soundId is an index into sounds (0 for right, 1 for wrong), not a SoundPool id.
     */
    private void playSounds(int soundId) {
        // Plays at full volume on both channels, with priority 1, no looping and normal rate.
        soundPool.play(sounds[soundId], 1, 1, 1, 0, 1);
    }

    /**
     * Vibrates for 500 ms if enabled for right answers. API 26 and later use a one-shot
     * VibrationEffect; older versions use the plain duration call.
     */
    private void rightVibrate() {
        if (globalSettings.isUseVibroRight()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
    }

    /**
     * Same 500 ms vibration as rightVibrate, controlled by the wrong-answer setting.
     */
    private void wrongVibrate() {
        if (globalSettings.isUseVibroWrong()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
    }

    /**
     * Handles the stats buttons and the action bar icons, which initViews pointed at this
     * fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The session is refreshed from the current screen before it is handed to the graphs
            // or table fragment, which is loaded into the game's own container.
            case R.id.btn_schedule:
                setStatsInGameSession(gameSession);
                loadFragment(GraphsFragment.newInstance(gameSession), "graph", true, R.id.fl_game_container);
                break;
            case R.id.btn_tab:
                setStatsInGameSession(gameSession);
                loadFragment(DetailStatsFragment.newInstance(gameSession, View.INVISIBLE), "stats", true, R.id.fl_game_container);
                break;
            // Toggles the blind-mode pair and swaps the eye icon. blindModeContainer exists only
            // in game type 2, the only type that shows this icon.
            case R.id.imv_icon_eye:
                ImageView icon = ((MainActivity) getActivity()).getEyeIcon();
                if (blindMode) {
                    blindModeContainer.setVisibility(View.GONE);
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visibility_off, App.getAppContext().getTheme()));
                    blindMode = false;
                } else {
                    blindModeContainer.setVisibility(View.VISIBLE);
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visibility, App.getAppContext().getTheme()));
                    blindMode = true;
                }
                break;

            // Toggles the hint panel between shown and gone.
            case R.id.imv_icon_hint:
                if (gameHintContainer.getVisibility() == View.GONE) {
                    gameHintContainer.setVisibility(View.VISIBLE);
                } else {
                    gameHintContainer.setVisibility(View.GONE);
                }
                break;
        }
    }
}
