package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.cModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The category side list of a shop in tree mode. dataShowList holds the rows shown: the level-1
 * categories, with the children of each expanded category right after it, indented by level.
 * Rows with cat_id "-10" are blank padding at the end and take no clicks. The checked row is
 * drawn white with a bar in the head colour.
 */
public class RecycleLeftListAdapter extends RecyclerView.Adapter<RecycleLeftListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final String PADDING_ID = "-10";

    private final List<cModel> categoryList;
    private final ArrayList<cModel> dataShowList;
    private final Context mContext;
    private int checkPosition;
    private OnItemClickListener mOnItemClickListener;

    public RecycleLeftListAdapter(List<cModel> categoryList, ArrayList<cModel> dataShowList, Context context) {
        this.categoryList = categoryList;
        this.dataShowList = dataShowList;
        this.mContext = context;
    }

    public ArrayList<cModel> getDataShowList() {
        return dataShowList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** Checks the row at position. */
    public void setCheckPositionNew(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }

    /**
     * A tap on the row at position: a category with children opens them under it (closing the
     * other open categories of its level) or closes them again; a category without children
     * becomes the checked row. With a sortId, the row of that sort is checked instead.
     */
    public void setCheckPositionForClassfy(int position, String sortId) {
        if (position < 0 || position >= dataShowList.size()) {
            return;
        }
        cModel model = dataShowList.get(position);
        List<cModel> sons = model.getSon_list();
        if (sons != null && !sons.isEmpty()) {
            cModel checkedRow = checkPosition >= 0 && checkPosition < dataShowList.size()
                    ? dataShowList.get(checkPosition) : null;
            if (model.isBeingAdd()) {
                if (model.getLevel() != 1) {
                    collapse(position);
                }
            } else {
                for (int i = dataShowList.size() - 1; i >= 0; i--) {
                    cModel other = dataShowList.get(i);
                    if (other != model && other.getLevel() == model.getLevel() && other.isBeingAdd()
                            && isSameBranch(i, position, model.getLevel())) {
                        collapse(i);
                    }
                }
                position = dataShowList.indexOf(model);
                dataShowList.addAll(position + 1, sons);
                model.setBeingAdd(true);
            }
            int movedTo = checkedRow == null ? -1 : dataShowList.indexOf(checkedRow);
            if (movedTo >= 0) {
                checkPosition = movedTo;
            }
        } else {
            for (cModel row : dataShowList) {
                row.setSelected(false);
            }
            model.setSelected(true);
            checkPosition = position;
        }
        if (sortId != null) {
            for (int i = 0; i < dataShowList.size(); i++) {
                if (sortId.equals(dataShowList.get(i).getSort_id())) {
                    checkPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Whether the rows at a and b have the same parent row (for levels above 1). */
    private boolean isSameBranch(int a, int b, int level) {
        return level == 1 || parentIndex(a) == parentIndex(b);
    }

    private int parentIndex(int index) {
        int level = dataShowList.get(index).getLevel();
        for (int i = index - 1; i >= 0; i--) {
            if (dataShowList.get(i).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the rows under the row at index, down to the next row of its level or higher. */
    private void collapse(int index) {
        cModel model = dataShowList.get(index);
        int level = model.getLevel();
        while (index + 1 < dataShowList.size()) {
            cModel next = dataShowList.get(index + 1);
            if (next.getLevel() <= level || PADDING_ID.equals(next.getCat_id())) {
                break;
            }
            next.setBeingAdd(false);
            dataShowList.remove(index + 1);
        }
        model.setBeingAdd(false);
        if (checkPosition > dataShowList.size() - 1) {
            checkPosition = index;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LeftRow.create(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        cModel model = dataShowList.get(position);
        boolean padding = PADDING_ID.equals(model.getCat_id());
        boolean checked = !padding && position == checkPosition;
        LeftRow.bind(holder.itemView, holder.name, holder.bar, model.getSort_name(), model.getLevel(), checked);
        if (padding) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataShowList == null ? 0 : dataShowList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View bar;

        ViewHolder(View v) {
            super(v);
            name = v.findViewWithTag(LeftRow.TAG_NAME);
            bar = v.findViewWithTag(LeftRow.TAG_BAR);
        }
    }

    /** The row view shared by the two side lists: a colour bar and the name. */
    static class LeftRow {
        static final String TAG_NAME = "name";
        static final String TAG_BAR = "bar";

        static View create(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
            View bar = new View(context);
            bar.setTag(TAG_BAR);
            row.addView(bar, new LinearLayout.LayoutParams((int) (3 * density), ViewGroup.LayoutParams.MATCH_PARENT));
            TextView name = new TextView(context);
            name.setTag(TAG_NAME);
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setMaxLines(2);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            return row;
        }

        static void bind(View row, TextView name, View bar, String text, int level, boolean checked) {
            float density = row.getResources().getDisplayMetrics().density;
            name.setText(text);
            name.setPadding((int) ((8 + 10 * Math.max(0, level - 1)) * density), 0, (int) (4 * density), 0);
            int headColor = SHTApp.mobile_head_color != 0 ? SHTApp.mobile_head_color : Color.parseColor("#06c1ae");
            row.setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#f4f4f4"));
            bar.setBackgroundColor(checked ? headColor : Color.TRANSPARENT);
            name.setTextColor(checked ? headColor : Color.parseColor("#666666"));
        }
    }
}
