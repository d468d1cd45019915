package com.sylania.teacher.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.server.GetHomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's drawer list: each row shows an entry's icon and title, the selected entry
 * highlighted. A tap on an entry with a fragment marks it as the only selected one and opens the
 * fragment through MainActivity.LoadFragment; the entry without a fragment (change child) opens
 * the child picker through MainActivity.startSelectChildActivity and leaves the selection as it is.
 */
public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetHomeModel> beans;

    /**
     * The context is the hosting MainActivity, which the taps call back into.
     */
    public NavigationAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetHomeModel bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).imgIcon.setImageResource(bean.getIcon());
            ((ItemViewHolder) holder).txtTitle.setText(bean.getTitle());
            // Both states are set every time, since a recycled row may carry the other one.
            ((ItemViewHolder) holder).txtTitle.setTextColor(ContextCompat.getColor(context,
                    bean.isSelected() ? R.color.colorPrimary : android.R.color.black));
            holder.itemView.setSelected(bean.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!(context instanceof MainActivity))
                        return;
                    if (bean.getFragment() == null) {
                        ((MainActivity) context).startSelectChildActivity();
                    } else {
                        for (GetHomeModel model : beans) {
                            model.setSelected(model == bean);
                        }
                        notifyDataSetChanged();
                        ((MainActivity) context).LoadFragment(bean.getFragment());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends the entries, keeping the selected flags MainActivity gave them.
     */
    public void addItem(List<GetHomeModel> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.txt_title)
        TextView txtTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
