package com.alleFen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.ui.intelligentcommunity.home.adapter.NotifiListAdapter;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The community home page's notice pop-up: the numbered notices, a "more" button and a close
 * button. A tapped notice and "more" are passed to the host.
 */
public class CommunityNotifiDialogFragment extends AbstractCustomNoTouchDialogFragment {
    private static final String ARG_KEY = "CommunityNotifiDialogFragment";

    private List<CommunityHomeBean.PopBean> data;
    private OnClickListener onClickListener;

    /**
     * Factory; the notices travel in the arguments, so they survive re-creation.
     */
    public static CommunityNotifiDialogFragment setData(List<CommunityHomeBean.PopBean> popup) {
        CommunityNotifiDialogFragment fragment = new CommunityNotifiDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY, popup == null ? null : new ArrayList<>(popup));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        showCentredFullWidth();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateDialogView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (List<CommunityHomeBean.PopBean>) bundle.getSerializable(ARG_KEY);
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_community_notifi, null);
        TextView title = view.findViewById(com.dormetix.tools.R.id.tv_title);
        title.setText(SHTApp.getForeign("通知公告"));
        TextView more = view.findViewById(R.id.tv_more);
        more.setText(SHTApp.getForeign("查看更多"));
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        NotifiListAdapter adapter = new NotifiListAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onItemClick(data.get(position));
            }
        });
        return view;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(CommunityHomeBean.PopBean bean);

        void onMoreClick();
    }
}
