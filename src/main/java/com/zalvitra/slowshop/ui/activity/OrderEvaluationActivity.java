/*
 * Shows an order-rating screen. onCreate reads the order from the launching intent, draws one
 * thumbnail per goods item, and requests the selectable keyword tags from the server. Tapping a
 * tag toggles it in the keyWords field, which holds only the user's current choices, and moving
 * the rating bar sets selectedScore and reveals the text box and tags. The submit click checks
 * that a score is set, joins the chosen keyword ids with commas and posts them with the text and
 * score; on success it returns RESULT_OK and closes both this screen and any open
 * OrderDetailActivity.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.MaxLengthTextWatcher;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.RatingBar;
import com.zalvitra.slowshop.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 订单评价页面
 */
public class OrderEvaluationActivity extends BaseActivity {
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.orderNum)
    HandyTextView orderNum;
    @BindView(R.id.images)
    LinearLayout images;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.evaluate_tags)
    TagFlowLayout evaluateTags;
    @BindView(R.id.evaluate_content)
    EditText evaluateContent;

    /**
     * Set once in onCreate from the extras_order extra; initViews and submitEvaluation dereference
     * it, so the extra must be present.
     */
    Order order = null;
    /**
     * Tags the user has currently selected, not the list loaded from the server; onCreate starts
     * it empty before any tag can be tapped.
     */
    List<KeyWord> keyWords = null;
    /**
     * Zero means no rating yet; otherwise it is the rating bar index plus one.
     */
    int selectedScore = 0;
    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        // Binding must come before StatusBarUtils and initViews, which use the bound views.
        ButterKnife.bind(this);
        setTitle("订单评价");
        StatusBarUtils.setStatusBar(this, rootView, true);
        // Created before loadKeyWords because showKeyWordTags inflates each tag with it.
        inflater = LayoutInflater.from(this);
        keyWords = new ArrayList<KeyWord>();
        order = (Order) getIntent().getSerializableExtra("extras_order");
        initViews();
        loadKeyWords();
    }

    @OnClick(R.id.submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // A score of 0 stops submission with a toast asking for a rating, and nothing is
                // sent.
                if (selectedScore == 0) {
                    ToastUtils.show(activity, "请给我们评分");
                    break;
                }
                // For selected ids 3 and 7 the loop builds "3,7," and deleteCharAt removes the
                // trailing comma, giving "3,7"; with no selection keyWordId is sent as an empty
                // string.
                StringBuilder sb = new StringBuilder();
                if (keyWords != null && keyWords.size() > 0) {
                    for (KeyWord keyWord : keyWords) {
                        sb.append(keyWord.getKeyId()).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                submitEvaluation(evaluateContent.getText().toString(),String.valueOf(selectedScore),sb.toString());
                break;
            default:
                break;
        }
    }

    private void initViews(){
        evaluateContent.addTextChangedListener(new MaxLengthTextWatcher(100,evaluateContent));
        orderNum.setText(order.getOrderNum());
        // Each thumbnail is 70 dp square with 10 dp left and right margins, converted to pixels;
        // one params object is shared by every image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this,70.0F),DensityUtils.dp2px(this,70.0F));
        layoutParams.setMargins(DensityUtils.dp2px(this,10.0F),0,DensityUtils.dp2px(this,10.0F),0);
        for (Goods goods:order.getGoodsList()) {
            ImageView imageView = new ImageView(this);
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(),imageView, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            images.addView(imageView,layoutParams);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(int ratingCount) {
                // Any non-negative index reveals the content box and tags, and nothing hides them
                // again; a value of -1 would leave selectedScore at 0, which submit rejects.
                if (ratingCount >= 0) {
                    evaluateContent.setVisibility(View.VISIBLE);
                    evaluateTags.setVisibility(View.VISIBLE);
                }
                // Index 0 gives score 1, index 2 gives score 3.
                selectedScore = ratingCount+1;
            }
        });
    }

    /**
     * 加载关键词
     */
    private void loadKeyWords(){
        // Asks for keywords with statusType 4 and the session token; only code 100 with a
        // non-empty list adds tags, while other codes, parse failures and network errors add none.
        final Map<String,String> params = new HashMap<String,String>();
        params.put("token", HSApplication.token);
        params.put("statusType","4");
        httpClient.request("https://www.shop.example:443/slowbuy/goods/searchKeyWord",params,new JsonResponseHandler(){
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            // This local list shadows the keyWords field, so loaded tags never
                            // enter the selection.
                            List<KeyWord> keyWords = GsonUtils.fromJsonList(response.getString("KeyWords"),KeyWord.class);
                            if(keyWords != null && keyWords.size()>0){
                                showKeyWordTags(keyWords);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    private void showKeyWordTags(List<KeyWord> keyWords){
        // Margins are raw pixel values, 10 on each side, unlike the dp-converted image sizes; the
        // same params object goes to every tag.
        ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        tagParams.leftMargin = 10;
        tagParams.rightMargin = 10;
        tagParams.topMargin = 10;
        tagParams.bottomMargin = 10;
        for (int i=0;i<keyWords.size();i++){
            // Inflated without a parent, so the tag's layout comes from tagParams when it is
            // added.
            HandyTextView tv = (HandyTextView) inflater.inflate(R.layout.item_evaluate_tag, null);
            tv.setText(keyWords.get(i).getKeyword());
            // The tag carries its KeyWord so the shared click handler knows which one was tapped.
            tv.setTag(keyWords.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyWord selectedKeyWord = (KeyWord) v.getTag();
                    boolean toAdd = true;
                    // toggle the tag in the selected list
                    for(KeyWord keyWord:OrderEvaluationActivity.this.keyWords){
                        if(keyWord.getKeyId() == selectedKeyWord.getKeyId()){
                            v.setSelected(false);
                            OrderEvaluationActivity.this.keyWords.remove(keyWord);
                            toAdd = false;
                            break;
                        }
                    }
                    // No match means the tag was not yet selected, so it is marked and added.
                    if(toAdd){
                        v.setSelected(true);
                        OrderEvaluationActivity.this.keyWords.add(selectedKeyWord);
                    }
                }
            });
            evaluateTags.addView(tv, tagParams);
        }
    }


    /**
     * 提交评论
     */
    public void submitEvaluation(String evaluateContent,String businessServicePoints,String keyWordId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("orderNum", order.getOrderNum());
        params.put("evaluateContext", evaluateContent);
        params.put("businessSrvicePoints", businessServicePoints);//总体几星
        params.put("shopType", String.valueOf(order.getShopType()));
        params.put("keyWordId", keyWordId);//标签ID
        httpClient.request("https://www.shop.example:443/slowbuy/orders/orderEvaluate", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            ToastUtils.show(activity, "评价成功");
                            // RESULT_OK tells the caller the evaluation went through; the static
                            // OrderDetailActivity.instance, when set, is finished too, so neither
                            // screen stays open.
                            setResult(RESULT_OK);
                            finish();
                            if(OrderDetailActivity.instance != null){
                                OrderDetailActivity.instance.finish();
                            }
                            break;
                        case 101:
                            ToastUtils.show(activity, "评价失败");
                            break;
                        case 102:
                            LoginUtils.toLogin(activity);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                // A network failure shows the same toast as code 101.
                ToastUtils.show(activity, "评价失败");
            }
        });
    }
}
