/*
 * Presents a city picker: a header with the current city, recently visited cities from the local
 * database and hot cities, above an alphabetical, letter-sectioned city list with an A–Z side bar
 * for jumping. ininlayout wires views, listeners and adapters, then doAction loads history and
 * requests the city list, whose result reaches the main thread through the handler and is rendered
 * by initAllCity. Every pick goes through a TurnTo overload. When the caller is the shop or hotel
 * flow, TurnTo returns the choice as an activity result. Otherwise it writes the city and district
 * to ChooseAddressGPSStore and SHTApp statics, sets refresh flags and finishes.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.AreaAdapter;
import com.tortevia.pingtai.adapter.HotCityAdapter;
import com.tortevia.pingtai.adapter.zuijingHotCityAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.CityListModel;
import com.tortevia.pingtai.model.CityModel;
import com.tortevia.pingtai.store.ChooseAddressGPSStore;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.userdefineview.PinnedHeaderListView;
import com.tortevia.pingtai.userdefineview.SectionedBaseAdapter;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.DBSelectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChangeCityActivity extends BaseActivity implements View.OnClickListener, OnQuickSideBarTouchListener {
    /**
     * Sectioned list whose sections are the sorted letters in mLetterList; the inflated header
     * view sits above the first section.
     */
    private PinnedHeaderListView mRecyclerView;
    private rightAdapter mAdapter;
    private QuickSideBarTipsView mQuickSideBarTipsView;
    private QuickSideBarView mQuickSideBarView;
    /**
     * Always the full A–Z set for the side bar, so letters with no cities can still be touched and
     * are ignored in onLetterChanged.
     */
    private ArrayList<String> mCustomLetters = new ArrayList<>();
    private LayoutInflater mInflater;
    private View mHeadView;
    private GridView mHotCityGridView;
    private HotCityAdapter mHotCityAdapter;
    /**
     * Letter key to cities under that letter; starts empty so onLetterChanged finds nothing before
     * data arrives, then is replaced by the server map without its "current_city" entry.
     */
    private Map<String, List<CityModel>> mCityMap;
    /**
     * Letter keys of mCityMap in sorted order; index i is section i of the list adapter.
     */
    private ArrayList<String> mLetterList;
    private ImageView mTopBack;
    private CityModel mCurrentCityModel;
    private TextView mTvCurrentCityName;
    private GridView mCurrentCityGridView;
    private AreaAdapter mCurrentAreaAdapter;
    private ActionUtil mActionUtil;
    private TextView mTvChooseArea;
    private ChooseAddressGPSStore mAddressGPSStore;
    private RelativeLayout mRlChoseArea;
    private DBSelectInfo mDbSelectInfo;
    private zuijingHotCityAdapter mLatelyHotCityAdapter;
    private GridView mLatelyCityGridView;
    private FrameLayout mLoading;
    private LinearLayout mProgressing;
    private LinearLayout mNoData;
    private TextView mRefresh;
    private TextView mTvNoSearchData;
    private TextView mTitle;
    private AreaAdapter mAreaAdapter;
    private LinearLayout mLlLately;//加入最近访问是否显示
    /**
     * When true, the three-argument TurnTo hands the choice back to the caller instead of changing
     * the app-wide city.
     */
    private boolean mIsFromShop;
    private boolean mIsHotel;//是否从酒店页面跳转

    @Override
    public void ininlayout() {
        changeBackgroundResources(findViewById(R.id.re_choose_color_top));
        mAddressGPSStore = new ChooseAddressGPSStore(getApplicationContext());
        allFindViewById();//初始化控件
        setListener();//初始化监听器
        setWeightText();//初始化文字
        init();//初始化一些数据
        mHotCityGridView.setAdapter(mHotCityAdapter);
        mLatelyCityGridView.setAdapter(mLatelyHotCityAdapter);
        mCurrentCityGridView.setAdapter(mCurrentAreaAdapter);
        doAction();//最后执行一些操作
    }

    private void init() {
        // Both flags default to false, so a plain launch changes the app-wide city.
        mIsFromShop = getIntent().getBooleanExtra("isFromShop", false);
        mIsHotel = getIntent().getBooleanExtra("isHotel", false);
        mActionUtil = ActionUtil.getInstance();
        mDbSelectInfo = new DBSelectInfo(getApplicationContext());
        mHotCityAdapter = new HotCityAdapter(getApplicationContext());
        mLatelyHotCityAdapter = new zuijingHotCityAdapter(getApplicationContext());
        mAreaAdapter = new AreaAdapter(this);
        mCurrentAreaAdapter = new AreaAdapter(this);
        mCityMap = new HashMap<String, List<CityModel>>();
        mLetterList = new ArrayList<>();
        mCurrentCityModel = new CityModel();

        // Fills A to Z: 65 is the code of 'A', so i = 0 gives "A" and i = 25 gives "Z".
        for (int i = 0; i < 26; i++) {
            mCustomLetters.add(String.valueOf((char) (65 + i)));
        }
    }

    private void allFindViewById() {
        mInflater = LayoutInflater.from(this);
        // The header is inflated without a parent and added to the list here, before initAllCity
        // sets the list adapter.
        mHeadView = mInflater.inflate(R.layout.choosecity, null);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.addHeaderView(mHeadView);
        mTitle = findViewById(R.id.title);
        mTvCurrentCityName = findViewById(R.id.tv_current_city_name);
        mTvChooseArea = findViewById(R.id.tv_choose_area);
        mTopBack = findViewById(R.id.top_backs);
        mRlChoseArea = findViewById(R.id.re_choose_area);
        mLoading = findViewById(R.id.loading);
        // The empty, progress and refresh views all live inside the loading overlay, so hiding
        // mLoading hides all of them.
        mTvNoSearchData = mLoading.findViewById(R.id.tv_no_search_data);
        mNoData = mLoading.findViewById(R.id.no_data);
        mProgressing = mLoading.findViewById(R.id.progressing);
        mRefresh = mLoading.findViewById(R.id.refresh);
        mQuickSideBarView = findViewById(R.id.quickSideBarView);
        mQuickSideBarTipsView = findViewById(R.id.quickSideBarTipsView);
        mHotCityGridView = mHeadView.findViewById(R.id.hotcitygridview);
        mCurrentCityGridView = mHeadView.findViewById(R.id.curentcitygridview);
        mLatelyCityGridView = mHeadView.findViewById(R.id.zuijingcitygridview);
        mLlLately = mHeadView.findViewById(R.id.li_zuijin);
    }


    private void setWeightText() {
        ((TextView) mHeadView.findViewById(R.id.tv_text28)).setText(SHTApp.getForeign("ئورۇن"));//头部
        ((TextView) mHeadView.findViewById(R.id.tv_choose_area)).setText(SHTApp.getForeign("选择县区"));//头部 选择县区
        ((TextView) mHeadView.findViewById(R.id.tv_text29)).setText(SHTApp.getForeign("最近访问的城市"));//头部 最近访问的城市
        ((TextView) mHeadView.findViewById(R.id.tv_text30)).setText(SHTApp.getForeign("热门城市"));//头部 热门城市
        mTvNoSearchData.setText(SHTApp.getForeign("没有搜索到相关数据"));//无数据
        mRefresh.setText(SHTApp.getForeign("刷新"));//刷新
        mTitle.setText(SHTApp.getForeign("选择城市"));//标题
    }

    private void setListener() {
        mTopBack.setOnClickListener(this);
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);
        mRlChoseArea.setOnClickListener(this);
        // The anonymous listeners read the adapters only when clicked, so it is fine that init
        // creates the adapters after this method runs.
        mLatelyCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history row may carry a district (area_id_s, area_name_s); outside the shop
                // flow it goes to the five-argument TurnTo so the district is restored too, and a
                // row with neither value falls back to the city-only path.
                CityListModel bean = (CityListModel) mLatelyHotCityAdapter.getList().get(position);
                if (mIsFromShop) {
                    TurnTo(bean.area_name, bean.area_id, bean.area_url);
                } else {
                    if (TextUtils.isEmpty(bean.area_id_s) && TextUtils.isEmpty(bean.area_name_s)) {
                        TurnTo(bean.area_name, bean.area_id, bean.area_url);
                    } else {
                        TurnTo(bean.area_name, bean.area_id, bean.area_url, bean.area_id_s, bean.area_name_s);
                    }
                }

            }
        });
        mHotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot cities never carry a district, so they always take the city-only path, which
                // also covers the shop and hotel result cases.
                CityListModel bean = (CityListModel) mHotCityAdapter.getList().get(position);
                TurnTo(bean.area_name, bean.area_id, bean.area_url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
        }
    }

    private void getDbCity() {
        // Hides the whole "recent" block when the history query yields null or nothing, otherwise
        // fills its grid.
        List<CityListModel> getcityinfoForCity = mDbSelectInfo.getHistorySearchListForCity();
        if(getcityinfoForCity == null || getcityinfoForCity.size() == 0){
            mLlLately.setVisibility(View.GONE);
        }else {
            mLatelyHotCityAdapter.setList(getcityinfoForCity);
            mLatelyHotCityAdapter.notifyDataSetChanged();
        }
    }

    private void doAction() {
        //从本地获取最近访问的城市
        getDbCity();
        //获得数据
        mActionUtil.getCityList(mIsFromShop);
        mActionUtil.setCityList(new InterFaces.getCityList() {
            @Override
            public void success(Map map) {
                // success may run off the main thread, so the map is posted to the handler; the
                // null check drops results that arrive after onDestroy cleared the handler.
                Message msg = new Message();
                msg.obj = map;
                msg.what = UPDATE_CITY_LIST;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void faild() {
                // On failure the spinner is swapped for the no-data view, and the overlay stays
                // visible.
                mProgressing.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
        });

    }


    private static final int UPDATE_CITY_LIST = 1;
    /**
     * Created on the activity's thread, so handleMessage runs there and may touch views.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_CITY_LIST) {
                // The map is expected to hold letter keys plus one "current_city" key; initAllCity
                // strips the latter.
                mCityMap = (HashMap<String, List<CityModel>>) msg.obj;
                initAllCity(mCityMap);
                mLoading.setVisibility(View.GONE);
            }
        }
    };


    /**
     * 初始化城市列表
     *
     * @param map
     */
    private void initAllCity(Map map) {
        //获得当前城市的信息
        mCurrentCityModel = (CityModel) ((ArrayList) map.get("current_city")).get(0);
        //map移除当前城市的信息
        map.remove("current_city");
        //遍历map集合
        Set entry = map.entrySet();
        // mLetterList is appended to, not cleared, and is built from the same keys as the
        // adapter's map, which keeps section count and letter lookup consistent.
        for (Object aSet : entry) {
            Map.Entry e = (Map.Entry) aSet;
            String key = (String) e.getKey();
            mLetterList.add(key);
        }
        // Sorting fixes section order: keys {"D","A","B"} become sections 0 = A, 1 = B, 2 = D.
        Collections.sort(mLetterList);
        mQuickSideBarView.setLetters(mCustomLetters);
        mAdapter = new rightAdapter(this, map);
        mRecyclerView.setAdapter(mAdapter);
        mLoading.setVisibility(View.GONE);
        if (mCurrentCityModel != null) {
            // With no stored district the label is the city name alone; with one, "X" and district
            // "Y" show as "X-Y", unless the two are equal. The try block keeps a null city name
            // from crashing the screen.
            if (TextUtils.isEmpty(SHTApp.areaIdNewName)) {
                mTvCurrentCityName.setText(mCurrentCityModel.getArea_name());
            } else {
                try {
                    if (mCurrentCityModel.getArea_name().equals(SHTApp.areaIdNewName)) {
                        mTvCurrentCityName.setText(mCurrentCityModel.getArea_name());
                    } else {
                        mTvCurrentCityName.setText(mCurrentCityModel.getArea_name() + "-" + SHTApp.areaIdNewName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The "choose district" text is hidden once a current city is known, and always in the
            // shop flow.
            mTvChooseArea.setVisibility(View.GONE);
        }
        if (mIsFromShop) {
            mTvChooseArea.setVisibility(View.GONE);
        }
    }


    /**
     * 获得一个视图
     *
     * @param list
     * @param position
     */
    private View getSonCityViews(List list, int position) {
        // Builds a standalone row for list[position] whose click takes the city-only TurnTo path.
        final CityListModel model = (CityListModel) list.get(position);
        View child = mInflater.inflate(R.layout.citybottom, null);
        TextView areaName = child.findViewById(R.id.name);
        areaName.setText(model.area_name);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TurnTo(model.area_name, model.area_id, model.area_url);
            }
        });
        return child;
    }

    /**
     * 所有数据
     */
    class rightAdapter extends SectionedBaseAdapter {
        /**
         * Shares mLetterList with the activity, so section indexes map to letters through it
         * rather than through the map's own order.
         */
        private Map<String, List<CityModel>> mAllCity;
        private CityModel cityModel;

        public rightAdapter(Context context, Map map) {
            mAllCity = map;
        }

        @Override
        public Object getItem(int section, int position) {
            // Looks up the section's letter, then the city at that position within it.
            return mAllCity.get(mLetterList.get(section)).get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            if (null == mAllCity) {
                return 0;
            }
            // One section per letter key left after initAllCity removed "current_city".
            return mAllCity.size();
        }

        @Override
        public int getCountForSection(int section) {
            return mAllCity.get(mLetterList.get(section)).size();
        }

        @Override
        public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
            // Holder pattern: views are found once per inflated row and kept in the tag for
            // recycled rows.
            ListRight listRight;
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.citybottom, parent, false);
                listRight = new ListRight();
                listRight.name = convertView.findViewById(R.id.name);
                listRight.sonGridView = convertView.findViewById(R.id.songridview);
                listRight.imgArrow = convertView.findViewById(R.id.img_arrow);
                convertView.setTag(listRight);
            }
            listRight = (ListRight) convertView.getTag();
            cityModel = mAllCity.get(mLetterList.get(section)).get(position);
            listRight.name.setText(cityModel.getArea_name());
            // Recycled rows may have been changed elsewhere, so the sub-grid is collapsed and the
            // arrow reset on every bind.
            listRight.sonGridView.setVisibility(View.GONE);
            listRight.imgArrow.setSelected(false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is looked up again at click time from the captured section and
                    // position.
                    List<CityModel> cityModels = mAllCity.get(mLetterList.get(section));
                    CityModel cityModel = cityModels.get(position);
                    if (mIsFromShop) {
                        TurnTo(cityModel.getArea_name(), cityModel.getArea_id(), cityModel.getArea_url());
                    } else {
                        // Outside the shop flow the city id is passed as area_id and the row's
                        // area id as now_area, which the four-argument TurnTo saves under "area".
                        TurnTo(cityModel.getArea_name(), cityModel.getCity_id(), cityModel.getArea_url(), cityModel.getArea_id());
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            LinearLayout layout;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.view_header, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            // Setting the header not clickable lets taps on it pass through.
            layout.setClickable(false);
            ((TextView) layout.findViewById(R.id.name)).setText(mLetterList.get(section));
            return layout;
        }
    }

    class ListRight {
        TextView name;
        MyGridView sonGridView;
        ImageView imgArrow;
    }

    /**
     * Same store updates as the city-only path, except that the four refresh flags and SHTApp city
     * are set whenever name and id are non-empty, even when the city is unchanged.
     */
    private void TurnTo(String area_name, String area_id, String area_url, boolean isneed) {
        if (mIsHotel) {
            Intent intent = new Intent();
            intent.putExtra("name", area_name);
            intent.putExtra("area_id", area_id);
            intent.putExtra("area_url", area_url);
            // In the hotel flow the pick is handed back through result code 100 and no stored city
            // changes.
            setResult(100, intent);
            finish();
        } else {
            String previousAreaId = SHTApp.area_id;
            mAddressGPSStore.putString("addressName", area_name);
            mAddressGPSStore.putString("addressId", area_id);
            SHTApp.areaIdNew = null;
            SHTApp.areaIdNewName = null;
            mAddressGPSStore.putString("areaIdNewName", null);
            mAddressGPSStore.putString("areaIdNew", null);
            mAddressGPSStore.commit();

            if (!TextUtils.isEmpty(area_name) && !TextUtils.isEmpty(area_id)) {
                mDbSelectInfo.insertHistorySearchForCity(area_name, area_id);// 保存到数据库
                mAddressGPSStore.putBoolean("isRefreshPage", true);
                mAddressGPSStore.putBoolean("isChangShouYe", true);
                mAddressGPSStore.putBoolean("isChangShop", true);
                mAddressGPSStore.putBoolean("isChangGroup", true);
                mAddressGPSStore.commit();

                SHTApp.area_name = area_name;
                SHTApp.area_id = area_id;
            }
        }

        finish();
    }

    /**
     * District-aware pick, used for history rows that carry a district. The stored address always
     * updates, and the district and SHTApp city change only when the city or the district differs
     * from what is stored.
     */
    private void TurnTo(String area_name, String area_id, String area_url, String area_id_s, String area_name_s) {
        if (mIsHotel) {
            Intent intent = new Intent();
            intent.putExtra("name", area_name);
            intent.putExtra("area_id", area_id);
            intent.putExtra("area_url", area_url);
            setResult(100, intent);
            finish();
        } else {
            String previousAreaId = SHTApp.area_id;
            mAddressGPSStore.putString("addressName", area_name);
            mAddressGPSStore.putString("addressId", area_id);
            mAddressGPSStore.commit();

            if (!TextUtils.isEmpty(area_name) && !TextUtils.isEmpty(area_id)) {
                mDbSelectInfo.insertHistorySearchForCity(area_name, area_id, area_name_s, area_id_s);// 保存到数据库
                boolean isneed;
                // isneed is true when no district is stored or the stored one differs. Example:
                // stored city "10" with district "5"; picking city "10" with district "7" gives
                // isneed true, so the district is saved without isRefreshPage, while district "5"
                // changes nothing beyond the address and history.
                if (TextUtils.isEmpty(SHTApp.areaIdNew)) {
                    isneed = true;
                } else {
                    isneed = !SHTApp.areaIdNew.equals(area_id_s);
                }
                // Requires an existing city: with previousAreaId empty, only addressName and
                // addressId are saved.
                if (!TextUtils.isEmpty(previousAreaId) && (!previousAreaId.equals(area_id) || isneed)) {
                    // isRefreshPage is raised only for a real city change; a district-only change
                    // raises the other three flags.
                    if (!TextUtils.isEmpty(previousAreaId) && !previousAreaId.equals(area_id)) {
                        mAddressGPSStore.putBoolean("isRefreshPage", true);
                    }
                    SHTApp.areaIdNew = area_id_s;
                    SHTApp.areaIdNewName = area_name_s;
                    mAddressGPSStore.putString("areaIdNewName", area_name_s);
                    mAddressGPSStore.putString("areaIdNew", area_id_s);
                    mAddressGPSStore.putBoolean("isChangShouYe", true);
                    mAddressGPSStore.putBoolean("isChangShop", true);
                    mAddressGPSStore.putBoolean("isChangGroup", true);
                    mAddressGPSStore.commit();
                    SHTApp.area_name = area_name;
                    SHTApp.area_id = area_id;
                }
            }
        }
        finish();
    }

    /**
     * City-only pick. The shop and hotel flows return the choice as a result; otherwise any stored
     * district is cleared, the address saved and, for a real city change, refresh flags and SHTApp
     * city updated.
     */
    private void TurnTo(String area_name, String area_id, String area_url) {
        if (mIsFromShop) {
            Intent intent = new Intent();
            intent.putExtra("name", area_name);
            intent.putExtra("area_id", area_id);
            intent.putExtra("area_url", area_url);
            setResult(100, intent);
            finish();
            return;
        }
        if (mIsHotel) {
            Intent intent = new Intent();
            intent.putExtra("name", area_name);
            intent.putExtra("area_id", area_id);
            intent.putExtra("area_url", area_url);
            setResult(100, intent);
            finish();
        } else {
            String previousAreaId = SHTApp.area_id;
            mAddressGPSStore.putString("addressName", area_name);
            mAddressGPSStore.putString("addressId", area_id);
            // A city-level pick drops the district override both in memory and in the store, so
            // the label and pages go back to the whole city.
            SHTApp.areaIdNew = null;
            SHTApp.areaIdNewName = null;
            mAddressGPSStore.putString("areaIdNewName", null);
            mAddressGPSStore.putString("areaIdNew", null);
            mAddressGPSStore.commit();

            // Both name and id must be non-empty before history is written and any flag is set.
            if (!TextUtils.isEmpty(area_name) && !TextUtils.isEmpty(area_id)) {
                mDbSelectInfo.insertHistorySearchForCity(area_name, area_id);// 保存到数据库
                // Reselecting the current city, or having no previous city, leaves SHTApp.area_id
                // and the refresh flags untouched.
                if (!TextUtils.isEmpty(previousAreaId) && (!previousAreaId.equals(area_id))) {
                    mAddressGPSStore.putBoolean("isRefreshPage", true);
                    mAddressGPSStore.putBoolean("isChangShouYe", true);
                    mAddressGPSStore.putBoolean("isChangShop", true);
                    mAddressGPSStore.putBoolean("isChangGroup", true);
                    mAddressGPSStore.commit();
                    SHTApp.area_name = area_name;
                    SHTApp.area_id = area_id;
                }
            }
        }
        finish();
    }

    /**
     * Pick from the main list outside the shop flow; besides the city-only work it saves now_area
     * under "area" and clears the stored "cityIdNew".
     */
    private void TurnTo(String area_name, String area_id, String area_url, String now_area) {
        if (mIsFromShop) {
            Intent intent = new Intent();
            intent.putExtra("name", area_name);
            intent.putExtra("area_id", area_id);
            intent.putExtra("area_url", area_url);
            setResult(100, intent);
            finish();
        }
        if (mIsHotel) {
            Intent intent = new Intent();
            intent.putExtra("name", area_name);
            intent.putExtra("area_id", area_id);
            intent.putExtra("area_url", area_url);
            setResult(100, intent);
            finish();
        } else {
            String previousAreaId = SHTApp.area_id;
            mAddressGPSStore.putString("addressName", area_name);
            mAddressGPSStore.putString("addressId", area_id);
            mAddressGPSStore.putString("area", now_area);
            SHTApp.areaIdNew = null;
            SHTApp.areaIdNewName = null;
            mAddressGPSStore.putString("areaIdNewName", null);
            mAddressGPSStore.putString("areaIdNew", null);
            mAddressGPSStore.putString("cityIdNew", null);
            mAddressGPSStore.commit();

            if (!TextUtils.isEmpty(area_name) && !TextUtils.isEmpty(area_id)) {
                mDbSelectInfo.insertHistorySearchForCity(area_name, area_id);// 保存到数据库
                // Unlike the city-only path, flags and SHTApp fields are set whenever a previous
                // city exists, even if the id is unchanged, and SHTApp.now_area is updated too.
                if (!TextUtils.isEmpty(previousAreaId)) {
                    mAddressGPSStore.putBoolean("isRefreshPage", true);
                    mAddressGPSStore.putBoolean("isChangShouYe", true);
                    mAddressGPSStore.putBoolean("isChangShop", true);
                    mAddressGPSStore.putBoolean("isChangGroup", true);
                    mAddressGPSStore.commit();
                    SHTApp.area_name = area_name;
                    SHTApp.area_id = area_id;
                    SHTApp.now_area = now_area;
                }
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops queued messages and nulls the handler, so a late list result is discarded by the
        // null check in success.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }

    /**
     * 索引按钮移动事件
     *
     * @param letter
     * @param position
     * @param y
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tip bubble always follows the finger; the list jumps only for letters present in the
        // map.
        mQuickSideBarTipsView.setText(letter, position, y);
        //有此数据的话显示
        if (mLetterList != null && mCityMap.containsKey(letter)) {
            int positon = getCityMapIndex(letter);
            // Target row = cities in earlier letters + earlier section headers + list headers.
            // With A(3), B(2), D(4) and one list header, "D" gives 5 + 2 + 1 = 8, the row of D's
            // section header.
            mRecyclerView.setSelection(positon + mLetterList.indexOf(letter) + mRecyclerView.getHeaderViewsCount());
        }
    }


    private int lastFindex;
    private int lastSindex;

    /**
     * Sums the sizes of all letters from 'A' up to, but not including, letter that exist in
     * mCityMap; "A" gives 0, and absent letters add nothing.
     */
    private int getCityMapIndex(String letter) {
        int letterPosition = letter.charAt(0) - 65;
        int position = 0;//在listview中的位置
        //获取位置
        for (int i = 0; i < letterPosition; i++) {
            char letterakey = (char) (i + 65);
            if (mCityMap.containsKey(String.valueOf(letterakey))) {
                position += mCityMap.get(String.valueOf(letterakey)).size();
            }
        }
        return position;
    }

    @Override
    public void onLetterTouching(boolean touching) {
        //可以自己加入动画效果渐显渐隐
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_changecity;
    }

}
