/*
 * Lists gift packs from a pack model. Each row shows a progress circle, the gift name and a claim
 * button whose look depends on whether the pack was claimed. Tapping a row opens the gift detail
 * screen with the pack id. Tapping an unclaimed button passes the button to the callback set by
 * setOnItemClick. After a claim, notifyId marks the matching pack as claimed and redraws the list.
 */
package com.rennetro.kdw.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GiftActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.GamePackModel;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.views.GamePackCircle;

public class MoreGiftAdapter extends BaseQuickAdapter<GamePackModel.PackInfo, MoreGiftAdapter.ViewHolder> {

    private int total;

    private SuperViewHolder.OnItemClick onItemClick;
    private BaseActivity activity;


    public MoreGiftAdapter(GamePackModel packModel) {
        super(R.layout.recycle_gift_show, packModel.data.list);

        this.total = packModel.data.total;
        // The activity comes from the app-wide manager at construction instead of being passed in,
        // and every row tap uses it later.
        activity = (BaseActivity) AppManager.getInstance().getActivity();


    }
    @Override
    protected void convert(final ViewHolder helper, GamePackModel.PackInfo packInfo) {

        helper.gameCircle.setProgress(packInfo.percent);
        helper.setText(R.id.pack_name, packInfo.gift);

        // Both views carry the pack id as their tag, so on a recycled row the listeners read the
        // id of the pack bound last.
        helper.linearLayout.setTag(packInfo.id);
        helper.btn.setTag(packInfo.id);

        helper.linearLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) v.getTag());
            activity.startActivity(GiftActivity.class, bundle);
        });
        // A receive value of 1 gives the claimed label and the inactive style; any other value
        // gives the claim label and the active style. Each branch sets text, color and background,
        // so no style from an earlier pack stays on a recycled row.
        if(packInfo.receive == 1){
            // If clickable is false, a listener left from an earlier bind of this row cannot fire.
            helper.btn.setClickable(false);
            helper.btn.setText("已领取");
            helper.btn.setTextColor(Color.parseColor("#55000000"));
            helper.btn.setBackgroundResource(R.drawable.btn_back3);
        } else {
            helper.btn.setClickable(true);
            helper.btn.setText("领取");
            helper.btn.setTextColor(Color.parseColor("#f57f31"));
            helper.btn.setBackgroundResource(R.drawable.btn_back);
            helper.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the button, and the button's tag holds the pack id.
                    onItemClick.OnClick(v);
                }
            });
        }




    }

    public void notifyId(String id){
        // A null id changes nothing. Otherwise only the first pack with that id is marked, and the
        // list is redrawn once.
        if (id == null) return;
        for (GamePackModel.PackInfo bean: getData()){
            if (bean.id.equals(id)){
                bean.receive = 1;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The row count is the server's total, at most the number of gifts the list holds.
     */
    @Override
    public int getItemCount() {
        // For example, a total of 3 with 5 gifts held gives 3 rows, and a total of 10 with 5 gifts
        // gives 5 rows.
        return Math.min(total, getData().size());
    }

    class ViewHolder extends SuperViewHolder {
        GamePackCircle gameCircle;
        Button btn;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // These views are looked up by id here, without ButterKnife.
            gameCircle = itemView.findViewById(R.id.game_circle);
            btn = itemView.findViewById(R.id.btn);
            linearLayout = itemView.findViewById(R.id.linearLayout);

        }
    }



    public void setOnItemClick(SuperViewHolder.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
