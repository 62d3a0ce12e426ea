/*
 * Shows purchasable packages as a single-choice list of item_choice_pay rows. Each row gets the
 * package name, the discounted price and an HTML description decoded from Base64. It also gets a
 * discount tag when isDiscount is "1", plus two optional limit lines for the signing count and the
 * usable days. The host calls setSelectedPosition, which stores the index and triggers a full
 * rebind; convert then draws that row in the blue selected style and every other row in the grey
 * unselected style.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixincontract.bean.PayOrderData;
import com.example.xixincontract.util.SafeIntParser;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

/**
 * 支付订单
 */

public class PayOrderAdapter extends BaseListAdapter<PayOrderData> {

    //选中位置
    private int selectedPosition = -1;

    public PayOrderAdapter(Context context, List<PayOrderData> data) {
        super(context, R.layout.item_choice_pay, data);
    }

    @Override
    public void convert(CommonViewHolder commonViewHolder, PayOrderData data, int position) {
        commonViewHolder.setText(R.id.tv_price, data.getPackageName());
        // The price follows a currency prefix, so a price value of 99 shows as "¥：99".
        commonViewHolder.setText(R.id.tv_amount, "¥：" + data.getPaymentDiscountPrice());
        TextView tv = commonViewHolder.getView(R.id.tv_detail);
        // The package display name holds Base64-encoded HTML; it is decoded first, and an empty or
        // undecodable value yields empty text.
        tv.setText(Html.fromHtml(decodeBase64(data.getPackageDisplayName())));

        //是否有优惠券标签
        if (TextUtils.equals(data.getIsDiscount(), "1")) {
            commonViewHolder.setVisibility(R.id.tv_discount, View.VISIBLE);
        } else {
            commonViewHolder.setVisibility(R.id.tv_discount, View.GONE);
        }

        //是否限制最大签署次数
        if (!TextUtils.isEmpty(data.getUseTimeCountLimit())
                && SafeIntParser.parseIntOrZero(data.getUseTimeCountLimit())>0) {

            // This line appears only when the value is non-empty and SafeIntParser.parseIntOrZero
            // gives more than zero. The text embeds the raw string, so "5" shows "*最大签署次数5次".
            commonViewHolder.setVisibility(R.id.tv_useTimeCountLimit,View.VISIBLE);
            commonViewHolder.setText(R.id.tv_useTimeCountLimit,"*最大签署次数"+data.getUseTimeCountLimit()+"次");
        } else {
            commonViewHolder.setVisibility(R.id.tv_useTimeCountLimit,View.GONE);
        }

        //是否限制最大使用天数
        if (!TextUtils.isEmpty(data.getUseCountExpire())
                && SafeIntParser.parseIntOrZero(data.getUseCountExpire())>0) {

            // The usable-days line follows the same rule, so "30" shows "*限于购买日起30天内使用", and an
            // empty or non-positive value hides the line.
            commonViewHolder.setVisibility(R.id.tv_useCountExpire,View.VISIBLE);
            commonViewHolder.setText(R.id.tv_useCountExpire,"*限于购买日起"+data.getUseCountExpire()+"天内使用");
        } else {
            commonViewHolder.setVisibility(R.id.tv_useCountExpire,View.GONE);
        }


        // Both branches set every background and colour they touch, so a recycled view never keeps
        // the other state's styling.
        if (selectedPosition == position) {//选中状态
            commonViewHolder.setBackgroundRes(R.id.layout_container, R.drawable.bg_pay_contract_blue);
            commonViewHolder.setBackgroundRes(R.id.tv_amount, R.drawable.bg_package_blue);
            commonViewHolder.setTextColorRes(R.id.tv_amount, R.color.white);

            commonViewHolder.setTextColorRes(R.id.tv_price, R.color._0084E2);
            commonViewHolder.setTextColorRes(R.id.tv_detail, R.color._0084E2);

            commonViewHolder.setTextColorRes(R.id.tv_useTimeCountLimit, R.color._0084E2);
            commonViewHolder.setTextColorRes(R.id.tv_useCountExpire, R.color._0084E2);

        } else {
            commonViewHolder.setBackgroundRes(R.id.layout_container, R.drawable.bg_pay_contract_white);
            commonViewHolder.setBackgroundRes(R.id.tv_amount, R.drawable.bg_package_white);
            commonViewHolder.setTextColorRes(R.id.tv_amount, R.color._00000000);//透明色

            commonViewHolder.setTextColorRes(R.id.tv_price,R.color._00000000 );
            commonViewHolder.setTextColorRes(R.id.tv_detail, R.color._9e9e9e);

            commonViewHolder.setTextColorRes(R.id.tv_useTimeCountLimit, R.color._9e9e9e);
            commonViewHolder.setTextColorRes(R.id.tv_useCountExpire, R.color._9e9e9e);
        }
    }



    /**
     * Base64解码
     */
    private String decodeBase64(String string) {
        // Any decoding exception is swallowed and the empty string is returned; the decoded bytes
        // become a String in the platform default charset.
        String result = "";
        if (!TextUtils.isEmpty(string)) {
            try {
                byte bytes[] = Base64.decode(string.getBytes(), Base64.DEFAULT);
                result = new String(bytes);
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * Positions start at 0, so the initial -1 matches no row until this is called.
     * notifyDataSetChanged then rebinds all rows, so the old selection loses its highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
