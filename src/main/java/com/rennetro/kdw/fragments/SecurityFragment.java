/*
 * Shows the account's bound phone number and card in two ItemView rows, and opens the screens that
 * bind them or change the password. Values stored under "mobile" and "card" in SharePreferenceUtil
 * decide the initial look: a filled row loses its click and image and shows the value, with the
 * card partly masked. Binding goes through BindPhoneActivity with request codes 100 and 101.
 * onActivityResult stores and displays the returned value, and the stored preference keeps it for
 * the next onCreateView.
 */
package com.rennetro.kdw.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.BindPhoneActivity;
import com.rennetro.kdw.activity.PublicActivity;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.ItemView;

public class SecurityFragment extends BaseFragment {
    @BindView(R.id.ll_item01)
    ItemView ll_item01;
    @BindView(R.id.ll_item02)
    ItemView ll_item02;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_security, container, false);
        ButterKnife.bind(this, view);
        // A non-empty stored number means the phone is already bound, so the row becomes
        // display-only.
        String mobile = SharePreferenceUtil.getString(mainActivity, "mobile");
        if (!mobile.equals("")) {
            ll_item01.setTwoText(mobile);
            ll_item01.setClickable(false);
            ll_item01.setImageVisibility(View.GONE);
        }
        String card = SharePreferenceUtil.getString(mainActivity, "card");
        if (!card.equals("")) {
            ll_item02.setClickable(false);
            ll_item02.setImageVisibility(View.GONE);
            // Masks everything between the first three and the last four characters. Example:
            // "ABCDEFGHIJ" has subSequence(3, 6) equal to "DEF", which gives "ABC*****GHIJ". A card
            // of seven characters or fewer has no middle and is shown as it is.
            ll_item02.setTwoText(card.length() > 7 ? card.replace(card.subSequence(3, card.length() - 4), "*****") : card);

        }
        return view;
    }

    @OnClick(R.id.ll_item01)
    public void ll_item01() {
        // Request code 100 marks the phone-binding result in onActivityResult.
        startActivityForResult(BindPhoneActivity.class, 100);
    }

    @OnClick(R.id.ll_item02)
    public void ll_item02() {
        Bundle bundle = new Bundle();
        // Opens the same activity as phone binding, but with auth 2 and force 0 in the extras and
        // request code 101.
        bundle.putInt("auth", 2);
        bundle.putInt("force", 0);
        startActivityForResult(BindPhoneActivity.class, 101, bundle);
    }

    @OnClick(R.id.ll_item03)
    public void ll_item03() {
        //修改密码
        Bundle bundle = new Bundle();
        // PublicActivity receives the name of the fragment it should host.
        bundle.putString("class", "ChangePassFragment");
        startActivity(PublicActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is handled; a cancelled screen leaves the stored values and rows
        // unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //绑定成功后回调
            String phone = data.getStringExtra("phone");
            SharePreferenceUtil.putString(mainActivity, "mobile", phone);
            ll_item01.setImageVisibility(View.GONE);
            ll_item01.setTwoText(phone);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The card also arrives under the "phone" extra key and is then stored under "card".
            String card = data.getStringExtra("phone");
            //实名认证完成后回调
            SharePreferenceUtil.putString(mainActivity, "card", card);
            ll_item02.setImageVisibility(View.GONE);
            // Masking runs only for a card longer than seven characters, which has a middle to
            // mask; otherwise the row text is left as it was.
            if (!card.equals("") && card.length() > 7) {
                ll_item02.setTwoText(card.replace(card.subSequence(3, card.length() - 4), "*****"));
            }
        }
    }
}
