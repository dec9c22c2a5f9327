/*
 * Loads one extra-content block for an ad id in the background, then shows it as a horizontal tab
 * strip over six sections: two cjs lists, two rank lists and two bang lists, each bang list with
 * its own tab grid. onCreate reads the id from the arguments and starts GameEwTask. Its
 * onPostExecute copies the result into fragment fields (lists, titles, urls), builds the adapters
 * and calls setChange(0), which makes at most one section visible. The adapters read those shared
 * fields and the selection indexes on every call, so a tap changes an index and then rebinds or
 * notifies. onPostExecute writes to views looked up in findView, so it needs onCreateView to have
 * run first.
 */
package com.android.bengbeng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.activity.GameRankActivity;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.GameBang1;
import com.android.bengbeng.net.data.GameBang1List;
import com.android.bengbeng.net.data.GameBang2;
import com.android.bengbeng.net.data.GameBang2List;
import com.android.bengbeng.net.data.GameCjs1;
import com.android.bengbeng.net.data.GameCjs1List;
import com.android.bengbeng.net.data.GameCjs2;
import com.android.bengbeng.net.data.GameCjs2List;
import com.android.bengbeng.net.data.GameEwResult;
import com.android.bengbeng.net.data.GameParam;
import com.android.bengbeng.net.data.GameRank1;
import com.android.bengbeng.net.data.GameRank1List;
import com.android.bengbeng.net.data.GameRank2;
import com.android.bengbeng.net.data.GameRank2List;
import com.android.bengbeng.view.HorizontalListView;
import com.android.bengbeng.listview.MyListview;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class GameEwFragment extends BaseFragment
{

    /**
     * Bundle key under which newInstance stores the ad id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param4";

    /**
     * Kept as text: doInBackground parses it with Integer.parseInt, and the tap handlers pass it
     * unchanged as the "adid" extra.
     */
    private String AdID;

    private HorizontalListView hl_extratab;
    private MyListview lv_cjs1, lv_cjs2;
    /**
     * extraTab holds the labels drawn in the strip. extraNameTab is a parallel list of section
     * keys, matched by index in setChange. For example, with extraNameTab ["rank1","bang1"],
     * tapping tab 1 shows ll_bang1.
     */
    private List<String> extraTab;
    private List<String> extraNameTab;
    private GameExtraItemAdapter gameExtraItemAdapter;
    private GameExtraBang1Adapter gameExtraBang1Adapter;
    private GameExtraBang2Adapter gameExtraBang2Adapter;
    private String cjsurl = "";
    /**
     * Both start empty and get a fresh list on each load whose tab list is non-empty, so the cjs
     * adapters never see null.
     */
    private List<GameCjs1> cjs1 = new ArrayList<>();
    private List<GameCjs2> cjs2 = new ArrayList<>();
    /**
     * Replaced with a new list on each such load, before a new rank adapter is set, so the adapter
     * only reads the new entries.
     */
    private List<GameRank1List> rank1list = new ArrayList<>();
    private List<GameRank2List> rank2list = new ArrayList<>();
    /**
     * One inner list per bang tab; the item adapters show the inner list at selectPositionBang1 or
     * selectPositionBang2. onPostExecute appends to these fields with addAll and does not replace
     * them, so a further load in the same instance adds its groups after the earlier ones.
     */
    private List<List<GameBang1List>> bang1list = new ArrayList<>();
    private List<List<GameBang2List>> bang2list = new ArrayList<>();
    private GameRank1 gameRank1;
    private GameRank2 gameRank2;
    private GameBang1 gameBang1;
    private GameBang2 gameBang2;
    private LinearLayout ll_cjs1, ll_cjs2, ll_bang1, ll_bang2,
            ll_rank1, ll_rank2;
    private MyListview lv_bang1list, lv_bang2list, lv_rank1list, lv_rank2list;
    private GridView gv_bang1tab, gv_bang2tab;
    /**
     * Index of the highlighted strip tab, shared by the tab adapter and setChange; it is reset to
     * 0 after each load.
     */
    private int selectPosition = 0;
    /**
     * Index into bang1_title for the highlighted grid cell and into bang1list for the group shown;
     * set by grid taps and starts at 0.
     */
    private int selectPositionBang1 = 0;
    private int selectPositionBang2 = 0;
    private GameRank1ItemAdapter gameRank1ItemAdapter;
    private GameRank2ItemAdapter gameRank2ItemAdapter;
    private GameBang1ItemAdapter gameBang1ItemAdapter;
    private GameBang2ItemAdapter gameBang2ItemAdapter;
    private GameCjs1ItemAdapter gameCjs1ItemAdapter;
    private GameCjs2ItemAdapter gameCjs2ItemAdapter;
    private GameCjs2Adapter gameCjs2Adapter;
    private TextView tv_rank1_title, tv_rank2_title, tv_bang1_title, tv_bang2_title,
            tv_rank1_rank, tv_rank2_rank, tv_bang1_rank, tv_bang2_rank, tv_bang1_ewjl,
            tv_bang2_ewjl;
    /**
     * Set in onAttach and used as the Context for every inflater, for the JSONAccessor and for the
     * rank intents.
     */
    private GameDetailsActivity gameDetailsActivity;
    /**
     * These stay null until a load supplies them, and they are sent as the "title" extra when a
     * rank label is tapped.
     */
    private String bang1Title, bang2Title, rank1Title, rank2Title;
    /**
     * Raw url text from the response; the tap handlers decode it into rank1Urls or rank2Urls
     * before starting the activity.
     */
    private String rank1Url, rank2Url;
    /**
     * Overwritten each time a cjs row is bound, so they hold the values of the row bound most
     * recently, not of a chosen row.
     */
    private String cjs1Title, cjs1Url, cjs2Title, cjs2Url;
    /**
     * bang1_title comes from getTitle3 and labels the grid cells; bang1_title2 comes from
     * getTitles2 and is joined into the tv_bang1_ewjl text.
     */
    private List<String> bang1_title, bang2_title;
    private List<String> bang1_title2, bang2_title2;

    @Override
    public void onAttach(Activity activity)
    {
        // The host must be a GameDetailsActivity, or this cast throws ClassCastException.
        gameDetailsActivity = (GameDetailsActivity) getActivity();
        super.onAttach(activity);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param adID the ad id.
     * @return A new instance of fragment GameEwFragment.
     */
    public static GameEwFragment newInstance(String adID) {
        GameEwFragment fragment = new GameEwFragment();
        Bundle args = new Bundle();
        // Storing the id in the arguments Bundle lets the framework hand it back when it recreates
        // the fragment, because setArguments survives recreation.
        args.putString(ARG_PARAM1, adID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments AdID stays null. It must be a decimal integer string, because
        // Integer.parseInt throws NumberFormatException for null or for other text.
        if (getArguments() != null) {
            AdID = getArguments().getString(ARG_PARAM1);
        }
        // The request starts before any view exists. doInBackground runs off the main thread, and
        // onPostExecute runs later on the main thread, where it uses the views found in findView.
        new GameEwTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ewgame_layout, container, false);
        // findView must run before initView, because initView attaches listeners to the views that
        // findView stores.
        findView(view);
        initView();
        return view;
    }

    private void findView(View view)
    {
        // Each view is looked up once here and cached in a field, because the task callback and
        // the adapters reach these views long after onCreateView has returned.
        lv_cjs1 = (MyListview) view.findViewById(R.id.lv_cjs1);
        lv_cjs2 = (MyListview) view.findViewById(R.id.lv_cjs2);
        hl_extratab = (HorizontalListView) view.findViewById(R.id.hl_extratab);
        ll_cjs1 = (LinearLayout) view.findViewById(R.id.ll_cjs1);
        ll_cjs2 = (LinearLayout) view.findViewById(R.id.ll_cjs2);
        ll_bang1 = (LinearLayout) view.findViewById(R.id.ll_bang1);
        ll_bang2 = (LinearLayout) view.findViewById(R.id.ll_bang2);
        ll_rank1 = (LinearLayout) view.findViewById(R.id.ll_rank1);
        ll_rank2 = (LinearLayout) view.findViewById(R.id.ll_rank2);
        tv_bang1_title = (TextView) view.findViewById(R.id.tv_bang1_title);
        tv_bang2_title = (TextView) view.findViewById(R.id.tv_bang2_title);
        tv_rank1_title = (TextView) view.findViewById(R.id.tv_rank1_title);
        tv_rank2_title = (TextView) view.findViewById(R.id.tv_rank2_title);
        tv_bang1_rank = (TextView) view.findViewById(R.id.tv_bang1_rank);
        tv_bang2_rank = (TextView) view.findViewById(R.id.tv_bang2_rank);
        tv_rank1_rank = (TextView) view.findViewById(R.id.tv_rank1_rank);
        tv_rank2_rank = (TextView) view.findViewById(R.id.tv_rank2_rank);
        tv_bang1_ewjl = (TextView) view.findViewById(R.id.tv_bang1_ewjl);
        tv_bang2_ewjl = (TextView) view.findViewById(R.id.tv_bang2_ewjl);
        lv_bang1list = (MyListview) view.findViewById(R.id.lv_bang1list);
        lv_bang2list = (MyListview) view.findViewById(R.id.lv_bang2list);
        lv_rank1list = (MyListview) view.findViewById(R.id.lv_rank1list);
        lv_rank2list = (MyListview) view.findViewById(R.id.lv_rank2list);
        gv_bang1tab = (GridView) view.findViewById(R.id.gv_bang1tab);
        gv_bang2tab = (GridView) view.findViewById(R.id.gv_bang2tab);
    }


    /**
     * Posts the ad id, receives a GameEwResult, and on the main thread copies it into the fragment
     * fields and adapters.
     */
    private class GameEwTask extends AsyncTask<Void, Void, GameEwResult>
    {

        private JSONAccessor accessor;

        GameEwTask()
        {
            // Built on the main thread at construction, using the activity as context and the POST
            // method; doInBackground only calls execute on it.
            this.accessor = new JSONAccessor(gameDetailsActivity, JSONAccessor.METHOD_POST);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GameEwResult doInBackground(Void... params) {
            GameParam gameParam = new GameParam();
            // GameParam carries the id as an int, so "42" becomes 42; any text that is not a
            // number stops the task with an exception here.
            gameParam.setAdID(Integer.parseInt(AdID));
            return accessor.execute("https://api.gamehub.example/qpPage.php?act=extra", gameParam, GameEwResult.class);
        }

        @Override
        protected void onPostExecute(GameEwResult gameEwResult) {
            super.onPostExecute(gameEwResult);
            // A null result leaves every view and field unchanged. The inner null check repeats
            // this test and is always true at that point.
            if (gameEwResult != null)
            {
                extraTab = new ArrayList<>();
                if (gameEwResult != null)
                {
                    // All filling is gated on a non-empty tab list. With an empty or missing
                    // extraTab, no section is filled and setChange is not called, so the section
                    // layouts keep the visibility they already have.
                    if (gameEwResult.getExtraTab() != null && gameEwResult.getExtraTab().size() > 0)
                    {
                        extraTab.addAll(gameEwResult.getExtraTab());
                        // A new adapter is made for each load. It reads the extraTab field, so the
                        // field must be filled before setAdapter.
                        gameExtraItemAdapter = new GameExtraItemAdapter();
                        hl_extratab.setAdapter(gameExtraItemAdapter);
                        gameExtraItemAdapter.notifyDataSetChanged();

                        // If extraNameTab is missing or shorter than extraTab, setChange finds no
                        // name for some tabs and tapping them leaves every section hidden.
                        extraNameTab = new ArrayList<>();
                        if (gameEwResult.getExtraNameTab() != null && gameEwResult.getExtraNameTab().size() > 0)
                        {
                            extraNameTab.addAll(gameEwResult.getExtraNameTab());
                        }

                        cjs1 = new ArrayList<>();
                        // The adapter is set only for a non-empty list. With an empty cjs1,
                        // lv_cjs1 keeps any adapter it had before, and that adapter reads the new
                        // empty field, so it shows no rows once it is redrawn.
                        if (gameEwResult.getCjs1() != null && gameEwResult.getCjs1().size() > 0)
                        {
                            cjs1.addAll(gameEwResult.getCjs1());
                            gameCjs1Adapter = new GameCjs1Adapter();
                            lv_cjs1.setAdapter(gameCjs1Adapter);
                            gameCjs1Adapter.notifyDataSetChanged();
                        }
                        cjs2 = new ArrayList<>();
                        if (gameEwResult.getCjs2() != null && gameEwResult.getCjs2().size() > 0)
                        {
                            cjs2.addAll(gameEwResult.getCjs2());
                            gameCjs2Adapter = new GameCjs2Adapter();
                            lv_cjs2.setAdapter(gameCjs2Adapter);
                            gameCjs2Adapter.notifyDataSetChanged();
                        }

                        gameRank1 = new GameRank1();
                        // The object from the response replaces the one just constructed. The
                        // response must therefore carry rank1 with a non-null list, because addAll
                        // on a null collection throws NullPointerException.
                        gameRank1 = gameEwResult.getRank1();
                        rank1list = new ArrayList<>();
                        rank1list.addAll(gameRank1.getList());
                        // The title and url are assigned only when present. A missing value keeps
                        // the one from an earlier load, which is null on the first load.
                        if (gameRank1.getTitle() != null)
                        {
                            rank1Title = gameRank1.getTitle();
                        }
                        if (gameRank1.getUrl() != null)
                        {
                            rank1Url = gameRank1.getUrl().toString();
                        }
                        tv_rank1_title.setText(rank1Title);
                        gameRank1ItemAdapter = new GameRank1ItemAdapter();
                        lv_rank1list.setAdapter(gameRank1ItemAdapter);
                        gameRank1ItemAdapter.notifyDataSetChanged();

                        gameRank2 = new GameRank2();
                        // Same steps as for rank1: rank2 and its list must be non-null, and a
                        // missing title or url keeps the previous value.
                        gameRank2 = gameEwResult.getRank2();
                        rank2list = new ArrayList<>();
                        rank2list.addAll(gameRank2.getList());
                        if (gameRank2.getTitle() != null)
                        {
                            rank2Title = gameRank2.getTitle();
                        }
                        if (gameRank2.getUrl() != null)
                        {
                            rank2Url = gameRank2.getUrl().toString();
                        }
                        tv_rank2_title.setText(rank2Title);
                        gameRank2ItemAdapter = new GameRank2ItemAdapter();
                        lv_rank2list.setAdapter(gameRank2ItemAdapter);
                        gameRank2ItemAdapter.notifyDataSetChanged();

                        gameBang1 = new GameBang1();
                        gameBang1 = gameEwResult.getBang1();
                        // Appends the groups from this load; bang1 and its list must be non-null.
                        bang1list.addAll(gameBang1.getList());
                        if (gameBang1.getTitle() != null)
                        {
                            bang1Title = gameBang1.getTitle();
                        }
                        tv_bang1_title.setText(bang1Title);
                        bang1_title = new ArrayList<>();
                        // getTitle3 and getTitles2 must both return non-null lists, because
                        // addAll(null) throws NullPointerException.
                        bang1_title.addAll(gameBang1.getTitle3());
                        bang1_title2 = new ArrayList<>();
                        bang1_title2.addAll(gameBang1.getTitles2());
                        //拼接活动历程字符串
                        String s = "";
                        // Each line is put in front of the text built so far, so the lines come
                        // out in reverse order with a trailing newline. For ["a","b","c"], s
                        // becomes "a\n", then "b\na\n", then "c\nb\na\n".
                        for (int i = 0; i < bang1_title2.size(); i++)
                        {
                            s = gameBang1.getTitles2().get(i) + "\n" + s;
                        }
                        tv_bang1_ewjl.setText(s);
                        // The grid adapter reads bang1_title and selectPositionBang1, so it is
                        // created only after bang1_title has been filled.
                        gameExtraBang1Adapter = new GameExtraBang1Adapter();
                        gv_bang1tab.setAdapter(gameExtraBang1Adapter);
                        gameExtraBang1Adapter.notifyDataSetChanged();

                        gameBang1ItemAdapter = new GameBang1ItemAdapter();
                        lv_bang1list.setAdapter(gameBang1ItemAdapter);
                        // Called after setAdapter, so the helper works on the list view with its
                        // new adapter already set.
                        MyListview.setListViewHeightBasedOnChildren(lv_bang1list);
                        gameBang1ItemAdapter.notifyDataSetChanged();

                        gameBang2 = new GameBang2();
                        gameBang2 = gameEwResult.getBang2();
                        // Same steps as for bang2: groups are appended, and bang2, its list,
                        // getTitle3 and getTitles2 must all be non-null.
                        bang2list.addAll(gameBang2.getList());
                        if (gameBang2.getTitle() != null)
                        {
                            bang2Title = gameBang2.getTitle();
                        }
                        tv_bang2_title.setText(bang2Title);
                        bang2_title = new ArrayList<>();
                        bang2_title.addAll(gameBang2.getTitle3());
                        bang2_title2 = new ArrayList<>();
                        bang2_title2.addAll(gameBang2.getTitles2());
                        //拼接活动历程字符串
                        String ss = "";
                        // Same reversal as for bang1: the last entry of getTitles2 comes out on
                        // the first line.
                        for (int i = 0; i < bang2_title2.size(); i++)
                        {
                            ss = gameBang2.getTitles2().get(i) + "\n" + ss;
                        }
                        tv_bang2_ewjl.setText(ss);
                        gameExtraBang2Adapter = new GameExtraBang2Adapter();
                        gv_bang2tab.setAdapter(gameExtraBang2Adapter);
                        gameExtraBang2Adapter.notifyDataSetChanged();

                        gameBang2ItemAdapter = new GameBang2ItemAdapter();
                        lv_bang2list.setAdapter(gameBang2ItemAdapter);
                        MyListview.setListViewHeightBasedOnChildren(lv_bang2list);
                        gameBang2ItemAdapter.notifyDataSetChanged();
                        // After a load the first tab is selected again, and only the section named
                        // by extraNameTab[0] is shown.
                        selectPosition = 0;
                        setChange(selectPosition);
                    }
                }
            }
        }
    }

    /**
     * Hides all six sections. setChange calls it first, so at most one section is visible after
     * any selection.
     */
    private void setGone()
    {
        ll_cjs1.setVisibility(View.GONE);
        ll_cjs2.setVisibility(View.GONE);
        ll_bang1.setVisibility(View.GONE);
        ll_bang2.setVisibility(View.GONE);
        ll_rank1.setVisibility(View.GONE);
        ll_rank2.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The listeners read the fragment fields when they run, not when they are attached, so a tap
     * sends whatever values the latest load left behind.
     */
    private void initView()
    {
        // The bang labels send the fixed key "bang1" or "bang2" as the "url" extra, not a server
        // url. bang1Title is null if no load has set it.
        tv_bang1_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(gameDetailsActivity, GameRankActivity.class);
                intent.putExtra("url", "bang1");
                intent.putExtra("adid", AdID);
                intent.putExtra("title", bang1Title);
                startActivity(intent);
            }
        });
        tv_bang2_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(gameDetailsActivity, GameRankActivity.class);
                intent.putExtra("url", "bang2");
                intent.putExtra("adid", AdID);
                intent.putExtra("title", bang2Title);
                startActivity(intent);
            }
        });
        tv_rank1_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing while no load has supplied a rank1 url.
                if (rank1Url == null)
                {
                    return;
                }
                try {
                    // Percent-escapes are decoded and '+' becomes a space, so "a%2Fb+c" turns into
                    // "a/b c". rank1Url stays null until a load supplies getRank1().getUrl(), and
                    // a tap before that does nothing. Every Java platform supports
                    // UTF-8, so the catch branch does not run in practice; if it did, rank1Urls
                    // would keep its earlier value.
                    rank1Urls = URLDecoder.decode(rank1Url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Logs the decoded url at error level, under the tag "URL".
                Log.e("URL", "rank1Urls=" + rank1Urls);
                Intent intent = new Intent();
                intent.setClass(gameDetailsActivity, GameRankActivity.class);
                intent.putExtra("url", rank1Urls);
                intent.putExtra("adid", AdID);
                intent.putExtra("title", rank1Title);
                startActivity(intent);
            }
        });
        tv_rank2_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing while no load has supplied a rank2 url.
                if (rank2Url == null)
                {
                    return;
                }
                try {
                    // Same decoding as for rank1: a null rank2Url makes the tap do nothing, and the
                    // decoded text is kept in rank2Urls.
                    rank2Urls = URLDecoder.decode(rank2Url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("URL", "rank2Urls=" + rank2Urls);
                Intent intent = new Intent();
                intent.setClass(gameDetailsActivity, GameRankActivity.class);
                intent.putExtra("url", rank2Urls);
                intent.putExtra("adid", AdID);
                intent.putExtra("title", rank2Title);
                startActivity(intent);
            }
        });
        // A strip tap stores the index, switches the visible section and then redraws the strip so
        // the highlight moves to the tapped tab.
        hl_extratab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                setChange(selectPosition);
                gameExtraItemAdapter.notifyDataSetChanged();
            }
        });
        // A grid tap stores the group index and redraws the grid highlight. It then sets a new
        // item adapter, so the list reads bang1list at the new index.
        gv_bang1tab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPositionBang1 = position;
                gameExtraBang1Adapter.notifyDataSetChanged();
                gameBang1ItemAdapter = new GameBang1ItemAdapter();
                lv_bang1list.setAdapter(gameBang1ItemAdapter);
                gameBang1ItemAdapter.notifyDataSetChanged();
            }
        });
        // Same as the bang1 grid: the index is stored, the highlight is redrawn and a fresh
        // adapter shows the bang2list group at that index.
        gv_bang2tab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPositionBang2 = position;
                gameExtraBang2Adapter.notifyDataSetChanged();
                gameBang2ItemAdapter = new GameBang2ItemAdapter();
                lv_bang2list.setAdapter(gameBang2ItemAdapter);
                gameBang2ItemAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Draws one cell per extraTab entry and highlights the cell whose index equals selectPosition.
     * It reads the fields directly, so it reflects the latest load.
     */
    private class GameExtraItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return extraTab.size();
        }

        @Override
        public Object getItem(int position) {
            return extraTab.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExtraItemHolder holder = null;
            View view = convertView;
            // A null convertView means a new row: the layout is inflated once and its TextView is
            // kept in a holder tag. Recycled rows reuse the holder from the tag.
            if (convertView == null)
            {
                holder = new ExtraItemHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_extratab_hl, parent, false);
                holder.extratab = (TextView) view.findViewById(R.id.tv_extratab);
                view.setTag(holder);
            }else
            {
                holder = (ExtraItemHolder) view.getTag();
            }
            holder.extratab.setText(extraTab.get(position).toString());
            // The selected cell gets its own text color and the game_ew_bg background. Every other
            // cell is reset to the plain color and game_ew_bg1, so a recycled cell never keeps an
            // old highlight.
            if (selectPosition == position)
            {
                holder.extratab.setTextColor(Color.parseColor("#ff6600"));
                holder.extratab.setBackgroundResource(R.drawable.game_ew_bg);
            }else
            {
                holder.extratab.setTextColor(Color.parseColor("#666666"));
                holder.extratab.setBackgroundResource(R.drawable.game_ew_bg1);
            }

            // Each cell bind runs setChange again for the current selection, so section visibility
            // is reapplied whenever the strip redraws. The result depends only on selectPosition,
            // not on the cell being drawn.
            setChange(selectPosition);

            return view;
        }

        class ExtraItemHolder
        {
            private TextView extratab;
        }
    }

    // Shows only the section whose name belongs to the selected tab
    private void setChange(int position)
    {
        // Hiding everything first means that a null list, an index past the end or a name not
        // listed below leaves all sections hidden.
        setGone();
        // For example, with three names, position 3 fails this check and nothing is shown. Names
        // are matched exactly, so case matters.
        if (this.extraNameTab != null && position < this.extraNameTab.size())
        {
            if (this.extraNameTab.get(position).equals("cjs1"))
            {
                ll_cjs1.setVisibility(View.VISIBLE);
            }else if (this.extraNameTab.get(position).equals("cjs2"))
            {
                ll_cjs2.setVisibility(View.VISIBLE);
            }else if (this.extraNameTab.get(position).equals("bang1"))
            {
                ll_bang1.setVisibility(View.VISIBLE);
            }else if (this.extraNameTab.get(position).equals("bang2"))
            {
                ll_bang2.setVisibility(View.VISIBLE);
            }else if (this.extraNameTab.get(position).equals("rank1"))
            {
                ll_rank1.setVisibility(View.VISIBLE);
            }else if (this.extraNameTab.get(position).equals("rank2"))
            {
                ll_rank2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set in onPostExecute only when cjs1 is non-empty; until then it is null.
     */
    private GameCjs1Adapter gameCjs1Adapter;
    public int cjs1Position = 0;
    public int cjs2Position = 0;
    /**
     * One row per cjs1 entry, showing a title, a description and a nested list of rank and reward
     * pairs, plus a label that opens the ranking for that entry.
     */
    private class GameCjs1Adapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return cjs1.size();
        }

        @Override
        public Object getItem(int position) {
            return cjs1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a holder tag; every field of the holder is set again
            // below, so a reused row shows only this entry.
            Cjs1ViewHolder cjs1ViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                cjs1ViewHolder = new Cjs1ViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_ewgame_layout, parent, false);
                cjs1ViewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                cjs1ViewHolder.tv_ewjl = (TextView) view.findViewById(R.id.tv_ewjl);
                cjs1ViewHolder.lv_con = (MyListview) view.findViewById(R.id.lv_con);
                cjs1ViewHolder.tv_cjs_rank = (TextView) view.findViewById(R.id.tv_cjs_rank);
                view.setTag(cjs1ViewHolder);
            }else
            {
                cjs1ViewHolder = (Cjs1ViewHolder) view.getTag();
            }
            GameCjs1 gameCjs1 = cjs1.get(position);

            // These fragment fields are written on every bind, so they follow whichever row was
            // drawn last.
            if (gameCjs1.getUrl() != null)
            {
                cjs1Url = gameCjs1.getUrl().toString();
            }
            if (gameCjs1.getTitle() != null)
            {
                cjs1Title = gameCjs1.getTitle().toString();
            }

            Log.e("Erro", cjsurl);

            // A null title or description is shown as empty text. Concatenating with "" turns the
            // value into a String for setText.
            if (gameCjs1.getTitle() != null)
            {
                cjs1ViewHolder.tv_title.setText(gameCjs1.getTitle()+"");
            }else
            {
                cjs1ViewHolder.tv_title.setText("");
            }
            if (gameCjs1.getShuoming() != null)
            {
                cjs1ViewHolder.tv_ewjl.setText(gameCjs1.getShuoming()+"");
            }else
            {
                cjs1ViewHolder.tv_ewjl.setText("");
            }
            // Each bind gives the nested list a new adapter over this entry's list. Setting a null
            // adapter clears a recycled row that showed another entry's pairs.
            if (gameCjs1.getList() != null && gameCjs1.getList().size() > 0)
            {
                gameCjs1ItemAdapter = new GameCjs1ItemAdapter(gameCjs1.getList());
                cjs1ViewHolder.lv_con.setAdapter(gameCjs1ItemAdapter);
                gameCjs1ItemAdapter.notifyDataSetChanged();
            }else
            {
                cjs1ViewHolder.lv_con.setAdapter(null);
            }
            // The title is read back from the TextView after it is set, so the listener gets this
            // row's title, which is empty when the entry has none.
            final String title = cjs1ViewHolder.tv_title.getText().toString();
            // A new listener is set on every bind, so a recycled label opens the entry at its
            // current position, not the one it showed before.
            cjs1ViewHolder.tv_cjs_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty url for the tapped entry makes the tap do nothing.
                    if (cjs1.get(position).getUrl() != null
                            && !(cjs1.get(position).getUrl().toString()).equals(""))
                    {
                        Intent intent = new Intent();
                        intent.setClass(gameDetailsActivity, GameRankActivity.class);
                        intent.putExtra("url", cjs1.get(position).getUrl().toString());
                        intent.putExtra("adid", AdID);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        class Cjs1ViewHolder
        {
            private TextView tv_title, tv_ewjl;
            private MyListview lv_con;
            private TextView tv_cjs_rank;
        }
    }

    /**
     * Same row layout and binding as GameCjs1Adapter, over cjs2; it writes cjs2Url and cjs2Title
     * on each bind.
     */
    private class GameCjs2Adapter extends BaseAdapter implements View.OnClickListener
    {

        @Override
        public int getCount() {
            return cjs2.size();
        }

        @Override
        public Object getItem(int position) {
            return cjs2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Cjs2ViewHolder cjs2ViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                cjs2ViewHolder = new Cjs2ViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_ewgame_layout, parent, false);
                cjs2ViewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                cjs2ViewHolder.tv_ewjl = (TextView) view.findViewById(R.id.tv_ewjl);
                cjs2ViewHolder.lv_con = (MyListview) view.findViewById(R.id.lv_con);
                cjs2ViewHolder.tv_cjs_rank = (TextView) view.findViewById(R.id.tv_cjs_rank);
                view.setTag(cjs2ViewHolder);
            }else
            {
                cjs2ViewHolder = (Cjs2ViewHolder) view.getTag();
            }
            // Final so that the anonymous listener below may capture it; the listener itself reads
            // cjs2 by position.
            final GameCjs2 gameCjs2 = cjs2.get(position);
            if (gameCjs2.getUrl() != null)
            {
                cjs2Url = gameCjs2.getUrl().toString();
            }
            if (gameCjs2.getTitle() != null)
            {
                cjs2Title = gameCjs2.getTitle().toString();
            }

            if (gameCjs2.getTitle() != null)
            {
                cjs2ViewHolder.tv_title.setText(gameCjs2.getTitle()+"");
            }else
            {
                cjs2ViewHolder.tv_title.setText("");
            }
            if (gameCjs2.getShuoming() != null)
            {
                cjs2ViewHolder.tv_ewjl.setText(gameCjs2.getShuoming()+"");
            }else
            {
                cjs2ViewHolder.tv_ewjl.setText("");
            }
            // As for cjs1: a new nested adapter for a non-empty list, and a null adapter
            // otherwise, which clears a recycled row.
            if (gameCjs2.getList() != null && gameCjs2.getList().size() > 0)
            {
                gameCjs2ItemAdapter = new GameCjs2ItemAdapter(gameCjs2.getList());
                cjs2ViewHolder.lv_con.setAdapter(gameCjs2ItemAdapter);
                gameCjs2ItemAdapter.notifyDataSetChanged();
            }else
            {
                cjs2ViewHolder.lv_con.setAdapter(null);
            }
            final String title = cjs2ViewHolder.tv_title.getText().toString();
            cjs2ViewHolder.tv_cjs_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as for cjs1: a null or empty url leaves the tap without effect.
                    if (cjs2.get(position).getUrl() != null
                            && !(cjs2.get(position).getUrl().toString()).equals(""))
                    {
                        Intent intent = new Intent();
                        intent.setClass(gameDetailsActivity, GameRankActivity.class);
                        intent.putExtra("url", cjs2.get(position).getUrl().toString());
                        intent.putExtra("adid", AdID);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        class Cjs2ViewHolder
        {
            private TextView tv_title, tv_ewjl;
            private MyListview lv_con;
            private TextView tv_cjs_rank;
        }

        /**
         * Shows the numeric id of the clicked view in a short toast.
         */
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            Toast.makeText(gameDetailsActivity, "id=" + vid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the rank and reward pairs of one cjs1 entry. It keeps the list reference it was given
     * and calls toString on both values, so each entry's paiming and jiangli must be non-null.
     */
    private class GameCjs1ItemAdapter extends BaseAdapter
    {

        private List<GameCjs1List> data;

        GameCjs1ItemAdapter(List<GameCjs1List> data)
        {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cjs1ItemViewHolder cjs1ItemViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                cjs1ItemViewHolder = new Cjs1ItemViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_con_layout, parent, false);
                cjs1ItemViewHolder.tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
                cjs1ItemViewHolder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
                view.setTag(cjs1ItemViewHolder);
            }else
            {
                cjs1ItemViewHolder = (Cjs1ItemViewHolder) view.getTag();
            }
            // getPaiming fills the rank column and getJiangli the reward column of
            // item_con_layout.
            cjs1ItemViewHolder.tv_paiming.setText(data.get(position).getPaiming().toString());
            cjs1ItemViewHolder.tv_jiangli.setText(data.get(position).getJiangli().toString());
            return view;
        }

        class Cjs1ItemViewHolder
        {
            private TextView tv_paiming, tv_jiangli;
        }
    }

    /**
     * Same as GameCjs1ItemAdapter, for the nested list of a cjs2 entry; both values of each entry
     * must be non-null.
     */
    private class GameCjs2ItemAdapter extends BaseAdapter
    {
        private List<GameCjs2List> data;

        GameCjs2ItemAdapter(List<GameCjs2List> data)
        {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cjs2ItemViewHolder cjs2ItemViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                cjs2ItemViewHolder = new Cjs2ItemViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_con_layout, parent, false);
                cjs2ItemViewHolder.tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
                cjs2ItemViewHolder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
                view.setTag(cjs2ItemViewHolder);
            }else
            {
                cjs2ItemViewHolder = (Cjs2ItemViewHolder) view.getTag();
            }
            cjs2ItemViewHolder.tv_paiming.setText(data.get(position).getPaiming().toString());
            cjs2ItemViewHolder.tv_jiangli.setText(data.get(position).getJiangli().toString());
            return view;
        }

        class Cjs2ItemViewHolder
        {
            private TextView tv_paiming, tv_jiangli;
        }
    }

    /**
     * Reads the rank1list field on every call, so the list shows the entries stored by the latest
     * load once a new adapter is set.
     */
    private class GameRank1ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return rank1list.size();
        }

        @Override
        public Object getItem(int position) {
            return rank1list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Rank1ItemViewHolder rank1ItemViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                rank1ItemViewHolder = new Rank1ItemViewHolder();
                // Rank rows use item_cons_layout, while the cjs and bang rows use item_con_layout;
                // both need the tv_paiming and tv_jiangli ids.
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_cons_layout, parent, false);
                rank1ItemViewHolder.tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
                rank1ItemViewHolder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
                view.setTag(rank1ItemViewHolder);
            }else
            {
                rank1ItemViewHolder = (Rank1ItemViewHolder) view.getTag();
            }
            GameRank1List gameRank1List = rank1list.get(position);
            // toString is called on both values, so each rank entry needs a non-null paiming and
            // jiangli.
            rank1ItemViewHolder.tv_paiming.setText(gameRank1List.getPaiming().toString());
            rank1ItemViewHolder.tv_jiangli.setText(gameRank1List.getJiangli().toString());
            return view;
        }

        class Rank1ItemViewHolder
        {
            private TextView tv_paiming, tv_jiangli;
        }
    }

    /**
     * Same as GameRank1ItemAdapter, over rank2list.
     */
    private class GameRank2ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return rank2list.size();
        }

        @Override
        public Object getItem(int position) {
            return rank2list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Rank2ItemViewHolder rank2ItemViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                rank2ItemViewHolder = new Rank2ItemViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_cons_layout, parent, false);
                rank2ItemViewHolder.tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
                rank2ItemViewHolder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
                view.setTag(rank2ItemViewHolder);
            }else
            {
                rank2ItemViewHolder = (Rank2ItemViewHolder) view.getTag();
            }
            GameRank2List gameRank2List = rank2list.get(position);
            rank2ItemViewHolder.tv_paiming.setText(gameRank2List.getPaiming().toString());
            rank2ItemViewHolder.tv_jiangli.setText(gameRank2List.getJiangli().toString());
            return view;
        }

        class Rank2ItemViewHolder
        {
            private TextView tv_paiming, tv_jiangli;
        }
    }

    /**
     * Shows one group of bang1list, the one at selectPositionBang1. For example, with bang1list
     * [[a,b],[c]] and index 1, the count is 1 and row 0 shows c.
     */
    private class GameBang1ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // getCount reads the fragment fields on every call. When bang1list holds no group at
            // selectPositionBang1, for example when it is empty, the count is zero.
            if (selectPositionBang1 >= bang1list.size())
            {
                return 0;
            }
            return bang1list.get(selectPositionBang1).size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getView do no bounds check of their own; the list only asks for
            // positions below getCount.
            return bang1list.get(selectPositionBang1).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bang1ItemViewHolder bang1ItemViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                bang1ItemViewHolder = new Bang1ItemViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_con_layout, parent, false);
                bang1ItemViewHolder.tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
                bang1ItemViewHolder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
                view.setTag(bang1ItemViewHolder);
            }else
            {
                bang1ItemViewHolder = (Bang1ItemViewHolder) view.getTag();
            }
            // The group is looked up by the shared index on every bind, so after a grid tap the
            // rebound adapter draws the new group.
            GameBang1List gameBang1List = bang1list.get(selectPositionBang1).get(position);
            bang1ItemViewHolder.tv_paiming.setText(gameBang1List.getPaiming().toString());
            bang1ItemViewHolder.tv_jiangli.setText(gameBang1List.getJiangli().toString());
            return view;
        }

        class Bang1ItemViewHolder
        {
            private TextView tv_paiming, tv_jiangli;
        }
    }

    /**
     * Same as GameBang1ItemAdapter, over bang2list and selectPositionBang2.
     */
    private class GameBang2ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // Same rule as for bang1: no group at selectPositionBang2 gives a count of zero.
            if (selectPositionBang2 >= bang2list.size())
            {
                return 0;
            }
            return bang2list.get(selectPositionBang2).size();
        }

        @Override
        public Object getItem(int position) {
            return bang2list.get(selectPositionBang2).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bang2ItemViewHolder bang2ItemViewHolder = null;
            View view = convertView;
            if (convertView == null)
            {
                bang2ItemViewHolder = new Bang2ItemViewHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_con_layout, parent, false);
                bang2ItemViewHolder.tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
                bang2ItemViewHolder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
                view.setTag(bang2ItemViewHolder);
            }else
            {
                bang2ItemViewHolder = (Bang2ItemViewHolder) view.getTag();
            }
            // Each bang2 entry needs a non-null paiming and jiangli, because toString is called on
            // both.
            GameBang2List gameBang2List = bang2list.get(selectPositionBang2).get(position);
            bang2ItemViewHolder.tv_paiming.setText(gameBang2List.getPaiming().toString());
            bang2ItemViewHolder.tv_jiangli.setText(gameBang2List.getJiangli().toString());
            return view;
        }

        class Bang2ItemViewHolder
        {
            private TextView tv_paiming, tv_jiangli;
        }
    }

    /**
     * Grid of bang1 group labels. getCount reads bang1_title, which is null until a load fills it,
     * so this adapter is created only after that.
     */
    private class GameExtraBang1Adapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return bang1_title.size();
        }

        @Override
        public Object getItem(int position) {
            return bang1_title.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bang1ItemHolder holder = null;
            View view = convertView;
            if (convertView == null)
            {
                holder = new Bang1ItemHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_extrabang_hl, parent, false);
                holder.extratab = (TextView) view.findViewById(R.id.tv_extrabang);
                view.setTag(holder);
            }else
            {
                holder = (Bang1ItemHolder) view.getTag();
            }
            holder.extratab.setText(bang1_title.get(position).toString());
            // The cell at selectPositionBang1 gets the highlight color and background. The others
            // are reset, so that recycled cells show the correct state.
            if (selectPositionBang1 == position)
            {
                holder.extratab.setTextColor(Color.parseColor("#ff6600"));
                holder.extratab.setBackgroundResource(R.drawable.game_ew_bg);
            }else
            {
                holder.extratab.setTextColor(Color.parseColor("#666666"));
                holder.extratab.setBackgroundResource(R.drawable.game_ew_bg1);
            }
            return view;
        }

        class Bang1ItemHolder
        {
            private TextView extratab;
        }
    }

    /**
     * Same as GameExtraBang1Adapter, over bang2_title with selectPositionBang2.
     */
    private class GameExtraBang2Adapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return bang2_title.size();
        }

        @Override
        public Object getItem(int position) {
            return bang2_title.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bang2ItemHolder holder = null;
            View view = convertView;
            if (convertView == null)
            {
                holder = new Bang2ItemHolder();
                view = LayoutInflater.from(gameDetailsActivity).inflate(R.layout.item_extrabang_hl, parent, false);
                holder.extratab = (TextView) view.findViewById(R.id.tv_extrabang);
                view.setTag(holder);
            }else
            {
                holder = (Bang2ItemHolder) view.getTag();
            }
            // Labels come from bang2_title, which is filled from getTitle3 of bang2.
            holder.extratab.setText(bang2_title.get(position).toString());
            if (selectPositionBang2 == position)
            {
                holder.extratab.setTextColor(Color.parseColor("#ff6600"));
                holder.extratab.setBackgroundResource(R.drawable.game_ew_bg);
            }else
            {
                holder.extratab.setTextColor(Color.parseColor("#666666"));
                holder.extratab.setBackgroundResource(R.drawable.game_ew_bg1);
            }
            return view;
        }

        class Bang2ItemHolder
        {
            private TextView extratab;
        }
    }

    /**
     * Decoded urls from the most recent rank label taps; they start empty and are sent as the
     * "url" extra.
     */
    public String rank1Urls = "";
    public String rank2Urls = "";
}
