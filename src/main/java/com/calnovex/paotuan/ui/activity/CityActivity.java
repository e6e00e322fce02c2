/*
 * Lets the user pick a city and returns it to the caller as the "city" extra of a RESULT_OK
 * result, then finishes. initView builds an alphabetised, indexed list from the caller's
 * "cityList" extra or, when that is absent or empty, from the bundled "cityjson" asset, with a
 * history row and a current-location row on top. Typing non-blank text into et_city shows
 * SearchCityFragment over the list; the fragment receives the same entities once indexing
 * finishes. City choices from the list, the search and the location row are handled here; list and
 * search choices are saved to a local greenDAO table, which the history header reads back
 * newest-first.
 */
package com.calnovex.paotuan.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.calnovex.baselibs.base.BaseActivity;
import com.calnovex.baselibs.utils.LogUtils;
import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CityEntity;
import com.calnovex.paotuan.bean.MeCityBean;
import com.calnovex.paotuan.bean.SearchHistoryBean;
import com.calnovex.paotuan.greendao.DaoMaster;
import com.calnovex.paotuan.greendao.SearchHistoryBeanDao;
import com.calnovex.paotuan.ui.adapter.CityAdapter;
import com.calnovex.paotuan.ui.adapter.CityGridViewAdapter;
import com.calnovex.paotuan.ui.fragment.SearchCityFragment;
import com.calnovex.paotuan.utils.AssetsHelper;
import com.calnovex.paotuan.utils.GsonUtils;
import com.calnovex.paotuan.utils.KeyBoardUtils;
import com.calnovex.paotuan.widgets.CityGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class CityActivity extends BaseActivity implements View.OnTouchListener{
    private LinearLayout rl_city_head;
    private EditText  et_city;
    private ImageView image_city_back,image_city_delete;
    private TextView tv_cancel;
    /**
     * Entities shown in the index and also handed to the search fragment; set once in initView
     * from the intent or the asset.
     */
    private List<CityEntity> mCityEntityList;
    /**
     * History rows last bound into the history header; the grid's click listener reads positions
     * from this field, so it must hold the same list the grid adapter was given.
     */
    private List<SearchHistoryBean> historyList;
    /**
     * Fragment declared in the layout; kept hidden until the search text becomes non-blank.
     */
    private SearchCityFragment mSearchFragment;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_city;
    }

    @Override
    public void initView() {
        et_city = findViewById(R.id.et_city);
        rl_city_head = findViewById(R.id.rl_city_head);
        image_city_back = findViewById(R.id.image_city_back);
        image_city_delete = findViewById(R.id.image_city_delete);
        tv_cancel = findViewById(R.id.tv_cancel);
        // These views use a touch listener rather than a click listener; onTouch acts only on
        // ACTION_UP.
        image_city_delete.setOnTouchListener(this);
        image_city_back.setOnTouchListener(this);
        tv_cancel.setOnTouchListener(this);
        // 设置StatusBar透明占位和黑色字体
        StatusBarUtil.setTranslucentForImageView(this,0,rl_city_head);
        StatusBarUtil.setLightMode(this);

        // 缓存搜索记录到数据库
        initGreenDao();

        // Looked up before setDatas and initSearch, since both the indexing callback and the
        // search listeners dereference mSearchFragment.
        mSearchFragment = (SearchCityFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);

        IndexableLayout indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setCompareMode(0);
        CityAdapter cityAdapter = new CityAdapter(this);
        indexableLayout.setAdapter(cityAdapter);


        /*设置历史和定位的头部布局和内容适配*/
        List headList = new ArrayList<>();
        // One placeholder element so each header adapter renders exactly one content row; both
        // headers share this list and never read the value.
        headList.add("");
        // Headers appear above the indexed cities in the order added: history first, then current
        // location.
        indexableLayout.addHeaderAdapter(new HistoryAdapter("历史", "历史记录", headList));
        indexableLayout.addHeaderAdapter(new LocationAdapter("当前", "当前定位", headList));
        List<String> cityList = getIntent().getStringArrayListExtra("cityList");
        // Caller-supplied names are used only when the list is non-empty; null or an empty list
        // falls back to the full asset data, so an empty ArrayList extra still shows every city.
        if(cityList != null){
            if(cityList.size() > 0){
                List<CityEntity> indexEntityList = new ArrayList<>();
                for(String city : cityList){
                    CityEntity entity = new CityEntity();
                    entity.setName(city);
                    indexEntityList.add(entity);
                }
                mCityEntityList = indexEntityList;
            }else {
                mCityEntityList = initCityData();
            }
        }else {
            //初始化数据
            mCityEntityList = initCityData();
        }

        // The callback runs once the adapter has computed pinyin and sorted the data, so the
        // search fragment receives the entity list only after indexing completes.
        cityAdapter.setDatas(mCityEntityList, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                // Datas已经被扫描好Pinyin,并且排序。
                mSearchFragment.bindDatas(mCityEntityList);
            }
        });

        /*默认的提示框样式*/
        indexableLayout.setOverlayStyle_Center();
        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // Only a non-negative originalPosition returns a result; otherwise the tap leaves
                // the screen open.
                if (originalPosition >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("city", entity.getName());
                    setResult(RESULT_OK,intent);
                    // The result is set before finish so the caller receives it, and the choice is
                    // saved so the history header shows it next time.
                    insertHistory(entity.getName());
                    finish();
                }
            }
        });
        // Tapping an index title does nothing.
        cityAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
            }
        });
        initSearch();
    }

    /**
     * Flattens the asset's province-to-city nesting into one entity per city, keeping only its
     * text as the name; two provinces with 3 and 5 cities give 8 entities in file order.
     */
    private List<CityEntity> initCityData() {
        // 这里自己实例化Bean
        String json = AssetsHelper.INSTANCE.getJson("cityjson",this);
        MeCityBean provinceList = (MeCityBean) GsonUtils.jsonToBean(json,MeCityBean.class);
        List<CityEntity> cityEntityList = new ArrayList<>();
        for(MeCityBean.ProvinceBean provinceBean : provinceList.getProvince()){
            List<MeCityBean.ProvinceBean.CityBean> cityList = provinceBean.getCity();
            for(MeCityBean.ProvinceBean.CityBean cityBean : cityList){
                CityEntity entity = new CityEntity();
                entity.setName(cityBean.getText());
                cityEntityList.add(entity);
            }
        }
        return cityEntityList;
    }

    private void initSearch() {
        // A search result tap hides the fragment, records history and returns the city, giving the
        // same result as a tap in the list.
        mSearchFragment.setMeListener(new SearchCityFragment.MeListener() {
            @Override
            public void onTypeClick(String city) {
                getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                insertHistory(city);
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // The fragment starts hidden so the index list is visible until the user types.
        getSupportFragmentManager().beginTransaction()
                .hide(mSearchFragment)
                .commit();
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Whitespace-only text counts as empty, so "  " hides the fragment and "a" shows
                // it; the isHidden checks avoid committing a transaction when visibility already
                // matches.
                if (text.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .show(mSearchFragment)
                                .commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(mSearchFragment)
                                .commit();
                    }
                }
                    // The query is passed on every change, including empty text, so the fragment's
                    // query stays in step even while hidden.
                    mSearchFragment.bindQueryText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; returning false leaves the editor's
                // default handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        KeyBoardUtils.hiddenSoftInput(et_city);
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While searching, back clears the query and hides the results instead of leaving; only a
        // back press with the search hidden closes the activity.
        if (!mSearchFragment.isHidden()) {
            et_city.setText("");
            getSupportFragmentManager().beginTransaction()
                    .hide(mSearchFragment)
                    .commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so these views consume the whole gesture, including the
        // ACTION_DOWN needed for ACTION_UP to arrive here.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(v.getId() == R.id.image_city_delete){
                et_city.setText("");
                if (!mSearchFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(mSearchFragment)
                            .commit();
                }
                return true;
            }else if(v.getId() == R.id.image_city_back){
                // Back arrow and cancel finish without setting a result, so the caller gets the
                // activity default RESULT_CANCELED.
                finish();
                return true;
            }else if(v.getId() == R.id.tv_cancel){
                finish();
            }
        }
        return true;
    }

    /**
     * 当前定位头部
     */
    class LocationAdapter extends IndexableHeaderAdapter{
        /**
         * A view type distinct from HistoryAdapter's 1, so the RecyclerView keeps separate holders
         * for the two headers.
         */
        private static final int TYPE = 2;

        public LocationAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CityActivity.this).inflate(R.layout.item_city_location, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            VH vh = (VH) holder;
            // The returned city is whatever text item_location_city already shows, since this
            // binding never sets it; this path does not write to the history table.
            vh.item_location_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("city", vh.item_location_city.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        private class VH extends RecyclerView.ViewHolder {
            TextView item_location_city;
            public VH(View itemView) {
                super(itemView);
                item_location_city = itemView.findViewById(R.id.item_location_city);
            }
        }
    }




    /**
     * 历史记录头部
     */
    class HistoryAdapter extends IndexableHeaderAdapter{
        private static final int TYPE = 1;

        public HistoryAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CityActivity.this).inflate(R.layout.item_city_history, parent, false);
            return new HeaderVH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            HeaderVH vh = (HeaderVH) holder;
            // History is reloaded from the database on every bind and stored in the field, so the
            // click listener indexes the same list the adapter displays.
            historyList = getHistoryList();
            LogUtils.d("------------city:"+historyList);
            CityGridViewAdapter cityGridViewAdapter = new CityGridViewAdapter(CityActivity.this,historyList);
            vh.gvHistoryCity.setAdapter(cityGridViewAdapter);
            vh.gvHistoryCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // position follows the newest-first order produced by getHistoryList.
                    intent.putExtra("city", historyList.get(position).getName());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        private class HeaderVH extends RecyclerView.ViewHolder {
            GridView gvHistoryCity;
            public HeaderVH(View itemView) {
                super(itemView);
                // The layout view is a CityGridView, held through its GridView type.
                gvHistoryCity = (CityGridView) itemView.findViewById(R.id.gv_history_city);
            }
        }
    }

    //获取数据库操作对象
    SearchHistoryBeanDao searchHistoryBeanDao;

    /**
     * DevOpenHelper opens "searchHistory.db" or creates it; if anything throws, the trace is
     * printed and searchHistoryBeanDao stays null, which turns insertHistory into a no-op and
     * makes getHistoryList return null.
     */
    private void initGreenDao(){
        try {
            //创建一个叫searchHistory.db的数据库，如果已经有了就不会再创建
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this,"searchHistory.db",null);
            SQLiteDatabase sqLiteDatabase = devOpenHelper.getWritableDatabase();
            // 获取到数据库
            searchHistoryBeanDao = new DaoMaster(sqLiteDatabase).newSession().getSearchHistoryBeanDao();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //添加一个新的搜索历史
    private void insertHistory(String history){
        // Caps the table at 19 rows: with 19 stored, the first row loadAll returns is deleted and
        // the new one inserted, leaving 19; with 5 stored it becomes 6. A repeated city is stored
        // again as a separate row.
        try {
            if(searchHistoryBeanDao != null){
                List<SearchHistoryBean> beanList = searchHistoryBeanDao.loadAll();
                if(beanList.size() >= 19){
                    searchHistoryBeanDao.delete(beanList.get(0));
                }
                searchHistoryBeanDao.insert(new SearchHistoryBean(null, history));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private List<SearchHistoryBean> getHistoryList(){
        // Reverses loadAll's order so the last row it returns comes first; returns null when the
        // DAO is missing or the query throws.
        try {
            if(searchHistoryBeanDao != null){
                List<SearchHistoryBean> beanList = searchHistoryBeanDao.loadAll();
                if (beanList != null){
                    Collections.reverse(beanList);
                }
                return beanList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No extra start-up work for this screen.
     */
    @Override
    public void start() {

    }
}
