/*
 * Shows cities fetched from the server in a three-column grid, each with a square image one third
 * of the screen wide after spacing. Tapping a city's image stores it with LoginUtils.setCity.
 * Then, depending on the extras_key_theme integer in the launching intent, it opens
 * SelectAddressActivity with the city in a bundle, returns the city to the caller as the result,
 * or just finishes. setupGrid must run before loadCities, because it creates the adapter and
 * computes the itemWidth that each CityViewHolder reads.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.cityList)
    RecyclerView cityList;
    CityAdapter cityAdapter;
    /**
     * Stays 0 until setupGrid computes it; holders created before that would get zero-sized
     * images.
     */
    int itemWidth = 0;
    /**
     * Defaults to 0 when the intent has no extras_key_theme, which selects the open-address branch
     * on tap.
     */
    int themeType = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        themeType = getIntent().getIntExtra("extras_key_theme",0);
        setupGrid();
        loadCities();
    }

    private void setupGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        cityList.setLayoutManager(layoutManager);
        // Puts 5 dp on every side of each cell.
        cityList.addItemDecoration(new GridSpacingDecoration( DensityUtils.dp2px(this, 5.0F)));
        cityAdapter = new CityAdapter();
        cityList.setAdapter(cityAdapter);
        // Each cell loses 5 dp on the left and right, so a row of three loses six of them. On a
        // 1080 px screen where 5 dp is 15 px: (1080 - 90) / 3 = 330 px per image.
        itemWidth = (ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 5.0F) * 6) / 3;
    }


    private void loadCities() {
        // No request parameters are sent.
        httpClient.request("https://www.shop.example:443/slowbuy/village/cityList_new", null, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // Only code 100 is handled; any other code or a JSON error leaves the grid as
                    // it was.
                    switch (json.getInt("code")) {
                        case 100:
                            List<City> cities = GsonUtils.fromJsonList(json.getString("cityList"), City.class);
                            List<City> citiesBuff = new ArrayList<>();
                            citiesBuff.addAll(cities);citiesBuff.addAll(cities);citiesBuff.addAll(cities);citiesBuff.addAll(cities);
                            // The adapter gets the parsed server list, and setCities redraws the
                            // grid.
                            cityAdapter.setCities(cities);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    class CityAdapter extends RecyclerView.Adapter{
        /**
         * Null until the first successful response; getItemCount reports 0 meanwhile.
         */
        private List<City> cities = null;
        public CityAdapter(){
        }
        public void setCities(List<City> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's XML layout params are not applied; the
            // image size is set in the holder instead.
            View view = getLayoutInflater().inflate(R.layout.item_select_city, null);
            return new CityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageLoader.getInstance().displayImage(cities.get(position).getCityImg(), ((CityViewHolder) holder).cityImage, ImageOptionsFactory.buildOptions(R.mipmap.ic_add_normal));
            ((CityViewHolder) holder).cityNameView.setText(cities.get(position).getCityName());
            // isopen values 0 and 1 each set a status label and background color.
            switch (cities.get(position).getIsopen()){
                case 0:
                    ((CityViewHolder) holder).cityStatusView.setText("暂未开通");
                    ((CityViewHolder) holder).cityStatusView.setBackgroundResource(R.color.city_isopen_false);
                    break;
                case 1:
                    ((CityViewHolder) holder).cityStatusView.setText("已开通");
                    ((CityViewHolder) holder).cityStatusView.setBackgroundResource(R.color.city_isopen_true);
                    break;
            }
            ((CityViewHolder) holder).cityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtils.setCity(cities.get(position));
                    switch (themeType){
                        case 0:
                            // Theme 0 passes the city under extras_select_city to
                            // SelectAddressActivity.
                            Bundle b = new Bundle();
                            b.putSerializable("extras_select_city",(Serializable)cities.get(position));
                            IntentUtils.startActivity(SelectCityActivity.this, SelectAddressActivity.class, b, true);
                            break;
                        case 1:
                            // Theme 1 returns the city under "data" with RESULT_OK and closes.
                            Intent intent = new Intent();
                            intent.putExtra("data",(Serializable)cities.get(position));
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities==null?0:cities.size();
        }
        class CityViewHolder extends RecyclerView.ViewHolder {
            ImageView cityImage;
            HandyTextView cityNameView;
            HandyTextView cityStatusView;
            public CityViewHolder(View itemView) {
                super(itemView);
                cityImage = (ImageView)itemView.findViewById(R.id.cityImg);
                // Makes the image an itemWidth by itemWidth square; these params are
                // RelativeLayout params, matching a RelativeLayout parent in the item layout.
                cityImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                cityNameView = (HandyTextView)itemView.findViewById(R.id.cityName);
                cityStatusView = (HandyTextView)itemView.findViewById(R.id.cityStatus);
            }
        }
    }
    /**
     * Gives every grid cell the same spacing on all four sides.
     */
    class GridSpacingDecoration  extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = spacing;
            }
        }
    }
}
