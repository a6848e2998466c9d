/*
 * Binds one nested row per door. It builds a label from the door's key type and user role, with
 * the key-type part coloured. It sets the door name and shows or hides the floor text and the
 * open-door button by key type. It writes a validity message and a button background from the end
 * time and open status. After each bind, it restyles the row depending on whether it is the last
 * in the list.
 */
package com.alleFen.ui.intelligentcommunity.door.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class ItemDoorListAdapter extends BaseAppQuickAdapter<DoorOpenListBean.OpenListInfoBean.DoorListBean, BaseViewHolder> {

    public ItemDoorListAdapter(@Nullable List<DoorOpenListBean.OpenListInfoBean.DoorListBean> data) {
        super(R.layout.item_item_recycler_door_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoorOpenListBean.OpenListInfoBean.DoorListBean item) {

        TextView tvType = helper.getView(R.id.tv_type);
        StringBuffer doorBuff = new StringBuffer();

        // The key type must be non-null, because a switch on a null String throws. Only "face"
        // registers the open-door button for child clicks. This switch must run before the
        // background updates below, because those check the button's visibility.
        switch (item.getKey_type()) {
            case "ly":
                doorBuff.append(SHTApp.getForeign("蓝牙门禁"));
                helper.setText(R.id.tv_name_door, item.getDoor_name());
                helper.setGone(R.id.tv_type_door, true);
                helper.setGone(R.id.tv_open_door, false);
                helper.setText(R.id.tv_type_door, item.getFloor_name());
                break;
            case "face":
                doorBuff.append(SHTApp.getForeign("人脸识别门禁"));
                helper.setText(R.id.tv_name_door, item.getDevice_name());
                helper.setGone(R.id.tv_type_door, false);
                helper.setGone(R.id.tv_open_door, true);
                helper.addOnClickListener(R.id.tv_open_door);
                break;
            default:
                helper.setText(R.id.tv_name_door, "");
                helper.setGone(R.id.tv_type_door, false);
                helper.setGone(R.id.tv_open_door, false);
                break;
        }

        // Marks where the key-type prefix ends; an unknown key type leaves it at 0, so nothing is
        // coloured and the text starts with "-".
        int doorUserLen = doorBuff.toString().length();
        // Codes outside 1–3, including 4, fall to the default label.
        switch (item.getDoor_user_type()) {
            case 1:
                doorBuff.append("-").append(SHTApp.getForeign("业主"));
                break;
            case 2:
                doorBuff.append("-").append(SHTApp.getForeign("临时访客"));
                break;
            case 3:
                doorBuff.append("-").append(SHTApp.getForeign("工作人员"));
                break;
            default:
                doorBuff.append("-").append(SHTApp.getForeign("家属"));
                break;
        }
        SpannableString spannableString = new SpannableString(doorBuff.toString());
        // The span covers only [0, doorUserLen). For example, a four-character prefix colours
        // indices 0 to 3 and leaves the dash and role label in the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2681f3")), 0, doorUserLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvType.setText(spannableString);

        TextView tvOpenDoor = helper.getView(R.id.tv_open_door);
        // An end time of "0" overrides the open status entirely. Only a visible button, which
        // means a face door, gets its background changed.
        if ("0".equals(item.getDoor_end_time())) {
            helper.setText(R.id.tv_indate, SHTApp.getForeign("长期有效"));
            if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door);
            }
        } else {
            // Status 1 is the only case with the normal background and an end-date message.
            // Statuses 0, 2, 3 and 4 all grey the button. Any other value leaves the validity text
            // and background unchanged.
            switch (item.getOpen_status()) {
                case 0:
                    helper.setText(R.id.tv_indate, SHTApp.getForeign("您没有权限开门，请联系物业"));
                    if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                        tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door_gray);
                    }
                    break;
                case 1:
                    helper.setText(R.id.tv_indate, SHTApp.getForeign("有效期至") + item.getDoor_end_time());
                    if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                        tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door);
                    }
                    break;
                case 2:
                    helper.setText(R.id.tv_indate, SHTApp.getForeign("时间已过期，请联系物业"));
                    if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                        tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door_gray);
                    }
                    break;
                case 3:
                    // Only for status 3, the message depends again on the user type: 1 and 4 have
                    // their own texts, and every other value gets the default.
                    switch (item.getDoor_user_type()) {
                        case 1:
                            helper.setText(R.id.tv_indate, SHTApp.getForeign("物业欠费"));
                            if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                                tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door_gray);
                            }
                            break;
                        case 4:
                            helper.setText(R.id.tv_indate, SHTApp.getForeign("业主已欠物业费"));
                            if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                                tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door_gray);
                            }
                            break;
                        default:
                            helper.setText(R.id.tv_indate, SHTApp.getForeign("分享者已欠物业费"));
                            if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                                tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door_gray);
                            }
                            break;
                    }
                    break;
                case 4:
                    helper.setText(R.id.tv_indate, SHTApp.getForeign("已过期"));
                    if (tvOpenDoor.getVisibility() == View.VISIBLE) {
                        tvOpenDoor.setBackgroundResource(R.mipmap.bg_text_open_door_gray);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Runs after super, so these settings override anything convert set on the same views. The
        // last row hides its bottom line and uses a shape drawable. Every other row shows the line
        // and uses a flat translucent colour.
        if (getData().size() - 1 == position) {
            holder.setGone(R.id.bottom_line, false);
            holder.setBackgroundRes(R.id.ll_layout, R.drawable.shape_bg_door_item);
        } else {
            holder.setGone(R.id.bottom_line, true);
            holder.setBackgroundColor(R.id.ll_layout, Color.parseColor("#1a03b7a5"));
        }
    }
}
