// Stand-in for StatusLayoutManager's StatusLayoutManager: only the members this app calls.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a loading, empty or error layout in place of a content view, and the content again on success.
 * When the content view has a parent the status layout takes its place there (with its layout params);
 * a content view without a parent (a fragment's root) keeps its place and shows the status layout inside
 * itself, its own children hidden meanwhile. The empty/error layouts' marked children report clicks.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final int loadingLayoutID;
    private View loadingLayout;
    private final int emptyLayoutID;
    private View emptyLayout;
    private final int errorLayoutID;
    private View errorLayout;
    private final int emptyClickViewId;
    private final int errorClickViewId;
    private final OnStatusChildClickListener onStatusChildClickListener;

    private final ViewGroup parentLayout;
    private final int contentIndex;
    private final ViewGroup.LayoutParams contentParams;
    private final List<Integer> hiddenChildVisibility = new ArrayList<>();
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        this.loadingLayoutID = builder.loadingLayoutID;
        this.loadingLayout = builder.loadingLayout;
        this.emptyLayoutID = builder.emptyLayoutID;
        this.emptyLayout = builder.emptyLayout;
        this.errorLayoutID = builder.errorLayoutID;
        this.errorLayout = builder.errorLayout;
        this.emptyClickViewId = builder.emptyClickViewId;
        this.errorClickViewId = builder.errorClickViewId;
        this.onStatusChildClickListener = builder.onStatusChildClickListener;
        if (contentLayout.getParent() instanceof ViewGroup) {
            parentLayout = (ViewGroup) contentLayout.getParent();
            contentIndex = parentLayout.indexOfChild(contentLayout);
        } else {
            parentLayout = null;
            contentIndex = -1;
        }
        contentParams = contentLayout.getLayoutParams();
        currentLayout = contentLayout;
    }

    public View getLoadingLayout() {
        return loadingLayout;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public View getErrorLayout() {
        return errorLayout;
    }

    public void showSuccessLayout() {
        show(contentLayout);
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = loadingLayoutID != 0 ? inflate(loadingLayoutID) : defaultLoadingLayout();
        }
        show(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = emptyLayoutID != 0 ? inflate(emptyLayoutID) : defaultTextLayout("暂无数据");
        }
        bindClick(emptyLayout, emptyClickViewId, true);
        show(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = errorLayoutID != 0 ? inflate(errorLayoutID) : defaultTextLayout("加载失败");
        }
        bindClick(errorLayout, errorClickViewId, false);
        show(errorLayout);
    }

    private void bindClick(View layout, int clickViewId, final boolean empty) {
        if (clickViewId == 0 || onStatusChildClickListener == null) {
            return;
        }
        View clickView = layout.findViewById(clickViewId);
        if (clickView == null) {
            return;
        }
        clickView.setOnClickListener(v -> {
            if (empty) {
                onStatusChildClickListener.onEmptyChildClick(v);
            } else {
                onStatusChildClickListener.onErrorChildClick(v);
            }
        });
    }

    private void show(View layout) {
        if (currentLayout == layout) {
            return;
        }
        if (parentLayout != null) {
            parentLayout.removeView(currentLayout);
            detach(layout);
            parentLayout.addView(layout, Math.min(contentIndex, parentLayout.getChildCount()), contentParams);
        } else if (contentLayout instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) contentLayout;
            if (currentLayout != contentLayout) {
                content.removeView(currentLayout);
            } else {
                hiddenChildVisibility.clear();
                for (int i = 0; i < content.getChildCount(); i++) {
                    hiddenChildVisibility.add(content.getChildAt(i).getVisibility());
                    content.getChildAt(i).setVisibility(View.GONE);
                }
            }
            if (layout == contentLayout) {
                for (int i = 0; i < content.getChildCount() && i < hiddenChildVisibility.size(); i++) {
                    content.getChildAt(i).setVisibility(hiddenChildVisibility.get(i));
                }
            } else {
                detach(layout);
                content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            return;
        }
        currentLayout = layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
    }

    private View defaultLoadingLayout() {
        Context context = contentLayout.getContext();
        FrameLayout layout = new FrameLayout(context);
        layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    private View defaultTextLayout(String text) {
        Context context = contentLayout.getContext();
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** Collects the layouts, click ids and listener of a StatusLayoutManager for one content view. */
    public static final class Builder {
        private final View contentLayout;
        private int loadingLayoutID;
        private View loadingLayout;
        private int emptyLayoutID;
        private View emptyLayout;
        private int errorLayoutID;
        private View errorLayout;
        private int emptyClickViewId;
        private int errorClickViewId;
        private OnStatusChildClickListener onStatusChildClickListener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(int loadingLayoutID) {
            this.loadingLayoutID = loadingLayoutID;
            return this;
        }

        public Builder setLoadingLayout(View loadingLayout) {
            this.loadingLayout = loadingLayout;
            return this;
        }

        public Builder setEmptyLayout(int emptyLayoutResId) {
            this.emptyLayoutID = emptyLayoutResId;
            return this;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutResId) {
            this.errorLayoutID = errorLayoutResId;
            return this;
        }

        public Builder setErrorLayout(View errorLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        public Builder setEmptyClickViewID(int emptyClickViewId) {
            this.emptyClickViewId = emptyClickViewId;
            return this;
        }

        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
