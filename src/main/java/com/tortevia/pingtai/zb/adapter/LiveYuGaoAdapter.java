/*
 * Shows all preview and currently-live entries as one vlayout item. onBindViewHolder clears a
 * single LinearLayout container and inflates one child row per model, so the adapter reports one
 * item whenever the list is non-empty. Each row is styled by whether its model is a preview:
 * previews get a countdown to the estimated start and a reminder button, live entries get a watch
 * count. Row taps and reminder taps go to the optional onClickYuGaoItem callback.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.widget.CountDownViewZB;
import com.tortevia.pingtai.zb.model.ZBPlayingModel;

import java.util.List;

public class LiveYuGaoAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Stored by reference; rows are rebuilt from it only on rebind, so changes need a notify call
     * before they appear.
     */
    private List<ZBPlayingModel> mList;
    /**
     * Created once from the constructor's context and reused for every child row.
     */
    private LayoutInflater inflater;
    /**
     * May be null; each click handler reads it at click time, so it can be set after binding.
     */
    LiveYuGaoAdapter.onClickYuGaoItem clickYuGaoItem;

    public LiveYuGaoAdapter(Context context, LayoutHelper layoutHelper, List<ZBPlayingModel> mList) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zb_item_yugao, null);
        return new ViewTopHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, final int position) {
        if (holder instanceof ViewTopHolder) {
            ViewTopHolder topHolder = (ViewTopHolder) holder;
            // Clearing first keeps rows from doubling when the same holder is rebound, since every
            // row is rebuilt from the list each time.
            topHolder.li_add.removeAllViews();
            for (ZBPlayingModel model : mList) {
                // position belongs to the single item, so every row passes the same value on to
                // clickItem.
                topHolder.li_add.addView(getView(model, position));
            }
        }
    }

    /**
     * Builds one detached row. The countdown's time-up callback is installed before any branch, so
     * a countdown started below switches the label when it ends.
     */
    private View getView(ZBPlayingModel model,int postion) {
        View view = inflater.inflate(R.layout.zb_item_yugao_son, null);
        TextView title = view.findViewById(R.id.name);
        title.setText(model.getTitle());
        TextView tv_see = view.findViewById(R.id.tv_see);
        TextView tv_play_type = view.findViewById(R.id.tv_play_type);
        CountDownViewZB tv_djs = view.findViewById(R.id.tv_djs);
        TextView tv_zx = view.findViewById(R.id.tv_zx);
        // When the countdown ends it is released and the label switches to the same preparing text
        // used below when the estimated time is not positive.
        tv_djs.setTimeUp(() -> {
            tv_djs.release();
            tv_play_type.setText(SHTApp.getForeign("主播准备中"));
        });
        if (model.isYuGao()) {
            tv_see.setVisibility(View.GONE);
            tv_play_type.setText(SHTApp.getForeign("预告"));
            tv_play_type.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_yg_bg));
            // A positive estimated time shows the reminder button and a countdown to that time;
            // zero or negative hides the button and shows the preparing text at once.
            if (model.getEstimate_time() > 0) {
                tv_zx.setVisibility(View.VISIBLE);
                tv_djs.setVisibility(View.VISIBLE);
                tv_djs.setStopTime(model.getEstimate_time());
                tv_djs.setTextViewBgColor(0);
                tv_djs.setTextViewPadding(10, 2, 10, 2);

            } else {
                tv_zx.setVisibility(View.GONE);
                // The countdown is released first and then given the stop time again; it stays
                // visible even though the estimated time is not positive.
                tv_djs.release();
                tv_djs.setVisibility(View.VISIBLE);
                tv_djs.setStopTime(model.getEstimate_time());
                tv_djs.setTextViewBgColor(0);
                tv_djs.setTextViewPadding(10, 2, 10, 2);
                tv_play_type.setText(SHTApp.getForeign("主播准备中"));
            }
            // A remind value of 1 styles the button as already set, using the second drawable and
            // SHTApp.mobile_head_color_ZB; any other value shows the default white-text button.
            if (model.getRemind() == 1) {
                tv_zx.setText(SHTApp.getForeign("已设置提醒"));
                tv_zx.setBackground(mContext.getResources().getDrawable(R.drawable.zb_tx_2));
                tv_zx.setTextColor(SHTApp.mobile_head_color_ZB);
            } else {
                tv_zx.setText(SHTApp.getForeign("开播提醒"));
                tv_zx.setTextColor(Color.WHITE);
                tv_zx.setBackground(mContext.getResources().getDrawable(R.drawable.zb_tx_1));
            }
            // The host decides what a reminder tap does; the row is not restyled here.
            tv_zx.setOnClickListener(v -> {
                if (clickYuGaoItem !=null){
                    clickYuGaoItem.kaiboRemind(model);
                }
            });
        } else {
            // Live entries: the countdown is released and hidden so no timer runs for them, and
            // the watch count is shown instead.
            tv_zx.setVisibility(View.GONE);
            tv_see.setVisibility(View.VISIBLE);
            tv_djs.release();
            tv_djs.setVisibility(View.GONE);
            tv_play_type.setText(SHTApp.getForeign("·直播中"));
            tv_see.setText(model.getWatch_nums() + SHTApp.getForeign("观看"));
            tv_play_type.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_red_bg));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickYuGaoItem !=null){
                    clickYuGaoItem.clickItem(model,postion);
                }
            }
        });
        return view;
    }

    @Override
    public int getItemCount() {
        // A non-empty list is always one item regardless of its size; for example, five models
        // give 1.
        return mList.size() == 0 ? 0 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Fixed type 4, distinct from the 3 and 10 used by LiveHotListAdapter.
        return 4;
    }

    class ViewTopHolder extends MainViewHolder {
        LinearLayout li_add;

        public ViewTopHolder(View itemView) {
            super(itemView);
            li_add = itemView.findViewById(R.id.li_add);
        }
    }

    public onClickYuGaoItem getClickYuGaoItem() {
        return clickYuGaoItem;
    }

    public void setClickYuGaoItem(onClickYuGaoItem clickYuGaoItem) {
        this.clickYuGaoItem = clickYuGaoItem;
    }

    public interface onClickYuGaoItem{
        void kaiboRemind(ZBPlayingModel model);
        void clickItem(ZBPlayingModel model,int postion);

    }
}
